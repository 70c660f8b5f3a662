/*
 * Holds the title view of one hot-word row and gives it a rounded background whose colour is
 * picked at random from the adapter's colour pairs. The pressed and selected states use one colour
 * of the pair and every other state uses the other. The colour is chosen once, when the holder is
 * created, so a recycled holder keeps its colour for every word bound to it.
 */
package com.example.search.adapter;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;

class HotWordViewHolder extends RecyclerView.ViewHolder {

    TextView titleView;

    public HotWordViewHolder(HotWordsAdapter hotWordsAdapter, View v) {
        super(v);

        titleView = (TextView) v.findViewById(R.id.title);
        // create the drawable
        int temp = hotWordsAdapter.random.nextInt(10);
        // nextInt(10) yields 0 to 9, which matches the ten rows of colorPairs; the single shape is
        // shared by both drawables and its radii come from the adapter's screen-size check.
        RoundRectShape roundRectShape = new RoundRectShape(hotWordsAdapter.cornerRadii, null, null);
        ShapeDrawable shape0 = new ShapeDrawable(roundRectShape);
        // The pressed and selected look uses the pair's second entry, the one with alpha bb, so it
        // is slightly translucent.
        shape0.getPaint().setColor(Color.parseColor(hotWordsAdapter.colorPairs[temp][1]));
        shape0.getPaint().setAntiAlias(true);
        ShapeDrawable shape1 = new ShapeDrawable(roundRectShape);
        shape1.getPaint().setColor(Color.parseColor(hotWordsAdapter.colorPairs[temp][0]));
        shape1.getPaint().setAntiAlias(true);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Pressed and selected both need window focus, so without focus the row falls back to the
        // default drawable.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_window_focused}, shape0);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_window_focused}, shape0);
        // An empty state set matches any state, and StateListDrawable uses the first match, so
        // this default must be added last.
        stateListDrawable.addState(new int[]{}, shape1);
        titleView.setBackgroundDrawable(stateListDrawable);

    }
}
