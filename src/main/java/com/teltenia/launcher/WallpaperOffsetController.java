/*
 * Keeps the wallpaper's horizontal offset in step with the workspace scroll. updateTarget turns
 * the scroll position into a target fraction from 0 to 1. If the page count changed, it starts a
 * 250 ms settle from the current offset, then calls animateOffset. animateOffset moves
 * currentOffset toward the target, posts Choreographer frames while the two differ, and sends
 * changed values to the WallpaperManager. doFrame re-enters animateOffset on each posted frame.
 * Once wallpaperError is set, no further offsets are sent.
 */
package com.teltenia.launcher;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Choreographer;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import app.launcher.util.CommonUtils;

class WallpaperOffsetController implements Choreographer.FrameCallback {
    float currentOffset;
    long animStartTime;
    float animStartValue;
    float targetOffset;
    boolean wallpaperError;
    int lastPageIndex;
    boolean settling;
    boolean frameScheduled;
    final Workspace workspace;

    /**
     * Interpolator used for wallpaper transitions
     */
    Interpolator interpolator;

    public WallpaperOffsetController(Workspace _workspace) {
        workspace = _workspace;
        targetOffset = 0;
        // The wallpaper starts centred until the first update.
        currentOffset = 0.5f;

        Choreographer.getInstance();
        interpolator = new DecelerateInterpolator(1.5f);

        // On these brands, from API 26 and without storage read permission, wallpaperError is set
        // from the start, so offsets are never sent.
        if(("HONOR".equals(Build.BRAND) || "HUAWEI".equals(Build.BRAND))
                && (Build.VERSION.SDK_INT >= 26)
                && (workspace.getContext().checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED)){
            wallpaperError = true;
        }
    }

    public void updateTarget() {
        float overScrollOffset = 0f;
        if (workspace.getChildCount() > 1) {
            // The range runs from the first non-custom page to the last page, excluding a trailing
            // extra empty screen. For example, 1 custom page, 6 children and an empty screen give
            // pages 1 and 4. In left-to-right layouts the two indices are swapped so that
            // leftPageIndex is the lower one.
            int leftPageOffset = getLeadingOffset();
            int rightPageIndex = workspace.getCustomPageCount();
            int leftPageIndex = workspace.getChildCount() - 1 - leftPageOffset;
            if (!workspace.isLayoutRtl()) {
                int iF = leftPageIndex;
                leftPageIndex = rightPageIndex;
                rightPageIndex = iF;
            }
            int leftPageScroll = workspace.getScrollForPage(leftPageIndex);
            int scrollOffset = workspace.getScrollForPage(rightPageIndex) - leftPageScroll;
            if (scrollOffset != 0) {
                int rightHiddenWidth;
                if (workspace.isLayoutRtl()) {
                    rightHiddenWidth = (workspace.getPageAt(workspace.getChildCount() - 1).getLeft() - workspace.getFirstChildLeft());
                } else {
                    rightHiddenWidth = 0;
                }
                int scrollPosition = workspace.getScrollX();
                int overScrollPages = countExtraPages();
                if (workspace.loopScrollEnabled && workspace.state != LauncherState.OVERVIEW) {
                    // With loop scrolling, positions past either end are folded back and scaled by
                    // the page count. For example, a span of 1000, 4 pages and scroll 1100 become
                    // 1000 - 4*100 = 600, and scroll -50 becomes 200.
                    if (scrollPosition > scrollOffset) {
                        scrollPosition = scrollOffset - (overScrollPages * (scrollPosition - scrollOffset));
                    } else if (scrollPosition < 0) {
                        scrollPosition = -scrollPosition * overScrollPages;
                    }
                }
                // For example, scroll 500 over a span of 1000 that starts at 0 gives 0.5.
                overScrollOffset = Math.max(0, Math.min(1, ((float) (scrollPosition - leftPageScroll - rightHiddenWidth)) / scrollOffset));
                // The fraction is rescaled by (pages - 1) over max(3, pages - 1). In LTR, 4 pages
                // keep 0.5, while 2 pages give 0.5*1/3, about 0.17, so few pages use only part of
                // the wallpaper. In RTL, addedPages makes the multiplier equal the divisor, so the
                // fraction is unchanged.
                int adjustedOverscrollPageCount = Math.max(3, overScrollPages - 1);
                int addedPages = workspace.isLayoutRtl() ? adjustedOverscrollPageCount - overScrollPages + 1 : 0;
                overScrollOffset = (overScrollOffset * ((overScrollPages + addedPages) - 1)) / adjustedOverscrollPageCount;
            }
        }
        WallpaperOffsetController c = workspace.wallpaperOffset;
        c.requestFrame();
        c.targetOffset = Math.max(0.0f, Math.min(overScrollOffset, 1));
        // update our wallpaper settle interpolator
        final int extraPages = c.countExtraPages();
        final int overScrollPageCount = c.lastPageIndex;
        // A page count that differs from the last update starts a settle from the current offset.
        // When the previous count was 0, as on the first update, there is no settle and the offset
        // jumps to the target.
        if (extraPages != overScrollPageCount) {
            if (overScrollPageCount > 0) {
                c.settling = true;
                c.animStartValue = c.currentOffset;
                c.animStartTime = System.currentTimeMillis();
            }
            c.lastPageIndex = c.countExtraPages();
        }
        workspace.wallpaperOffset.animateOffset(true);
    }

