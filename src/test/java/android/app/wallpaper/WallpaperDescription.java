package android.app.wallpaper;

/**
 * A placeholder for the SDK 36 class that Robolectric 4.18.1's wallpaper shadow names in one of
 * its methods: SDK 35 has no such class, and without it WallpaperManager can't load in a test.
 */
public final class WallpaperDescription {
}
