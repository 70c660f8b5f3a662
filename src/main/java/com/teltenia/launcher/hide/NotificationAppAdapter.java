/*
 * Backs the chooser's ListView by reading the activity's appList directly, so notifyDataSetChanged
 * after ItemClick redraws from the current selection. Each row shows a title, an icon and a radio
 * button checked through isSelected. Binding a checked row also writes its title into
 * selectedLabel, which saveSelection uses. Rows are tagged with their AppInfo so that ItemClick
 * can find the tapped app.
 */
package com.teltenia.launcher.hide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teltenia.launcher.AppInfo;
import com.teltenia.launcher.coom.R;

class NotificationAppAdapter extends BaseAdapter
{

    final ChoseNotificationAppActivity activity;

    @Override
    public int getCount()
    {
        return activity.appList != null ? activity.appList.size() : 0;
    }

    @Override
    public Object getItem(int index)
    {
        return activity.appList != null ? activity.appList.get(index) : null;
    }

    @Override
    public long getItemId(int index)
    {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent)
    {
        // Recycled row views are reused; inflation happens only when none is supplied.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.notification_app_list_item, parent, false);
        }

        if (activity.appList == null) {
            return convertView;
        }
        AppInfo info = (AppInfo) activity.appList.get(index);
        ImageView appIcon = (ImageView) convertView.findViewById(R.id.iconNotification);
        RadioButton mark = (RadioButton) convertView.findViewById(R.id.markNotification);
        TextView appName = (TextView) convertView.findViewById(R.id.appNameNotification);
        appName.setText(info.title);
        if (info.iconBitmap != null && !info.iconBitmap.isRecycled()) {
            appIcon.setImageBitmap(info.iconBitmap);
        } else {
            // If there is no usable bitmap, the default entry shows no icon and other apps show
            // the icon cache's default.
            appIcon
                .setImageDrawable(activity.isDefaultLabel(info.title) ? null : activity.defaultIcon);
        }
        mark.setChecked(activity.isSelected(info));
        if (mark.isChecked()) {
            // Updated only while binding a checked row, so it holds the title of the last checked
            // row drawn.
            activity.selectedLabel = (String) info.title;
        }
        convertView.setTag(info);
        return convertView;
    }

    NotificationAppAdapter(ChoseNotificationAppActivity activity)
    {
        this.activity = activity;
    }
}
