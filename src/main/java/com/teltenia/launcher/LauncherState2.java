/*
 * Lists launcher UI states, including spring-loaded variants of the workspace, widgets and
 * apps-customize screens.
 */
package com.teltenia.launcher;

public enum LauncherState2 {
    NONE,
    WORKSPACE,
    APPS_CUSTOMIZE,
    APPS_CUSTOMIZE_SPRING_LOADED,
    WIDGETS,
    APPS,
    WIDGETS_SPRING_LOADED,
    WORKSPACE_SPRING_LOADED;
}
