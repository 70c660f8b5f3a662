/*
 * A single tab of the theme store strip, made of a title text and an underline image inflated from
 * a layout and recolored by setSelected. getId returns the tab id given to the three-argument
 * constructor. The XML constructors leave that id at 0 and the label null.
 */
package com.teltenia.launcher.theme.store;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

public class ThemeTabItem extends FrameLayout {
    private Context context;
    private int tabId;
    private String label;
    private TextView title;
    private ImageView icon;
    
    
    public ThemeTabItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public ThemeTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
    
    /**
     * id and label are stored before initView runs, because initView reads label to set the title
     * text.
     */
    public ThemeTabItem(Context context, int id, String label) {
        super(context);
        this.context = context;
        this.tabId = id;
        this.label = label;
        initView();
    }

    private void initView(){
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.theme_tab_item, this, true);
        this.title = (TextView) findViewById(R.id.textview);
        this.title.setText(label);
        this.icon = (ImageView) findViewById(R.id.imageview);
    }
    
    /**
     * Overrides View.getId to return the tab id instead of the view's layout id.
     */
    @Override
    public int getId(){
        return this.tabId;
    }

    /**
     * Recolors the title and underline directly and does not call super, so the View's own
     * selected state is left as it was.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            int color = getResources().getColor(R.color.colorPrimary);
            title.setTextColor(color);
            // The underline drawable is set again and its filter cleared before the tint is
            // multiplied in, so each call applies exactly one tint to the resource drawable.
            icon.setBackgroundResource(R.drawable.tab_item_line);
            Drawable drawable = icon.getBackground();
            drawable.clearColorFilter();
            drawable.setColorFilter(color,PorterDuff.Mode.MULTIPLY);
        } else {
            // The unselected state uses fixed ARGB constants for the text and the underline rather
            // than resource colors.
            title.setTextColor(0xff9a9a9a);
            icon.setBackgroundResource(R.drawable.tab_item_line);
            Drawable drawable = icon.getBackground();
            drawable.clearColorFilter();
            drawable.setColorFilter(0xffd7d7d7, PorterDuff.Mode.MULTIPLY);
        }
    }
}
