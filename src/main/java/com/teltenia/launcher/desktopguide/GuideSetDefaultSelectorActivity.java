/*
 * Shows a full-screen guide picture whose form depends on the device brand. Any tap on the root
 * layout closes the screen with no transition animation. Pause and resume are reported to
 * ActivityTracker.
 */
package com.teltenia.launcher.desktopguide;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teltenia.launcher.coom.R;

import stats.tracking.events.ActivityTracker;

public class GuideSetDefaultSelectorActivity extends Activity implements View.OnClickListener {

    private FrameLayout rootLayout;
    private ImageView backgroundImage;

    private LinearLayout vivoLayout;


    public void initViews() {
        rootLayout = findViewById(R.id.fl_root);
        backgroundImage = findViewById(R.id.iv_background);

        rootLayout.setOnClickListener(this);

        vivoLayout = findViewById(R.id.ll_vivo);

        // Build.BRAND is compared case-insensitively. The first brand gets a second background
        // picture, but only on API 21 or later. The second brand hides the picture and shows a
        // separate layout instead. Any other brand keeps the layout's defaults.
        String brand = Build.BRAND;
        if (brand.equalsIgnoreCase("samsung")) {
            if (Build.VERSION.SDK_INT >= 21)
                backgroundImage.setImageResource(R.drawable.guide_set_default_background_selector2);
        } else if (brand.equalsIgnoreCase("vivo")) {
            backgroundImage.setVisibility(View.GONE);
            vivoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the screen with no exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        switch (id) {
            case R.id.fl_root:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_set_default_selector);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }
}
