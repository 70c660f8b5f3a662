/*
 * Shows one line saying how much was cleaned, built from the junk_cleaned_result format and the
 * intent's "Cleaned" string extra.
 */
package com.battery.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.teltenia.launcher.coom.R;

/**
 * Tells how much junk a clean took away (the "Cleaned" extra, a size text).
 */
public class CleanJunkResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_result);
        setTitle(R.string.junk_clean_title);
        TextView cleaned = findViewById(R.id.cleaned_size);
        // The extra goes into the format unchanged; when it is absent, getStringExtra gives null
        // and the text shows "null".
        cleaned.setText(getString(R.string.junk_cleaned_result, getIntent().getStringExtra("Cleaned")));
    }
}
