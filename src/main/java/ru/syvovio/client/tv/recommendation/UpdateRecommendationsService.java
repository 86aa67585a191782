/*
 * Turns the cached top news into at most three recommendation notifications, running on the
 * IntentService worker thread. Each news item becomes a Movie, its card image is loaded
 * synchronously through Glide at a fixed size, and the posted notification opens the details
 * screen for that Movie. A failed image load skips only that card.
 */
package ru.syvovio.client.tv.recommendation;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import ru.syvovio.client.common.network.NtFacade;
import ru.syvovio.client.common.network.value.NtNews;
import ru.syvovio.client.common.utils.L;
import ru.syvovio.client.tv.R;
import ru.syvovio.client.tv.data.Movie;
import ru.syvovio.client.tv.ui.activities.ActivityMovieDetails;

/**
 * Извлекает последние новости и демонстрирует их на рекомендованном ряду
 */
public class UpdateRecommendationsService extends IntentService {

    /**
     * Caps the card count and sets the priority range: with 3, priorities run 2, 1, 0 from the
     * first item down.
     */
    private static final int MAX_RECOMMENDATIONS = 3;

    private static final int CARD_WIDTH = 313;
    private static final int CARD_HEIGHT = 176;

    private NotificationManager mNotificationManager;

    public UpdateRecommendationsService() {
        super("RecomendationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        L.e("Updating recommendation cards " + Thread.currentThread().getName());

        ArrayList<NtNews> newsList = NtFacade.getTopnewsFromCache();

        // Fetched once and reused while this service instance lives.
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        }

        RecommendationBuilder builder = new RecommendationBuilder()
                .setContext(getApplicationContext())
                .setSmallIcon(R.drawable.ic_stat_push_);

        List<Movie> topnewsMeta = Movie.fromNewsList(newsList);
        // Stops at the smaller of the list size and MAX_RECOMMENDATIONS; an empty list posts
        // nothing.
        for (int i = 0; i < topnewsMeta.size() && i < MAX_RECOMMENDATIONS; i++) {
            Movie movie = topnewsMeta.get(i);

            // Ids run 1 to 3 and are reused on every update, so a new card replaces the one at the
            // same position; the same id travels in the pending intent.
            RecommendationBuilder notificationBuilder = builder.setBackground(movie.getCardImageUrl())
                    .setId(i + 1)
                    .setPriority(MAX_RECOMMENDATIONS - i - 1)
                    .setTitle(movie.getTitle())
                    .setDescription(getString(R.string.recomendations_topnews_header))
                    .setIntent(buildPendingIntent(movie, i + 1));
            try {
                // get() blocks until the bitmap is ready, which works here because onHandleIntent
                // runs off the main thread; the notification is built only after the bitmap
                // arrives.
                Bitmap bitmap = Glide.with(getApplicationContext())
                        .load(movie.getCardImageUrl())
                        .asBitmap()
                        .into(CARD_WIDTH, CARD_HEIGHT)
                        .get();
                notificationBuilder.setBitmap(bitmap);
                Notification notification = notificationBuilder.build();
                mNotificationManager.notify(i + 1, notification);

            } catch (InterruptedException | ExecutionException e) {
                // An interrupted or failed load is logged, that card is not posted, and the loop
                // moves on.
                L.e(e);
            }
        }
    }

    /**
     * Puts the details activity's declared parents under the details intent, which carries the
     * Movie and the notification id as extras.
     */
    private PendingIntent buildPendingIntent(Movie movie, int id) {
        Intent detailsIntent = new Intent(this, ActivityMovieDetails.class);
        detailsIntent.putExtra("Movie", movie);
        detailsIntent.putExtra("NotificationId", id);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(ActivityMovieDetails.class);
        stackBuilder.addNextIntent(detailsIntent);
        // Pending intents match on action but not extras, so with request code 0 and
        // FLAG_UPDATE_CURRENT, intents differing only in extras would collapse into one; the link
        // as action keeps each movie's intent distinct.
        detailsIntent.setAction(movie.getNtLink());

        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
