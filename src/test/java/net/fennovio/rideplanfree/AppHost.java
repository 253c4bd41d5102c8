package net.fennovio.rideplanfree;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of starting the app under Robolectric: Robolectric leaves
 * ApplicationInfo.nativeLibraryDir null, which SoLoader (inside Fresco.initialize) needs; and
 * screens reached only from other screens rely on the Fresco.initialize call those made first.
 */
public final class AppHost {

    private AppHost() {
    }

    public static Application prepare() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = app.getApplicationInfo();
        if (info.nativeLibraryDir == null) {
            info.nativeLibraryDir = System.getProperty("java.io.tmpdir");
        }
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app);
        }
        return app;
    }
}
