/*
 * Gallery116192's full-size photo screen: the constructor supplies its parent gallery, title,
 * photo list and asset folder.
 */
package com.lorlavo.muzicalwallpapers;

public class Gallery116192_Content extends GalleryContentActivity {
    public Gallery116192_Content() {
        super(Gallery116192.class, R.string.Gallery116192_activity_title, R.array.Gallery116192_photo_files,
                "Gallery116192/gallery_711241_605259_116192/");
    }
}
