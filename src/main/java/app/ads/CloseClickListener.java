/*
 * Close-button handler for a rendered native ad: it hides the ad layout, detaches it from its
 * parent, and then passes the click on to the caller's listener if one was given.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

final class CloseClickListener implements View.OnClickListener {
    final ViewGroup container;
    final View.OnClickListener clickListener;

    CloseClickListener(ViewGroup container, View.OnClickListener clickListener) {
        this.container = container;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        container.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) container.getParent();
        // After the first click the layout has no parent, so this check keeps a repeated click
        // from failing.
        if (parent != null) {
            parent.removeView(container);
        }
        if (null != clickListener) {
            clickListener.onClick(v);
        }
    }
}
