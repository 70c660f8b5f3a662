package com.teltenia.kkwidget.freestyle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltenia.kkwidget.freestyle.util.FreeStyleAppInfo;
import com.teltenia.kkwidget.freestyle.util.FreeStyleUtils;
import com.teltenia.launcher.coom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The free-style widget settings open on a new widget's preview with its app-count range. */
@RunWith(RobolectricTestRunner.class)
public class FreeStyleSettingActivityTest {

    @Test
    public void newCircleWidgetShowsItsCountRange() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeStyleSettingActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5).putExtra("widget_style", 0)
                .putExtra(FreeStyleUtils.EXTRA_CREATE_SETTING, true);
        Activity activity = Robolectric.buildActivity(FreeStyleSettingActivity.class, intent).setup().get();

        assertEquals("6", ((TextView) activity.findViewById(R.id.count_min)).getText().toString());
        assertEquals("20", ((TextView) activity.findViewById(R.id.count_max)).getText().toString());
    }

    @Test
    public void slotOfAnUninstalledAppStillOpens() {
        ArrayList apps = new ArrayList();
        apps.add(new FreeStyleAppInfo(0, new ComponentName("com.example.gone", "com.example.gone.Main")));
        FreeStyleUtils.saveAppList(RuntimeEnvironment.getApplication(), 5, apps, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeStyleSettingActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5).putExtra("widget_style", 0);
        Activity activity = Robolectric.buildActivity(FreeStyleSettingActivity.class, intent).setup().get();

        assertEquals(6, ((ViewGroup) activity.findViewById(R.id.shape)).getChildCount());
    }
}
