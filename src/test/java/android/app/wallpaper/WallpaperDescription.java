package android.app.wallpaper;

/**
 * Test shim, not project code: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class,
 * which the SDK 35 framework jar lacks, so WallpaperManager could not load at all. This empty
 * class lets it load; nothing here uses it.
 */
public final class WallpaperDescription {
}
