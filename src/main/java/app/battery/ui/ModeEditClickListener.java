/*
 * Opens ModeEditActivity for the given mode from the adapter's fragment, using request code 1111.
 * It then sets modeChanged, which ModeRippleListener clears on the next tap of the custom mode
 * instead of opening that mode's dialog.
 */
package app.battery.ui;

import android.content.Intent;
import android.view.View;

import app.screen.mode.ModeInfo;
import com.battery.activities.ModeEditActivity;

class ModeEditClickListener implements View.OnClickListener {
    final ModeAdapter owner;
    final ModeInfo mode;

    ModeEditClickListener(ModeAdapter obj, ModeInfo mode) {
        owner = obj;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        ModeFragment modeFragment = owner.fragment;
        Intent newIntent = ModeEditActivity.newIntent(modeFragment.getActivity(), mode);
        modeFragment.startActivityForResult(newIntent, 1111, null);
        owner.fragment.modeChanged = true;
    }
}
