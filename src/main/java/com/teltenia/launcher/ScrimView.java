/*
 * FrameLayout that accepts bounds callbacks but ignores them; its constructors pass attributes and
 * style straight to FrameLayout, using null and 0 when absent.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScrimView extends FrameLayout implements BoundsCallback {

	public ScrimView(Context context) {
		super(context, null, 0);
	}

	public ScrimView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}
	
	public ScrimView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onBoundsChanged(Rect bounds) {
	}
}
