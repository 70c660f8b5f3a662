/*
 * Shows the app drawer as one scrolling PinnedHeaderListView of sections, not as a grid of pages.
 * onItemToggled rebuilds the content each time it runs. It picks apps and desktop folders
 * according to the page's name, then fills a new SectionedAppsAdapter in one of two ways chosen by
 * LauncherPrefs.getAppsSortOrder: by the first letter of each app's sort key, or by install-age
 * buckets. reset and onItemToggled turn off layers and drawing caches before the list's views are
 * dropped, and onItemToggled turns them back on once the adapter is set. onItemSelected and
 * setHighlightRange convert adapter positions to list rows, and dispatchTouchEvent can swallow
 * downward drags.
 */
package com.teltenia.launcher;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.list.PinnedHeaderListView;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.launcher.util.IndexerProvider;
import com.teltenia.launcher.util.PinyinConverter;
import com.teltenia.launcher.widget.RulerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

public class AppsListPage extends HighlightCellLayout {
    PinnedHeaderListView listView;
    /**
     * Replaced with a new adapter on every onItemToggled call, so it is null until the first
     * rebuild.
     */
    SectionedAppsAdapter adapter;
    /**
     * Set true in the constructor before any items exist; dispatchTouchEvent only consults this
     * flag before intercepting moves.
     */
    boolean ready;
    /**
     * Taken from the tab host's rulerView; stays null when the paged view has no tab host.
     */
    RulerView ruler;
    /**
     * Y of the most recent ACTION_DOWN, compared with later ACTION_MOVE positions to tell drag
     * direction.
     */
    private float lastTouchY;
    private Launcher launcher;
    private DeviceProfile deviceProfile;

    public AppsListPage(Launcher activity, AppsCustomizePagedView layout, String tag) {
        super(activity, layout, tag);
        launcher = activity;
        AppsCustomizeTabHost tabHost = ((AppsCustomizePagedView) pagedView).getTabHost();
        if (tabHost != null) {
            ruler = tabHost.rulerView;
        }
        // The returned provider is discarded here; onItemToggled fetches it again when building
        // alphabetical sections.
        launcher.getIndexerProvider();
        removeAllViews();
        deviceProfile = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        listView = new PinnedHeaderListView(launcher);
        listView.setDivider(null);
        listView.setOnScrollListener(new SectionScrollListener(this));
        ready = true;
        addView(listView);
        // Fast scrolling is turned off, but the reflective block below still adjusts the scroller
        // object if the list already holds one.
        listView.setFastScrollEnabled(false);
        listView.setFastScrollAlwaysVisible(false);

        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        listView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_RIGHT);

