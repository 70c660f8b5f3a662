/*
 * Builds and shows a dialog for picking a swipe-up and a swipe-down gesture action for one dock or
 * folder item. Saved choices come from a double-colon list in LauncherPrefs, grouped five entries
 * per record and matched on the item id. The current choice for each direction is held in three
 * public fields (id, action string and intent URI). Those fields are shared with the button and
 * confirm listeners built at the end of showDialog. A call to markRestoring before showDialog
 * keeps the fields as they are instead of reloading them from prefs.
 */
package com.teltenia.launcher;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.GestureActions;

import java.net.URISyntaxException;

public class AppChooserHost {
    Launcher launcher;
    ItemInfo item;

    private LayoutInflater inflater;
    public Button swipeUpButton;
    public Button swipeDownButton;
    /**
     * Built in showDialog; the label updaters do nothing while it is still null.
     */
    private ArrayAdapter actionAdapter;
    AlertDialog dialog;
    public int upActionId = 0;
    public int downActionId = 0;
    public String upAction = null;
    public String downAction = null;
    public String upIntentUri = null;
    public String downIntentUri = null;
    /**
     * Set by markRestoring and cleared at the end of each showDialog, so it affects only the next
     * opening of the dialog.
     */
    private boolean restoring = false;

    public AppChooserHost(Launcher launcher, ItemInfo item) {
        this.launcher = launcher;
        this.item = item;
        this.inflater = (LayoutInflater)this.launcher.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Unlike the up label, a null label here is set on the button as is, with no fallback to entry
     * 0.
     */
    public void updateDownLabel(int selectActionId) {
        if (actionAdapter != null) {
            CharSequence id = this.getActionLabel(selectActionId, false);
            swipeDownButton.setText(id);
        }
    }

    public void updateUpLabel(int selectActionId) {
        if (actionAdapter != null) {
            CharSequence id = this.getActionLabel(selectActionId, true);
            if (id != null) {
                swipeUpButton.setText(id);
            } else {
                // A missing label falls back to entry 0, which is read directly from the adapter.
                this.updateUpLabel(0);
            }
        }
    }

    /**
     * Resolves the button text for an action id using the stored action and intent URI of the
     * given direction. Id 7 takes the "shortcut_extra_name" extra from the parsed intent URI. Id 6
     * takes the third semicolon-separated field of the action string. Every other id, or a case
     * that has no such value, uses the adapter's entry at that index.
     */
    private CharSequence getActionLabel(int selectActionId, boolean upPosition) {
        String action;
        String intentUri;
        if (upPosition) {
            action = this.upAction;
            intentUri = this.upIntentUri;
        } else {
            action = this.downAction;
            intentUri = this.downIntentUri;
        }

        if (selectActionId == 7) {
            String name = null;
            try {
                Intent intent = Intent.parseUri(intentUri, 0);
                name = intent.getStringExtra("shortcut_extra_name");
                if (name == null) {
                    return (CharSequence) this.actionAdapter.getItem(selectActionId);
                }
            } catch (URISyntaxException e) {
                try {
                    return (CharSequence) this.actionAdapter.getItem(selectActionId);
                } catch (IndexOutOfBoundsException ex) {
                }
            }
            return name;
        } else if (selectActionId == 6) {
            String[] ai = GestureActions.splitSemicolon(action);
            if (ai != null) {
                // Example: action "a;b;Open" gives the label "Open", provided splitSemicolon
                // returns the three fields.
                return ai[2];
            }
        }

        return (CharSequence) this.actionAdapter.getItem(selectActionId);
    }

    public ComponentName getComponent() {
        // Only shortcut items have an intent to read. Folders and any other item type yield null.
        if (this.item != null && this.item instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo)this.item;
            return info.intent.getComponent();
        } else {
            return null;
        }
    }

    public void markRestoring() {
        this.restoring = true;
    }

