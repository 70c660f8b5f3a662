/*
 * Shows a help page in a WebView. onCreate styles the toolbar from the shared status-bar color,
 * then picks a Chinese or a non-Chinese FAQ page on the configured server host by device language
 * and loads it through a WebViewClient built at construction. A spinner dialog is created lazily
 * and shown or hidden through two static helpers that take the activity. The back key walks the
 * page history before leaving, and onDestroy releases the WebView.
 */
package com.example.feedback_client;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.example.search.SearchDataUtils;
import com.teltenia.launcher.coom.R;

import java.util.Locale;

public class FeedbackFAQActivity extends AppCompatActivity {

    private Toolbar toolbar;

    WebView webView = null;

    ProgressDialog progressDialog;

    /**
     * Dismisses only when the dialog exists and is showing, so a call before any show, or a second
     * call, does nothing.
     */
    static void hideLoadingDialog(FeedbackFAQActivity activity) {
        ProgressDialog dialog = activity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    static void showLoadingDialog(FeedbackFAQActivity activity) {
        // The dialog is built on the first call and reused afterwards; setCancelable(true) lets
        // the back key dismiss it.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            activity.progressDialog.setMessage("loading\u2026");
            activity.progressDialog.setCancelable(true);
        }
        activity.progressDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feedback_faq_view);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            SearchDataUtils.setStatusBarColor(getWindow(), SearchDataUtils.lastStatusBarColor, actionBar.getDisplayOptions());
            actionBar.setTitle("FAQ");
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(SearchDataUtils.lastStatusBarColor));
            actionBar.show();
        }

        webView = (WebView) findViewById(R.id.feedback_faq_view);
        webView.setVisibility(View.VISIBLE);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.setWebViewClient(webViewClient);

        String url;
        // Only the language code is compared, so any Chinese locale (for example zh_CN or zh_TW)
        // gets the _cn page and every other language gets the foreign page.
        if (TextUtils.equals(Locale.getDefault().getLanguage(),Locale.CHINESE.getLanguage())){
            url = "http://" + getString(R.string.config_server_host) + "/FAQ/perfect_FAQ_cn.html";
        } else {
            url = "http://" + getString(R.string.config_server_host) + "/FAQ/perfect_FAQ_foreign.html";
        }
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The view is destroyed after super.onDestroy and then nulled, so nothing later
            // touches a released view.
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so this client
     * already exists when onCreate installs it, even though it is declared further down.
     */
    private WebViewClient webViewClient = new FaqWebViewClient(FeedbackFAQActivity.this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the page history while there is any; only on the first page does
        // default handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish() ends the activity, but the event still passes to the superclass below.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
