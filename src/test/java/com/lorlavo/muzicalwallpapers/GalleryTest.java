/*
 * Parameterized Robolectric tests that walk each gallery through four steps: opening it, a tap to
 * the photo screen and Up back, the long-press menu, and sharing. The runner builds one instance
 * per gallery name. Before each test, AsyncTask work is made to run inline, so thumbnails are
 * decoded by the time the main looper goes idle.
 */
package com.lorlavo.muzicalwallpapers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Collection;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening a gallery, a tap, a long-press and sharing, in each of the four galleries. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GalleryTest {

    /**
     * The name pattern labels each run with its gallery name, such as Gallery116185.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> galleries() {
        return Galleries.all();
    }

    private final String name;

    public GalleryTest(String name) {
        this.name = name;
    }

    @Before
    public void runTasksInline() {
        // Each AsyncTask's background work runs on the caller's thread, so decoding finishes
        // inside execute and only onPostExecute waits for the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void opensGridOfDecodedThumbnails() throws Exception {
        Activity activity = Galleries.open(name);
        String[] thumbnails = Galleries.array(activity, name + "_photo_index_files");
        assertEquals(activity.getString(activity.getResources().getIdentifier(name + "_activity_title", "string", Galleries.PACKAGE)), activity.getTitle().toString());
        // Every thumbnail gets a laid-out cell, so the child count equals the array's length.
        assertEquals(thumbnails.length, Galleries.grid(activity).getChildCount());
        ImageView thumbnail = Galleries.thumbnail(activity, 2);
        Bitmap expected = BitmapFactory.decodeStream(activity.getAssets().open(Galleries.assetPath(name, thumbnails[2])));
        // This compares pixels, not objects: the cell at position 2 must show the decoded asset
        // that the array names for it.
        assertTrue(((BitmapDrawable) thumbnail.getDrawable()).getBitmap().sameAs(expected));
        // ThumbnailLoadTask clears the tag once it hands over the image.
        assertNull(thumbnail.getTag());
        // A gallery has no parent screen, so it shows no Up arrow.
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void tapOpensThePhotoAndUpReturns() throws Exception {
        Activity activity = Galleries.open(name);
        Galleries.grid(activity).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Galleries.PACKAGE + "." + name + "_Content", intent.getComponent().getClassName());
        // A default of -1 makes a missing extra fail instead of passing as position 0.
        assertEquals(1, intent.getIntExtra("index_position", -1));

        Activity content = Robolectric.buildActivity(Galleries.activityClass(name + "_Content"), intent).setup().get();
        // The photo screen titles itself with the gallery's title string.
        assertEquals(activity.getTitle(), content.getTitle());
        Bitmap shown = ((BitmapDrawable) ((ImageView) content.findViewById(R.id.photo)).getDrawable()).getBitmap();
        assertTrue(shown.sameAs(BitmapFactory.decodeStream(content.getAssets().open(Galleries.photoPath(content, name, 1)))));
        // Confirms that photo 1 differs from photo 0, the screen's fallback index, so the check
        // above is meaningful.
        assertFalse(shown.sameAs(BitmapFactory.decodeStream(content.getAssets().open(Galleries.photoPath(content, name, 0)))));

        // Up runs AndromoActivity's handler, which starts the gallery class with CLEAR_TOP and
        // finishes this screen.
        assertTrue(shadowOf(content).clickMenuItem(android.R.id.home));
        // The short name of a class inside the package starts with a dot, so .Gallery116185
        // becomes Gallery116185.
        assertEquals(name, shadowOf(content).getNextStartedActivity().getComponent().getShortClassName().substring(1));
        assertTrue(content.isFinishing());
    }

    @Test
    public void longPressOffersWallpaperAndShareForThatPhoto() throws Exception {
        Activity activity = Galleries.open(name);
        AlertDialog menu = Galleries.longPress(activity, 2);
        assertEquals(activity.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle().toString());
        // The menu holds exactly two entries: wallpaper first, share second.
        assertEquals(2, menu.getListView().getAdapter().getCount());
        MenuItem wallpaper = (MenuItem) menu.getListView().getAdapter().getItem(0);
        MenuItem share = (MenuItem) menu.getListView().getAdapter().getItem(1);
        assertEquals(activity.getString(R.string.photo_context_menu_wallpaper), wallpaper.getTitle().toString());
        assertEquals(activity.getString(R.string.photo_context_menu_share), share.getTitle().toString());
        // Pins the group and item ids the gallery gives each entry: groups 1 and 3, and item 2 for
        // both.
        assertEquals(1, wallpaper.getGroupId());
        assertEquals(3, share.getGroupId());
        assertEquals(2, wallpaper.getItemId());
        assertEquals(2, share.getItemId());
    }

    @Test
    public void shareServesThePhotoThroughTheAppsProvider() throws Exception {
        Activity activity = Galleries.open(name);
        // Long-presses position 1 and picks item 1, the share entry.
        Galleries.choose(activity, 1, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real SEND intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the shared URI through the content resolver must yield the asset's exact bytes.
        assertArrayEquals(Galleries.read(activity.getAssets().open(Galleries.photoPath(activity, name, 1))),
                Galleries.read(activity.getContentResolver().openInputStream(stream)));
    }
}
