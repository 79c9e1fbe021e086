/*
 * Points the full-size photo screen at Gallery116191's parent, title, photo list and asset folder.
 */
package com.lorlavo.muzicalwallpapers;

public class Gallery116191_Content extends GalleryContentActivity {
    public Gallery116191_Content() {
        super(Gallery116191.class, R.string.Gallery116191_activity_title, R.array.Gallery116191_photo_files,
                "Gallery116191/gallery_711241_605259_116191/");
    }
}
