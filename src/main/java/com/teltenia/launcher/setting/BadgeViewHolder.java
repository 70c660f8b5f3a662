/*
 * Holds the icon, name and checkbox views of one badge_item row. They are looked up once when the
 * row is created, so BadgeAdapter can rebind them without searching the layout again.
 */
package com.teltenia.launcher.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;

public class BadgeViewHolder extends RecyclerView.ViewHolder {
    ImageView appIcon;
    TextView appName;
    CheckBox badgeCheck;
    public BadgeViewHolder(BadgeAdapter adapter, View itemView) {
        super(itemView);
        appIcon = (ImageView) itemView.findViewById(R.id.iv_app_icon);
        appName = (TextView) itemView.findViewById(R.id.tv_app_name);
        badgeCheck = (CheckBox) itemView.findViewById(R.id.cb_badge_app);
        itemView.findViewById(R.id.line);
    }

}
