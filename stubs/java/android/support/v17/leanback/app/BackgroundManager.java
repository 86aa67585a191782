/*
 * Stand-in for the leanback library's BackgroundManager, written from the project's callers: one
 * per activity; once attached to a window, its drawable is that window's background drawable.
 */
package android.support.v17.leanback.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public final class BackgroundManager {

    private static final Map<Activity, BackgroundManager> sManagers = new WeakHashMap<>();

    private WeakReference<Window> mWindow;
    private Drawable mDrawable;

    private BackgroundManager() {
    }

    /** The manager of this activity, made on first use. */
    public static BackgroundManager getInstance(Activity activity) {
        synchronized (sManagers) {
            BackgroundManager manager = sManagers.get(activity);
            if (manager == null) {
                manager = new BackgroundManager();
                sManagers.put(activity, manager);
            }
            return manager;
        }
    }

    /** Shows the background on this window from now on; a manager attaches once. */
    public void attach(Window window) {
        if (isAttached()) {
            throw new IllegalStateException("Already attached to " + mWindow.get());
        }
        mWindow = new WeakReference<>(window);
        if (mDrawable != null) {
            window.setBackgroundDrawable(mDrawable);
        }
    }

    public boolean isAttached() {
        return mWindow != null && mWindow.get() != null;
    }

    /**
     * This stub sets the window background at once, while the leanback library cross-fades between
     * drawables through its own layered drawable.
     */
    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
        Window window = (mWindow == null) ? null : mWindow.get();
        if (window != null) {
            window.setBackgroundDrawable(drawable);
        }
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    /** Drops the drawable and the window; the activity gets a new manager from getInstance. */
    public void release() {
        mDrawable = null;
        mWindow = null;
        synchronized (sManagers) {
            sManagers.values().remove(this);
        }
    }
}
