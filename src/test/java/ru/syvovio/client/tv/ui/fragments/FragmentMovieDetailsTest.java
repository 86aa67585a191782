/*
 * Tests the details screen for news, video and live program movies. The checks cover the action
 * buttons and texts shown, the related cards loaded, the subtitle for blocked air, that a loaded
 * program adds only missing actions, and that the screen finishes without a Movie. details and
 * liveProgram are also used by other test classes.
 */
package ru.syvovio.client.tv.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import ru.syvovio.client.common.network.*;
import ru.syvovio.client.common.network.value.NtLive;
import ru.syvovio.client.common.network.value.NtProgram;
import ru.syvovio.client.tv.SiteApiTest;
import ru.syvovio.client.tv.data.Movie;
import ru.syvovio.client.tv.ui.activities.*;

import static org.junit.Assert.*;
import static ru.syvovio.client.tv.ScreenViews.*;

public class FragmentMovieDetailsTest extends SiteApiTest {

    /** Details of the movie once its related rows are loaded. */
    public static Activity details(Movie movie) throws InterruptedException {
        // The Movie travels under the "Movie" extra key, the key the other tests read too.
        Activity details = Robolectric.buildActivity(ActivityMovieDetails.class,
                new Intent().putExtra("Movie", movie)).setup().get();
        // Related rows load over the network, so a first card title marks the screen as loaded.
        waitFor(() -> !cardTitles(details).isEmpty());
        return details;
    }

    /** The program on air at 05:30 MSK («Сегодня»), as the Air tab gets it (without its livestream info). */
    public static Movie liveProgram() {
        // Fixes the server clock so /live/ resolves to one known program. The clock stays set on
        // this class's shared server for later calls in the class.
        server.setClock(Clock.fixed(Instant.parse("2025-03-10T02:30:00Z"), ZoneOffset.UTC));
        return Movie.fromProgram(NtFacade.getProgramConcrete("/live/"));
    }

    @Test
    public void newsCardOpensOverviewWithFullDescriptionActionAndRelatedNewsRow() throws Exception {
        String title = "Госдума приняла закон о защите персональных данных во втором чтении";
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Waits for the card with this title among the main screen's loaded cards.
        waitFor(() -> card(main, title) != null);
        card(main, title).performClick();
        Intent intent = started(main, ActivityMovieDetails.class);

        Activity details = Robolectric.buildActivity(ActivityMovieDetails.class, intent).setup().get();
        waitFor(() -> !cardTitles(details).isEmpty());
        assertShown(details, title, "Депутаты ужесточили ответственность операторов за утечки сведений о гражданах.",
                "Полное описание", "Связанные материалы");
        // Plain news has no video, so no watch-video action appears.
        assertNull(text(details, "Смотреть видео"));
        assertEquals(Arrays.asList("Парламент открыл весеннюю сессию", "Центробанк сохранил ключевую ставку"),
                cardTitles(details));
    }

    @Test
    public void videoOffersOnlyWatchVideoAndShowsLinkedRow() throws Exception {
        Activity details = details(Movie.fromVideoList(
                NtFacade.getVideoByType(NtConstants.VideoFilter.SELECTED, -1, -1)).get(0));
        assertShown(details, "Смотреть видео", "Связанные материалы");
        assertNull(text(details, "Полное описание"));
        assertEquals(Arrays.asList("В Москве открылись три новые станции метро"), cardTitles(details));
    }

    @Test
    public void liveProgramOffersAirAndDescriptionRowPerArchiveAndNotAllowedSubtitle() throws Exception {
        Movie live = liveProgram();
        // rts is a later instant in milliseconds; the expected time text is formatted with
        // SimpleDateFormat in the JVM's default zone.
        long rts = Instant.parse("2025-03-10T03:00:00Z").toEpochMilli();
        // With region ALL the blocked message lacks the regional wording that region RU produces
        // in the presenter test.
        live.setLive(new NtLive(new JSONObject("{\"allowed\":false,\"r\":\"ALL\",\"rts\":" + rts + "}")));
        Activity details = details(live);
        assertShown(details, "Сегодня", "Смотреть эфир", "Полное описание", "Март 2025",
                "Трансляция недоступна, начало в " + new SimpleDateFormat("HH:mm").format(new Date(rts)));
        // The program's two archives appear as cards in this order.
        assertEquals(Arrays.asList("Выпуск от 10 марта, 19:00", "Выпуск от 10 марта, 16:00"), cardTitles(details));
    }

    @Test
    public void loadedProgramAddsOnlyActionsWhoseLabelIsNotShownYet() throws Exception {
        // Called only to fix the server clock; the returned Movie is not used.
        liveProgram();
        Activity details = Robolectric.buildActivity(ActivityMovieDetails.class, new Intent().putExtra("Movie",
                Movie.fromProgram(new NtProgram(new JSONObject("{\"link\":\"/live/\"}"))))).setup().get();
        waitFor(() -> text(details, "Смотреть эфир") != null);
        List<String> labels = new ArrayList<>();
        for (Button button : all(details, Button.class)) labels.add(button.getText().toString());
        // Exactly two buttons appear, so the full description action was not added a second time.
        assertEquals(Arrays.asList("Полное описание", "Смотреть эфир"), labels);
    }

    @Test
    public void withoutMovieTheScreenCloses() {
        // Without a Movie extra the screen is already finishing after create alone.
        assertTrue(Robolectric.buildActivity(ActivityMovieDetails.class, new Intent()).create().get().isFinishing());
    }
}
