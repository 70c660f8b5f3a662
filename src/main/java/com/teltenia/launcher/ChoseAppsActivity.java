/*
 * Shows the apps of the model's all-apps list, minus excluded entries, as a name-sorted
 * multiple-choice list with the passed-in apps already checked. Every static starter builds the
 * same intent of components, excluded entries, title and request type. onItemClick and the
 * select-all box keep selectedApps in step with the list's check marks. The selection is then
 * handed back in one of three shapes: returnSelection, saveSelection or createGroupFromSelection.
 * Each of them walks apps, so results always come out in sorted list order.
 */
package com.teltenia.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.util.AppLaunchUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Picks several of the installed apps. The request type says what the pick is for: 33 returns
 * the flattened components (hidden apps), 34-36 a drawer folder of at least two apps, 51 and 68-71
 * an app list saved by the caller as "package/class;" entries.
 */
public class ChoseAppsActivity extends BaseCompatActivity implements AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * EXTRA_APPS carries the starting components in, and carries the result out as a string list,
     * a single string or a component list, depending on which result method ran.
     */
    private static final String EXTRA_APPS = "intent_key_apps";
    private static final String EXTRA_TITLE = "intent_key_title";
    private static final String EXTRA_REQUEST = "intent_key_request";
    private static final String EXTRA_EXCLUDED = "intent_key_excluded";

    int requestType;
    boolean noSelectLimit;
    CheckBox selectAllCheckBox;
    /** The apps checked now. */
    ArrayList<AppInfo> selectedApps = new ArrayList<AppInfo>();
    /** The apps checked when the picker opened; they sort first. */
    ArrayList<ComponentName> selectedComponents = new ArrayList<ComponentName>();
    ArrayList<String> selectedPackages = new ArrayList<String>();
    private ArrayList<AppInfo> apps;
    private ListView listView;

    public static void start(Context context, ArrayList selected, String title, int requestType) {
        Intent intent = createIntent(context, selected, null, title, requestType);
        // From an Activity, the request type doubles as the request code; any other context gets
        // no result, and it needs NEW_TASK to start an activity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestType);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startForResult(Activity activity, ArrayList selected, String title, int requestType) {
        startForResult(activity, selected, null, title, requestType);
    }

    /** selected is a saved "package/class;" list. */
    public static void startForResult(Activity activity, String selected, String title, int requestType) {
        // A null saved list is passed on as an empty string.
        startForResult(activity, AppLaunchUtils.parseComponentList(selected == null ? "" : selected), null, title, requestType);
    }

    /** excluded is a ";"-separated list of packages or "package/class" entries left off the list. */
    public static void startForResult(Activity activity, ArrayList selected, String excluded, String title, int requestType) {
        activity.startActivityForResult(createIntent(activity, selected, excluded, title, requestType), requestType);
    }

    /** Picks the apps of a new drawer folder; the picker itself asks the launcher to make it. */
    public static void selectApps(Launcher launcher, ArrayList selected, String title, int requestType) {
        // Started without a result, so getCallingActivity is null in the picker, and
        // createGroupFromSelection broadcasts instead of setting a result.
        launcher.startActivity(createIntent(launcher, selected, null, title, requestType));
    }

    private static Intent createIntent(Context context, ArrayList selected, String excluded, String title, int requestType) {
        Intent intent = new Intent(context, ChoseAppsActivity.class);
        ArrayList<ComponentName> components = new ArrayList<ComponentName>();
        // selected must not be null. Its entries may be ComponentNames or anything whose toString
        // is a flattened component, such as "com.a/.Main", which gives package com.a and class
        // com.a.Main; nulls and strings without a slash are dropped.
        for (Object o : selected) {
            ComponentName cn = o instanceof ComponentName ? (ComponentName) o
                    : o != null ? ComponentName.unflattenFromString(o.toString()) : null;
            if (cn != null) {
                components.add(cn);
            }
        }
        intent.putParcelableArrayListExtra(EXTRA_APPS, components);
        intent.putExtra(EXTRA_EXCLUDED, excluded);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_REQUEST, requestType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chose_apps_activity);
        Intent intent = getIntent();
        requestType = intent.getIntExtra(EXTRA_REQUEST, 0);
        setTitle(intent.getStringExtra(EXTRA_TITLE));
        ArrayList<ComponentName> initial = intent.getParcelableArrayListExtra(EXTRA_APPS);
        if (initial != null) {
            selectedComponents.addAll(initial);
        }
        String excluded = intent.getStringExtra(EXTRA_EXCLUDED);
        // Example: "com.a;com.b/.Main" hides every app of com.a but only the one component of
        // com.b, which matches through flattenToShortString.
        String[] excludedEntries = excluded == null ? new String[0] : excluded.split(";");

        apps = new ArrayList<AppInfo>();
        LauncherModel model = LauncherAppState.getInstance().getModel();
        // Iterates a snapshot copy rather than the model's list itself; apps with no component are
        // skipped.
        for (AppInfo app : new ArrayList<AppInfo>(model.allAppsList.data)) {
            if (app.componentName != null && !isExcluded(app.componentName, excludedEntries)) {
                apps.add(app);
                // A preselected component that is excluded or not in the list is dropped silently.
                if (selectedComponents.contains(app.componentName)) {
                    selectedApps.add(app);
                }
            }
        }
        // Sorting after selectedApps was filled is harmless, because results are built by walking
        // apps, not selectedApps.
        Collections.sort(apps, new AppNameComparator(this));

        listView = (ListView) findViewById(R.id.chose_apps_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new AppsAdapter(this, apps));
        listView.setOnItemClickListener(this);
        // Check marks are set by position after sorting and after setting the adapter, so each
        // position matches the same index in apps.
        for (int i = 0; i < apps.size(); i++) {
            listView.setItemChecked(i, selectedApps.contains(apps.get(i)));
        }
        selectAllCheckBox = (CheckBox) findViewById(R.id.chose_apps_select_all);
        // The box starts checked only when every listed app is selected, so an empty list leaves
        // it clear. Its state is set before the listener is attached so this start-up state
        // doesn't run onCheckedChanged.
        selectAllCheckBox.setChecked(!apps.isEmpty() && selectedApps.size() == apps.size());
        selectAllCheckBox.setOnCheckedChangeListener(this);
        findViewById(R.id.chose_apps_select_all_row).setOnClickListener(new ChoseAppsCheckListener(this));
        findViewById(R.id.chose_apps_done).setOnClickListener(new ChoseAppsConfirmListener(this));
        findViewById(R.id.chose_apps_cancel).setOnClickListener(new CancelClickListener(this));
    }

    private static boolean isExcluded(ComponentName cn, String[] entries) {
        for (String entry : entries) {
            if (entry.equals(cn.getPackageName()) || entry.equals(cn.flattenToString())
                    || entry.equals(cn.flattenToShortString())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppInfo app = apps.get(position);
        // In CHOICE_MODE_MULTIPLE the list flips the row's check before calling this, so
        // isItemChecked gives the new state; the contains test keeps duplicates out.
        if (listView.isItemChecked(position)) {
            if (!selectedApps.contains(app)) {
                selectedApps.add(app);
            }
        } else {
            selectedApps.remove(app);
        }
    }

    /** The select-all box checks or clears every app. */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Rebuilt from scratch, so clearing the box unchecks every app, including those picked one
        // by one.
        selectedApps.clear();
        if (isChecked) {
            selectedApps.addAll(apps);
        }
        for (int i = 0; i < apps.size(); i++) {
            listView.setItemChecked(i, isChecked);
        }
    }

    /** "package/class;" for each selected app, in list order. */
    private String selectionString() {
        StringBuilder sb = new StringBuilder();
        for (AppInfo app : apps) {
            if (selectedApps.contains(app)) {
                // Example: with two apps selected, the result is
                // "com.a/com.a.Main;com.b/com.b.Main;", with a trailing semicolon after each
                // entry.
                sb.append(app.componentName.flattenToString()).append(';');
            }
        }
        return sb.toString();
    }

    /** Hands the caller the selection as a list of flattened components. */
    void returnSelection() {
        ArrayList<String> list = new ArrayList<String>();
        for (AppInfo app : apps) {
            if (selectedApps.contains(app)) {
                list.add(app.componentName.flattenToString());
            }
        }
        // Entries use flattenToString, the full class name form.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_APPS, list));
    }

    /** Hands the caller the selection as a saved "package/class;" list. */
    void saveSelection() {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_APPS, selectionString()));
    }

    /**
     * A new drawer folder of the selected apps: the caller gets the components; with no caller
     * waiting for a result, the launcher is asked directly to add the folder.
     */
    void createGroupFromSelection() {
        ArrayList<ComponentName> components = new ArrayList<ComponentName>();
        for (AppInfo app : apps) {
            if (selectedApps.contains(app)) {
                components.add(app.componentName);
            }
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_APPS, components);
        // The folder's title is always the folder_name string, not the picker's title.
        data.putExtra(EXTRA_TITLE, getString(R.string.folder_name));
        // getCallingActivity is non-null only when the picker was started for a result.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, data);
        } else {
            data.setAction("com.teltenia.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT");
            sendBroadcast(data);
        }
    }

    /** Rows of the list: a check mark, the app's icon and its title. */
    static class AppsAdapter extends ArrayAdapter<AppInfo> {
        AppsAdapter(Context context, ArrayList<AppInfo> apps) {
            super(context, android.R.layout.simple_list_item_multiple_choice, apps);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The multiple-choice row layout's root is a CheckedTextView, which makes the cast
            // hold; the text it set is overwritten with the app's title.
            CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
            AppInfo app = getItem(position);
            row.setText(app.title);
            Drawable icon = null;
            if (app.iconBitmap != null) {
                icon = new FastBitmapDrawable(app.iconBitmap);
                // 40 dp converted to pixels, for example 80 at density 2.0; the 8 dp padding below
                // becomes 16.
                int size = (int) (40 * row.getResources().getDisplayMetrics().density);
                icon.setBounds(0, 0, size, size);
            }
            // An app with no bitmap gets null here, which clears an icon left on a recycled row;
            // relative placement puts the icon at the start side, so it sits on the right in RTL.
            row.setCompoundDrawablesRelative(icon, null, null, null);
            row.setCompoundDrawablePadding((int) (8 * row.getResources().getDisplayMetrics().density));
            return row;
        }
    }
}
