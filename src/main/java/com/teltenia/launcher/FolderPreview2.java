/*
 * Lays out and draws up to four icon previews inside a folder icon, placing them on a circle whose
 * size and per-item scale depend on the item count. setPosition has to run with the cell size
 * first: it sets up the preview renderer and derives iconSize, radius, baseSize and scale, which
 * every later position computation reads. syncItems keeps the items list matched to the folder's
 * first four views in reading order, and resolveItemState and updateItemState turn a slot index
 * into a translation and scale. draw paints the items, and animateToTarget and animateDrawable
 * animate drops and additions using the same slot positions.
 */
package com.teltenia.launcher;

import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import app.launcher.util.CommonUtils;

import java.util.ArrayList;

public class FolderPreview2 extends FolderIconAnimator {
	/**
	 * Ratio of preview size to cell width, set in setPosition; scaleForCount multiplies its base
	 * factors by this.
	 */
	private float scale;
	private float iconSize;
	/**
	 * Half of 1.33 times iconSize; for example iconSize 90 gives 59.85.
	 */
	private float radius;
	/**
	 * Cell width from setPosition; scaled item widths and the shared position of slots 4 and
	 * beyond derive from it.
	 */
	private float baseSize;

	FolderPreview2(FolderIcon folderIcon, UnusedPlaceholder d) {
		super(folderIcon);
	}

	/**
	 * When true, draw does not resync items, and with an empty folder it skips clipping and draws
	 * no items.
	 */
	public boolean hidden;
	private Rect tempBounds = new Rect();
	private float tempPosition[] = {0,0};
	private ArrayList<PreviewItem> items = new ArrayList<>();

	/**
	 * Last size passed to setPosition; draw sizes every icon to width by width before the canvas
	 * scale shrinks it.
	 */
	private int width = 0;
	private int height = 0;

	@Override
	public int getPreviewWidth() {
		return 0;
	}

	@Override
	public int getPreviewHeight() {
		return 6;
	}

	/**
	 * Computes the on-screen centre of the slot at finalIndex and animates the dragged view there
	 * over 400 ms.
	 */
	@Override
	public void animateToTarget(DragLayer dragLayer, final AnimatedDragView dragView, final Rect from, Rect to, float scale,
			int finalIndex, Runnable onEndAction) {
		int[] position = new int[2];
		// Total is finalIndex + 1 so the slot's scale matches the item count once the dropped item
		// has been added.
		shadowState = updateItemState(finalIndex, finalIndex + 1, shadowState);
		// Adds the renderer's draw offset so the slot position is relative to the folder icon
		// rather than to the preview area.
		shadowState.translationX += mFolderIcon.previewRenderer.getDrawX();
		shadowState.translationY += mFolderIcon.previewRenderer.getDrawY();
		// Centre equals the slot's top-left corner plus half the scaled square width; for example
		// scale 0.3 and width 200 give halfWidth 30, so translation (40, 50) becomes centre (70,
		// 80).
		float halfWidth = shadowState.scale * this.width / 2;
		float width = shadowState.translationX + halfWidth;
		float height = halfWidth + shadowState.translationY;
		position[0] = Math.round(width);
		position[1] = Math.round(height);
		float finalScale = shadowState.scale;
		position[0] = Math.round(position[0] * scale);
		position[1] = Math.round(position[1] * scale);
		// Shifts the target rectangle so the drag view's centre, not its corner, lands on the
		// computed point.
		to.offset(position[0] - dragView.getMeasuredWidth() / 2, position[1] - dragView.getMeasuredHeight() / 2);
		// Slots 0 to 3 end at half alpha; later slots fade out fully because the preview does not
		// show them.
		float finalAlpha = finalIndex < 4 ? 0.5f : 0f;
		dragLayer.animateView(dragView, from, to, finalAlpha, 1, 1, finalScale * scale, finalScale * scale, 400,
				new DecelerateInterpolator(2.0f), new AccelerateInterpolator(2.0f), onEndAction, 0,
				null);
	}

