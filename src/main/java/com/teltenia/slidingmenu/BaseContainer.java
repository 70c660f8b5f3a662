/*
 * Base LinearLayout for sidebar sections. Subclasses override onShow, startLoading and
 * stopLoading, which do nothing here, and every touch is swallowed while Launcher.touchBlocked is
 * true.
 */
package com.teltenia.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.teltenia.launcher.Launcher;

public class BaseContainer extends LinearLayout {
	
	public BaseContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BaseContainer(Context context) {
		super(context);
	}
	
	public void onShow() {
		
	}
	

	public void stopLoading() {

	}
	

	public void startLoading() {
		
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// swallow all touches while the launcher blocks them
		if (Launcher.touchBlocked == true) {
			return true;
		}

		return super.dispatchTouchEvent(ev);
	}
}
