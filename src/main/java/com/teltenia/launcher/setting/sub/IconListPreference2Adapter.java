/*
 * Supplies the rows of an icon list preference's choice dialog. Each position binds the
 * preference's entries, icons, summaries and prime flags into a summary_listview_row2 row, and
 * checks the row whose position equals selectedIndex. All data is read live from the preference's
 * fields on every call, so changes to them show on the next redraw. Icons, summaries and
 * primeFlags, when not null, must be at least as long as entries, since they are indexed by the
 * same position.
 */
package com.teltenia.launcher.setting.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

class IconListPreference2Adapter extends BaseAdapter {

	final IconListPreference2 preference;
	
	IconListPreference2Adapter (final IconListPreference2 p) 
	{
		super();
		preference = p;
	}
	
		public int getCount() {
	    	return preference.entries.length;
	    }
		
		public Object getItem(int position) 
		{
	    	return preference.entries[position];
	    }
		
	    public CharSequence getEntry(int position) 
	    {
	    	return preference.entries[position];
	    }
		
		public long getItemId(int position) {
	    	return position;
	    }
		
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View row = convertView;
			// A recycled row is reused as given; a new one is inflated only when the list has
			// none, with parent used for layout parameters only.
			if(row==null)
			{
				LayoutInflater inflater = LayoutInflater.from(preference.getContext());
				row = inflater.inflate(R.layout.summary_listview_row2, parent, false);
			}
			ImageView icon = (ImageView)row.findViewById(R.id.iconId);
			TextView title = (TextView)row.findViewById(R.id.titleId);
			TextView summary = (TextView)row.findViewById(R.id.summaryId);
			CheckedTextView checkboxView = (CheckedTextView)row.findViewById(R.id.checkboxId);
			ImageView list_prime = (ImageView) row.findViewById(R.id.list_prime);
			
			// A row without a title view is returned unbound.
			if(title != null){

			if (preference.icons == null) {
				icon.setVisibility(View.GONE);
			} else {
				// A null drawable here clears whatever icon a recycled row last showed.
				icon.setBackgroundDrawable(
						preference.icons[position] != null
								? preference.icons[position] : null);
			}

			title.setText(getEntry(position));
			if(preference.summaries == null){
				summary.setVisibility(View.GONE);
			}else{
				summary.setVisibility(View.VISIBLE);
				summary.setText(preference.summaries[position]);
			}

			// With prime active and flags present, the badge is VISIBLE for an "isPrime" entry
			// while the badge is shown, GONE when the badge is hidden, and INVISIBLE otherwise,
			// which keeps its layout space. Missing flags give INVISIBLE, and inactive prime gives
			// GONE.
			if(preference.primeActive){
				if(preference.primeFlags != null){
					if(preference.primeFlags[position] != null && preference.primeFlags[position].equals("isPrime") && preference.showPrimeBadge){
						list_prime.setVisibility(View.VISIBLE);
					}else if(!preference.showPrimeBadge){
						list_prime.setVisibility(View.GONE);
					}else{
						list_prime.setVisibility(View.INVISIBLE);
					}
				}else{
					list_prime.setVisibility(View.INVISIBLE);
				} 
			}else{	
				list_prime.setVisibility(View.GONE);
			}

			checkboxView.setChecked((position == preference.selectedIndex)); 
			}
			
			return row;
		}
}
