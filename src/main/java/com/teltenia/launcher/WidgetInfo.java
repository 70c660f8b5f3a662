package com.teltenia.launcher;

import java.lang.ref.WeakReference;

/**
 * Represents a widget.
 */
public class WidgetInfo extends AppInfo {
    public int widgetType;
    public String className;
    public String label = "";
    public String description;
	public String title;
    // The offer this entry shows: its ad type, click url, package, id and name.
    public int adType;
    public String clickUrl;
    public String packageName;
    public String offerId;
    public String offerName;

    public WidgetInfo() {
		// Only this constructor sets itemType to 0. The copy constructor keeps the value from the
		// source info.
		itemType = 0;
    }
    public WidgetInfo(AppInfo info) {
		super(info);
    }

    /**
     * Held weakly so this info never keeps a PagedViewIcon alive.
     */
    private WeakReference iconRef;
    public void setIcon(PagedViewIcon icon) {
        if (icon != null) {
            iconRef = new WeakReference(icon);
        } else {
            if (iconRef != null) {
                iconRef.clear();
            }
        }
    }
    
}
