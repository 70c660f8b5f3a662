/*
 * Result card shown after a clean-up or cooler run. Its title comes from the arguments bundle, and
 * a list of follow-up cards opens further screens. A non-zero "Clean" count is turned into bonus
 * minutes according to battery level and stored in add_clean_lifetime with a fresh clean_time. A
 * broadcast then lets the home fragment refresh, while a count of 0 shows the time-left estimate
 * instead. Screen changes push the current title onto BatteryActivity.p, set BatteryActivity.q and
 * notify the host when it implements ResultListener.
 */
package app.battery.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.battery.activities.CleanJunkActivity;
import com.battery.battery.BatteryActivity;
import com.battery.battery.BatteryPrefs;
import com.battery.util.AppUsageUtil;
import com.teltenia.launcher.coom.R;

import cooler.ui.CardAdapter;
import cooler.ui.CardClickCallback;

public class CardFragment extends Fragment implements CardClickCallback {
    private RecyclerView cardList;
    private CardAdapter cardAdapter;
    private TextView cardTitle;
    private AppCompatActivity activity;
    private ResultListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        activity = (AppCompatActivity) getActivity();
        if (activity instanceof ResultListener) {
            listener = (ResultListener) activity;
        }

        View v = inflater.inflate(R.layout.card_layout, container, false);
        // With no arguments, or a bundle holding neither key, the title keeps its layout text.
        Bundle args = getArguments();
        cardTitle = v.findViewById(R.id.cooler_card_title);
        if (args != null) {
            if (args.containsKey("Clean")) {
                // Tiers by battery level: 0 to 1% gives 1, 2 to 5% caps the count at 4, and 6 to
                // 10% keeps it. Above 10% (or below 0) it is scaled by battery_lifetime / 4.
                int cleans = args.getInt("Clean");
                int value = BatteryPrefs.getInt(activity, "battery_level", 0);
                if (value >= 0 && value <= 1) {
                    cleans = 1;
                } else if (value <= 5 && value > 1) {
                    cleans = cleans >= 4 ? 4 : cleans;
                } else if (value <= 5 || value > 10) {
                    // Example: count 4 with lifetime 15 gives 4 * 15 / 4 = 15, and count 3 gives
                    // 45 / 4 = 11, since the division comes after the multiply. A lifetime under 4
                    // leaves the count unchanged.
                    long time = BatteryPrefs.getLong(activity, "battery_lifetime", 15L);
                    if (time / 4 >= 1) {
                        cleans = (int) (cleans * time / 4);
                    } else {
                        cleans = 1 * cleans;
                    }
                }

                // Example: a count of 15 puts 30 in the title and adds 15 to add_clean_lifetime.
                if (cleans != 0) {
                    cardTitle.setText(activity.getResources().getString(R.string.standy_extended)
                            + " " + (cleans * 2) + " "
                            + activity.getResources().getString(R.string.minutes));
                    int value1 = BatteryPrefs.getInt(activity, "add_clean_lifetime", 0);
                    int addCleanTime = cleans + value1;

                    // clean_time is the key updateLifetimeBonus passes to isTimeExpired before it
                    // reduces this bonus.
                    AppUsageUtil.saveCurrentTime(activity, "clean_time");
                    BatteryPrefs.putInt(activity, "add_clean_lifetime", addCleanTime);
                    final Intent intent = new Intent();
                    // Same action BatteryHomeFragment registers for; setPackage limits delivery to
                    // this app's own package.
                    intent.setAction("com.battery.fragment.mObservedReceiver");
                    intent.setPackage(activity.getPackageName());
                    activity.sendBroadcast(intent);
                } else {
                    long lifeTime;
                    // Same estimate as BatteryHomeFragment.refreshBattery. Example: level 50,
                    // lifetime 15 and no bonuses give 750 minutes, shown as 12 hours and 30
                    // minutes.
                    if (value <= 10) {
                        lifeTime = BatteryPrefs.getLong(activity, "battery_lifetime", 9L);
                    } else {
                        lifeTime = BatteryPrefs.getLong(activity, "battery_lifetime", 15L);
                    }

                    int addClean = BatteryPrefs.getInt(activity, "add_clean_lifetime", 0);
                    int addAdvanced = BatteryPrefs.getInt(activity, "add_advanced_time", 0);

                    float leftTime = lifeTime * value + (addClean + addAdvanced);
                    StringBuilder builder = new StringBuilder(activity.getResources().getString(R.string.time_left) + " ");
                    builder.append(String.valueOf((int) (leftTime / 60)) + " "
                            + activity.getResources().getString(R.string.hour) + " ")
                            .append(String.valueOf((int) (leftTime % 60)) + " "
                                    + activity.getResources().getString(R.string.minute));
                    cardTitle.setText(builder.toString());
                }

            } else if (args.containsKey("cooler")) {
                // The cooler card always shows the same fixed text.
                cardTitle.setText(activity.getResources().getString(R.string.temp_normal));
            }
        }
        cardList = v.findViewById(R.id.card);
        // Vertical list, with nested scrolling turned off as on the home grid.
        cardList.setLayoutManager(new LinearLayoutManager(activity));
        cardList.setNestedScrollingEnabled(false);
        cardAdapter = new CardAdapter(activity);
        cardAdapter.setListener(this);
        cardList.setItemAnimator(new DefaultItemAnimator());
        cardList.setAdapter(cardAdapter);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onItemClick(View v, int position) {
        // Card positions: 0 advanced saving, 1 junk cleaning activity with request 1, 2 battery
        // usage with request 2, 3 mode. Both fragments are tagged card_content.
        if (position == 0) {
            final Fragment fragment = new AdvancedSavingFragment();
            final FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment, "card_content");
            transaction.addToBackStack((String) null);
            transaction.commit();
            // Pushing before overwriting keeps the previous title on BatteryActivity.p.
            BatteryActivity.p.push(BatteryActivity.q);
            BatteryActivity.q = activity.getString(R.string.card_advanced_saving);

            if (listener != null) {
                listener.onSelect(activity.getString(R.string.card_advanced_saving));
            }
        } else if (position == 1) {
            final Intent intent = new Intent(getActivity(), CleanJunkActivity.class);
            // The result comes back to onActivityResult, which takes no action on it.
            startActivityForResult(intent, 1, null);
        } else if (position == 2) {
            try {
                // One device brand and model goes to a vendor power manager component, and that
                // path passes no request code.
                if (TextUtils.equals(Build.BRAND, "HONOR") && TextUtils.equals(Build.MODEL, "BLN-AL10")) {
                    BatteryPrefs.startComponent(activity, new ComponentName("com.huawei.systemmanager",
                            "com.huawei.systemmanager.power.ui.HwPowerManagerActivity"), null);

                } else {
                    final Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Started for result with request 2. If no activity handles the action, the
                    // exception is caught and only logged.
                    startActivityForResult(intent, 2, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (position == 3) {
            final FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, new ModeFragment(), "card_content");
            transaction.addToBackStack((String) null);
            transaction.commit();
            BatteryActivity.p.push(BatteryActivity.q);
            BatteryActivity.q = activity.getString(R.string.mode_fragment_title);
            if (listener != null) {
                listener.onSelect(activity.getString(R.string.mode_fragment_title));
            }
        }
    }
}
