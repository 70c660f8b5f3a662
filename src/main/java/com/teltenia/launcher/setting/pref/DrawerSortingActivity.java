/*
 * Lets the user pick the app drawer sort order from five styles and toggle a quick A-Z bar.
 * onCreate applies the theme from the color mode, finds the stored order's position in sortValues,
 * and passes that index and the labels to DrawerSortingAdapter. Row clicks go to
 * DrawerSortingItemClickListener. The A-Z row responds only when the stored order is 0. An OK
 * result for request 301 stores 3 through setAppsSortNewSecond and closes the screen.
 */
package com.teltenia.launcher.setting.pref;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import stats.tracking.events.Analytics;
import stats.tracking.events.ActivityTracker;

public class DrawerSortingActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private String sortKey;
    /**
     * Stored code for each list row, indexed like the labels built in onCreate; here each code
     * equals its index.
     */
    int sortValues[];

    public static void launch(final Context context) {
        context.startActivity(new Intent(context, DrawerSortingActivity.class));
        Analytics.logEvent(context, "StartPrefActivity", "DrawerSortingActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        String colorMode=LauncherPrefs.getColorMode(this);
        setTheme(TextUtils.equals("dark",colorMode)?R.style.drawer_sort_dark_theme:R.style.drawer_sort_theme);
        setContentView(R.layout.settings_dialog_sorting_layout);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        View divider = findViewById(R.id.toolbar_divider);
        if(divider!=null){
            divider.setVisibility(View.GONE);
        }
        setSupportActionBar(toolbar);
        RelativeLayout newbackground = (RelativeLayout) findViewById(R.id.settings_dialog_bg);
        if(TextUtils.equals("dark",colorMode)) {
            // Only dark mode overrides the background color; the light theme keeps the layout's
            // own.
            newbackground.setBackgroundColor(getResources().getColor(R.color.dark_mode_background));
        }
        CharSequence sortSytleArray[];

        // Labels are indexed like sortValues, so for example row 3 is the custom style, with code
        // 3.
        sortSytleArray = new CharSequence[5];
        sortSytleArray[0] = getString(R.string.sort_style_char);
        sortSytleArray[1] = getString(R.string.sort_style_install_lastest);
        sortSytleArray[2] = getString(R.string.sort_style_install_earliest);
        sortSytleArray[3] = getString(R.string.sort_style_custom);
        sortSytleArray[4] = getString(R.string.sort_style_mostly_used);
        sortValues = new int[] {0, 1, 2, 3, 4};
        // The stored int is compared as text. An order of 2 becomes "2", matches sortValues[2] and
        // gives chosenSort 2. An order outside 0-4 matches nothing and leaves chosenSort at -1.
        sortKey = "" + LauncherPrefs.getAppsSortOrder(this);
        int chosenSort = -1;
        if (sortKey != null && sortValues != null) {
            for (int i = sortValues.length - 1; i >= 0; i--) {
                if (("" + sortValues[i]).equals(sortKey)) {
                    chosenSort = i;
                    break;
                }
            }
        }
        ListView view = (ListView) findViewById(R.id.sorting_list_view);
        RelativeLayout sortingRe = (RelativeLayout)findViewById(R.id.enable_a_z);
        view.setAdapter(new DrawerSortingAdapter(this,sortSytleArray, chosenSort));
        view.setDividerHeight(0);
        view.setOnItemClickListener(new DrawerSortingItemClickListener(this));

        CheckBox checkBox = (CheckBox)findViewById(R.id.enable_a_z_box);
        // The box is not clickable by itself; changes go through the enclosing row's listener,
        // which is given the box.
        checkBox.setClickable(false);
        checkBox.setChecked(LauncherPrefs.isDrawerQuickAZBar(this));

        // Only order 0 makes the A-Z row respond. For any other order the box still shows the
        // saved setting but cannot be changed here.
        if (LauncherPrefs.getAppsSortOrder(this) == 0) {
            sortingRe.setOnClickListener(new DrawerSortingCheckClickListener(this,checkBox));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 301:
                if (resultCode == RESULT_OK) {
                    // Stores 3, the code this list gives the custom style, then closes the screen.
                    LauncherPrefs.setAppsSortNewSecond(this, 3);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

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
