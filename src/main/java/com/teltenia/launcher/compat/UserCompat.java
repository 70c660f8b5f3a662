/*
 * Wraps a UserHandle so profiles can be compared and used as map keys: equality, hash and text all
 * come from the handle. fromUser passes null through, and myUser builds a new wrapper on each
 * call.
 */
package com.teltenia.launcher.compat;

import android.os.Process;
import android.os.UserHandle;

/**
 * The user (profile) an app or item belongs to, wrapping the platform's UserHandle.
 */
public class UserCompat {
    private final UserHandle user;

    private UserCompat(UserHandle user) {
        this.user = user;
    }

    public static UserCompat fromUser(UserHandle user) {
        return user == null ? null : new UserCompat(user);
    }

    public static UserCompat myUser() {
        return new UserCompat(Process.myUserHandle());
    }

    public UserHandle getUserHandle() {
        return user;
    }

    @Override
    public boolean equals(Object o) {
        // Value equality matters because myUser() returns a new object each time, so == between
        // two calls is false.
        return o instanceof UserCompat && user.equals(((UserCompat) o).user);
    }

    @Override
    public int hashCode() {
        return user.hashCode();
    }

    @Override
    public String toString() {
        return user.toString();
    }
}