	/**
	 * Animates a new drawable into slot 0, passing the start and end pairs (0, 2) to (-1, -1) to
	 * PreviewAnimation when items exist, and the reverse when the list is empty.
	 */
	@Override
	public void animateDrawable(Drawable drawable, int duration, AnimatorListenerAdapter listener) {
		int startX, startY, endX, endY;
		if (items.size() > 0) {
			startX = 0;
			startY = 2;
			endX = endY = -1;
		} else {
			startX = startY = -1;
			endX = 0;
			endY = 2;
		}

		PreviewItem from = items.size() > 0 ? items.get(0) : null;
		// Reuses the first item if there is one and otherwise creates one; in both cases the
		// transform is reset for slot 0 and alpha goes to 0.
		PreviewItem existing = resolveItemState(0, from);
		// Only a newly created item is appended, so the list never holds the same item twice.
		if (!items.contains(existing))
			items.add(existing);

		existing.icon = drawable;

		existing.itemInfo = new PreviewAnimation(mFolderIcon, existing, startX, startY, endX, endY, duration, new ChainedAnimatorListener3(this, listener));
		existing.itemInfo.animator.start();
	}

	@Override
	public void setPosition(int width, int height) {
		// An unchanged size returns early, skipping renderer setup and a resync.
		if (this.width == width && this.height == height)
			return;
		DeviceProfile profile = CommonUtils.getLauncherComponent();
		this.width = width;
		this.height = height;
		final int titlePaddingTop = mFolderIcon.titleView.getPaddingTop();
		mFolderIcon.previewRenderer.setup(mFolderIcon.getResources().getDisplayMetrics(), profile, mFolderIcon, this.height,
				mFolderIcon.titleView.getPaddingTop());
		int previewSize = mFolderIcon.previewRenderer.previewSize;
		int basePreviewOffsetX = width;
		boolean folderCell = FeatureFlags.isRtl(mFolderIcon.getResources());

		// For example previewSize 90 with width 180 gives scale 0.5 and radius 59.85.
		iconSize = previewSize;
		radius = (iconSize * 1.33f) / 2;
		baseSize = basePreviewOffsetX;
		isRtl = folderCell;
		scale = iconSize / (basePreviewOffsetX * 1.0f);
		// Items are resynced so their transforms pick up the new geometry.
		syncItems(false);
	}

	/**
	 * Reused by animateToTarget to hold the transform of the drop target slot.
	 */
	protected PreviewItem shadowState = new PreviewItem(0,0,0, 255);
	/**
	 * Index -1 centres the icon at full scale by its intrinsic size, so iconSize 90 with a
	 * 60-pixel icon gives x = y = 15; index 4 and above share one point from offsetMinusScaled;
	 * indices 0 to 3 sit on the circle.
	 */
	public PreviewItem updateItemState(int index, int total, PreviewItem existing) {
		float scale;
		float x, y;

		if (index == -1) {
			scale = 1f;
			x = (iconSize - existing.icon.getIntrinsicWidth()) / 2;
			y = (iconSize - existing.icon.getIntrinsicHeight()) / 2;
			existing.setTransform(x, y, scale);
			return existing;
		}

		scale = scaleForCount(total);
		if (index >= 4) {
			x = y = CommonUtils.offsetMinusScaled(baseSize, scale, 2, iconSize / 2);
		} else {
			computePosition(index, total, tempPosition);
			x = tempPosition[0];
			y = tempPosition[1];
		}

		if (existing == null)
			return new PreviewItem(x, y, scale, 0);

		existing.setTransform(x, y, scale);
		existing.alpha = 0;
		return existing;
	}

