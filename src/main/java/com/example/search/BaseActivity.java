/*
 * Base screen for this package's activities: a subclass supplies only its layout id through
 * getLayoutId, and onCreate inflates it, tints the status bar, and, when the layout has a toolbar,
 * installs it as the action bar with an up arrow and no title.
 */
package com.example.search;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.example.search.utils.AppUtils;
import com.teltenia.launcher.coom.R;

public abstract class BaseActivity extends AppCompatActivity {
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayoutId());
        AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.search_status_color));
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        Toolbar toolbar = this.toolbar;
        // Layouts without a toolbar view are allowed, and for them action bar setup is skipped.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        // After back navigation the superclass is still asked, and its result is returned.
        return super.onOptionsItemSelected(menuItem);
    }

    protected abstract int getLayoutId();
}
