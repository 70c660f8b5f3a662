/*
 * Turns the activity's icon names into list rows and renders them. The constructor splits names
 * into header rows ("<>" prefix, one entry) and icon rows holding up to five drawable ids,
 * resolved in the pack's resources and kept as decimal strings. getView shows a header as a
 * TextView without its prefix and hands other rows to an IconSingleListItemView, which loads the
 * bitmaps.
 */
package com.teltenia.launcher.desktop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;

public class IconListAdapter extends BaseAdapter {
	protected LayoutInflater inflater;
	private ArrayList rows;
	final ChangeIconSelectActivity activity;
	
	public IconListAdapter(ChangeIconSelectActivity changeIconSelectActivity, Context context) {
		super();
		this.activity = changeIconSelectActivity;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (rows == null) {
			rows = new ArrayList();
		} else {
			rows.clear();
		}
		// Headers ("<>" prefix) get a row of their own; icons are grouped five per row.
		ArrayList li = new ArrayList();
		for (int i = 0; i < activity.iconNames.size(); i++) {
			String drawable = (String) activity.iconNames.get(i);
			if (isHeader(drawable)) {
				// A header ends the current icon row, so seven resolved icons followed by a header
				// give rows of five, two and the header.
				if (li.size() > 0) {
					rows.add(new ArrayList(li));
					li.clear();
				}
				li.add(drawable);
				rows.add(new ArrayList(li));
				li.clear();
			} else{
				if(li.size() >= 5)
					continue;
				int drawableId = 0;
				if(drawable != null)
				drawableId = activity.resources.getIdentifier(drawable,"drawable",activity.packageName);
				// Names that don't resolve give id 0 and are skipped, so they take no slot.
				if(drawableId <= 0)continue;
				li.add(drawableId + "");

				if (li.size() == 5) {
					rows.add(new ArrayList(li));
					li.clear();
				}
			}
		}
		if (li.size() > 0) {
			rows.add(new ArrayList(li));
			li.clear();
		}
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public Object getItem(int position) {
		return rows.get(position);
	}
	
	public int getCount() {
		return rows.size();
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ArrayList li = (ArrayList) rows.get(position);
		// A one-entry row may be a header or a single icon; only the "<>" prefix tells them apart.
		if (li.size() == 1) {
			String icon = (String) li.get(0);
			if (icon != null && icon.startsWith("<>")) {
				View view;
				// A recycled view is reused only if its kind matches: TextView for headers,
				// anything else for icon rows.
				if (convertView == null || !(convertView instanceof TextView)) {
					view = inflater.inflate(R.layout.text_view_item, null);
				} else {
					view = convertView;
				}
				((TextView) view).setText(((String) li.get(0)).substring(2));
				return view;
			}
		}
		View finalView;
		if (convertView == null || convertView instanceof TextView) {
			finalView = inflater.inflate(R.layout.single_list_view_item, null);
		} else {
			finalView = convertView;
		}
		IconSingleListItemView listItemView = (IconSingleListItemView) finalView;
		// The position serves as the request id, which the item view uses to decide whether to
		// start a new load.
		listItemView.bindIcons(position, li, activity.packageName, activity.iconClickListener);
		return finalView;
	}
	
	 
	private boolean isHeader(String icon) {
		if (icon != null) 
			return icon.startsWith("<>");
		return false;
	}
}
