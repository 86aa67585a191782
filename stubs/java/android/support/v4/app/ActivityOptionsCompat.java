/*
 * Stand-in for the Android support library's ActivityOptionsCompat (not served by any registry
 * here): only the scene-transition call the project makes, handed on to android.app.ActivityOptions.
 */
package android.support.v4.app;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Bundle;
import android.view.View;

public class ActivityOptionsCompat {

    private final ActivityOptions mOptions;

    private ActivityOptionsCompat(ActivityOptions options) {
        mOptions = options;
    }

    public static ActivityOptionsCompat makeSceneTransitionAnimation(Activity activity, View sharedElement,
                                                                     String sharedElementName) {
        // Unlike the support library, there is no API-level check; this needs API 21.
        return new ActivityOptionsCompat(
                ActivityOptions.makeSceneTransitionAnimation(activity, sharedElement, sharedElementName));
    }

    public Bundle toBundle() {
        return mOptions.toBundle();
    }
}
