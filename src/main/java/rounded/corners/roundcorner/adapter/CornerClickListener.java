/*
 * Applies a style when its grid item is tapped, updating the adapter's shared selection fields.
 */
package rounded.corners.roundcorner.adapter;

import android.view.View;

class CornerClickListener implements View.OnClickListener {
    final CornerAdapter adapter;
    final int styleResId;
    final CornerViewHolder holder;
    final int position;

    CornerClickListener(CornerAdapter adapter_, int styleResId_, CornerViewHolder holder_, int position_) {
        adapter = adapter_;
        styleResId = styleResId_;
        holder = holder_;
        position = position_;
    }

    @Override
    public void onClick(View view) {
        // Tapping the style that is already applied does nothing.
        if (styleResId != adapter.selectedStyle) {
            // selectedStyle changes first, so rebinding the old position hides its indicator. That
            // position is notified below, before selectedPosition is overwritten.
            adapter.selectedStyle = styleResId;
            holder.appliedIndicator.setVisibility(View.VISIBLE);
            // 重绘之前选中的item
            adapter.notifyItemChanged(adapter.selectedPosition);
            // 记录新选中的位置
            adapter.selectedPosition = position;
            adapter.manager.setCornerStyle(styleResId);
        }
    }
}