	Paint paint = new Paint();
	private Drawable placeholderDrawable;
	@Override
	public void draw(Canvas canvas) {

		// The first frame takes the items, and with them the size, before it draws.
		if (placeholderDrawable == null && !hidden && mFolderIcon.folder != null)
			syncItems(false);
		if (placeholderDrawable != null)
			sizeDrawable(placeholderDrawable);

		// When the renderer is not attached, its background is drawn here below the items and its
		// outline after them.
		if (!mFolderIcon.previewRenderer.isAttached())
			mFolderIcon.previewRenderer.draw(canvas, paint);

		if (mFolderIcon.folder == null)
			return;

		// With an empty, hidden folder, prevNumItems of -1 makes the item loop run zero times and
		// the canvas save and restore are both skipped, keeping the save count balanced.
		boolean skipTranslate = mFolderIcon.folder.getItemCount() == 0 && hidden;
		int prevNumItems;

		if (skipTranslate) {
			prevNumItems = -1;
		} else {
			canvas.save();
			mFolderIcon.previewRenderer.clipToPath(canvas);
			canvas.translate(mFolderIcon.previewRenderer.getCellX(), mFolderIcon.previewRenderer.getCellY());
			prevNumItems = items.size() - 1;
		}

		if (!hidden)
			syncItems(false);

		// Runs from last to first so item 0 is drawn last, on top; the min guards against
		// syncItems having shrunk the list since prevNumItems was read.
		for (int i = Math.min(prevNumItems, items.size() - 1); i >= 0; i--) {
			PreviewItem item = items.get(i);
			if (item.dirty)
				continue;

			canvas.save();
			canvas.translate(item.translationX, item.translationY);
			canvas.scale(item.scale, item.scale);

			Drawable d = item.icon;

			if (d != null) {
				// The drawable's own bounds are saved and restored so that temporarily squaring it
				// for the preview does not change its size elsewhere.
				tempBounds.set(d.getBounds());
				d.setBounds(0, 0, width, width);
				if (d instanceof FastBitmapDrawable) {
					FastBitmapDrawable fastBitmapDrawable = (FastBitmapDrawable) d;
					// FastBitmapDrawable takes the item alpha as brightness, and its previous
					// brightness is put back after drawing.
					int tempAlpha = fastBitmapDrawable.getBrightness();
					fastBitmapDrawable.setBrightness(item.alpha);
					d.draw(canvas);
					fastBitmapDrawable.setBrightness(tempAlpha);
				} else {
					// Other drawables get a white SRC_ATOP tint whose alpha is item.alpha times
					// 255, and the filter is cleared right after drawing.
					d.setColorFilter(Color.argb((int) (item.alpha * 255), 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
					d.draw(canvas);
					d.clearColorFilter();
				}
				d.setBounds(tempBounds);
			}
			canvas.restore();
		}
		if (!skipTranslate)
			canvas.restore();

		if (!mFolderIcon.previewRenderer.isAttached()) {
			mFolderIcon.previewRenderer.drawOutline(canvas, paint);
		}

	}

	public void syncItems(boolean progress) {

		ArrayList<View> up = mFolderIcon.folder.getItemsInReadingOrder();
		// Capped at four, since the preview shows at most four icons.
		int total = Math.min(up.size(), 4);

		int prevNumItems = items.size();

		// Trims from the end, or pads with blank items below, until the list length equals total.
		while (total < items.size()) {
			items.remove(items.size() - 1);
		}

		while (total > items.size()) {
			items.add(new PreviewItem(0,0,0,0));
		}

		for (int i = 0; i < items.size(); i++) {
			PreviewItem item = items.get(i);

			TextView tv = (TextView)up.get(i);
			// Index 1 of getCompoundDrawables is the top drawable, where the icon sits above the
			// label.
			Drawable d = tv.getCompoundDrawables()[1];

			item.icon = d;

			// With progress true only icons are updated; positions stay as they are and no
			// placeholder is picked.
			if (!progress) {
				resolveItemState(i, item);
				if (placeholderDrawable == null)
					placeholderDrawable = item.icon;
			}

			final int _index = i;
			// An animation is built on every pass, but it is started and kept only for an item
			// that has none yet, so running animations are not restarted.
			PreviewAnimation ch = new PreviewAnimation(mFolderIcon, item, _index, prevNumItems, _index, total, 400, null);
			if (item.itemInfo == null) {
				item.itemInfo = ch;
				item.itemInfo.animator.start();
			}
		}

		try {
			// When no icon could be taken from the folder, the device profile's fallback icon and
			// colour are used; any exception here is ignored so drawing can go on.
			if (placeholderDrawable == null) {
				LauncherAppState appState = LauncherAppState.getInstance();
				if (appState != null && appState.getDynamicGrid() != null) {
					DeviceProfile gridProfile = appState.getDynamicGrid().getDeviceProfile();
					placeholderDrawable = new FastBitmapDrawable(gridProfile.fallbackIcon,gridProfile.fallbackIconColor);
					mFolderIcon.invalidate();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * For example with scale 0.5, two or fewer items get 0.29, three get 0.265 and four or more
	 * get 0.24.
	 */
	private float scaleForCount(int num) {
		float baseScale;
		if (num <= 2) {
			baseScale = 0.58f;
		} else if (num == 3) {
			baseScale = 0.53f;
		} else {
			baseScale = 0.48f;
		}
		return baseScale * scale;
	}

	private boolean isRtl;
	private void computePosition(int pos, int num, float[] result) {
		// Clamping to 2 to 4 means the final else branch is never reached.
		num = Math.max(Math.min(num, 4), 2);
		double Math_PI = 3.14159265358979323846;
		int direction = -1;
		double angleOffset = 0;
		double startAngle, radians;

		// Two items lie on a horizontal line with item 0 on the left; three go to upper left,
		// upper right and bottom (angles 5π/6, π/6 and -π/2); four start at 3π/4 and step by -π/2.
		if (num == 2) {
			startAngle = 0;
			direction = isRtl ? -1 : 1;
			angleOffset = Math_PI;
		} else if (num == 3) {
			startAngle = Math_PI / 6;
			angleOffset = Math_PI;
		} else if (num == 4) {
			startAngle = Math_PI / 4;
			angleOffset = Math_PI;
		} else {
			startAngle = 0;
			direction = 0;
		}

		// items are placed on a circle around the preview center
		radians = 2 * Math_PI / num * pos * direction + (startAngle * direction + angleOffset);
		float x, y;

		// Circle size grows with the count: radius times 1 for two items, 1.075 for three and 1.15
		// for four.
		float big = ((num - 2) * 0.15f / 2 + 1) * radius;

		// r is half the scaled item width; subtracting it turns the circle point into the item's
		// top-left corner, and y uses -sin because screen y grows downward.
		float r = scaleForCount(num) * baseSize / 2;
		x = iconSize / 2 + (float) (Math.cos(radians) * big / 2) - r;
		y = iconSize / 2 + (float) (Math.sin(radians) * -big / 2) - r;

		// Mirroring x for slots 2 and 3 swaps the bottom pair, so four items read top-left,
		// top-right, bottom-left, bottom-right.
		if (num == 4 && (pos == 2 || pos == 3)) {
			x = iconSize / 2 + (float) (Math.cos(radians + Math_PI) * big / 2) - r;
		}

		result[0] = x;
		result[1] = y;
	}

	/**
	 * Same placement as updateItemState, but the scale and circle come from the folder's current
	 * item count; a null state gets a new item and alpha is always reset to 0.
	 */
	public PreviewItem resolveItemState(int index, PreviewItem state) {
		int total = mFolderIcon.folder.getItemCount();
		float scale = scaleForCount(total);

		float x, y;
		if (index >= 4) {
			x = y = CommonUtils.offsetMinusScaled(baseSize, scale, 2, iconSize / 2);
		} else {
			computePosition(index, total, tempPosition);
			x = tempPosition[0];
			y = tempPosition[1];
		}

		if (state == null)
			state = new PreviewItem(x, y, scale, 0);

		state.setTransform(x, y, scale);
		state.alpha = 0;

		return state;
	}
}
