/*
 * List view that hosts the sidebar sections and watches touches for a horizontal fling. The
 * constructor builds the section views in a fixed order, sizing some of them for full-screen or
 * windowed style, and sets an adapter built from this view. dispatchTouchEvent records the down
 * point. A move that passes the slop sideways but not vertically starts a fling gesture. Up or
 * cancel hands the gesture to a FlingDetector, which calls back onFlingDirection. Every event is
 * still passed on to the list.
 */
package com.teltenia.sidebar;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.gesture.FlingDetector;
import com.teltenia.launcher.gesture.FlingDirectionListener;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.slidingmenu.BaseContainer;
import com.teltenia.slidingmenu.CleanupToolView;
import com.teltenia.slidingmenu.FavoriteAppContainerView;
import com.teltenia.slidingmenu.PopularAppContainerView;
import com.teltenia.slidingmenu.RecentAppsContainerView;
import com.teltenia.slidingmenu.ShortcutContainerView;
import com.teltenia.slidingmenu.SidebarSettingsContainerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SampleListView extends ListView implements FlingDirectionListener {
	Context context;
	/**
	 * Raw list of section views in the order the constructor adds them; refreshContainers casts
	 * each one to BaseContainer.
	 */
	List containers;
	FavoriteAppContainerView favoriteContainer;
	private SidebarListAdapter adapter = null;
	private boolean isLandscape = false;
	private Handler invalidateCallback = new HideOverlayHandler(this);

	private float downX;
	private float downY;

	private FlingDetector gestureHandler;
	private boolean gestureStarted;
	/**
	 * -1 means not yet read; the scaled paging slop is fetched on the first ACTION_DOWN.
	 */
	private int touchSlop = -1;
	/**
	 * Set when a move passes the slop on both axes; the moves left in that gesture are then
	 * ignored until the next down.
	 */
	private boolean dragBlocked;

	public SampleListView(Context context) {
		this(context, null);
	}

	public SampleListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SampleListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		containers = new ArrayList();
		// Sidebar style "full screen" picks the full-screen variant of several sections and the
		// cleanup tool's padding set.
		boolean isFullScreen = TextUtils.equals(LauncherPrefs.getSidebarStyle(this.context), "full screen");
		favoriteContainer = new FavoriteAppContainerView(this.context, invalidateCallback, true, isFullScreen);
		containers.add(new ShortcutContainerView(this.context, invalidateCallback));
		containers.add(new PopularAppContainerView(this.context, invalidateCallback));
		containers.add(new RecentAppsContainerView(this.context, invalidateCallback, isFullScreen));
		CleanupToolView cleanUpView = new CleanupToolView(this.context);
		if (isFullScreen) {
			cleanUpView.setPadding(getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left),
					getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top),
					getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right),
					getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom));
		} else {
			cleanUpView.setPadding(getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left_not_full_screen),
					getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top),
					getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right_not_full_screen),
					getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom));
		}
		containers.add(cleanUpView);
		containers.add(favoriteContainer);
		containers.add(new SidebarSettingsContainerView(this.context, invalidateCallback, true, isFullScreen));
		adapter = new SidebarListAdapter(this);
		setAdapter(adapter);
		// Orientation is read once here, so refreshAdapter keeps acting on the orientation the
		// view was built in.
		isLandscape = this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? true : false;
		gestureHandler = new FlingDetector();
		gestureHandler.setListener(this);
	}

	/**
	 * In portrait this does nothing, so refreshContainers then only restarts loading.
	 */
	public void refreshAdapter() {
		if (isLandscape) {
			if (adapter == null) {
				adapter = new SidebarListAdapter(this);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFlingDirection(int directionFling) {
		// Only direction value 1 from the detector sends the hide-overlay broadcast; other values
		// are ignored.
		if (directionFling == 1) {
			getContext().sendBroadcast(new Intent("com.teltenia.launcher.toucher.ACTION_HIDE_OVERLAY"));
		}
	}

	/**
	 * Example with slop 32 and factor 0.4: the threshold is round(12.8) = 13 px on truncated
	 * distances. A move of 20 px sideways and 5 px down starts the gesture. A move of 20 and 15
	 * blocks it. A move of 5 and 20 changes nothing.
	 */
	protected void handleMove(MotionEvent event, float f) {
		boolean xDiff;
		boolean yDiff = false;
		xDiff = (int) Math.abs(event.getX() - downX) > Math.round(((float) touchSlop) * f);
		yDiff = (int) Math.abs(event.getY() - downY) > Math.round(((float) touchSlop) * f);
		if (!yDiff && xDiff) {
			gestureHandler.addEvent(event);
			gestureStarted = true;
		} else if (yDiff && xDiff) {
			dragBlocked = true;
		}
	}

	public void refreshContainers() {
		if (containers != null) {
			// Each section restarts its loading before the adapter is notified.
			Iterator it = containers.iterator();
			while (it.hasNext()) {
				((BaseContainer) it.next()).startLoading();
			}
			refreshAdapter();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (touchSlop == -1) {
				touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
			}
			downX = event.getX();
			downY = event.getY();
			// The down event is always fed to the detector; moves reach it only once the
			// horizontal gesture has started.
			gestureHandler.addEvent(event);
			dragBlocked = false;
			gestureStarted = false;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Up or cancel is handed to the detector only for a gesture that started, which lets
			// it call back onFlingDirection.
			if (gestureStarted) {
				gestureHandler.processEvent(event, true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Once blocked or started, moves are no longer classified, so at most one move event
			// per gesture is added to the detector.
			if (!(dragBlocked || gestureStarted)) {
				handleMove(event, 0.4f);
			}

		default:
			break;
		}
		// Every event still reaches the ListView, so scrolling and item clicks work alongside the
		// fling check.
		return super.dispatchTouchEvent(event);
	}
}
