/*
 * Configures the full-size photo screen for Gallery116185: its Up parent, title, photo list and
 * asset folder.
 */
package com.lorlavo.muzicalwallpapers;

public class Gallery116185_Content extends GalleryContentActivity {
    public Gallery116185_Content() {
        super(Gallery116185.class, R.string.Gallery116185_activity_title, R.array.Gallery116185_photo_files,
                "Gallery116185/gallery_711241_605259_116185/");
    }
}
