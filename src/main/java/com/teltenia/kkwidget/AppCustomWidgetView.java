/*
 * Placeholder view for an external app widget. It inflates appcustom_widget, then picks a preview
 * image and a target widget component from the widget id. A tap hands that component to
 * AppWidgetClickListener, which asks the launcher to add the real widget. Only id 8086 sets a
 * component; any other id leaves it null, so taps do nothing.
 */
package com.teltenia.kkwidget;

import android.content.ComponentName;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.teltenia.launcher.TouchFrameLayout;
import com.teltenia.launcher.coom.R;

public class AppCustomWidgetView extends TouchFrameLayout {
	
	/**
	 * Read at click time by AppWidgetClickListener; a null value turns taps into no-ops.
	 */
	ComponentName component = null;
	

	public AppCustomWidgetView(Context context, int widgetId) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.appcustom_widget, this);
		View view = findViewById(R.id.app_custom);
		ImageView view2 = (ImageView)view.findViewById(R.id.app_custom_img);
		switch (widgetId) {
		// This case has no break and falls into default, which only breaks, so the result is the
		// same.
		case 8086: {
			view2.setImageResource(R.drawable.widget_preview_super_widget);
			component = new ComponentName("com.teltenia.superwidget", "com.teltenia.superwidget.receiver.AppWidget_4X1");
		}
		default: {
			break;
		}
		}
		
		// The listener reads component and this view's tag when clicked, not now, so the tag may
		// be set after construction.
		view.setOnClickListener(new AppWidgetClickListener(this, context));
	}
	
	@Override
    protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
    protected void onDetachedFromWindow() {
		
		super.onDetachedFromWindow();
	}
}
