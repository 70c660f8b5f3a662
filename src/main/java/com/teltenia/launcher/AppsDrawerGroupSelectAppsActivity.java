/*
 * Lets the user edit one app-drawer group: rename it, choose whether its apps are kept, and tick
 * apps in a list. The group id, name and keep flag arrive as intent extras set by launch, which
 * starts the screen with request code 1001. onCreate wires the views and ends by starting
 * LoadGroupAppsTask. ItemClick toggles component names in selectedApps, and collectApps copies the
 * matching AppInfo objects into groupApps. saveGroup rewrites this group's record in the shared
 * semicolon-separated preference string and sets RESULT_OK, which makes AppsDrawerGroupsActivity
 * reload its list.
 */
package com.teltenia.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import stats.tracking.events.ActivityTracker;

import com.teltenia.launcher.cache.GroupManager;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.util.ArrayList;

public class AppsDrawerGroupSelectAppsActivity extends BaseCompatActivity {
    private LinearLayout buttonLayout;

    SelectAppsAdapter adapter;
    private EditText groupNameEdit;
    CheckBox keepAppsCheckBox;
    Drawable defaultIcon;

    /**
     * Holds AppInfo objects, as collectApps casts and appends them; it must be non-null before
     * collectApps runs.
     */
    ArrayList groupApps;
    ListView appListView;
    /**
     * Holds the ComponentName values that ItemClick toggles; while it is null, clicks change
     * nothing.
     */
    ArrayList selectedApps;
    LauncherModel launcherModel;
    GroupManager groupManager;
    String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer_group_select_apps);
        groupId = getIntent().getStringExtra("extra_group_id");
        String groupName = getIntent().getStringExtra("extra_group_name");
        // A missing extra defaults to 1, so the keep-apps box starts checked.
        int isKeepApps = getIntent().getIntExtra("extra_group_is_keepapps", 1);
        groupNameEdit = (EditText) findViewById(R.id.group_edit);
        View keepAppRelativeLayout = findViewById(R.id.group_iskeepapps);
        keepAppsCheckBox = (CheckBox) findViewById(R.id.group_checkbox);
        appListView = (ListView) findViewById(R.id.group_applist);
        LauncherAppState app = LauncherAppState.getInstance();
        launcherModel = app.getModel();
        defaultIcon = app.getIconCache().getDefaultIcon();
        setTitle(groupName);
        groupNameEdit.setText(groupName);
        keepAppsCheckBox.setChecked(isKeepApps == 1);

        //done
        buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
        buttonLayout.setVisibility(View.VISIBLE);
        Button doneButton = (Button) findViewById(R.id.done);
        doneButton.setOnClickListener(new AppsGroupSelectClickListener(this));

        //cancel
        Button cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new FinishClickListener(this));

        //iskeep
        keepAppRelativeLayout.setOnClickListener(new AppCheckClickListener(this));

        // init applist
        adapter = new SelectAppsAdapter(this);
        appListView.setAdapter(adapter);

        new LoadGroupAppsTask(this).execute();
    }

    public static void launch(Activity activity, AppGroupInfo appGroupInfo) {
        Intent intent = new Intent(activity, AppsDrawerGroupSelectAppsActivity.class);
        intent.putExtra("extra_group_id", appGroupInfo.id);
        intent.putExtra("extra_group_name", appGroupInfo.title);
        intent.putExtra("extra_group_is_keepapps", appGroupInfo.keepApps);
        // If the first start throws, the same intent is retried once with FLAG_ACTIVITY_NEW_TASK;
        // a second failure propagates to the caller.
        try {
            // Request code 1001 is the one AppsDrawerGroupsActivity.onActivityResult checks before
            // it reloads the groups.
            activity.startActivityForResult(intent, 1001);
        } catch (Exception e) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(intent, 1001);
        }
    }

    /**
     * The clicked row's tag must be its AppInfo, and the row must contain a CheckBox with id mark.
     * The box is set from the toggle result, so it shows the new state after each click.
     */
    public void ItemClick(View v) {
        AppInfo info = (AppInfo) v.getTag();
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.mark);
        ComponentName cn = null;
        boolean isCheck = false;
        if (selectedApps != null) {
            cn = info.componentName;
            if (selectedApps.contains(cn)) {
                selectedApps.remove(cn);
            } else {
                selectedApps.add(cn);
                isCheck = true;
            }
            checkBox.setChecked(isCheck);
        }
    }

    /**
     * Adds each app from apps whose component is selected, unless groupApps already holds an app
     * whose component has the same string form, so duplicates within apps are added only once.
     * Example: selected {A, B}, groupApps [A] and apps [A, B, C] give groupApps [A, B].
     */
    public void collectApps(ArrayList apps) {
        if (selectedApps != null && selectedApps.size() > 0) {
            String existId;
            for (AppInfo info : (ArrayList<AppInfo>) apps) {
                if (selectedApps.contains(info.componentName)) {
                    boolean isExist = false;

                    for (AppInfo aInfo : (ArrayList<AppInfo>) groupApps) {
                        existId = aInfo.componentName + "";
                        if (TextUtils.equals(existId, info.componentName + "")) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        groupApps.add(info);
                    }

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (groupApps != null) {
            groupApps.clear();
        }
        groupApps = null;
        defaultIcon = null;
        groupManager = null;
        if (selectedApps != null) {
            selectedApps.clear();
        }
        selectedApps = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Passes the same groupApps list to three Launcher steps in this order: update, refresh, then
     * assign to groupId.
     */
    public void applyGroup() {
        Launcher.updateGroupedApps(this, groupApps);
        Launcher.refreshGroupedApps(this, groupApps);
        Launcher.assignAppsToGroup(this, groupApps, groupId);
    }

    protected void saveGroup() {
        try {
            if (groupManager == null) {
                groupManager = GroupManager.getInstance(this);
            }
            // The selection is saved through GroupManager before the preference record, so it
            // stays saved even if the preference update below throws.
            groupManager.saveGroup(groupId, selectedApps);
            // Each group is stored as four fields: id;name;status;keepApps;
            StringBuffer groupStrBuf = new StringBuffer();
            groupStrBuf.append(groupId);
            groupStrBuf.append(";");
            // Semicolons are removed from the name because they separate the fields; for example,
            // "A;B" is stored as "AB".
            groupStrBuf.append(groupNameEdit.getText().toString().replace(";", ""));
            groupStrBuf.append(";");
            // Status is 0 when no app is selected and 1 otherwise.
            groupStrBuf.append(selectedApps.size() == 0 ? 0 : 1);
            groupStrBuf.append(";");
            groupStrBuf.append(keepAppsCheckBox.isChecked() ? 1 : 0);
            groupStrBuf.append(";");
            StringBuffer buffer = new StringBuffer();
            String str = LauncherPrefs.getDrawerGroupsEnabled(this);
            String[] ids = str.split(";");
            // Copies every four-field record unchanged, except the one whose id equals groupId,
            // which is replaced. Example: "g1;Work;1;0;g2;Old;0;1;" with groupId g2, the name
            // Games, three selected apps and the box checked becomes "g1;Work;1;0;g2;Games;1;1;".
            // A groupId that is not in the list is not appended. String.split drops the trailing
            // empty field, so the final semicolon adds no extra entry.
            for (int i = 0; i < ids.length; i += 4) {
                if (TextUtils.equals(ids[i], groupId)) {
                    buffer.append(groupStrBuf.toString());
                } else {
                    buffer.append(ids[i]);
                    buffer.append(";");
                    buffer.append(ids[i + 1]);
                    buffer.append(";");
                    buffer.append(ids[i + 2]);
                    buffer.append(";");
                    buffer.append(ids[i + 3]);
                    buffer.append(";");
                }
            }
            LauncherPrefs.setDrawerGroupsEnabled(this, buffer.toString());
            setResult(RESULT_OK);
        } catch (Exception e) {
            // Any exception, including an index error from a list whose field count is not a
            // multiple of four, is printed here. The result is then left unset, so the caller does
            // not reload.
            e.printStackTrace();
        }
    }
}
