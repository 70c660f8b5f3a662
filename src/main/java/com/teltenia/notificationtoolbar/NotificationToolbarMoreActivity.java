/*
 * Screen for choosing which entries fill the five notification toolbar slots, plus toolbar
 * options. onCreate builds one list from eight built-in pseudo-entries followed by the launcher
 * model's apps. It parses the saved semicolon-separated slot order, finds each stored key in that
 * list and passes the match and its position to ToolbarTabs. It then gives every slot's ListView
 * the same TabAdapter over that list. Each ListView is tagged with its slot tag; ItemClick reads
 * that tag back to choose which tab to relabel and records the choice in tabAssignments.
 */
package com.teltenia.notificationtoolbar;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.material.widget.Switch;
import com.example.search.utils.AppUtils;
import com.teltenia.launcher.AppInfo;
import com.teltenia.launcher.FeatureFlags;
import com.teltenia.launcher.LauncherAppState;
import com.teltenia.launcher.LauncherModel;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import stats.tracking.events.ActivityTracker;

public class NotificationToolbarMoreActivity extends Activity
{

    Context context;

    /**
     * Holds one child per slot in slot order; ItemClick relabels child 0 to 4.
     */
    ViewGroup tabContainer;

    private View contentView;
    private ListView tabList1;
    private ListView tabList2;
    private ListView tabList3;
    private ListView tabList4;
    private ListView tabList5;

    private TabAdapter tabAdapter;
    /**
     * Shared by the adapter and ToolbarTabs; the positions passed to ToolbarTabs refer to this
     * list's order.
     */
    private ArrayList appInfos;

    public static String enableChangeAction = "com.teltenia.launcher.ACTION_NOTIFICATION_TOOLBAR_ENABLE_CHANGE";
    /**
     * Semicolon-terminated; split(";") drops the trailing empty entry, so this yields five keys.
     */
    public static String defaultTabOrder = "TAB_TORCH;TAB_CPU;TAB_BATTERY;TAB_CLEANER;TAB_BOOST;";
    public static String allAppsTab = "TAB_ALL_APPS";

    /**
     * Stored as AppInfo.key on the built-in entries; torchTab through boostTab also tag the five
     * slots, whatever entry a slot holds.
     */
    public static String wifiTab = "TAB_WIFI";
    public static String dataTab = "TAB_DATA";
    public static String torchTab = "TAB_TORCH";
    public static String cpuTab = "TAB_CPU";
    public static String batteryTab = "TAB_BATTERY";
    public static String cleanerTab = "TAB_CLEANER";
    public static String boostTab = "TAB_BOOST";

    /**
     * Maps a slot tag to the key or the short component name of the entry chosen for that slot;
     * filled in onCreate and updated by ItemClick.
     */
    HashMap tabAssignments;

    /**
     * Position of the saved background, preselected in showBackgroundDialog.
     */
    int backgroundIndex;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        context = NotificationToolbarMoreActivity.this;

        String[] tabs;

        contentView = LayoutInflater.from( context ).inflate( R.layout.notification_toolbar_more, null );

        tabContainer = (ViewGroup) contentView.findViewById( R.id.notification_tabs );

        String name = LauncherPrefs.getNotificationToolbarBackground(context);
        // Compared with the same strings that showBackgroundDialog offers; any other value keeps
        // the layout's own background.
        if (name.equals(getResources().getString(R.string.toolbar_background_black))) {
            tabContainer.setBackgroundColor(getResources().getColor(
                    R.color.notification_toolbar_bg_black));
        } else if (name.equals(getResources().getString(R.string.toolbar_background_white))) {
            tabContainer.setBackgroundColor(getResources().getColor(
                    R.color.notification_toolbar_bg_white));
        }

        ViewPager viewpager = (ViewPager) contentView.findViewById( R.id.pager );

        int pageMargin = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        viewpager.setPageMargin( pageMargin );

        ToolbarTabs tabs1 = new ToolbarTabs( context, tabContainer, viewpager );

        // A clone is sorted so the model's list stays untouched; sorting before the addTab calls
        // keeps the built-in entries at the front.
        appInfos = (ArrayList) LauncherAppState.getInstance().getModel().allAppsList.data.clone();
        Collections.sort(appInfos, LauncherModel.getCollatorComparator());

        // Each addTab inserts at position 0, so the order ends up reversed: all-apps at 0, torch
        // 1, cpu 2, battery 3, cleaner 4, boost 5, data 6, wifi 7, then the sorted apps.
        addTab( R.drawable.notification_toolbar_wifi_on_icon, R.string.switcher_wifi           , wifiTab     );
        addTab( R.drawable.notification_toolbar_data_icon   , R.string.kk_switch_apnswitch,  dataTab    );
        addTab( R.drawable.notification_toolbar_boost_icon ,R.string.kk_switch_boost , boostTab);
        addTab( R.drawable.notification_toolbar_cleaner_icon, R.string.kk_switch_cleaner , cleanerTab );
        addTab( R.drawable.notification_toolbar_battery_icon_full, R.string.kk_switch_battery, batteryTab );
        addTab( R.drawable.notification_toolbar_cpu_icon, R.string.kk_switch_cpu  , cpuTab        );
        addTab( R.drawable.switch_flash_light_state_on, R.string.kk_switch_torch , torchTab      );
        addTab( R.drawable.tool_app_light, R.string.kk_switch_all_apps, allAppsTab    );

