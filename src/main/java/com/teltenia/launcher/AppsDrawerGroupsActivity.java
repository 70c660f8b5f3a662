/*
 * Lists the app-drawer groups and lets the user open an editable one or confirm a visibility
 * toggle. loadGroups puts a built-in, non-editable "APPS" entry first and then parses the user
 * groups from a preference string that holds four semicolon-separated fields per group. saveGroups
 * writes the editable groups back in the same format. Tapping an editable group starts
 * AppsDrawerGroupSelectAppsActivity with request code 1001, and an OK result for that code reloads
 * the list and refreshes the adapter.
 */
package com.teltenia.launcher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import stats.tracking.events.ActivityTracker;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.util.ArrayList;

public class AppsDrawerGroupsActivity extends BaseCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * After loadGroups, index 0 is the built-in entry; onItemClick uses list positions directly as
     * indexes into this list.
     */
    ArrayList<AppGroupInfo> groups;
    private GroupTabAdapter groupAdapter;

    protected LayoutInflater systemInflater;

    private void loadGroups() {
        // The same list is cleared and refilled rather than replaced, so any existing reference to
        // it stays valid across reloads.
        if (groups == null) {
            groups = new ArrayList();
        } else {
            groups.clear();
        }
        groups.add(new AppGroupInfo("APPS", getString(R.string.all_apps_button_label), 1, 1, false));


        String groupStrs = LauncherPrefs.getDrawerGroupsEnabled(this);
        if (groupStrs != null && !groupStrs.isEmpty()) {
            String[] groupArray = groupStrs.split(";");
            // Each group takes four fields: id;name;status;keepApps
            if (groupArray.length % 4 != 0) {
                // Returning here drops every stored group and leaves only the built-in entry.
                return;
            }
            // Example: "g1;Work;1;0;" splits into four fields and gives one editable group, g1,
            // named Work, with status 1 and keepApps 0.
            for (int i = 0; i < groupArray.length; i += 4) {
                try {
                    // A record with any empty field is skipped. A status or keepApps value that is
                    // not an integer skips the record through the caught NumberFormatException.
                    if (groupArray[i] == null || groupArray[i].isEmpty()) continue;
                    if (groupArray[i + 1] == null || groupArray[i + 1].isEmpty()) continue;
                    if (groupArray[i + 2] == null || groupArray[i + 2].isEmpty()) continue;
                    if (groupArray[i + 3] == null || groupArray[i + 3].isEmpty()) continue;

                    groups.add(new AppGroupInfo(groupArray[i],
                            groupArray[i + 1],
                            Integer.parseInt(groupArray[i + 2]),
                            Integer.parseInt(groupArray[i + 3]), true));
                } catch (NumberFormatException e) {

                }
            }


        }
    }

    public static void startGroups(final Context context) {
        final Intent intent = new Intent(context, AppsDrawerGroupsActivity.class);
        // Android refuses to start an activity from a context that is not an activity unless
        // FLAG_ACTIVITY_NEW_TASK is set, so a failed start is retried once with that flag.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    protected void saveGroups(Context context) {
        // With no groups nothing is written, and the stored string stays as it was.
        if (groups == null || groups.size() == 0) {
            return;
        }

        StringBuffer groupStrs = new StringBuffer();
        AppGroupInfo gInfo;
        for (Object obj : groups) {
            gInfo = (AppGroupInfo) obj;
            // The built-in entry is not editable, so it is never written, and loadGroups adds it
            // again on each load.
            if(!gInfo.editable){
                continue;
            }
            groupStrs.append(gInfo.id);
            groupStrs.append(";");
            groupStrs.append(gInfo.title);
            groupStrs.append(";");
            groupStrs.append(gInfo.status);
            groupStrs.append(";");
            groupStrs.append(gInfo.keepApps);
            groupStrs.append(";");
        }

        LauncherPrefs.setDrawerGroupsEnabled(context, groupStrs.toString());
    }

    /**
     * Status 1 picks the hide wording, and any other value picks the show wording. Confirming
     * hands the group, the status icon and the context to GroupVisibilityConfirmListener; cancel
     * only closes the dialog.
     */
    public void showToggleDialog(Context context, final AppGroupInfo info, final ImageView officialStatus) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        int title;
        int content;
        if (info.status == 1) {
            title = R.string.drawer_groups_hide_title;
            content = R.string.drawer_groups_hide_content;
        } else {
            title = R.string.drawer_groups_show_title;
            content = R.string.drawer_groups_show_content;
        }
        builder.setTitle(title);
        builder.setMessage(content);
        builder.setPositiveButton(R.string.confirm, new GroupVisibilityConfirmListener(this, officialStatus, info, context));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the request code used by AppsDrawerGroupSelectAppsActivity.launch, whose
        // saveGroup sets RESULT_OK after writing the preference.
        if (resultCode == BaseCompatActivity.RESULT_OK && requestCode == 1001) {
            if (groupAdapter != null) {
                loadGroups();
                groupAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        systemInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.activity_drawer_groups, null);
        ListView groupListView = (ListView) layout.findViewById(R.id.groups_list);
        // Groups are loaded before the adapter is created and attached to the list.
        loadGroups();
        groupAdapter = new GroupTabAdapter(this, this);
        groupListView.setAdapter(groupAdapter);
        groupListView.setOnItemClickListener(this);
        setContentView(layout);
        setTitle(R.string.drawer_groups);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes groups directly, so the adapter rows must follow the order of this
        // list.
        AppGroupInfo gInfo = (AppGroupInfo) groups.get(position);
        if (gInfo.editable) {
            AppsDrawerGroupSelectAppsActivity.launch(this, gInfo);
        } else {
            Toast.makeText(this, R.string.drawer_groups_toast, Toast.LENGTH_SHORT).show();
        }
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
    protected void onDestroy() {
        super.onDestroy();
    }

}
