/*
 * Edits a ModeInfo passed in through the fragment arguments. It fills the name field, labels and
 * switches from the mode's content and wires listeners that react to each control. applyMode
 * pushes the content to the device, saves it with the selected mode id and name, broadcasts the
 * mode name locally and navigates back. The brightness and timeout rows open single-choice dialogs
 * over all enum values, with the current value preselected by matching labels.
 */
package app.battery.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.screen.mode.BrightnessMode;
import app.screen.mode.ModeContentInfo;
import app.screen.mode.ModeInfo;
import app.screen.mode.TimeoutOption;

import com.battery.battery.BatteryPrefs;
import com.battery.util.ModeSettingsUtil;
import com.teltenia.launcher.coom.R;

public class EditModeFragment extends Fragment {
    /**
     * Read from the arguments in onCreateView. When it is null, no control listeners are attached
     * and the views keep their inflated values.
     */
    ModeInfo mode;
    TextView brightnessText;
    TextView timeoutText;
    private CheckBox vibrateBox;
    private CheckBox wifiBox;
    private CheckBox bluetoothBox;
    private CheckBox syncBox;
    private CheckBox hapticBox;
    private Button applyButton;
    private View brightnessRow;
    private View timeoutRow;
    EditText nameInput;

    // Saves the edited mode, applies it and notifies listeners
    static void applyMode(EditModeFragment fragment) {
        // saveSettings and putSelectedMode each receive an editor from their own edit() call; this
        // method commits only the custom name itself.
        SharedPreferences preferences = BatteryPrefs.getPrefs(fragment.getActivity());
        // The content is applied to the device before it is persisted.
        ModeSettingsUtil.applySettings(fragment.getActivity(), fragment.mode.getContent());
        ModeSettingsUtil.saveSettings(fragment.mode.getContent(), preferences.edit());
        BatteryPrefs.putSelectedMode(preferences.edit(), fragment.mode.getId());
        preferences.edit().putString("custom_mode_name", fragment.mode.getModeName()).commit();
        // LocalBroadcastManager delivers the mode name only to receivers inside this app's
        // process.
        Intent intent = new Intent("apply_mode_broadcast");
        intent.putExtra("extra_mode_name", fragment.mode.getModeName());
        LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
        fragment.getActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_mode, container, false);
        nameInput = (EditText) view.findViewById(R.id.et_mode_name);
        brightnessText = (TextView) view.findViewById(R.id.tv_brightness_percent);
        timeoutText = (TextView) view.findViewById(R.id.tv_timeout);
        vibrateBox = (CheckBox) view.findViewById(R.id.switch_vibrate);
        wifiBox = (CheckBox) view.findViewById(R.id.switch_wifi);
        bluetoothBox = (CheckBox) view.findViewById(R.id.switch_bluetooth);
        syncBox = (CheckBox) view.findViewById(R.id.switch_sync);
        hapticBox = (CheckBox) view.findViewById(R.id.switch_haptic_feedback);
        applyButton = (Button) view.findViewById(R.id.btn_edit_apply);
        brightnessRow = view.findViewById(R.id.ll_brightness);
        timeoutRow = view.findViewById(R.id.ll_timeout);
        // The apply listener is attached even when no mode was passed.
        applyButton.setOnClickListener(new PermissionCheckClickListener(this));
        // Expects the arguments bundle set by newInstance under this key.
        mode = (ModeInfo) getArguments().getSerializable("com.battery.battery.extra_edit_mode");
        // Listeners are attached before the values below are set. setText therefore triggers
        // ModeNameWatcher, and setChecked triggers a switch's listener whenever it changes that
        // box's state.
        if (mode != null) {
            final ModeContentInfo contentInfo = mode.getContent();
            nameInput.addTextChangedListener(new ModeNameWatcher(this));
            brightnessRow.setOnClickListener(new CoolerActionClickListener(this));
            timeoutRow.setOnClickListener(new ScanClickListener(this));
            vibrateBox.setOnCheckedChangeListener(new SwitchListenerD(this, contentInfo));
            wifiBox.setOnCheckedChangeListener(new SwitchListenerE(this, contentInfo));
            bluetoothBox.setOnCheckedChangeListener(new SwitchListenerA(this, contentInfo));
            syncBox.setOnCheckedChangeListener(new SwitchListenerC(this, contentInfo));
            hapticBox.setOnCheckedChangeListener(new SwitchListenerB(this, contentInfo));
        }
        if (mode != null) {
            final ModeContentInfo contentInfo = mode.getContent();
            nameInput.setText(mode.getModeName());
            // AUTO shows the brightness_auto string; any other value shows its number with a
            // percent sign, for example "60%".
            if (contentInfo.getBrightness() == BrightnessMode.AUTO) {
                brightnessText.setText(R.string.brightness_auto);
            } else {
                brightnessText.setText(contentInfo.getBrightness().getValue() + "%");
            }
            timeoutText.setText(contentInfo.getTimeout().getLabel(getActivity()));
            vibrateBox.setChecked(contentInfo.isVibrate());
            wifiBox.setChecked(contentInfo.isWifi());
            bluetoothBox.setChecked(contentInfo.isBluetooth());
            syncBox.setChecked(contentInfo.isSync());
            hapticBox.setChecked(contentInfo.isHapticFeedback());
        }
        return view;
    }

    /**
     * Returns a new instance whose arguments hold the given mode.
     */
    public static EditModeFragment newInstance(ModeInfo mode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.battery.battery.extra_edit_mode", mode);

        EditModeFragment fragment = new EditModeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    final void showBrightnessDialog() {
        // Options follow the order of values(), so an option's index matches its enum position.
        final String[] options = new String[BrightnessMode.values().length];
        int selected = 0;
        int i = 0;
        // The loop variable hides the field, so the edited mode is read through this.mode.
        for (BrightnessMode mode : BrightnessMode.values()) {
            options[i] = mode.getLabel(getActivity());
            // Preselection compares labels. If no label matches, the first option stays selected.
            if (options[i].equals(this.mode.getContent().getBrightness().getLabel(getActivity()))) {
                selected = i;
            }
            i++;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.screen_brightness).setSingleChoiceItems(options, selected,
                new SecondaryOptionClickListener(this, options)).create().show();
    }

    final void showTimeoutDialog() {
        // Same scheme as the brightness dialog, over the TimeoutOption values.
        final String[] options = new String[TimeoutOption.values().length];
        int selected = 0;
        int i = 0;
        for (TimeoutOption timeout : TimeoutOption.values()) {
            options[i] = timeout.getLabel(getActivity());
            if (options[i].equals(mode.getContent().getTimeout().getLabel(getActivity()))) {
                selected = i;
            }
            i++;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // PrimaryOptionClickListener receives the same label array that was shown.
        builder.setTitle(R.string.screen_timeout).setSingleChoiceItems(options, selected,
                new PrimaryOptionClickListener(this, options)).create().show();
    }
}
