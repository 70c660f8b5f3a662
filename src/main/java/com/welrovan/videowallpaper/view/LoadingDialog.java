/*
 * Builds a title-less dialog entirely in code: a vertical layout with a CircleRing above a line of
 * text. The ring spins only while it is attached, so it animates only while the dialog is shown.
 * showLoading and dismissLoading just wrap show and dismiss.
 */
package com.welrovan.videowallpaper.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small dark dialog with a spinning ring and a message, shown while wallpapers load.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp in pixels sets the padding, the ring size (three times it) and the gap above the
        // text (half of it).
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(pad, pad, pad, pad);
        content.setBackgroundColor(0xCC000000);
        content.addView(new CircleRing(context), new LinearLayout.LayoutParams(pad * 3, pad * 3));
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setPadding(0, pad / 2, 0, 0);
        content.addView(text);
        setContentView(content);
        // Outside touches do not close it; setCancelable is left unchanged, so back still cancels
        // it.
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // A transparent window background hides the default dialog frame and leaves only the
            // translucent black content.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void showLoading() {
        show();
    }

    public void dismissLoading() {
        dismiss();
    }
}
