/*
 * Home screen of the battery section: it shows charge level, temperature and an estimated time
 * left read from BatteryPrefs, plus a two-column feature grid and a clean-up button. Feature taps
 * and the button swap fragments into fragment_container. Each swap pushes the current title onto
 * BatteryActivity.p, sets BatteryActivity.q and notifies the host through ResultListener. While
 * resumed, a UsageReceiver listens for the broadcast CardFragment sends after granting clean time.
 * onResume also starts a RefreshTask thread and redraws the stored values, and the static
 * updateLifetimeBonus trims the bonus minutes the estimate adds.
 */
package app.battery.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.battery.battery.BatteryActivity;
import com.battery.battery.BatteryPrefs;
import com.battery.util.AppUsageUtil;
import com.teltenia.launcher.coom.R;

import stats.tracking.events.ActivityTracker;
import cooler.ui.FeatureAdapter;
import cooler.ui.FeatureClickCallback;
import app.screen.mode.PillClipDrawable;

public class BatteryHomeFragment extends Fragment implements View.OnClickListener, FeatureClickCallback {
    private RecyclerView featureList;
    private FeatureAdapter featureAdapter;
    private UsageReceiver usageReceiver;
    private ImageView cleanUpButton;
    private TextView levelText;
    private TextView temperatureText;
    private TextView hourText;
    private TextView minuteText;
    private ImageView batteryIcon;
    private ResultListener listener;
    /**
     * Rebuilt on every refreshBattery call around the icon drawable that fits the current level.
     */
    private ClipDrawable clipDrawable;
    /**
     * Created only when the launching intent asks for the shifting animation; otherwise it stays
     * null.
     */
    PillClipDrawable shiftingDrawable;
    ImageView shiftingView;
    boolean shiftingPlayed;
    AppCompatActivity activity;
    int pendingCount = 0;
    int lastState = 0;

    /**
     * Posted on shiftingView one second after the view is built, and only when
     * SHOULD_PLAY_SHIFTING_VIEW is set.
     */
    Runnable shiftingRunnable = new LevelAnimTask(this);

