/*
 * Runs the color theme settings screen. onCreate loads the theme values from default shared
 * preferences into fields and wires the preference and OK/cancel listeners. It also styles the
 * action bar and status bar and, when prime is not active, starts billing and listens for a
 * purchase-fail broadcast. saveSettings writes the fields back with commit, and onBackPressed
 * calls it before finishing. While the screen lives, every change to a theme key sets prefChanged,
 * and onDestroy releases the billing manager and receiver that onCreate may have created.
 */
package com.teltenia.launcher.theme;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import androidx.core.view.ViewCompat;

import com.android.billingclient.api.Purchase;
import com.teltenia.ad.billing.BillingListener;
import com.teltenia.ad.billing.BillingManager;
import com.teltenia.ad.billing.PrimeManager;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.AppLaunchUtils;
import stats.tracking.events.Analytics;
import stats.tracking.events.ActivityTracker;

import java.util.List;

public class ColorThemeConfigActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, BillingListener {

	/**
	 * Ten packed ARGB color ints, public and static so they can be read without an instance.
	 */
	public static final int[] presetColors = { -16738680, -11110404, -6543440, -1499549, -14312668, -26624, -5317, -10011977, -10453621, -16537100 };

    /**
     * Cached theme values; onCreate fills them from the same keys that saveSettings writes them
     * back to.
     */
    private boolean colorRandom;
    private int colorValue;
    private String belowTheme;
    private String maskTheme;
    private String uponTheme;
    private String filterTheme;
    private float iconScale;
    private View buttonPanel;

    public BillingManager billingManager;
    private BroadcastReceiver purchaseFailReceiver;

