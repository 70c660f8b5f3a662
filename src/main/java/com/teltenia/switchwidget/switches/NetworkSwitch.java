/*
 * Shows whether the mobile network is connected. toggle changes nothing itself; it opens the data
 * roaming settings screen. attach shows the state and registers a NetworkReceiver for connectivity
 * broadcasts, which refresh the icon through updateIcon. detach unregisters that receiver, so it
 * must follow attach.
 */
package com.teltenia.switchwidget.switches;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.teltenia.launcher.coom.R;
import com.teltenia.switchwidget.SwitchItem;

public class NetworkSwitch extends SwitchItem {

    private ImageView icon;
    private ConnectivityManager connectivityManager;

    /**
     * Index 0 is not connected, 1 is connected.
     */
    private int[] iconIds = new int[] {
    	R.drawable.switch_network_off,
        R.drawable.switch_network_on
    };

    public NetworkSwitch(Activity ctx) {
    	super(ctx);
    	connectivityManager = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    	super.label=ctx.getResources().getString(R.string.kk_switch_apnswitch);
    }

    @Override
    public void toggle(){
        // Only opens the settings screen; the icon follows the next connectivity broadcast.
        getActivity().startActivity(new Intent("android.settings.DATA_ROAMING_SETTINGS"));
    }

    public void updateIcon(int fromstate,int tostate) {
        icon.setImageResource(iconIds[tostate]);
    }

    private BroadcastReceiver networkReceiver = new NetworkReceiver(this);

    @Override
    public void attach(ImageView v) {
        this.icon = v;

        int state=getState();
        icon.setImageResource(iconIds[state]);
        
        IntentFilter intentFilter = new IntentFilter();
        // Connectivity changes of any network type arrive here; getState then looks only at the
        // mobile network.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(networkReceiver, intentFilter);
    	
    }
    
    @Override
    public int getState() {
    	boolean state=false;
    	try{
    	    // getNetworkInfo can return null when there is no mobile network, and the resulting
    	    // NullPointerException is caught, leaving state false (0).
    	    NetworkInfo localNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    	    state=localNetworkInfo.isConnected();
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    	
        return state?1:0;
    }

	@Override
	public String getLabel() {
		return super.label;
	}

    @Override
    public void detach() {
    	getActivity().unregisterReceiver(networkReceiver);
    }

    @Override
    public void onResume() {
    	
    }

}
