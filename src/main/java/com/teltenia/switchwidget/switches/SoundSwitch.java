/*
 * Cycles the ringer between silent, normal and vibrate through AudioManager. getState maps the
 * ringer mode to an index: 0 silent, 1 normal, 2 vibrate. toggle moves to the next index and
 * writes that mode. A RingerReceiver registered in attach refreshes the icon through updateIcon on
 * ringer broadcasts, and detach unregisters it. On API 24 and later, toggle first needs
 * notification policy access; without it, toggle opens that settings screen and stops.
 */
package com.teltenia.switchwidget.switches;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.Toast;

import com.teltenia.launcher.coom.R;
import com.teltenia.switchwidget.SwitchItem;

public class SoundSwitch extends SwitchItem {
    private ImageView icon;
    private AudioManager audioManager;

    /**
     * Order matches getState: 0 silent, 1 normal, 2 vibrate.
     */
    private int[] iconIds = new int[] {
            R.drawable.switch_ringer_off_vibrate_off,
            R.drawable.switch_ringer_on_vibrate_off,
            R.drawable.switch_ringer_off_vibrate_on
    };

    public SoundSwitch(Activity ctx) {
    	super(ctx);
    	audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
    	super.label=ctx.getResources().getString(R.string.kk_switch_soundswitch);
    }

    @Override
    public void toggle() {
        int state = getState();
        
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Checked before any ringer write, because on API 24 and later the system can refuse
        // ringer mode changes without this access.
        if (Build.VERSION.SDK_INT >= 24 && notificationManager!=null && !notificationManager.isNotificationPolicyAccessGranted()) {
        	Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
			getActivity().startActivity(intent);
			Toast.makeText(getActivity(), "Please allow Do Not Disturb Access permission for this Launcher!", Toast.LENGTH_LONG).show();
			return;
        }
        
        // Cycle: silent (0) to normal (1) to vibrate (2), then back to silent.
        int stateChange = (state + 1) % 3;
        switch (stateChange) {
        case 2:
            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            // The ringer vibrate setting is turned on for vibrate and off for silent; normal
            // leaves it unchanged.
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,AudioManager.VIBRATE_SETTING_ON);
            break;
        case 1:
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            break;
        case 0:
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,AudioManager.VIBRATE_SETTING_OFF);
            break;
        }
        // The index is stored here, while the icon is left to the RingerReceiver broadcast.
        super.setState(stateChange);
    }

    public void updateIcon(int fromstate, int tostate) {
        icon.setImageResource(iconIds[tostate]);
    }

    private BroadcastReceiver ringerReceiver = new RingerReceiver(this);

    @Override
    public void attach(ImageView v) {
        this.icon = v;

        int state=getState();
        icon.setImageResource(iconIds[state]);

        IntentFilter localIntentFilter = new IntentFilter("android.media.RINGER_MODE_CHANGED");

        getActivity().registerReceiver(ringerReceiver, localIntentFilter);
    }

    @Override
	public String getLabel() {
		return super.label;
	}
    
    @Override
    public int getState() {
        // Any other ringer mode falls through to SwitchItem's getState.
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            return 1;
        }

        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
            return 2;
        }

        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            return 0;
        }

        return super.getState();
    }

	@Override
	public void detach() {
		getActivity().unregisterReceiver(ringerReceiver);
	}
	
    @Override
    public void onResume() {
    	
    }

}
