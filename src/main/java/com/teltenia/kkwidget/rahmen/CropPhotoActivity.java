/*
 * Crop screen for one widget: it loads the widget's PhotoRecord, picks the frame and mask
 * drawables from the record's name and shows the frame over the picked image in the panel. Saving
 * is left to CropClickListener, which reads the package-private fields below.
 */
package com.teltenia.kkwidget.rahmen;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import stats.tracking.events.ActivityTracker;

import com.teltenia.kkwidget.rahmen.util.MySurfaceView;
import com.teltenia.kkwidget.rahmen.util.PhotoRecord;
import com.teltenia.kkwidget.rahmen.util.ShareStorage;
import com.teltenia.launcher.coom.R;

public class CropPhotoActivity extends Activity {
    /**
     * Set in onCreate from getFrameResIds and read by CropClickListener to build the saved bitmap.
     */
    int maskResId;
    int frameResId;
    MySurfaceView panel;
    ShareStorage store;
    PhotoRecord item;
    private Uri imageUri;
    private int widgetId;

    /**
     * Shared by the action and cancel buttons, which it tells apart by view id.
     */
    private View.OnClickListener clickListener = new CropClickListener(this);

    /**
     * Maps a frame type to {frame, mask} drawable ids; a type other than "Love" or "Frame" yields
     * {0, 0}, and a null type throws.
     */
    public static int[] getFrameResIds(String type){
        int frameResId = 0;
        int maskResId  = 0;
        if(type.equals("Love")) {
            frameResId = R.drawable.photo_frame_heart_front;
            maskResId  = R.drawable.photo_frame_heart_mask;

        } else if(type.equals("Frame")) {
            frameResId = R.drawable.photo_frame_rectangle_front;
            maskResId  = R.drawable.photo_frame_rectangle_mask;

        }
        return new int[]{frameResId,maskResId};
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rahmen_crop_photo);
        imageUri = getIntent().getData();
        // Without the extra the id is 0, and if no record is stored for the id the activity closes
        // before any view is wired.
        widgetId = getIntent().getIntExtra(RahmenWidget.EXTRA_WIDGET_ID, 0);
        store = new ShareStorage(this);
        item = store.load(widgetId);
        if (item == null){
            finish();
            return;
        }
        int[] ids = getFrameResIds(item.getName());
        frameResId = ids[0];
        maskResId = ids[1];
        panel = findViewById(R.id.rahmen_panel);
        ((ImageView)findViewById(R.id.rahmen)).setImageResource(frameResId);
        ((Button)findViewById(R.id.action)).setOnClickListener(clickListener);
        ((Button)findViewById(R.id.cancel)).setOnClickListener(clickListener);
        panel.setMinScale(0F);
        panel.loadImage(imageUri);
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
