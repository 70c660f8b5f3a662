/*
 * Shows paid features as an auto-advancing image carousel with page dots and offers a one-time
 * purchase and a yearly subscription through BillingManager. onCreate wires up the pager, the dot
 * listener, the touch listener, the click handlers and two broadcast receivers. onResume and
 * onStop start and stop the two-second auto-scroll, whose state lives in autoScrolling,
 * autoScrollHandler and autoScrollRunnable, which the helper classes share. Tapping a purchase
 * option either shows a loading overlay when there is no BillingManager or starts the purchase and
 * logs an analytics event. onPurchasesUpdated records the result with PrimeManager and, while the
 * overlay is still attached, launches the chosen subscription and removes the overlay.
 */
package com.teltenia.prime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.network.StatusBarUtils;

import com.android.billingclient.api.Purchase;
import com.teltenia.ad.billing.BillingListener;
import com.teltenia.ad.billing.BillingManager;
import com.teltenia.ad.billing.PrimeManager;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.util.AppLaunchUtils;
import stats.tracking.events.Analytics;
import stats.tracking.events.ActivityTracker;

import java.util.List;

public class PrimeActivity extends AppCompatActivity implements BillingListener, View.OnClickListener {

    /**
     * Package-private so that AutoScrollRunnable and PageTouchListener can drive it and check it.
     */
    ViewPager viewPager;

    private LinearLayout dotContainer;

    private PrimeImageAdapter imageAdapter;

    /**
     * Page index last chosen by AutoScrollRunnable.
     */
    int currentPage;

    /**
     * One carousel page and one dot per entry; its length sets the adapter count, the dot count
     * and the wrap-around in AutoScrollRunnable.
     */
    int[] imageResIds = new int[]{
            R.drawable.prime_ad_free, R.drawable.prime_notification_badges, R.drawable.prime_themes, R.drawable.prime_gestures,
            R.drawable.prime_flash_call, R.drawable.prime_applock_security, R.drawable.prime_hide_app, R.drawable.prime_color_mode, R.drawable.prime_video_wallpaper
    };

    /**
     * True while an auto-scroll callback is marked pending. startAutoScroll posts only when it is
     * false, so the calls from onCreate and then onResume queue one callback, not two.
     */
    boolean autoScrolling = false;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * the carousel advances on that thread.
     */
    Handler autoScrollHandler = new Handler();
    Runnable autoScrollRunnable = new AutoScrollRunnable(this);
    private View oneTimeBuyContainer;
    private View yearSubContainer;
    /**
     * Plan flags read by onPurchasesUpdated and PurchaseFailReceiver; only yearlySelected starts
     * true.
     */
    boolean monthlySelected = false;
    boolean halfYearSelected = false;
    boolean yearlySelected = true;
    BillingManager billingManager;

    /**
     * Loading overlay added to the decor view when a purchase is tapped with no BillingManager. It
     * is null whenever no overlay is shown, and both dismiss listeners and onPurchasesUpdated rely
     * on that.
     */
    View loadingView;

    /**
     * Set once a purchase flow starts, so closing the screen logs a different analytics label.
     */
    private boolean purchased;

    private BroadcastReceiver purchaseFailReceiver;

