/*
 * Reads the saved list layout from the app's default shared preferences under the "layout" key,
 * and returns the grid value when nothing is stored.
 */
package com.lorlavo.muzicalwallpapers;

import android.content.Context;
import android.preference.PreferenceManager;

public final class LayoutPreferences {

    private static final String LAYOUT_KEY = "layout";
    /** 0 = linear list, 1 = grid */
    private static final int DEFAULT_LAYOUT = 1;

    private LayoutPreferences() {
    }

    public static int getLayout(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(LAYOUT_KEY, DEFAULT_LAYOUT);
    }
}
