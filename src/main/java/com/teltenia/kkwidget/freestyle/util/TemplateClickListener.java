package com.teltenia.kkwidget.freestyle.util;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.teltenia.launcher.AppsSelectActivity;

import java.util.ArrayList;

class TemplateClickListener implements View.OnClickListener
{
    final TemplateCircleLayout owner;
    
    TemplateClickListener(final TemplateCircleLayout owner) {
        this.owner = owner;
    }
    
    /**
     * The view id is the slot index set in getItem. Mode 0 opens the picker with the
     * setting-change action. In mode 1 a tagged item launches its app in a new task.
     * An untagged placeholder opens the picker with the widget-change
     * action that WidgetChangeReceiver handles.
     */
    public void onClick(final View view) {
        final int id = view.getId();
        final int mode = owner.mode;
        if (mode != 0) {
            if (mode != 1) {
                return;
            }
            final ComponentName componentName = (ComponentName)view.getTag();
            if (componentName != null) {
                final Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.MAIN");
                intent.setComponent(componentName);
                try {
                    owner.context.startActivity(intent);
                    return;
                }
                catch (Exception ex) {
                    return;
                }
            }
            AppsSelectActivity.startForWidget(this.owner.context, this.owner.shapeSize, id, "com.teltenia.kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE", (ArrayList)this.owner.apps, this.owner.itemCount);
        }
        else {
            AppsSelectActivity.startForWidget(this.owner.context, this.owner.shapeSize, id, "com.teltenia.kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE", (ArrayList)this.owner.apps, this.owner.itemCount);
        }
    }
}
