/*
 * Reads and flips airplane mode through the system settings provider. attach stores the icon view,
 * shows the current state and registers an AirplaneReceiver, which calls updateIcon on each
 * matching broadcast. detach unregisters that receiver, so it must come after attach. toggle reads
 * getState and passes the opposite value to setState, which writes the setting and then broadcasts
 * the change.
 */
package com.teltenia.switchwidget.switches;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.widget.ImageView;

import com.teltenia.launcher.coom.R;
import com.teltenia.switchwidget.SwitchItem;

public class AirplaneSwitch extends SwitchItem {

    private ImageView icon;

    /**
     * Indexed by state: 0 shows the off drawable, 1 the on drawable.
     */
    private int[] iconIds = new int[] {
    		R.drawable.switch_air_off,
            R.drawable.switch_air_on
    };

    public AirplaneSwitch(Activity ctx) {
    	super(ctx);
    	super.label=ctx.getResources().getString(R.string.kk_switch_airplaneswitch);
    }

    @Override
    public void setState(int state) {
    	super.setState(state);
        // The setting is written before the broadcast, so receivers that reread it see the new
        // value.
        Settings.System.putInt(getActivity().getContentResolver(),Settings.Global.AIRPLANE_MODE_ON, state);

        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        // The extra is true only for state 1.
        intent.putExtra("state", state == 1);
        try{
        	getActivity().sendBroadcast(intent);
        }catch(Exception e){
        	// broadcast not allowed: let the user switch it in the wireless settings
        	getActivity().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void updateIcon(int fromstate, int tostate) {
        // Only tostate is used; a value outside 0..1 throws ArrayIndexOutOfBoundsException.
        icon.setImageResource(iconIds[tostate]);
    }

    /**
     * Created along with the switch, so the same instance is registered in attach and unregistered
     * in detach.
     */
    private BroadcastReceiver airplaneReceiver = new AirplaneReceiver(this);

    @Override
    public void attach(ImageView v) {
        this.icon = v;
        icon.setImageResource(iconIds[getState()]);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.AIRPLANE_MODE");
        getActivity().registerReceiver(airplaneReceiver, intentFilter);
    }

    @Override
	public String getLabel() {
    	return super.label;
	}
    
    @Override
    public int getState() {
    	ContentResolver resolver =getActivity().getContentResolver();
    	try{
        	// A missing setting makes getString return null, and parseInt then throws
        	// NumberFormatException, which maps to 0 (off).
        	return Integer.parseInt(Settings. System.getString(resolver,Settings. Global.AIRPLANE_MODE_ON)) ; 
        }catch(NumberFormatException ex){
        	return 0;
        }
    }

	@Override
	public void detach() {
		getActivity().unregisterReceiver(airplaneReceiver);
	}
	
    @Override
    public void onResume() {
    	
    }

	@Override
	public void toggle() {
        int state=getState();
    	// Only 0 and 1 are flipped; any other stored value leaves the setting untouched.
    	switch (state) {
        case 0:
        	setState(1);
            break;
        case 1:
            setState(0); 
            break;
    }
		
	}

}
