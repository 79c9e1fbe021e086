/*
 * Checks ThumbnailLoadTask and ImageCache together on one photo asset. A cell recycled to another
 * path doesn't receive the image, yet the decoded bitmap still lands in the cache.
 */
package com.lorlavo.muzicalwallpapers;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailLoadTaskTest {

    @Test
    public void recycledCellKeepsItsOwnImageAndTheDecodedOneIsCached() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        String path = "Gallery116185/gallery_711241_605259_116185/photo3.jpg";
        ImageView recycled = new ImageView(context);
        // The tag names a different path, as it would after the cell was recycled.
        recycled.setTag("Gallery116185/gallery_711241_605259_116185/thumb1.jpg");
        ImageCache cache = ImageCache.getInstance(context);

        assertNull(cache.loadDrawable(path, new ThumbnailLoadTask(recycled, path)));
        shadowOf(getMainLooper()).idle();
        // onPostExecute ran on idle but skipped the view, because the view's tag no longer matches
        // the path.
        assertNull(recycled.getDrawable());

        ThumbnailLoadTask unneeded = new ThumbnailLoadTask(recycled, path);
        // This time the cache hits: the drawable is returned without executing the task, which
        // stays PENDING, and 480 is the photo's decoded width.
        BitmapDrawable cached = cache.loadDrawable(path, unneeded);
        assertEquals(480, cached.getBitmap().getWidth());
        assertSame(AsyncTask.Status.PENDING, unneeded.getStatus());
    }
}
