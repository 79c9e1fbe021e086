package com.lorlavo.muzicalwallpapers;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

/** Decoded thumbnails, kept while they fit in an eighth of the app's memory class. */
public final class ImageCache {

    /**
     * Created on the first getInstance call and sized from that context's memory class.
     */
    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> drawables;

    private ImageCache(int maxBytes) {
        drawables = new LruCache<String, BitmapDrawable>(maxBytes) {
            @Override
            protected int sizeOf(String path, BitmapDrawable drawable) {
                // Sizes are counted in bytes to match the byte budget. A 480x320 ARGB_8888 bitmap
                // counts 480*4*320 = 614400.
                return drawable.getBitmap().getRowBytes() * drawable.getBitmap().getHeight();
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
            // For example, a memory class of 64 MB gives 64*1024*1024/8 = 8388608 bytes.
            instance = new ImageCache(memoryClass * 1024 * 1024 / 8);
        }
        return instance;
    }

    /** Returns the cached drawable, or null after starting the task that decodes and caches it. */
    public BitmapDrawable loadDrawable(String path, ThumbnailLoadTask task) {
        BitmapDrawable drawable = drawables.get(path);
        if (drawable == null) {
            // An AsyncTask runs only once, so each call needs a fresh task. On a hit the task is
            // never executed.
            task.execute();
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        drawables.put(path, drawable);
    }
}
