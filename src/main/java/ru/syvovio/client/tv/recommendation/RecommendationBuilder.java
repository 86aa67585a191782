/*
 * Collects the fields of one recommendation through chained setters, each returning the builder,
 * and turns them into a notification in build. Setters may be called in any order and repeated,
 * with the last value winning. Fields never set stay null or zero when build runs, and build can
 * be called again for a new notification from the same values.
 */
package ru.syvovio.client.tv.recommendation;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * Построитель карточки рекомендации: уведомление с заголовком, описанием, картинкой и фоном.
 */
public class RecommendationBuilder {

    /**
     * Used only by build, as the context of the platform notification builder.
     */
    private Context mContext;
    private int mId;
    private int mPriority;
    private int mSmallIcon;
    private String mTitle;
    private String mDescription;
    private Bitmap mBitmap;
    private String mBackgroundUri;
    private PendingIntent mIntent;

    public RecommendationBuilder setContext(Context context) {
        mContext = context;
        return this;
    }

    public RecommendationBuilder setId(int id) {
        mId = id;
        return this;
    }

    public RecommendationBuilder setPriority(int priority) {
        mPriority = priority;
        return this;
    }

    public RecommendationBuilder setSmallIcon(int resourceId) {
        mSmallIcon = resourceId;
        return this;
    }

    public RecommendationBuilder setTitle(String title) {
        mTitle = title;
        return this;
    }

    public RecommendationBuilder setDescription(String description) {
        mDescription = description;
        return this;
    }

    public RecommendationBuilder setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        return this;
    }

    public RecommendationBuilder setBackground(String uri) {
        mBackgroundUri = uri;
        return this;
    }

    public RecommendationBuilder setIntent(PendingIntent intent) {
        mIntent = intent;
        return this;
    }

    @NonNull
    public Notification build() {
        // The background URI goes into the extras only when set, so an unset background leaves the
        // extras empty rather than holding a null entry.
        Bundle extras = new Bundle();
        if (mBackgroundUri != null) {
            extras.putString(Notification.EXTRA_BACKGROUND_IMAGE_URI, mBackgroundUri);
        }

        // Marked ongoing so the user cannot dismiss it, local-only so it is not bridged to other
        // devices, and put in the recommendation category; BigPictureStyle wraps the builder, and
        // its build returns the finished notification.
        return new Notification.BigPictureStyle(
                new Notification.Builder(mContext)
                        .setContentTitle(mTitle)
                        .setContentText(mDescription)
                        .setPriority(mPriority)
                        .setLocalOnly(true)
                        .setOngoing(true)
                        .setCategory(Notification.CATEGORY_RECOMMENDATION)
                        .setLargeIcon(mBitmap)
                        .setSmallIcon(mSmallIcon)
                        .setContentIntent(mIntent)
                        .setExtras(extras))
                .build();
    }
}
