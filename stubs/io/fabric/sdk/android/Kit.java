// Stand-in for io.fabric.sdk.android.Kit (Fabric SDK), not served by any registry.
package io.fabric.sdk.android;

/**
 * A service that Fabric.with starts: Crashlytics and Answers.
 */
public abstract class Kit {
}
