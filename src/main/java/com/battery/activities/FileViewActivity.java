/*
 * Sets the shared layout and title, creates an ActionController for the fragment to fetch, and on
 * first creation hands the intent's path and origin to a new FileExplorerFragment.
 */
package com.battery.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.teltenia.launcher.coom.R;

import app.actionmode.ActionController;
import app.battery.ui.FileExplorerFragment;

/**
 * The file browser's screen: FileExplorerFragment in R.id.fragment_container, opened at the
 * intent's "path" (from "from").
 */
public class FileViewActivity extends AppCompatActivity {
    private ActionController actionController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery);
        setTitle(R.string.file_browser_title);
        // The controller is created on every onCreate, recreation included, so a restored fragment
        // also gets this activity's controller.
        actionController = new ActionController(this);
        // The arguments are copied only on first creation; a restored fragment keeps the arguments
        // it was saved with. Either extra may be null.
        if (savedInstanceState == null) {
            FileExplorerFragment fragment = new FileExplorerFragment();
            Bundle args = new Bundle();
            args.putString("path", getIntent().getStringExtra("path"));
            args.putString("from", getIntent().getStringExtra("from"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    public ActionController getActionController() {
        return actionController;
    }
}
