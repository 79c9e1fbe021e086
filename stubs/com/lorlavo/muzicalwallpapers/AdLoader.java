/*
 * Stand-in for the ad network, which is not part of this build: the ad slot is handed here and
 * no ad is shown in it.
 */
package com.lorlavo.muzicalwallpapers;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdLoader {

    private AdLoader() {
    }

    public static void loadAd(Activity activity, LinearLayout adLayout) {
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }
}
