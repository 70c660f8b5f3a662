/*
 * Shows the set-default guide screen. The center panel starts hidden at half size and pops in
 * after 800 ms, and then the embedded guide view plays its finger demo. A tap on the root layout
 * or on the got-it text closes the screen, which also stops the demo animators. Pause and resume
 * are reported to ActivityTracker.
 */
package com.teltenia.launcher.desktopguide;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

import stats.tracking.events.ActivityTracker;

public class GuideSetDefaultActivity extends Activity implements View.OnClickListener {

    GuideSetDefaultView guideView;
    private LinearLayout rootLayout;
    LinearLayout centerLayout;
    private TextView gotItText;

    //初次弹出后的小动画
    ObjectAnimator scaleYAnimator, scaleXAnimator;

    public void initViews() {
        guideView = findViewById(R.id.guide_set_default_view);

        rootLayout = findViewById(R.id.ll_root);
        centerLayout = findViewById(R.id.ll_center);
        gotItText = findViewById(R.id.tv_got_it);
        rootLayout.setOnClickListener(this);
        gotItText.setOnClickListener(this);

        // The panel is hidden and half-sized here so that ActivityRevealRunnable can show it and
        // grow it to full size.
        centerLayout.setAlpha(0);
        centerLayout.setScaleX(0.5f);
        centerLayout.setScaleX(0.5f);

        scaleYAnimator = ObjectAnimator.ofFloat(centerLayout, "scaleY", 0.5f, 1.0f);
        scaleXAnimator = ObjectAnimator.ofFloat(centerLayout, "scaleX", 0.5f, 1.0f);

        LinearInterpolator linearInterpolator = new LinearInterpolator();

        scaleYAnimator.setInterpolator(linearInterpolator);
        scaleXAnimator.setInterpolator(linearInterpolator);

        scaleYAnimator.setDuration(150);
        scaleXAnimator.setDuration(150);

        // The runnable reads scaleYAnimator, scaleXAnimator and guideView, so all of them must be
        // set before it fires; it also starts the first demo loop.
        centerLayout.postDelayed(new ActivityRevealRunnable(this), 800);
    }

    @Override
    public void finish() {
        super.finish();
        // Releasing here ends the looped demo, so no further loop is posted after the screen
        // closes.
        guideView.releaseAnimators();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        switch (id) {
            case R.id.ll_root:
            case R.id.tv_got_it:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_set_default);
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
