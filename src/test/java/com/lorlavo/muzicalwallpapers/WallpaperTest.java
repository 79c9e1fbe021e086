/*
 * Parameterized Robolectric tests of "set as wallpaper" for each gallery. With storage permission
 * granted, the photo is exported to MUSICAL WALLPAPERS under Pictures, registered through
 * LegacyMediaStore and offered to Set-as apps. Without the permission, it is requested first,
 * optionally after a rationale dialog. With no Set-as app installed, the wallpaper is written
 * directly and one toast follows.
 */
package com.lorlavo.muzicalwallpapers;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Set as wallpaper, reached by a long-press and "set as wallpaper", in each of the four galleries. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * The one permission that every test grants, withholds or requests.
     */
    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> galleries() {
        return Galleries.all();
    }

    /**
     * MediaStore as a device gives it to an app that targets SDK 25, where a file is registered by
     * its path (Robolectric's own refuses the path column, as it does for newer targets).
     */
    public static final class LegacyMediaStore extends ContentProvider {
        /**
         * Registered paths in insert order; a path's id is its index plus one.
         */
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            // The first selection argument is taken as the path to look up; the selection text
            // itself is ignored.
            int index = paths.indexOf(selectionArgs[0]);
            if (index >= 0) {
                // Ids start at 1 to match insert: the first path added sits at index 0 and was
                // returned as id 1.
                cursor.addRow(new Object[]{index + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString("_data"));
            // paths.size() after the add is the new row's id, so successive inserts yield ids 1,
            // 2, 3.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private final String name;
    private Application application;
    private File folder;

    public WallpaperTest(String name) {
        this.name = name;
    }

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        // The export folder the tests expect under the public Pictures directory.
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MUSICAL WALLPAPERS");
        // Replaces the MediaStore provider with LegacyMediaStore for this test, so lookups and
        // inserts by path work.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new LegacyMediaStore());
    }

    private Intent startedAttachData(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Returns the intent that the app wrapped inside the chooser it started.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void grantedExportsThePhotoAndOpensSetAs() throws Exception {
        shadowOf(application).grantPermissions(PERMISSION);
        Activity activity = Galleries.open(name);
        // Long-presses position 1 and picks item 0, "set as wallpaper".
        Galleries.choose(activity, 1, 0);
        byte[] photo = Galleries.read(activity.getAssets().open(Galleries.photoPath(activity, name, 1)));
        // The export is a byte-for-byte copy of the asset.
        assertArrayEquals(photo, Galleries.read(new FileInputStream(new File(folder, "wallpaper.jpg"))));
        Intent attach = startedAttachData(activity);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // Id 1 is LegacyMediaStore's first insert.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", attach.getData().toString());

        // A second run keeps the first file; a file that MediaStore already lists keeps its entry.
        Galleries.choose(activity, 1, 0);
        // Because the name is already taken, the second export gets a 1 suffix and a new
        // MediaStore id.
        assertArrayEquals(photo, Galleries.read(new FileInputStream(new File(folder, "wallpaper1.jpg"))));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2", startedAttachData(activity).getData().toString());
        assertTrue(new File(folder, "wallpaper.jpg").delete());
        Galleries.choose(activity, 1, 0);
        // With wallpaper.jpg deleted, the third export reuses that name, and the query finds its
        // path still listed, so id 1 comes back instead of a third insert.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", startedAttachData(activity).getData().toString());
    }

    @Test
    public void notGrantedRequestsThenActsOnTheAnswer() throws Exception {
        Activity activity = Galleries.open(name);
        Galleries.choose(activity, 1, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 2 is the request code the app uses for this permission.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{PERMISSION}, request.requestedPermissions);
        assertFalse(folder.exists());
        // Clears everything started so far, so the later null check sees only what the answers
        // start.
        shadowOf(activity).clearNextStartedActivities();

        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial and an empty result array must both leave nothing started and nothing written.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(folder, "wallpaper.jpg").exists());

        // Only the grant performs the export and opens Set as.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(folder, "wallpaper.jpg").exists());
        assertEquals(Intent.ACTION_ATTACH_DATA, startedAttachData(activity).getAction());
    }

    @Test
    public void rationaleDialogRequestsOnItsPositiveButton() throws Exception {
        // Makes the app explain the permission before it asks.
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        Activity activity = Galleries.open(name);
        Galleries.choose(activity, 0, 0);
        // No request yet, because the rationale dialog comes first.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // This dialog is the support-library AlertDialog, unlike the platform one the context menu
        // uses.
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The positive button issues the request with the same code, 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutSetAsAppWritesTheWallpaperAndToastsOnce() throws Exception {
        shadowOf(application).grantPermissions(PERMISSION);
        // Makes startActivity throw when no activity resolves the intent, so no Set-as app is
        // available.
        shadowOf(application).checkActivities(true);
        Activity activity = Galleries.open(name);
        Galleries.choose(activity, 2, 0);
        // Nothing was started: the app fell back to setting the wallpaper itself.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Bitmap photo = BitmapFactory.decodeStream(activity.getAssets().open(Galleries.photoPath(activity, name, 2)));
        // The system wallpaper holds the decoded photo from position 2.
        assertTrue(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).sameAs(photo));

        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(getMainLooper()).idle();
        // The wallpaper-changed broadcast brings one success toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(getMainLooper()).idle();
        // A second broadcast adds no toast, so the app reacts only to the first.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
