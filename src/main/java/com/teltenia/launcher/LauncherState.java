/*
 * Names the two workspace modes, NORMAL and OVERVIEW, as plain constants with no data.
 */
package com.teltenia.launcher;

/**
 * The state of the workspace: normal paging, or the overview of its screens.
 */
public enum LauncherState {
    NORMAL,
    OVERVIEW;
}
