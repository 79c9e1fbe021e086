package com.lorlavo.muzicalwallpapers;

import android.app.ActivityManager;

/**
 * Static checks of the environment the app runs in. It cannot be instantiated.
 */
public final class DeviceCapabilities {

    private DeviceCapabilities() {
    }

    /** The wallpaper is left alone while a test monkey drives the user interface. */
    public static boolean isWallpaperRestricted() {
        return ActivityManager.isUserAMonkey();
    }
}