    public void showDialog() {
        ViewGroup mylayout = (ViewGroup)this.inflater.inflate(R.layout.dialog_guestures_dock, null);
        AlertDialog.Builder adb = new AlertDialog.Builder(this.launcher, R.style.HoloLightAlertDialog);
        adb.setView(mylayout);
        if (this.item instanceof FolderInfo) {
            if (this.item.title != null && !this.item.title.equals("")) {
                adb.setTitle(this.item.title);
            } else {
                adb.setTitle(R.string.folder_gestures);
            }
        } else if (this.item.title != null && !this.item.title.equals("")) {
            adb.setTitle(this.item.title);
        } else {
            adb.setTitle(R.string.dock_gestures);
        }

        this.swipeUpButton = (Button)mylayout.findViewById(R.id.dockSwipeUpSpinner);
        this.swipeDownButton = (Button)mylayout.findViewById(R.id.dockSwipeDownSpinner);
        // The adapter must exist before any label update below, because both updaters are no-ops
        // without it.
        this.actionAdapter = ArrayAdapter.createFromResource(this.launcher, R.array.pref_guesture_action_entries, android.R.layout.simple_spinner_item);
        String[] actions = GestureActions.splitDoubleColon(LauncherPrefs.getDockAppUpAndDown(this.launcher));
        if (!this.restoring) {
            this.upActionId = 0;
            this.downActionId = 0;
            // Defaults used when no stored record matches this item: action 0, the action string
            // "null_string", and an intent URI for the Launcher activity.
            this.upAction = "null_string";
            this.downAction = "null_string";
            this.upIntentUri = (new Intent(this.launcher, Launcher.class)).toURI();
            this.downIntentUri = (new Intent(this.launcher, Launcher.class)).toURI();
            if (actions != null) {
                // Records are keyed by the item id in decimal text, e.g. id 12 matches records
                // whose first field is "12".
                String i = (new StringBuilder()).append("").append(this.item.id).toString();
                if (i != null) {
                    // Labels are reset to entry 0 first, so a direction with no stored record
                    // still shows a label.
                    this.updateUpLabel(0);
                    this.updateDownLabel(0);

                    // Entries are stored in groups of five: item id, direction, action id, action, intent uri
                    for(int i1 = 0; i1 < actions.length; i1 += 5) {
                        if (actions[i1].equals(i)) {
                            int action = GestureActions.parseActionId(actions[i1 + 2]);
                            // An action id that parseActionId cannot read (-1) is treated as
                            // action 0.
                            if (action == -1) {
                                action = 0;
                            }

                            // Direction "3" means swipe up and "4" means swipe down. Records with
                            // any other direction are skipped. If one item has several records for
                            // the same direction, the last one wins.
                            if (actions[i1 + 1].equals("3")) {
                                this.upActionId = action;
                                this.upAction = actions[i1 + 3];
                                this.upIntentUri = actions[i1 + 4];
                                this.updateUpLabel(action);
                            } else if (actions[i1 + 1].equals("4")) {
                                this.downActionId = action;
                                this.downAction = actions[i1 + 3];
                                this.downIntentUri = actions[i1 + 4];
                                this.updateDownLabel(action);
                            }
                        }
                    }
                }
            } else {
                this.updateUpLabel(0);
                this.updateDownLabel(0);
            }
        } else {
            this.updateUpLabel(this.upActionId);
            this.updateDownLabel(this.downActionId);
        }

        // Cleared here so that a later opening reloads from prefs unless markRestoring is called
        // again.
        this.restoring = false;
        this.swipeUpButton.setOnClickListener(new AppChooserClickListener(this));
        this.swipeDownButton.setOnClickListener(new AppChooserClickListener2(this));
        adb.setNegativeButton(R.string.cancel, new DialogClickHandler(this));
        // The confirm handler gets the parsed prefs array, which may be null when nothing is
        // stored.
        adb.setPositiveButton(R.string.confirm, new ConfirmSaveListener(this, actions));
        this.dialog = adb.create();
        this.dialog.show();
    }
}
