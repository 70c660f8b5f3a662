/*
 * Runs the launcher's dock as a paged view of HotseatCellLayout pages, each given an encoded
 * screen id 1000 + page * 100 that lookups decode. onInterceptTouchEvent records touch starts,
 * determineScrollingStart sorts a drag by angle into a page scroll or fling mode (touch state 5),
 * and onTouchEvent feeds a FlingDetector that calls onFlingDirection. A fling can open a closed
 * folder or run the item's action from a preference of five-field records, else click the item or
 * show all apps. Static orientation flags decide bottom-up cell counting, and onBoundsChanged
 * applies inset changes. setLauncher must run before touch or inset handling.
 */
package com.teltenia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.launcher.util.CommonUtils;
import com.teltenia.launcher.gesture.FlingDetector;
import com.teltenia.launcher.gesture.FlingDirectionListener;
import com.teltenia.launcher.setting.ShapeBackgroundDrawable;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.GestureActions;
import com.teltenia.slidingmenu.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Hotseat extends PagedView implements FlingDirectionListener, BoundsCallback{
	/**
	 * Turns the events that onTouchEvent passes in while touchState is 5 into direction callbacks;
	 * this view is registered as its listener.
	 */
	private final FlingDetector gestureDetector;
    Launcher launcher;
    /**
     * Down position and time from onInterceptTouchEvent, used only to decide on the
     * horizontal-scroll tip at the next up event and zeroed after it.
     */
    float touchStartX;
    float touchStartY;
    long touchStartTime;
	/**
	 * Static, so each newly constructed Hotseat overwrites this for every instance and for the
	 * static isTransposed.
	 */
	private static boolean isLandscape;
    private static boolean transposeLayout;
    /**
     * Cache of the last getCurrentLayout result, refreshed by each index helper before it is used.
     */
    private CellLayout currentLayout;

    /**
     * Down point for the angle test in determineScrollingStart, captured only while dock scrolling
     * or dock gestures are on.
     */
    private float downX;
    private float downY;
    /**
     * Starts empty, so the first onBoundsChanged call applies the whole inset as its change.
     */
    private Rect lastInsets = new Rect();
    /**
     * Bottom inset handed to the dock background as its offset.
     */
    private int navBarHeight = 0;
    /**
     * Stays null until updateBackground runs with the dock background enabled; onBoundsChanged
     * updates its offset only when it is set.
     */
    private ShapeBackgroundDrawable hotseatBackground;
    public Hotseat(Context context) {
        this(context, null);
    }
    
    @Override
    public void onFlingDirection(int direction) {
    	// Acts only in fling mode (touch state 5), which determineScrollingStart enters for a
    	// steep swipe past the slop.
    	if (touchState == 5)
    		try {
    	        CellLayout cellLayout = getActiveLayout();
    	        // No usable item under the layout: an upward fling (direction 3) shows all apps on
    	        // the Applications page, and any other direction does nothing.
    	        if(cellLayout == null || cellLayout.getTag() == null || !(cellLayout.getTag() instanceof ItemTag) || ((ItemTag) cellLayout.getTag()).view == null) {
    	        	if(direction == 3 && launcher != null)
    	        		launcher.showAllApps(true, PageTarget.Applications, true);
    	        	return;
    	        }
    	        
    	        ItemTag tag = (ItemTag) cellLayout.getTag();
    	        Object obj = tag.view;
    	        // A closed folder with dock gestures on is opened whatever the direction;
    	        // everything else goes to the configured gesture for the item's id.
    	        if (!(obj instanceof FolderIcon) || !Launcher.dockGestureEnabled || ((FolderIcon) obj).folder.folderInfo.opened) {
    		        Launcher launcherTemp = launcher;
    		        getContext();
    		        // getItemId gives -1 when the tag's view carries no ItemInfo, and such items
    		        // are skipped.
    		        long id = Hotseat.getItemId(tag);
    		        if (id != -1)
    		        	Hotseat.launchShortcut(direction, tag, launcherTemp, id, null);
    	        } else
    		        this.launcher.openFolder((FolderIcon) obj, true);
    		} catch(Exception e) {
    		}
    }

    @Override
    protected void onScrollStart() {
        // Scroll start and end mirror each other: pages and long-press are disabled while the dock
        // moves and restored in onScrollEnd.
        showScrollingIndicator(false);
        setPagesInteractive(false);
        setLongClickable(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchState == 5) {
            // In fling mode the event is consumed here and does not reach PagedView's scrolling;
            // the sliding menu is re-enabled first unless it is locked.
            if(BaseActivity.sidebarEnabled && !Launcher.slidingMenuLocked)
                 launcher.getSlidingMenu().setSlidingEnabled(true);
        	gestureDetector.processEvent(event, false);
        	return true;
        }
    	return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollEnd() {
        hideScrollingIndicator(false);
        setPagesInteractive(true);
        setLongClickable(true);
    }

    // Re-applies the configured dock icon count to the current page.
    static void resetLayout(Hotseat hotseat) {
        CellLayout layout = hotseat.getCurrentLayout();
        if (layout != null) {
            // A vertical dock is one column of N rows and a horizontal one is N columns of one
            // row, N being the stored icon count for that page's screen id.
            int countY = 1;
            int countX;
            if (hotseat.isVertical) {
                countY = LauncherPrefs.getDockIconCount(hotseat.launcher, layout.screenId);
                countX = 1;
            } else {
                countX = LauncherPrefs.getDockIconCount(hotseat.launcher, layout.screenId);
            }
            layout.setGridSize(countX, countY);
        }
    }
    
    public static long getItemId(ItemTag itemTag) {
    	// Any failure, such as a null view, a null view tag or a tag that is not an ItemInfo,
    	// leaves the -1 result.
    	long result = -1;
    	try {
    		ItemInfo itemInfo = (ItemInfo) itemTag.view.getTag();
    		result = itemInfo.id;
    	} catch(Exception e) {
    	}
    	return result;
    }

	/**
	 * Splits an encoded cell position (1000 and above) into its cell and screen parts.
	 */
	public static void normalizeItem(ItemInfo itemInfo) {
		if (itemInfo.screenId >= 1000) {
            // Example: 1213 gives i 213, screen 2, cell 13, and screenId 3, the last digit. Values
            // under 1000 are left unchanged.
            int i = (int) itemInfo.screenId % 1000;
            int screen = i / 100;
            int cell = i % 100;
			// Only the last digit of the cell part survives in screenId, so cells 3, 13 and 93 all
			// map to 3.
			itemInfo.screenId = cell % 10;
            itemInfo.hotseatPage = screen;
        }
	}
    
    public static boolean launchShortcut(int i, ItemTag itemTag, Launcher launcher, long l, Bundle bundle) {
		// The dock gesture preference splits on double colons into records of five fields: item
		// id, direction, action id, value and extra value; a null split means nothing is
		// configured.
		String[] gestures = GestureActions.splitDoubleColon(LauncherPrefs.getDockAppUpAndDown(launcher));
		if (gestures != null) {
			// The loop reads up to j + 4, so the split must hold whole five-field records.
			for (int j = 0; j < gestures.length; j = j + 5) {
				// A record matches on the item id and direction as decimal strings, and an action
				// of "0" counts as no action, so the search goes on past it.
				if (gestures[j].equals(""+l) && gestures[j + 1].equals(""+i) && !gestures[j + 2].equals("0")) {
					if(itemTag != null) {
	                    Animation anim = null;
	                    // Up (3) and down (4) play the dock up or down animation on the item
	                    // before the action; other directions play none.
	                    switch(i)
	                    {
	                    	case 3:
	                    	    anim = AnimationUtils.loadAnimation(launcher,com.teltenia.launcher.coom.R.anim.guestures_dock_up);
	                    		break;
	                    	case 4:
	                    	    anim = AnimationUtils.loadAnimation(launcher,com.teltenia.launcher.coom.R.anim.guestures_dock_down);
	                    		break;
	                    }
	                    if(anim != null && itemTag.view != null) {
	                        // A ClearAnimationRunnable for the item is posted on the window's
	                        // handler to run 130 ms after the animation starts.
	                        ClearAnimationRunnable clearAnimationRunnable = new ClearAnimationRunnable(itemTag);
	                        itemTag.view.startAnimation(anim);
	                        launcher.getWindow().getDecorView().getHandler().removeCallbacks(clearAnimationRunnable);
	                        launcher.getWindow().getDecorView().getHandler().postDelayed(clearAnimationRunnable, 130);
	                    }
	                }
					
					int gestureId = GestureActions.parseActionId(gestures[j+2]);
					String value = gestures[j + 3];
					String extraValue = gestures[j + 4];
					
					// The matched record's action runs with the caller's bundle, and true is
					// returned.
					GestureActions.runGestureAction(9, launcher, gestureId, value, extraValue, bundle);
					return true;
				}
			}
		}
		
		// No record matched: a transposed dock does nothing; otherwise the special item -101 shows
		// all apps and any other item is clicked, and false is returned even after a click.
		if(!Hotseat.isTransposed()) {
			if(itemTag != null && itemTag.specialId == -101L) {
		        launcher.showAllApps(true, PageTarget.Applications, true);
			} else if(itemTag != null && itemTag.view != null) {
				itemTag.view.performClick();
			}
		}
		return false;
	}

    public static boolean hasGestureAction(int direction, Launcher launcher, long itemId) {
        // Same record search as launchShortcut without animation or action, telling whether
        // launchShortcut would find a configured action for this id and direction.
        String[] gestures = GestureActions.splitDoubleColon(LauncherPrefs.getDockAppUpAndDown(launcher));
        if (gestures != null) {
            for (int j = 0; j < gestures.length; j = j + 5) {
                if (gestures[j].equals("" + itemId) && gestures[j + 1].equals("" + direction) && !gestures[j + 2].equals("0")) {
                    return true;
                }
            }
        }
        return false;
    }
    
    public Hotseat(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public Hotseat(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    
        transposeLayout = context.getResources().getBoolean(com.teltenia.launcher.coom.R.bool.hotseat_transpose_layout_with_orientation);
    
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Only a landscape screen with the transpose resource set lays the dock out vertically.
        isVertical = isTransposed();
    
        showPageIndicator = false;
        setWillNotDraw(false);
        allowOverScroll = false;
        initPagedView();
        gestureDetector = new FlingDetector();
        gestureDetector.setListener(this);
        
        if (LauncherPrefs.isDockBackgroundEnabled(getContext())) {
            updateBackground();
        }
        // resetReceiver is a field initializer, which Java runs right after super() and before
        // this body, so it is already set here.
        registerResetReceiver(context);
    }

	static boolean isTransposed() {
		return isLandscape && transposeLayout;
	}

    public void updateBackground() {
        ShapeBackgroundDrawable background = null;
        // With the dock background off, null is set and any background is removed;
        // hotseatBackground keeps its old drawable in that case.
        if (LauncherPrefs.isDockBackgroundEnabled(this.getContext())) {
            int type = LauncherPrefs.getDockBackgroundShape(this.getContext());
            int color = LauncherPrefs.getDockBackgroundColor(this.getContext());
            int alpha = LauncherPrefs.getDockBackgroundAlpha(this.getContext());
            boolean navBar = LauncherPrefs.isNavigationBarDockEnabled(this.getContext());
            // The stored alpha is a transparency percent turned into an opacity of 0 to 255: 20
            // gives (100 - 20) / 100 * 255 = 204, and 0 gives fully opaque 255.
            hotseatBackground = new ShapeBackgroundDrawable(this.getContext(), type, color,
                    (int) ((100 - alpha) / 100.0f * 255.0f), navBar);
            hotseatBackground.setDimmed(false);
            hotseatBackground.setOffset(navBarHeight);
            background = hotseatBackground;
        }
        this.setBackgroundDrawable(background);
    }

	int toReversedIndex(int screenIndex, CellLayout cellLayout) {
		int reversedIndex = 0;
		// Encoded values keep only their last digit, as in normalizeItem; a non-transposed dock
		// always maps to 0, and a transposed one counts from the far end: 1203 in a five-row
		// layout gives 3, then 5 - 1 - 3 = 1.
		if (screenIndex >= 1000)
			screenIndex = screenIndex % 1000 % 100 % 10;
		if (isTransposed())
			reversedIndex = (cellLayout.getCountY() - 1) - screenIndex;
		return reversedIndex;
	}
    
    public void registerResetReceiver(Context context) {
    	try {
	        // Listens for this action through resetReceiver; any registration error is ignored.
	        IntentFilter intentFilter = new IntentFilter("com.teltenia.launcher.coom_reset_hotseat_layout_ACTION");
	        context.registerReceiver(resetReceiver, intentFilter);
    	} catch(Exception e) {
    	}
    }

    public void unregisterResetReceiver(Context context) {
        try {
            // Unregistering a receiver that is not registered makes the platform throw
            // IllegalArgumentException; that and any other error are ignored.
            context.unregisterReceiver(resetReceiver);
        } catch(Exception e) {
        }
    }
    
    private BroadcastReceiver resetReceiver = new HotseatResetReceiver(this);
    
    @Override
    public void onBoundsChanged(Rect screenSize) {
        // Every inset is applied as a change from lastInsets, so repeated calls with the same
        // insets add nothing.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();

        // Example: a top inset going from 0 to 24 adds 24 to the top margin, and going back to 0
        // later subtracts it again.
        params.topMargin += screenSize.top - lastInsets.top;
        params.leftMargin += screenSize.left - lastInsets.left;
        params.rightMargin += screenSize.right - lastInsets.right;
        LauncherAppState app = LauncherAppState.getInstance();
        boolean verticalBar = app != null ? app.getDynamicGrid().getDeviceProfile().isVerticalBarLayout() : false;
        // Padding, size and background offset change only on devices without a permanent menu key
        // whose brand differs from the string checked here.
        boolean ms = ViewConfiguration.get(getContext()).hasPermanentMenuKey();
        String brand = Build.BRAND;
        if(!ms && !"Meizu".equals(brand)) {
	        navBarHeight = FeatureFlags.getNavigationBarHeight(launcher.getResources());
	        // With the navigation bar at the bottom, its change goes into bottom padding and
	        // height so the icons keep their room above it: bottom 0 to 48 adds 48 to both.
	        if(!verticalBar) {
		        setPadding(
		                getPaddingLeft(),
		                getPaddingTop(),
		                getPaddingRight(),
		                getPaddingBottom() + screenSize.bottom - lastInsets.bottom
		        );
		        
		        params.height += screenSize.bottom - lastInsets.bottom;
	        } else {
		        // With a side bar, the right change goes into padding and width, and the
		        // rightMargin added above is taken back, so the net right margin is unchanged in
		        // this branch.
		        setPadding(
		                getPaddingLeft(),
		                getPaddingTop(),
		                getPaddingRight() + screenSize.right - lastInsets.right,
		                getPaddingBottom()
		        );
		        
		        params.width += screenSize.right - lastInsets.right;
		        params.rightMargin -= screenSize.right - lastInsets.right;
	        }
	    		
	        // The background offset follows the current bottom inset.
	        navBarHeight = screenSize.bottom;
	        if (hotseatBackground != null) {
	            hotseatBackground.setOffset(navBarHeight);
	        }
        }
        lastInsets = screenSize; // kept to compute the difference on the next call
    }

	@Override
	//For the main screen left and right switch
    protected void determineScrollingStart(MotionEvent event) {
        // With both dock flags off, the base scroll test is not called, so no scroll start is
        // detected by this method.
        if (Launcher.dockScrollEnabled || Launcher.dockGestureEnabled) {
            // Drags are ignored while the workspace is still switching state.
            if(launcher.workspace == null || launcher.workspace.isFinishedSwitchingState()) {
                float x_rl_drag = event.getX() - downX;
                float y_rl_drag = event.getY() - downY;
                float absX_rl_drag = Math.abs(x_rl_drag);
                float absY_rl_drag = Math.abs(y_rl_drag);

                // This is the angle of the drag from the horizontal axis: 0 is sideways, and values
                // near PI/2 are straight up or down.
                float exp = (float)Math.atan2(absY_rl_drag, absX_rl_drag);
                // Movement past the slop on either axis cancels a pending long press on the
                // current page, whatever the angle.
                if(absX_rl_drag > touchSlop || absY_rl_drag > touchSlop) {
                    cancelCurrentPageLongPress();
                }
                
                // Above 60 degrees the drag is no scroll: with dock gestures on, one past the slop
                // is a swipe on the item (fling mode, 5). Between 30 and 60 degrees the slop
                // factor grows from 1 to 5 along a square-root curve: 45 degrees gives sqrt(0.5) *
                // 4 + 1, about 3.83. Below 30 degrees the normal slop applies.
                if (exp > (float) (Math.PI/3)) {
                    // Entering state 5 sends later events to the FlingDetector through
                    // onTouchEvent.
                    if (Launcher.dockGestureEnabled && absY_rl_drag > touchSlop)
                        touchState = 5;
                } else if(exp > (float) (Math.PI/6))
                    super.determineScrollingStart(event, ((float) Math.sqrt((exp - (float) (Math.PI/6)) / (float) (Math.PI/6)) * (5.0f - 1.0f) + 1.0f) * 1.0f);
                else
                    super.determineScrollingStart(event, 1.0f);
            }
        }
	}
	
    // This method keeps track of the previous touch event
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        if(action == MotionEvent.ACTION_DOWN) {
        	touchStartX = ev.getX();
        	touchStartY = ev.getY();
        	touchStartTime = System.currentTimeMillis();
        } else if(action == MotionEvent.ACTION_UP) {
            float moveX = ev.getX();
            float moveY = ev.getY();
            // The tip shows only for a quick release, under 1500 ms, on a dock with at most one
            // page, moving sideways more than twice the vertical travel and past the slop: 60 px
            // across and 20 down qualifies if the slop is under 60.
            if(System.currentTimeMillis() - touchStartTime < 1500 && getChildCount() <= 1) {
	        	ViewConfiguration configuration = ViewConfiguration.get(getContext());
	        	int mTouchSlop = configuration.getScaledTouchSlop();
	            if(Math.abs(moveX - touchStartX) > Math.abs(moveY - touchStartY) * 2.0f
	            		&& Math.abs(moveX - touchStartX) > mTouchSlop) {
	            	Toast.makeText(launcher, com.teltenia.launcher.coom.R.string.hotseat_horizontal_scroll_tip, Toast.LENGTH_SHORT).show();
	            }
            }
            // With the time at 0, an up event that arrives without a fresh down fails the 1500 ms
            // test.
            touchStartX = touchStartY = touchStartTime = 0;
        }
		if (Launcher.dockScrollEnabled || Launcher.dockGestureEnabled) {
	        final int action2 = ev.getAction();

	        // The down point is captured only when a dock flag is on, the only case in which
	        // determineScrollingStart reads it.
	        if((action2 & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
	            downX = ev.getX();
	            downY = ev.getY();
	        }
		}
        // Interception itself is left to PagedView.
        return super.onInterceptTouchEvent(ev);
    }
    
    public void setLauncher(Launcher launcher2) {
        launcher = launcher2;
        // Also installs HotseatKeyListener as the dock's key listener.
        setOnKeyListener(new HotseatKeyListener());
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
    
    @Override
    public void onPageChanged(int newPageIndex, boolean immediate) {
        // Each page change empties the newly shown page with removeAllViewsInLayout, which skips
        // the layout request that removeAllViews makes.
        clearPage(newPageIndex);
    }

    public boolean isPageEnabled(int pageIndex) {
        // Reports every page as disabled.
        return false;
    }

    int getScreenIndex(int screenIndex, int cellCount) {
		currentLayout = getCurrentLayout();
		// Transposed, it counts from the far end: five rows and cellCount 1 give 5 - 1 - 1 = 3;
		// otherwise screenIndex is returned as is. A current page must exist.
		return isTransposed() ? (currentLayout.getCountY() - cellCount - 1) : screenIndex;
    }

    int getIndexInLayout(int index) {
		// Example: 1202 in a four-row transposed layout decodes to 2 and gives 4 - 3 = 1; a
		// non-transposed dock returns 0.
		if (index >= 1000)
			index = index % 1000 % 100 % 10;
		currentLayout = getCurrentLayout();
		return isTransposed() ? (currentLayout.getCountY() - (index + 1)) : 0;
    }

    int getPageOffset(int pageIndex) {
		// The offset is the decoded last digit in a horizontal dock (1213 gives 3) and 0 when
		// transposed, the opposite split to getIndexInLayout.
		int renderOffset = (pageIndex >= 1000) ? (pageIndex % 1000 % 100 % 10) : pageIndex;
		return isTransposed() ? 0 : renderOffset;
    }

    public boolean hasVerticalLayout() {
        return isVertical;
    }

    /**
     * The dock position of a cell of the current page: the page's screen id plus the cell's index
     * along the dock, counted from the bottom in a vertical dock. getPageOffset and
     * getIndexInLayout read it back.
     */
    int getOrderInHotseat(int cellX, int cellY) {
        CellLayout layout = getCurrentLayout();
        // Example: a horizontal page with screen id 1000 and cellX 2 gives 1002, and
        // getPageOffset(1002) returns 2; a five-row transposed page with cellY 0 gives 1004, and
        // getIndexInLayout(1004) gives 5 - 5 = 0.
        return (int) layout.screenId + (isVertical ? layout.getCountY() - cellY - 1 : cellX);
    }

    public void setDragEnabled(boolean enabled) {
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // Long-click listeners go to the current page, not to the dock view, so this needs at
        // least one page.
        getCurrentLayout().setOnLongClickListener(l);
    }

    CellLayout getLayoutAt(int index) {
        // The index is the child position, which differs from the page id decoded by
        // findCellLayoutById.
        return (CellLayout) getChildAt(index);
    }

    CellLayout findCellLayoutById(int id) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            CellLayout cl = (CellLayout) getChildAt(i);
            // The page id is the hundreds part of the encoded screen id: 1000 gives 0 and 1200
            // gives 2; null comes back when no page matches.
            int cellLayoutId = (int) (cl.screenId - 1000)/100;
            if (cellLayoutId == id) {
                return cl;
            }
        }
        return null;
    }
    
    Rect getCellRect(int x, int y) {
        Rect r = new Rect();
        
        currentLayout = getCurrentLayout();
        // The one-cell rect is moved into drag layer coordinates, then shifted by half the spare
        // space onto the centered content: a 120 px cell with 96 px content moves 12 px. Math.max
        // stops a negative shift when the content is larger.
        currentLayout.cellToRect(x, y, 1, 1, r);

        int[] coord = new int[2];
        FeatureFlags.getOffsetInAncestor(this, launcher.getDragLayer(), coord, false);
        r.offset(coord[0], coord[1]);

        int cellWidth = currentLayout.getShortcutsAndWidgets().getCellContentWidth();
        int cellHeight = currentLayout.getShortcutsAndWidgets().getCellContentHeight();
        r.offset((int) Math.max(0, (r.width() - cellWidth) / 2.0f), (int) Math.max(0, (r.height() - cellHeight) / 2.0f));
        return r;
    }
    
    CellLayout getCurrentLayout() {
        int current = getCurrentPage();
        int count = getChildCount();
        // ids mirrors the child order setPageCount builds: odd pages are inserted at the front,
        // even pages at their own index. Four pages give [3, 1, 0, 2], so position 2 holds id 0.
        List<Integer> ids = new ArrayList<Integer>();

        for (int i = 0; i < count; i++) {
            ids.add(i % 2 == 1 ? 0 : i, i);
        }
        // With no pages the list is empty and ids.get throws, so callers need at least one page.
        return findCellLayoutById(ids.get(current));
    }

    void clearPage(int page) {
        // An out-of-range page gives null from getChildAt, and the call fails.
        CellLayout cell = (CellLayout) getChildAt(page);
        cell.removeAllViewsInLayout();
    }
    
    CellLayout getActiveLayout() {
        return getCurrentLayout();
    }
    
    void refreshFolderIcons() {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            CellLayout cl = (CellLayout) getChildAt(i);
            int childCount = cl.getChildCount();

            for (int j = 0; j < childCount; j++) {
                View view = cl.getChildAt(j);
                // Only FolderIcons inside a CellLayoutChild are reached; each gets its default
                // preview rebuilt and a layout request, and other children are skipped.
                if (view instanceof CellLayoutChild) {
                    CellLayoutChild cellChild = (CellLayoutChild) view;
                    int grandCount = cellChild.getChildCount();
                    for (int k = 0; k < grandCount; k++) {
                        View target = cellChild.getChildAt(k);
                        if (target instanceof FolderIcon) {
                            ((FolderIcon) target).updatePreviewDefault(((FolderIcon) target).getFolderInfo());
                            target.requestLayout();
                        }
                    }
                }
            }
        }
    }
    
    public void setPageCount(int count) {
        // All pages are dropped and rebuilt, and any items on them go with them.
        this.removeAllViews();

        CellLayout.LayoutParams cellLayoutParams = new CellLayout.LayoutParams(-1, -1);
        
        DeviceProfile dp = CommonUtils.getLauncherComponent();
		int iconCount = (int) dp.hotseatCount;

        if (count > 0) {
            for (int i = 0; i < count; i++) {
                HotseatCellLayout cellLayout = new HotseatCellLayout(launcher);
                // Odd pages go to position 0 and even pages to position i, the order
                // getCurrentLayout reconstructs: two pages give [1, 0], three give [1, 0, 2].
                int index = ((i % 2 == 1) ? 0 : i);
                
                cellLayout.setIsHotseat(true);
                if (isVertical) {
                    // Padding is twice hotseatPaddingDp scaled by density, so 8 dp at density 2
                    // gives 32 px, on top and bottom of a vertical dock with hotseatTopInset added
                    // on top, or on both sides of a horizontal one unless
                    // FeatureFlags.isEmuiPackage takes the workspace's side padding instead.
                    int padding = (int) ((dp.hotseatPaddingDp*2)*dp.density);
                    cellLayout.setPadding(0, (int) ((dp.hotseatPaddingDp*2)*dp.density + dp.hotseatTopInset), 0,
                            padding);
                } else {
                	if(FeatureFlags.isEmuiPackage) {
               		 cellLayout.setPadding(dp.getWorkspacePadding(1).left, 0,
    	                        dp.getWorkspacePadding(1).right, 0);
                	} else {
                		int padding = (int) ((dp.hotseatPaddingDp*2)*dp.density);
    	                cellLayout.setPadding(padding, 0,
    	                        padding, 0);
                	}
                }
                // Screen id 1000 + i * 100 encodes the page in its hundreds digit: page 2 gets
                // 1200, which findCellLayoutById turns back into 2.
                cellLayout.screenId = 1000+i*100;
                if (isVertical)
                    cellLayout.setGridSize(1, LauncherPrefs.getDockIconCount(launcher, cellLayout.screenId));
                else
                    cellLayout.setGridSize(LauncherPrefs.getDockIconCount(launcher, cellLayout.screenId), 1);
                addView(cellLayout, index, cellLayoutParams);
                
                String str = "add celllayout mHotseatScreenId=" + cellLayout.screenId;
            }
            // One layout request covers all the added pages.
            requestLayout();
        }
        
        // Clamps a current page that no longer exists to the last page; with count 0 this sets -1.
        if (currentPage >= count)
        	setCurrentPage(currentPage = count - 1);
        // The first page (id 0) holds the dock's items and stands second among two or more.
        if (count > 1)
            setCurrentPage(indexOfChild(findCellLayoutById(0)));
    }
}
