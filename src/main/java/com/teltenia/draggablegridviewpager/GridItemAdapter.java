/*
 * Array adapter that serves and edits the activity's appList instead of a list of its own. The
 * pager's inserts and removes therefore reorder the same list that the drag callback and Done
 * later read. getView fills one grid cell per position with the app's title and icon.
 */
package com.teltenia.draggablegridviewpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenia.launcher.AppInfo;
import com.teltenia.launcher.coom.R;

import java.util.List;

class GridItemAdapter
        extends ArrayAdapter {

    private int layoutResId;
    final DraggableGridViewPagerTestActivity activity;

    @Override
    public Object getItem(int index) {
        // Positions map straight to appList indexes; an index outside the list makes ArrayList.get
        // throw.
        return (AppInfo) activity.appList.get(index);
    }

    @Override
    public void insert(Object obj, int i) {
        AppInfo appinfo = (AppInfo) obj;
        // Inserting shifts the app at i and every later app one place right; i may equal the size,
        // which appends.
        activity.appList.add(i, appinfo);
    }

    @Override
    public void remove(Object obj) {
        AppInfo appinfo = (AppInfo) obj;
        // Removes the first element equal to the given app and leaves the list unchanged if it is
        // absent.
        activity.appList.remove(appinfo);
    }


    public GridItemAdapter(DraggableGridViewPagerTestActivity activity1, Context context, int i, List list) {
        super(context, i, list);
        activity = activity1;
        layoutResId = i;
    }

    public void removeItem(AppInfo appinfo) {
        activity.appList.remove(appinfo);
    }

    public void insertItem(AppInfo appinfo, int i) {
        activity.appList.add(i, appinfo);
    }

    @Override
    public int getCount() {
        // A null list reports zero items, so the pager shows no cells.
        return activity.appList != null ? activity.appList.size() : 0;
    }

    public AppInfo getAppInfo(int i) {
        return (AppInfo) activity.appList.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {

        // A recycled view is reused as it is; only a new one is inflated, without being attached
        // to the parent.
        if(view == null)
        {
            LayoutInflater layoutinflater = activity.getLayoutInflater();
            view = layoutinflater.inflate(layoutResId, viewgroup, false);
        }
        if(activity.appList == null)
            return view;

        AppInfo appinfo = (AppInfo)activity.appList.get(i);

        ImageView imageVIew = (ImageView)view.findViewById(R.id.drag_image);

        TextView textView = (TextView)view.findViewById(R.id.drag_text);

        textView.setText(appinfo.title);

        // A missing or recycled bitmap falls back to the activity's default icon, since a recycled
        // bitmap cannot be drawn.
        if(appinfo.iconBitmap != null && !appinfo.iconBitmap.isRecycled())
        {
            imageVIew.setImageBitmap(appinfo.iconBitmap );
        } else
        {
            imageVIew.setImageDrawable(activity.defaultIcon);
        }

        // The tag lets the cell's AppInfo be read back from the view.
        view.setTag(appinfo);

        return view;
    }
}
