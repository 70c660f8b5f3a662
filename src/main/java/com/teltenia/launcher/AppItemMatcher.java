/*
 * A single-method test for model items; because the parent is passed too, one matcher can treat
 * items inside folders differently from items placed directly.
 */
package com.teltenia.launcher;

import android.content.ComponentName;

/**
 * Picks items of the model by their component; parent is the folder holding info, or null.
 */
interface AppItemMatcher {
    boolean matches(ItemInfo parent, ItemInfo info, ComponentName componentName);
}
