/*
 * Takes raw ArrayList and HashMap types, so element types are not checked when compiling, and
 * implementers must cast what they receive. The two update overloads differ only by the page
 * argument.
 */
package com.teltenia.launcher;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the model binds its items and apps to, on the main thread. The home activity implements it.
 */
public interface Callbacks {
    /**
     * Asks whether the load waits for the activity to resume; false lets the model reload now.
     */
    boolean setLoadOnResume();

    /**
     * Binding of the workspace starts.
     */
    void update();

    /**
     * Binds shortcuts and folders of the desktop and the dock.
     */
    void bindItems(ArrayList items);

    /**
     * Binds the folders, by id.
     */
    void dispatchMap(HashMap folders);

    void dispatchAppWidget(LauncherAppWidgetInfo widget);

    /**
     * Binding of the workspace is done; page is the page that was bound first.
     */
    void update(int page);

    /**
     * CallbacksTask passes a copy of the model's app list here, so the receiver may keep it
     * without seeing later changes to the model's own list.
     */
    void bindAllApplications(ArrayList apps);

    /**
     * Apps of the drawer changed: with packages given, apps of those packages left (removed: the
     * packages themselves went), else apps were added or updated.
     */
    void bindAppsUpdated(ArrayList packages, ArrayList apps, boolean removed);

    /**
     * A package update has been bound.
     */
    void notifyChanged();

    void onAppsChanged();
}
