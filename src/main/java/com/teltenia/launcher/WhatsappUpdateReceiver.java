/*
 * Forwards the count from a whatsapp_updata_action broadcast to the launcher's message handler, as
 * message 2018 with the count in arg1.
 */
package com.teltenia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class WhatsappUpdateReceiver extends BroadcastReceiver {
    final Launcher launcher;
	
	WhatsappUpdateReceiver(Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("whatsapp_updata_action".equals(action)) {
			// The count is -1 when the extra is missing.
			int wp_count = intent.getIntExtra("whatsapp_updata_extra", -1);
			// Removing pending 2018 messages first leaves only the newest count queued.
			launcher.messageHandler.removeMessages(2018);
			Message msg = launcher.messageHandler.obtainMessage(2018);
			msg.arg1 = wp_count;
			launcher.messageHandler.sendMessage(msg);
		}
	}
}
