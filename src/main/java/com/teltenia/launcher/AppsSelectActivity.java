/*
 * Full-screen app picker that runs in one of two modes, chosen by the intent_start_type extra.
 * Mode 201, the default, pre-selects the passed components, and finishWithApps returns the
 * selection with the same type and folder id. Mode 202 serves a free-style widget: startForWidget
 * stores the widget's app list, onCreate reloads it and sets aside the entries beyond the slot
 * limit, and commitSelection merges the new choice into slots, saves it and broadcasts the change.
 * The widget fields are only filled in mode 202, which commitSelection depends on.
 */
package com.teltenia.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import stats.tracking.events.ActivityTracker;

import com.teltenia.kkwidget.freestyle.util.FreeStyleAppInfo;
import com.teltenia.kkwidget.freestyle.util.FreeStyleUtils;
import com.teltenia.launcher.coom.R;

import java.util.ArrayList;
import java.util.Collections;

public class AppsSelectActivity extends Activity {

    private SimpleAllAppsView appsView;

    private Button okButton;
    private Button cancelButton;

    /**
     * The values -100 and -1 mark that no selection type or folder id was passed; finishWithApps
     * echoes both back unchanged.
     */
    private int appSelType = -100;
    private long folderId = -1;
    int startType;

    private int widgetId;
    private ArrayList widgetApps = null;
    /**
     * Widget entries whose position is at or past the slot limit; they are kept out of the grid
     * and added back on commit.
     */
    private ArrayList overflowApps = new ArrayList();
    /**
     * The slot where new apps start; commitSelection advances it as it places them.
     */
    private int clickPosition;
    private String broadcastAction;
    private int selectHeightLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apps_selected_activity);
        appsView = (SimpleAllAppsView) findViewById(R.id.apps_content);

        Intent intent = getIntent();
        startType = intent.getIntExtra("intent_start_type", 201);

        switch (startType) {
            case 201: {
                ArrayList selectedApps = intent.getParcelableArrayListExtra("apps");
                appSelType = intent.getIntExtra("appSelType", -100);
                folderId = intent.getLongExtra("appDrawerFolderId", -1);
                if (selectedApps != null) {
                    appsView.addSelectedComponents(selectedApps);
                }
                appsView.updateAppGrid(appSelType);
            }
                break;
            case 202: {
                widgetId = intent.getIntExtra("intent_widget_id", -1);
                clickPosition = intent.getIntExtra("intent_widget_onclick_position", 0);
                broadcastAction = intent.getStringExtra("intent_widget_broadcast_receiver_action");
                widgetApps = FreeStyleUtils.loadAppList(AppsSelectActivity.this, widgetId, true);
                if (widgetApps != null) {
                    // A missing limit defaults to 1000 slots.
                    selectHeightLimit = intent.getIntExtra("intent_widget_select_hight_limit", 1000);
                    appsView.selectionLimit = selectHeightLimit;
                    overflowApps.clear();
                    for (Object obj : widgetApps) {
                        FreeStyleAppInfo mAppInfo = (FreeStyleAppInfo) obj;
                        // Positions are zero-based, so with a limit of 4 an entry at position 5
                        // goes to overflowApps, while positions 0 to 3 stay.
                        if (mAppInfo.getPosition() > selectHeightLimit - 1) {
                            overflowApps.add(mAppInfo);
                        }
                    }

                    // Entries are removed in a separate loop, because removing from widgetApps
                    // while iterating over it would throw ConcurrentModificationException.
                    for (Object obj : overflowApps) {
                        FreeStyleAppInfo mAppInfo = (FreeStyleAppInfo) obj;
                        widgetApps.remove(mAppInfo);
                    }
                    appsView.addSelectedFromInfos(widgetApps);
                }
                // Widget mode never sets appSelType, so the grid is built with -100.
                appsView.updateAppGrid(appSelType);
            }
                break;
            default:
                break;
        }

        okButton = (Button) findViewById(R.id.button_ok);
        okButton.setOnClickListener(new AppsSelectButtonListener(this));
        cancelButton = (Button) findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(new AppsSelectCancelListener(this));

        Window window = getWindow();
        if (window != null && window.getDecorView() != null) {
            View decorView = window.getDecorView();
            // Clears the window's side padding and keeps its top and bottom padding.
            decorView.setPadding(0, decorView.getPaddingTop(), 0, decorView.getPaddingBottom());
        }
    }

    public static void startForWidget(Context context, int widgetId, int clickPosition, String broadcastAction, ArrayList apps, int selectHighLimit) {
        Intent intent = new Intent(context, AppsSelectActivity.class);
        intent.putExtra("intent_start_type", 202);
        intent.putExtra("intent_widget_id", widgetId);
        intent.putExtra("intent_widget_broadcast_receiver_action", broadcastAction);
        intent.putExtra("intent_widget_onclick_position", clickPosition);
        intent.putExtra("intent_widget_select_hight_limit", selectHighLimit);
        // The list is stored before the activity starts, and onCreate reads it back with the same
        // flag.
        FreeStyleUtils.saveAppList(context, widgetId, apps, true);
        context.startActivity(intent);
    }

    /**
     * Only valid in widget mode, since widgetApps is iterated without a null check.
     */
    protected void commitSelection() {
        ArrayList mSelectedComps = appsView.getSelectedList();
        ArrayList mSaveApps = new ArrayList();
        ArrayList mNoRepeatedApps = new ArrayList();
        // Widget entries that are still selected keep their positions. Their components are then
        // removed from the selection, so only new picks remain.
        for (Object obj1 : widgetApps) {
            FreeStyleAppInfo mAppInfo = (FreeStyleAppInfo) obj1;
            for (Object obj2 : mSelectedComps) {
                ComponentName cn = (ComponentName) obj2;
                if (cn.equals(mAppInfo.getComponentName())) {
                    mNoRepeatedApps.add(mAppInfo);
                    mSaveApps.add(cn);
                    break;
                }
            }
        }
        for (Object obj : mSaveApps) {
            mSelectedComps.remove((ComponentName) obj);
        }
        // New picks are matched against a shallow copy of the model's full app list and sorted by
        // the collator comparator.
        ArrayList mList = (ArrayList) appsView.model.allAppsList.data.clone();
        ArrayList mMatchedApps = new ArrayList();
        for (Object obj1 : mList) {
            AppInfo ai = (AppInfo) obj1;
            for (Object obj2 : mSelectedComps) {
                ComponentName cn = (ComponentName) obj2;
                if (cn.equals(ai.componentName)) {
                    mMatchedApps.add(ai);
                    break;
                }
            }
        }
        Collections.sort(mMatchedApps, LauncherModel.getCollatorComparator());
        boolean haveEmptyPosition;
        // Newly selected apps take the next free positions, starting at the clicked one
        int searchStart = 0;
        // Each placement tries slots starting at clickPosition and wraps to 0 at the limit. i only
        // counts tries, and searchStart carries that count over, so all new apps share at most
        // selectHeightLimit tries, and any app left when the tries run out is not placed. Example:
        // limit 4, clickPosition 2, an app kept at 3, and new apps A and B. A goes to slot 2. B
        // finds 3 taken, wraps to 0 and goes there, which leaves clickPosition at 1.
        for (Object obj1 : mMatchedApps) {
            AppInfo appInfo = (AppInfo) obj1;
            for (int i = searchStart; i < selectHeightLimit; i++) {
                haveEmptyPosition = true;
                for (Object object : mNoRepeatedApps) {
                    FreeStyleAppInfo obj = (FreeStyleAppInfo) object;
                    if (obj.getPosition() == clickPosition) {
                        haveEmptyPosition = false;
                        break;
                    }
                }
                if (haveEmptyPosition) {
                    mNoRepeatedApps.add(new FreeStyleAppInfo(clickPosition, appInfo.componentName));
                    clickPosition++;
                    if (clickPosition > selectHeightLimit - 1) {
                        clickPosition = 0;
                    }
                    searchStart = i + 1;
                    break;
                } else {
                    clickPosition++;
                    if (clickPosition > selectHeightLimit - 1) {
                        clickPosition = 0;
                    }
                }
            }
        }

        // Each overflow entry is appended with its original position, unless its component,
        // compared by flattened name, has already been placed.
        if (overflowApps.size() > 0) {
            for (Object obj1 : overflowApps) {
                FreeStyleAppInfo overflow = (FreeStyleAppInfo) obj1;
                haveEmptyPosition = true;
                for (Object obj2 : mNoRepeatedApps) {
                    FreeStyleAppInfo appInfo = (FreeStyleAppInfo) obj2;
                    if (TextUtils.equals(overflow.getComponentName().flattenToString(), appInfo.getComponentName().flattenToString())) {
                        haveEmptyPosition = false;
                        break;
                    }
                }
                if (haveEmptyPosition) {
                    mNoRepeatedApps.add(overflow);
                }
            }
        }

        Intent intent = new Intent();
        // The stored flag depends on the action: false for the widget-change action and true for
        // the setting-change action. Any other action saves nothing, and the broadcast carries the
        // widget id in every case.
        if (TextUtils.equals(broadcastAction, "com.teltenia.kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE")) {
            FreeStyleUtils.saveAppList(AppsSelectActivity.this, widgetId, mNoRepeatedApps, false);
            intent.setAction("com.teltenia.kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE");
        } else if (TextUtils.equals(broadcastAction, "com.teltenia.kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE")) {
            FreeStyleUtils.saveAppList(AppsSelectActivity.this, widgetId, mNoRepeatedApps, true);
            intent.setAction("com.teltenia.kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE");
        }
        intent.putExtra("intent_widget_id", widgetId);

        sendBroadcast(intent);
        finish();

    }

    /**
     * Returns the grid's selection together with the appSelType and folderId that were received,
     * then finishes.
     */
    protected void finishWithApps() {
        ArrayList selected = appsView.getSelectedList();
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("apps", selected);
        intent.putExtra("appSelType", appSelType);
        intent.putExtra("appDrawerFolderId", folderId);
        setResult(RESULT_OK, intent);
        finish();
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
}
