/*
 * State shared with the crop view's touch handling: the picker activity whose strip fades, and the
 * animator that fades it.
 */
package com.teltenia.launcher;

/**
 * The crop view's touch listener: CropView fades the picker's overlay (its wallpaper strip) out on
 * touch and back in on a tap, through the animator held here.
 */
class CropTouchCallback implements LauncherMarkerInterface {
    final WallpaperPickerActivity owner;
    LauncherViewPropertyAnimator animator;

    CropTouchCallback(WallpaperPickerActivity owner) {
        this.owner = owner;
    }
}
