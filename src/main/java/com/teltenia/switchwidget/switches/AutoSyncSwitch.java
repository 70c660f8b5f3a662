/*
 * Shows and flips the global automatic-sync flag through ContentResolver's static master-sync
 * methods. No listener is registered, so the icon changes only in attach and toggle.
 */
package com.teltenia.switchwidget.switches;

import android.app.Activity;
import android.content.ContentResolver;
import android.widget.ImageView;

import com.teltenia.launcher.coom.R;
import com.teltenia.switchwidget.SwitchItem;

public class AutoSyncSwitch extends SwitchItem{

	private ImageView icon;
	/**
	 * Index 0 is off and 1 is on, matching getState.
	 */
	private int[] iconIds = new int[] {
	    	R.drawable.switch_sync_off,
	        R.drawable.switch_sync_on
	    };
	
	@Override
	public void attach(ImageView v) {
		this.icon = v;
		
		boolean state=ContentResolver.getMasterSyncAutomatically();
		icon.setImageResource(iconIds[state?1:0]);
	}

	@Override
	public void detach() {
		
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public int getState() {
		boolean state=ContentResolver.getMasterSyncAutomatically();
		return state?1:0;
	}

	@Override
	public void toggle() {
		boolean oldstate=ContentResolver.getMasterSyncAutomatically();
		// Example: sync on gives tostate 0, so sync is turned off and the off icon is shown. The
		// icon view must already be set by attach.
		int tostate=oldstate?0:1;
		ContentResolver.setMasterSyncAutomatically(tostate==1);
		icon.setImageResource(iconIds[tostate]);
		super.setState(tostate);
	}
	
	public AutoSyncSwitch(Activity ctx) {
		super(ctx);
		super.label=ctx.getResources().getString(R.string.kk_switch_autosyncswitch);
	}

	@Override
	public String getLabel() {
		return super.label;
	}	
}
