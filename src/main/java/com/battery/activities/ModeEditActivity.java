/*
 * newIntent puts the mode into an intent as a Serializable extra. onCreate reads that extra back
 * and, on first creation only, shows an EditModeFragment for it.
 */
package com.battery.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.teltenia.launcher.coom.R;

import app.battery.ui.EditModeFragment;
import app.screen.mode.ModeInfo;

/**
 * Edits the custom power mode given in the intent, in EditModeFragment.
 */
public class ModeEditActivity extends AppCompatActivity {
    /**
     * The one key that both newIntent and onCreate use, so the mode is written and read under the
     * same name.
     */
    static final String EXTRA_MODE = "com.battery.battery.extra_edit_mode";

    public static Intent newIntent(Context context, ModeInfo mode) {
        return new Intent(context, ModeEditActivity.class).putExtra(EXTRA_MODE, mode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery);
        setTitle(R.string.mode_edit_title);
        if (savedInstanceState == null) {
            // The cast needs the extra to be a ModeInfo; an intent without the extra passes null
            // to newInstance.
            ModeInfo mode = (ModeInfo) getIntent().getSerializableExtra(EXTRA_MODE);
            // Skipped after a recreation, when the fragment manager restores the fragment it
            // already had.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, EditModeFragment.newInstance(mode)).commit();
        }
    }
}
