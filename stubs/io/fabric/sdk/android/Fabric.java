/*
 * Stand-in for the Fabric SDK, which no registry serves: it only records that the app set up its
 * kits, and reports nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;

    /**
     * Ignores context and kits, unlike real Fabric, which initializes each kit.
     */
    public static Fabric with(Context context, Object... kits) {
        singleton = new Fabric();
        return singleton;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }
}
