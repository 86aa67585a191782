/*
 * Stand-in for the Android support library's FragmentActivity (not served by any registry here):
 * Glide's Glide.with overloads name it, so it must exist to compile and load; the project's
 * activities extend the framework's android.app.Activity.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
