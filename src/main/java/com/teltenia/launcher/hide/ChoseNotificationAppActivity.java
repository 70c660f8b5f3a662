/*
 * Shows a one-choice list of launcher apps and writes the chosen app to LauncherPrefs. launch
 * stores the preference key and mode in static fields and passes the stored value as an extra
 * under that key. onCreate parses that value into selectedItems, copies and filters the model's
 * apps, sorts them with AppNameComparator and binds NotificationAppAdapter. Taps reach ItemClick,
 * which replaces the selection and redraws, while the adapter records the checked row's title in
 * selectedLabel. DoneClickListener calls saveSelection and then finishes the activity.
 */
package com.teltenia.launcher.hide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import stats.tracking.events.ActivityTracker;

import com.teltenia.launcher.AppInfo;
import com.teltenia.launcher.BaseCompatActivity;
import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.LauncherAppState;
import com.teltenia.launcher.LauncherModel;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.util.ArrayList;
import java.util.Collections;

public class ChoseNotificationAppActivity
    extends BaseCompatActivity
{
    private NotificationAppAdapter adapter;
    /**
     * Raw list of AppInfo shared with the adapter and the comparator; it is cleared and set to
     * null in onDestroy.
     */
    ArrayList appList;
    LauncherModel model;
    Drawable defaultIcon;
    private Toast toast;
    /**
     * Written by the adapter when it binds a checked row; saveSelection stores it as the third
     * field.
     */
    String selectedLabel = null;
    /**
     * Holds at most one "package;class;" key after a tap; an empty list means the default entry is
     * checked.
     */
    ArrayList selectedItems = new ArrayList<>();
    private ListView listView;
    private LinearLayout buttonLayout;
    private String selectedApps;
    /**
     * Static, so the most recent launch call decides the key and mode seen by onCreate and
     * saveSelection.
     */
    private static String extraKey = null;
    /**
     * When the mode is 68, onCreate adds a default entry and saveSelection writes with
     * setStringValue, even when the value is null; other modes use setNotificationSettingString
     * and write nothing when the selection is empty.
     */
    private static int mode = -1;

    /**
     * Used as the step when parsing the stored value in onCreate.
     */
    private static int fieldsPerItem = 3; // APP_PACKAGENAME, APP_CLASSNAME, APP_INFO_TITLE

    /**
     * The adapter tags each row view with its AppInfo. Clearing first keeps a single key. Tapping
     * the default entry leaves the list empty, which isSelected treats as the default being
     * checked.
     */
    public void ItemClick(View view)
    {
        AppInfo item = (AppInfo) view.getTag();
        selectedItems.clear();
        if (!isDefaultLabel(item.title)) {
            selectedItems.add(buildSelectionKey(item));
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    boolean isDefaultLabel(CharSequence label)
    {
        return label.equals(getString(R.string.set_default));
    }

    /**
     * For example, package "p" and class "p.Main" give "p;p.Main;". The trailing separator must
     * match the keys built in onCreate so that contains and indexOf find them.
     */
    String buildSelectionKey(AppInfo info)
    {
        StringBuffer builer = new StringBuffer();
        builer.append(info.componentName.getPackageName()).append(";").append(
            info.componentName.getClassName())
            .append(";");
        return builer.toString();
    }

    /**
     * The default entry is checked when nothing is selected. Other entries are checked when
     * their key is in selectedItems.
     */
    boolean isSelected(AppInfo info)
    {
        if (isDefaultLabel(info.title)) {
            return selectedItems == null || selectedItems.isEmpty()
                || selectedItems.size() == 0;
        } else if (selectedItems != null) {
            return selectedItems.contains(buildSelectionKey(info));
        }

        return false;
    }

    @SuppressLint("ShowToast")
    protected void saveSelection()
    {

        String targetType = extraKey;
        try {
            String selected = null;
            // A value is built only when a non-default row is checked and a key exists. For
            // example, key "p;c;" with label "Mail" gives "p;c;Mail;".
            if (this.selectedLabel != null && !this.selectedLabel.isEmpty()
                && !isDefaultLabel(this.selectedLabel) && selectedItems != null
                && !selectedItems.isEmpty() && selectedItems.size() != 0) {
                String item = (String) selectedItems.get(0);
                String result[] = item.split(";");
                StringBuffer sBuffer = new StringBuffer();
                sBuffer.append(result[0]).append(";").append(result[1]).append(";").append(this.selectedLabel).append(";");
                selected = sBuffer.toString();
            }

            // In this mode a null selected, meaning the default was chosen, is written as it is.
            if (mode == 68) {
                LauncherPrefs.setStringValue(this, extraKey, selected);
            } else {
                // Returns before the save toast is shown, leaving the stored setting untouched.
                if (selected == null || selected.equals("")  || selected.isEmpty()) {
                    toast = Toast.makeText(this, R.string.pre_more_notification_unsave, Toast.LENGTH_SHORT);
                    return;
                }
                LauncherPrefs.setNotificationSettingString(this, selected, targetType);
            }
            toast = Toast.makeText(this, R.string.pre_more_notification_save, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void launch(Context context, String applistSettingExt, String targetType, int targetMode) {
        Intent intent = new Intent(context, ChoseNotificationAppActivity.class);
        // These are set before startActivity so that the new instance reads them in onCreate; the
        // extra's name is the target type itself.
        ChoseNotificationAppActivity.extraKey = targetType;
        ChoseNotificationAppActivity.mode = targetMode;
        intent.putExtra(ChoseNotificationAppActivity.extraKey, applistSettingExt);
        try {
            context.startActivity(intent);
        } catch (Exception ex) {
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the retry adds it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle onSavedInstanceState)
    {
        super.onCreate(onSavedInstanceState);
        setContentView(R.layout.applist_activity);
        LauncherAppState appState = LauncherAppState.getInstance();
        model = appState.getModel();
        defaultIcon = appState.getIconCache().getDefaultIcon();
        // Read back under the same key that launch used for the extra.
        selectedApps = getIntent().getStringExtra(extraKey);
        listView = ((ListView) findViewById(R.id.appList));
        buttonLayout = ((LinearLayout) findViewById(R.id.button_layout));
        selectedItems.clear();
        if (selectedApps != null && !selectedApps.isEmpty()) {
            // Each stored app takes three ';'-separated fields, and the key keeps only the first
            // two. For example, "p;c;Mail;" splits into [p, c, Mail], len 3, giving one pass and
            // the key "p;c;".
            String result[] = selectedApps.split(";");
            int len = result.length;
            for(int i=0;i<len;i=i+fieldsPerItem){
                StringBuffer builer = new StringBuffer();
                builer.append(result[0]).append(";").append(result[1]).append(";");
                selectedItems.add(builer.toString()); 
            }
        }
        {
            buttonLayout.setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.done)).setOnClickListener(new DoneClickListener(this));
            ((Button) findViewById(R.id.cancel)).setOnClickListener(new CancelClickListener(this));
        }

        // Working on a copy keeps filtering and the extra default entry out of the model's own
        // list.
        appList = (ArrayList) model.allAppsList.data.clone();

        Launcher.filterAppList(this, appList);

        if (mode == 68) {
            // Entry that restores the default setting
            AppInfo info = new AppInfo();
            // The default entry has no component or icon; the comparator, adapter and isSelected
            // identify it only by its title.
            info.componentName = null;
            info.iconBitmap = null;
            info.title = getString(R.string.set_default);
            appList.add(info);
        }

        // Sorting happens after selectedItems is filled, so a stored app is placed right after the
        // default entry.
        Collections.sort(appList, new AppNameComparator(this));
        adapter = new NotificationAppAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        selectedApps = null;
        appList.clear();
        // After this, the adapter reports a count of 0.
        appList = null;
        defaultIcon = null;
        selectedLabel = null;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        ActivityTracker.onResume(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

}
