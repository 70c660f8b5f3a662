package app.filebrowser;

import android.view.View;
import android.widget.AdapterView;

/**
 * Installed on the file list so that a long press on an item does nothing.
 */
class ConsumeLongClick implements AdapterView.OnItemLongClickListener {
    ConsumeLongClick(FileBrowser browser) {
    }

    @Override  // android.widget.AdapterView$OnItemLongClickListener
    public boolean onItemLongClick(final AdapterView adapter, final View view, final int id, final long selection) {
        // The long click is consumed and does nothing
        return true;
    }
}