    private void animateOffset(boolean currentFrame) {
        // A frame callback whose flag was already cleared returns at once; a call for the current
        // frame always proceeds.
        if (!frameScheduled && !currentFrame) {
            return;
        }
        this.frameScheduled = false;

        float prevOffset = currentOffset;
        if (settling) {
            long elapsed = System.currentTimeMillis() - animStartTime;
            // For example, 125 ms gives progress 0.5, which DecelerateInterpolator(1.5) eases to
            // 1-0.5^3 = 0.875.
            float progress = elapsed / 250f;
            progress = interpolator.getInterpolation(progress);
            currentOffset = CommonUtils.scaleAndOffset(targetOffset, animStartValue, progress, animStartValue);

            settling = elapsed < 250;
        } else {
            currentOffset = targetOffset;
        }
        // Frames keep being requested until currentOffset is within 1e-7 of the target.
        if (Math.abs(currentOffset - targetOffset) > 0.0000001f && !frameScheduled) {
            requestFrame();
        }
        // Only changed offsets are sent, and only while a window token exists and wallpaper
        // scrolling is enabled. The vertical offset is fixed at 0.5.
        if (Math.abs(prevOffset - currentOffset) > 0.0000001f && workspace.windowToken != null && workspace.wallpaperScrollEnabled && !wallpaperError) {
            try {
                workspace.wallpaperManager.setWallpaperOffsets(
                        workspace.windowToken, workspace.wallpaperOffset.currentOffset, 0.5f);
                workspace.wallpaperOffset.workspace.wallpaperManager.setWallpaperOffsetSteps(
                        Workspace.getWallpaperOffsetSteps(workspace.wallpaperOffset.workspace), 1.0f);
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException is only logged, so later changes are still sent. Any
                // other exception sets wallpaperError and stops all further updates.
                CommonUtils.logError("Error updating wallpaper offset: ", e, "Launcher.Workspace");
            } catch (Exception e) {
                wallpaperError = true;
            }
        }
    }

    private void requestFrame() {
        if (!frameScheduled) {
            Choreographer.getInstance().postFrameCallback(this);
            frameScheduled = true;
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        animateOffset(false);
    }

    private int getLeadingOffset() {
        // Counts a trailing extra empty screen only when there are at least 3 non-custom pages.
        if ((workspace.getChildCount() - workspace.getCustomPageCount()) >= 3
                && workspace.hasExtraEmptyScreen()) {
            return 1;
        } else {
            return 0;
        }
    }

    private int countExtraPages() {
        // Gives the number of regular pages: children minus custom pages, minus the empty screen
        // when it is counted.
        return workspace.getChildCount() - getLeadingOffset() - workspace.getCustomPageCount();
    }
}
