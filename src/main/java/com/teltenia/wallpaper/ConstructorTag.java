/*
 * Empty type; WallpaperEngine's constructor takes one, and the service passes null.
 */
package com.teltenia.wallpaper;

class ConstructorTag {

    ConstructorTag() {
        super();
    }
}
