/*
 * Shows one gallery photo full size on a screen whose Up arrow returns to its gallery. Each
 * subclass passes in the gallery class, title, photo-list array and asset folder. onCreate first
 * lets the base class set the layout and the Up arrow. It then titles the toolbar, takes the file
 * at the intent's index in that array and decodes it from the folder into the photo view.
 */
package com.lorlavo.muzicalwallpapers;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows one photo of a gallery full size: the one at the "index_position" extra of the gallery's
 * photo_files. Its gallery is its parent, so Up goes back there.
 */
public abstract class GalleryContentActivity extends AndromoActivity {
    /**
     * One checker serves every instance; isReachable ignores its style argument.
     */
    private static ParentReachabilityChecker parentChecker = new ParentReachabilityChecker();

    private final Class<? extends AndromoActivity> galleryClass;
    private final int titleId;
    private final int photoFilesId;
    private final String assetDirectory;

    protected GalleryContentActivity(Class<? extends AndromoActivity> galleryClass, int titleId, int photoFilesId, String assetDirectory) {
        this.galleryClass = galleryClass;
        this.titleId = titleId;
        this.photoFilesId = photoFilesId;
        this.assetDirectory = assetDirectory;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content);
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The gallery is the only parent, so Up resolves it with Class.forName from the name of a
        // class that is already loaded.
        return new String[]{galleryClass.getName()};
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(titleId);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(titleId);
        // index_position defaults to 0, and an index past the array's end throws. An extra of 1
        // with ["a.jpg","b.jpg"] opens assetDirectory + "b.jpg".
        String photo = getResources().getStringArray(photoFilesId)[getIntent().getIntExtra("index_position", 0)];
        try {
            InputStream in = getAssets().open(assetDirectory + photo);
            try {
                ((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(in));
            } finally {
                // The stream is closed even when decoding throws.
                in.close();
            }
        } catch (IOException e) {
            // A failed open is only logged, and the photo view stays empty.
            e.printStackTrace();
        }
    }
}
