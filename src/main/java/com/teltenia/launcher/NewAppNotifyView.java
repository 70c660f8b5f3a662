/*
 * Builds a floating overlay that names an app, shows a percentage line and up to four offer
 * entries, and places it through the system WindowManager. The constructor inflates the layout,
 * fills the texts, asks MobiOfferService for as many offers as there are slots, and prepares the
 * window parameters. show and dismiss then add or remove that single root view. Clicking an offer
 * records it with AdStatsManager and Analytics, removes the overlay and sends
 * NewInstallNotifyService's close broadcast. The class is marked deprecated.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.charging.model.AdInfo;
import com.charging.model.MobiOfferService;

import app.charging.core.AdStatsManager;
import stats.tracking.events.Analytics;

import com.teltenia.launcher.coom.R;

import java.util.List;
import java.util.Random;

@Deprecated
public class NewAppNotifyView implements View.OnClickListener {
    /**
     * Kept from the constructor for system services, strings and the click stats in onClick.
     */
    Context context;
    private WindowManager windowManager;
    private LayoutInflater inflater;
    private View rootView;
    private TextView titleView;
    private TextView percentView;
    private View openButton;
    private View appLayout1;
    private View appLayout2;
    private View appLayout3;
    private View appLayout4;
    private View topView;
    private WindowManager.LayoutParams layoutParams;

    public NewAppNotifyView(Context context1, String executeApp) {
        this.context = context1;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        inflater = LayoutInflater.from(context);

        rootView = inflater.inflate(R.layout.new_app_notify, null, false);
        titleView = (TextView) rootView.findViewById(R.id.new_app_notify_title);
        percentView = (TextView) rootView.findViewById(R.id.new_app_notify_percent);

        String title = "";
        // Any failure to look up the package's label is swallowed, so the title keeps its initial
        // value and construction still completes.
        try {
            title = (String) context.getPackageManager().getApplicationInfo(executeApp, 0)
                    .loadLabel(context.getPackageManager());
        } catch (Exception e) {
        }

        titleView.setText(String.format(context.getString(R.string.new_app_notify_title), title));
        // nextInt(20) yields 0 to 19, so the shown value runs from 70 to 89; a draw of 12 shows
        // "82%".
        int percentage = new Random().nextInt(20) + 70;
        percentView.setText(
                String.format(context.getString(R.string.new_app_notify_recommend_persent), percentage + "%"));
        openButton = rootView.findViewById(R.id.new_app_notify_open);
        openButton.setOnClickListener(new OpenAppClickListener(this, executeApp));
        new NoopHandler(this);
        TextView appTitle1 = (TextView) rootView.findViewById(R.id.app_title1);
        TextView appTitle2 = (TextView) rootView.findViewById(R.id.app_title2);
        TextView appTitle3 = (TextView) rootView.findViewById(R.id.app_title3);
        TextView appTitle4 = (TextView) rootView.findViewById(R.id.app_title4);

        ImageView appIcon1 = (ImageView) rootView.findViewById(R.id.app_icon1);
        ImageView appIcon2 = (ImageView) rootView.findViewById(R.id.app_icon2);
        ImageView appIcon3 = (ImageView) rootView.findViewById(R.id.app_icon3);
        ImageView appIcon4 = (ImageView) rootView.findViewById(R.id.app_icon4);

        appLayout1 = rootView.findViewById(R.id.app_layout1);
        appLayout2 = rootView.findViewById(R.id.app_layout2);
        appLayout3 = rootView.findViewById(R.id.app_layout3);
        appLayout4 = rootView.findViewById(R.id.app_layout4);

        // The offers fill the slots in order; a slot without one is hidden.
        TextView[] appTitles = {appTitle1, appTitle2, appTitle3, appTitle4};
        View[] appLayouts = {appLayout1, appLayout2, appLayout3, appLayout4};
        // The list may hold fewer offers than the four slots; only the first ones are filled.
        List<AdInfo> offers = MobiOfferService.getOffers(context, appLayouts.length);
        for (int i = 0; i < appLayouts.length; i++) {
            if (i < offers.size()) {
                appTitles[i].setText(offers.get(i).title);
                // The tag carries the AdInfo so onClick can read the offer id without a separate
                // lookup.
                appLayouts[i].setTag(offers.get(i));
                appLayouts[i].setOnClickListener(this);
            } else {
                appLayouts[i].setVisibility(View.GONE);
            }
        }

        topView = rootView.findViewById(R.id.new_app_notify_top);
        topView.setOnClickListener(new InstallNotifyClickListener(this));

        // Overlay windows (TYPE_PHONE before Android 8) need the overlay permission.
        // FLAG_NOT_TOUCH_MODAL lets touches outside the view reach the windows behind it.
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.flags = 0;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // A translucent format lets transparent parts of the layout show the screen behind.
        layoutParams.format = PixelFormat.TRANSLUCENT;
    }

    /**
     * WindowManager gives the root view a parent while it is attached, so a non-null parent means
     * the overlay is on screen.
     */
    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    /** Adds the notice to the window once; without the overlay permission it stays hidden. */
    public void show() {
        // Adding an attached view again makes WindowManager throw, so a second show is a no-op.
        if (isShowing()) {
            return;
        }
        try {
            windowManager.addView(rootView, layoutParams);
        } catch (Exception e) {
        }
    }

    public void dismiss() {
        // removeView throws for a view that is not attached; the catch lets dismiss be called when
        // hidden or twice.
        try {
            windowManager.removeView(rootView);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Only the four offer slots are handled here; the open button and top area have their own
        // listeners.
        if (v == appLayout1 || v == appLayout2 || v == appLayout3 || v == appLayout4) {
            Object tagObj = v.getTag();
            if (tagObj != null && tagObj instanceof AdInfo) {
                // Records the click against the offer id, then logs two analytics events that
                // carry the same id.
                AdStatsManager.getInstance(context).recordStat(((AdInfo) tagObj).id, 6);
                Analytics.logEvent(context, "click_ad_in_install_monitor_popup", ((AdInfo) tagObj).id);
                Analytics.logEvent(context, "click_ad_in_install_monitor_popup_p", ((AdInfo) tagObj).id);

                // The overlay is removed before the service is told to close, so the view is gone
                // even if the broadcast has no receiver.
                NewAppNotifyView.this.dismiss();
                NewInstallNotifyService.sendCloseBroadcast(context);

            }
        }
    }
}
