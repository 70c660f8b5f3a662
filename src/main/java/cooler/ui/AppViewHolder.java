/*
 * Caches the icon, title and checkbox views of an inflated row, which AppListAdapter fills on bind
 * and AppCheckedListener reads through this holder's itemView and position.
 */
package cooler.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;

class AppViewHolder extends RecyclerView.ViewHolder {
    CheckBox checkBox;
    ImageView icon;
    TextView title;

    public AppViewHolder(AppListAdapter appListAdapter, View view) {
        super(view);
        this.icon = (ImageView) view.findViewById(R.id.background_icon);
        this.title = (TextView) view.findViewById(R.id.app_title);
        this.checkBox = (CheckBox) view.findViewById(R.id.cb_app);
    }
}
