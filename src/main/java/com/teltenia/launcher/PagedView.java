/*
 * Lays its children out as pages side by side, page i at scrollX i times the page width plus
 * spacing, and moves between them with a Scroller. A drag is claimed in onInterceptTouchEvent
 * through determineScrollingStart and followed in onTouchEvent; on release snapToPage sets
 * nextPage and starts the scroller, computeScroll steps it, and when it ends nextPage becomes
 * current and notifyPageSwitched runs. invalidatePageData remakes the pages and marks them all
 * dirty, and loadAssociatedPages binds the dirty ones around a page. scrollTo clamps to
 * 0..maxScrollX, which onLayout sets, and hands anything beyond to overScroll.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;

/**
 * A row of pages, one screen wide each, that the user swipes through. A swipe past 40% of a page
 * or a fling turns the page; otherwise the view snaps back. Subclasses fill the pages through
 * syncPages / syncPageItems (or populatePages / bindPage) and hear page moves through the
 * onPage... hooks.
 */
public abstract class PagedView extends ViewGroup implements ViewGroup.OnHierarchyChangeListener {
    protected static final int INVALID_PAGE = -1;
    protected static final int TOUCH_STATE_REST = 0;
    protected static final int TOUCH_STATE_SCROLLING = 1;
    /**
     * Default snap time in ms; half of it, 275 ms, is also the shortest snap after a fling.
     */
    protected static final int PAGE_SNAP_ANIMATION_DURATION = 550;
    private static final int INVALID_POINTER = -1;
    /** A swipe past this share of a page turns the page. */
    private static final float SIGNIFICANT_MOVE_THRESHOLD = 0.4f;
    /**
     * In dp per second; initPagedView scales it by screen density, so at density 2 a fling needs
     * more than 1000 px/s.
     */
    private static final int FLING_THRESHOLD_VELOCITY = 500;
    /**
     * In pixels of total horizontal travel; a flick that is fast but shorter than this is not a
     * fling.
     */
    private static final int MIN_LENGTH_FOR_FLING = 25;
    /**
     * Overscroll factors: 100 px past an edge shows as 14 px with overScroll and as 200 px with
     * acceleratedOverScroll.
     */
    private static final float OVERSCROLL_DAMP_FACTOR = 0.14f;
    private static final float OVERSCROLL_ACCELERATE_FACTOR = 2f;

    /**
     * Index of the page the view rests on; it is set when a snap ends in computeScrollHelper, by
     * setCurrentPage, by invalidatePageData, by onLayout when pages go away, and on restore.
     */
    protected int currentPage;
    /**
     * Target of a running snap, INVALID_PAGE otherwise; getNextPage falls back to currentPage.
     */
    protected int nextPage = INVALID_PAGE;
    /**
     * TOUCH_STATE_SCROLLING from the moment a drag is claimed until the finger lifts or the
     * gesture is cancelled.
     */
    protected int touchState = TOUCH_STATE_REST;
    protected Scroller scroller;
    /** The scroll the view is at or heading to while dragging (SmoothPagedView eases towards it). */
    protected float touchX;
    /**
     * Time of the last scroll or drag step, in seconds from System.nanoTime.
     */
    protected float smoothingTime;
    /**
     * The scroll last asked for, which may lie past either edge while getScrollX stays clamped;
     * scrollBy and the snaps start from it.
     */
    protected int currentScrollX;
    /**
     * Scroll of the last page, set in onLayout; it is 0 until the first layout, so until then any
     * positive scroll is treated as overscroll.
     */
    protected int maxScrollX;
    /**
     * Picks ViewConfiguration's paging slop over the plain touch slop when deciding that a drag
     * has started.
     */
    protected boolean usePagingTouchSlop = true;
    /** When on, a drag only moves touchX and computeScroll catches the view up. */
    protected boolean deferScrollUpdate;
    /**
     * When off, a scroll past an edge stays at the edge.
     */
    protected boolean allowOverScroll = true;
    /** Set when the next frame has to draw every child; dispatchDraw clears it. */
    protected boolean forceDrawAllChildrenNextFrame;
    protected boolean showPageIndicator = true;
    /** The dock stands its pages on end in landscape; paging stays horizontal. */
    protected boolean isVertical;
    protected int touchSlop;
    protected int pagingTouchSlop;
    protected int pageSpacing;
    protected int cellCountX;
    protected int cellCountY;
    protected int pageLayoutPaddingTop;
    protected int pageLayoutPaddingBottom;
    protected int pageLayoutPaddingLeft;
    protected int pageLayoutPaddingRight;
    /** Pages whose items still have to be bound; see loadAssociatedPages. */
    protected ArrayList<Boolean> dirtyPageContent = new ArrayList<>();
    PageIndicator pageIndicator;
    /** Told of the new current page once a page is moved to another slot. */
    PageChangeListener pageChangeListener;
    /** The page being moved to another slot, the slot it is headed for (-1 when none), and the time the others slide. */
    View movingPage;
    int pendingPageIndex = INVALID_PAGE;
    int animationDuration = PAGE_SNAP_ANIMATION_DURATION;

