/*
 * Key that pairs a component name with a user for hash-based maps and sets. The hash is computed
 * once in the constructor from both fields, and equality compares the same two fields.
 */
package com.teltenia.launcher.util;

import android.content.ComponentName;

import java.util.Arrays;

public class ComponentKey {
    private final int hash;

    public final ComponentName componentName;
    public final com.teltenia.launcher.compat.UserCompat user;

    public ComponentKey(ComponentName componentName, com.teltenia.launcher.compat.UserCompat user) {
        this.componentName = componentName;
        this.user = user;
        // The hash is cached so hashCode stays cheap, and it cannot go stale because both fields
        // are final.
        this.hash = Arrays.hashCode(new Object[]{componentName, user});
    }

    @Override
    public boolean equals(Object o) {
        ComponentKey other = (ComponentKey) o;
        return other.componentName.equals(this.componentName) && other.user.equals(this.user);
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
