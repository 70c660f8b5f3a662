/*
 * Progress tick for the clean-up scan. Each run advances progressIndex by one, redraws
 * progressView and reposts itself every 40 ms while scanning is true. Once finished is set and
 * apps remain, it spreads what 2 messages evenly up to about 90. At 100 it stops, swaps the scan
 * screen for a CardFragment carrying scannedCount, and sets the title.
 */
package app.battery.ui;

import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.battery.battery.BatteryActivity;
import com.teltenia.launcher.coom.R;

class ProgressAnimator implements Runnable {
    final CleanAppFragment owner;

    ProgressAnimator(CleanAppFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        if (owner.progressIndex >= 0 && owner.progressIndex <= 100) {
            if (owner.scanning) {
                owner.progressIndex++;
                owner.progressView.setProgress(owner.progressIndex);
                // Reposted before the 100 check below; that last run finds scanning false and ends
                // the loop.
                owner.progressView.postDelayed(owner.progressTick, 40);
                if (owner.appList.size() > 0 && owner.finished) {
                    if (owner.cleanedCount == 0) {
                        // Example: 12 apps need 3 batches of 5. If finished arrives at 30,
                        // skippedCount is 30 and cleanedCount is (90 - 30) / 3 = 20, so with
                        // totalCount at 0 the messages go out at 30, 50 and 70.
                        int count = owner.appList.size() / 5;
                        if (owner.appList.size() % 5 != 0) {
                            count++;
                        }
                        owner.skippedCount = owner.progressIndex;
                        owner.cleanedCount = (90 - owner.progressIndex) / count;
                    }
                    if (owner.progressIndex == owner.totalCount * owner.cleanedCount + owner.skippedCount) {
                        final Message message = owner.loader.obtainMessage();
                        message.what = 2;
                        owner.loader.sendMessage(message);
                        owner.totalCount++;
                    }
                }
                if (owner.progressIndex == 100) {
                    owner.progressIndex = 0;
                    owner.scanning = false;
                    Fragment fragment = new CardFragment();
                    Bundle args = new Bundle();
                    args.putInt("Clean", owner.scannedCount);
                    fragment.setArguments(args);
                    // Pops the top back-stack entry before replacing, and sets q without pushing
                    // onto p, so the card takes the scan screen's place instead of stacking on it.
                    owner.activity.getSupportFragmentManager().popBackStackImmediate();
                    final FragmentTransaction transaction = owner.activity.getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.card_anim, R.anim.fade_anim);
                    transaction.replace(R.id.fragment_container, fragment, "card_fragment");
                    transaction.addToBackStack((String) null);
                    transaction.commit();
                    BatteryActivity.q = owner.activity.getResources().getString(R.string.card_title);
                    if (owner.callback != null) {
                        owner.callback.onSelect(owner.activity.getResources().getString(R.string.card_title));
                    }
                }
            }
        }
    }
}
