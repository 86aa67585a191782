/*
 * Stand-in for the Fabric SDK (a crash-reporting service, not served by any registry here):
 * the base type of the kits handed to Fabric.with.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
