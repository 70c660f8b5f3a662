package app.battery.ui;

import com.battery.util.ModeSettingsUtil;
import com.teltenia.ripple.layout.OnRippleCompleteListener;
import com.teltenia.ripple.layout.RippleView;

import app.screen.mode.ModeInfo;

class ModeRippleListener implements OnRippleCompleteListener {
    final ModeAdapter owner;
    final ModeInfo mode;

    ModeRippleListener(ModeAdapter obj, ModeInfo mode) {
        owner = obj;
        this.mode = mode;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Custom mode (-1004): a tap right after the edit screen was opened only clears
        // modeChanged. Otherwise the dialog opens only when needsPermission returns
        // false.
        if (owner.fragment.modeChanged && mode.getId() == -1004) {
            owner.fragment.modeChanged = false;
        } else if (!ModeSettingsUtil.needsPermission(owner.fragment.getActivity())) {
            owner.showModeDialog(mode);
        }
    }
}
