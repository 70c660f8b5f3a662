/*
 * Empty interface that adds no members.
 */
package com.teltenia.launcher;

public interface LauncherMarkerInterface {
}
