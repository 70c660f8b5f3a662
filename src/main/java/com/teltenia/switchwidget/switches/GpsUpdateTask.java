/*
 * Runnable that sets the owning GpsSwitch's icon to the drawable for a given state index.
 */
package com.teltenia.switchwidget.switches;

class GpsUpdateTask implements Runnable {
	final GpsSwitch owner;
	final int level;	

	GpsUpdateTask(GpsSwitch gpsSwitch,int level) {
		this.owner = gpsSwitch;
		this.level=level;
	}

	@Override
	public void run() {
		// level must be 0 or 1, and attach must already have stored the icon.
		owner.icon.setImageResource(owner.iconIds[level]);
	}

}
