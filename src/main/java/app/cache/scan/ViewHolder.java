/*
 * Holds a row's child views on the view's tag so getGroupView can rebind a recycled header without
 * looking them up again.
 */
package app.cache.scan;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
    CheckBox checkBox;
    TextView extraText;
    ImageView groupIcon;
    ImageView icon;
    TextView name;
    RelativeLayout root;
    TextView size;

    /**
     * The adapter argument is not stored.
     */
    ViewHolder(CacheListAdapter adapter) {
    }
}
