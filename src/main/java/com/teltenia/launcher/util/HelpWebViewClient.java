/*
 * WebView client for HelpActivity that shows a spinner while a page loads in the default cache
 * mode and hides it when loading ends or fails. On the first error it switches to
 * cache-else-network and reloads the failing URL. After that switch, later errors don't retry
 * again and later page starts don't show the spinner.
 */
package com.teltenia.launcher.util;

import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {

    final HelpActivity activity;

    HelpWebViewClient(HelpActivity helpActivity) {
        super();
        activity = helpActivity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
            view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            view.loadUrl(failingUrl);
        }
        HelpActivity.dismissSpinner(activity);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
            HelpActivity.showSpinner(activity);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        HelpActivity.dismissSpinner(activity);
    }
}
