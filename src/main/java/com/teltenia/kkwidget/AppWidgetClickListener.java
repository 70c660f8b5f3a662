/*
 * On tap, adds the real app widget in place of AppCustomWidgetView. It reads cell position, span
 * and screen id from the view's tag and passes them, with the chosen component, to
 * Launcher.addAppWidget.
 */
package com.teltenia.kkwidget;

import android.content.Context;
import android.view.View;

import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.LauncherAppWidgetInfo;

class AppWidgetClickListener implements View.OnClickListener {

    final Context context;
    final AppCustomWidgetView owner;

    AppWidgetClickListener(AppCustomWidgetView appcustomwidgetview, Context context1)
    {
        owner = appcustomwidgetview;
        context = context1;
    }

    @Override
    public void onClick(View view)
    {
        // The tag must be a LauncherAppWidgetInfo; this cast runs before the component check, so a
        // tag of another type throws even when no component is set.
        LauncherAppWidgetInfo launcherappwidgetinfo = (LauncherAppWidgetInfo)owner.getTag();
        // Position is passed as {cellX, cellY} and size as {spanX, spanY}.
        if(owner.component != null)
            Launcher.addAppWidget(context, owner.component, new int[] {
                launcherappwidgetinfo.cellX, launcherappwidgetinfo.cellY
            }, new int[] {
                launcherappwidgetinfo.spanX, launcherappwidgetinfo.spanY
            }, launcherappwidgetinfo.screenId);
    }
}
