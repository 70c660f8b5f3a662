/*
 * Array adapter that shows each item as black text in a TextView inflated from the given layout
 * through the icon editor's inflater.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class TextArrayAdapter extends ArrayAdapter {
    int layoutRes;
    final IconEditor owner;
    
	public TextArrayAdapter(IconEditor editor, Context context, int layoutRes, List objects) {
		super(context, layoutRes, objects);
		owner = editor;
		this.layoutRes = layoutRes;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent, so the root's layout params are not resolved against the
			// list; the layout root must be a TextView for the cast below.
			convertView = owner.inflater.inflate(layoutRes, null);
		}
		TextView tv = (TextView) convertView;
		if (tv != null) {
			// Items must be CharSequences, or this cast throws.
			CharSequence text = (CharSequence) getItem(position);
			tv.setText(text);
		}
		tv.setTextColor(Color.BLACK);
		return convertView;
	}
}
