/*
 * Drives the FAQ activity's loading dialog from WebView page events: the dialog is shown when a
 * page starts loading in the default cache mode, and hidden when the page finishes or fails.
 */
package com.example.feedback_client;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FaqWebViewClient extends WebViewClient {
    final FeedbackFAQActivity activity;

    FaqWebViewClient(FeedbackFAQActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        FeedbackFAQActivity.hideLoadingDialog(this.activity);
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        // -1 is WebSettings.LOAD_DEFAULT; once the error path below switches the mode, later page
        // starts no longer show the dialog.
        if (webView.getSettings().getCacheMode() == -1) {
            FeedbackFAQActivity.showLoadingDialog(this.activity);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        // On error with the default cache mode, retry the URL from the cache
        if (webView.getSettings().getCacheMode() == -1) {
            // 1 is LOAD_CACHE_ELSE_NETWORK; because the mode changes before the reload, a second
            // error skips this branch, so the retry happens only once.
            webView.getSettings().setCacheMode(1);
            webView.loadUrl(str2);
        }
        FeedbackFAQActivity.hideLoadingDialog(this.activity);
    }
}
