// Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK), not served by any registry.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Starts the given kits. This stand-in sends nothing anywhere: it only logs which kits were
 * started.
 */
public class Fabric {

    private static final String TAG = "Fabric";

    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i(TAG, "started " + kit.getClass().getSimpleName());
        }
    }
}
