/*
 * Holds the thumbnail ImageView and applied-indicator View, found once per inflated item layout so
 * binding skips repeated lookups; the adapter argument is not kept.
 */
package rounded.corners.roundcorner.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;

class CornerViewHolder extends RecyclerView.ViewHolder {
    ImageView styleImage;
    View appliedIndicator;
    public CornerViewHolder(CornerAdapter adapter, View itemView) {
        super(itemView);
        styleImage = itemView.findViewById(R.id.iv_corner_style);
        appliedIndicator = itemView.findViewById(R.id.view_style_applied);
    }
}
