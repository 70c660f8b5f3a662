/*
 * ClickableSpan for the terms text of the loading view. A tap opens HelpActivity.
 */
package com.teltenia.launcher;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.teltenia.launcher.util.HelpActivity;

/** The terms of service link in the loading terms text: opens HelpActivity on page 206. */
class TermsLinkSpan extends ClickableSpan {
    final LauncherLoadingTermsView termsView;

    TermsLinkSpan(LauncherLoadingTermsView termsView) {
        this.termsView = termsView;
    }

    @Override
    public void onClick(View widget) {
        // Explicit intent built with the terms view's own context, which also starts the activity.
        Intent intent = new Intent(termsView.getContext(), HelpActivity.class);
        // Both extras are plain integers under these keys, and HelpActivity reads them.
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 206);
        termsView.getContext().startActivity(intent);
    }
}
