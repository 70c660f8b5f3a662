/*
 * Spaces grid items by the size of the theme's list divider and paints that divider below and to
 * the right of each visible child. Offsets depend on the item's row and column, worked out from
 * the span count. Drawing treats every child the same way.
 */
package rounded.corners.roundcorner.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 分割线
 */
public class CornerItemDecoration extends RecyclerView.ItemDecoration {
    private final int[] attrs = new int[]{android.R.attr.listDivider};
    private Drawable divider;

    public CornerItemDecoration(Context context) {
        // Reads the drawable from the theme's listDivider attribute; the TypedArray is recycled
        // once the value is taken.
        TypedArray a = context.obtainStyledAttributes(attrs);
        divider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, 0, 0, 0);

        // 获取当前child的position，为了判断哪些需要画底部分割线、哪些不需要画
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

        // 每行总数
        int childCount;
        RecyclerView.LayoutManager mLayoutManager = parent.getLayoutManager();
        // get GridLayoutManger span count
        if (mLayoutManager instanceof GridLayoutManager) {
            childCount = ((GridLayoutManager) mLayoutManager).getSpanCount();
        } else {
            childCount = -1;
        }

        // 所有item总和
        int itemCount = parent.getAdapter().getItemCount();

        // The threshold is itemCount minus the partial last row: with 4 spans and 10 items, 10 % 4
        // = 2, so positions 8 and 9 count as last. With a non-grid manager the instanceof check
        // short-circuits, so the -1 span count is never used as a divisor.
        boolean isLast = (parent.getLayoutManager() instanceof GridLayoutManager) && (itemPosition >= itemCount - (itemCount % childCount));
        // 如果是最后一行，不需要画横向分割线
        if (isLast) {
            // Last-row items get only a right offset, even in the rightmost column, since this
            // check runs first.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            return;
        }

        // 是否是此行中最后一个item
        boolean isRight = (parent.getLayoutManager() instanceof GridLayoutManager) && ((itemPosition + 1) % childCount) == 0;
        // 如果是此行中最后一个item，不需要画竖直分割线
        if (isRight) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int left = child.getLeft() - params.leftMargin;
            // Stretches the horizontal line by one divider width so it also fills the corner where
            // it meets the vertical line.
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

        int childCount2 = parent.getChildCount();
        for (int i = 0; i < childCount2; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // The vertical line starts at the child's right edge plus its margin and spans the
            // child's full height.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
