/*
 * Caches the three views of one dock_preview_item row. DockPreviewAdapter uses textIcon for
 * ordinary positions and content plus icon for flagged ones.
 */
package com.teltenia.launcher.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;

class DockPreviewViewHolder extends RecyclerView.ViewHolder {
    TextView textIcon;
    ImageView icon;
    FrameLayout content;

    public DockPreviewViewHolder(DockPreviewAdapter adapter, View itemView) {
        super(itemView);
        textIcon = (TextView) itemView.findViewById(R.id.dock_preview_text_icon);
        icon = (ImageView) itemView.findViewById(R.id.dock_preview_icon);
        content = (FrameLayout) itemView.findViewById(R.id.dock_preview_item_content);
    }
}
