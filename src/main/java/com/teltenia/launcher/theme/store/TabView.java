/*
 * A FrameLayout base for tab pages in which every lifecycle hook and setter does nothing.
 * Subclasses override only the callbacks they need, and callers may invoke any of them on a plain
 * TabView without effect.
 */
package com.teltenia.launcher.theme.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TabView extends FrameLayout {

	public TabView(Context context) {
		super(context);
	}

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void onLoad() {

	}

	protected void onShow() {
		
	}

	protected void onHide() {
		
	}

	protected void onRestore(Bundle savedInstanceState) {
		
	}

	protected void onResult(int requestCode, int resultCode, Intent data) {
		
	}

	public void refresh(boolean b) {

	}

	public void setTabSelected(boolean b) {
		
	}
	
	public void setTitle(String title) {
		
	}

}
