/*
 * Builds the rows of the icon list preference's list: icon, title, optional summary, prime badge
 * and a check mark on selectedIndex, all read from the preference at bind time. Rows come from
 * summary_listview_row2 and are recycled through convertView, so every field a row shows is set
 * again on each bind. Non-null icons, summaries and primeFlags arrays are indexed by position and
 * must cover every entry.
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

class IconListPreference2ListAdapter extends BaseAdapter {

	final IconListPreference2 preference;
		
	IconListPreference2ListAdapter (final IconListPreference2 p) 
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
			// Only when the list gives no recycled row is one inflated; passing parent with false
			// supplies layout parameters without attaching.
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
			
			// The binding below is skipped when the row has no title view, and the row is returned
			// as inflated.
			if(title != null){

			if (preference.icons == null) {
				icon.setVisibility(View.GONE);
			} else {
				// Setting null when the entry has no icon clears a drawable left on a recycled
				// row.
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

			// Badge rules: inactive prime gives GONE and missing flags give INVISIBLE. Otherwise
			// an "isPrime" entry with the badge shown is VISIBLE, a hidden badge is GONE and any
			// other entry is INVISIBLE, which reserves the badge's space.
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
