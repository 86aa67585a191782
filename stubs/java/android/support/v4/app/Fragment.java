/*
 * Stand-in for the Android support library's Fragment (not served by any registry here): Glide's
 * Glide.with overloads name it, so it must exist to compile and load; the project itself uses the
 * framework's android.app.Fragment.
 */
package android.support.v4.app;

public class Fragment {
}
