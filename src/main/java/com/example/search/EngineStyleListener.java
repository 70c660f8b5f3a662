/*
 * Handles a change in the search-engine radio group: it maps the checked button to an engine name
 * string, stores that name, and swaps the large engine image at the top of the search screen to
 * match. The preference file and the key are both named "engine_style", so any reader of the
 * choice must open that same file and key.
 */
package com.example.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.teltenia.launcher.coom.R;

class EngineStyleListener implements RadioGroup.OnCheckedChangeListener {
    final SearchActivity activity;

    EngineStyleListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The preferences handle is reopened on each change and stored back on the activity, so
        // the activity's prefs field points at this file after any selection.
        activity.prefs = activity.getSharedPreferences(
                "engine_style", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.prefs.edit();
        // Each of the six buttons rb_1 to rb_6 sets its own name and drawable; a checkedId
        // matching none of them leaves both the stored value and the image unchanged.
        if (checkedId == R.id.rb_1) {
            editor.putString("engine_style", "google");
            activity.topSearchStyle.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.search_big_google));
        } else if (checkedId == R.id.rb_2) {
            editor.putString("engine_style", "bing");
            activity.topSearchStyle.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.search_big_bing));
        } else if (checkedId == R.id.rb_3) {
            editor.putString("engine_style", "yahoo");
            activity.topSearchStyle.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.search_big_yahoo));
        } else if (checkedId == R.id.rb_4) {
            editor.putString("engine_style", "yadex");
            activity.topSearchStyle.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.search_big_yandex));
        } else if (checkedId == R.id.rb_5) {
            editor.putString("engine_style", "duckduckgo");
            activity.topSearchStyle.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.search_big_duckduckgo));
        } else if (checkedId == R.id.rb_6) {
            editor.putString("engine_style", "baidu");
            activity.topSearchStyle.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.search_big_baidu));
        }
        // commit() writes synchronously before returning; when no branch matched, the editor is
        // empty and nothing changes.
        editor.commit();
    }
}