        //set fastScroller overlay size
        if (Build.VERSION.SDK_INT <= 19) {
            // Converted to whole pixels and used for the overlay width and height, with text at
            // half that size: 80 px gives a 40 px label.
            int dp = (int) getResources().getDimension(R.dimen.fastscroll_overlay_size);
            Field f;
            Field fastScroller = null;
            Object fastScrollerObj = null;
            // Reads the private AbsListView field through reflection; any failure, or a list with
            // no scroller object, leaves a null and skips the whole block below.
            try {
                fastScroller = AbsListView.class.getDeclaredField("mFastScroller");
                fastScroller.setAccessible(true);
                fastScrollerObj = fastScroller.get(listView);
            } catch (Exception e) {
            }
            if (fastScroller != null && fastScrollerObj != null) {
                // Each field is set in its own try, so a field missing on a given platform level
                // is skipped without stopping the rest.
                try {
                    f = fastScroller.getType().getDeclaredField("mOverlaySize");
                    f.setAccessible(true);
                    f.set(fastScrollerObj, dp);
                } catch (Exception e) {

                }
                try {
                    f = fastScroller.getType().getDeclaredField("mOverlayWidth");
                    f.setAccessible(true);
                    f.set(fastScrollerObj, dp);
                } catch (Exception e) {

                }
                try {
                    f = fastScroller.getType().getDeclaredField("mOverlayHeight");
                    f.setAccessible(true);
                    f.set(fastScrollerObj, dp);
                } catch (Exception e) {

                }

                try {
                    f = fastScroller.getType().getDeclaredField("mPaint");
                    f.setAccessible(true);
                    Paint p = (Paint) f.get(fastScrollerObj);
                    // Integer division, so an odd size rounds down: 75 gives 37.
                    p.setTextSize(dp / 2);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable t) {

                }
            }
        }
    }

    // True when the list or scroll view in the second child is scrolled to its top.
    static boolean isScrolledToTop(AppsListPage page) {
        // With zero or one child the result stays false; only the child at index 1 is inspected.
        int childCount = page.getChildCount();
        boolean atTop = false;
        if (childCount > 1) {
            View child = page.getChildAt(1);
            if (child instanceof ListView) {
                try {
                    ListView list = (ListView) child;
                    // The first row's top must be within 3 px of the list's top padding. An empty
                    // list has no child 0, and the resulting exception is caught below and gives
                    // false.
                    if (Math.abs(list.getChildAt(0).getTop() - list.getListPaddingTop()) >= 3) {
                        return atTop;
                    }
                    if (list.getFirstVisiblePosition() != 0) {
                        return atTop;
                    }
                } catch (Exception e) {
                    return atTop;
                }
            } else if (!(child instanceof ScrollView) || ((ScrollView) child).getScrollY() != 0) {
                return atTop;
            }
            atTop = true;
        }
        return atTop;
    }

    /**
     * Adds a folders section first, then up to four install-age sections. Empty buckets are never
     * added, so no header appears without items.
     */
    private void addCategories(SectionedAppsAdapter adapter, ArrayList<AppInfo> list, ArrayList<FolderInfo> folders, int categoriesType) {
        Resources res = launcher.getResources();

        if (folders.size() > 0) {
            // add to index
            adapter.addItems(res.getString(R.string.category_installed_folder), new ArrayList(folders));
        }

        ArrayList<AppInfo> today = new ArrayList<>();
        ArrayList<AppInfo> week = new ArrayList<>();
        ArrayList<AppInfo> month = new ArrayList<>();
        ArrayList<AppInfo> longAgo = new ArrayList<>();

        //arrange all apps
        for (AppInfo app : list) {
            if (app == null) continue;
            final long installTime = app.firstInstallTime;
                // Age is measured against the clock on each iteration. For example, 3 days gives
                // more than DAY_IN_MILLIS but no more than a week, so the app goes in week; 10
                // days goes in month; 40 days goes in longAgo. A future install time gives a
                // negative interval and lands in today.
                final long interval = System.currentTimeMillis() - installTime;
                if (interval <= DateUtils.DAY_IN_MILLIS) {
                    today.add(app);
                } else if (interval <= DateUtils.WEEK_IN_MILLIS) {
                    week.add(app);
                } else if (interval <= DateUtils.DAY_IN_MILLIS * 30) {
                    month.add(app);
                } else {
                    longAgo.add(app);
                }
        }

        //order by install time or long time ago
        if (categoriesType == 2) {
            if (longAgo.size() > 0) {
                // add to index
                adapter.addItems(res.getString(R.string.category_installed_long_ago), longAgo);
            }
            if (month.size() > 0) {
                // add to index
                adapter.addItems(res.getString(R.string.category_installed_one_month), month);
            }
            if (week.size() > 0) {
                // add to index
                adapter.addItems(res.getString(R.string.category_installed_one_week), week);
            }
            if (today.size() > 0) {
                // add to index
                adapter.addItems(res.getString(R.string.category_installed_today), today);
            }
        } else {
            if (today.size() > 0) {
                // add to index
                adapter.addItems(res.getString(R.string.category_installed_today), today);
            }
            if (week.size() > 0) {
                // add to index
                adapter.addItems(res.getString(R.string.category_installed_one_week), week);
            }
            if (month.size() > 0) {
                // add to index
                adapter.addItems(res.getString(R.string.category_installed_one_month), month);
            }
            if (longAgo.size() > 0) {
                // add to index
                adapter.addItems(res.getString(R.string.category_installed_long_ago), longAgo);
            }
        }
    }

    @Override
    public void reset() {
        if (!listView.isHardwareAccelerated()) {
            setChildrenDrawnWithCacheEnabled(false);
        } else {
            int version = android.os.Build.VERSION.SDK_INT;
            if (version >= 11){
                listView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
        listView.removeAllViewsInLayout();
        int version = android.os.Build.VERSION.SDK_INT;
        if (version >= 11){
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    public void onItemToggled(int i, boolean prev) {
        if (listView == null) return;
        if (!listView.isHardwareAccelerated()) {
            setChildrenDrawnWithCacheEnabled(false);
        } else {
            int version = android.os.Build.VERSION.SDK_INT;
            if (version >= 11) {
                listView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
        listView.removeAllViewsInLayout();
        int version = android.os.Build.VERSION.SDK_INT;
        if (version >= 11) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // Only a request to the runtime to collect the views just released; it does not force a
        // collection.
        System.gc();

        AppsCustomizePagedView customizePagedView = (AppsCustomizePagedView) pagedView;

        ArrayList<AppInfo> list = new ArrayList<>();
        ArrayList<FolderInfo> folders = new ArrayList<>();

        // The name "APPS", or a name that matches no entry in appSections, shows every app plus
        // the desktop folders. A matching entry shows only that entry's children and no folders.
        if (!TextUtils.equals(name, "APPS")) {
            boolean found = false;
            for (AppEntryGroup emitter : customizePagedView.appSections) {
                if (TextUtils.equals(name, emitter.name)) {
                    list.addAll(emitter.children);
                    folders.clear();
                    found = true;
                    break;
                }
            }
            if (!found) {
                list.addAll(customizePagedView.apps);
                folders = sortedAppList();
            }
        } else {
            list.addAll(customizePagedView.apps);
            folders = sortedAppList();
        }

        // The old adapter is discarded; nothing from a previous rebuild carries over.
        adapter = new SectionedAppsAdapter(launcher, listView);
        int categoriesType = LauncherPrefs.getAppsSortOrder(launcher);
        // Grid counts and device metrics are given to the adapter before any items are added.
        adapter.updateLayout(getCountX(), getCountY(), deviceProfile);
        // Values 1 and 2 use install-age buckets; 0 and any unknown value fall through to
        // alphabetical sections.
        switch (categoriesType) {
            case 2:
                addCategories(adapter, list, folders, 2);
                break;
            case 1:
                addCategories(adapter, list, folders, 1);
                break;
            case 0:
            default:
                // Folders always form the "#" section and are added before any app.
                adapter.addItems("#", new ArrayList(folders));
                final PinyinConverter conv = PinyinConverter.getInstance();
                final IndexerProvider provider = launcher.getIndexerProvider();
                for (AppInfo app : list) {
                    if (app == null) continue;
                    final CharSequence name = app.title;
                    String section;
                    if (TextUtils.isEmpty(name)) {
                        section = "#".toUpperCase();
                    } else {
                        String nameStr = name.toString();
                        // Uses the indexer provider's sort key when the launcher has one, and
                        // pinyin conversion otherwise. An app whose key comes back empty is left
                        // out of the list entirely.
                        final String pinyin = null != provider ? provider.toSortKey(nameStr) : conv.toPinyin(nameStr);
                        if (TextUtils.isEmpty(pinyin)) {
                            continue;
                        }
                        // Takes the first UTF-16 unit of the key, for example "weixin" gives "W".
                        // A leading digit such as "360…", or a no-break space (160), is folded
                        // into "#".
                        section = pinyin.substring(0, 1);
                        // U+00A0 is "NO-BREAK SPACE"
                        final int codePoint = section.codePointAt(0);
                        if (AppLaunchUtils.startsWithDigit(section) || codePoint == 160) {
                            // Group 0-9 and NBSP to #
                            section = "#";
                        }
                        section = section.toUpperCase();
                    }
                    adapter.addItem(section, app);
                }
                break;
        }
        // Runs after every item is added and before the adapter is attached.
        adapter.updateSections();
        // Inflated with the list as parent only for layout params; passing false keeps it from
        // being attached there.
        TextView headerView = (TextView) LayoutInflater.from(launcher).inflate(R.layout.pinned_header_listview_side_header, listView, false);
        listView.setPinnedHeaderView(headerView);
        headerView.setWidth(deviceProfile.iconWidth);
        // The header is 40 px taller than one cell.
        headerView.setHeight(deviceProfile.cellHeight + 40);
        listView.setAdapter(adapter);
        listView.setPinnedHeaderEnabled(true);

        // Mirrors the release at the top: a list without hardware acceleration gets a hardware
        // layer, and otherwise each child currently laid out builds a drawing cache.
        if (!listView.isHardwareAccelerated()) {
            listView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            setChildrenDrawnWithCacheEnabled(true);
            for (int j = 0, count = listView.getChildCount(); j < count; j++) {
                final View view = listView.getChildAt(j);
                // Update the drawing caches
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache(true);
            }
        }

    }

    /**
     * Collects every value of LauncherModel.desktopFolders, cast to FolderInfo, into a new list
     * sorted with FolderTitleComparator.
     */
    private ArrayList<FolderInfo> sortedAppList() {
        ArrayList<FolderInfo> folders = new ArrayList<>();
        for (Object fi : LauncherModel.desktopFolders.values()) {
            folders.add((FolderInfo) fi);
        }
        Collections.sort(folders, new FolderTitleComparator(this));
        return folders;
    }

    @Override
    public void clearKeyListeners() {
    }

    public ListView getListView() {
        return listView;
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    public void onItemSelected(int position) {
        // Adapter positions count items, while the list scrolls by rows, so the position is mapped
        // first.
        final int row = adapter.getRowForPosition(position);
        listView.smoothScrollToPosition(row);
        final Object item = adapter.getItemByPosition(position);
        // The pulse on the selected item runs 500 ms later, after the smooth scroll has had time
        // to move.
        postDelayed(new ViewPulseRunnable(this, item), 500);
    }

    @Override
    public int size() {
        // The whole list counts as a single page for the paged container.
        return 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While the shared pull-down flag is set, a move below the down point is consumed here and
        // never reaches the list. For example, down at y=200 then a move to 210 returns true, but
        // a move to 190 passes on. Masking the action strips pointer-index bits.
        if (PagedViewWithDraggableItems.sInterceptPullDown) {
            final int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!ready) {
                        break;
                    }
                    final float diff = event.getY() - lastTouchY;
                    if (diff > 0) return true;
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void syncPages(int start, int count) {
        super.syncPages(start, count);
    }

    @Override
    public void setHighlightRange(int start, int end) {
        // Only start is used. The adapter is read back from the list and the row is jumped to with
        // no animation.
        SectionedAppsAdapter theAdapter = (SectionedAppsAdapter) listView.getAdapter();
        int position = theAdapter.getRowForPosition(start);
        listView.setSelection(position);
    }

    @Override
    protected void onMeasure(int width, int height) {
        super.onMeasure(width, height);
    }

    @Override
    public void setBackground(Drawable backgroundDrawable) {
        super.setBackground(backgroundDrawable);
        // The nine-patch's padding sets only the vertical padding; the horizontal padding is fixed
        // at 5 px left and 15 px right. This is skipped while listView is still null.
        if (backgroundDrawable instanceof NinePatchDrawable && null != listView) {
            Rect padding = new Rect();
            backgroundDrawable.getPadding(padding);
            listView.setPadding(5, padding.top, 15, padding.bottom);
        }
    }

    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable backgroundDrawable) {
        super.setBackgroundDrawable(backgroundDrawable);
        if (backgroundDrawable instanceof NinePatchDrawable && null != listView) {
            Rect padding = new Rect();
            backgroundDrawable.getPadding(padding);
            listView.setPadding(5, padding.top, 15, padding.bottom);
        }
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean b) {
        // Acts on the list view's children rather than this layout's own. A cache is built only
        // when enabling; disabling just clears the flag.
        for (int i = 0, count = listView.getChildCount(); i < count; i++) {
            View v = listView.getChildAt(i);
            v.setDrawingCacheEnabled(b);
            if (b) {
                v.buildDrawingCache(true);
            }
        }
    }

}
