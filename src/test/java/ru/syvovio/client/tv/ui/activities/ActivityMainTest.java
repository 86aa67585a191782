/*
 * Drives the main screen, which holds a headers drawer in header_container and the current tab's
 * fragment in rows_container. Each test starts from a built activity whose first tab already shows
 * cards. The tests check the header labels and the recommendation service start, switching tabs by
 * clicking headers, and the drawer sliding shut on rows focus and opening on back. They also cover
 * focus moving left into the headers and the search orb fading. Animations are finished by
 * advancing the main looper 300 ms, past their 200 ms.
 */
package ru.syvovio.client.tv.ui.activities;

import android.app.Fragment;
import android.content.Intent;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.syvovio.client.tv.R;
import ru.syvovio.client.tv.SiteApiTest;
import ru.syvovio.client.tv.recommendation.UpdateRecommendationsService;
import ru.syvovio.client.tv.ui.fragments.FragmentIndex;
import ru.syvovio.client.tv.ui.fragments.FragmentNews;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static ru.syvovio.client.tv.ScreenViews.views;

public class ActivityMainTest extends SiteApiTest {

    /**
     * Rebuilt before each test by start, so no state carries between tests.
     */
    private ActivityMain activity;

    @Before
    public void start() throws InterruptedException {
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Cards load off the main thread, so the test waits until the first tab's grid holds at
        // least one card.
        waitFor(() -> !views(rows().getView(), ImageCardView.class).isEmpty());
    }

    @Test
    public void startShowsDrawerFirstTabAndAsksForRecommendations() {
        List<String> names = new ArrayList<>();
        for (TextView header : headers()) names.add(header.getText().toString());
        assertEquals(Arrays.asList("Главное", "Прямой эфир", "Новости", "Видео", "Программы"), names);
        assertTrue(rows() instanceof FragmentIndex);
        // Expects the recommendation service to have been started by the app during activity
        // setup.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateRecommendationsService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void choosingHeaderShowsTabAndMakesItCurrent() throws InterruptedException {
        // Index 2 is the third header, the news tab in the label list checked above.
        TextView news = headers().get(2);
        news.requestFocus();
        // Focus comes before the click, as with a remote where the click goes to the focused
        // header.
        news.performClick();
        // Idling the main looper commits the fragment transaction the click queued.
        shadowOf(getMainLooper()).idle();
        assertTrue(rows() instanceof FragmentNews);
        // Moving right from the open drawer goes to the current fragment's grid.
        assertSame(views(rows().getView(), VerticalGridView.class).get(0), news.focusSearch(View.FOCUS_RIGHT));
        // A tab shown before is shown again, with its rows.
        headers().get(0).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(rows() instanceof FragmentIndex);
        // Going back to the first tab must show its cards again, waited for because they may load
        // anew.
        waitFor(() -> !views(rows().getView(), ImageCardView.class).isEmpty());
    }

    @Test
    public void drawerSlidesShutOnRowsFocusAndOpensOnBackThenBackLeaves() {
        View headerPane = activity.findViewById(R.id.header_container);
        View rowsPane = activity.findViewById(R.id.rows_container);
        int width = headerPane.getWidth();
        // The open drawer is 300 dp wide, converted to pixels with the display density and
        // rounded.
        int open = Math.round(300 * activity.getResources().getDisplayMetrics().density);
        assertEquals(open, width);
        // Focusing the first header first makes the next request a move from headers to rows.
        headers().get(0).requestFocus(); // as Android focuses the first view at start
        views(rows().getView(), ImageCardView.class).get(0).requestFocus();
        settle();
        assertFalse(activity.isNavigationDrawerOpen());
        // When shut, the header pane is moved left by 90 percent of its width and the rows pane
        // starts at the open width minus that shift. At density 1 this gives -270 and 30; the cast
        // truncates any fraction.
        assertEquals((int) -(width * 0.9f), margin(headerPane));
        assertEquals((int) (open - width * 0.9f), margin(rowsPane));

        activity.onBackPressed();
        settle();
        assertEquals(0, margin(headerPane));
        assertEquals(open, margin(rowsPane));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void focusLeftFromRowsGoesToHeadersAndOpensDrawer() {
        headers().get(0).requestFocus();
        View card = views(rows().getView(), ImageCardView.class).get(0);
        card.requestFocus();
        settle();
        // Searching left from a card returns the headers' grid.
        View next = card.focusSearch(View.FOCUS_LEFT);
        assertSame(views(headersView(), VerticalGridView.class).get(0), next);
        // Giving that grid focus passes it to a header and opens the drawer, with the header
        // margin back at 0.
        next.requestFocus(View.FOCUS_LEFT);
        settle();
        assertTrue(headers().contains(next.findFocus()));
        assertTrue(activity.isNavigationDrawerOpen());
        assertEquals(0, margin(activity.findViewById(R.id.header_container)));
    }

    @Test
    public void searchOrbFadesBeyondFirstRowWithDrawerShut() {
        View orb = activity.findViewById(R.id.custom_search_orb);
        List<ImageCardView> cards = views(rows().getView(), ImageCardView.class);
        // The last card in drawing order, taken as a card in a row below the first.
        View lastRowCard = cards.get(cards.size() - 1);
        headers().get(0).requestFocus();
        cards.get(0).requestFocus();
        settle();
        // Alpha is compared exactly, with a delta of 0, so the fade must have run fully.
        assertEquals(1f, orb.getAlpha(), 0f);
        lastRowCard.requestFocus();
        settle();
        assertEquals(0f, orb.getAlpha(), 0f);
        cards.get(0).requestFocus();
        settle();
        assertEquals(1f, orb.getAlpha(), 0f);
        // Opening the drawer brings it back whatever row is selected.
        lastRowCard.requestFocus();
        settle();
        // Back opens the drawer while the lower row stays selected, and the orb returns to full
        // alpha.
        activity.onBackPressed();
        settle();
        assertEquals(1f, orb.getAlpha(), 0f);
    }

    private Fragment rows() {
        return activity.getFragmentManager().findFragmentById(R.id.rows_container);
    }

    private View headersView() {
        return activity.getFragmentManager().findFragmentById(R.id.header_container).getView();
    }

    private List<TextView> headers() {
        return views(headersView(), TextView.class);
    }

    /** Runs the 200 ms drawer and orb animations to their end. */
    private static void settle() {
        // 300 ms covers the 200 ms animations with room to spare.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Reads the left margin from the layout params, which is the value the drawer animation
     * changes.
     */
    private static int margin(View view) {
        return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin;
    }
}
