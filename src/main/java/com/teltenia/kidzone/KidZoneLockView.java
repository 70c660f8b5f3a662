/*
 * Full-frame lock screen that inflates a pattern view and checks drawn patterns against the unlock
 * pattern read from launcher preferences. PatternLockCallback compares each finished pattern and
 * reports to the callback given through setCallback, so that callback must be set before the user
 * draws.
 */
package com.teltenia.kidzone;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.locker.LockPatternView;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

public class KidZoneLockView extends FrameLayout {

    protected LockPatternView patternView;
    UnlockResultCallback callback;
    Runnable resetRunnable;
    String password;

    public KidZoneLockView(Context context)
    {
        super(context);
        resetRunnable = new PatternResetTask(this);
        ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.kidzone_lock_view, this);
        patternView = (LockPatternView)findViewById(R.id.unlockPattern);
        patternView.setSaveEnabled(false);
        patternView.setFocusable(false);
        patternView.setOnPatternListener(new PatternLockCallback(this, null));
        // Read once, so a pattern changed later is not seen by an existing view.
        password = LauncherPrefs.getUnlockPattern(context);
    }

    public void setCallback(UnlockResultCallback unlockresultcallback)
    {
        callback = unlockresultcallback;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        patternView.clearPattern();
        patternView = null;
        super.onDetachedFromWindow();
    }
}
