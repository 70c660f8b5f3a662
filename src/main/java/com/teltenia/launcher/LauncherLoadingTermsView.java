/*
 * Relative layout for the loading screen's terms notice. After inflation it looks up its children,
 * attaches a click listener to the go logo, and turns the terms and privacy phrases inside the
 * detail text into white, underlined, clickable links. setupViews depends on onFinishInflate
 * having found termsGoLogo and detailText first.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

public class LauncherLoadingTermsView extends RelativeLayout {
    private TextView detailText;
    private ImageView termsGoLogo;

    public LauncherLoadingTermsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each key phrase is found with indexOf, so only its first occurrence becomes a link. If a
     * phrase is missing from the detail string, its start is -1 and setSpan throws. For example,
     * in "By continuing you accept Terms of Service", the phrase "Terms of Service" starts at 25
     * and ends at 41.
     */
    public void setupViews() {
        termsGoLogo.setOnClickListener(new LoadingTermsClickListener(this));

        Resources resources = this.getResources();
        String termsKey = resources.getString(R.string.teams_service);
        String privacyKey = resources.getString(R.string.privacy_policy);
        String detail = resources.getString(R.string.teams_service_detail);
        ClickableSpan clickableSpan;


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(detail);

        clickableSpan = new TermsLinkSpan(this);
        int termsKeyStartIndex = detail.indexOf(termsKey);
        int termsKeyEndIndex = termsKeyStartIndex + termsKey.length();
        // Exclusive-exclusive spans do not grow to include text inserted at their edges.
        spannableStringBuilder.setSpan(clickableSpan, termsKeyStartIndex, termsKeyEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), termsKeyStartIndex, termsKeyEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new UnderlineSpan(), termsKeyStartIndex, termsKeyEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        clickableSpan = new PrivacyLinkSpan(this);
        int privacyKeyStartIndex = detail.indexOf(privacyKey);
        int privacyKeyEndIndex = privacyKeyStartIndex + privacyKey.length();
        spannableStringBuilder.setSpan(clickableSpan, privacyKeyStartIndex, privacyKeyEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), privacyKeyStartIndex, privacyKeyEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new UnderlineSpan(), privacyKeyStartIndex, privacyKeyEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets the ClickableSpans respond to taps.
        detailText.setMovementMethod(LinkMovementMethod.getInstance());
        detailText.setText(spannableStringBuilder);
    }

    View hiddenView;

    /**
     * Keeps the view in hiddenView and sets it to GONE, so it also takes no layout space.
     */
    public void hideView(View v) {
        hiddenView = v;
        hiddenView.setVisibility(View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();


    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View termsLogo = findViewById(R.id.terms_logo);
        View termsGo = findViewById(R.id.terms_go);
        termsGoLogo = findViewById(R.id.terms_go_logo);
        TextView termsTitle = findViewById(R.id.terms_title);
        detailText = findViewById(R.id.terms_detail);
        TextView termsSummary = findViewById(R.id.terms_summary);

        // Called here because the child references it uses are assigned just above.
        setupViews();
    }
}
