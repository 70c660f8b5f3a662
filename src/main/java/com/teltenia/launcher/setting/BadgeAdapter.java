/*
 * Lists apps with one checkbox each and records which packages should show badges. The chosen
 * package names live in selectedPackages, which the constructor fills from the semicolon-separated
 * string returned by LauncherPrefs.getShowBadgeApp. Each checkbox change reaches
 * updateBadgeSelection through BadgeCheckListener, which edits the list and writes the whole list
 * back. ItemClickForwarder sends row clicks to the checkbox, so they take the same path.
 */
package com.teltenia.launcher.setting;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.AppInfo;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BadgeAdapter extends RecyclerView.Adapter {
    private List apps;
    /**
     * Holds package names, not component names, so every activity of one package shares a single
     * badge choice.
     */
    private ArrayList selectedPackages = new ArrayList();
    private Context context;

    public BadgeAdapter(Context context, List apps) {
        this.context = context;
        this.apps = apps;

        String prefApps = LauncherPrefs.getShowBadgeApp(this.context);
        if (!TextUtils.isEmpty(prefApps)) {
            // String.split drops trailing empty strings, so the stored form "a;b;" reads back as
            // ["a", "b"].
            String[] prefAppsStr = prefApps.split(";");
            for (int i = 0; i < prefAppsStr.length; i++) {
                selectedPackages.add(prefAppsStr[i]);
            }
        }
    }

    /**
     * Runs on every checked-state change: a name is never added twice, a name that is absent is
     * not removed, and then the full list is rewritten to preferences. Items with a null
     * componentName are ignored.
     */
    final void updateBadgeSelection(boolean checked, AppInfo info) {
        ComponentName component = info.componentName;
        if (component != null) {
            String packageName = component.getPackageName();
            if (checked) {
                if (!selectedPackages.contains(packageName)) {
                    selectedPackages.add(packageName);
                }
            } else {
                if (selectedPackages.contains(packageName)) {
                    selectedPackages.remove(packageName);
                }
            }

            if (!selectedPackages.isEmpty()) {
                // Each name is followed by ";", so ["a", "b"] is saved as "a;b;", which matches
                // the parsing in the constructor.
                StringBuffer sb = new StringBuffer();
                Iterator iter = selectedPackages.iterator();
                while (iter.hasNext()) {
                    sb.append((String) iter.next());
                    sb.append(";");
                }

                String appStr = sb.toString();
                try {
                    LauncherPrefs.setShowBadgeApp(context, appStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // An empty list is saved as "", so the constructor's isEmpty check skips parsing
                // and nothing starts selected.
                LauncherPrefs.setShowBadgeApp(context, "");
            }

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BadgeViewHolder holderItem = (BadgeViewHolder) holder;
        final AppInfo info = (AppInfo) apps.get(position);

        // A click anywhere on the row calls performClick on the checkbox, which toggles it and
        // fires BadgeCheckListener.
        View.OnClickListener fl = new ItemClickForwarder(this, holderItem);
        holderItem.itemView.setOnClickListener(fl);
        if (info.iconBitmap != null && !info.iconBitmap.isRecycled()) {
            holderItem.appIcon.setImageBitmap(info.iconBitmap);
        }
        holderItem.appName.setText(info.title);

        //set default checkbox status
        //detach the listener first so setChecked does not trigger it
        holderItem.badgeCheck.setOnCheckedChangeListener(null);
        ComponentName component = info.componentName;
        if (component != null) {
            // The box is checked only when the row's package appears in selectedPackages.
            holderItem.badgeCheck.setChecked(
                    selectedPackages != null && !selectedPackages.isEmpty() && selectedPackages
                            .contains(component.getPackageName()));
        }

        // The listener is attached after setChecked, so only user toggles reach
        // updateBadgeSelection, not the state restore on a recycled row.
        holderItem.badgeCheck.setOnCheckedChangeListener(new BadgeCheckListener(this, info));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.badge_item, parent, false);
        return new BadgeViewHolder(this, view);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
