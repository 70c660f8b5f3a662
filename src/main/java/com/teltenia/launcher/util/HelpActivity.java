/*
 * Shows one bundled asset page in a JavaScript-enabled WebView and sets the matching title. The
 * page is chosen by the switch_webview_select extra: 201 help, 202 about, 204 translations, 205
 * privacy, 206 terms. A show_or_hide_title value of 100 hides the title bar. One spinner dialog is
 * created lazily and shown or dismissed through the static helpers, which take the activity as an
 * argument. Back presses step through WebView history before leaving.
 */
package com.teltenia.launcher.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltenia.launcher.BaseCompatActivity;
import com.teltenia.launcher.coom.R;
import stats.tracking.events.ActivityTracker;

public class HelpActivity extends BaseCompatActivity {
    ProgressDialog mSpinner;
    WebView mWebView = null;
    private WebViewClient webViewClient = new HelpWebViewClient(this);

    static void dismissSpinner(HelpActivity activity) {
        ProgressDialog spinner = activity.mSpinner;
        if (spinner != null && spinner.isShowing()) {
            activity.mSpinner.dismiss();
        }
    }

    /**
     * Style 0 is the spinner style. The dialog is built once, reused on later calls, and can be
     * cancelled by the user.
     */
    static void showSpinner(HelpActivity activity) {
        if (activity.mSpinner == null) {
            activity.mSpinner = new ProgressDialog(activity);
            activity.mSpinner.setProgressStyle(0);
            activity.mSpinner.setMessage("loading\u2026");
            activity.mSpinner.setCancelable(true);
        }
        activity.mSpinner.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String url = null;
        Intent intent = getIntent();
        int intExtra = intent.getIntExtra("show_or_hide_title", 101);
        // requestWindowFeature(1), the no-title feature, must run before super.onCreate and
        // setContentView, because window features cannot be requested after content is added.
        if (intExtra == 100) {
            requestWindowFeature(1);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_view);
        this.mWebView = (WebView) findViewById(R.id.webview);
        this.mWebView.setVisibility(View.VISIBLE);
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        this.mWebView.setScrollBarStyle(0);
        this.mWebView.setWebViewClient(this.webViewClient);
        switch (intent.getIntExtra("switch_webview_select", 201)) {
            case 201:
                url = "file:///android_asset/help.html";
                break;
            case 202:
                url = "file:///android_asset/about.html";
                setTitle(R.string.about);
                break;
            case 204:
                url = "file:///android_asset/translations.html";
                setTitle(R.string.pref_translators_thanks_title);
                break;
            case 205:
                url = "file:///android_asset/privacy.html";
                setTitle(R.string.pref_privacy_policy);
                break;
            case 206:
                url = "file:///android_asset/terms.html";
                setTitle(R.string.pref_terms_of_service);
                break;
        }
        this.mWebView.loadUrl(url);
    }

    /**
     * Opens the help page with the title shown.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 201);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.mWebView != null) {
            this.mWebView.destroy();
            this.mWebView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back only while the WebView has history to go back to; otherwise default
        // handling runs.
        if (keyCode != KeyEvent.KEYCODE_BACK || !this.mWebView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        this.mWebView.goBack();
        return true;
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
