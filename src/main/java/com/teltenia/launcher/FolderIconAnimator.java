/*
 * Base for the objects that draw and animate a folder icon's preview, each holding the FolderIcon
 * it belongs to. The static create method is the factory: when the icon controls its own drawing,
 * folderIconDraw values 0 to 6 pick one of seven subclasses and any other value gets the same one
 * as 0; otherwise a single fixed subclass is used. Subclasses supply the preview size, drawing,
 * animations and setPosition, and sizeDrawable feeds a drawable's width into their setPosition.
 */
package com.teltenia.launcher;

import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.teltenia.launcher.coom.R;

public abstract class FolderIconAnimator {
    /**
     * Static scratch rectangle, so every instance and subclass shares the same object.
     */
    static final Rect sTempRect = new Rect();
    protected FolderIcon mFolderIcon;

    protected FolderIconAnimator(FolderIcon icon) {
        mFolderIcon = icon;
    }

    /**
     * Every subclass is built here with a null second argument.
     */
    public static FolderIconAnimator create(final int folderIconDraw, final FolderIcon mFolderIcon,
            boolean isControledByFolderIcon) {
        FolderIconAnimator folderIconAnimator;
        if (isControledByFolderIcon) {
            switch (folderIconDraw) {
            case 0:
                folderIconAnimator = new FolderPreviewRenderer(mFolderIcon, null);
                break;

            case 1:
                folderIconAnimator = new FolderPreviewAnimator(mFolderIcon, null);
                break;

            case 2:
                folderIconAnimator = new ScaleAnimationHost(mFolderIcon, null);
                break;

            case 3:
                folderIconAnimator = new FolderPreviewDrawable(mFolderIcon, null);
                break;

            case 4:
                folderIconAnimator = new FolderPreviewAnimator2(mFolderIcon, null);
                break;

            case 5:
                folderIconAnimator = new LineFolderPreview(mFolderIcon, null);
                break;

            case 6:
                folderIconAnimator = new FolderPreview2(mFolderIcon, null);
                break;

            // Values below 0 or above 6 fall back to the same renderer as 0 instead of failing.
            default:
                folderIconAnimator = new FolderPreviewRenderer(mFolderIcon, null);
                break;
            }
        } else {
            folderIconAnimator = new FolderPreviewDrawable2(mFolderIcon, null);
        }
        return folderIconAnimator;
    }

    public abstract int getPreviewHeight();

    public abstract int getPreviewWidth();

    public abstract void animateDrawable(Drawable d, int duration, AnimatorListenerAdapter onLoadAnimationListener);

    public abstract void animateToTarget(DragLayer dragLayer, AnimatedDragView animatedDragView, Rect from,
            Rect to,
            float scaleRelativeToDragLayer, int index, Runnable onCompleteRunnable);

    public abstract void draw(Canvas canvas);

    public abstract void setPosition(int measuredWidth, int measuredHeight);

    /**
     * Uses the drawable's bound width, or its intrinsic width while the bounds are still 0 wide;
     * on tablets the larger of the two wins. With bounds 0 wide and intrinsic 96 the size is 96 on
     * any device; with bounds 80 wide and intrinsic 96 it is 80 on phones and 96 on tablets.
     */
    protected void sizeDrawable(Drawable d) {
        int intrinsicPreviewSize = d.getBounds().width() == 0 ? d.getIntrinsicWidth()
                : d.getBounds().width();
        if (LauncherApplication.getAppContext().getResources().getBoolean(R.bool.is_tablet)) {
            intrinsicPreviewSize = d
                    .getIntrinsicWidth() >= d.getBounds().width() ? d.getIntrinsicWidth()
                            : d.getBounds().width();
        }
        // setPosition gets the preview size and the folder icon's measured width; the icon's
        // height is not used.
        setPosition(intrinsicPreviewSize, mFolderIcon.getMeasuredWidth());
    }
}
