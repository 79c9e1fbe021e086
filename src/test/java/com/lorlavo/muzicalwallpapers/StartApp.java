/*
 * Makes no assertions. It lists every launcher activity the package declares, builds and resumes
 * each one under Robolectric, and prints its title. Under the title it prints one line per
 * thumbnail cell, giving the bitmap's size and the cell's width.
 */
package com.lorlavo.muzicalwallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host here: opens each launcher entry of the manifest and
 * prints the screen's title and the thumbnails it shows. Run it with
 * {@code mvn test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void openEachLauncherEntry() throws Exception {
        // AsyncTask work runs inline, so thumbnails are decoded before the looper is drained.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        for (ResolveInfo entry : context.getPackageManager().queryIntentActivities(launcher, 0)) {
            Intent intent = new Intent(launcher).setClassName(context, entry.activityInfo.name);
            // Each entry is launched with a copy of the launcher intent aimed at it, as the system
            // would launch it.
            Activity activity = Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
            shadowOf(getMainLooper()).idle();
            System.out.println(activity.getTitle());
            // Assumes each launcher activity's simple name is a gallery name; otherwise
            // getIdentifier returns 0 and the lookup throws.
            String[] names = Galleries.array(activity, activity.getClass().getSimpleName() + "_photo_index_files");
            for (int position = 0; position < Galleries.grid(activity).getChildCount(); position++) {
                ImageView thumbnail = Galleries.thumbnail(activity, position);
                BitmapDrawable drawable = (BitmapDrawable) thumbnail.getDrawable();
                // The width comes from the cell's layout parameters, so it prints -1 or -2 for
                // MATCH_PARENT or WRAP_CONTENT.
                System.out.println("  " + names[position] + ": " + (drawable == null ? "not shown"
                        : drawable.getBitmap().getWidth() + "x" + drawable.getBitmap().getHeight() + " in a "
                        + thumbnail.getLayoutParams().width + "px cell"));
            }
        }
    }
}