    /**
     * Set true by onSharedPreferenceChanged whenever one of the theme keys changes.
     */
    boolean prefChanged;
	/**
	 * True when LauncherPrefs had the theme-package flag set at creation; onCreate then clears the
	 * stored flag, so a set flag is seen by one creation only.
	 */
	boolean primeUnlocked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.color_theme_config);

		// The OK/cancel panel becomes the list footer, so it scrolls with the preferences;
		// inflating with a null parent leaves its layout params to the list.
		buttonPanel = getLayoutInflater().inflate(R.layout.buttom_ok_cancel_panel, null);
		setListFooter(buttonPanel);
		buttonPanel.findViewById(R.id.button_ok).setOnClickListener(new ApplyThemeClickListener(this));
		buttonPanel.findViewById(R.id.button_cancel).setOnClickListener(new ThemeFinishClickListener(this));

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		colorRandom = preferences.getBoolean("pref_color_theme_color_random", false);
		colorValue = preferences.getInt("pref_color_theme_color", 0xFFFFFFFF);
		belowTheme = preferences.getString("pref_color_theme_below", "none");
		maskTheme = preferences.getString("pref_color_theme_mask", "none");
		uponTheme = preferences.getString("pref_color_theme_upon", "none");
		filterTheme = preferences.getString("pref_color_theme_filter", "0");
		iconScale = preferences.getFloat("pref_color_app_icon_scale", 0.85f);

		primeUnlocked = LauncherPrefs.isThemePackageNameColor(this);
		if(primeUnlocked){
			LauncherPrefs.setThemePackageNameColor(this,false);
		}

		final Preference random = findPreference("pref_color_theme_color_random");
		Preference color = findPreference("pref_color_theme_color");
		// The fixed color is editable only while random color is off; the click listener receives
		// the color preference along with the activity.
		color.setEnabled(!((CheckBoxPreference)random).isChecked());
		random.setOnPreferenceClickListener(new DependentPreferenceClickListener(this, color));

		Preference scalePreference = findPreference("pref_color_app_icon_scale");
		// Only this preference is null-checked; the random and color keys must exist in
		// color_theme_config, or the calls above throw.
		if (scalePreference != null) {
            // The summary shows the scale as a truncated percent: 0.85 gives "85%".
            scalePreference.setSummary(((int) (iconScale * 100)) + "%");
			scalePreference.setOnPreferenceClickListener(new IconScaleClickListener(this, scalePreference));
		}

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
		}

		// Translucent status bar on KitKat: push the content below it and paint the bar area
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
				Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			Window w = getWindow();
			ViewGroup content = (ViewGroup)findViewById(android.R.id.content);

			w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			// status_height stays 0 when the platform has no status_bar_height dimen, because
			// getIdentifier then returns 0.
			int status_height = 0;
			int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
					"android");
			if (resourceId > 0) {
				status_height = getResources().getDimensionPixelSize(resourceId);
			}

			View view = content.getChildAt(0);
			if (view != null) {
				FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) view.getLayoutParams();
				// The first child is shifted only when its top margin is below the bar height and
				// it is not itself a bar-height view. For example, a 24 px bar with margin 0 gives
				// margin 24.
				if (l != null && status_height > l.topMargin) {
					if (l.height != status_height) {
						ViewCompat.setFitsSystemWindows(view, false);
						l.topMargin += status_height;
						view.setLayoutParams(l);
					}
				}
			}

			view = content.getChildAt(0);
			// A bar-height first child is recolored; otherwise a new colorPrimary view of bar
			// height is inserted at index 0 to fill the area above the content.
			if (view != null && view.getLayoutParams() != null && view.getLayoutParams().height == status_height) {
				view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
			} else {
				view = new View(this);
				ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, status_height);
				view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
				content.addView(view, 0, lParams);
			}

		}

		// From Lollipop on, the window draws the status bar itself, so the translucent flag is
		// cleared and the bar takes colorPrimary directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
		}

		ListView listView = getListView();

		if(listView!=null) {
			// Only the horizontal padding of the list and its parent is removed; top and bottom
			// padding stay.
			listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
			View parent = (View) listView.getParent();
			if (parent != null) {
				parent.setPadding(0, parent.getPaddingTop(), 0, parent.getPaddingBottom());
			}
		}
		
		// From here on, every change to default preferences, including any made by saveSettings,
		// reaches onSharedPreferenceChanged.
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        // The billing objects exist only when prime is inactive, which is why onDestroy
        // null-checks both.
        if(!AppLaunchUtils.isPrimeActive(this)) {
            billingManager = new BillingManager(this, this);
            purchaseFailReceiver = new PurchaseFailReceiver(this);
            registerReceiver(purchaseFailReceiver, new IntentFilter("com.teltenia.launcher.coom.SEND_PURCHASE_FAIL_INTENT"));
        }

    }

    /**
     * Scales alpha to 95% with truncation and keeps RGB: alpha 255 becomes 242 (242.25 cut down),
     * and alpha 0 stays 0.
     */
    public static int blendAlpha(int color) {
		return Color.argb((int) ((double) Color.alpha(color) * 0.95d), Color.red(color), Color.green(color), Color.blue(color));
	}

    public static void start(Context context) {
        context.startActivity(new Intent(context, ColorThemeConfigActivity.class));
    }

	/**
	 * Writes every cached field under its key in one editor; commit is synchronous, so the values
	 * are stored before the caller continues.
	 */
	final void saveSettings() {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putBoolean("pref_color_theme_color_random", colorRandom);
		editor.putInt("pref_color_theme_color", colorValue);
		editor.putString("pref_color_theme_below", belowTheme);
		editor.putString("pref_color_theme_mask", maskTheme);
		editor.putString("pref_color_theme_upon", uponTheme);
		editor.putString("pref_color_theme_filter", filterTheme);
		editor.putFloat("pref_color_app_icon_scale", iconScale);
		editor.commit();
	}

    @Override
    public void onBillingConnected() {

    }

    /**
     * Marks prime as purchased when any purchase's SKU equals the product string below. It never
     * clears the flag.
     */
    @Override
    public void onPurchasesUpdated(List purchases) {
        if (purchases != null) {
			for (int i = 0; i < purchases.size(); i++) {
				if (TextUtils.equals(((Purchase) purchases.get(i)).getSku(), "cool_note9_launcher")) {
					PrimeManager.setPurchased(getApplicationContext(), true);
				}
			}
		}
    }

    @Override
    public void onBackPressed() {
        // Leaving by back saves the cached values first, while the home button path in
        // onOptionsItemSelected finishes without saving.
        saveSettings();
        finish();
        super.onBackPressed();
    }

    @Override
	protected void onDestroy() {
        super.onDestroy();

        if(billingManager != null) {
            billingManager.destroy();
        }

        if(purchaseFailReceiver != null) {
            // A failure to unregister is swallowed so that destruction can go on.
            try {
                unregisterReceiver(purchaseFailReceiver);
            } catch (Exception e) {}
        }

    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
	}

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Only the below-theme key logs an analytics event, with its new value, or an empty string
		// when it is unset.
		if(key.equals("pref_color_theme_below")){
			prefChanged = true;
			String selected =sharedPreferences.getString(key, "");
			Analytics.logEvent(getApplicationContext(), "ColorThemeConfigActivity", selected);
		}else if(key.equals("pref_color_theme_color")||key.equals("pref_color_theme_color_random")||key.equals("pref_color_theme_mask")||key.equals("pref_color_theme_upon")||key.equals("pref_color_theme_filter")||key.equals("pref_color_app_icon_scale")){
			prefChanged =true;
		}
		
	}

    @Override
    protected void onStart() {
        super.onStart();
		Analytics.logEvent(getApplicationContext(), "ColorThemeConfigActivity", "ColorThemeConfigActivity onStart");
	}

    @Override
    protected void onStop() {
		super.onStop();

	}

}
