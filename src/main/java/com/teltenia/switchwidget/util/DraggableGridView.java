/*
 * Lays adapter views out in equal grid cells and lets the user reorder them by long-pressing one
 * and dragging it over the others. setAdapter fills both the view group and the children list.
 * onMeasure derives columns, rows and cell size, and onLayout places each view in the cell of its
 * index in children. A press records its screen position, and onLongClick starts a drag on the
 * item under it. Each move slides the hovered item into the dragged item's slot and has the
 * adapter swap the two, and the release rebuilds children in the new order, with positionMap
 * holding that order in between.
 */
package com.teltenia.switchwidget.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.launcher.util.CommonUtils;

public class DraggableGridView extends ViewGroup implements View.OnTouchListener,
		View.OnLongClickListener {
	private static int animationDuration = 250;
	private static int edgeMargin = 35;

	// state
	private boolean dragging;
	private GridAdapter adapter;
	private int fixedColumns;
	private Timer holdTimer;
	/**
	 * Maps an item's index in children to the slot it now shows in, for items moved during the
	 * current drag only; unmapped items sit in their own slot. Example: dragging item 0 onto slot
	 * 2 leaves {0:2, 2:0}.
	 */
	private SparseIntArray positionMap;

	/**
	 * Item views in slot order, kept apart from the view group's child order because bringToFront
	 * reorders that.
	 */
	private List children;

	private int rows;
	private int columns;
	private int cellWidth;
	private int cellHeight;
	/**
	 * Screen coordinates after a down event, grid-local coordinates during a drag move.
	 */
	private int touchX;
	private int touchY;
	private int downRawX;
	private int downRawY;
	private int maxItemHeight;
	private int maxItemWidth;
	private int horizontalSpacing;
	private int verticalSpacing;

	private int gridWidth = 0;
	/**
	 * Index in children of the dragged item; -1 means no drag is active.
	 */
	private int dragIndex = -1;
	/**
	 * Slot last hovered, so moves that stay over one slot swap only once.
	 */
	private int hoverIndex = -1;
	/**
	 * True while the drag is inside an edge band, so the pulse and timer start once per entry.
	 */
	boolean edgeActive = false;
	private boolean dragEnabled = true;

	final Handler handler = new Handler();

	public DraggableGridView(Context context) {
		super(context);
		positionMap = new SparseIntArray();
		children = new ArrayList();
		setOnTouchListener(this);
		setOnLongClickListener(this);
	}

	public DraggableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		positionMap = new SparseIntArray();
		children = new ArrayList();
		setOnTouchListener(this);
		setOnLongClickListener(this);
	}

	public DraggableGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		positionMap = new SparseIntArray();
		children = new ArrayList();
		setOnTouchListener(this);
		setOnLongClickListener(this);
	}

	// 外部侦听器
	private View.OnClickListener clickListener = null;

	/**
	 * Replaces the views and entries of an earlier adapter, so a view already in this grid can be
	 * added again.
	 */
	public void setAdapter(GridAdapter adapter) {
		this.adapter = adapter;
		removeAllViews();
		children.clear();
		for (int i = 0; i < this.adapter.getCount(); i++) {
			View v = this.adapter.getView(i);
			v.setTag(this.adapter.getItem(i));
			addView(v);
			children.add(v);
		}
	}

	final void startDragScale() {

		// Grows the dragged view 1.2 times about the centre of the largest item; fill-after keeps
		// it enlarged until the animation is cleared.
		ScaleAnimation scale = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
				maxItemWidth / 2, maxItemHeight / 2);
		scale.setDuration(200);
		scale.setFillAfter(true);
		scale.setFillEnabled(true);

		if (isDragActive()) {
			View v = getDraggedView();
			v.clearAnimation();
			v.startAnimation(scale);
		}
	}

	final void startWiggle() {
		Animation anim = createWobbleAnimation();
		for (int i = 0; i < getItemCount(); i++)
			getChildAt(i).startAnimation(anim);
	}

	final void stopWiggle() {
		for (int i = 0; i < getItemCount() - 2; i++)
			getChildAt(i).clearAnimation();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (adapter != null) {
			int row = 0;
			int col = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View item = getItemView(i);
				int x;
				int y;
				// A dragged item held in an edge band is centred on the touch point and then
				// shifted one full grid width sideways, outside the grid; every other item takes
				// the cell of its index.
				if ((i == dragIndex)
						&& (isNearLeftEdge(touchX) || isNearRightEdge(touchX))) {
					x = touchX - item.getMeasuredWidth() / 2;
					if (isNearLeftEdge(touchX))
						x = x - gridWidth;
					else if (isNearRightEdge(touchX)) {
						x = x + gridWidth;
					}
					y = touchY - item.getMeasuredHeight() / 2;
				} else {
					// col cells plus (col + 1) spacings, likewise for rows
					x = CommonUtils.mulAddInts(col, 1, horizontalSpacing, cellWidth * col);
					y = CommonUtils.mulAddInts(row, 1, verticalSpacing, cellHeight * row);
				}
				item.layout(x, y, (x + cellWidth), (y + cellHeight));
				col++;
				if (col == columns) {
					row++;
					col = 0;
				}
			}

		}
		if (isDragActive() && getChildAt(getChildCount() - 1) != getDraggedView())
			getDraggedView().bringToFront();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int widthMode = MeasureSpec.getMode(widthSpec);
		int heightMode = MeasureSpec.getMode(heightSpec);

		int width = MeasureSpec.getSize(widthSpec);
		int height = MeasureSpec.getSize(heightSpec);

		Display display = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();

		if (widthMode == MeasureSpec.UNSPECIFIED) {
			width = display.getWidth();
		}
		gridWidth = width;
		if (heightMode == MeasureSpec.UNSPECIFIED) {
			height = display.getHeight();
		}

		int childHeight;
		if (getChildCount() != 0) {
			View first = getChildAt(0);
			first.measure(widthSpec, heightSpec);
			childHeight = first.getMeasuredHeight();
		} else {
			childHeight = 0;
		}
		if (childHeight != 0) {
			// Ceiling division: 7 items in 4 fixed columns give 1 + 1 = 2 rows, capping height at
			// two row heights plus two spacings. fixedColumns must be nonzero here.
			int rows = (getChildCount() / fixedColumns)
					+ ((getChildCount() % fixedColumns > 0) ? 1 : 0);
			int contentHeight = rows * childHeight + Math.max(rows, 1) * verticalSpacing;
			height = Math.min(height, contentHeight);
		}
		// A zero spec is UNSPECIFIED with size 0, so each child measures to its wanted size, which
		// feeds the largest item size below.
		measureChildren(0, 0);

		maxItemHeight = 0;
		maxItemWidth = 0;
		for (int i = 0; i < getItemCount(); i++) {
			View v = getChildAt(i);
			if (maxItemHeight < v.getMeasuredHeight()) {
				maxItemHeight = v.getMeasuredHeight();
			}
			if (maxItemWidth < v.getMeasuredWidth()) {
				maxItemWidth = v.getMeasuredWidth();
			}

		}

		if (fixedColumns != 0) {
			columns = fixedColumns;
			rows = height / maxItemHeight;

		} else if ((maxItemWidth > 0) && (maxItemHeight > 0)) {
			columns = width / maxItemWidth;
			rows = height / maxItemHeight;

		}
		if (columns == 0) {
			columns = 1;
		}
		if (rows == 0) {
			rows = 1;
		}

		// Cells share what is left after columns + 1 spacings: width 1080, 4 columns and spacing
		// 20 give (1080 - 100) / 4 = 245.
		int horizontalDelta = width - (columns + 1) * horizontalSpacing;
		cellWidth = horizontalDelta / columns;
		int verticalDelta = height - (rows + 1) * verticalSpacing;
		cellHeight = verticalDelta / rows;

		if (children.size() != 0) {
			for (int i = 0; i < children.size(); i++) {
				View v = (View) children.get(i);
				ViewGroup.LayoutParams layout = v.getLayoutParams();
				// 下面是自定义网格的宽高，使其自大化铺满
				if (layout == null) {
					layout = new ViewGroup.LayoutParams(cellWidth,
							LayoutParams.WRAP_CONTENT);
				} else {
					layout.width = cellWidth;
					layout = new ViewGroup.LayoutParams(layout.width, layout.height);
				}
				// setLayoutParams requests another layout, in which the new cell width takes
				// effect.
				v.setLayoutParams(layout);
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int mAction = event.getAction() & MotionEvent.ACTION_MASK;
		switch (mAction) {
		case MotionEvent.ACTION_DOWN:
			downRawX = (int) event.getRawX();
			downRawY = (int) event.getRawY();
			touchX = (int) event.getRawX();
			touchY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if ((dragging) && (isDragActive())) {
				touchX = (int) event.getX();
				touchY = (int) event.getY();
				invalidate();
				int touchPosition = touchX;
				int touchYPosition = touchY;
				View v1 = getDraggedView();
				int viewW = v1.getMeasuredWidth();
				int viewH = v1.getMeasuredHeight();
				int x = touchPosition - 1 * viewW / 2;
				int y = touchYPosition - 1 * viewH / 2;
				v1.layout(x, y, viewW + x, viewH + y);

				int hoverPosition = indexAt(touchX, touchY);
				if ((hoverPosition != -1) && (hoverPosition != hoverIndex)) {
					int dragPosition = hoverPosition;
					// Finds the item now shown in the hovered slot: the item mapped to it, or else
					// the item whose own index is that slot.
					for (int i = 0; i < positionMap.size(); i++) {
						if (positionMap.valueAt(i) != hoverPosition)
							continue;
						dragPosition = positionMap.keyAt(i);
						break;
					}
					if (dragPosition != dragIndex) {
						View hoverView = getItemView(dragPosition);
						Point hoverPoint = getPositionOf(dragPosition);
						Point dragPoint = getPositionOf(positionMap.get(
								dragIndex, dragIndex));
						Point startVector;
						// A moved hovered view is still laid out at its own index, so its slide
						// starts from the slot it is shown in.
						if (dragPosition != hoverPosition) {
							startVector = vectorBetween(hoverPoint,
									getPositionOf(hoverPosition));
						} else {
							startVector = new Point(0, 0);
						}
						Point endVector = vectorBetween(hoverPoint, dragPoint);
						AnimationSet anims = new AnimationSet(true);
						Animation wobble = createWobbleAnimation();
						TranslateAnimation slide = new TranslateAnimation(
								TranslateAnimation.ABSOLUTE, startVector.x,
								TranslateAnimation.ABSOLUTE, endVector.x,
								TranslateAnimation.ABSOLUTE, startVector.y,
								TranslateAnimation.ABSOLUTE, endVector.y);
						slide.setDuration(animationDuration);
						slide.setFillEnabled(true);
						slide.setFillAfter(true);
						slide.setInterpolator(new AccelerateDecelerateInterpolator());
						anims.addAnimation(wobble);
						anims.addAnimation(slide);
						hoverView.clearAnimation();
						hoverView.startAnimation(anims);

						// The hovered item takes the dragged item's slot and the dragged item
						// takes the hovered slot, then the adapter swaps those same two slots.
						// Example: item 0 onto slot 2 maps {2:0, 0:2} and swaps slots 2 and 0.
						positionMap.put(dragPosition,
								positionMap.get(dragIndex, dragIndex));
						positionMap.put(dragIndex, hoverPosition);

						int dragSlot = positionMap.get(dragIndex, dragIndex);
						int hoverSlot = positionMap.get(dragPosition, dragPosition);
						adapter.swapItems(dragSlot, hoverSlot);
					}
					hoverIndex = hoverPosition;
				}

				boolean nearLeftEdge = false;
				boolean nearRightEdge = false;

				nearLeftEdge = isNearLeftEdge(touchPosition);
				nearRightEdge = isNearRightEdge(touchPosition);

				if (eitherEdge(nearLeftEdge, nearRightEdge)) {
					// On entry to a band, the dragged view pulses between 0.667 and 1.5 times, and
					// a task is scheduled one second later unless one is pending.
					if (!edgeActive) {
						if (eitherEdge(nearLeftEdge, nearRightEdge)) {

							View v2 = getDraggedView();
							ScaleAnimation scale = new ScaleAnimation(0.667f,
									1.5f, 0.667f, 1.5f,
									v2.getMeasuredWidth() * 3 / 4,
									v2.getMeasuredHeight() * 3 / 4);
							scale.setDuration(200);
							scale.setRepeatMode(Animation.REVERSE);
							scale.setRepeatCount(Animation.INFINITE);
							v2.clearAnimation();
							v2.startAnimation(scale);
							if (holdTimer == null) {
								holdTimer = new Timer();
								holdTimer.schedule(new DraggableGridTimerTask(
										this), 1000L);
							}

						}
						edgeActive = true;
					}
				} else {
					if (edgeActive) {
						getDraggedView().clearAnimation();
						startDragScale();
					}

					edgeActive = false;
					cancelHoldTimer();
				}
			}
			break;
		case MotionEvent.ACTION_UP:

			// Without a drag, a release clicks the item under the finger; getChildAt returns null
			// for an index out of range, such as -1 from an empty grid.
			if (!isDragActive()) {
				if (clickListener != null) {
					int index = indexAt((int) event.getX(), (int) event.getY());
					View v1 = getChildAt(index);
					if (v1 != null)
						clickListener.onClick(v1);
				}

			} else {
				stopWiggle();
				// Collects views in slot order: for each slot, the item mapped to it, or the item
				// with that index when none is.
				List viewStack = new ArrayList();
				for (int i = 0; i < getItemCount(); i++) {
					int srcIndex = positionMap.indexOfValue(i);
					View item = getItemView(srcIndex >= 0 ? positionMap
							.keyAt(srcIndex) : i);
					item.clearAnimation();
					viewStack.add(item);
				}
				for (int i = 0; i < viewStack.size(); i++) {
					removeView((View) viewStack.get(i));
					children.remove(viewStack.get(i));
				}
				positionMap.clear();
				children.clear();
				// Re-adding in slot order also restores the view group's child order, which
				// bringToFront changed, so it matches children again.
				for (int i = 0; i < viewStack.size(); i++) {
					View item = (View) viewStack.get(i);
					if (item != null) {
						removeView(item);
						addView(item);
						children.add(item);
					}
				}
				children.clear();
				children.addAll(viewStack);
				
				requestLayout();
				cancelHoldTimer();

				dragging = false;
				dragIndex = -1;
				hoverIndex = -1;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		default:
			break;
		}
		// Events are consumed only during a drag; otherwise the view's own touch handling still
		// runs and can fire onLongClick.
		return isDragActive();
	}

	@Override
	public boolean onLongClick(View v) {
		if ((findTouchedIndex() != -1) && (dragEnabled)) {
			dragging = true;
			dragIndex = findTouchedIndex();
			getChildAt(dragIndex).bringToFront();
			startWiggle();
			startDragScale();
			return true;
		}
		return false;
	}

	public void setFixedColumns(int columns) {
		this.fixedColumns = columns;
	}

	public void setDragEnabled(boolean enabled) {
		this.dragEnabled = enabled;
	}

	public void setHorizontalSpacing(int spacing) {
		this.horizontalSpacing = spacing;
	}

	public void setVerticalSpacing(int spacing) {
		this.verticalSpacing = spacing;
	}

	private void cancelHoldTimer() {
		if (holdTimer != null) {
			// A cancelled Timer cannot schedule again, so the field is cleared and the next edge
			// entry makes a new one.
			holdTimer.cancel();
			holdTimer = null;
		}
	}

	private boolean eitherEdge(boolean nearLeftEdge, boolean nearRightEdge) {
		return (nearRightEdge) || (nearLeftEdge);
	}

	/**
	 * Top-left corner of a slot: with 4 columns, slot 6 is row 1, column 2.
	 */
	private Point getPositionOf(int i) {
		int row = i / columns;
		int col = i - columns * row;
		// col cells plus (col + 1) spacings, likewise for rows
		int x = CommonUtils.mulAddInts(col, 1, horizontalSpacing, cellWidth * col);
		int y = CommonUtils.mulAddInts(row, 1, verticalSpacing, cellHeight * row);

		return new Point(x, y);
	}

	private int indexAt(int x, int y) {
		int col = 0;
		int row = 0;
		// Counts whole cell widths and heights passed, ignoring spacing: cellWidth 100 and x 250
		// give column 2.
		for (int i = 1; (i <= columns) && (x >= (cellWidth) * i); i++) {
			col++;
		}

		for (int i = 1; (i <= rows) && (y >= (cellHeight) * i); i++) {
			row++;
		}
		int index = row * columns + col;
		if (index >= children.size())
			index = children.size() - 1;
		return index;
	}

	private View getItemView(int index) {
		return (View) children.get(index);
	}

	private int getItemCount() {
		return children.size();
	}

	private Point vectorBetween(Point startVector, Point endVector) {
		return new Point(endVector.x - startVector.x, endVector.y
				- startVector.y);
	}

	private View getDraggedView() {
		return (View) children.get(dragIndex);
	}

	private boolean isDragActive() {
		return dragIndex != -1;
	}

	private boolean isNearRightEdge(int x) {
		// True for x from 1 to edgeMargin, the band at the grid's left side.
		return (x > 0) && (x + 0 <= edgeMargin);
	}

	private boolean isNearLeftEdge(int x) {
		// True beyond gridWidth - edgeMargin; with width 1080, from 1046 upward, the band at the
		// grid's right side.
		return (x > gridWidth - edgeMargin) && (gridWidth - x < edgeMargin);
	}

	private Animation createWobbleAnimation() {
		Animation wobble = new RotateAnimation(0.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		wobble.setRepeatMode(Animation.REVERSE);
		wobble.setRepeatCount(Animation.INFINITE);
		wobble.setDuration(600L);
		wobble.setInterpolator(new AccelerateDecelerateInterpolator());
		return wobble;
	}

	private int findTouchedIndex() {
		for (int i = 0; i < getItemCount(); i++) {
			View view = getItemView(i);
			float X = downRawX;
			float Y = downRawY;

			boolean inBounds = false;
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			int left = location[0];
			int top = location[1];
			if ((X > left) && (X < left + view.getWidth()) && (Y > top)
					&& (Y < top + view.getHeight())) {
				inBounds = true;
			}
			if (inBounds) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent eve) {
		// While dragging is enabled, all touches go to the grid's own listener, so clicks reach
		// items through clickListener.
		return dragEnabled;
	}

	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {
		// Kept for ACTION_UP rather than given to the base view, so it receives the touched item,
		// not the grid.
		clickListener = onClickListener;
	}
}
