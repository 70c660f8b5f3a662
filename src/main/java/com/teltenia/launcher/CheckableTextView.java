/*
 * A single-line, centered TextView with end ellipsis and 8 px drawable padding that implements
 * Checkable without keeping any state: it always reports unchecked and ignores setChecked and
 * toggle.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.TextView;

class CheckableTextView extends TextView implements Checkable {

	public CheckableTextView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setCompoundDrawablePadding(8);
		setMaxLines(1);
		setEllipsize(TextUtils.TruncateAt.END);
	}

	@Override
	public boolean isChecked() {
		return false;
	}

	@Override
	public void setChecked(boolean checked) {
	}

	@Override
	public void toggle() {
	}
}
