/*
 * Builds single-choice radio rows for a MaterialListPreference, one per entry, and reads the
 * entries from the preference on every call. The checked row is the selectedIndex passed to the
 * constructor, which stays fixed for the adapter's life.
 */
package com.teltenia.launcher.setting.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

class MaterialListPreferenceAdapter extends BaseAdapter {

	final MaterialListPreference preference;
	final int selectedIndex;
	MaterialListPreferenceAdapter (final MaterialListPreference p, int si)
	{
		super();
		preference = p;
		selectedIndex = si;
	}
	
		public Object getItem(int position) {
	    	return preference.getEntries()[position];
	    }
		
		public long getItemId(int position) {
	    	return position;
	    }
		
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Recycled rows are reused; a new one inflates md_listitem_singlechoice, with parent
			// used for layout parameters only.
			View row = convertView;
			if(row==null)
			{
				LayoutInflater inflater = LayoutInflater.from(preference.getContext());
				row=inflater.inflate(R.layout.md_listitem_singlechoice, parent, false);
			}
			TextView title = (TextView)row.findViewById(R.id.title);
			RadioButton radioButton = (RadioButton)row.findViewById(R.id.control);
			
			
			title.setText(preference.getEntries()[position]);
	    	// Each bind sets the radio state, so a recycled row never keeps a stale check; only
	    	// the fixed index is checked.
	    	radioButton.setChecked((selectedIndex == position)); 
			
			
			return row;
		}

	@Override
	public int getCount() {
		return preference.getEntries().length;
	}
}
