/*
 * Base activity for the TV screens: it attaches a leanback BackgroundManager to the window and
 * reports pause and resume to the app statistics. Subclasses pass an image URL to
 * updateBackground; requests are debounced on a Handler, and the image is then loaded at window
 * size into the background. onDestroy cancels any pending load and releases the manager.
 */
package ru.syvovio.client.tv.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v17.leanback.app.BackgroundManager;
import android.util.DisplayMetrics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import ru.syvovio.client.tv.R;
import ru.syvovio.client.tv.common.App;

public class ActivityBase extends Activity {

    /**
     * Milliseconds to wait before loading a requested background; each new request within that
     * time restarts the wait.
     */
    private static final long DELAY_BACKGROUND_UPDATE = 1000L;

    private BackgroundManager mBackgroundManager;
    private Handler mHandler;

    private String mCurrentBackgroundUrl;
    private int mWindowWidth;
    private int mWindowHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        prepareBackgroundManager();
    }

    @Override
    protected void onPause() {
        App.getInst().getStatistics().onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getInst().getStatistics().onResume(this);
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnableSetBackground);
            // With the handler gone, later updateBackground calls do nothing.
            mHandler = null;
        }
        releaseBackgroundManager();
        super.onDestroy();
    }

    /**
     * Инициализация фонового менеджера активности
     */
    private void prepareBackgroundManager() {
        mBackgroundManager = BackgroundManager.getInstance(this);
        mBackgroundManager.attach(getWindow());

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Captured once here and used as the target size of every background load.
        mWindowWidth = metrics.widthPixels;
        mWindowHeight = metrics.heightPixels;
    }

    private void releaseBackgroundManager() {
        if (mBackgroundManager != null) {
            mBackgroundManager.release();
        }
    }

    /**
     * A null uri cancels any pending change and schedules nothing, keeping the current background.
     * Example: calls at 0 ms and 400 ms load only the second URL, at 1400 ms.
     */
    public void updateBackground(@Nullable String uri) {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnableSetBackground);

            mCurrentBackgroundUrl = uri;
            if (mCurrentBackgroundUrl != null)
                mHandler.postDelayed(mRunnableSetBackground, DELAY_BACKGROUND_UPDATE);
        }
    }

    private Runnable mRunnableSetBackground = new Runnable() {
        @Override
        public void run() {
            // Reads mCurrentBackgroundUrl when it runs, so the latest requested URL is loaded; a
            // load error shows default_background.
            Glide.with(ActivityBase.this)
                    .load(mCurrentBackgroundUrl)
                    .centerCrop()
                    .error(R.drawable.default_background)
                    .into(new SimpleTarget<GlideDrawable>(mWindowWidth, mWindowHeight) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // The manager may already be released after destroy, so the drawable
                            // is applied only while it is still attached.
                            if (mBackgroundManager != null && mBackgroundManager.isAttached()) {
                                mBackgroundManager.setDrawable(resource);
                            }
                        }
                    });
        }
    };

}
