/*
 * ListParser with nothing changed, so a refresh repeats the same background read and UI update.
 */
package com.teltenia.slidingmenu;

/** The memory panel's refresh after a clean: the same reading as the first load. */
class CacheSyncThread extends ListParser {

    CacheSyncThread(CleanupToolView view) {
        super(view);
    }
}
