/*
 * Wires Gallery116193 into the shared photo screen with its parent, title, photo-list array and
 * asset folder.
 */
package com.lorlavo.muzicalwallpapers;

public class Gallery116193_Content extends GalleryContentActivity {
    public Gallery116193_Content() {
        super(Gallery116193.class, R.string.Gallery116193_activity_title, R.array.Gallery116193_photo_files,
                "Gallery116193/gallery_711241_605259_116193/");
    }
}
