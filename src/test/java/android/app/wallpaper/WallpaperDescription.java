// Stand-in for an Android 16 class. Robolectric 4.18.1's WallpaperManager shadow names it in an
// SDK 36 method, and on SDK 35 the missing class stops WallpaperManager from loading at all.
// Nothing calls it.
package android.app.wallpaper;

/**
 * Empty final class with no members; only its name in this package matters.
 */
public final class WallpaperDescription {
}
