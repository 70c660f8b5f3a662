/*
 * Shows the dock preview as a grid of drawables taken from a map keyed by adapter position.
 * Positions flagged true in topMarginFlags show their drawable as the background of the ImageView
 * with a zero top margin. Every other position puts its drawable above the text of a TextView.
 */
package com.teltenia.launcher.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.FeatureFlags;
import com.teltenia.launcher.coom.R;

import java.util.HashMap;
import java.util.Map;

public class DockPreviewAdapter extends RecyclerView.Adapter {

    /**
     * Keys are Integer positions, and getItemCount uses the map size, so the keys must cover 0 to
     * size - 1 or get returns null for a gap.
     */
    private Map previews;
    /**
     * Starts empty, so until setTopMarginFlags is called every item takes the TextView branch.
     */
    private Map topMarginFlags = new HashMap();
    private Context context;

    public DockPreviewAdapter(Context context, Map previews) {
        this.context = context;
        this.previews = previews;
    }

    public void setTopMarginFlags(Map topMarginFlags) {
        this.topMarginFlags = topMarginFlags;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DockPreviewViewHolder viewHolder = (DockPreviewViewHolder) holder;
        // position is autoboxed to Integer for the lookup, and a missing key or a false value both
        // take the else branch.
        if (topMarginFlags.containsKey(position) && (boolean) topMarginFlags.get(position)) {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) viewHolder.content
                    .getLayoutParams();
            // The cast expects GridLayoutManager.LayoutParams, which the item has when this
            // adapter's RecyclerView uses a GridLayoutManager. 0 dp converts to 0 px.
            layoutParams.topMargin = FeatureFlags.dpToPixels(0f, context.getResources().getDisplayMetrics());
            viewHolder.content.setLayoutParams(layoutParams);
            viewHolder.icon.setBackgroundDrawable((Drawable) previews.get(position));
        } else {
            // setCompoundDrawables draws with each drawable's existing bounds, so the drawables in
            // previews need their bounds set beforehand.
            viewHolder.textIcon.setCompoundDrawables(null, (Drawable) previews.get(position), null, null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dock_preview_item, parent, false);
        return new DockPreviewViewHolder(this, view);
    }

    @Override
    public int getItemCount() {
        return previews.size();
    }
}
