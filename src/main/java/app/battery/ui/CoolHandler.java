/*
 * Handles the two cooler-scan results on the thread that created it: what 2 shows owner.appItems
 * sorted by ScoreComparator, and what 1 shows owner.selectedApps. In both cases, if the list is
 * empty or AppUsageUtil.isTimeExpired returns false for "battery_cool_time", it opens a
 * CardFragment with a "cooler" argument instead. A stored cool_mode of 0 becomes 1 on what 2 and 2
 * on what 1, so the first message to arrive sets it.
 */
package app.battery.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.battery.battery.BatteryPrefs;
import com.battery.util.AppUsageUtil;

import cooler.ui.CoolerAdapter;

import java.util.Collections;
import java.util.List;

class CoolHandler extends Handler {
    final CoolerFragment owner;

    CoolHandler(CoolerFragment coolerfragment) {
        super();
        owner = coolerfragment;
    }

    public void handleMessage(Message message) {
        // Read once before the switch; later writes in this call do not change i.
        int i = BatteryPrefs.getInt(owner.activity, "cool_mode", 0);
        CoolerAdapter cooleradapter;
        List list;
        switch (message.what) {
        case 2:
            if (i == 0) {
                BatteryPrefs.putInt(owner.activity, "cool_mode", 1);
            }
            // The list is shown only when it is non-empty and the time check passes. Otherwise the
            // card fragment opens.
            if (owner.appItems.size() > 0 && AppUsageUtil.isTimeExpired(owner.activity, "battery_cool_time", 1)) {
                Collections.sort(owner.appItems, new ScoreComparator(this));
                // Starts fully transparent so the animation can fade it in.
                owner.appListLayout.setAlpha(0.0F);
                owner.appListLayout.setVisibility(View.VISIBLE);
                AppUsageUtil.startViewAnimation(owner.appListLayout, owner.scanningLayout, null);
                cooleradapter = owner.appAdapter;
                list = owner.appItems;
                // setItems must come before notifyDataSetChanged so the adapter redraws with the
                // new list.
                cooleradapter.setItems(list);
                owner.appAdapter.notifyDataSetChanged();
            } else {
                Fragment fragment = new CardFragment();
                Bundle bundle = new Bundle();
                bundle.putString("cooler", "Cooler");
                fragment.setArguments(bundle);
                CoolerFragment.openCardFragment(owner, fragment);
            }
            break;
        case 1:
            if (i == 0) {
                BatteryPrefs.putInt(owner.activity, "cool_mode", 2);
            }
            // This is the reverse of the case 2 test: the card opens when selectedApps is empty or
            // the time has not expired.
            if (owner.selectedApps.size() <= 0 || !AppUsageUtil.isTimeExpired(owner.activity, "battery_cool_time", 1)) {
                Fragment fragment = new CardFragment();
                Bundle bundle = new Bundle();
                bundle.putString("cooler", "Cooler");
                fragment.setArguments(bundle);
                CoolerFragment.openCardFragment(owner, fragment);
            } else {
                owner.appListLayout.setAlpha(0.0F);
                owner.appListLayout.setVisibility(View.VISIBLE);
                AppUsageUtil.startViewAnimation(owner.appListLayout, owner.scanningLayout, null);
                System.out.println(owner.selectedApps.size());
                cooleradapter = owner.appAdapter;
                list = owner.selectedApps;
                cooleradapter.setItems(list);
                owner.appAdapter.notifyDataSetChanged();
            }
            break;
        default:
            break;
        }
        // Passing the message on to the base Handler happens after either case.
        super.handleMessage(message);
    }
}
