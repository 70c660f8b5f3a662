/*
 * Draws a card edge that cannot be tapped inside a preference screen. XML attributes decide
 * whether its top and bottom parts show, and the theme supplies its background color. The
 * constructor resolves that color into a static field, so the most recently constructed instance
 * sets the color that every later onCreateView paints. getView then hides the top or bottom part
 * for each instance.
 */
package com.teltenia.launcher.setting.sub;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.AttrStyles;

public class CardPreferenceBorder extends Preference {

    /**
     * Shared by all instances. It stays white until some constructor resolves the theme attribute.
     */
    private static int backgroundColor = Color.WHITE;
    private boolean showTop, showBottom;

    public CardPreferenceBorder(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayoutResource(R.layout.preference_card_border);
        // Disabled and unselectable, so the row only decorates the list and ignores taps.
        setEnabled(false);
        setSelectable(false);

        TypedArray a = context.obtainStyledAttributes(attrs, AttrStyles.CardPreferenceBorder);
        // Index 1 of the styled attributes controls the top part and index 0 the bottom part; both
        // default to shown when unset.
        showTop = a.getBoolean(1, true);
        showBottom = a.getBoolean(0, true);
        a.recycle();

        TypedValue tv = new TypedValue();
        try {
            Resources.Theme theme = context.getTheme();
            if (theme != null && theme.resolveAttribute(R.attr.preferenceCardBorder, tv, true)) {
                int color;
                // An integer-typed value, such as an inline color literal, is used directly as the
                // color. A string-typed value is looked up as a color resource by its id. Any
                // other type leaves the previous color in place; this return ends only the
                // constructor, after all other fields are set.
                if (tv.type >= TypedValue.TYPE_FIRST_INT && tv.type <= TypedValue.TYPE_LAST_INT) {
                    color = tv.data;
                } else if (tv.type == TypedValue.TYPE_STRING) {
                    color = context.getResources().getColor(tv.resourceId);
                } else {
                    return;
                }
                backgroundColor = color;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View v = super.getView(convertView, parent);

        View topView = v.findViewById(R.id.top);
        // INVISIBLE rather than GONE keeps the hidden part's space in the layout.
        topView.setVisibility(showTop ? View.VISIBLE : View.INVISIBLE);

        View bottomView = v.findViewById(R.id.bottom);
        bottomView.setVisibility(showBottom ? View.VISIBLE : View.INVISIBLE);

        return v;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.preference_card_border, parent, false);
        view.setBackgroundColor(backgroundColor);
        return view;
    }
}
