/*
 * Forwards list item clicks to FileBrowser.openItem, which descends into the clicked item only
 * when it is a directory.
 */
package app.filebrowser;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final FileBrowser owner;

    ItemClickListener(FileBrowser browser) {
        owner = browser;
    }

    @Override
    public void onItemClick(final AdapterView adapter, final View view, final int id, final long selection) {
        owner.openItem(adapter, view, id, selection);
    }
}
