/*
 * List adapter over a SampleListView's containers list: each row inflates a fresh item layout and
 * moves the container at that position into it.
 */
package com.teltenia.sidebar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teltenia.launcher.coom.R;
import com.teltenia.slidingmenu.BaseContainer;

public class SidebarListAdapter extends BaseAdapter {
    final SampleListView view;
	public SidebarListAdapter(SampleListView sampleListView) {
	    view = sampleListView;
	}
	
	@Override
	public int getCount() {
		return view.containers.size();
	}

	@Override
	public Object getItem(int position) {
		return view.containers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just the positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View root = LayoutInflater.from(view.context).inflate(R.layout.slidingmenu_list_item, null);
		try{
			BaseContainer container = (BaseContainer) view.containers.get(position);
			// A view can have only one parent, so the container is detached from any earlier row
			// first; without this, addView throws and the catch below leaves the row empty.
			if(container.getParent() != null){
				ViewGroup parentView = (ViewGroup) container.getParent();
				parentView.removeView(container);
			}
			((ViewGroup) root).addView(container);
		}catch(Exception e){
			
		}
		return root;
	}

}
