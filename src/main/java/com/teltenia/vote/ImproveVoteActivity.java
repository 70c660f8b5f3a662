/*
 * Shows up to three vote questions as tabs of a pager, each read from its own raw JSON resource.
 * For each resource that yields text, a question is built and a message is queued to the handler,
 * which later binds the question into its tab's included layout. The handler was created on this
 * thread, so those messages run after onCreate returns, once the content view is set. OK or cancel
 * on any question sends the finish message, so answering one tab closes the whole screen.
 */
package com.teltenia.vote;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.gesture.TabBar;

import stats.tracking.events.ActivityTracker;

public class ImproveVoteActivity extends Activity {
    private Handler handler;
    VoteQuestion question1;
    VoteQuestion question2;
    VoteQuestion question3;
    private Context context;
    private volatile Looper looper;
    View tabView1;
    View tabView2;
    View tabView3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        View root = LayoutInflater.from(context).inflate(R.layout.improve_vote_layout, null);
        ViewPager pager = root.findViewById(R.id.pager);
        // Converts 16 dp to pixels for the current screen density, e.g. 32 px at density 2.0.
        int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        ViewGroup pagerTabs = root.findViewById(R.id.dialog_tabs);
        TabBar tabBar = new TabBar(context, pagerTabs, pager);
        tabBar.addTab(R.string.tab_vote1, R.id.include_vote1);
        tabBar.addTab(R.string.tab_vote2, R.id.include_vote2);
        tabBar.addTab(R.string.tab_vote3, R.id.include_vote3);
        tabView1 = root.findViewById(R.id.include_vote1);
        tabView2 = root.findViewById(R.id.include_vote2);
        tabView3 = root.findViewById(R.id.include_vote3);
        // onDestroy quits this thread's looper; the handler below uses the no-argument constructor
        // and so runs on the thread calling onCreate.
        HandlerThread t = new HandlerThread("KK_ImproveVoteActivity");
        t.start();
        looper = t.getLooper();
        handler = new ImproveVoteHandler(this);

        String json = null;
        try {
            json = VoteActivity.readRawText(this, R.raw.vote1);
        } catch (Exception ignored) {
        }
        // A failed read or an empty resource skips that tab: question1 stays null and no 1001
        // message is queued, so the handler never touches it.
        if (json != null && !json.isEmpty()) {
            question1 = new VoteQuestion(this, json, getString(R.string.tab_vote1), handler);
            Message msg = handler.obtainMessage();
            msg.what = 1001;
            msg.sendToTarget();
        }

        json = null;
        try {
            json = VoteActivity.readRawText(this, R.raw.vote2);
        } catch (Exception ignored) {
        }
        if (json != null && !json.isEmpty()) {
            question2 = new VoteQuestion(this, json, getString(R.string.tab_vote2), handler);
            Message msg = handler.obtainMessage();
            msg.what = 1002;
            msg.sendToTarget();
        }

        json = null;
        try {
            json = VoteActivity.readRawText(this, R.raw.vote3);
        } catch (Exception ignored) {
        }
        if (json != null && !json.isEmpty()) {
            question3 = new VoteQuestion(this, json, getString(R.string.tab_vote3), handler);
            Message msg = handler.obtainMessage();
            msg.what = 1003;
            msg.sendToTarget();
        }
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the background thread started in onCreate.
        looper.quit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.activityPaused(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.activityResumed(this);
    }
}
