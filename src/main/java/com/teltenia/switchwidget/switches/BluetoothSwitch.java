/*
 * Turns the default Bluetooth adapter on or off. attach shows the current state and registers a
 * BluetoothReceiver for adapter state broadcasts. Each broadcast refreshes the icon through
 * updateIcon, and detach unregisters the receiver. getState reports 0 when the device has no
 * adapter.
 */
package com.teltenia.switchwidget.switches;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.widget.ImageView;

import com.teltenia.launcher.coom.R;
import com.teltenia.switchwidget.SwitchItem;

public class BluetoothSwitch extends SwitchItem {

    private ImageView icon;

    private int[] iconIds = new int[] {
    		R.drawable.switch_bluetooth_off,
            R.drawable.switch_bluetooth_on
    };

    public BluetoothSwitch(Activity ctx) {
    	super(ctx);
    	super.label=ctx.getResources().getString(R.string.kk_switch_bluetoothswitch);
    }

    @Override
    public void toggle() {
        int state=getState();
        // Target state: 1 when Bluetooth is off, 0 when it is on.
        int toticon=state == 1 ? 0 : 1;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter nothing changes, not even the stored state.
        if (bluetoothAdapter != null) {
            // The icon is not set here; the receiver updates it when the adapter broadcasts its
            // state change.
            if (toticon == 1) {
                bluetoothAdapter.enable();
            } else {
                bluetoothAdapter.disable();
            }

            super.setState(toticon);
        }
    }

    public void updateIcon(int fromstate, int tostate) {
        icon.setImageResource(iconIds[tostate]);
    }

    private BroadcastReceiver bluetoothReceiver = new BluetoothReceiver(this);

    @Override
    public void attach(ImageView v) {
        // getState does not touch the icon, so it can be read before the view is stored.
        int state=getState();
        this.icon = v;
        icon.setImageResource(iconIds[state]);
        
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        getActivity().registerReceiver(bluetoothReceiver, intentFilter);
    }

    @Override
    public int getState() {
    	getActivity();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter counts as off (0).
        return (bluetoothAdapter == null ? false : bluetoothAdapter.isEnabled()) ? 1 : 0;
    }
    
	@Override
	public String getLabel() {
		return super.label;
	}

	@Override
	public void detach() {
		getActivity().unregisterReceiver(bluetoothReceiver);
	}

	@Override
	public void onResume() {
		
	}

}
