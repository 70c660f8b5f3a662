/*
 * Shared base of the settings pages. Its onCreate reads the Prime state and every grid size from
 * LauncherPrefs once, so subclasses must call super.onCreate before using isCharge or mProfile.
 */
package com.teltenia.launcher.setting.fragment;

import android.os.Bundle;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.AppLaunchUtils;

/**
 * Base of the settings pages: whether the user has Prime (isCharge; pages mark pro entries
 * without it) and the grid sizes that the pages show and edit (mProfile), read from LauncherPrefs
 * when the page is made.
 */
public class SettingPreFragment extends BasePreFragment {
    /** True when Prime is active. */
    public boolean isCharge;
    /**
     * Filled only in onCreate. Changes a page makes to it are not written back here.
     */
    public GridProfile mProfile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is read after super.onCreate, so BasePreFragment must set it there.
        isCharge = AppLaunchUtils.isPrimeActive(mContext);
        mProfile = new GridProfile();
        mProfile.numRows = LauncherPrefs.getDesktopGridRowSize(mContext);
        mProfile.numColumns = LauncherPrefs.getDesktopGridColumnSize(mContext);
        // The dock count comes from the stored default count.
        mProfile.numHotseatIcons = LauncherPrefs.getDockIconCountDefault(mContext);
        mProfile.drawerPortraitRows = LauncherPrefs.getDrawerGridRowSize(mContext);
        mProfile.drawerPortraitColumns = LauncherPrefs.getDrawerGridColumnSize(mContext);
        mProfile.drawerLandscapeRows = LauncherPrefs.getDrawerLandscapeGridRowSize(mContext);
        mProfile.drawerLandscapeColumns = LauncherPrefs.getDrawerLandscapeGridColumnSize(mContext);
        mProfile.folderNumRows = LauncherPrefs.getMaxFolderGridRow(mContext);
        mProfile.folderNumColumns = LauncherPrefs.getMaxFolderGridColumn(mContext);
    }

    /** The grid sizes of the desktop, dock, drawer and folders, as the settings pages hold them. */
    public static class GridProfile {
        /**
         * A plain holder with no checks, so any range rules are kept by the pages that edit it.
         */
        public int numRows;
        public int numColumns;
        public int numHotseatIcons;
        public int drawerPortraitRows;
        public int drawerPortraitColumns;
        public int drawerLandscapeRows;
        public int drawerLandscapeColumns;
        public int folderNumRows;
        public int folderNumColumns;
    }
}
