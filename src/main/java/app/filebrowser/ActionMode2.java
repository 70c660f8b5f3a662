/*
 * Enumerates the two browsing modes, View and Pick, that FileBrowser.setMode accepts.
 */
package app.filebrowser;

public enum ActionMode2 {
	View,
	Pick,
}
