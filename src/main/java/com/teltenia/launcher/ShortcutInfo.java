/*
 * Home screen item model built on ItemInfo. It holds the launch intent, an optional icon resource
 * and an icon bitmap loaded on demand. It can be built three ways: empty as a shortcut, from an
 * AppInfo, or from a bare ComponentName with the icon cache filling in the rest. getIcon fills the
 * bitmap through IconCache2 only when none is set. writeValues turns the item into database
 * columns, choosing between a bitmap blob and a resource reference.
 */
package com.teltenia.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An application (itemType 0) or a shortcut (itemType 1) on the home screen, the dock or in a
 * folder.
 */
public class ShortcutInfo extends ItemInfo {
    public Intent intent;
    public Intent overrideIntent;
    public boolean customIcon;
    public boolean usingFallbackIcon;
    public Intent.ShortcutIconResource iconResource;
    public ComponentName targetComponent;
    public int[] position;
    private Bitmap icon;

    public ShortcutInfo() {
        itemType = 1;
    }

    public ShortcutInfo(AppInfo info) {
        super(info);
        itemType = 0;
        title = info.title;
        // The AppInfo's intent is copied, so changes to this intent leave the app entry untouched.
        intent = new Intent(info.intent);
        targetComponent = info.componentName;
        customIcon = false;
        icon = info.iconBitmap;
    }

    public ShortcutInfo(ComponentName componentName, IconCache2 iconCache) {
        itemType = 0;
        intent = AppInfo.makeLaunchIntent(componentName);
        targetComponent = componentName;
        // The icon cache fills this item from the launch intent and the current user field.
        iconCache.fillIconInfoFromIntent(this, intent, user, false);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    /**
     * The icon is looked up only on the first call while it is null. The return value is whatever
     * icon holds afterwards, which can still be null if the cache set nothing.
     */
    public Bitmap getIcon(IconCache2 iconCache) {
        if (icon == null) {
            iconCache.fillIconInfoFromIntent(this, intent, user, false);
        }
        return icon;
    }

    public String getPackageName() {
        ComponentName component = intent == null ? null : intent.getComponent();
        // Example: an intent with component a.b/.C gives "a.b". An intent with only
        // setPackage("x.y") gives "x.y". A null intent gives null.
        return component != null ? component.getPackageName() : intent == null ? null : intent.getPackage();
    }

    public String getClassName() {
        ComponentName component = intent == null ? null : intent.getComponent();
        return component == null ? null : component.getClassName();
    }

    public String getComponentString() {
        ComponentName component = intent == null ? null : intent.getComponent();
        // Returns the empty string, not null, when there is no component, so callers can compare
        // without a null check.
        return component == null ? "" : component.flattenToString();
    }

    public String getUserString() {
        // Uses the hash code of the user handle, which getUser must supply here, or this throws.
        return String.valueOf(user.getUserHandle().hashCode());
    }

    /**
     * Writes title, intent and the icon: a custom or fallback icon as a blob (iconType 1), a
     * resource icon by name (iconType 0).
     */
    @Override
    public void writeValues(ContentValues values) {
        super.writeValues(values);
        values.put("title", title == null ? null : title.toString());
        values.put("intent", intent == null ? null : intent.toUri(0));
        // A custom icon is always written as a blob with iconType 1.
        if (customIcon) {
            values.put("iconType", 1);
            writeBitmap(values, icon);
        } else {
            // For non-custom icons the bitmap is still written unless it is the fallback one.
            // iconType stays 0, and the resource names are added only when iconResource is set.
            if (!usingFallbackIcon) {
                writeBitmap(values, icon);
            }
            values.put("iconType", 0);
            if (iconResource != null) {
                values.put("iconPackage", iconResource.packageName);
                values.put("iconResource", iconResource.resourceName);
            }
        }
    }

    @Override
    public String toString() {
        return "ShortcutInfo(title=" + title + " intent=" + intent + " " + super.toString() + ")";
    }
}
