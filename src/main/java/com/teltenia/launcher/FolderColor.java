/*
 * Fixes the folder picker's five swatch colours. Each one is fully opaque, and the declaration
 * order is the order of the ordinals.
 */
package com.teltenia.launcher;

/**
 * The five swatches of the folder colour picker, each with the ARGB colour it gives the folder
 * icon (the values FolderColorClickListener matches a stored colour against).
 */
public enum FolderColor {
    FOLDER_COLOR_1(0xFFF8F7ED),
    FOLDER_COLOR_2(0xFF9AD1FF),
    FOLDER_COLOR_3(0xFF76E3AE),
    FOLDER_COLOR_4(0xFFEEBD7E),
    FOLDER_COLOR_5(0xFFF3E18D);

    /**
     * This is a packed ARGB int with the alpha in the top byte, ready for the Color and Paint
     * APIs.
     */
    public final int color;

    FolderColor(int color) {
        this.color = color;
    }
}
