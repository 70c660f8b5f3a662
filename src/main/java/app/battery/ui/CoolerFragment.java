/*
 * Shows the CPU temperature, a clipped scanning drawable driven by a posted runnable, and the
 * running apps from AppUsageUtil in a CoolerAdapter. The stored cool_mode decides whether
 * installed apps are mapped first or AppInfoLoader starts directly on a worker thread. retryScan
 * either restarts that loader or posts message 2 to CoolHandler. Tapping the cool-now button
 * animates the list and kills the selected background apps. openCardFragment swaps in a card
 * fragment, deferring the swap to onResume when state is already saved.
 */
package app.battery.ui;

import android.animation.ObjectAnimator;
import android.content.pm.PackageItemInfo;
import android.graphics.drawable.ClipDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cooler.ui.CoolerAdapter;
import cooler.ui.CoolerItemListener;
import app.screen.mode.CircleClipDrawable;

import com.battery.battery.BatteryActivity;
import com.battery.battery.BatteryPrefs;
import com.battery.util.AppUsageUtil;
import com.battery.util.SpacingDecoration;
import com.teltenia.launcher.coom.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CoolerFragment extends Fragment implements View.OnClickListener, CoolerItemListener {
    AppCompatActivity activity;
    /**
     * retryScan restarts AppInfoLoader in mode 0 only when this list is empty.
     */
    List pendingApps = new ArrayList();
    private ArrayList cachedApps = new ArrayList();
    ArrayList appItems;
    private RecyclerView runningAppList;
    CoolerAdapter appAdapter;
    LinearLayout appListLayout;
    FrameLayout scanningLayout;
    ImageView scanImage;
    private TextView temperatureText;
    private ImageView coolNowButton;

    CoolHandler handler;
    Runnable scanRunnable;
    ClipDrawable scanDrawable;
    /**
     * The package list handed to AppUsageUtil.killBackgroundApps when the cool-now button is
     * tapped.
     */
    List selectedApps = new ArrayList();
    /**
     * Set only when the hosting activity implements ResultListener, so openCardFragment checks it
     * for null before use.
     */
    ResultListener callback;
    boolean isCooling;
    private ObjectAnimator rotateAnimator;
    private FrameLayout coolingAnimLayout;
    int lastY;
    int targetX;
    /**
     * Holds a card swap that openCardFragment deferred while state was saved; onResume runs it
     * once and clears it.
     */
    Runnable pendingAction;
    private int scanCount;
    private int pendingCount;
    /**
     * Holds the cool_mode preference, default 0.
     */
    private int coolMode;
    private View coolingView;
    /**
     * Maps each installed package name to its info, without this app's own package.
     */
    private Map appInfoMap;

    public CoolerFragment() {
        new HashMap();
        this.coolMode = 0;
        this.lastY = 0;
        this.targetX = 0;
        this.scanRunnable = new LevelAnimRunnable(this);
    }

    /**
     * Does nothing once the fragment is no longer added, so a call after removal is ignored.
     */
    static void openCardFragment(CoolerFragment fragment, Fragment cardFragment) {
        if (fragment.isAdded()) {
            // Committing a transaction after state is saved throws, so the swap is stored and
            // replayed from onResume instead.
            if (fragment.getActivity().getSupportFragmentManager().isStateSaved()) {
                // opened later from onResume
                fragment.pendingAction = new ShowCardRunnable(fragment, cardFragment);
            } else {
                fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
                // The pop may take the cooler itself off, so the activity kept in onCreateView goes on.
                FragmentTransaction transaction = fragment.activity.getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.card_anim, R.anim.fade_anim);
                transaction.replace(R.id.fragment_container, cardFragment, "card_fragment");
                transaction.addToBackStack((String) null);
                transaction.commit();
                // The card title goes both into the static BatteryActivity.currentTitle and, when
                // one is present, to the callback.
                BatteryActivity.currentTitle = fragment.activity.getResources().getString(R.string.card_title);
                ResultListener callback = fragment.callback;
                if (callback != null) {
                    callback.updateTitle(fragment.activity.getResources().getString(R.string.card_title));
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = (AppCompatActivity) this.getActivity();
        if (this.activity instanceof ResultListener) {
            this.callback = (ResultListener) this.activity;
        }
        View view = inflater.inflate(R.layout.cooler_layout, container, false);
        this.scanningLayout = view.findViewById(R.id.scanning_layout);
        this.scanImage = view.findViewById(R.id.coolder_scan);
        this.scanDrawable = new CircleClipDrawable(ContextCompat.getDrawable(this.activity, R.drawable.cooler_scanning), 80, 2);
        int sdkInt = Build.VERSION.SDK_INT;
        this.scanImage.setImageDrawable(this.scanDrawable);
        // The scanning animation starts half a second after the view is built.
        this.scanImage.postDelayed(this.scanRunnable, 500L);
        this.appListLayout = view.findViewById(R.id.app_list);
        this.temperatureText = view.findViewById(R.id.current_temperature);
        this.runningAppList = view.findViewById(R.id.running_app);
        this.runningAppList.setLayoutManager(new LinearLayoutManager(this.activity));
        this.runningAppList.addItemDecoration(new SpacingDecoration(452984831));
        this.runningAppList.setNestedScrollingEnabled(true);
        this.appAdapter = new CoolerAdapter(this.activity, AppUsageUtil.getRunningApps(this.activity));
        this.appAdapter.setListener(this);
        this.runningAppList.setAdapter(this.appAdapter);
        this.coolNowButton = view.findViewById(R.id.cooler_now);
        this.coolNowButton.setOnClickListener(this);
        this.coolingAnimLayout = view.findViewById(R.id.cooling_anim);
        this.coolingView = view.findViewById(R.id.coolding);
        this.coolMode = BatteryPrefs.getInt(this.activity, "cool_mode", 0);
        this.handler = new CoolHandler(this);
        // Modes 0 and 1 build appInfoMap on this thread before starting LoadRecordsRunnable; any
        // other mode starts AppInfoLoader directly.
        if (this.coolMode == 0 || this.coolMode == 1) {
            this.loadInstalledApps();
        } else {
            (new Thread(new AppInfoLoader(this))).start();
        }

        return view;
    }

    private void loadInstalledApps() {
        List installedApps = this.activity.getPackageManager().getInstalledApplications(8192);
        this.appInfoMap = new HashMap();
        List packageNames = new ArrayList();
        Iterator iterator = installedApps.iterator();

        while (iterator.hasNext()) {
            PackageItemInfo info = (PackageItemInfo) iterator.next();
            this.appInfoMap.put(info.packageName, info);
            packageNames.add(info.packageName);
        }

        // This app's own package is dropped so appInfoMap never includes it.
        packageNames.remove(this.activity.getPackageName());
        this.appInfoMap.remove(this.activity.getPackageName());
        (new Thread(new LoadRecordsRunnable(this))).start();
    }

    /**
     * Clears the cache and counts an attempt. While scanCount is under 3 and pendingCount is
     * positive, it calls itself again, so from 0 it runs three times. It then restarts
     * AppInfoLoader (mode 0 with nothing pending) or posts message 2 to handler.
     */
    final void retryScan() {
        new StringBuilder();
        this.cachedApps.clear();
        ++this.scanCount;
        if (this.scanCount < 3 && this.pendingCount > 0) {
            retryScan();
        } else if (this.coolMode == 0 && this.pendingApps.size() <= 0) {
            (new Thread(new AppInfoLoader(this))).start();
        } else {
            Message msg = this.handler.obtainMessage();
            msg.what = 2;
            this.handler.sendMessage(msg);
        }

    }

    /**
     * Only the cool-now button registers this listener here. A tap animates the list, kills
     * selectedApps and stores the current time under battery_cool_time.
     */
    @Override
    public void onClick(View v) {
        this.appAdapter.startAnimations();
        AppUsageUtil.killBackgroundApps(this.activity, this.selectedApps);
        AppUsageUtil.saveCurrentTime(this.activity, "battery_cool_time");
    }

    @Override
    public void onResume() {
        // A reading of 0 counts as unavailable and is replaced by the stored battery_temperature,
        // default 20, which is always labelled normal.
        int temperature = AppUsageUtil.getCpuTemperature();
        if (temperature != 0) {
            // Only values above 50 are labelled high, so 51 reads high and 50 reads normal.
            if (temperature > 50) {
                this.temperatureText.setText(String.valueOf(temperature) + "℃ " + this.getResources().getString(R.string.cpu_high_tempetature));
            } else {
                this.temperatureText.setText(String.valueOf(temperature) + "℃ " + this.getResources().getString(R.string.cpu_normal_tempetature));
            }
        } else {
            int cpuTemp = BatteryPrefs.getInt(this.activity, "battery_temperature", 20);
            this.temperatureText.setText(String.valueOf(cpuTemp) + "℃ " + this.getResources().getString(R.string.cpu_normal_tempetature));
        }

        // Runs the card swap deferred by openCardFragment, then clears it so it cannot repeat.
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }

        super.onResume();
    }

    /**
     * Spins coolingView through one full turn in 2 seconds, and AnimEndListener receives the end
     * of that spin.
     */
    public void startCoolingAnimation() {
        this.rotateAnimator = ObjectAnimator.ofFloat(this.coolingView, ViewAnimator.ROTATION, new float[]{0.0F, 360.0F});
        this.rotateAnimator.setDuration(2000L);
        this.rotateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.rotateAnimator.addListener(new AnimEndListener(this));
        // The layout becomes visible at alpha 0; AppUsageUtil.playCoolingAnimation drives it from
        // there, together with the list and the rotation.
        this.coolingAnimLayout.setAlpha(0.0F);
        this.coolingAnimLayout.setVisibility(View.VISIBLE);
        AppUsageUtil.playCoolingAnimation(this.coolingAnimLayout, this.appListLayout, this.rotateAnimator);
    }
}
