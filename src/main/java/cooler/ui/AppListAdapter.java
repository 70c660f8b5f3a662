/*
 * Lists IconInfo items as rows with an icon, a name and a checkbox, keeping each row's checked
 * state by position in checkedStates. setItems marks every row checked, and each bind puts the
 * saved state back on the recycled checkbox. AppCheckedListener records the user's toggles and
 * passes them on to listener.
 */
package cooler.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.screen.mode.IconInfo;

public class AppListAdapter extends RecyclerView.Adapter {
    private Context context;
    AppCheckedCallback listener;
    private List items = new ArrayList();
    /**
     * Keys are Integer positions and values are Boolean, and a position missing from the map binds
     * as unchecked.
     */
    Map checkedStates = new HashMap();
    private int layoutRes = R.layout.advanced_app_item;

    public AppListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AppViewHolder(this, LayoutInflater.from(this.context).inflate(this.layoutRes, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
        appViewHolder.icon.setImageBitmap(((IconInfo) this.items.get(i)).getBitmap());
        appViewHolder.title.setText(((IconInfo) this.items.get(i)).getName());
        // Detach the old listener so restoring the state does not fire a change
        appViewHolder.checkBox.setOnCheckedChangeListener(null);
        Boolean bool = (Boolean) this.checkedStates.get(Integer.valueOf(i));
        if (bool == null) {
            bool = false;
        }
        appViewHolder.checkBox.setChecked(bool.booleanValue());
        // A new listener on each bind ties the toggle to this holder, and the holder's position is
        // read when the toggle happens.
        appViewHolder.checkBox.setOnCheckedChangeListener(new AppCheckedListener(this, appViewHolder));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setListener(AppCheckedCallback appCheckedCallback) {
        this.listener = appCheckedCallback;
    }

    public void setItems(List list) {
        this.items = list;
        // Every index from 0 to size-1 is set to true, and entries for higher indexes left from an
        // earlier, longer list stay in place.
        for (int i = 0; i < this.items.size(); i++) {
            this.checkedStates.put(Integer.valueOf(i), true);
        }
    }
}
