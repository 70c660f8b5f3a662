/*
 * Declares no members, so implementing it only gives a class this type.
 */
package com.teltenia.launcher;

public interface LauncherMarker {
}
