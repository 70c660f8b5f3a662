/*
 * Passes a big-file row tap to FileActions.showFileOptions with the file's name, path, package and
 * size text. It also passes the entry, the adapter, the group index and the children list, so
 * changes made there can reach the same selection state.
 */
package app.cache.scan;

import android.view.View;

import com.battery.util.FileActions;

class BigFileClickListener implements View.OnClickListener {
    final CacheListAdapter adapter;
    final int childPosition;
    final CacheEntry item;

    BigFileClickListener(CacheListAdapter adapter, CacheEntry cacheEntry, int i) {
        this.adapter = adapter;
        this.item = cacheEntry;
        this.childPosition = i;
    }

    @Override
    public void onClick(View v) {
        FileActions.showFileOptions(this.adapter.context, this.item.getName(), this.item.getPath(), this.item.getPackageName(), this.item.getSizeText(), this.item, this.adapter, this.childPosition, this.adapter.children);
    }
}
