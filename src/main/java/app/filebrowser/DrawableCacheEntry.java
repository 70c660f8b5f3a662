/*
 * Cache entry for app icons, which holds a Drawable behind a soft reference so the drawable can be
 * reclaimed under memory pressure.
 */
package app.filebrowser;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

class DrawableCacheEntry extends CacheEntry {
    SoftReference drawableRef;

    DrawableCacheEntry(CategorySwitchMap categorySwitchMap) {
        super(null);
    }

    @Override
    public void setValue(Object obj) {
        // A null value leaves the entry empty, which IconLoader treats as a finished load with
        // nothing to show.
        this.drawableRef = obj == null ? null : new SoftReference((Drawable) obj);
    }

    @Override
    public boolean isEmpty() {
        return this.drawableRef == null;
    }

    @Override
    public boolean applyTo(ImageView iconView) {
        // Returns false when the drawable has been reclaimed, and IconLoader then marks the entry
        // for reloading.
        if (this.drawableRef.get() == null) {
            return false;
        }
        iconView.setImageDrawable((Drawable) this.drawableRef.get());
        return true;
    }
}
