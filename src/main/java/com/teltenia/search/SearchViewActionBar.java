/*
 * Activity that shows a SearchView in its action bar and closes itself as soon as the user leaves
 * it. onCreate sets up the window and layout and registers a receiver for screen-off broadcasts.
 * onDestroy unregisters that receiver. onCreateOptionsMenu builds the search view, picks its
 * searchable configuration, and forces focus and the soft keyboard onto it. Pausing or losing
 * window focus both go through hideKeyboardAndFinish, so each visit lasts only while the window
 * stays in front.
 */
package com.teltenia.search;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;

import stats.tracking.events.ActivityTracker;

import com.teltenia.launcher.coom.R;

import java.util.List;

public class SearchViewActionBar extends Activity implements SearchView.OnQueryTextListener {
	
	private SearchView searchView = null;
	/**
	 * Registered for screen-off broadcasts in onCreate and unregistered in onDestroy.
	 */
	private final BroadcastReceiver closeReceiver = new FaqWebViewClient(this);

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.searchview_in_menu, menu);

		// Get the SearchView and set the searchable configuration
		MenuItem searchItem = menu.findItem(R.id.action_search);
		searchView = (SearchView) searchItem.getActionView();
		// With the default true from isIconifiedByDefault the view is shown already expanded; a
		// subclass returning false instead gets an action item that collapses to its icon.
		if (isIconifiedByDefault()) {
			searchView.setIconifiedByDefault(false);
		} else {
			searchItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		}
		
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		if (searchManager != null) {
			List<SearchableInfo> searchables = searchManager.getSearchablesInGlobalSearch();
			// Starts from this activity's own searchable configuration; the loop then swaps in any
			// global-search entry whose suggest authority starts with "applications", and the last
			// such match wins.
			SearchableInfo info = searchManager.getSearchableInfo(getComponentName());
			// Prefer the applications suggestion provider from global search
			for (SearchableInfo each:searchables) {
				if (each.getSuggestAuthority() != null && each.getSuggestAuthority().startsWith("applications")) {
					info = each;
				}
			}
			searchView.setSearchableInfo(info);
		}
		
		searchView.setFocusable(true);
		searchView.setFocusableInTouchMode(true);
		// Focus and the forced keyboard calls let the user type at once, without tapping the field
		// first.
		searchView.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(searchView, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_FORCED);
		
		// Allow refining the query from suggestions
		searchView.setQueryRefinementEnabled(true);
		searchView.setOnQueryTextListener(this);

		super.onCreateOptionsMenu(menu);
		return true;
	}

	/**
	 * Uses the search view's window token to hide the keyboard, then finishes; any exception from
	 * either step is swallowed.
	 */
	protected void hideKeyboardAndFinish() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
	        finish();
	    } catch (Exception e) {
	    }
	}
	
	/**
	 * Subclass hook; true makes onCreateOptionsMenu expand the search view instead of letting it
	 * collapse into the action bar.
	 */
	protected boolean isIconifiedByDefault() {
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(null);
	    // Android requires window features to be requested before setContentView, so this order
	    // must stay.
	    requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.searchview_actionbar);

		IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(closeReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		 if(closeReceiver != null) {
			 try {
				 // Failures while unregistering, such as the receiver not being registered, are
				 // ignored.
				 unregisterReceiver(closeReceiver);
			 } catch (Exception e){
			 }
		 }

		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.onActivityPaused(this);
		// Pausing always ends the activity after hiding the keyboard.
		hideKeyboardAndFinish();
	}

	@Override
	public boolean onQueryTextChange(String query) {
		// Returning false leaves text changes to the SearchView's default handling, such as
		// updating suggestions.
		return false;
	}
	
	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false lets the SearchView run its default submit action for the query.
		String logText = "DropDownTo Search__onQueryTextSubmit(API<18): " + query;
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.onActivityResumed(this);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Losing focus to another window also hides the keyboard and finishes the activity.
		if (!hasFocus) {
       		hideKeyboardAndFinish();
		}
	}
	
	
}
