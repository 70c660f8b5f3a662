/*
 * Cache entry that holds a thumbnail Bitmap through a soft reference, so the garbage collector may
 * reclaim it under memory pressure.
 */
package app.filebrowser;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

class BitmapCacheEntry extends CacheEntry {
    SoftReference bitmapRef;

    BitmapCacheEntry(CategorySwitchMap categorySwitchMap) {
        super(null);
    }

    @Override
    public void setValue(Object obj) {
        // A null value leaves the entry empty, and isEmpty then reports true.
        this.bitmapRef = obj == null ? null : new SoftReference((Bitmap) obj);
    }

    @Override
    public boolean isEmpty() {
        return this.bitmapRef == null;
    }

    @Override
    public boolean applyTo(ImageView iconView) {
        // Returns false when the bitmap has been reclaimed, and IconLoader then resets the entry
        // to state 0 so it is loaded again.
        if (this.bitmapRef.get() == null) {
            return false;
        }
        iconView.setImageBitmap((Bitmap) this.bitmapRef.get());
        return true;
    }
}
