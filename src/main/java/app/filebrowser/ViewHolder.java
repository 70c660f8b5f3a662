/*
 * Caches the views of one file row so that FileListAdapter can fill recycled rows without
 * repeating findViewById lookups.
 */
package app.filebrowser;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder
{
    TextView countView;
    TextView timeView;
    ImageView thumbView;

    TextView sizeView;

    ImageView iconView;

    TextView nameView;

    ViewHolder(FileListAdapter fileListAdapter) {
    }
}
