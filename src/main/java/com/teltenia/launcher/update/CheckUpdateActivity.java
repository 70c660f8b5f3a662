/*
 * Dialog-style screen that shows either a pushed notice or the outcome of an update check.
 * onCreate picks one of three paths from intent extras: notice text read from the shared update
 * preferences, a change log already stored there, or a live check through CheckUpdateService. The
 * live check answers through UpdateResultReceiver, which calls showUpdateResult. Each button
 * listener acts on this activity and then finishes it.
 */
package com.teltenia.launcher.update;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

import stats.tracking.events.ActivityTracker;

public class CheckUpdateActivity extends Activity {
	private TextView  titleView;
	private TextView  messageView;
	private Button midButton;
	private Button cancelButton;
	private Button okButton;
	/**
	 * Built with a Handler on the thread that creates the activity, so results from
	 * CheckUpdateService are delivered on that thread and can touch the views directly.
	 */
	private ResultReceiver resultReceiver = new UpdateResultReceiver(this, new Handler());
	
	/**
	 * Set in onDestroy and read by UpdateResultReceiver, which drops any result that arrives after
	 * the screen is gone.
	 */
	boolean finished = false;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.check_update_version_activity);
        
        titleView = (TextView)findViewById(R.id.custom_title);
        messageView = (TextView)findViewById(R.id.message);
        midButton = (Button)findViewById(R.id.btn_mid);
        cancelButton = (Button)findViewById(R.id.btn_cancel);
        okButton = (Button)findViewById(R.id.btn_ok);
        
        // Notice mode: the text was stored under notice_show_msg beforehand, and the middle button
        // counts down the notice's remaining shows before closing.
        if (getIntent().getBooleanExtra("extra_push_message", false)){
        	SharedPreferences pref = UpdateDataStore.getInstance(this).getPreferences();
        	String showMsg = pref.getString("notice_show_msg", "");
        	
        	titleView.setText(R.string.notice);
        	messageView.setText(showMsg);
        	midButton.setOnClickListener(new NoticeDismissListener(this, pref));
        } else {
        	titleView.setText(R.string.check_update_title);
        	messageView.setText(R.string.checking_update);
        	midButton.setOnClickListener(new CloseActivityListener(this));
        	// The saved change log is shown without a network check only when the caller asks for
        	// it and one is stored; otherwise a fresh check runs.
        	if (getIntent().getBooleanExtra("EXTRA_UPDATE_LOG_DIRECT", false)
        			&& UpdateDataStore.getInstance(this).getPreferences()
        				.getString("pref_update_log", null) != null) {
        		String changeLog = UpdateDataStore.getInstance(this)
        				.getPreferences().getString(
        						"pref_update_log", null);
        		messageView.setText(Html.fromHtml(changeLog));
        		midButton.setVisibility(View.GONE);
        		okButton.setVisibility(View.VISIBLE);
        		okButton.setText(R.string.premium_dialog_playstore);
        		okButton.setOnClickListener(new PlayStoreClickListener(this));
        	} else {
	        	getIntent().getBooleanExtra("use_cache", false);
	        	CheckUpdateService.checkUpdate(resultReceiver);
        	}
        }
	}
	
	/**
	 * Only reached for result code 0. The middle close button is hidden only when a change log is
	 * shown. A market URL turns on the OK button for the store, and an http URL relabels the
	 * cancel button as a download link.
	 */
	final void showUpdateResult(boolean isLatest, String changeLog, String httpUrl, String marketUrl) {
		if (isLatest) {
			messageView.setText(R.string.check_update_is_latest_msg);
		} else {
			if (changeLog != null) {
				messageView.setText(Html.fromHtml(changeLog));
				midButton.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(marketUrl)) {
				okButton.setVisibility(View.VISIBLE);
				okButton.setText(R.string.premium_dialog_playstore);
				okButton.setOnClickListener(new MarketUrlClickListener(this, marketUrl));
			}
			
			if (!TextUtils.isEmpty(httpUrl)) {
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setText(R.string.download);
				cancelButton.setOnClickListener(new WebUrlClickListener(this, httpUrl));
			}
		}
	}
	
	@Override
	public void onDestroy () {
		// Set before super.onDestroy so that a result posted later sees it and leaves the views
		// alone.
		finished = true;
		super.onDestroy();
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
