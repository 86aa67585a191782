/*
 * Stand-in for the Android support annotations library (not served by any registry here):
 * the marker annotation the project uses, with no behaviour of its own.
 */
package android.support.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
