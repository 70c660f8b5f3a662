/*
 * A ListPreference that shows its choices in an ActionCallback dialog instead of the platform
 * dialog. showDialog finds the index of the current value and builds a ListView over a
 * MaterialListPreferenceAdapter marked with that index. It then wires a row-tap listener and a
 * Cancel button and shows the dialog, which is kept in a field.
 */
package com.teltenia.launcher.setting.sub;

import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.dialog.ActionCallback;

public class MaterialListPreference extends ListPreference {

    private Context context;
    /**
     * 自定义对话框
     **/
    ActionCallback dialog;

    public MaterialListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MaterialListPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void showDialog(Bundle state) {
        // If either array is null, this throws before any dialog is built.
        if (getEntries() == null || getEntryValues() == null) {
            throw new IllegalStateException("ListPreference requires an entries array and an entryValues array.");
        }
          /* 取得所选的值 */
        int clickedDialogEntryIndex = findIndexOfValue(getValue());

        // A new dialog is created on each call, replacing any dialog held from an earlier call.
        dialog = new ActionCallback(context);
        // The adapter receives the current value's index, which findIndexOfValue gives as -1 when
        // no entry value matches.
        MaterialListPreferenceAdapter adapter = new MaterialListPreferenceAdapter(this, clickedDialogEntryIndex);
        ListView lv = new ListView(getContext());
        lv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lv.setAdapter(adapter);
        lv.setDividerHeight(0);
        lv.setOnItemClickListener(new MaterialListPreferenceItemClickListener(this));

        /* 设定对话框属性 */
        dialog.setPreference(this);
        dialog.setTitle(getDialogTitle());
        dialog.setMessage(getDialogMessage());
        dialog.setView(lv);
        dialog.setNegativeButton(R.string.cancel, new MaterialListPreferenceClickListener(this));

        /* 呈现出对话视窗 */
        dialog.show();
    }
}
