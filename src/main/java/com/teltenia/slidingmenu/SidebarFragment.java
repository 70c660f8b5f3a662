/*
 * Shows the sidebar as a ListFragment whose rows are container views that share one
 * SidebarHandler. onCreate must run first to create containerList and take the activity as
 * context. onCreateView adds a settings container to the list layout. onActivityCreated fills the
 * list with shortcut, popular-app, cleanup and favorite containers in that order and attaches the
 * adapter. The loading helpers and onDestroy forward to every container.
 */
package com.teltenia.slidingmenu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.ListFragment;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SidebarFragment extends ListFragment {
    List containerList;
    Context context;
    private SidebarAdapter adapter = null;
    private boolean isLandscape = false;
    /**
     * Passed to every container, so all their messages reach SidebarHandler.
     */
    private Handler handler = new SidebarHandler(SidebarFragment.this);
    FavoriteAppContainerView favoriteContainer;

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The sidebar style preference picks the cleanup padding and is passed to the favorite
        // container.
        boolean fullScreen = TextUtils.equals(LauncherPrefs.getSidebarStyle(context), "full screen");

        favoriteContainer = new FavoriteAppContainerView(context, handler, true, fullScreen);
        ShortcutContainerView shortcutContainer = new ShortcutContainerView(context, handler);
        PopularAppContainerView popularContainer = new PopularAppContainerView(context, handler);

        CleanupToolView cleanupView = new CleanupToolView(context);
        int paddingLeft;
        int paddingTop;
        int paddingRight;
        int paddingBottom;
        // Only the left and right padding differ between the styles; top and bottom use the same
        // dimensions.
        if (fullScreen) {
            paddingLeft = getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left);
            paddingTop = getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top);
            paddingRight = getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right);
            paddingBottom = getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom);
        } else {
            paddingLeft = getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left_not_full_screen);
            paddingTop = getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top);
            paddingRight = getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right_not_full_screen);
            paddingBottom = getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom);
        }

        cleanupView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // The add order is the row order SidebarAdapter shows.
        containerList.add(shortcutContainer);
        containerList.add(popularContainer);
        containerList.add(cleanupView);
        containerList.add(favoriteContainer);
        adapter = new SidebarAdapter(SidebarFragment.this);
        setListAdapter(adapter);
        // Read only here, so refreshAdapter uses the orientation from when the fragment was
        // created.
        isLandscape = context.getResources().getConfiguration().orientation == 2;
        refreshAdapter();
        getListView().setDivider(getResources().getDrawable(R.color.sidebar_divider));
        getListView().setDividerHeight(1);
    }

    /**
     * In landscape, creates the adapter if it is missing and notifies it; in portrait, does
     * nothing.
     */
    public void refreshAdapter() {
        if (isLandscape) {
            if (adapter == null) {
                adapter = new SidebarAdapter(SidebarFragment.this);
            }

            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Calls stopLoading on every container; the list is null only before onCreate.
     */
    public void refreshContainers() {
        if (containerList != null) {
            Iterator iterator = containerList.iterator();

            while (iterator.hasNext()) {
                BaseContainer container = (BaseContainer) iterator.next();
                container.stopLoading();
            }
        }

    }

    /**
     * Calls startLoading on every container.
     */
    public void notifyContainersShown() {
        if (containerList != null) {
            Iterator iterator = containerList.iterator();

            while (iterator.hasNext()) {
                BaseContainer container = (BaseContainer) iterator.next();
                container.startLoading();
            }
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        containerList = new ArrayList();
        context = getActivity();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.list, null);
        SidebarSettingsContainerView settingsContainer = new SidebarSettingsContainerView(context, handler, true, true);
        layout.addView(settingsContainer);
        return layout;
    }

    /**
     * Calls onShow on each container at destruction; for PopularAppContainerView, that releases
     * the shared camera and unregisters its receiver.
     */
    public void onDestroy() {
        super.onDestroy();
        Iterator iterator;
        if (containerList != null) {
            iterator = containerList.iterator();

            while (iterator.hasNext()) {
                BaseContainer container = (BaseContainer) iterator.next();
                container.onShow();
            }
        }

    }

    /**
     * Stores nothing in outState; the containers are rebuilt in onActivityCreated.
     */
    public void onSaveInstanceState(Bundle outState) {
    }
}
