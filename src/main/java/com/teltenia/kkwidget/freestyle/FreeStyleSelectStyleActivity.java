/*
 * Shows the two style choices for a widget and hands the chosen style to FreeStyleSettingActivity
 * for a result, using the widget id as the request code. When that activity returns RESULT_OK,
 * this one broadcasts the widget create action with the id and the drop flag, then closes.
 */
package com.teltenia.kkwidget.freestyle;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teltenia.kkwidget.freestyle.util.FreeStyleUtils;
import com.teltenia.launcher.coom.R;

import stats.tracking.events.ActivityTracker;

public class FreeStyleSelectStyleActivity extends Activity {
    /**
     * Set to -1 when the launching intent carries no id. onActivityResult compares the request
     * code against this value.
     */
    int appWidgetId = -1;
    private boolean extraFlag;

    /**
     * Launch the style selection for a widget.
     *
     * @param context     - context
     * @param appWidgetId - id of the widget
     * @param flag        - flag passed on to the created widget
     */
    public static void launchSelectStyle(Context context, int appWidgetId, boolean flag) {
        Intent intent = new Intent(context, FreeStyleSelectStyleActivity.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra(FreeStyleUtils.EXTRA_DROP_WIDGET, flag);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code matches because launchForStyle passes the widget id as the request
        // code. A cancel or another code leaves this activity open on the style list.
        if (requestCode == appWidgetId && resultCode == RESULT_OK) {
            Intent it = new Intent("com.teltenia.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
            it.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            it.putExtra(FreeStyleUtils.EXTRA_DROP_WIDGET, extraFlag);
            sendBroadcast(it);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        extraFlag = getIntent().getBooleanExtra(FreeStyleUtils.EXTRA_DROP_WIDGET, false);

        setContentView(R.layout.freestyle_widget_select_style);

        final View ringStyle = findViewById(R.id.ring_style);
        final View heartStyle = findViewById(R.id.heart_style);

        ringStyle.setOnClickListener(styleClickListener);
        heartStyle.setOnClickListener(styleClickListener);
    }

    /**
     * Field initializers run at construction, so this listener exists before onCreate attaches it,
     * even though it is declared below onCreate.
     */
    private View.OnClickListener styleClickListener = new SelectStyleClickListener(this);

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }
}
