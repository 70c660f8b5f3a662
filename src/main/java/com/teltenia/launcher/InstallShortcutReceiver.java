/*
 * Queues shortcut requests as JSON strings holding an intent URI and a name in a string set in the
 * launcher prefs. It flushes them to the desktop as soon as the workspace is loaded.
 * flushInstallQueue empties the whole queue and adds only shortcuts that aren't already present,
 * and removeFromInstallQueue drops entries whose intent targets a removed package.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Puts shortcuts asked for by other parts of the app on the desktop. Requests that come before
 * the desktop is loaded wait in a queue, kept in the launcher prefs, until the loader has run.
 */
public class InstallShortcutReceiver {
    /**
     * Each entry in this set is a JSONObject string with "intent" holding a URI from
     * Intent.toUri(0) and "name" holding the shortcut label.
     */
    private static final String QUEUE_KEY = "apps_to_install";

    public static void installShortcut(Context context, Intent data) {
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // A request with no shortcut intent is ignored and nothing is queued.
        if (intent == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("com.teltenia.launcher.prefs", 0);
        // The set returned by getStringSet must not be modified, so the code edits a copy. Because
        // it is a set, a request identical to one already queued is kept only once.
        Set<String> queue = new HashSet<>(prefs.getStringSet(QUEUE_KEY, new HashSet<String>()));
        try {
            queue.add(new JSONObject().put("intent", intent.toUri(0))
                    .put("name", data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME)).toString());
        } catch (JSONException e) {
            // If the JSON can't be built, the request is dropped and the queue is left unchanged.
            return;
        }
        // commit writes synchronously, so the entry is on disk before a flush reads it back.
        prefs.edit().putStringSet(QUEUE_KEY, queue).commit();
        // If the workspace isn't loaded yet, the entry stays queued until flushInstallQueue runs.
        if (LauncherAppState.getInstance().getModel().isWorkspaceLoaded()) {
            flushInstallQueue(context);
        }
    }

    /**
     * Adds the queued shortcuts that are not on the desktop yet.
     */
    static void flushInstallQueue(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.teltenia.launcher.prefs", 0);
        // The set is only read here, so the stored instance isn't copied.
        Set<String> queue = prefs.getStringSet(QUEUE_KEY, new HashSet<String>());
        // The key is removed before any entry is parsed, so entries that fail to parse are lost
        // rather than retried.
        prefs.edit().remove(QUEUE_KEY).commit();
        LauncherModel model = LauncherAppState.getInstance().getModel();
        // The queue is a HashSet, so shortcuts are added in no fixed order rather than in the
        // order they were requested.
        ArrayList<ItemInfo> items = new ArrayList<>();
        for (String entry : queue) {
            try {
                JSONObject json = new JSONObject(entry);
                Intent data = new Intent().putExtra(Intent.EXTRA_SHORTCUT_INTENT, Intent.parseUri(json.getString("intent"), 0))
                        .putExtra(Intent.EXTRA_SHORTCUT_NAME, json.optString("name", null));
                ShortcutInfo info = model.infoFromShortcutIntent(context, data, null);
                // A shortcut with a null title skips the duplicate check and is always added. A
                // titled one is added only if shortcutExists finds no shortcut with the same title
                // and intent.
                if (info != null && (info.title == null
                        || !LauncherModel.shortcutExists(context, info.title.toString(), info.intent))) {
                    items.add(info);
                }
            } catch (URISyntaxException | JSONException e) {
            }
        }
        if (!items.isEmpty()) {
            // Everything is added and bound in one call, and only when at least one shortcut
            // survived, so an empty flush does no model work.
            model.addAndBindWorkspaceItems(context, items, new ArrayList());
        }
    }

    /**
     * Drops the queued shortcuts that open one of the packages.
     */
    static void removeFromInstallQueue(SharedPreferences prefs, ArrayList<String> packageNames) {
        // The stored set is copied before reading, in line with the rule that a set from
        // getStringSet must not be modified.
        Set<String> queue = new HashSet<>(prefs.getStringSet(QUEUE_KEY, new HashSet<String>()));
        Set<String> kept = new HashSet<>();
        for (String entry : queue) {
            try {
                Intent intent = Intent.parseUri(new JSONObject(entry).getString("intent"), 0);
                // An explicit component takes precedence, and a package-only intent falls back to
                // getPackage. An intent with neither has a null package and is kept.
                String packageName = intent.getComponent() != null ? intent.getComponent().getPackageName()
                        : intent.getPackage();
                if (packageName != null && packageNames.contains(packageName)) {
                    continue;
                }
            } catch (URISyntaxException | JSONException e) {
            }
            kept.add(entry);
        }
        // The kept set replaces the old one in a single synchronous commit, even when no entry was
        // removed.
        prefs.edit().putStringSet(QUEUE_KEY, kept).commit();
    }
}
