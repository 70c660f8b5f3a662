/*
 * Builds a shortcut description as an intent carrying three extras: the launch intent, the name
 * read from the string resource, and the icon resource. The launch intent targets targetActivity
 * and, when a uri is given, carries a data URI under the app's own scheme. Any exception while
 * building leaves intent null. pending always starts false.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

class ShortcutEntry {
    private Context context;
    int iconRes;
    Intent intent;
    boolean pending;
    int nameRes;

    public ShortcutEntry(ShortcutActivity shortcutActivity, Context context, Class<?> targetActivity, int iconResId, String uri, int name) {
        Intent intent = null;
        this.context = context;
        this.iconRes = iconResId;
        this.nameRes = name;
        try {
            Intent launchIntent = new Intent(this.context, targetActivity);
            Intent.ShortcutIconResource icons = Intent.ShortcutIconResource.fromContext(this.context, iconResId);
            intent = new Intent();
            if (uri != null) {
                // For example, uri "x" becomes the scheme followed by "://x".
                launchIntent.setData(Uri.parse("com.teltenia.launcher.coom://" + uri));
            }
            intent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
            intent.putExtra("android.intent.extra.shortcut.NAME", this.context.getString(name));
            intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", icons);
        } catch (Exception ignored) {
        }
        this.intent = intent;
        this.pending = false;
    }

    public ShortcutEntry(ShortcutActivity shortcutActivity, Context context, int iconResId, String uri, int name) {
        // Uses Launcher as the target activity.
        this(shortcutActivity, context, Launcher.class, iconResId, uri, name);
    }
}
