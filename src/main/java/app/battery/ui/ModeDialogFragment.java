/*
 * Shows the settings of one mode in an alert dialog with cancel and apply actions. The mode comes
 * from static fields shared by every instance: onResume fills the labels from them,
 * ApplyClickListener applies them, and broadcastModeApplied announces the name locally. These
 * fields must be set before the dialog resumes, or the layout's default texts stay visible.
 */
package app.battery.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.teltenia.launcher.coom.R;

import app.screen.mode.ModeContentInfo;

public class ModeDialogFragment extends DialogFragment {

    TextView modeNameView;
    TextView brightnessView;
    TextView timeoutView;
    TextView vibrateView;
    TextView wifiView;
    TextView bluetoothView;
    TextView syncView;
    TextView hapticView;
    TextView cancelView;
    TextView applyView;

    /**
     * Static and package-visible, so the last values written by any code in this package are what
     * every instance shows and applies.
     */
    static int applyIndex;
    static String modeName;
    static ModeContentInfo modeInfo;

    /**
     * Cached by getInstance, which returns the same object on every call after the first.
     */
    private static ModeDialogFragment instance;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent because the AlertDialog supplies the container.
        View view = inflater.inflate(R.layout.mode_content_dialog, null);

        modeNameView = view.findViewById(R.id.mode_name);
        brightnessView = view.findViewById(R.id.tv_brightness);
        timeoutView = view.findViewById(R.id.tv_timeout);
        vibrateView = view.findViewById(R.id.tv_vibrate);
        wifiView = view.findViewById(R.id.tv_wifi);
        bluetoothView = view.findViewById(R.id.tv_bluetooth);
        syncView = view.findViewById(R.id.tv_sync);
        hapticView = view.findViewById(R.id.tv_haptic_feedback);

        cancelView = view.findViewById(R.id.tv_cancel);
        applyView = view.findViewById(R.id.tv_apply);
        cancelView.setOnClickListener(new DismissClickListener(this));
        applyView.setOnClickListener(new ApplyClickListener(this));

        builder.setView(view)
                .setCancelable(true);
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();

        FragmentActivity context = getActivity();
        // Runs each time the dialog resumes, so the labels reflect the current static values.
        if (modeInfo != null && modeName != null) {
            modeNameView.setText(modeName);
            // Brightness and timeout get labels from their own objects, while the switch-type
            // settings map to on_str or off_str.
            brightnessView.setText(modeInfo.getBrightness().getLabel(context));
            timeoutView.setText(modeInfo.getTimeout().getLabel(context));
            vibrateView.setText(getOnOffText(modeInfo.isVibrate()));
            wifiView.setText(getOnOffText(modeInfo.isWifi()));
            bluetoothView.setText(getOnOffText(modeInfo.isBluetooth()));
            syncView.setText(getOnOffText(modeInfo.isSync()));
            hapticView.setText(getOnOffText(modeInfo.isHapticFeedback()));
        }
    }

    static ModeDialogFragment getInstance() {
        if (instance == null) {
            instance= new ModeDialogFragment();
        }
        return instance;
    }

    /**
     * Reads the same extra key that broadcastModeApplied writes.
     */
    public static String getModeName(Intent intent) {
        return intent.getStringExtra("extra_mode_name");
    }

    private String getOnOffText(boolean onOff) {
        // Needs the fragment to be attached, because getActivity supplies the strings.
        return onOff? getActivity().getString(R.string.on_str) :
                getActivity().getString(R.string.off_str);
    }

    /**
     * LocalBroadcastManager delivers the intent only to receivers registered with it in this
     * process, carrying the current static modeName.
     */
    final void broadcastModeApplied() {
        Intent intent = new Intent("apply_mode_broadcast");
        intent.putExtra("extra_mode_name", modeName);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.
                getInstance(getActivity()).
                sendBroadcast(intent);
    }
}
