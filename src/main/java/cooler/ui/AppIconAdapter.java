/*
 * RecyclerView adapter that shows one icon per IconInfo item, inflating clean_app_item rows and
 * setting each item's bitmap into AppIconViewHolder's image, with no click handling.
 */
package cooler.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;
import java.util.List;

import app.screen.mode.IconInfo;

public class AppIconAdapter extends RecyclerView.Adapter {
    private Context context;
    private List items = new ArrayList();

    public AppIconAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AppIconViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.clean_app_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((AppIconViewHolder) viewHolder).icon.setImageBitmap(((IconInfo) this.items.get(i)).getBitmap());
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Keeps the given list itself, so later changes to it appear on the next bind, and makes no
     * notify call here.
     */
    public void setItems(List list) {
        this.items = list;
    }
}
