/*
 * Saves a dock item's swipe-up and swipe-down actions when the dialog is confirmed. params is a
 * flat list of five-field groups: item id, direction code, action id, action, intent URI. onClick
 * drops the groups for this item and joins the rest with "::". writeSettings then adds two fresh
 * groups built from dialogState, stores the string and the enabled flag, and onClick finally asks
 * the launcher to refresh its dock gestures.
 */
package com.teltenia.launcher;

import android.content.DialogInterface;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.util.ArrayList;
import java.util.List;

class ConfirmSaveListener implements DialogInterface.OnClickListener {
    final AppChooserHost dialogState;
    final String[] params;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The item id is the key used to find earlier up and down entries for the same dock item.
        ItemInfo item = dialogState.item;
        if (params != null) {
            List<String> list = new ArrayList<String>();
            String str = "" + item.id;
            int i = 0;
            // The first pass collects the start index of each group with this item's id and
            // direction "3" (up) or "4" (down), so the second pass can skip those groups.
            while (i < params.length) {
                if (params[i].equals(str)) {
                    if (params[i+1].equals("3")) {
                        list.add(i + "");
                    } else if (params[i+1].equals("4")) {
                        list.add(i + "");
                    }
                }
                i+=5;
            }
            StringBuffer buffer = new StringBuffer();
            // The flag is cleared before rebuilding so that only the kept groups and the new pair
            // can set it again.
            Launcher.dockUpDownEnabled = false;
            i = 0;
            while (i < params.length) {
                Boolean b = false;
                for (int j = 0; j < list.size(); j++) {
                    if (((String)list.get(j)).equals(i + "")) {
                        b = true;
                    }
                }
                // A kept group turns the flag on when its action id is not "0". For example, with
                // params {"7","3","2","a","u","9","4","0","b","v"} and item id 7, group 0 is
                // dropped and group 5 is kept as "9::4::0::b::v::" without setting the flag.
                if (!b && params.length >= 5) {
                    if (!params[i+2].equals("0")) {
                        Launcher.dockUpDownEnabled = true;
                    }
                    buffer.append(params[i]).append("::");
                    buffer.append(params[i+1]).append("::");
                    buffer.append(params[i+2]).append("::");
                    buffer.append(params[i+3]).append("::");
                    buffer.append(params[i+4]).append("::");
                }
                i += 5;
            }
            writeSettings(buffer);
        } else {
            writeSettings(new StringBuffer());
        }
        dialogState.launcher.refreshDockGestures();
    }

    ConfirmSaveListener(AppChooserHost dialogState, String[] params) {
        this.dialogState = dialogState;
        this.params = params;
    }

    private void writeSettings(StringBuffer buffer) {
        // A non-zero up or down action id for this item turns the feature on, even if no other
        // stored group had one.
        if (dialogState.upActionId != 0 || dialogState.downActionId != 0) {
            Launcher.dockUpDownEnabled = true;
        }
        if (Launcher.dockUpDownEnabled) {
            LauncherPrefs.setDockAppUpAndDownEnabled(dialogState.launcher, true);
        } else {
            LauncherPrefs.setDockAppUpAndDownEnabled(dialogState.launcher, false);
        }
        // The new pair is appended after the kept groups in the same five-field "::" layout: item
        // id, 3 or 4, action id, action, intent URI.
        buffer.append(dialogState.item.id).append("::");
        buffer.append(3).append("::");
        buffer.append(dialogState.upActionId).append("::");
        buffer.append(dialogState.upAction).append("::");
        buffer.append(dialogState.upIntentUri).append("::");
        buffer.append(dialogState.item.id).append("::");
        buffer.append(4).append("::");
        buffer.append(dialogState.downActionId).append("::");
        buffer.append(dialogState.downAction).append("::");
        buffer.append(dialogState.downIntentUri).append("::");
        String str = buffer.toString();
        LauncherPrefs.setDockAppUpAndDown(dialogState.launcher, str);
    }
}
