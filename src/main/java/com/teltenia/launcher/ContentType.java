/*
 * Kinds of content the edit mode shows, one per page or tab.
 */
package com.teltenia.launcher;

/**
 * Edit-mode pages and tabs: apps, widgets, wallpapers, settings.
 */
public enum ContentType {
    APP, WIDGET, WALLPAPER, SETTING
}
