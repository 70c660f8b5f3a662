/*
 * Lets the user pick a replacement icon from an icon pack's drawables and returns it to the
 * caller. onCreate loads the pack named by the "package_name" extra through ThemeIconLoader and
 * finishes at once if that throws, then gathers the drawable names and the pack's Resources.
 * IconListAdapter reads iconNames, resources and packageName from this activity, so they must be
 * set before the adapter is built. The click listener is assigned after setAdapter, but rows only
 * pick it up when they are bound after onCreate returns.
 */
package com.teltenia.launcher.desktop;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import stats.tracking.events.ActivityTracker;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.theme.ThemeIconLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xml.sax.SAXException;

public class ChangeIconSelectActivity extends Activity {
	String packageName;
	ArrayList iconNames;
	IconListAdapter adapter;
	ListView listView;
	View.OnClickListener iconClickListener;
	ThemeIconLoader themeLoader;
	Resources resources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_icon_selected_activity);
		String iconName = getIntent().getStringExtra("app_name");
		this.setTitle(iconName);
		packageName = getIntent().getStringExtra("package_name");
		boolean success = true;
		themeLoader = new ThemeIconLoader(false);

		try {
			themeLoader.setTheme(this, packageName);
		} catch (IOException e) {
			success = false;
		} catch (SAXException e) {
			success = false;
		} catch (Exception e) {
			success = false;
		}
		if (!success) {
			finish();
			return;
		}
		// A NameNotFoundException is swallowed here, leaving resources null.
		if (resources == null) {
			PackageManager pn = this.getPackageManager();
			try {
				resources = pn.getResourcesForApplication(packageName);
			} catch (PackageManager.NameNotFoundException e1) {
			}
		}

		try {
			iconNames = themeLoader.getDrawableNames();
			// When the loader gives no ordered name list, the keys of its drawable map are used
			// instead, sorted so that day-numbered icons run 1 to 31 rather than in string order.
			if (iconNames == null || iconNames.size() == 0) {
				HashMap iconMap = themeLoader.getDrawableMap();
				iconNames = new ArrayList(iconMap.keySet());
				Collections.sort(iconNames, new IconNameComparator(this));
			}
		} catch (Exception e) {
		}
		listView = (ListView) findViewById(R.id.change_icon_listview);
		adapter = new IconListAdapter(this, this);
		listView.setAdapter(adapter);
		iconClickListener = new IconPickListener(this);
	}

	@Override
	protected void onDestroy() {
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.activityPaused(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.activityResumed(this);
	}
}