    private int maximumVelocity;
    private int flingThresholdVelocity;
    private VelocityTracker velocityTracker;
    /**
     * Where the finger went down; the release measures the drag from here to judge a significant
     * move.
     */
    private float downMotionX;
    private float lastMotionX;
    private float lastMotionY;
    /**
     * The fraction of a pixel not yet applied to the scroll, carried into the next move.
     */
    private float lastMotionXRemainder;
    /**
     * Sum of the gesture's horizontal travel; a fling needs more than MIN_LENGTH_FOR_FLING.
     */
    private float totalMotionX;
    private int activePointerId = INVALID_POINTER;
    private boolean isPageMoving;
    private boolean isDataReady;
    /**
     * The first layout puts the scroll on the current page even when the bounds did not change.
     */
    private boolean firstLayout = true;
    /**
     * The last centre passed to screenScrolled; -1 makes the first draw report the centre.
     */
    private int lastScreenCenter = -1;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHapticFeedbackEnabled(false);
        initPagedView();
    }

    /** Sets up the scroller, slops and velocities; subclasses may call it again after their setup. */
    protected void initPagedView() {
        initScroller();
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        pagingTouchSlop = configuration.getScaledPagingTouchSlop();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        flingThresholdVelocity = (int) (FLING_THRESHOLD_VELOCITY * getResources().getDisplayMetrics().density);
        // The view is its own hierarchy listener so the indicator follows pages being added and
        // removed; a listener set later through the same setter would replace it.
        setOnHierarchyChangeListener(this);
        setWillNotDraw(false);
    }

    protected void initScroller() {
        // The interpolator makes snaps start fast and slow down towards the page.
        scroller = new Scroller(getContext(), new DecelerateInterpolator(2.5f));
    }

    // ---- pages -------------------------------------------------------------------------------

    public int getCurrentPage() {
        return currentPage;
    }

    public int getNextPage() {
        return nextPage != INVALID_PAGE ? nextPage : currentPage;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public int getTotalPages() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        // The index goes through indexToPage, so a subclass that keeps its pages in another child
        // order still gets page i.
        return getChildAt(indexToPage(index));
    }

    /** Maps a page index to a child index; the same here. */
    protected int indexToPage(int index) {
        return index;
    }

    public PageIndicator getPageIndicator() {
        return pageIndicator;
    }

    public void setPageSpacing(int spacing) {
        pageSpacing = spacing;
        requestLayout();
    }

    public boolean isLayoutRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /** Jumps to the page without animation. */
    public void setCurrentPage(int page) {
        // A running snap is stopped first so computeScrollHelper cannot later overwrite the page
        // set here; nextPage is cleared for the same reason.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // With no pages currentPage is left as it is.
        if (getChildCount() == 0) {
            return;
        }
        // Example: with 4 pages setCurrentPage(9) lands on page 3 and setCurrentPage(-2) on page
        // 0.
        currentPage = Math.max(0, Math.min(page, getPageCount() - 1));
        nextPage = INVALID_PAGE;
        updateCurrentPageScroll();
        notifyPageSwitched();
        invalidate();
    }

    protected void updateCurrentPageScroll() {
        int newX = getScrollForPage(currentPage);
        scrollTo(newX, 0);
        // Putting the scroller's final x on the new scroll and forcing it finished keeps
        // computeScrollHelper from moving the view back.
        scroller.setFinalX(newX);
        scroller.forceFinished(true);
    }

    /** Width of a page slot: the view less its padding. */
    protected int getPageWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    /** The scrollX at which the page fills the view. */
    public int getScrollForPage(int index) {
        // Example: pages 1000 px wide with 20 px spacing put page 2 at scrollX 2040; a negative
        // index gives 0.
        return Math.max(0, index) * (getPageWidth() + pageSpacing);
    }

    /** The page whose centre is nearest the centre of the view. */
    protected int getPageNearestToCenter() {
        int screenCenter = getScrollX() + getMeasuredWidth() / 2;
        int nearest = currentPage;
        int minDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            // Both centres add the same half width, so this compares each page's scroll with
            // getScrollX: at scrollX 1400 with 1000 px pages, page 1 (400 away) beats page 2 (600
            // away); a tie keeps the lower index.
            int pageCenter = getScrollForPage(i) + getMeasuredWidth() / 2;
            int distance = Math.abs(pageCenter - screenCenter);
            if (distance < minDistance) {
                minDistance = distance;
                nearest = i;
            }
        }
        return nearest;
    }

    public boolean isPageMoving() {
        return isPageMoving;
    }

    protected void pageBeginMoving() {
        // The flag makes the begin hooks fire once per movement, however often drags and snaps
        // call this.
        if (!isPageMoving) {
            isPageMoving = true;
            onPageBeginMoving();
            onScrollStart();
        }
    }

    protected void pageEndMoving() {
        if (isPageMoving) {
            isPageMoving = false;
            onPageEndMoving();
            onScrollEnd();
        }
    }

    protected void onPageBeginMoving() {
    }

    protected void onPageEndMoving() {
    }

    protected void onScrollStart() {
    }

    protected void onScrollEnd() {
    }

    /** Called when a page has become the current one. */
    protected void onPageSwitched(int whichPage) {
    }

    private void notifyPageSwitched() {
        // The indicator is brought in line first, then the subclass hook runs.
        if (pageIndicator != null) {
            pageIndicator.update(currentPage, getPageCount());
        }
        onPageSwitched(currentPage);
    }

    public void showScrollingIndicator(boolean immediately) {
        if (pageIndicator != null && showPageIndicator) {
            pageIndicator.show();
        }
    }

    public void hideScrollingIndicator(boolean immediately) {
        if (pageIndicator != null) {
            // Without immediately the fade starts after HIDE_DELAY, 650 ms.
            pageIndicator.hide(immediately ? 0 : PageIndicator.HIDE_DELAY);
        }
    }

    /** Lets the pages take clicks and long presses, or not while they scroll. */
    protected void setPagesInteractive(boolean interactive) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(interactive);
        }
    }

    protected void cancelCurrentPageLongPress() {
        // Called when a drag is claimed, so a press that turned into a swipe does not also fire a
        // long press.
        View page = getPageAt(currentPage);
        if (page != null) {
            page.cancelLongPress();
        }
    }

    // ---- page content ------------------------------------------------------------------------

    /** Makes the pages; by default populatePages. */
    public void syncPages() {
        populatePages();
    }

    /** Binds the items of one page; by default onPageChanged. */
    public void syncPageItems(int page, boolean immediate) {
        onPageChanged(page, immediate);
    }

    public void populatePages() {
    }

    /** A dirty page came into view; by default bindPage. */
    public void onPageChanged(int page, boolean immediate) {
        bindPage(page, immediate);
    }

    public void bindPage(int page, boolean immediate) {
    }

    protected int getAssociatedLowerPageBound(int page) {
        // Neighbours of the page: page 0 of 3 binds 0 and 1, page 2 binds 1 and 2; with no pages
        // the upper bound is -1 and nothing is bound.
        return Math.max(0, page - 1);
    }

    protected int getAssociatedUpperPageBound(int page) {
        return Math.min(page + 1, getChildCount() - 1);
    }

    /** Binds the dirty pages next to the page (the page alone when immediateAndOnly). */
    protected void loadAssociatedPages(int page, boolean immediateAndOnly) {
        int lower = immediateAndOnly ? page : getAssociatedLowerPageBound(page);
        int upper = immediateAndOnly ? page : getAssociatedUpperPageBound(page);
        for (int i = lower; i <= upper; i++) {
            // The flag is cleared before binding so each page is bound once until the pages are
            // invalidated again; indexes outside the dirty list are skipped.
            if (i >= 0 && i < dirtyPageContent.size() && dirtyPageContent.get(i)) {
                dirtyPageContent.set(i, false);
                // Only the page itself, and only with immediateAndOnly, is bound immediately.
                syncPageItems(i, i == page && immediateAndOnly);
            }
        }
    }

    protected boolean isDataReady() {
        return isDataReady;
    }

    protected void setDataIsReady() {
        isDataReady = true;
    }

    public void invalidatePageData() {
        invalidatePageData(-1, false);
    }

    public void invalidatePageData(int page) {
        invalidatePageData(page, false);
    }

    /** Remakes every page and binds those around the page (or the current one when page is -1). */
    public void invalidatePageData(int page, boolean immediateAndOnly) {
        // Nothing happens until setDataIsReady, so calls made before then are dropped, not queued.
        if (!isDataReady) {
            return;
        }
        // A running snap is stopped before the pages are remade.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        syncPages();
        // The dirty list is rebuilt after syncPages so it holds one entry per page of the new set.
        dirtyPageContent.clear();
        for (int i = 0; i < getPageCount(); i++) {
            dirtyPageContent.add(true);
        }
        if (page > -1) {
            currentPage = page;
        }
        // Example: with 3 pages and page 7 asked for, page 2 becomes current; with no pages the
        // clamp gives 0.
        currentPage = Math.max(0, Math.min(currentPage, getPageCount() - 1));
        loadAssociatedPages(currentPage, immediateAndOnly);
        requestLayout();
        // Scroll and indicator are only touched when there is a page to show.
        if (getPageCount() > 0) {
            updateCurrentPageScroll();
            notifyPageSwitched();
        }
    }

    /** Makes the pages again and binds the current one. */
    public void refreshPages() {
        setDataIsReady();
        // Binds only the current page, immediately; its neighbours stay dirty until a snap loads
        // them.
        invalidatePageData(currentPage, true);
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        handleChildViewAdded(parent, child, true);
    }

    /** A page was added: the page indicator grows when updateIndicator. */
    protected void handleChildViewAdded(View parent, View child, boolean updateIndicator) {
        // A subclass adding many pages at once can pass false and update the indicator itself.
        if (updateIndicator && pageIndicator != null) {
            pageIndicator.update(currentPage, getPageCount());
        }
        invalidate();
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (pageIndicator != null) {
            // The current page is clamped to the pages left: with currentPage 4 and 3 pages
            // remaining, marker 2 is lit.
            pageIndicator.update(Math.min(currentPage, Math.max(0, getPageCount() - 1)), getPageCount());
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The indicator is looked up once among the parent's views by R.id.page_indicator, and
        // only when showPageIndicator is on; a view with that id of another type is ignored.
        if (pageIndicator == null && showPageIndicator && getParent() instanceof View) {
            View indicator = ((View) getParent()).findViewById(R.id.page_indicator);
            if (indicator instanceof PageIndicator) {
                pageIndicator = (PageIndicator) indicator;
                pageIndicator.update(currentPage, getPageCount());
            }
        }
    }

    // ---- measure, layout, draw -------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int pageWidth = width - getPaddingLeft() - getPaddingRight();
        int pageHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // A page with WRAP_CONTENT may come out smaller than its slot and is centred in
            // onLayout; any other value fills the padded area.
            int widthMode = lp.width == ViewGroup.LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY;
            int heightMode = lp.height == ViewGroup.LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY;
            // Math.max guards against padding larger than the view, which would give a negative
            // size.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, pageWidth), widthMode),
                    MeasureSpec.makeMeasureSpec(Math.max(0, pageHeight), heightMode));
        }
        // The view takes the sizes of both specs whatever their mode.
        setMeasuredDimension(width, height);
    }

    /** Each page stands in its slot, centred when narrower; slots are one page width apart. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int slotWidth = getPageWidth();
        int slotHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < count; i++) {
            // A GONE page leaves its slot empty, so the pages after it do not move in.
            View child = getPageAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Page i, wherever a view keeps it among its children (indexToPage), stands in slot i
            int childLeft = getPaddingLeft() + getScrollForPage(i) + (slotWidth - child.getMeasuredWidth()) / 2;
            // A page smaller than its slot is centred: an 800 px page in a 1000 px slot starts 100
            // px in, and the same holds vertically within the padded height.
            int childTop = getPaddingTop() + (slotHeight - child.getMeasuredHeight()) / 2;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
        // maxScrollX is only set here, so scrollTo clamps to the real last page only after a
        // layout.
        maxScrollX = getScrollForPage(count - 1);
        // After pages are removed the current page falls back to the last one.
        if (currentPage >= count) {
            currentPage = count - 1;
        }
        // The scroll is reset only at rest, so a layout during a drag or snap does not make the
        // view jump.
        if ((firstLayout || changed) && scroller.isFinished() && touchState == TOUCH_STATE_REST) {
            updateCurrentPageScroll();
            firstLayout = false;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int screenCenter = getScrollX() + getMeasuredWidth() / 2;
        if (screenCenter != lastScreenCenter) {
            // screenScrolled runs before the children draw, so changes a subclass makes there show
            // in this frame.
            screenScrolled(screenCenter);
            lastScreenCenter = screenCenter;
        }
        super.dispatchDraw(canvas);
        // Cleared after drawing, so the request holds for one frame.
        forceDrawAllChildrenNextFrame = false;
    }

    /** Called when the scroll changes, with the scroll position of the view's centre. */
    protected void screenScrolled(int screenCenter) {
    }

    // ---- scrolling ---------------------------------------------------------------------------

    @Override
    public void scrollBy(int x, int y) {
        // Based on currentScrollX, not getScrollX, so a drag past an edge keeps adding up: from
        // currentScrollX -50, scrollBy(-30) asks for -80, which overScroll shows as -11.
        scrollTo(currentScrollX + x, getScrollY() + y);
    }

    /** Keeps the scroll within the pages; past an edge, overScroll gets the amount beyond it. */
    @Override
    public void scrollTo(int x, int y) {
        currentScrollX = x;
        if (x < 0) {
            super.scrollTo(0, y);
            if (allowOverScroll) {
                // The view is first put on the edge, then overScroll moves it by its own rule.
                overScroll(x);
            }
        } else if (x > maxScrollX) {
            super.scrollTo(maxScrollX, y);
            if (allowOverScroll) {
                overScroll(x - maxScrollX);
            }
        } else {
            super.scrollTo(x, y);
        }
        // touchX follows every scroll, so a later deferred drag starts from the real position.
        touchX = x;
        smoothingTime = System.nanoTime() / 1.0E9f;
    }

    /** Past an edge the view follows the finger by a damped amount. */
    protected void overScroll(float amount) {
        int edge = amount < 0 ? 0 : maxScrollX;
        super.scrollTo(edge + Math.round(amount * OVERSCROLL_DAMP_FACTOR), getScrollY());
    }

    /** Past an edge the view moves faster than the finger, at most one page width. */
    protected void acceleratedOverScroll(float amount) {
        int edge = amount < 0 ? 0 : maxScrollX;
        int width = getMeasuredWidth();
        int moved = Math.round(amount * OVERSCROLL_ACCELERATE_FACTOR);
        // Example: 700 px past an edge becomes 1400, capped at a 1080 px view width.
        super.scrollTo(edge + Math.max(-width, Math.min(width, moved)), getScrollY());
    }

    /** Moves the scroller one step; on its end the page it was heading to becomes current. */
    protected boolean computeScrollHelper() {
        if (scroller.computeScrollOffset()) {
            // scrollTo is skipped when both positions already match the scroller.
            if (getScrollX() != scroller.getCurrX() || currentScrollX != scroller.getCurrX()) {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
            }
            // computeScroll runs during drawing, so invalidating asks for the next frame and with
            // it the next step.
            invalidate();
            return true;
        } else if (nextPage != INVALID_PAGE) {
            // The scroller has ended with a target pending: the target is clamped, in case pages
            // went away during the snap, and becomes current.
            currentPage = Math.max(0, Math.min(nextPage, getPageCount() - 1));
            nextPage = INVALID_PAGE;
            notifyPageSwitched();
            // A finger that caught the page mid-snap keeps the movement open; pageEndMoving then
            // comes when the snap after the release ends.
            if (touchState == TOUCH_STATE_REST) {
                pageEndMoving();
            }
            return true;
        }
        return false;
    }

    @Override
    public void computeScroll() {
        computeScrollHelper();
    }

    protected void snapToCurrentPage() {
        // Snaps to the page nearest the centre rather than to currentPage, so a short drag settles
        // on whichever page shows most.
        snapToPage(getPageNearestToCenter(), PAGE_SNAP_ANIMATION_DURATION);
    }

    protected void scrollToPage(int page) {
        snapToPage(page, PAGE_SNAP_ANIMATION_DURATION);
    }

    protected void animateToPage(int whichPage, int duration) {
        snapToPage(whichPage, duration);
    }

    public void snapToPage(int whichPage) {
        snapToPage(whichPage, PAGE_SNAP_ANIMATION_DURATION);
    }

    public void snapToPage(int whichPage, int duration) {
        whichPage = Math.max(0, Math.min(whichPage, getPageCount() - 1));
        // The delta is taken from currentScrollX, so a snap from an overscrolled position also
        // returns: at currentScrollX 1300 with 1000 px pages and no spacing, page 1 is 300 px
        // back.
        snapToPage(whichPage, getScrollForPage(whichPage) - currentScrollX, duration);
    }

    /** Starts the scroll of delta pixels over duration ms that ends on whichPage. */
    protected void snapToPage(int whichPage, int delta, int duration) {
        // nextPage is set before pageBeginMoving, so getNextPage already gives the target while
        // the begin hooks run.
        nextPage = whichPage;
        pageBeginMoving();
        // Pages around the target are bound before it scrolls into view.
        loadAssociatedPages(whichPage, false);
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // Starting from currentScrollX matches the delta the callers computed from the same field.
        scroller.startScroll(currentScrollX, 0, delta, 0, duration);
        invalidate();
    }

    protected void startPageScroll(int whichPage, int delta, int duration) {
        snapToPage(whichPage, delta, duration);
    }

    /** A faster fling takes less time, within 1/3 s to 1 s. */
    protected void snapToPageWithVelocity(int whichPage, int velocity) {
        whichPage = Math.max(0, Math.min(whichPage, getPageCount() - 1));
        int delta = getScrollForPage(whichPage) - currentScrollX;
        // A slow release counts as at least the fling threshold, so a nearly still finger does not
        // stretch the snap.
        int speed = Math.max(Math.abs(velocity), flingThresholdVelocity);
        // Example: 1000 px at 4000 px/s gives 250 times 4 = 1000 ms, at 8000 px/s 500 ms; the
        // clamp keeps every result between 275 and 1000 ms.
        int duration = Math.round(1000 * Math.abs((float) delta) / speed) * 4;
        duration = Math.max(PAGE_SNAP_ANIMATION_DURATION / 2, Math.min(duration, 1000));
        snapToPage(whichPage, delta, duration);
    }

    // ---- touch -------------------------------------------------------------------------------

    private void acquireVelocityTrackerAndAddMovement(MotionEvent ev) {
        if (velocityTracker == null) {
            // Obtained from the pool on the first event of a gesture and recycled on up or cancel.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void onDown(MotionEvent ev) {
        downMotionX = lastMotionX = ev.getX();
        lastMotionY = ev.getY();
        lastMotionXRemainder = 0;
        totalMotionX = 0;
        // Only the first pointer is followed; later events look up this id's index.
        activePointerId = ev.getPointerId(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        acquireVelocityTrackerAndAddMovement(ev);
        if (getChildCount() <= 0) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                // A touch on a page still settling catches it and goes on scrolling.
                boolean finished = scroller.isFinished()
                        || Math.abs(scroller.getFinalX() - scroller.getCurrX()) < touchSlop;
                // A scroll more than touchSlop from its end is caught and the touch counts as
                // scrolling at once; a nearly finished one is cut short to its end and the touch
                // starts at rest.
                if (finished) {
                    touchState = TOUCH_STATE_REST;
                    scroller.abortAnimation();
                } else {
                    touchState = TOUCH_STATE_SCROLLING;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a touch at rest needs the slop test; once scrolling, this returns true and
                // the events go to onTouchEvent.
                if (activePointerId != INVALID_POINTER && touchState == TOUCH_STATE_REST) {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchState = TOUCH_STATE_REST;
                activePointerId = INVALID_POINTER;
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the pages.
        return touchState != TOUCH_STATE_REST;
    }

    protected void determineScrollingStart(MotionEvent ev) {
        determineScrollingStart(ev, 1.0f);
    }

    /**
     * Starts a scroll once the finger has moved sideways past the slop (times touchSlopScale)
     * and more than up or down.
     */
    protected void determineScrollingStart(MotionEvent ev, float touchSlopScale) {
        int pointerIndex = ev.findPointerIndex(activePointerId);
        // The followed pointer is not in this event, so nothing is decided.
        if (pointerIndex == -1) {
            return;
        }
        float x = ev.getX(pointerIndex);
        float y = ev.getY(pointerIndex);
        int xDiff = (int) Math.abs(x - lastMotionX);
        int yDiff = (int) Math.abs(y - lastMotionY);
        int slop = Math.round(touchSlopScale * (usePagingTouchSlop ? pagingTouchSlop : touchSlop));
        // Example: with a 16 px slop, moving 20 px sideways and 10 down starts a drag; 20 sideways
        // and 25 down does not.
        if (xDiff > slop && xDiff > yDiff) {
            touchState = TOUCH_STATE_SCROLLING;
            totalMotionX += Math.abs(lastMotionX - x);
            // lastMotionX jumps to the finger, so the slop already travelled is not added to the
            // scroll and the page does not jump.
            lastMotionX = x;
            lastMotionXRemainder = 0;
            // touchX starts at the current scroll for subclasses that ease towards it.
            touchX = getScrollX();
            smoothingTime = System.nanoTime() / 1.0E9f;
            pageBeginMoving();
            cancelCurrentPageLongPress();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() <= 0) {
            return super.onTouchEvent(ev);
        }
        acquireVelocityTrackerAndAddMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A running scroll is stopped as the finger lands.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                onDown(ev);
                // When onInterceptTouchEvent has already claimed the drag, the movement begins
                // here.
                if (touchState == TOUCH_STATE_SCROLLING) {
                    pageBeginMoving();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    int pointerIndex = ev.findPointerIndex(activePointerId);
                    if (pointerIndex == -1) {
                        return true;
                    }
                    float x = ev.getX(pointerIndex);
                    // The carried remainder is added back: the finger going from 100 to 96.3 gives
                    // deltaX 3.7, the view scrolls 3 px and 0.7 is carried.
                    float deltaX = lastMotionX + lastMotionXRemainder - x;
                    totalMotionX += Math.abs(deltaX);
                    // Moves under a pixel leave lastMotionX as it is, so they add up until a whole
                    // pixel is reached.
                    if (Math.abs(deltaX) >= 1.0f) {
                        touchX += deltaX;
                        smoothingTime = System.nanoTime() / 1.0E9f;
                        if (!deferScrollUpdate) {
                            // The int cast drops the fraction, which lastMotionXRemainder keeps.
                            scrollBy((int) deltaX, 0);
                        } else {
                            invalidate();
                        }
                        lastMotionX = x;
                        lastMotionXRemainder = deltaX - (int) deltaX;
                    }
                } else {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    // If the followed pointer is gone, the first pointer's position is used.
                    int pointerIndex = Math.max(0, ev.findPointerIndex(activePointerId));
                    float x = ev.getX(pointerIndex);
                    // Velocity in pixels per second, capped at the system's maximum fling
                    // velocity.
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocityX = (int) velocityTracker.getXVelocity(activePointerId);
                    int deltaX = (int) (x - downMotionX);
                    // Example: with 1000 px pages, a release 450 px right of the touch-down is
                    // significant and 350 px is not.
                    boolean isSignificantMove = Math.abs(deltaX) > getPageWidth() * SIGNIFICANT_MOVE_THRESHOLD;
                    boolean isFling = totalMotionX > MIN_LENGTH_FOR_FLING && Math.abs(velocityX) > flingThresholdVelocity;
                    // A fling against the drag, or a short drag, snaps back.
                    if (((isSignificantMove && deltaX > 0 && !isFling) || (isFling && velocityX > 0)) && currentPage > 0) {
                        snapToPageWithVelocity(currentPage - 1, velocityX);
                    } else if (((isSignificantMove && deltaX < 0 && !isFling) || (isFling && velocityX < 0))
                            && currentPage < getPageCount() - 1) {
                        snapToPageWithVelocity(currentPage + 1, velocityX);
                    } else {
                        // Snapping to the page nearest the centre also covers a drag that ended in
                        // overscroll.
                        snapToCurrentPage();
                    }
                }
                // State and tracker are reset whether or not a drag took place.
                touchState = TOUCH_STATE_REST;
                activePointerId = INVALID_POINTER;
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    // A cancelled drag settles on the nearest page rather than turning.
                    snapToCurrentPage();
                }
                touchState = TOUCH_STATE_REST;
                activePointerId = INVALID_POINTER;
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    // ---- state -------------------------------------------------------------------------------

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        // Only the current page index is kept.
        state.currentPage = currentPage;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // -1 means nothing was saved; only currentPage changes here and the scroll is not moved.
        if (savedState.currentPage != -1) {
            currentPage = savedState.currentPage;
        }
    }

    /** The left of the first page, from which page positions are measured. */
    int getScrollOriginX() {
        return getPaddingLeft();
    }

    /** The x offset of the slot of page index from the first page. */
    int getPageOffsetX(int index) {
        return getScrollForPage(index);
    }

    /** Shows the moving page dimmed while it is carried, whole once placed. */
    void setViewAlpha(View page, boolean moving) {
        page.setAlpha(moving ? 0.5f : 1f);
    }

    /** Called once a moved page stands at its new index. */
    protected void onViewMoved(View page, int index) {
        // Subclasses overriding this need to call it, or movingPage stays set.
        movingPage = null;
    }

    /** Hooks for subclasses: an animation, a posted action, the scroller or the layout transitions have ended. */
    protected void finishAnimation() {
    }

    protected void onRunnableFinished() {
    }

    protected void onScrollerFinished() {
    }

    protected void onTransitionsEnd() {
    }

    /** Listens for the current page after a page move. */
    public interface PageChangeListener {
        void onPageChanged(int page);
    }

    /** The page that was current. */
    public static class SavedState extends BaseSavedState {
        @SuppressWarnings("unchecked")
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
        int currentPage = -1;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            currentPage = in.readInt();
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // writeToParcel and the Parcel constructors must agree: the super state first, then
            // currentPage as one int.
            super.writeToParcel(out, flags);
            out.writeInt(currentPage);
        }
    }
}