        tabAssignments = new HashMap(  );



        // split never returns null; an empty preference gives a single empty entry.
        tabs = LauncherPrefs.getNotificationToolbarMore(context).split(";");

        if (tabs != null && tabs.length > 0)
        {
            for (int i = 0; i < tabs.length; i++)
            {
                int tabListId = R.id.notification_tabs1;

                String tabOrbId = NotificationToolbarMoreActivity.torchTab;
                AppInfo tabInfo = null;
                int index = 0;

                // Linear search: an entry with a key is matched only on that key, and an entry
                // without one on its short component name, such as com.example/.Main.
                for ( ; index < appInfos.size(); index++ )
                {
                    AppInfo app = (AppInfo) appInfos.get( index );

                    if (app != null)
                    {
                        if (app.key != null)
                        {
                            if (TextUtils.equals(app.key, tabs[i]))
                            {
                                tabInfo = app;
                                break;
                            }
                        }
                        else if (app.componentName != null)
                        {
                            if (TextUtils.equals(app.componentName.flattenToShortString(), tabs[i]))
                            {
                                tabInfo = app;
                                break;
                            }
                        }
                    }
                }

                // No matching app: fall back to the first position
                if( tabInfo == null )
                {
                    // When nothing matches, the loop leaves index at appInfos.size(), past the
                    // end; tabInfo stays null and is still passed on.
                    index = 0;
                }

                // The slot comes from the position in the stored order, not from the key: a stored
                // order of TAB_CPU;TAB_TORCH puts the cpu entry in the slot tagged torchTab.
                if( i == 0 )
                {
                    tabOrbId  = NotificationToolbarMoreActivity.torchTab;
                    tabListId = R.id.notification_tabs1;
                }
                else if( i == 1 )
                {
                    tabOrbId  = cpuTab;
                    tabListId = R.id.notification_tabs2;
                }
                else if( i == 2 )
                {
                    tabOrbId  = batteryTab;
                    tabListId = R.id.notification_tabs3;
                }
                else if( i == 3 )
                {
                    tabOrbId  = NotificationToolbarMoreActivity.cleanerTab;
                    tabListId = R.id.notification_tabs4;
                }
                else if( i == 4 )
                {
                    tabOrbId  = boostTab;
                    tabListId = R.id.notification_tabs5;
                } else if ( i > 4) {
                    // Only the first five stored entries are used.
                    break;
                }

                // For TAB_TORCH at position 0 this passes the torch entry, list notification_tabs1
                // and index 1.
                tabs1.addTab( tabInfo, tabListId, index );

                // The raw stored string is recorded, so an unmatched key is kept as it is.
                tabAssignments.put( tabOrbId, tabs[i] );
            }
        }

        ViewGroup tabsContainer = tabContainer;
        View rootView           = contentView;

        setupSwitches( rootView, tabsContainer );


        if( tabAdapter == null )
        {
            // One adapter serves all five lists, so a single notifyDataSetChanged refreshes them
            // all.
            tabAdapter = new TabAdapter( NotificationToolbarMoreActivity.this, appInfos,  null );
        }

        if( tabAdapter != null )
        {
            tabList1 = (ListView) contentView.findViewById( R.id.notification_tabs1 );

            if( tabList1 != null )
            {
                tabList1.setDividerHeight( 0 );
                // This tag is the slot identity that ItemClick reads from a row's parent.
                tabList1.setTag( NotificationToolbarMoreActivity.torchTab );
                tabList1.setAdapter( tabAdapter );
            }

            tabList2 = (ListView) contentView.findViewById( R.id.notification_tabs2 );

            if( tabList2 != null )
            {
                tabList2.setDividerHeight( 0 );
                tabList2.setTag( cpuTab );
                tabList2.setAdapter( tabAdapter );
            }

            tabList3 = (ListView) contentView.findViewById( R.id.notification_tabs3 );

            if( tabList3 != null )
            {
                tabList3.setDividerHeight( 0 );
                tabList3.setTag( batteryTab );
                tabList3.setAdapter( tabAdapter );
            }

            tabList4 = (ListView) contentView.findViewById( R.id.notification_tabs4 );

            if( tabList4 != null )
            {
                tabList4.setDividerHeight( 0 );
                tabList4.setTag( NotificationToolbarMoreActivity.cleanerTab );
                tabList4.setAdapter( tabAdapter );
            }

            tabList5 = (ListView) contentView.findViewById( R.id.notification_tabs5 );

            if( tabList5 != null )
            {
                tabList5.setDividerHeight( 0 );
                tabList5.setTag( boostTab );
                tabList5.setAdapter( tabAdapter );
            }
        }



        tabs1.restoreScrollPositions();

        setContentView( contentView );

        int color = ContextCompat.getColor(this, R.color.colorPrimary);
        if( color == Color.WHITE )
        {
            color = ContextCompat.getColor(this, R.color.colorPrimary);
        }

