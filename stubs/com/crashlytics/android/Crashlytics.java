// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics), not served by any
// registry.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * The crash-report kit handed to Fabric.with. This stand-in reports nothing.
 */
public class Crashlytics extends Kit {
}
