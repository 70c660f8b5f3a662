/*
 * Launcher view that shows one widget's framed picture and keeps it current. The constructor
 * inflates the layout, routes taps on the frame to the photo picker, registers
 * WidgetUpdateReceiver for ACTION_SHOW_UPDATE and draws whatever ShareStorage holds for the widget
 * id. The receiver calls updateView again after each saved crop. receiverRegistered pairs the
 * register calls in the constructor and onAttachedToWindow with the unregister in
 * onDetachedFromWindow.
 */
package com.teltenia.kkwidget.rahmen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.teltenia.kkwidget.rahmen.util.PhotoRecord;
import com.teltenia.kkwidget.rahmen.util.ShareStorage;
import com.teltenia.launcher.TouchFrameLayout;
import com.teltenia.launcher.coom.R;

import java.io.FileNotFoundException;

public class RahmenWidget extends TouchFrameLayout {

    /**
     * Broadcast by CropClickListener after saving, with no extras.
     */
    public static String ACTION_SHOW_UPDATE = "com.teltenia.rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT";
    public static String ACTION_SELECT_PHOTO = "com.teltenia.rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO";
    public static String EXTRA_WIDGET_ID = "widget_id";
    public static String EXTRA_IS_DROP_WIDGET = "is_drop_widget";
    public static int INVALID_ID = -1;
    /**
     * Set once in the constructor, it is the key into ShareStorage and the id passed on to the
     * picker.
     */
    int widgetId = INVALID_ID;
    ShareStorage store;
    private View view;

    private BroadcastReceiver updateReceiver = new WidgetUpdateReceiver(this);
    private boolean receiverRegistered = false;

    /**
     * Shows the first saved file, decoded from app-private storage; when the list is empty or the
     * path is empty it shows the frame drawable for the record's name instead. A missing file is
     * logged, and the image is then cleared with a null bitmap.
     */
    protected void updateView(PhotoRecord record) {
        Bitmap bitmap = null;
        String file = null;
        try{
            file = (String) record.getFiles().get(0);
        } catch (IndexOutOfBoundsException e){
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.rahmen);
        if (file != null && !file.equals("")){
            Context context = getContext();
            try {
                bitmap = BitmapFactory.decodeStream(context.openFileInput(file));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(CropPhotoActivity.getFrameResIds(record.getName())[0]);
        }
    }

    public RahmenWidget(Context context, int widgetId) {
        super(context);
        this.widgetId = widgetId;
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rahmen_photo_widget, this);
        view.findViewById(R.id.frame_view).setOnClickListener(new WidgetClickListener(this));
        store = new ShareStorage(context);
        // Registered at construction, and again on attach after a detach, so that a crop saved in
        // another activity redraws this view.
        // It is unregistered only in onDetachedFromWindow.
        context.registerReceiver(this.updateReceiver, new IntentFilter(ACTION_SHOW_UPDATE));
        receiverRegistered = true;
        PhotoRecord item = store.load(this.widgetId);
        if (item != null){
            updateView(item);
        }
    }

    /**
     * Starts the picker chain without the drop flag, so only the widget id travels on to
     * CropPhotoActivity.
     */
    public static void startSelectPhoto(Context context, int widgetId) {
        Intent intent = new Intent(context, SelectPhotoHideActivity.class);
        intent.putExtra(EXTRA_WIDGET_ID, widgetId);
        context.startActivity(intent);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!receiverRegistered) {
            getContext().registerReceiver(updateReceiver, new IntentFilter(ACTION_SHOW_UPDATE));
            receiverRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared before unregistering, so a later attach registers again even if unregistering
        // throws.
        receiverRegistered = false;
        try{
            getContext().unregisterReceiver(updateReceiver);
        } catch(Exception e){
            // ignored when the receiver is no longer registered
        }
    }
}
