/*
 * A text watcher that writes the field's full text into the owner's mode after each edit; the two
 * other callbacks do nothing.
 */
package app.battery.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the edited mode's name as it is typed.
 */
class ModeNameWatcher implements TextWatcher {
    final EditModeFragment owner;

    ModeNameWatcher(EditModeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The whole text is written each time, so the mode holds the latest name, an emptied field
        // included.
        owner.mode.setModeName(s.toString());
    }
}
