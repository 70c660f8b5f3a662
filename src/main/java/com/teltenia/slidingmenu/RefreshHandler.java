/*
 * Handler that calls toggleFlashlight on its PopularAppContainerView for message 1001 and passes
 * every message on to the base Handler.
 */
package com.teltenia.slidingmenu;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler
{
	final PopularAppContainerView owner;

	RefreshHandler(PopularAppContainerView paramPopularAppContainerView)
	{
		this.owner = paramPopularAppContainerView;
	}

	public void handleMessage(Message paramMessage)
	{
		if (paramMessage.what == 1001) {
			this.owner.toggleFlashlight();
		}
		super.handleMessage(paramMessage);
	}
}
