/*
 * A plain preference that can show a view supplied by the caller in its widget frame and that
 * tells a listener each time its row is built. onBindView remembers the bound row and getView then
 * calls the bind listener. setPreviewView works only once a row has been bound, so the listener is
 * the point where a preview can safely be added.
 */
package com.teltenia.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.teltenia.launcher.coom.R;

public class CustomPreference extends Preference {
    private View boundView;
    private com.teltenia.launcher.setting.sub.PreferenceBindCallback bindListener;

    public CustomPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing until onBindView has stored a row. Otherwise it empties the widget frame and
     * adds the given view as a square sized by the preview-width dimension, so repeated calls
     * replace the preview rather than stacking previews.
     */
    public void setPreviewView(View view) {
        if (boundView == null) {
            return;
        }
        ViewGroup frame = (ViewGroup) boundView.findViewById(android.R.id.widget_frame);
        if (frame != null) {
            frame.setVisibility(View.VISIBLE);
            Context Con = getContext();
            int size = Con.getResources().getDimensionPixelOffset(R.dimen.icon_list_preference_preview_width);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
            int layoutChildCount = frame.getChildCount();
            if (layoutChildCount > 0) {
                frame.removeViews(0, layoutChildCount);
            }
            frame.addView(view, params);
        }
    }

    public void setBindListener(com.teltenia.launcher.setting.sub.PreferenceBindCallback listener) {
        bindListener = listener;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View v = super.getView(convertView, parent);
        // super.getView has already run onBindView by this point, so boundView refers to this row
        // when the listener runs.
        if (bindListener != null) {
            bindListener.onPreferenceBound(this);
        }
        return v;
    }

    @Override
    protected void onBindView(View view) {
        boundView = view;
        super.onBindView(view);
    }
}
