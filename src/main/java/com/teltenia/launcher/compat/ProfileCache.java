package com.teltenia.launcher.compat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's user profiles, their serial numbers and their badges, over UserManager.
 */
public class ProfileCache {
    private static ProfileCache instance;
    private final UserManager userManager;
    private final Context context;

    private ProfileCache(Context context) {
        this.context = context;
        this.userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    }

    public static synchronized ProfileCache getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileCache(context.getApplicationContext());
        }
        return instance;
    }

    public long getSerialNumberForUser(UserCompat user) {
        return userManager.getSerialNumberForUser(user.getUserHandle());
    }

    public UserCompat getUserForSerialNumber(long serialNumber) {
        return UserCompat.fromUser(userManager.getUserForSerialNumber(serialNumber));
    }

    public List<UserCompat> getUserProfiles() {
        List<UserCompat> users = new ArrayList<>();
        for (UserHandle user : userManager.getUserProfiles()) {
            users.add(UserCompat.fromUser(user));
        }
        return users;
    }

    public Drawable getBadgedIcon(Drawable icon, UserCompat user) {
        return context.getPackageManager().getUserBadgedIcon(icon, user.getUserHandle());
    }

    public CharSequence getBadgedLabel(CharSequence label, UserCompat user) {
        return label == null ? null : context.getPackageManager().getUserBadgedLabel(label, user.getUserHandle());
    }
}
