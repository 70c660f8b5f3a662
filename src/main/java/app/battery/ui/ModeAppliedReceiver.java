/*
 * Handles the "apply_mode_broadcast" intent sent by ModeDialogFragment.broadcastModeApplied. It
 * tells the fragment to reload its modes, then shows a short toast with the mode name followed by
 * the mode_already_applied string.
 */
package app.battery.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teltenia.launcher.coom.R;

class ModeAppliedReceiver extends BroadcastReceiver {
    final ModeFragment fragment;

    ModeAppliedReceiver(ModeFragment modeFragment) {
        fragment = modeFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == "apply_mode_broadcast") {
            fragment.loadModes();
            // The name comes from the "extra_mode_name" extra that broadcastModeApplied puts on
            // the intent.
            Toast.makeText(context, ModeDialogFragment.getModeName(intent) + " " +
                            context.getString(R.string.mode_already_applied),
                            Toast.LENGTH_SHORT).show();
        }
    }
}
