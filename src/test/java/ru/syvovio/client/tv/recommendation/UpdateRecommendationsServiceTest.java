/*
 * Runs the recommendation service against the test site and inspects the posted notifications
 * through Robolectric's notification shadow. The first test fetches top news through NtFacade,
 * then expects three notifications with ids 1 to 3 in list order. Each one's tap intent must open
 * details with that Movie and its notification id. Opening details from one of them must cancel
 * it. The second test runs the service without a prior fetch and expects nothing posted.
 */
package ru.syvovio.client.tv.recommendation;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;
import java.util.concurrent.FutureTask;

import ru.syvovio.client.common.network.*;
import ru.syvovio.client.tv.SiteApiTest;
import ru.syvovio.client.tv.data.Movie;
import ru.syvovio.client.tv.ui.activities.ActivityMovieDetails;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class UpdateRecommendationsServiceTest extends SiteApiTest {

    /**
     * Looks up the shadow of the app's NotificationManager on each call.
     */
    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Runs the service off the main thread (its Glide get() blocks) while the main looper runs. */
    private static void runService() throws Exception {
        UpdateRecommendationsService service =
                Robolectric.buildIntentService(UpdateRecommendationsService.class).create().get();
        // The service runs on its own thread so the main looper can keep running through waitFor
        // while the service blocks. The FutureTask turns the void call into something that can be
        // polled and awaited.
        FutureTask<Void> task = new FutureTask<>(() -> service.onHandleIntent(new Intent()), null);
        new Thread(task).start();
        waitFor(task::isDone);
        // get rethrows any exception from the service thread, so a crash there fails the test
        // instead of passing silently.
        task.get();
    }

    @Test
    public void postsThreeCachedTopNewsWhoseTapOpensDetailsThatCancelIt() throws Exception {
        List<Movie> top = Movie.fromNewsList(NtFacade.getNews(NtConstants.NewsFilter.TOPNEWS, -1, -1)); // fills the cache
        // More than three top news must exist, so getting exactly three notifications shows the
        // service caps the count.
        assertTrue(top.size() > 3);
        runService();
        assertEquals(3, notifications().size());
        for (int id = 1; id <= 3; id++) {
            Notification notification = notifications().getNotification(id);
            // Notification ids start at 1, so id n belongs to list item n - 1.
            assertEquals(top.get(id - 1).getTitle(), notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Топ новости", notification.extras.getString(Notification.EXTRA_TEXT));
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(ActivityMovieDetails.class.getName(), tap.getComponent().getClassName());
            assertEquals(top.get(id - 1).getTitle(), tap.<Movie>getParcelableExtra("Movie").getTitle());
            assertEquals(id, tap.getIntExtra("NotificationId", 0));
        }

        // Setting up details from notification 2's saved intent must cancel that notification,
        // leaving 1 and 3.
        Robolectric.buildActivity(ActivityMovieDetails.class,
                shadowOf(notifications().getNotification(2).contentIntent).getSavedIntent()).setup();
        assertNull(notifications().getNotification(2));
        assertEquals(2, notifications().size());
    }

    @Test
    public void withNothingCachedPostsNothing() throws Exception {
        runService();
        assertEquals(0, notifications().size());
    }
}
