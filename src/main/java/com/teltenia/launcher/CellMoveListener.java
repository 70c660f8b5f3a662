/*
 * Moves one cell view between two positions by writing interpolated coordinates into its layout
 * params on each animation frame.
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * 按动画进度把格子从起点移动到终点
 */
class CellMoveListener implements ValueAnimator.AnimatorUpdateListener {

	//起点和终点的x, y 坐标
	final int startX;
	final int endX;

	final int startY;
	final int endY;

	// 要移动的布局参数
	final CellLayout.LayoutParams params;

	//要移动的图标
	final View target;

	/**
	 * Arguments come as startX, endX, startY, endY.
	 */
	CellMoveListener(CellLayout cellLayout, CellLayout.LayoutParams layoutParams, int i, int i2,
			int i3, int i4, View view) {
		this.params = layoutParams;
		this.startX = i;
		this.endX = i2;
		this.startY = i3;
		this.endY = i4;
		this.target = view;
	}

	@Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
		float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
		// A linear blend truncated to int: start 0 and end 100 at progress 0.25 give 25.
		params.setX((int) (startX * (1.0f - floatValue) + endX * floatValue));
		params.setY((int) (startY * (1.0f - floatValue) + endY * floatValue));
		// Only the params change, so a layout pass is requested to apply them.
		target.requestLayout();
	}
}
