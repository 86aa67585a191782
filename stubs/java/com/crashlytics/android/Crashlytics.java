/*
 * Stand-in for the Crashlytics kit (a crash-reporting service, not served by any registry here):
 * a plain kit with no reporting of its own.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
