/*
 * Stand-in for the Fabric SDK (a crash-reporting service, not served by any registry here):
 * Fabric.with only notes the kits it was started with, so that App.onCreate runs.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static Fabric sInstance;

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        // Replaced on every call; the real SDK keeps the first.
        sInstance = new Fabric();
        for (Kit kit : kits) {
            Log.i("Fabric", "started " + kit.getClass().getSimpleName());
        }
        return sInstance;
    }
}