        AppUtils.setStatusBarColor(this, color);

        ActionBar bar = getActionBar();

        if( bar != null )
        {
            bar.setBackgroundDrawable( new ColorDrawable( ContextCompat.getColor(this, R.color.colorPrimary)));
        }

        backgroundIndex = LauncherPrefs.getNotificationToolbarBackgroundIndex( context );
    }


    /**
     * Builds a pseudo entry with an icon, a label and a key but no component; the slot search and
     * ItemClick use the key to tell it from an app. appInfos must be assigned before this runs.
     */
    private void addTab( int tabDrawable, int lableResId, String tabTag )
    {
        String tool = tabTag;

        AppInfo app = new AppInfo();

        app.iconBitmap = FeatureFlags.createIconBitmap( context.getResources().getDrawable( tabDrawable ), context );
        app.title = context.getResources().getString( lableResId );
        app.key   = tool;

        appInfos.add( 0, app );
    }


    private void setupSwitches( final View rootView, final ViewGroup tabsContainer )
    {
        Switch fabSwitch = (Switch) rootView.findViewById( R.id.enable_notification_toolbar);

        if( fabSwitch != null )
        {
            // The switch starts from the saved enabled state; it and the three clickable views
            // each get a listener constructed with this activity.
            fabSwitch.setChecked( LauncherPrefs.isNotificationToolbarEnabled( context ));

            fabSwitch.setOnCheckedChangeListener( new SwitchListener( this ));
        }

        Button doneButton = (Button) rootView.findViewById( R.id.done );

        doneButton.setOnClickListener( new DoneClickListener( this ));

        Button cancelButton = (Button) rootView.findViewById( R.id.cancel );

        cancelButton.setOnClickListener( new CancelClickListener( this ));

        LinearLayout backgroundLayout = (LinearLayout) rootView.findViewById( R.id.toolbar_background );

        backgroundLayout.setOnClickListener( new BackgroundClickListener( this ));
    }


    public static void start( Context context )
    {
        Intent intent = new Intent( context, NotificationToolbarMoreActivity.class );

        // NEW_TASK is needed when the given context is not an Activity, such as an application or
        // service context.
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        context.startActivity( intent );
    }


    final void showBackgroundDialog( final Context context )
    {
        // Position 0 is black and 1 is white; backgroundIndex is used as the preselected position
        // in this array.
        final String[] options = { getResources().getString( R.string.toolbar_background_black ),
                getResources().getString( R.string.toolbar_background_white                 )};

        lib.dialogs.core.DialogBuilder dialogBuilder = new lib.dialogs.core.DialogBuilder( context );

        dialogBuilder.theme( lib.dialogs.core.Theme.LIGHT );
        dialogBuilder.title( R.string.toolbar_background );
        dialogBuilder.items( options );
        dialogBuilder.itemsGravity( lib.dialogs.core.GravityEnum.START );
        dialogBuilder.itemsCallbackSingleChoice( backgroundIndex, new BackgroundChoiceListener( this, context ));

        dialogBuilder.show();
    }


    public void ItemClick(View v)
    {
        // For a view whose parent is one of the tagged lists, this is that list's slot tag; it
        // maps to tab child 0 to 4. An unknown or missing tag falls to 0. Example: a row in
        // notification_tabs3 has parent tag TAB_BATTERY, so tab child 2 is relabelled.
        String tabId = (String) ((View)v.getParent()).getTag();

        int index = 0;

        if(TextUtils.equals(tabId, torchTab))
        {
            index = 0;
        }
        else if(TextUtils.equals(tabId, cpuTab))
        {
            index = 1;
        }
        else if(TextUtils.equals(tabId, batteryTab))
        {
            index = 2;
        }
        else if(TextUtils.equals(tabId, NotificationToolbarMoreActivity.cleanerTab))
        {
            index = 3;
        }
        else if(TextUtils.equals(tabId, boostTab))
        {
            index = 4;
        }

        ViewGroup tabContainer = (ViewGroup) contentView.findViewById( R.id.notification_tabs );
        View tab               = tabContainer.getChildAt(index);
        // The clicked view's own tag must hold its AppInfo; if the tag or the tab is missing
        // nothing changes, but the lists are still refreshed.
        AppInfo appInfo = (AppInfo) ((View)v).getTag();

        if( tab != null && appInfo != null )
        {
            TextView labelText = (TextView) tab.findViewById( R.id.tab_text );
            labelText.setText( appInfo.title );

            ImageView labelIcon = (ImageView) tab.findViewById( R.id.tab_icon );
            labelIcon.setImageBitmap( appInfo.iconBitmap );

            String value = null;

            // Built-in entries are saved by key and apps by short component name, the same forms
            // the search in onCreate matches.
            if( appInfo.key != null )
            {
                value = appInfo.key;
            }
            else
            {
                value = appInfo.componentName.flattenToShortString();
            }


            tabAssignments.put( tabId, value );
        }

        if( tabAdapter != null )
        {
            tabAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Each pause is reported to the tracker, paired with the report in onResume.
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }
}
