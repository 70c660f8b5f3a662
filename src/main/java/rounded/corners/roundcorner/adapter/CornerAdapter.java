/*
 * Shows a four-column grid of corner-style thumbnails, where each entry of styles is a drawable
 * resource id, and marks the entry that matches the persisted selection. The host RecyclerView is
 * expected to take its layout manager and divider decoration from this adapter. Taps are handled
 * by CornerClickListener, which reads and writes selectedStyle and selectedPosition directly.
 */
package rounded.corners.roundcorner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;

import rounded.corners.roundcorner.RoundCornerManager;
import rounded.corners.roundcorner.util.CornerPreferences;

public class CornerAdapter extends RecyclerView.Adapter {

    private int[] styles;
    private Context context;
    /**
     * Resource id of the applied style. It is seeded from CornerPreferences and compared by value
     * with the styles entries.
     */
    int selectedStyle;
    /**
     * Position where the selected style was last bound; it stays 0 until such a bind happens.
     */
    int selectedPosition;
    RoundCornerManager manager;
    CornerItemDecoration decoration;
    GridLayoutManager layoutManager;

    public CornerAdapter(Context context, int[] styles) {
        this.selectedStyle = CornerPreferences.getStyleSelected(context);
        this.styles = styles;
        this.context = context;
        this.manager = RoundCornerManager.getInstance(context);
        this.decoration = new CornerItemDecoration(context);
        this.layoutManager = new GridLayoutManager(context, 4);
    }

    public int getSelectedStyle() {
        return selectedStyle;
    }

    public RecyclerView.ItemDecoration getDecoration() {
        return decoration;
    }

    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_corner_style, parent, false);
        return new CornerViewHolder(this, view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CornerViewHolder viewHolder = (CornerViewHolder) holder;
        final int styleResId = styles[position];
        viewHolder.styleImage.setImageResource(styleResId);
        // The indicator is set in both branches because recycled holders keep the previous item's
        // visibility.
        if (styleResId == selectedStyle) {
            this.selectedPosition = position;
            viewHolder.appliedIndicator.setVisibility(View.VISIBLE);
        } else {
            viewHolder.appliedIndicator.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(new CornerClickListener(this, styleResId, viewHolder, position));
    }

    @Override
    public int getItemCount() {
        // A null styles array yields an empty list.
        return styles != null ? styles.length : 0;
    }

}
