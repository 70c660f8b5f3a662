/*
 * Starts an app once an animation ends, and falls back when the start fails. A direct launch goes
 * through the Launcher with a fade-out window animation; otherwise ProfileHelper starts the
 * component for the stored user. A SecurityException from the stock Settings activity is retried
 * with the generic settings action. Every other failure sets one flag, and only if LauncherUtils
 * also declines the intent is the drag layer's circle reset and a not-found toast shown.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import app.ads.LauncherUtils;

import com.teltenia.launcher.compat.ProfileHelper;
import com.teltenia.launcher.compat.UserCompat;
import com.teltenia.launcher.coom.R;

class AppLaunchAnimListener extends AnimatorListenerAdapter {
    final boolean startDirectly;
    final Intent intent;
    final UserCompat user;
    final Launcher launcher;

    AppLaunchAnimListener(Launcher launcher, boolean startDirectly, Intent intent, UserCompat user) {
        this.launcher = launcher;
        this.startDirectly = startDirectly;
        this.intent = intent;
        this.user = user;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        boolean isStartActivitySuccess = true;
        try {
            if (this.startDirectly) {
                int sdkInt = Build.VERSION.SDK_INT;
                // Passes 0 as the enter animation and fade_out_normal as the exit animation for
                // the custom transition.
                this.launcher.startActivity(this.intent, ActivityOptions.makeCustomAnimation(this.launcher.getApplicationContext(), 0, R.anim.fade_out_normal).toBundle());
            } else {
                // Non-direct launches hand the component, the user given to the constructor and
                // the intent's source bounds to the profile helper.
                ProfileHelper.getInstance(this.launcher).startActivityForProfile(this.intent.getComponent(), this.user, this.intent.getSourceBounds(), null);
            }
        } catch (SecurityException e) {
            // Only a SecurityException from the stock Settings component gets a second try, using
            // the android.settings.SETTINGS action in a new task. The same exception for any other
            // component counts as a failed start.
            if (this.intent.getComponent() != null && TextUtils.equals(this.intent.getComponent().flattenToString(), "com.android.settings/com.android.settings.Settings")) {
                Intent i = new Intent("android.settings.SETTINGS");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // The new intent carries only an action, so getComponent() is null here, and the
                // blocked check decides whether the retry may run.
                if (Launcher.isLaunchBlocked(this.launcher, i.getComponent())) {
                    isStartActivitySuccess = false;
                } else {
                    try {
                        int sdkInt = Build.VERSION.SDK_INT;
                        this.launcher.startActivity(i, ActivityOptions.makeCustomAnimation(this.launcher.getApplicationContext(), 0, R.anim.fade_out_normal).toBundle());
                    } catch (Exception e2) {
                        isStartActivitySuccess = false;
                    }
                }
            } else {
                isStartActivitySuccess = false;
            }
        } catch (ActivityNotFoundException | NullPointerException e2) {
            // ActivityNotFoundException and NullPointerException from either branch are treated as
            // a failed start rather than propagated.
            isStartActivitySuccess = false;
        }
        // On failure LauncherUtils gets the intent first, and the user sees feedback only when it
        // returns false.
        if (!isStartActivitySuccess && !LauncherUtils.handleLauncherIntent(this.launcher, this.intent)) {
            if (this.launcher.dragLayer != null) {
                // Resets the drag layer's circle radius to 0 before the toast; this is skipped
                // when the drag layer is not set up.
                this.launcher.dragLayer.setCircleRadius(0);
            }
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.launcher, R.string.activity_not_found, 0).show();
        }
    }
}
