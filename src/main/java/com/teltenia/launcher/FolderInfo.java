/*
 * Holds a folder's items and display flags, and passes every change in contents or title to each
 * registered DragTarget in registration order. Cover, most-used and toolbox membership are not
 * stored on the object. They live in launcher-pref strings as ":id;" tokens, which computeCover,
 * applyCover, removeCover and clearData read and rewrite.
 */
package com.teltenia.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.util.ArrayList;

/**
 * A folder (itemType 2, or -4 for a special folder) and the shortcuts in it. Its open view and its
 * icon listen to it as DragTargets.
 */
public class FolderInfo extends ItemInfo {
    /**
     * This is a raw list of ShortcutInfo, kept in insertion order. A duplicate add stores the item
     * twice.
     */
    public ArrayList contents = new ArrayList();
    /**
     * Every entry is cast to DragTarget on each change, so any other type added here throws
     * ClassCastException at the next add, remove or title change.
     */
    public ArrayList listeners = new ArrayList();
    /** The icons register here: they listen beside the open folder. */
    public ArrayList folderIcons = listeners;
    public boolean opened;
    public boolean removed;
    public boolean customIcon;
    public boolean hasCustomIcon;
    public Bitmap customPreview;
    public boolean hasCustomPreview;
    public boolean hidePreview;
    public boolean usePreviewStyle = true;
    public boolean coverEnabled;
    public boolean isCover;
    public boolean isFixed;
    public boolean isGameFolder;
    public boolean mostUseFolder;
    public boolean dataPreserved;
    public boolean retainIdRecord;
    public boolean hasExtraIdRecord;
    public int styleIndex;
    public int color;
    public int iconColor;
    public int previewTint;
    public float scale = 1f;

    public FolderInfo() {
        itemType = 2;
    }

    public void add(ShortcutInfo item) {
        // The item is stored before the listeners are told, so a listener that reads contents
        // already sees it. itemsChanged then follows the per-item onItemAdded calls.
        contents.add(item);
        for (int i = 0; i < listeners.size(); i++) {
            ((DragTarget) listeners.get(i)).onItemAdded(item);
        }
        itemsChanged();
    }

    public void remove(ShortcutInfo item) {
        remove(item, false);
    }

    /**
     * The cell flag is passed unchanged to each listener's onItemRemoved. List.remove drops only
     * the first match, and listeners are told even when the item was absent.
     */
    public void remove(ShortcutInfo item, boolean cell) {
        contents.remove(item);
        for (int i = 0; i < listeners.size(); i++) {
            ((DragTarget) listeners.get(i)).onItemRemoved(item, cell);
        }
        itemsChanged();
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        for (int i = 0; i < listeners.size(); i++) {
            ((DragTarget) listeners.get(i)).onTitleChanged(title);
        }
    }

    void itemsChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            ((DragTarget) listeners.get(i)).onItemsChanged();
        }
    }

    @Override
    public void writeValues(ContentValues values) {
        super.writeValues(values);
        // A null title is stored as SQL NULL, not as the text "null".
        values.put("title", title == null ? null : title.toString());
    }

    @Override
    void clearViews() {
        // Detaches both the open view and the icons, because folderIcons is this same list.
        listeners.clear();
    }

    /**
     * Whether the folder shows as the cover of its first app: its id stands in the cover key as
     * ":id;".
     */
    public boolean computeCover(Context context, long id) {
        // Colons and semicolons wrap the id so that one id can't match inside another. For
        // example, with the key ":12;", id 1 builds ":1;" and finds no match, while id 12 matches.
        return LauncherPrefs.getFolderMakeCoverKey(context).contains(":" + id + ";");
    }

    public void applyCover(Context context, long id) {
        // The check stops a second ":id;" token from being appended when the folder is already a
        // cover.
        if (!computeCover(context, id)) {
            LauncherPrefs.setFolderMakeCoverKey(context, LauncherPrefs.getFolderMakeCoverKey(context) + ":" + id + ";");
        }
        // Setting the cover flags also turns off the preview style, and removeCover undoes both
        // together.
        isCover = coverEnabled = true;
        usePreviewStyle = false;
    }

    public void removeCover(Context context, long id) {
        // replace removes every copy of the token, and if the id is absent the key is written back
        // unchanged.
        LauncherPrefs.setFolderMakeCoverKey(context, LauncherPrefs.getFolderMakeCoverKey(context).replace(":" + id + ";", ""));
        isCover = coverEnabled = false;
        usePreviewStyle = true;
    }

    public static int computeStyleIndex(Context context, long id) {
        // The id plays no part in the result, so every folder gets the same global preview-style
        // index.
        return LauncherPrefs.getFolderPreviewStyleIndex(context);
    }

    /**
     * Removes the folder from the cover and most-used records.
     */
    public void clearData(Context context, long id) {
        removeCover(context, id);
        // This uses the same ":id;" token removal as the cover key, so an id that isn't listed
        // leaves the most-used key as it was.
        LauncherPrefs.setFolderMostUseKey(context, LauncherPrefs.getFolderMostUseKey(context).replace(":" + id + ";", ""));
    }

    public static void setToolboxFolderId(Context context, long id) {
        // This overwrites the toolbox key with a single token, so only one folder id is recorded
        // at a time.
        LauncherPrefs.setFolderToolboxKey(context, ":" + id + ";");
    }

    @Override
    public String toString() {
        return "FolderInfo(title=" + title + " " + super.toString() + ")";
    }
}
