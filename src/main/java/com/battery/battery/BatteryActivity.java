/*
 * Opens either the battery home page or, when the "page" extra is "cpu", the cooler page with its
 * own title. Fragments report titles through the ResultListener callbacks, which pass them
 * straight to setTitle. The static stack mirrors the fragment back stack so that Back can restore
 * the title shown before. The battery-changed receiver lives from onCreate to onDestroy.
 */
package com.battery.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.teltenia.launcher.coom.R;

import java.util.Stack;

import app.battery.ui.BatteryHomeFragment;
import app.battery.ui.CoolerFragment;
import app.battery.ui.ResultListener;

/**
 * The battery tools' screen: its fragments take turns in R.id.fragment_container. Each one that
 * opens another pushes the shown title `q` on the stack `p`; Back pops it again.
 */
public class BatteryActivity extends AppCompatActivity implements ResultListener {
    static final String EXTRA_PAGE = "page";
    static final String PAGE_CPU = "cpu";

    public static Stack<String> p = new Stack<String>();
    public static String q;
    public static String currentTitle;

    private BatteryReceiver batteryReceiver;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-activity context, such as a
     * service.
     */
    public static void startBatteryPage(Context context) {
        context.startActivity(new Intent(context, BatteryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void startCpuPage(Context context) {
        context.startActivity(new Intent(context, BatteryActivity.class)
                .putExtra(EXTRA_PAGE, PAGE_CPU).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery);
        // The level and temperature the screens show are stored from the sticky battery broadcast.
        batteryReceiver = new BatteryReceiver();
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // p is static and outlives earlier instances, so stale titles from a previous launch would
        // otherwise be popped here.
        p.clear();
        q = getString(R.string.battery_title);
        Fragment fragment;
        // A missing extra, or any value other than "cpu", gives the home page.
        if (PAGE_CPU.equals(getIntent().getStringExtra(EXTRA_PAGE))) {
            fragment = new CoolerFragment();
            q = getString(R.string.phone_coolder);
        } else {
            fragment = new BatteryHomeFragment();
        }
        setTitle(q);
        // On recreation the fragment manager restores the shown fragment itself, so adding it
        // again would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public void onSelect(String text) {
        setTitle(text);
    }

    @Override
    public void updateTitle(String title) {
        setTitle(title);
    }

    @Override
    public void onBackPressed() {
        // super pops the fragment back stack, or finishes, first. An empty p leaves the title as
        // it is.
        super.onBackPressed();
        if (!p.isEmpty()) {
            q = p.pop();
            setTitle(q);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }
}
