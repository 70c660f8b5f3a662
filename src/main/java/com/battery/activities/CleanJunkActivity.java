/*
 * Sets the shared battery layout and the junk clean title, then places a CleanJunkFragment in the
 * container.
 */
package com.battery.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.teltenia.launcher.coom.R;

import app.battery.ui.CleanJunkFragment;

/**
 * The junk cleaner's screen: it holds the scan in R.id.fragment_container.
 */
public class CleanJunkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery);
        setTitle(R.string.junk_clean_title);
        // This runs only on first creation. After a recreation the fragment manager restores the
        // fragment, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new CleanJunkFragment()).commit();
        }
    }
}
