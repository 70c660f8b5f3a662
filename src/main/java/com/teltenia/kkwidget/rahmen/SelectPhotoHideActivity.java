/*
 * Invisible step between a tap on the widget and the crop screen: it opens the system image
 * picker, forwards the chosen image URI and widget id to CropPhotoActivity, and finishes on every
 * result.
 */
package com.teltenia.kkwidget.rahmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import stats.tracking.events.ActivityTracker;

public class SelectPhotoHideActivity extends Activity {
    public int requestCode = 1;
    private int widgetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        widgetId = getIntent().getIntExtra(RahmenWidget.EXTRA_WIDGET_ID, 0);
        Intent intent = null;
        // From API 19 the media store's image list is used; older versions use GET_CONTENT for
        // image types, where multiple selection is allowed but only getData, the single URI, is
        // read later.
        if (Build.VERSION.SDK_INT >= 19) {
            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode && resultCode == RESULT_OK){
            // An empty result closes the activity without opening the crop screen.
            if (data == null || data.getData() == null) {
                finish();
                return;
            } else {
                Intent intent = new Intent(this, CropPhotoActivity.class);
                intent.setData(data.getData());
                intent.putExtra(RahmenWidget.EXTRA_WIDGET_ID, widgetId);
                startActivity(intent);
            }
        } else {
            // Cancelled results and results for other request codes end up here and still finish
            // below.
            super.onActivityResult(requestCode, resultCode, data);
        }
        finish();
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
