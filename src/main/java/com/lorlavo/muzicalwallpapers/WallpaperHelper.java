package com.lorlavo.muzicalwallpapers;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/** The app's wallpaper settings: the galleries' own paths run while both are off. */
public final class WallpaperHelper {

    /** Offers the "Set as" chooser even where the platform predates it. */
    private static final boolean FORCE_SET_AS_CHOOSER = false;
    /** Shows a dialog instead of writing the wallpaper directly where no app takes "Set as". */
    private static final boolean SHOW_WALLPAPER_DIALOG = false;

    private WallpaperHelper() {
    }

    public static boolean isSetAsChooserForced() {
        return FORCE_SET_AS_CHOOSER;
    }

    public static boolean shouldShowWallpaperDialog() {
        return SHOW_WALLPAPER_DIALOG;
    }

    /**
     * Shows the failure message with only an OK button, which just dismisses it.
     */
    public static void showWallpaperDialog(Activity activity) {
        new AlertDialog.Builder(activity).setMessage(R.string.failed_to_set_wallpaper)
                .setPositiveButton(android.R.string.ok, null).create().show();
    }
}
