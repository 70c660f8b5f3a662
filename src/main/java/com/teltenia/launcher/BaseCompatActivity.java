/*
 * Activity base class that places a toolbar over content set through either setContentView
 * overload. Each overload sets the content through the AppCompat delegate, then inflates
 * base_compat_activity and adds it on top with TOP gravity. It then moves the content frame's
 * first child down by the toolbar's minimum height and installs the toolbar as the support action
 * bar. Selecting the home item calls onBackPressed before the usual handling.
 */
package com.teltenia.launcher;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.teltenia.launcher.coom.R;

public class BaseCompatActivity extends AppCompatActivity {

    private Toolbar toolbar;

    @Override
    public void setContentView(int layoutResID) {
        // The content must be set before the toolbar is added, so that the content is child 0 of
        // the shared content frame.
        getDelegate().setContentView(layoutResID);
        // The decor view is passed only to resolve layout params; attachToRoot is false, and
        // addContentView does the attaching.
        View view = LayoutInflater.from(this).inflate(R.layout.base_compat_activity, (ViewGroup) getWindow().getDecorView(), false);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.TOP;
        addContentView(view, layoutParams);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        int sdkInt = Build.VERSION.SDK_INT;
        // The minimum height is used because the freshly inflated toolbar has not been measured,
        // so its real height would still be 0.
        int toolbarHeight = toolbar.getMinimumHeight();
        // Push the original content below the toolbar
        ViewGroup contentframe = (ViewGroup) view.getParent();
        // Child 0 is the delegate's content. Its top margin grows only when its params support
        // margins. For example, a 56 px toolbar turns a margin of 0 into 56.
        final View TempView = contentframe.getChildAt(0);
        if (TempView != null) {
            ViewGroup.LayoutParams lp = TempView.getLayoutParams();
            if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin += toolbarHeight;
                TempView.setLayoutParams(lp);
            }
        }

        setSupportActionBar(toolbar);
    }

    @Override
    public void setContentView(View view) {
        // Follows the same steps as the layout-id overload, but for a ready-made view.
        getDelegate().setContentView(view);

        View toolbarView = LayoutInflater.from(this).inflate(R.layout.base_compat_activity, (ViewGroup) getWindow().getDecorView(), false);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.TOP;
        addContentView(toolbarView, layoutParams);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        int sdkInt = Build.VERSION.SDK_INT;
        int toolbarHeight = toolbar.getMinimumHeight();
        // Push the original content below the toolbar
        ViewGroup contentframe = (ViewGroup) toolbarView.getParent();
        final View TempView = contentframe.getChildAt(0);
        if (TempView != null) {
            ViewGroup.LayoutParams lp = TempView.getLayoutParams();
            if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin += toolbarHeight;
                TempView.setLayoutParams(lp);
            }
        }
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The superclass still runs after onBackPressed, so its result is what gets returned for
        // the home item too.
        return super.onOptionsItemSelected(item);
    }
}
