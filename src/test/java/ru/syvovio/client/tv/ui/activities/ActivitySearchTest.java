/*
 * Drives the search screen through its EditText and the keyboard's search action. Right after the
 * action every result grid must be empty. A loader then fills the grids with cards whose click
 * starts details with the Movie. A blank query must create no loader.
 */
package ru.syvovio.client.tv.ui.activities;

import android.app.Fragment;
import android.content.Intent;
import android.support.v17.leanback.app.VerticalGridFragment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import ru.syvovio.client.tv.SiteApiTest;
import ru.syvovio.client.tv.data.Movie;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static ru.syvovio.client.tv.ScreenViews.*;

public class ActivitySearchTest extends SiteApiTest {

    /** Types the query and presses the keyboard's search action. */
    private static ActivitySearch searchFor(String query) {
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        // The first EditText in the window is the query field.
        EditText field = all(search, EditText.class).get(0);
        field.setText(query);
        // Calling onEditorAction with the search action does what pressing search on the keyboard
        // does.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    @Test
    public void searchActionLoadsResultCardsInTheBackgroundThatOpenDetails() throws Exception {
        ActivitySearch search = searchFor("метро");
        // Every fragment of the screen is cast to VerticalGridFragment, so any other fragment type
        // would fail the cast.
        for (Fragment grid : search.getFragmentManager().getFragments()) {
            // The main looper has not run yet, so empty adapters show the results are not fetched
            // during the action itself.
            assertEquals(0, ((VerticalGridFragment) grid).getAdapter().size()); // nothing fetched on the main thread
        }
        waitFor(() -> !cardTitles(search).isEmpty());
        String news = "В Москве открылись три новые станции метро";
        // One result from each grid, in drawing order.
        assertEquals(Arrays.asList("Новые станции метро: как они выглядят изнутри", news), cardTitles(search));

        card(search, news).performClick();
        Intent intent = started(search, ActivityMovieDetails.class);
        assertEquals(news, intent.<Movie>getParcelableExtra("Movie").getTitle());
    }

    @Test
    public void blankQuerySendsNoRequest() {
        ActivitySearch search = searchFor("   ");
        shadowOf(getMainLooper()).idle();
        // After idling, no loader with id 0 exists, so a whitespace-only query starts no request.
        assertNull(search.getLoaderManager().getLoader(0));
    }
}
