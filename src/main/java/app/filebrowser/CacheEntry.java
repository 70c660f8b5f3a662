/*
 * Base type for icon cache entries, which store a value, report emptiness and paint themselves
 * onto an ImageView.
 */
package app.filebrowser;

import android.widget.ImageView;

abstract class CacheEntry
{
    CacheEntry(CategorySwitchMap categorySwitchMap) {
    }

    private CacheEntry() {
    }

    public abstract void setValue(Object obj);

    public abstract boolean isEmpty();

    public abstract boolean applyTo(ImageView iconView);

    /**
     * Load state shared by IconLoader and IconLoaderThread: 0 means waiting to load, 1 means
     * loading, 2 means loaded.
     */
    int state;

}
