/*
 * Gives every RecyclerView item a bottom offset of spacing pixels and zero on the other sides,
 * using the value fixed at construction.
 */
package app.download;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An item decoration that leaves a fixed space below each item.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override public void getItemOffsets(Rect outRect,
                                      View view, RecyclerView parent, RecyclerView.State state) {
        // The cast holds for views that are children of a RecyclerView.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        lp.getViewLayoutPosition();
        // Clears all four sides so only the bottom offset applies.
        outRect.set(0, 0, 0, 0);

        outRect.bottom = spacing;
    }
}
