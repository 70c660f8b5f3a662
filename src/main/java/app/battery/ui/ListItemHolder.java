/*
 * Holder that groups the title, icon, arrow, container layout and progress bar views of a single
 * list row.
 */
package app.battery.ui;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ListItemHolder {
    public TextView title;
    public ImageView icon;
    public ImageView arrow;
    public RelativeLayout container;
    public ProgressBar progress;

    /**
     * Every field stays null until assigned.
     */
    ListItemHolder() {
    }
}
