/*
 * Shows a chosen subset of installed apps as pages of icons. A caller fills apps by component
 * names with updateAppsList or by package names with filterByPackages. Then updatePageLayout picks
 * a grid from screen size and orientation, sets pageCount and posts a refresh. populatePages
 * builds pageCount HideAppsCellLayout pages, and bindPage asks a page to show itself. Taps launch
 * the tagged app; touches play press animations and post a delayed ShowHideAppsRunnable.
 */
package com.teltenia.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.AppLaunchUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SimpleHideAppsView extends PagedView implements View.OnClickListener, View.OnTouchListener {

    /**
     * Raw list of AppInfo entries, sorted by the collator comparator once filled; its size drives
     * pageCount.
     */
    ArrayList apps = new ArrayList();
    /**
     * Number of pages to build, set by updatePageLayout before populatePages needs it.
     */
    int pageCount;
    /**
     * Stops a second press-down animation from starting until something sets this back to true.
     */
    boolean canAnimate = true;
    public Context context;

    public SimpleHideAppsView(Context context) {
        this(context, null, 0);
    }

    public SimpleHideAppsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleHideAppsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        this.context = context;
        setAlwaysDrawnWithCacheEnabled(false);
    }

    /**
     * Works on a shallow copy of the model's full app list, so the live list is not iterated. It
     * keeps entries whose component is in pn and, when exclusion is on, not in the saved hidden
     * list.
     */
    @SuppressWarnings("unchecked")
    public void updateAppsList(ArrayList<ComponentName> pn) {
        List<AppInfo> temp = (ArrayList<AppInfo>) LauncherAppState.getInstance().getModel().allAppsList.data
                .clone();
        if (apps == null) {
            apps = new ArrayList<AppInfo>();
        } else
            apps.clear();
            
        ArrayList<ComponentName> hiddenCn = null;
        // With exclusion off, hiddenCn stays null and no app is filtered out as hidden.
        if (Launcher.excludeAppsEnabled) {
            hiddenCn = AppLaunchUtils.parseComponentList(LauncherPrefs.getHiddenApps(context));
        }

        for (int pos = 0; pos < temp.size(); pos++) {
            if (pn.contains(temp.get(pos).componentName)) {
                if (hiddenCn == null || !hiddenCn.contains(temp.get(pos).componentName)) {
                    apps.add(temp.get(pos));
                }
            }
        }
        temp.clear();
        // Nothing to sort when no app matched.
        if (apps.size() == 0 || apps.isEmpty())
            return;
        Collections.sort(apps, LauncherModel.getCollatorComparator());
    }

    /**
     * Like updateAppsList but matches by package, so each component of a listed package is kept
     * and the hidden-app setting is not applied. The break stops an app from being added twice
     * when packages holds duplicates.
     */
    public void filterByPackages(ArrayList<String> packages) {
        List<AppInfo> temp = (ArrayList<AppInfo>) LauncherAppState.getInstance().getModel().allAppsList.data
                .clone();
        if (apps == null) {
            apps = new ArrayList<AppInfo>();
        } else
            apps.clear();
        for (int pos = 0; pos < temp.size(); pos++) {
            for (int i = 0; i < packages.size(); i++) {
                if (temp.get(pos).componentName.getPackageName().equals(packages.get(i))) {
                    apps.add(temp.get(pos));
                    break;
                }
            }
        }
        temp.clear();
        if (apps.size() == 0 || apps.isEmpty())
            return;
        Collections.sort(apps, LauncherModel.getCollatorComparator());
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        super.handleChildViewAdded(parent, child, false);
    }

    /**
     * Pages come from populatePages; this only hands an existing page its index.
     */
    @Override
    public void bindPage(int page, boolean immediate) {
        HideAppsCellLayout cl = (HideAppsCellLayout) getPageAt(page);
        cl.showPage(page);
    }

    /**
     * Rebuilds from scratch with pageCount empty pages sharing one layout params object, so
     * updatePageLayout must have set pageCount first.
     */
    @Override
    public void populatePages() {
        removeAllViews();
        final CellLayout.LayoutParams lp = new CellLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final Context context = getContext();
        for (int i = 0; i < pageCount; i++) {
            final HideAppsCellLayout cl = new HideAppsCellLayout(context, this);
            addView(cl, lp);
        }
    }

    /**
     * Only AppInfo-tagged views respond; the app is started by package and class name, and any
     * failure to start is swallowed.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof AppInfo) {
            AppInfo info = (AppInfo) tag;
            ComponentName name = info.componentName;
            Context context = getContext();
            final Intent intent = AppLaunchUtils.createLauncherIntent(
                    name.getPackageName(), name.getClassName());
            try {
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Diagonal in inches is the pixel diagonal over densityDpi. If the display can't be read, as
     * when context is not an Activity, 4.1 is kept, which selects the larger grids.
     */
    public void updatePageLayout() {
        boolean mLandscape = false;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLandscape = true;
        }

        float mInch = 4.1f;
        try {
            Display display = ((Activity) context).getWindowManager()
                    .getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            int mDensity = dm.densityDpi;
            int mScreenWidth = display.getWidth();
            int mScreenHeight = display.getHeight();
            // Example: 1080 by 1920 pixels at 480 dpi gives about 4.59 inches.
            mInch = (float) Math.sqrt(mScreenHeight * mScreenHeight
                    + mScreenWidth * mScreenWidth) / mDensity;
        } catch (Exception e) {
        }

        // Small screens get 3 by 3 in portrait or 2 columns by 4 rows in landscape; larger ones
        // get 4 by 4 or 4 columns by 3 rows.
        int col = 4, row = 4;
        if (mInch < 4.1f) {
            if (mLandscape) {
                col = 2;
                row = 4;
            } else {
                col = 3;
                row = 3;
            }
        } else {
            if (mLandscape) {
                col = 4;
                row = 3;
            } else {
                col = 4;
                row = 4;
            }
        }
        // Rounds up: 17 apps on a 4 by 4 grid need 2 pages, and an empty list gives 0.
        pageCount = (int) Math.ceil((float) apps.size() / (col * row));
        final int padding = getResources().getDimensionPixelSize(
                R.dimen.apps_select_view_padding);
        setPadding(0, 0, 0, 0);
        setPageSpacing(padding);
        // The refresh runs later from the view's message queue, not within this call; the list
        // is set, so the pages may be built.
        setDataIsReady();
        post(new HideAppsRefreshRunnable(this));
    }

    /**
     * Press feedback only. ACTION_DOWN plays the icon-down animation, and ACTION_UP or
     * ACTION_CANCEL plays icon-up and schedules ShowHideAppsRunnable 100 ms later.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Object tag = v.getTag();
        if (tag instanceof AppInfo) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (canAnimate) {
                    Animation animation = AnimationUtils.loadAnimation(
                            getContext(), R.anim.menu_customize_icon_down);
                    animation.setFillAfter(true);
                    canAnimate = false;
                    v.startAnimation(animation);
                }
            } else if ((event.getAction() == MotionEvent.ACTION_UP)
                    || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
                Animation animation = AnimationUtils.loadAnimation(getContext(),
                        R.anim.menu_customize_icon_up);
                animation.setFillAfter(true);
                final Runnable showRun = new ShowHideAppsRunnable(this);
                v.startAnimation(animation);
                // If context is not an Activity or the decor view has no handler, the exception is
                // swallowed and nothing is scheduled.
                try {
                    ((Activity) getContext()).getWindow().getDecorView()
                            .getHandler().removeCallbacks(showRun);
                    ((Activity) getContext()).getWindow().getDecorView()
                            .getHandler().postDelayed(showRun, 100);
                } catch (Exception e) {
                }
            }
        }
        // Returning false leaves the event unconsumed, so the click listener still gets its
        // chance.
        return false;
    }

}
