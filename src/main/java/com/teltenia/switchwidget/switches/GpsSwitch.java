/*
 * Shows whether the GPS location provider is on. toggle changes nothing directly; it opens the
 * system location settings. attach shows the state and registers a GpsObserver on the
 * allowed-providers setting, and changes there become icon updates through GpsUpdateTask. icon and
 * iconIds are package-visible so that task can use them.
 */
package com.teltenia.switchwidget.switches;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.ImageView;

import com.teltenia.launcher.coom.R;
import com.teltenia.switchwidget.SwitchItem;

public class GpsSwitch extends SwitchItem {

    ImageView icon;
    private LocationManager locationManager;

    int[] iconIds = new int[] {
            R.drawable.switch_gps_off,
            R.drawable.switch_gps_on
    };

    public GpsSwitch(Activity ctx) {
    	super(ctx);
    	locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
    	super.label=ctx.getResources().getString(R.string.kk_switch_gpsswitch);
    }
    
    /**
     * Built with a null handler, so onChange runs on a binder thread, and GpsObserver hands the
     * icon work to the main looper.
     */
    private ContentObserver gpsObserver = new GpsObserver(this,null);

    @Override
    public void attach(ImageView v) {
        this.icon = v;
        
        int state = getState();
        icon.setImageResource(iconIds[state]);
        
        // false: only this exact setting URI is observed, not its descendants.
        getActivity().getContentResolver().registerContentObserver(
                Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED),
                false, gpsObserver);
    }

    @Override
	public String getLabel() {
		return super.label;
	}
    
    @Override
    public int getState() {
    	int state=0;
    	try{
	    	// Any exception leaves the state at 0 (off).
	    	state=locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER)?1:0;
	    }catch(Exception ex){
	    }
		return state;
    }

	@Override
	public void detach() {
		  if (gpsObserver!=null){
			  getActivity().getContentResolver().unregisterContentObserver(gpsObserver);
		  }
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void toggle() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The flag makes the settings screen open as a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
	}
    
    
}
