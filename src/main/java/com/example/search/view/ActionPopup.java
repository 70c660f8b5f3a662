/*
 * Builds a popup of tappable actions over a list row. Callers add actions one by one, then call
 * show, which measures the row and places it above or below the anchor rectangle. Each action
 * carries its own click listener, which reports the action id to the OnActionListener and then
 * closes the popup. The popup takes focus and closes on outside touches.
 */
package com.example.search.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A row of quick actions (icon over label) shown just above a list row, or below it when there is
 * no room above. Tapping an action tells the listener, then the popup closes.
 */
public class ActionPopup extends PopupWindow {
    private final Context context;
    private final Rect anchorRect;
    private final View anchor;
    private final OnActionListener listener;
    private final LinearLayout actions;

    public ActionPopup(Context context, Rect anchorRect, View anchor, OnActionListener listener) {
        super(context);
        this.context = context;
        // Copied so that later changes to the caller's rectangle do not move the popup.
        this.anchorRect = new Rect(anchorRect);
        this.anchor = anchor;
        this.listener = listener;
        actions = new LinearLayout(context);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        actions.setBackgroundColor(0xF0FFFFFF);
        setContentView(actions);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void addAction(int actionId, int iconRes, int textRes) {
        // 8 dp in pixels, e.g. 16 at density 2.0; the gap between icon and label is half of that,
        // 8.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        TextView action = new TextView(context);
        action.setText(textRes);
        action.setTextColor(0xFF212121);
        action.setGravity(Gravity.CENTER);
        // The icon goes in the top slot, above the label.
        action.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        action.setCompoundDrawablePadding(pad / 2);
        action.setPadding(pad, pad, pad, pad);
        action.setOnClickListener(new ActionClickListener(this, actionId));
        actions.addView(action);
    }

    public void show() {
        // The row has not been laid out yet, so UNSPECIFIED lets it take its natural size before
        // the height is read.
        actions.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = actions.getMeasuredHeight();
        // The row goes above the anchor when it fits, e.g. top 300 and height 120 give y 180; with
        // top 50 it would start off-screen, so it sits at the anchor's bottom instead.
        int y = anchorRect.top - height >= 0 ? anchorRect.top - height : anchorRect.bottom;
        showAtLocation(anchor, Gravity.TOP | Gravity.START, anchorRect.left, y);
    }

    static class ActionClickListener implements View.OnClickListener {
        final ActionPopup popup;
        final int actionId;

        ActionClickListener(ActionPopup popup, int actionId) {
            this.popup = popup;
            this.actionId = actionId;
        }

        @Override
        public void onClick(View view) {
            if (popup.listener != null) {
                popup.listener.onAction(popup, actionId, view);
            }
            // Dismisses even when there is no listener, so every tap closes the popup.
            popup.dismiss();
        }
    }
}
