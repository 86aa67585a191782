/*
 * Checks the rows each ActivityMain tab shows against the site API data from SiteApiTest. open
 * builds a fresh activity, clicks the drawer header at the given index, and asserts the rows
 * container holds the expected fragment type. It then waits until card views appear. rows turns
 * the fragment's adapter into "header:count" strings and asserts that the counted cards match the
 * ImageCardViews on screen. Each test compares that list in order, so both the row order and the
 * sizes are pinned.
 */
package ru.syvovio.client.tv.ui.fragments;

import android.app.Activity;
import android.support.v17.leanback.app.RowsFragment;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.ListRow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.syvovio.client.tv.R;
import ru.syvovio.client.tv.SiteApiTest;
import ru.syvovio.client.tv.data.Movie;
import ru.syvovio.client.tv.ui.activities.ActivityMain;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static ru.syvovio.client.tv.ScreenViews.views;

/** Each tab opened from the drawer of ActivityMain, with its rows as "header:cards". */
public class TabsTest extends SiteApiTest {

    @Test
    public void indexShowsTopNewsThenAtMostFourThemes() throws Exception {
        // The header index and fragment type go together: index 0 must open FragmentIndex, or
        // open's assertTrue fails.
        RowsFragment tab = open(0, FragmentIndex.class);
        assertEquals(Arrays.asList("Топ новости:6", "Паводок в Приречном районе:3",
                "Чемпионат страны по футболу:2", "Весенняя сессия парламента:2", "Курс рубля:2"), rows(tab));
    }

    @Test
    public void airShowsLiveProgramWithStreamThenRecentPrograms() throws Exception {
        RowsFragment tab = open(1, FragmentAir.class);
        assertEquals(Arrays.asList("Прямой эфир:1", "Недавно в эфире:4"), rows(tab));
        // The casts assume the first row is a ListRow whose first item is a Movie. That card must
        // also carry a non-null getLive value, which the row counts alone would not show.
        Movie live = (Movie) ((ListRow) tab.getAdapter().get(0)).getAdapter().get(0);
        assertNotNull(live.getLive());
    }

    @Test
    public void newsShowsOneRowPerCategory() throws Exception {
        assertEquals(Arrays.asList("Все новости:11", "Спорт:3", "ЧП:2", "Экономика:2", "Авто:2",
                "Наука и техника:2", "SOS:2"), rows(open(2, FragmentNews.class)));
    }

    @Test
    public void videoShowsSelectedPopularNewAndSoon() throws Exception {
        assertEquals(Arrays.asList("Выбор редакции:4", "Популярное:8", "Новое:11", "Скоро:2"),
                rows(open(3, FragmentVideo.class)));
    }

    @Test
    public void programsShowNewIssuesThenGenres() throws Exception {
        assertEquals(Arrays.asList("Новые выпуски:7", "Информационные:2", "Документальные:1", "Сериалы:2",
                "Развлекательные:2", "Кино:1"), rows(open(4, FragmentProgram.class)));
    }

    /** Clicks the header and waits for the tab's cards. */
    private static RowsFragment open(int header, Class<? extends RowsFragment> type) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(getMainLooper()).idle();
        views(activity.findViewById(R.id.header_container), TextView.class).get(header).performClick();
        // Idles again after the click so the queued fragment change has run before
        // findFragmentById reads rows_container.
        shadowOf(getMainLooper()).idle();
        RowsFragment tab = (RowsFragment) activity.getFragmentManager().findFragmentById(R.id.rows_container);
        // Fails fast when the header at this index opens another fragment type, which would
        // otherwise show up only as a row mismatch.
        assertTrue(type.isInstance(tab));
        // Waits for card views rather than for the adapter, since rows compares the adapter
        // against the cards that are actually on screen.
        waitFor(() -> !views(tab.getView(), ImageCardView.class).isEmpty());
        return tab;
    }

    /** The rows of the tab; every card counted is on screen. */
    private static List<String> rows(RowsFragment tab) {
        List<String> rows = new ArrayList<>();
        int cards = 0;
        // Every item of the top adapter is cast to ListRow, so a tab holding another Row type
        // fails here with ClassCastException.
        for (int i = 0; i < tab.getAdapter().size(); i++) {
            ListRow row = (ListRow) tab.getAdapter().get(i);
            rows.add(row.getHeaderItem().getName() + ":" + row.getAdapter().size());
            cards += row.getAdapter().size();
        }
        // For the index tab, 6+3+2+2+2 = 15 cards must be found as ImageCardViews, so a row whose
        // cards are not rendered fails here.
        assertEquals(cards, views(tab.getView(), ImageCardView.class).size());
        return rows;
    }
}
