package com.teltenia.sidebar;

import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;

public class KeyInjector {
	public static void sendKeyTap(Handler handler, int keyCode) {
		long when = SystemClock.uptimeMillis();
		// The key event is built but never dispatched; the posted runnables do nothing.
		KeyEvent keyEvent = KeyEvent.changeAction(new KeyEvent(when, when, 0, keyCode, 0, 0, -1, 0, 72, 1), 1);
		handler.post(new EmptyRunnableA());
		// Queued on the same handler 20 ms after the first runnable.
		handler.postDelayed(new EmptyRunnableB(), 20L);
	}
}
