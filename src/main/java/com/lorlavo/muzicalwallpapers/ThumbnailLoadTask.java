package com.lorlavo.muzicalwallpapers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset off the main thread and keeps it in the ImageCache. The view gets the image
 * only while its tag is still that path, so a recycled cell is not given another cell's photo.
 */
public class ThumbnailLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

    private final ImageView view;
    private final String path;

    public ThumbnailLoadTask(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            // This runs off the main thread, so the stream and decode never block the UI.
            InputStream in = view.getContext().getAssets().open(path);
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // An asset that fails to decode is neither cached nor shown.
                if (bitmap == null) {
                    return null;
                }
                BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
                // The drawable is cached even if the view has moved on, so a later lookup for this
                // path hits.
                ImageCache.getInstance(view.getContext()).put(path, drawable);
                return drawable;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        // Runs on the main thread. A cell whose tag now names another path keeps its own image.
        if (drawable != null && path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag stops any other pending task for this path from setting the image
            // again.
            view.setTag(null);
        }
    }
}