    /* Shrinks the extra clean time by newly started apps and drops expired bonuses. */
    static void updateLifetimeBonus(BatteryHomeFragment fragment) {
        // The bonus shrinks by one per package added since the last clean, but only once
        // clean_time has expired (isTimeExpired with 2). Example: bonus 10, 25 packages now and 20
        // stored in clean_app_size gives newApps 5 and a bonus of 5. With 32 packages, newApps is
        // 12 and 10 - 12 is clamped to 0.
        int addClean = BatteryPrefs.getInt(fragment.activity, "add_clean_lifetime", 0);
        if (addClean != 0) {
            int newApps = AppUsageUtil.getPackageNames(fragment.activity).size()
                    - BatteryPrefs.getInt(fragment.activity, "clean_app_size", 0);
            boolean expired = AppUsageUtil.isTimeExpired(fragment.activity, "clean_time", 2);
            if (newApps > 0 && expired) {
                int remaining = addClean - newApps;
                if (remaining >= 0) {
                    BatteryPrefs.putInt(fragment.activity, "add_clean_lifetime", remaining);
                } else {
                    BatteryPrefs.putInt(fragment.activity, "add_clean_lifetime", 0);
                }
            }
        }
        // The advanced bonus is cleared whole rather than reduced, once advanced_time has expired
        // (isTimeExpired with 3).
        if (BatteryPrefs.getInt(fragment.activity, "add_advanced_time", 0) != 0
                && AppUsageUtil.isTimeExpired(fragment.activity, "advanced_time", 3)) {
            BatteryPrefs.putInt(fragment.activity, "add_advanced_time", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // listener stays null if the host activity does not implement ResultListener, so every
        // onSelect call below checks it first.
        activity = (AppCompatActivity) getActivity();
        if (activity instanceof ResultListener) {
            listener = (ResultListener) activity;
        }
        View v = inflater.inflate(R.layout.battery_layout, container, false);
        levelText = v.findViewById(R.id.electricity);
        temperatureText = v.findViewById(R.id.temperature);
        hourText = v.findViewById(R.id.hour);
        minuteText = v.findViewById(R.id.min);
        batteryIcon = v.findViewById(R.id.battery_icon);

        cleanUpButton = v.findViewById(R.id.clean_up);
        cleanUpButton.setOnClickListener(this);
        shiftingView = v.findViewById(R.id.shifting_view);

        featureList = v.findViewById(R.id.feature);
        featureList.setNestedScrollingEnabled(false);
        // Two columns. Nested scrolling is off, so the grid does not take part in its parent's
        // nested scroll.
        featureList.setLayoutManager(new GridLayoutManager(activity, 2));
        featureAdapter = new FeatureAdapter(activity);
        featureAdapter.setListener(this);
        featureList.setAdapter(featureAdapter);
        // The receiver is created once here, registered in onResume and unregistered in onStop.
        usageReceiver = new UsageReceiver(this);

        // The shifting view stays hidden unless the launching intent carries
        // SHOULD_PLAY_SHIFTING_VIEW set to true.
        if (getActivity().getIntent() != null && getActivity().getIntent().getBooleanExtra("SHOULD_PLAY_SHIFTING_VIEW", false)) {
            shiftingView.setVisibility(View.VISIBLE);
            Drawable bow = ContextCompat.getDrawable(activity, R.drawable.boost_btn_shifting_view);
            shiftingDrawable = new PillClipDrawable(bow, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            int sdk = Build.VERSION.SDK_INT;
            shiftingView.setImageDrawable(shiftingDrawable);
            shiftingView.postDelayed(shiftingRunnable, 1000);
        }

        return v;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Grid positions: 0 is cooler, 1 advanced saving, 2 system battery usage, 3 mode. Any
        // other position does nothing.
        if (position == 3) {
            // Same steps as replaceFragment, written out inline for the mode screen.
            final FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, new ModeFragment());
            transaction.addToBackStack((String) null);
            transaction.commit();
            // Remember the previous title and set the current one.
            BatteryActivity.p.push(BatteryActivity.q);
            BatteryActivity.q = activity.getString(R.string.mode_fragment_title);
            if (listener != null) {
                listener.onSelect(activity.getString(R.string.mode_fragment_title));
            }

            ActivityTracker.trackEvent(activity, "battery_home_mode");
        } else if (position == 2) {
            try {
                // One device brand and model opens a vendor power manager component through
                // BatteryPrefs.startComponent. All other devices use the standard power usage
                // summary intent.
                if (TextUtils.equals(Build.BRAND, "HONOR") && TextUtils.equals(Build.MODEL, "BLN-AL10")) {
                    BatteryPrefs.startComponent(activity, new ComponentName("com.huawei.systemmanager",
                            "com.huawei.systemmanager.power.ui.HwPowerManagerActivity"), null);

                } else {
                    final Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                    // If no activity handles the action, startActivity throws, and the catch below
                    // only logs it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent, null);
                    // Only the standard-intent path records the ranking event.
                    ActivityTracker.trackEvent(activity, "battery_home_ranking");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (position == 0) {
            replaceFragment(new CoolerFragment(), R.string.phone_coolder);

            ActivityTracker.trackEvent(activity, "battery_home_cooler");
        } else if (position == 1) {
            replaceFragment(new AdvancedSavingFragment(), R.string.card_advanced_saving);

            ActivityTracker.trackEvent(activity, "battery_home_deepsaver");
        }
    }

    final void refreshBattery(Context context) {
        // Level and temperature come from prefs rather than a live battery reading, and both
        // default to 0.
        int batteryLevel = BatteryPrefs.getInt(context, "battery_level", 0);
        levelText.setText(batteryLevel + "%");
        int temperature = BatteryPrefs.getInt(context, "battery_temperature", 0);
        temperatureText.setText(temperature + "℃");

        long value;
        // battery_lifetime is minutes of use per percent. The default applies only when the pref
        // is unset: 9 at 10% or below, 15 above.
        if (batteryLevel <= 10) {
            value = BatteryPrefs.getLong(activity, "battery_lifetime", 9L);
        } else {
            value = BatteryPrefs.getLong(activity, "battery_lifetime", 15L);
        }

        int addClean = BatteryPrefs.getInt(activity, "add_clean_lifetime", 0);
        int addAdvanced = BatteryPrefs.getInt(activity, "add_advanced_time", 0);


        // Example: level 80, lifetime 15 and bonuses of 20 and 10 give 1200 + 30 = 1230 minutes,
        // shown as 20 and 30.
        float leftTime = value * batteryLevel + (addClean + addAdvanced);
        int hour = (int) (leftTime / 60);
        int min = (int) (leftTime % 60);
        StringBuilder builder = new StringBuilder();
        // Pads to two digits, so 7 shows as 07. Hours above 99 print in full.
        if (hour < 10) {
            builder.append("0");
        }
        builder.append(String.valueOf(hour));
        hourText.setText(builder.toString());
        // Empties the builder so the same instance can build the minutes text.
        builder.delete(0, builder.toString().length());
        if (min < 10) {
            builder.append("0");
        }
        builder.append(String.valueOf(min));
        minuteText.setText(builder.toString());
        Drawable background;
        // Icon choice: 5% or below uses min, 6 to 19% uses mid, and 20% and up uses max.
        if (batteryLevel <= 5) {
            background = ContextCompat.getDrawable(activity, R.drawable.battery_min);
        } else if (batteryLevel > 5 && batteryLevel < 20) {
            background = ContextCompat.getDrawable(activity, R.drawable.battery_mid);
        } else {
            background = ContextCompat.getDrawable(activity, R.drawable.battery_max);
        }

        clipDrawable = new ClipDrawable(background, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        batteryIcon.setImageDrawable(clipDrawable);
        clipDrawable = (ClipDrawable) batteryIcon.getDrawable();
        // ClipDrawable levels run from 0 to 10000, so the percent times 100 shows that share of
        // the icon from the left; 80% gives 8000.
        clipDrawable.setLevel(batteryLevel * 100);
    }

    /**
     * Shared by the grid and the clean-up button. The current title is pushed onto
     * BatteryActivity.p before q is overwritten, so the previous title stays on the stack, and
     * then the listener is told.
     */
    private void replaceFragment(Fragment fragment, int strId) {
        final FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack((String) null);
        transaction.commit();
        BatteryActivity.p.push(BatteryActivity.q);
        BatteryActivity.q = activity.getString(strId);
        if (listener != null) {
            listener.onSelect(activity.getString(strId));
        }
    }

    @Override
    public void onClick(View v) {
        replaceFragment(new CleanAppFragment(), R.string.battery_clean_up);
        ActivityTracker.trackEvent(activity, "battery_home_boost");
    }

    @Override
    public void onResume() {
        // The action matches the one CardFragment broadcasts after adding clean time, so
        // UsageReceiver hears it while this fragment is resumed.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.battery.fragment.mObservedReceiver");
        activity.registerReceiver(usageReceiver, intentFilter);

        // RefreshTask runs on a new thread, while refreshBattery draws the stored values right
        // away on this one.
        new Thread(new RefreshTask(this)).start();
        refreshBattery(activity);
        super.onResume();
    }

    @Override
    public void onStop() {
        // The null check and reset keep a second onStop from unregistering the same receiver
        // again.
        if (usageReceiver != null) {
            activity.unregisterReceiver(usageReceiver);
            usageReceiver = null;
        }
        super.onStop();
    }

}
