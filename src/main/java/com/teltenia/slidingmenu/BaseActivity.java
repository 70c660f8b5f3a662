/*
 * Base activity for the sliding menu. onCreate sets the title and installs the behind view. When
 * the sidebar preference is on, it puts a SidebarFragment in the menu frame and sets touch, offset
 * and background; otherwise it turns sliding off. The static sidebarEnabled flag is rewritten on
 * each onCreate and is shared by every instance. onCreate registers an exit-broadcast receiver
 * that onDestroy unregisters, and onActivityResult saves a picked favorite and reloads the sidebar
 * favorites.
 */
package com.teltenia.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.launcher.util.CommonUtils;
import com.lib.ch.ChargingVersionService;
import com.teltenia.launcher.DeviceProfile;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.slidingmenu.lib.SlidingMenu;
import com.teltenia.slidingmenu.lib.app.SlidingFragmentActivity;

public class BaseActivity extends SlidingFragmentActivity {

    /**
     * Set by the constructor and used only in onCreate through setTitle.
     */
    private int titleResId;
    protected DeviceProfile menuHelper;
    protected BroadcastReceiver exitReceiver;
    /**
     * Stays null when the sidebar is disabled, yet onActivityResult casts it to SidebarFragment.
     */
    protected Fragment menuFragment;
    /**
     * Static, so the value read elsewhere is the preference seen by the most recent onCreate.
     */
    public static boolean sidebarEnabled = false;

    Runnable refreshTask = new ActivityLauncher(this);


    public BaseActivity(int titleRes) {
        super();
        titleResId = titleRes;
    }

    /**
     * Returns the context itself if it is a BaseActivity; otherwise it unwraps one ContextWrapper
     * level, and any other context type throws ClassCastException.
     */
    public static BaseActivity fromContext(Context context) {
        if (context instanceof BaseActivity)
            return (BaseActivity) context;
        return (BaseActivity) ((ContextWrapper) context).getBaseContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(titleResId);
        // set the Behind View Sidebar (Sliding Menu)
        setBehindContentView(R.layout.sliding_bar_menu_frame);
        sidebarEnabled = LauncherPrefs.isSideBarEnabled(this);

        if (sidebarEnabled) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            menuFragment = new SidebarFragment();
            ft.replace(R.id.menu_frame, menuFragment);
            // commitAllowingStateLoss does not throw if the activity state was already saved,
            // though the transaction may then be lost on restore.
            ft.commitAllowingStateLoss();
        }
        // customize the SlidingMenu
        SlidingMenu sm = getSlidingMenu();
        if (sidebarEnabled) {
            sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
            final Resources res = getResources();
            final int sidebar_margin_dimen = res.getDimensionPixelSize(R.dimen.sidebar_margin_size);
            sm.setTouchmodeMarginThreshold(sidebar_margin_dimen);
            String mSidebarStyle = LauncherPrefs.getSidebarStyle(this);
            // Only the exact value "not full screen" selects the inset style; any other value,
            // including null, counts as full screen and keeps the default behind offset.
            boolean isFullScreen = TextUtils.equals(mSidebarStyle, "not full screen") ? false : true;
            if (!isFullScreen) {
                sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            }
            int behindColor = LauncherPrefs.getSidebarInlauncherBackgroundColor(BaseActivity.this);
            FrameLayout frame = (FrameLayout) findViewById(R.id.menu_frame);
            frame.setBackgroundColor(behindColor);
        } else {
            Point size = new Point();
            Display display = getWindowManager().getDefaultDisplay();

            try {
                // If getRealSize throws an Error, the catch falls back to getSize for the width
                // used below.
                display.getRealSize(size);
            } catch (Error e) {
                display.getSize(size);
            }
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            sm.setBehindOffsets(0, size.x);
            sm.setTouchModeBehind(SlidingMenu.TOUCHMODE_NONE);
        }
        // Sliding follows the preference, so with the sidebar off the menu cannot be dragged open.
        sm.setSlidingEnabled(sidebarEnabled);
        sm.setBehindScrollScale(1.1f);
        sm.setOnOpenedListener(new FaqWebViewClient(this));
        sm.setOnClosedListener(new ReplyPollThread(this));
        // Runs after the menu is configured and paints it with the desktop color preference.
        refreshBackgroundColor();
        // listen for the launcher exit broadcast
        exitReceiver = new ReplyHandler(this);
        // onDestroy unregisters this receiver only while exitReceiver is non-null.
        CommonUtils.registerActivityReceiver("com.teltenia.launcher.broadcast.action_exit_launcher", this, exitReceiver);
    }

    /**
     * Each check returns early: the popup setting must contain "sidebar", shouldshowChargingAd
     * must be true, and getPopupAdCtr must not be "0".
     */
    private void showChargingAd(Context c) {
        if (!ChargingVersionService.getPopupWhichEnable(c).contains("sidebar")) {
            return;

        }
        if (!ChargingVersionService.shouldshowChargingAd(c))
        {
            return;
        }

        if (TextUtils.equals(ChargingVersionService.getPopupAdCtr(c),"0"))
        {
            return;
        }

        if (AppLaunchUtils.isPrimeActive(c)) {
        }

    }

    public void setMenuBackground(int color) {
        SlidingMenu sm = getSlidingMenu();
        sm.setBackgroundColor(color);
    }


    public View.AccessibilityDelegate getAccessibilityDelegate() {
        // Always null, so callers get no accessibility delegate from this activity.
        return null;
    }

    public void refreshBackgroundColor() {
        SlidingMenu sm = getSlidingMenu();
        sm.setBackgroundColor(LauncherPrefs.getDesktopKkColorWallpaper(this));
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode,
                                 final Intent data) {
        // Only request code 51 with a result Intent is handled. The picked component string is
        // saved as the sidebar favorite, and the favorite container then reloads.
        if (requestCode == 51 && data != null) {
            final String key = "intent_key_apps";
            final String componentString = data.getStringExtra(key);
            try {
                LauncherPrefs.setSidebarFavoriteApp(this, componentString);
                ((SidebarFragment) menuFragment).favoriteContainer.loadApps();
            } catch (Exception e) {
                // Any failure is printed and not rethrown, including the null menuFragment case
                // when the sidebar is off.
                e.printStackTrace();
            }
        }

        // The superclass still runs for every request code, including 51.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exitReceiver != null) {
            try {
                // Exceptions from unregistering, such as a receiver that was never registered, are
                // ignored, and the field is cleared either way.
                unregisterReceiver(exitReceiver);
            } catch (Exception e) {
            }
            exitReceiver = null;
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // When the menu is showing and a fb_recommend_parent view is present, Back removes that view and
        // consumes the key instead of the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (getSlidingMenu().isMenuShowing()) {
                SlidingMenu slides = getSlidingMenu();
                if (slides != null) {
                    View recommendView = slides.findViewById(R.id.fb_recommend_parent);
                    if (recommendView != null) {
                        slides.removeView(recommendView);
                        // Clearing the closed listener drops the one set in onCreate.
                        slides.setOnClosedListener(null);
                        return true;
                    }
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
