/*
 * Lets the user choose the frame type for a widget from a grid of two entries, heart and
 * rectangle. RahmenAdapter draws the grid from the items list and the density field, and
 * RahmenItemClickListener stores the choice through saveRahmen.
 */
package com.teltenia.kkwidget.rahmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.GridView;

import stats.tracking.events.ActivityTracker;

import com.teltenia.kkwidget.rahmen.util.PhotoRecord;
import com.teltenia.kkwidget.rahmen.util.ShareStorage;
import com.teltenia.launcher.coom.R;

import java.util.ArrayList;
import java.util.List;

public class SelectRahmenActivity extends Activity {

	private GridView gridView;
    private RahmenAdapter adapter;
    float density;
    List<RahmenItem> items = new ArrayList<RahmenItem>();
    private AdapterView.OnItemClickListener itemClickListener = new RahmenItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.rahemn_selelct_activity);
        RahmenItem heart = new RahmenItem(this);
        // Type strings must match those tested in CropPhotoActivity.getFrameResIds, or the widget
        // gets drawable id 0 for frame and mask.
        heart.setType("Love");
        heart.setIconRes(R.drawable.photo_frame_heart_preview);
        heart.setSize("4X3 ");
        items.add(heart);
        RahmenItem frame = new RahmenItem(this);
        frame.setType("Frame");
        frame.setIconRes(R.drawable.photo_frame_rectangle_preview);
        frame.setSize("4X3 ");
        items.add(frame);

        gridView = (GridView) findViewById(R.id.rahmen_grid);
        // Read before the adapter is attached, since getView multiplies it into the cell height.
        density  = getResources().getDisplayMetrics().density;
        adapter  = new RahmenAdapter(this, null);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Packs the widget id and drop flag that RahmenItemClickListener reads back from this
     * activity's intent.
     */
    public static void start(Activity activity, int widgetId, boolean isDropWidget){
        Intent intent = new Intent(activity, SelectRahmenActivity.class);
        intent.putExtra(RahmenWidget.EXTRA_WIDGET_ID, widgetId);
        intent.putExtra(RahmenWidget.EXTRA_IS_DROP_WIDGET, isDropWidget);
        activity.startActivity(intent);
    }


    /**
     * Builds a new PhotoRecord with only the id and the frame name set, without loading the
     * existing one, and hands it to ShareStorage.
     */
    public void saveRahmen(String rahmen, int appWidgetId) {
        ShareStorage store = new ShareStorage(this);
        PhotoRecord item = new PhotoRecord();
        item.setId(appWidgetId);
        item.setName(rahmen);
        store.save(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.trackPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.trackResume(this);
    }

}
