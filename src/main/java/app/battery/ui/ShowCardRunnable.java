/*
 * Shows the given fragment in fragment_container: it pops the top back-stack entry at once, then
 * replaces the container with card_anim and fade_anim under the tag "card_fragment". It adds the
 * change to the back stack and sets the card title on BatteryActivity and on the owner's callback.
 */
package app.battery.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.battery.battery.BatteryActivity;
import com.teltenia.launcher.coom.R;

class ShowCardRunnable implements Runnable {
    final Fragment fragment;
    final CoolerFragment owner;

    ShowCardRunnable(CoolerFragment coolerfragment, Fragment fragment) {
        super();
        owner = coolerfragment;
        this.fragment = fragment;
    }

    public void run() {
        FragmentActivity fragmentactivity = owner.getActivity();
        // A detached owner has no activity, so nothing is changed.
        if (fragmentactivity == null) {
            return;
        }
        // The pop runs immediately so that the top entry is gone before the new transaction
        // replaces the container.
        fragmentactivity.getSupportFragmentManager().popBackStackImmediate();
        FragmentTransaction fragmenttransaction = fragmentactivity.getSupportFragmentManager().beginTransaction();
        fragmenttransaction.setCustomAnimations(R.anim.card_anim, R.anim.fade_anim);
        fragmenttransaction.replace(R.id.fragment_container, fragment, "card_fragment");
        fragmenttransaction.addToBackStack(null);
        fragmenttransaction.commit();
        BatteryActivity.currentTitle = owner.activity.getResources().getString(R.string.card_title);
        if (owner.callback != null) {
            owner.callback.onSelect(owner.activity.getResources().getString(R.string.card_title));
        }
    }
}
