/*
 * Shows favorite apps in a ViewPager with a single page. It reads the favorite string from prefs,
 * resolves it to installed activities, makes the pager taller when there are more than four, and
 * wraps a FavoriteAppsView in an AppPagerAdapter. loadApps starts a BindConnection on the thread
 * pool and stopLoading cancels it. BaseActivity calls loadApps after a new favorite is saved.
 */
package com.teltenia.slidingmenu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.teltenia.launcher.cache.FontScanner;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.AppLaunchUtils;

import java.util.ArrayList;

/**
 * Displays the sliding menu's favourite app list.
 */
public class FavoriteAppContainerView extends BaseContainer {
	private ArrayList pageList;
	FavoriteAppsView appAdapter;
	ArrayList appInfos;
	/**
	 * Replaced by the stored preference in loadFavoriteValue before it is used.
	 */
	String favoriteValue = "";
	private BindConnection loadTask;

	Context context;

    private Handler handler;
    private boolean fullScreen;
    private ViewPager viewPager;
    private AppPagerAdapter pagerAdapter;

    public FavoriteAppContainerView(Context context, Handler handler, boolean isVisibile, boolean fullScreen) {
        super(context);
        this.handler = handler;
        // handler and fullScreen must be set before initView, which reads fullScreen and passes
        // the handler to the adapter.
        this.fullScreen = fullScreen;
        initView(context);
    }

    @Override
    public void stopLoading() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;

        }
    }

    @Override
    public void startLoading() {
        loadApps();

    }

    public void loadApps() {
        // Each call creates a new task and replaces the reference, so stopLoading can cancel only
        // the latest one.
        loadTask = new BindConnection(this);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }



    /**
     * On this path fullScreen stays false and handler stays null, so the inset padding is applied
     * and the adapter gets no handler.
     */
    public FavoriteAppContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.sidingmenu_recentapps_viewpager, this);
		TextView tv =(TextView)findViewById(R.id.text_title);
		tv.setText(R.string.sidebar_favorite_app_title);

		// In the inset style, only the title's left padding is replaced by the not-full-screen
		// margin.
		if(!fullScreen)
		{
			int padding = (int)this.context.getResources().getDimension(R.dimen.sidebar_menu_margin_not_full_screen);
			tv.setPadding(padding,tv.getPaddingTop(), tv.getPaddingRight(), tv.getPaddingBottom());
		}

		viewPager= (ViewPager) findViewById(R.id.recentapps_viewpager);

		Typeface typeface = FontScanner.getTypeface(this.context);
		if (typeface != null) {
			tv.setTypeface(typeface, FontScanner.getTypefaceStyle(this.context));
		}
		if(pageList == null){
            pageList = new ArrayList();
        }	
		pageList.clear();

		loadFavoriteValue();
		appInfos = AppLaunchUtils.resolveInstalledActivities(this.context, favoriteValue);
		pageList = new ArrayList();
        // More than four apps selects the taller dimension: five apps use
        // sidebar_kktools_list_height, while four use sidebar_list_height.
        updateListHeight(appInfos.size() > 4);
		appAdapter = new FavoriteAppsView(this.context, appInfos, favoriteValue, handler);
		pageList.add(appAdapter);

		pagerAdapter = new AppPagerAdapter(pageList);
		viewPager.setAdapter(pagerAdapter);
	}

	private void loadFavoriteValue() {
		favoriteValue = LauncherPrefs.getSidebarFavoriteApp(context);
	}

	/**
	 * Updates the list height; a taller list is used when there are more apps.
	 * 
	 * @param more
	 */
	private void updateListHeight(boolean more) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager
				.getLayoutParams();
		params.height = more ? getResources().getDimensionPixelOffset(
				R.dimen.sidebar_kktools_list_height) : getResources()
				.getDimensionPixelOffset(R.dimen.sidebar_list_height);
		viewPager.setLayoutParams(params);
	}
}
