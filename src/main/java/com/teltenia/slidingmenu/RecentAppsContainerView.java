/*
 * A sidebar container that inflates a titled ViewPager holding one RecentAppsView page built from
 * an app list. On API 21 and later the list comes from getFavoriteApps, below that from
 * getRecentApps, and the first entry's package is kept in firstPackageName. startLoading and
 * stopLoading create and cancel a RecentAppsLoadTask that is given this container.
 */
package com.teltenia.slidingmenu;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.teltenia.launcher.cache.FontScanner;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.util.AppLaunchUtils;

import java.util.ArrayList;

/**
 * 最近打开的app列表
 */
public class RecentAppsContainerView extends BaseContainer {

	private ArrayList pages;
	private Handler handler;
	private RecentAppsLoadTask loadTask;
	Context context;
	RecentAppsView appsPage;
	private boolean fullScreen;
	String firstPackageName;
	ArrayList resolveInfos;
	private ViewPager viewPager;
	private AppPagerAdapter pagerAdapter;

	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService("layout_inflater");
		inflater.inflate(R.layout.sidingmenu_recentapps_viewpager, this);
		TextView titleView = (TextView) findViewById(R.id.text_title);
		// When not full screen, only the title's left padding is replaced by the sidebar margin
		// dimension.
		if(!fullScreen && titleView !=null){
			titleView.setPadding((int)context.getResources().getDimension(R.dimen.sidebar_menu_margin_not_full_screen), titleView.getPaddingTop(), titleView.getPaddingRight(), titleView.getPaddingBottom());;
		}

		viewPager = (ViewPager) this.findViewById(R.id.recentapps_viewpager);

		Typeface typeface = FontScanner.getTypeface(context);
		if (typeface != null) {
			TextView label = (TextView) this.findViewById(R.id.text_title);
			label.setTypeface(typeface, FontScanner.getTypefaceStyle(context));
		}
		if (pages == null) {
			pages = new ArrayList();
		}
		pages.clear();

		if (Build.VERSION.SDK_INT >= 21) {
			resolveInfos = AppLaunchUtils.getFavoriteApps(this.context);
		} else {
			resolveInfos = AppLaunchUtils.getRecentApps(this.context);
		}

		// An empty list leaves firstPackageName null.
		if (resolveInfos.size() > 0) {
			firstPackageName = ((ResolveInfo) resolveInfos.get(0)).activityInfo.packageName;
		}

		pages = new ArrayList();
		appsPage = new RecentAppsView(this.context, resolveInfos, this.handler);
		pages.add(appsPage);

		pagerAdapter = new AppPagerAdapter(pages);
		viewPager.setAdapter(pagerAdapter);
	}

	public RecentAppsContainerView(Context context, Handler handler,
			boolean fullScreen) {
		super(context);
		this.handler = handler;
		// Must be set before initView, which reads it; the attribute constructor leaves it false
		// and the handler null.
		this.fullScreen = fullScreen;
		initView(context);
	}

	public RecentAppsContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@Override
	public void stopLoading() {
		if (loadTask != null) {
			// Cancels with interruption allowed and drops the reference, so a later startLoading
			// begins a fresh task.
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	@Override
	public void startLoading() {
		// Each call replaces the stored task without cancelling an earlier one.
		loadTask = new RecentAppsLoadTask(this);
		loadTask.execute(new Integer[0]);
	}
}
