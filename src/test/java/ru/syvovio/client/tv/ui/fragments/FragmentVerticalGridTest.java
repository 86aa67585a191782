/*
 * Drives the app under Robolectric against the site API set up by SiteApiTest. It opens the
 * "Видео" tab of ActivityMain and clicks its "Смотреть далее" card, then builds
 * ActivityVerticalGrid from the intent that click started. It checks the grid's cards, the details
 * opened by one card, and the search orb.
 */
package ru.syvovio.client.tv.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v17.leanback.widget.SearchOrbView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import ru.syvovio.client.common.network.*;
import ru.syvovio.client.tv.SiteApiTest;
import ru.syvovio.client.tv.data.Movie;
import ru.syvovio.client.tv.ui.activities.*;

import static org.junit.Assert.*;
import static ru.syvovio.client.tv.ScreenViews.*;

public class FragmentVerticalGridTest extends SiteApiTest {

    /**
     * Fetched straight through NtFacade, with the LAST filter and -1 for both numeric arguments,
     * so the expected titles come from the site API and not from the grid.
     */
    private static List<Movie> lastVideos() {
        return Movie.fromVideoList(NtFacade.getVideoByType(NtConstants.VideoFilter.LAST, -1, -1));
    }

    @Test
    public void showAllCardOpensGridOfAllItemsWhoseCardsOpenDetailsAndOrbOpensSearch() throws Exception {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        waitFor(() -> text(main, "Видео") != null);
        text(main, "Видео").performClick();
        waitFor(() -> card(main, "Смотреть далее") != null);
        card(main, "Смотреть далее").performClick();
        Intent intent = started(main, ActivityVerticalGrid.class);

        // The intent recorded by started is used to build the grid, so the grid receives whatever
        // extras the card click put into it.
        Activity grid = Robolectric.buildActivity(ActivityVerticalGrid.class, intent).setup().get();
        waitFor(() -> !cardTitles(grid).isEmpty());
        List<String> titles = new ArrayList<>();
        for (Movie movie : lastVideos()) titles.add(movie.getTitle());
        // List equality is checked element by element, so the grid must show every title in the
        // same order as the API returned them.
        assertEquals(titles, cardTitles(grid));

        // Index 11 needs at least twelve titles; a shorter list fails with
        // IndexOutOfBoundsException before any click happens.
        card(grid, titles.get(11)).performClick();
        Intent details = started(grid, ActivityMovieDetails.class);
        assertEquals(titles.get(11), details.<Movie>getParcelableExtra("Movie").getTitle());

        all(grid, SearchOrbView.class).get(0).performClick();
        started(grid, ActivitySearch.class);
    }
}