    /**
     * Registered in onCreate for the receiver_finish action and unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new FinishReceiver(this);

    /**
     * Start failures are swallowed, so the caller gets no signal when the screen could not open.
     */
    public static void launch(Context context) {
        Intent i = new Intent(context, PrimeActivity.class);
        try {
            context.startActivity(i);
        } catch (Exception ignored) {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_prime_new);

        Toolbar toolbar = findViewById(R.id.toolbar);
        PrimeActivity.this.setSupportActionBar(toolbar);
        // On KitKat the status bar is tinted through StatusBarUtils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.tintStatusBar(this, getWindow(), 0xff9e5eff);
        } //半透明状态栏
        // From Lollipop the window colours the bar itself, which needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and a status bar that is not translucent. Both
        // branches use the same colour value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xff9e5eff);
        }

        toolbar.setTitle("");
        setTitle("");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("receiver_finish");
        this.registerReceiver(finishReceiver, intentFilter);
        // The window draws no background of its own behind the layout.
        getWindow().setBackgroundDrawable(null);

        ViewGroup llMainContent = (ViewGroup) findViewById(R.id.ll_main_content);
        dotContainer = (LinearLayout) findViewById(R.id.dot_horizontal);
        oneTimeBuyContainer = findViewById(R.id.one_time_buy_container);
        yearSubContainer = findViewById(R.id.year_sub_container);
        viewPager = (ViewPager) findViewById(R.id.vp_main_pager);

        // The adapter and the dots are built from the same array, so the page count and the dot
        // count match.
        imageAdapter = new PrimeImageAdapter(this, imageResIds);
        DotPageChangeListener onPageChangeListener = new DotPageChangeListener(this, dotContainer, imageResIds.length);

        // Keeps up to three pages on each side of the current one alive and places 20 px between
        // pages.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(20);
        viewPager.setAdapter(imageAdapter);
        viewPager.setCurrentItem(0);

        // Optional starting page from the launching intent. The dot listener is called by hand
        // because it is attached to the pager only afterwards.
        int flag = getIntent().getIntExtra("flag", 0);
        if (flag != 0) {
            viewPager.setCurrentItem(flag);
            onPageChangeListener.onPageSelected(flag);
        }
        viewPager.setOnPageChangeListener(onPageChangeListener);
        // First post of the auto-scroll; the later call from onResume finds autoScrolling true and
        // does nothing.
        startAutoScroll();

        findViewById(R.id.close).setOnClickListener(this);

        viewPager.setOnTouchListener(new PageTouchListener(this));

        oneTimeBuyContainer.setOnClickListener(this);
        yearSubContainer.setOnClickListener(this);

        purchaseFailReceiver = new PurchaseFailReceiver(this);
        // Listens for purchase-failure broadcasts sent with this action string; the receiver is
        // unregistered in onDestroy.
        registerReceiver(this.purchaseFailReceiver, new IntentFilter("com.teltenia.launcher.coom.SEND_PURCHASE_FAIL_INTENT"));

        // Passes this activity, which implements BillingListener, as both context and listener.
        billingManager = new BillingManager(this, this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stops the pending advance once the screen is no longer visible; onResume restarts it.
        if (autoScrolling && viewPager != null) {
            autoScrollHandler.removeCallbacks(autoScrollRunnable);
            autoScrolling = false;
        }
    }

    private void startAutoScroll() {
        // Guarded so that it never queues a second callback while one is marked pending.
        if (!autoScrolling && viewPager != null) {
            autoScrollHandler.postDelayed(autoScrollRunnable, 2000);
            autoScrolling = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
        if (billingManager != null) {
            billingManager.destroy();
        }
        // Unregistering runs inside a try, so a failure here cannot abort the rest of destruction.
        if (purchaseFailReceiver != null) {
            try {
                unregisterReceiver(this.purchaseFailReceiver);
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public void onBillingConnected() {

    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // Any recognised product marks the user as paid, and only the one-time product also stores
        // the purchased flag through PrimeManager. For example, a list with only the yearly
        // subscription sets subscribed to true but never calls setPurchased. The subscribed flag
        // is written whenever a list arrives, so an empty list stores false and a null list leaves
        // it untouched.
        boolean allPurchased = false;
        if (purchases != null) {
            boolean isSubscription = false;
            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase = purchases.get(i);
                if (TextUtils.equals(purchase.getSku(), "cool_note_launcher_subs_monthly")
                        || TextUtils.equals(purchase.getSku(), "cool_note_launcher_subs_half_yearly")
                        || TextUtils.equals(purchase.getSku(), "cool_note_launcher_subs_yearly")) {
                    isSubscription = true;
                    allPurchased = true;
                } else if (TextUtils.equals(purchase.getSku(), "cool_note9_launcher")) {
                    allPurchased = true;
                    isSubscription = true;
                    PrimeManager.setPurchased(this, true);
                }
            }
            PrimeManager.setSubscribed(this, isSubscription);
        }
        if (allPurchased) {
            Toast.makeText(this, R.string.primed_user, Toast.LENGTH_LONG).show();
        }
        // 关闭购买进度条
        if (loadingView != null && loadingView.getParent() != null && billingManager != null) {
            // Runs only while the loading overlay is still attached and a BillingManager exists.
            // The first selected plan, checked monthly, then half-yearly, then yearly, goes to
            // startPurchase as a subscription, and then the overlay is removed.
            if (monthlySelected) {
                billingManager.startPurchase("cool_note_launcher_subs_monthly", "subs");
            } else if (halfYearSelected) {
                billingManager.startPurchase("cool_note_launcher_subs_half_yearly", "subs");
            } else if (yearlySelected) {
                billingManager.startPurchase("cool_note_launcher_subs_yearly", "subs");
            }
            ((ViewGroup) (loadingView.getParent())).removeView(loadingView);
            // Clearing the field tells the dismiss listeners and the next update that no overlay
            // is showing.
            loadingView = null;
            return;
        }
    }

    /**
     * Left empty so the back key does not leave this screen; only the close button finishes it.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                // The label records whether a purchase flow was started before the screen closed.
                Analytics.logEvent(this, "new_Iab_all_p", purchased ? "p_s_close" : "direct_close");
                break;
            case R.id.one_time_buy_container:
                // Users who have already paid only see a toast.
                if (AppLaunchUtils.isPrimeActive(this)) {
                    Toast.makeText(this, R.string.primed_user, Toast.LENGTH_LONG).show();
                    return;
                }

                // Without a BillingManager, an overlay covers the window; tapping it removes it
                // through PurchaseLoadingDismissListener.
                if (billingManager == null) {
                    loadingView = LayoutInflater.from(this).inflate(R.layout.prime_loading_progress, null);
                    ((ViewGroup) getWindow().getDecorView()).addView(loadingView);
                    loadingView.setOnClickListener(new PurchaseLoadingDismissListener(this));
                    return;
                }

                // "inapp" and "subs" are the Play Billing product types for one-time products and
                // subscriptions.
                billingManager.startPurchase("cool_note9_launcher", "inapp");

                // PurchaseFailReceiver later logs failures under this event name.
                billingManager.eventName = "new_Iab_purchase_p";
                Analytics.logEvent(this, "new_Iab_all_p", "purchase");

                purchased = true;

                break;
            case R.id.year_sub_container:
                if (AppLaunchUtils.isPrimeActive(this)) {
                    Toast.makeText(this, R.string.primed_user, Toast.LENGTH_LONG).show();
                    return;
                }

                if (billingManager == null) {
                    loadingView = LayoutInflater.from(this).inflate(R.layout.prime_loading_progress, null);
                    ((ViewGroup) getWindow().getDecorView()).addView(loadingView);
                    loadingView.setOnClickListener(new YearlyLoadingDismissListener(this));
                    return;
                }

                // Starts the yearly subscription whatever the plan flags say.
                billingManager.startPurchase("cool_note_launcher_subs_yearly", "subs");

                billingManager.eventName = "new_Iab_subs_p";
                Analytics.logEvent(this, "new_Iab_all_p", "subs");

                purchased = true;

                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Tracking calls are paired between onPause and onResume.
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);

        // Restarts the carousel after onStop or a touch has stopped it.
        startAutoScroll();
    }
}
