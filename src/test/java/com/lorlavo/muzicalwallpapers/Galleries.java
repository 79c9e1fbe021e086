/*
 * Holds the helpers the Robolectric tests share: the parameter list of four gallery names, opening
 * a gallery activity by name and draining the main looper, finding its grid cells, and turning a
 * gallery name plus a file into an asset path. The long-press helpers drive the photo context menu
 * through the shadow dialog.
 */
package com.lorlavo.muzicalwallpapers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the four galleries, and a user's steps through one of them. */
final class Galleries {
    static final String PACKAGE = "com.lorlavo.muzicalwallpapers";

    private Galleries() {
    }

    static Collection<Object[]> all() {
        // Each row is one parameter array, which is the shape the parameterized runner expects.
        return Arrays.asList(new Object[][]{{"Gallery116185"}, {"Gallery116191"}, {"Gallery116192"}, {"Gallery116193"}});
    }

    static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
        // asSubclass makes a class that is not an activity fail here with ClassCastException.
        return Class.forName(PACKAGE + "." + name).asSubclass(Activity.class);
    }

    static Activity open(String name) throws ClassNotFoundException {
        Activity activity = Robolectric.buildActivity(activityClass(name)).setup().get();
        // Drains the work posted during setup, such as a thumbnail task's onPostExecute.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    static RecyclerView grid(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler);
    }

    static ImageView thumbnail(Activity activity, int position) {
        // position is a child index among the laid-out cells, not an adapter position.
        return (ImageView) grid(activity).getChildAt(position).findViewById(R.id.thumbnail);
    }

    static String[] array(Context context, String name) {
        // When the array is missing, getIdentifier returns 0 and getStringArray then throws
        // Resources.NotFoundException.
        return context.getResources().getStringArray(context.getResources().getIdentifier(name, "array", PACKAGE));
    }

    /** The asset path of the file in the gallery's folder. */
    static String assetPath(String name, String file) {
        // Gallery116185 with photo3.jpg gives
        // Gallery116185/gallery_711241_605259_116185/photo3.jpg.
        return name + "/gallery_711241_605259_" + name.substring("Gallery".length()) + "/" + file;
    }

    /** The asset path of the position's photo, as photo_files names it. */
    static String photoPath(Activity activity, String name, int position) {
        return assetPath(name, array(activity, name + "_photo_files")[position]);
    }

    static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int len; (len = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed even when a read fails.
            in.close();
        }
    }

    /** Long-presses the cell and returns the context menu that it shows. */
    static AlertDialog longPress(Activity activity, int position) {
        View cell = grid(activity).getChildAt(position);
        cell.performLongClick();
        shadowOf(getMainLooper()).idle();
        // The latest dialog is the menu only because the long press shows one and idle lets it
        // appear.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Long-presses the cell and picks the menu's item: 0 is "set as wallpaper", 1 "share". */
    static void choose(Activity activity, int position, int item) {
        shadowOf(longPress(activity, position)).clickOnItem(item);
        // Lets whatever the chosen item starts or posts run before the caller checks it.
        shadowOf(getMainLooper()).idle();
    }
}
