/*
 * A fix to the Android host stand-in (Robolectric): its Toast shadow fails on a toast made with
 * null text, which Android itself accepts (CommonApplication makes its reused toast that way).
 * Named in robolectric.properties, so the tests and the start command both use it.
 */
package ru.syvovio.client.stub;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@Implements(Toast.class)
public class NullTextToastShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
