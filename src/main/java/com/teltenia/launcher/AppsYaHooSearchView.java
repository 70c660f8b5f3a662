/*
 * Search page view for the launcher. onFinishInflate wires up an edit box, a result list backed by
 * a filterable adapter, and a web-search icon, then runs an initial empty filter. A text watcher
 * is attached to the edit box. The keyboard's search action opens a web search URL built from the
 * query. Touches on app entries play a press-down animation and a release animation. While the
 * view is attached, a broadcast receiver for app-icon removal stays registered. dismissSearch
 * clears the items, hides the keyboard and asks the Launcher to hide the search page.
 */
package com.teltenia.launcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import stats.tracking.events.Analytics;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class AppsYaHooSearchView extends FrameLayout implements View.OnTouchListener, TextView.OnEditorActionListener {

	EditText searchEdit;
	BaseAdapter adapter;
	/**
	 * Item list that dismissSearch empties before the search page is hidden.
	 */
	ArrayList items = new ArrayList();
	ArrayList filteredItems = new ArrayList();
	final Object lock = new Object();
	Context hostContext;
	AppInfo touchTag = new AppInfo();
	private ImageView webSearchIcon;
	private ListView searchList;
	private LinearLayout suggestionLayout;
	private PopupWindow suggestionPopup;

	private com.teltenia.launcher.widget.PopupHandle activePopup;
	LayoutInflater inflater;

	/**
	 * When false, onFinishInflate sets the list divider height to 0; nothing shown here sets it to
	 * true.
	 */
	private boolean showDivider = false;

	// Clears the results, hides the keyboard and closes the search page in the launcher
	static void dismissSearch(AppsYaHooSearchView view) {
		// This only acts when the view was built with a Launcher context, because hideAppsSearch
		// is a Launcher method; for any other context the call does nothing.
		if (view.hostContext instanceof Launcher) {
			view.items.clear();
			InputMethodManager imm = (InputMethodManager) view.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			view.searchEdit.requestFocus();
			// The keyboard is hidden using the edit box's window token, so the edit box must be
			// attached to a window at this point.
			imm.hideSoftInputFromWindow(view.searchEdit.getWindowToken(), 0);
			((Launcher) view.hostContext).hideAppsSearch();
		}
	}

	public AppsYaHooSearchView(Context context) {
		this(context, null);
	}

	/**
	 * Keeps the construction context as hostContext and takes the layout inflater from it; onTouch
	 * and onEditorAction rely on this context.
	 */
	public AppsYaHooSearchView(Context c, AttributeSet attrs) {
		super(c, attrs);
		new Rect();
		hostContext = c;
		inflater = (LayoutInflater) hostContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// press down state effect
	boolean pressed = true;

	/**
	 * 删除广播
	 */
	BroadcastReceiver removeReceiver = new SearchRemoveReceiver(this);

	/**
	 * With isClear true, the edit text is left alone and the adapter's filter receives null. With
	 * false, the edit box is emptied first and the filter receives an empty string. In both cases
	 * the adapter must implement Filterable, or the cast throws.
	 */
	public void filterItems(boolean isClear) {
		String filterText = "";
		if (isClear) {
			filterText = null;
			((Filterable) adapter).getFilter().filter(filterText);
		} else {
			searchEdit.setText("");
			((Filterable) adapter).getFilter().filter(filterText);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_remove_app_icon");
		// The receiver is registered here and unregistered in onDetachedFromWindow, so the two
		// calls stay paired across attach and detach cycles.
		getContext().registerReceiver(removeReceiver, intentFilter);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		getContext().unregisterReceiver(removeReceiver);
		super.onDetachedFromWindow();
	}

	/**
	 * Only IME_ACTION_SEARCH is handled. It logs an analytics event and opens the URI-encoded
	 * query through ACTION_VIEW. For example, the query "a b" is sent as a%20b. If the activity
	 * cannot start, the exception is swallowed.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		String searchString = searchEdit.getText().toString();
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			Analytics.logEvent(hostContext,"click_desktop_search_goto_web");
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.v9.com/web?from=YOUR_APP_ID&q="
					+ Uri.encode(searchString)));
			try {
				((Context) getContext()).startActivity(i);
			} catch (Exception e) {

			}
		}
		// Returns false so the editor still performs its default handling of the action.
		return false;

	}

	@Override
	protected void onFinishInflate() {
		searchEdit = (EditText) findViewById(R.id.apps_search_view_edit);
		searchList = (ListView) findViewById(R.id.apps_search_view_list);

		if (!showDivider) {
			searchList.setDividerHeight(0);
		}

		webSearchIcon = (ImageView) findViewById(R.id.web_search);

		searchEdit.addTextChangedListener(new SearchTextWatcher3(this));
		searchList.setOnScrollListener(new SearchScrollListener(this));
		webSearchIcon.setOnClickListener(new WebSearchClickListener(this));
		searchEdit.setOnEditorActionListener(this);
		if (searchList != null) {

			// An adapter that already exists is kept; a SearchResultsAdapter is created only when
			// none is set.
			if (adapter == null) {
				adapter = new SearchResultsAdapter(this);
			}
			searchList.setAdapter(adapter);
			// Empties the edit box and runs the filter with an empty string so the list starts
			// populated.
			filterItems(false);
		}
	}

	/**
	 * Always returns false, so the touched view still receives its own click and long-press
	 * handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getTag() instanceof AppInfo) {
			// pressed stops the down animation from replaying on repeated down events. It is
			// cleared here, and the release branch posts a ViewResetRunnable 100 ms later.
			if (event.getAction() == KeyEvent.ACTION_DOWN && pressed == true) {
				Animation anim = AnimationUtils.loadAnimation(getContext(),
						R.anim.menu_customize_icon_down);
				anim.setFillAfter(true);
				v.startAnimation(anim);
				pressed = false;
			} else if (event.getAction() == KeyEvent.ACTION_UP
					|| event.getAction() == 3) {
				Animation anim = AnimationUtils.loadAnimation(getContext(),
						R.anim.menu_customize_icon_up);
				anim.setFillAfter(true);
				
				ViewResetRunnable resetRunnable = new ViewResetRunnable(this);
				v.startAnimation(anim);
				// The handler is reached through the Activity's decor view. If the context is not
				// an Activity, or the decor view has no handler yet, the exception is swallowed
				// and no reset is posted.
				try {
					((Activity) getContext()).getWindow().getDecorView()
							.getHandler().removeCallbacks(resetRunnable);
					((Activity) getContext()).getWindow().getDecorView()
							.getHandler().postDelayed(resetRunnable, 100);
				} catch (Exception e) {
				}
			}
		} else {
			// A touch on anything that is not an app entry closes and forgets the active popup.
			if (activePopup != null) {
				activePopup.dismiss();
				activePopup = null;
			}
		}
		// On any finger lift, the suggestion popup is dismissed if its layout is showing.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			if (suggestionLayout != null
					&& suggestionLayout.getVisibility() == View.VISIBLE)
				suggestionPopup.dismiss();
		}
		return false;

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		return super.onTouchEvent(ev);
	}

	static ArrayList sharedItems;
	public static String webSearchUrl = "http://m.v9.com/web?from=YOUR_APP_ID&q=";
}
