/*
 * Hosts the app drawer as a TabHost that joins the paged apps view, an A-Z ruler, a tab strip of
 * fixed and user-defined group tabs, and a drop-down menu whose entries open hiding, sorting,
 * folder, style and settings screens. The launcher's transition callbacks drive it:
 * onDrawerEntered builds a hardware layer for the animation, onDrawerOpening marks the content
 * visible and rebinds or restores views, and onDrawerShown drops the layer, hides the views
 * beneath the drawer and may start a finger hint. Tab changes either scroll inside the apps view
 * or post an animated transition, depending on group mode and pendingTabAction. The contentVisible
 * and instantShow flags set while opening steer touch handling and postpone pane resets.
 */
package com.teltenia.launcher;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenia.ad.billing.PrimeManager;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.locker.UnlockPatternActivity;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.pref.DrawerSortingActivity;
import com.teltenia.launcher.setting.pref.DrawerSortingPrefActivity;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.setting.sub.IconListPreference;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.launcher.util.WallpaperUtil;
import com.teltenia.launcher.views.RippleAnimView;
import com.teltenia.launcher.widget.DropDownAdapter;
import com.teltenia.launcher.widget.DropDownItem;
import com.teltenia.launcher.widget.RulerView;
import com.teltenia.launcher.widget.SimpleSpinner;
import com.teltenia.launcher.widget.SpinnerSelectionListener;
import com.teltenia.launcher.widget.SwipeAffordance;
import com.teltenia.launcher.widget.WidgetsContainerView;

import java.util.ArrayList;

/**
 * Serves as transition target, tab-change listener, inset receiver and menu selection listener at
 * once, so each of those callbacks lands on this one view and shares its fields.
 */
public class AppsCustomizeTabHost extends TabHost
        implements LauncherTransitionable,
        TabHost.OnTabChangeListener, BoundsCallback, SpinnerSelectionListener {
    FrameLayout animationBuffer;
    ViewGroup tabsContainer;
    public AppsCustomizePagedView appsPane;
    ViewGroup tabWidget;
    View tabBarView;
    public View statusBarBg;
    View backgroundView;
    /**
     * Built lazily in updateBackground from the drawer colour and transparency prefs; while it is
     * null, setDrawerBackgroundColor paints a wallpaper slice instead of tinting a colour.
     */
    ColorDrawable backgroundDrawable;
    RulerView rulerView;
    public LinearLayout contentLayout;
    private View micButton;
    SimpleSpinner menuSpinner;
    Context context;
    /**
     * Set by refreshPagedView while contentVisible is true, so the pane reset waits for the next
     * onDrawerOpening instead of rebuilding the pages at once.
     */
    private boolean pendingRefresh;
    /**
     * True from onDrawerOpening until onDrawerShown clears it; while true, refreshPagedView
     * postpones resets and, together with instantShow, the host intercepts every touch.
     */
    private boolean contentVisible;
    private boolean instantShow;
    HorizontalScrollView tabsScrollView;
    /**
     * Transparency from 0 to 255 read from prefs; updateBackground uses it as the colour's alpha
     * and setDrawerBackgroundColor scales incoming colours' alpha by it.
     */
    int backgroundAlpha = 0xff;
    /** The sort order the drawer's apps stand in. */
    int sortOrder;
    /**
     * Steers the next onTabChanged: 0x66 forces the animated transition, 0x67 scrolls the tab
     * strip, and other values scroll the apps to the chosen group in group tab mode; each tab
     * change resets it to 0x65.
     */
    protected int pendingTabAction = 0x65;
    /**
     * Holds a copy of the last insets passed to onBoundsChanged.
     */
    private final Rect contentInsets = new Rect();
    private final LayoutInflater inflater;
    boolean fingerHintAllowed = true;
    /**
     * The running finger-hint animation, kept so a new hint can detach its listener and cancel it
     * before building the next one.
     */
    AnimatorSet hintAnimator = null;
    AnimatorListenerAdapter hintListener = null;

    /**
     * Before an animated entry, renders the host into a hardware layer so the transition moves a
     * cached image; onDrawerShown turns the layer off again. Any exception from buildLayer is
     * swallowed so the transition still runs without the prebuilt layer.
     */
    @Override
    public void onDrawerEntered(Launcher launcher, boolean animated, boolean instant) {
        if (animated && isHardwareAccelerated()) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            try {
                buildLayer();
            } catch (Exception e) {
            }
        }
        // Only an animated, non-instant entry may try the pro ad.
        if (animated && !instant) {
            AppLaunchUtils.tryShowProAd(context, "chaye_4");
        }
        launcher.dismissWorkspaceCling(null);
    }

    /**
     * Switches the pane to another content type and its tab. The background is refreshed even when
     * the page is already current, which is the only work done in that case.
     */
    void selectPage(PageTarget page) {
        updateBackground();
        if (appsPane.getContentType() == page) {
            return;
        }
        // The listener is detached around setCurrentTabByTag so this programmatic switch does not
        // re-enter onTabChanged and post a second transition; it is attached again right after.
        setOnTabChangedListener(null);
        appsPane.setContentType(page);
        setCurrentTabByTag(getTagForPage(page));
        setOnTabChangedListener(this);
        appsPane.refreshLayout();
    }

    /**
     * Runs once the layout is inflated. setup() comes first because TabHost requires it before any
     * tab is added; then the mic, menu and search buttons are wired, child views are cached, the
     * ruler is bound to the pane and the stored sort order is read for later comparison in
     * onLauncherResume.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setup();
        micButton = findViewById(R.id.mic_button);
        if (micButton != null) {
            micButton.setOnClickListener(new AppsTabClickListener(this));
        }
        Resources rs = getResources();
        menuSpinner = (SimpleSpinner) findViewById(R.id.menu_button);
        // The numeric ids here are the values onItemSelected switches on, so a new entry needs a
        // matching case there.
        ArrayList<DropDownItem> items = new ArrayList<>();
        items.add(new DropDownItem(303, rs.getString(R.string.pref_hide_apps_title), false, R.drawable.menu_hide_app));
        items.add(new DropDownItem(308, rs.getString(R.string.menu_apps_style), false, R.drawable.menu_apps_sort_style));
        items.add(new DropDownItem(307, rs.getString(R.string.menu_apps_sorting), false, R.drawable.menu_apps_sort));
        items.add(new DropDownItem(302, rs.getString(R.string.menu_create_folder), false, R.drawable.menu_create_folder));
        items.add(new DropDownItem(304, rs.getString(R.string.menu_drawersetting),false, R.drawable.menu_drawersetting));
        menuSpinner.filterByEntries(items);

        DropDownAdapter adapter = new DropDownAdapter(this.context, items);
        menuSpinner.setAdapter2(adapter);

        menuSpinner.setItemSelectListener(this);
        menuSpinner.setOnClickListener(new AppsTabClickListener2(this));
        ViewGroup searchMenu = findViewById(R.id.all_apps_search_container);
        View starchBut = searchMenu.findViewById(R.id.search_button_apps_custom);
        starchBut.setOnClickListener(new ShowAppsClickListener(this));

        ViewGroup tabs = (ViewGroup) findViewById(R.id.tabs_container);
        TabWidget tw = getTabWidget();
        AppsCustomizePagedView content = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        tabWidget = tw;
        tabsScrollView = (HorizontalScrollView) findViewById(R.id.tabs_horizontal_scrollview);
        tabsContainer = tabs;
        appsPane = content;
        animationBuffer = (FrameLayout)  findViewById(R.id.animation_buffer);
        contentLayout = (LinearLayout) findViewById(R.id.apps_customize_content);
        // The tab widget and the pane are required; when either is missing, inflation fails at
        // once with NotFoundException.
        if (tw == null || content == null) {
            throw new Resources.NotFoundException();
        }
        rulerView = (RulerView) findViewById(R.id.ruler_view);
        rulerView.setListener(content);
        updateRulerLayout();
        sortOrder = LauncherPrefs.getAppsSortOrder(this.context);

        statusBarBg = findViewById(R.id.status_bar_bg);
        // Tabs and their key listeners are set up only outside the four listed package flavours;
        // in those flavours the tab widget stays empty.
        if (!FeatureFlags.isCoomPackage && !FeatureFlags.isEmuiPackage && !FeatureFlags.isMiPackage && !FeatureFlags.isPixelPackage) {
            setupTabs(tw, content);
            setOnTabChangedListener(this);
            View.OnKeyListener KL = new TabKeyListener();
            // The same key listener goes on the last tab view and on the market button.
            tw.getChildTabViewAt(tw.getTabCount() - 1).setOnKeyListener(KL);
            findViewById(R.id.market_button).setOnKeyListener(KL);
        }
        // The tab container starts fully transparent.
        tabs.setAlpha(0f);
    }

    /**
     * Adds three fixed tabs, APPS, WIDGETS and NEWWIDGETS, of which only APPS is visible, then one
     * tab per user group from the enabled-groups pref. That pref is a ';'-separated string read in
     * records of four fields: tag, label, a visibility flag where "0" hides the tab, and a fourth
     * field not read here. For example "g1;Games;1;0" adds one visible tab tagged g1 and labelled
     * Games, while "g1;Games;0;0" adds it hidden.
     */
    private void setupTabs(ViewGroup tabWidget, AppsCustomizePagedView content) {
        // One factory instance is shared by every tab added below.
        AppsTabContentFactory factory = new AppsTabContentFactory(this, content);

        String label = null;
        TextView tabView = null;

        label = getContext().getString(R.string.all_apps_button_label);
        tabView = (TextView) inflater.inflate(R.layout.tab_widget_indicator, tabWidget, false);
        tabView.setText(label);
        tabView.setContentDescription(label);
        addTab(newTabSpec("APPS").setIndicator(tabView).setContent(factory));

        label = getContext().getString(R.string.widgets_tab_label);
        tabView = (TextView) inflater.inflate(R.layout.tab_widget_indicator, tabWidget, false);
        tabView.setText(label);
        tabView.setContentDescription(label);
        tabView.setVisibility(View.GONE);
        addTab(newTabSpec("WIDGETS").setIndicator(tabView).setContent(factory));


        label = getContext().getString(R.string.all_apps_button_label);
        tabView = (TextView) inflater.inflate(R.layout.tab_widget_indicator, tabWidget, false);
        tabView.setText(label);
        tabView.setContentDescription(label);
        tabView.setVisibility(View.GONE);
        addTab(newTabSpec("NEWWIDGETS").setIndicator(tabView).setContent(factory));

        String mEnabledGroups = LauncherPrefs.getDrawerGroupsEnabled(context);
        boolean isCustomTabExist = false;
        String[] enabledTabs = mEnabledGroups.split(";");
        // A field count that is not a multiple of four, including an empty pref that splits into a
        // single empty string, adds no group tabs at all.
        if (enabledTabs.length % 4 == 0) {
            for (int i = 0; i < enabledTabs.length; i += 4) {
                String name = enabledTabs[i+1];
                tabView = (TextView) inflater.inflate(R.layout.tab_widget_indicator, tabWidget, false);
                tabView.setText(name);
                tabView.setContentDescription(name);
                if (TextUtils.equals(enabledTabs[i+2], "0")) {
                    tabView.setVisibility(View.GONE);
                } else {
                    isCustomTabExist = true;
                }
                addTab(newTabSpec(enabledTabs[i]).setIndicator(tabView).setContent(factory));
            }
        }

        // With at least one visible group tab, the APPS indicator gets the selector background.
        // Since TabHost ignores selecting the tab that is already current, switching to WIDGETS
        // and back makes it fire a real change to APPS.
        if (isCustomTabExist) {
            tabWidget.getChildAt(0).setBackgroundResource(R.drawable.tab_widget_indicator_selector);
            setCurrentTabByTag("WIDGETS");
            setCurrentTabByTag("APPS");
        }else{
            // With no visible group tab, the APPS indicator has no background.
            tabWidget.getChildAt(0).setBackgroundResource(0);
        }
    }

    /**
     * Sets the visibility of the parent's children that come before this host in child order,
     * since the loop stops on reaching this view. GONE siblings, the drawer overlay, the
     * background view and any WidgetsContainerView are skipped, so a later VISIBLE call restores
     * only views this method hid, never ones that were GONE. onDrawerShown hides them and an
     * instant onDrawerOpening shows them again.
     */
    private void setSiblingsVisibility(int visibility) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) return;
        final View ignorSib = ((Launcher) getContext()).getDrawerOverlayView();
        int count = parent.getChildCount();
        // Child order stands for z-order only when no custom drawing order is enabled; otherwise
        // the method throws rather than guess which views lie beneath.
        if (!isChildrenDrawingOrderEnabled()) {
            for (int i = 0; i < count; ++i) {
                final View sibling = parent.getChildAt(i);

                // Siblings after this host are left untouched.
                if (sibling == this) {
                    return;
                } else if (sibling.getVisibility() != View.GONE && sibling != ignorSib
                        && sibling != backgroundView && !(sibling instanceof WidgetsContainerView)) {
                    sibling.setVisibility(visibility);
                }
            }
        } else {
            throw new RuntimeException("Failed; can't get z-order of views");
        }
    }

    final void onLayoutReady() { }

    public View getContentLayout() {
        return contentLayout;
    }

    /**
     * Every tag maps to the applications page, so every tab change in onTabChanged targets the
     * same content type.
     */
    public PageTarget getPageForTag(String tag) {
        return PageTarget.Applications;
    }

    /**
     * Every page maps to the APPS tag, so selectPage and selectTabFor always select the apps tab.
     */
    public String getTagForPage(PageTarget page) {
        return "APPS";
    }

    public void setBackgroundAlphaFraction(float alpha) {
        if (backgroundView != null) {
            backgroundView.setAlpha(alpha);
        }
    }

    /**
     * Tints the solid drawer background when a colour drawable exists; without one, the background
     * view gets the wallpaper slice for the workspace's current page. A background view faded to
     * alpha 0 is first made opaque so the new colour shows.
     */
    public void setDrawerBackgroundColor(int color) {
        if (backgroundDrawable != null) {
            if (backgroundView != null && backgroundView.getAlpha() == 0f) {
                backgroundView.setAlpha(1f);
            }

            if (backgroundDrawable.getColor() != color) {
                // Scales the incoming alpha by backgroundAlpha: with backgroundAlpha 128 and an
                // opaque colour, 128 / 255 * 255 gives alpha 128, while the RGB parts pass through
                // unchanged.
                color = Color.argb((int) (backgroundAlpha * 1.0 / 255 * Color.alpha(color)), Color.red(color),
                        Color.green(color), Color.blue(color));
                backgroundDrawable.setColor(color);
            }

        } else if (context instanceof Launcher) {
            PagedView w = ((Launcher) context).getWorkspace();
            if (w != null) {
                if (backgroundView != null) {
                    backgroundView.setBackgroundDrawable(new BitmapDrawable(
                            WallpaperUtil.getWallpaperSlice(context, w.getCurrentPage(), w.getTotalPages())));
                }
            }
        }
    }

    /**
     * Applies window insets: the content gets all four as margins, the tab bar gets the top and
     * right insets, and the status bar backdrop is sized to the top inset.
     */
    @Override
    public void onBoundsChanged(Rect newInsets) {
        contentInsets.set(newInsets);
        LayoutParams lp = (LayoutParams) contentLayout.getLayoutParams();
        lp.topMargin = newInsets.top;
        lp.bottomMargin = newInsets.bottom;
        lp.leftMargin = newInsets.left;
        lp.rightMargin = newInsets.right;
        contentLayout.setLayoutParams(lp);

        if (tabBarView != null) {
            lp = (LayoutParams) tabBarView.getLayoutParams();
            lp.topMargin = newInsets.top;
            lp.rightMargin = newInsets.right;

            Resources res = context.getResources();
            // The tab bar's right margin also reserves one tab-bar height, minus the container
            // padding when there is no mic button; with a right inset of 0, a 48px height and 8px
            // padding and no mic, the margin is 40px.
            lp.rightMargin += res.getDimensionPixelSize(R.dimen.apps_customize_tab_bar_height);
            if (micButton == null) {
                lp.rightMargin -= res.getDimensionPixelSize(R.dimen.tab_container_padding);
            }
            tabBarView.setLayoutParams(lp);
        }

        if (statusBarBg != null) {
            lp = (LayoutParams) statusBarBg.getLayoutParams();
            lp.height = newInsets.top;
            statusBarBg.setLayoutParams(lp);
        }
    }

    @Override
    public void onLauncherTransitionStep(Launcher launcher, float progress) {
    }

    /**
     * Runs once the drawer has appeared. Clearing contentVisible lets refreshPagedView reset the
     * pane at once from here on, and the hardware layer from onDrawerEntered is dropped. A
     * non-instant show starts the pane's transition and page callbacks, hides the views beneath
     * the drawer, removes the swipe affordance and starts the finger hint; an instant show only
     * asks for the rate dialog.
     */
    @Override
    public void onDrawerShown(Launcher launcher, boolean animated, boolean instant) {
        appsPane.onDrawerShown(launcher, animated, instant);

        contentVisible = false;
        if (animated) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
        if (!instant) {
            appsPane.onStartTransition();
            appsPane.onPageSwitched(appsPane.getCurrentPage());
            setSiblingsVisibility(View.INVISIBLE);

            final SwipeAffordance swipeAffor = launcher.swipeAffordance;
            if (swipeAffor != null) {
                swipeAffor.setRunning(false);
                // The launcher's reference is cleared only when the affordance is actually removed
                // from a parent; a detached affordance is just stopped.
                ViewGroup swipeParent = (ViewGroup) swipeAffor.getParent();
                if (swipeParent != null) {
                    swipeParent.removeView(swipeAffor);
                    launcher.swipeAffordance = null;
                }
            }
            // The finger hint is skipped when the drawer lists no apps.
            int appsCount = appsPane.apps.size();
            if (appsCount != 0) startFingerHint();
        } else {
            PrimeManager.showRateDialog((Activity) context);
        }
    }

    @Override
    public void onDrawerOpening(Launcher launcher, boolean animated, boolean instant) {
        appsPane.onDrawerOpening(launcher, animated, instant);
        contentVisible = true;
        instantShow = instant;

        if (instant) {
            setSiblingsVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(VISIBLE);
            appsPane.invalidatePageData(appsPane.getCurrentPage(), true);
        }

        if (pendingRefresh) {
            appsPane.reset();
            pendingRefresh = false;
        }
    }

    /**
     * Tells whether a touch belongs to the drawer's content. It returns false off the applications
     * page, while workspace pages move with the drawer closed, and over the ruler; true over the
     * tab strip. Over a grid or list page it returns true only when that view can't scroll further
     * up, so a touch at the top of the list counts; otherwise it returns whether the event lies
     * over the current page view.
     */
    public boolean dispatchDrawerTouch(MotionEvent ev) {
        if (appsPane.getContentType() != PageTarget.Applications) {
            return false;
        }
        if (!((Launcher) context).isAllAppsVisible() && ((Launcher) context).getWorkspace().isPageMoving()) {
            return false;
        }
        int[] xy = {(int) ev.getX(), (int) ev.getY()};

        View targetView = appsPane.getPageView(appsPane.getCurrentPage());
        // Falls back to the whole pane when the current page has no view.
        if (targetView == null) targetView = appsPane;
        FeatureFlags.mapPointToDescendant(targetView, this, xy);

        boolean handled = ((Launcher)context).getDragLayer().isEventOverView(targetView, ev);
        // The ruler is checked before the tab strip, so a point over both returns false.
        if (rulerView != null) {
            if (((Launcher)context).getDragLayer().isEventOverView(rulerView, ev)) {
                return false;
            }
        }
        if (tabsContainer != null) {
            if (((Launcher)context).getDragLayer().isEventOverView(tabsContainer, ev)) {
               return true;
            }
        }

        if (targetView instanceof AppsGroupPagedView) {
            GridView grid = ((AppsGroupPagedView) targetView).getGridView();
            if (grid == null) {
                return handled;
            }
            return !grid.canScrollVertically(-1);
        } else if (targetView instanceof AppsListPage) {
            AbsListView list = ((AppsListPage) targetView).getListView();
            if (list == null) {
                return handled;
            }
            return !list.canScrollVertically(-1);
        } else if (targetView instanceof AllAppsListView) {
            ListView lv = ((AllAppsListView) targetView).getListView();
            if (lv == null) {
                return handled;
            }
            return !lv.canScrollVertically(-1);
        }
        return handled;
    }

    public RulerView getRulerView() {
        return rulerView;
    }

    public void setBackgroundLayerType(int layerType) {
        if (backgroundView != null) {
            backgroundView.setLayerType(layerType, null);
        }
    }

    /**
     * Shows the ruler only when the sort order is 0 and the quick A-Z bar pref is on; any other
     * combination sets it GONE.
     */
    void updateTabVisibility(PageTarget page) {
        boolean shouldDisplay = LauncherPrefs.getAppsSortOrder(context) == 0
                && LauncherPrefs.isDrawerQuickAZBar(context);
        if (shouldDisplay) {
            setRulerVisibility(View.VISIBLE);
        } else {
            setRulerVisibility(View.GONE);
        }
    }

    public void hideTabBar() {
        if (tabBarView != null && tabBarView.getVisibility() == View.VISIBLE) {
            tabBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Reacts to a tab switch. In group tab mode, unless pendingTabAction is 0x66, the switch stays
     * inside the pane: 0x67 scrolls the tab strip, otherwise a HighlightCellLayout page scrolls
     * the pane to the group's endIndex. Outside group mode, or with 0x66, an animated transition
     * is posted instead. In every case pendingTabAction returns to 0x65.
     */
    @Override
    public void onTabChanged(String tabId) {
        Launcher.drawerTabChanged = true;
        PageTarget page = getPageForTag(tabId);
        if (pendingTabAction != 0x66 && Launcher.isGroupTabMode) {
            int index = 0;
            if (pendingTabAction == 0x67) {
                // The scroll view is looked up again when the cached reference is null.
                if (tabsScrollView == null) {
                    tabsScrollView = (HorizontalScrollView) findViewById(R.id.tabs_horizontal_scrollview);
                }
                if (tabsScrollView != null) {
                    View curTab = getCurrentTabView();
                    if(curTab != null) {
                        // Scrolls to one tab width before the selected tab's left edge: a tab at
                        // left 300 with width 100 scrolls the strip to x 200.
                        int scrollWidth = curTab.getLeft() - curTab.getWidth();
                        tabsScrollView.scrollTo(scrollWidth, 0);
                    }
                }
            } else if ((appsPane.getChildAt(appsPane.getCurrentPage()) instanceof HighlightCellLayout)) {
                // APPS, or a tag matching no section name, keeps index 0 and scrolls the pane to
                // the first app.
                if (!TextUtils.equals(tabId, "APPS")) {
                    for (AppEntryGroup sec : appsPane.appSections) {
                        if (TextUtils.equals(tabId, sec.name)) {
                            index = sec.endIndex;
                            break;
                        }
                    }
                }
                appsPane.scrollToAppIndex(index);
                appsPane.currentTabTag = tabId;
            }
        } else {
            final int duration = getResources().getInteger(R.integer.config_tabTransitionDuration);
            // Posting defers the transition until the current tab-change handling has returned.
            post(new TabHostAnimationOwner(this, page, duration));
        }
        pendingTabAction = 0x65;
    }

    /** End of the animated tab change: the page shown is bound again. */
    void onTransitionAnimationEnd() {
        appsPane.invalidatePageData(appsPane.getCurrentPage(), true);
    }

    /**
     * Selects the tab for a page without triggering onTabChanged, by detaching the listener for
     * the switch.
     */
    public void selectTabFor(PageTarget page) {
        setOnTabChangedListener(null);
        setCurrentTabByTag(getTagForPage(page));
        setOnTabChangedListener(this);
    }

    boolean isContentVisible() {
        return contentVisible;
    }

    /** Back from the settings: a new sort order re-sorts the drawer, and the ruler follows the A-Z bar row. */
    public void onLauncherResume() {
        int order = LauncherPrefs.getAppsSortOrder(context);
        // Comparing with the cached order re-sorts only when the pref actually changed.
        if (order != sortOrder) {
            sortOrder = order;
            appsPane.sortAll();
        } else {
            updateTabVisibility(appsPane.getContentType());
        }
    }

    /**
     * Only the applications page affects the tab container: it is hidden while the drawer menu
     * pref is set; other pages leave it as it is.
     */
    public void updateTabsVisibility(PageTarget page) {
        if (page == PageTarget.Applications) {
            if (!LauncherPrefs.isDrawerMenuHidden(context)) {
                tabsContainer.setVisibility(View.VISIBLE);
            } else {
                tabsContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows or hides the ruler.
     *
     * @param visibility visibility
     */
    void setRulerVisibility(int visibility) {
        if (rulerView != null) {
            rulerView.setVisibility(visibility);
        }
    }

    /**
     * Has an effect only while the host is VISIBLE: the content becomes INVISIBLE while hide-apps
     * mode is on, and the current page is rebound and its page-switched callback run again.
     */
    public void refreshContentVisibility() {
        if (getVisibility() == View.VISIBLE) {
            if (HideAppsShowActivity.sHideAppsEnabled) {
                contentLayout.setVisibility(View.INVISIBLE);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
            }
            appsPane.invalidatePageData(appsPane.getCurrentPage(), true);
            appsPane.onPageSwitched(appsPane.getCurrentPage());
        }
    }

    /**
     * Resets the pane immediately when contentVisible is false; otherwise postpones the reset to
     * the next onDrawerOpening through pendingRefresh.
     */
    public void refreshPagedView() {
        if (contentVisible) {
            pendingRefresh = true;
        } else {
            appsPane.reset();
        }
    }

    /**
     * While the host is not VISIBLE, focus is blocked from its children, so key navigation can't
     * land on drawer views.
     */
    @Override
    public int getDescendantFocusability() {
        if (getVisibility() != View.VISIBLE) {
            return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
        }
        return super.getDescendantFocusability();
    }

    /**
     * Clears the existing tab indicators and builds them again with setupTabs; the tab widget and
     * pane are looked up when not yet cached. In the four listed flavours the strip is cleared but
     * not refilled.
     */
    void rebuildTabs() {
        if (tabWidget == null) {
            tabWidget = getTabWidget();
        } else {
            tabWidget.removeAllViews();
        }
        if (appsPane == null) {
            appsPane = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        }
        if (!FeatureFlags.isCoomPackage && !FeatureFlags.isEmuiPackage && !FeatureFlags.isMiPackage && !FeatureFlags.isPixelPackage) {
            setupTabs(tabWidget, appsPane);
        }
    }

    /**
     * Finds the background view in the parent on first use, then paints it with the wallpaper
     * slice for the workspace's current page when the blur pref is on, or with the solid colour
     * drawable otherwise. The colour drawable is built once and reused, so later pref changes
     * reach it only through setDrawerBackgroundColor.
     */
    void updateBackground() {
        if (backgroundView == null) {
            if (getParent() == null) return;
            backgroundView = ((ViewGroup) getParent()).findViewById(R.id.apps_customize_bg);
        }

        if (backgroundView != null) {
            if (LauncherPrefs.isDrawerBlurWallpaper(context)) {
                if (context instanceof Launcher) {
                    PagedView w = ((Launcher) context).getWorkspace();
                    if (w != null) {
                        backgroundView.setBackgroundDrawable(new BitmapDrawable(
                                WallpaperUtil.getWallpaperSlice(context, w.getCurrentPage(), w.getTotalPages())));
                    }
                }
            } else {
                if (backgroundDrawable == null) {
                    int color = LauncherPrefs.getDrawerIconBgColor(context);
                    backgroundAlpha = LauncherPrefs.getIconBgTransparent(context);
                    // The stored transparency replaces the colour's own alpha: colour 0xFF202020
                    // with transparency 200 becomes argb(200, 0x20, 0x20, 0x20).
                    color = Color.argb(backgroundAlpha, Color.red(color), Color.green(color), Color.blue(color));
                    backgroundDrawable = new ColorDrawable(color);
                }
                backgroundView.setBackgroundDrawable(backgroundDrawable);
            }
        }
    }

    /**
     * In the compact layout, spacing goes into margins: 5dp right padding, 6dp top margin, 7dp
     * right margin and a bottom margin of the page indicator offset plus 9dp. Otherwise it goes
     * into padding of 17dp top, 5dp right and 8dp bottom, with all margins zero.
     */
    void updateRulerLayout() {
        if (rulerView == null) return;
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        if (Launcher.compactRulerLayout) {
            rulerView.setPadding(0, 0, DensityUtils.dpToPx(5f, dm), 0);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rulerView.getLayoutParams();
            int top = DensityUtils.dpToPx(6f, dm);
            int right = DensityUtils.dpToPx(7f, dm);
            int bottom = res.getDimensionPixelOffset(R.dimen.apps_customize_page_indicator_offset);
            bottom += DensityUtils.dpToPx(9f, dm);
            lp.setMargins(0, top, right, bottom);
        } else {
            rulerView.setPadding(0, DensityUtils.dpToPx(17f, dm), DensityUtils.dpToPx(5f, dm),
                    DensityUtils.dpToPx(8f, dm));
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rulerView.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
        }
    }

    public void showContent() {
        contentLayout.setVisibility(VISIBLE);
    }

    /**
     * Plays the finger hint only when the drawer guide pref is set. A running hint is detached
     * from its listener before being cancelled, so its end callback does not fire for the old run.
     * The finger first moves 20 right and 20 up, then shrinks to 0.8 and back.
     */
    public void startFingerHint() {
        Context context = getContext();
        if (LauncherPrefs.isDrawerGuideShown(context)) {
            if (hintAnimator != null) {
                hintAnimator.removeListener(hintListener);
                hintAnimator.cancel();
            }
            ImageView finger = ((ImageView) findViewById(R.id.finger));
            RippleAnimView rippleAnim = ((RippleAnimView) findViewById(R.id.ripple_anim));
            fingerHintAllowed = false;
            finger.setVisibility(View.VISIBLE);
            rippleAnim.setVisibility(View.VISIBLE);

            ObjectAnimator translationX = ObjectAnimator.ofFloat(finger, "TranslationX", 0, 20);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(finger, "TranslationY", 0, -20);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(finger, "scaleX", 1, 0.8f, 1);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(finger, "scaleY", 1, 0.8f, 1);

            AnimatorSet translationAnimatorSet = new AnimatorSet();
            translationAnimatorSet.playTogether(translationX, translationY);
            translationAnimatorSet.setDuration(500);

            AnimatorSet scaleAnimatorSet = new AnimatorSet();
            scaleAnimatorSet.playTogether(scaleX, scaleY);
            scaleAnimatorSet.setDuration(500);

            hintAnimator = new AnimatorSet();
            hintAnimator.playSequentially(translationAnimatorSet, scaleAnimatorSet);
            // AnimatorSet.setDuration overrides the children's 500 ms, so each of the two stages
            // lasts 1000 ms and the whole hint about two seconds.
            hintAnimator.setDuration(1000);

            // The listener is created once and reused by every later run, which is why it must be
            // removed from the old animator first.
            if (hintListener == null) {
                hintListener = new FingerHintAnimatorListener(this, finger, rippleAnim);
            }
            hintAnimator.addListener(hintListener);
            hintAnimator.start();
        }
    }

    /**
     * Dispatches a menu entry by its numeric id; ids without a case do nothing. Each branch opens
     * a screen or dialog, then logs an analytics event, and exceptions from starting activities or
     * logging are swallowed so a missing target or tracker doesn't break the menu.
     */
    @Override
    public void onItemSelected(SimpleSpinner spinner, DropDownItem item) {
        Context context = getContext();
        int entryId = item.itemId;
        switch (entryId) {
            case 300:
                // Opens the market category; if no activity can handle it, the exception is caught
                // and only the event is logged.
                Intent intent = new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_APP_MARKET);
                try{
                    this.context.startActivity(intent);
                } catch (Exception e) {
                }
                try {
                    stats.tracking.events.Analytics.logEvent(context, "DrawerMenu", "market");
                } catch (Exception e) {
                }
                break;

            case 304:
                SettingsActivity.startSettingsWithFragment(this.context, "Draw");
                try {
                    stats.tracking.events.Analytics.logEvent(context, "DrawerMenu", "kkSetting");
                } catch (Exception e) {
                }
                break;
            case 301:
                int Version = Build.VERSION.SDK_INT;
                try {
                    Intent intent1 = new Intent("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS");
                    this.context.startActivity(intent1);
                } catch (Exception e) {
                }
                try {
                    stats.tracking.events.Analytics.logEvent(context, "DrawerMenu", "manageApps");
                } catch (Exception e) {
                }
                break;
            case 305:
                DrawerSortingPrefActivity.launch(this.context);
                try {
                    stats.tracking.events.Analytics.logEvent(context, "DrawerMenu", "sort");
                } catch (Exception e) {
                }
                break;
            case 307:
                DrawerSortingActivity.launch(this.context);
                try {
                    stats.tracking.events.Analytics.logEvent(context, "DrawerMenu", "sorting");
                } catch (Exception e) {
                }
                break;
            case 303:
                // Hide apps: when showPrimeIfUsRegion returns false, a locked hidden list with a
                // stored non-empty pattern goes through the unlock screen first; otherwise the
                // content is hidden and the hide-apps page opens directly. The event is logged
                // only on this path.
                if (!PrimeManager.showPrimeIfUsRegion((Activity) this.context)) {
                    String pwd;
                    if (LauncherPrefs.isHiddenAppLocked(this.context)
                            && (pwd = LauncherPrefs.getUnlockPattern(this.context)) != null
                            && !pwd.isEmpty()) {
                        UnlockPatternActivity.startUnlock(this.context, 1101, null, null);
                    } else {
                        hideContentAndOpenMenu();
                    }
                    try {
                        stats.tracking.events.Analytics.logEvent(context, "DrawerMenu", "hideApp");
                    } catch (Exception e) {
                    }
                }
                break;
            case 302:
                if (this.context instanceof Launcher) {
                    if (!PrimeManager.showPrimeIfUsRegion((Activity) this.context)) {
                        String folderEffect = LauncherPrefs.getDrawerSlideOrientation(this.context);
                        String[] values = this.context.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values);
                        // When the slide orientation equals the fourth entry of the orientation
                        // values, a tip toast is shown in place of the app picker.
                        if (TextUtils.equals(folderEffect, values[3])) {
                            Toast.makeText(this.context, R.string.tip_drawer_list_newfolder_tips, Toast.LENGTH_SHORT).show();
                        } else {
                            SettingsActivity.logEvent("AppsCustomizeTabHost", "Add Folder", this.context);
                            ChoseAppsActivity.selectApps((Launcher) this.context, new ArrayList<>(),
                                    this.context.getString(R.string.select_drawer_folder_apps_title),
                                    34);
                        }
                    }
                }
                try {
                    stats.tracking.events.Analytics.logEvent(context, "DrawerMenu", "newFolder");
                } catch (Exception e) {
                }
                break;
            case 306:
                if (this.context instanceof Launcher) {
                    AppLaunchUtils.isPrimeActive(this.context);
                    AppsDrawerGroupsActivity.startGroups(this.context);
                }
                try {
                    stats.tracking.events.Analytics.logEvent(context, "DrawerMenu", "AddGroup");
                } catch (Exception e) {
                }
                break;
            case 308:
                // Style: a list preference dialog is built over the slide orientation values, the
                // current value is preselected and the dialog is shown, with
                // DrawerStyleChangeListener handling the choice.
                IconListPreference mIconListPreference = new IconListPreference(getContext(), null);
                mIconListPreference.setEntryValuesRes(R.array.pref_drawer_slide_orientation_values);
                mIconListPreference.setEntriesRes(R.array.pref_drawer_slide_orientation_entries);
                mIconListPreference.setDialogTitle(R.string.pref_drawer_slide_orientation_title);
                mIconListPreference.setKey("pref_drawer_slide_orientation");
                String value = LauncherPrefs.getDrawerSlideOrientation(getContext());
                mIconListPreference.setSelectedValue(value);
                mIconListPreference.showPreferenceDialog((Bundle) null);
                mIconListPreference.setOnPreferenceChangeListener(
                        new DrawerStyleChangeListener(this));
                try {
                    stats.tracking.events.Analytics.logEvent(context, "DrawerMenu", "style");
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the content before opening the hide-apps page, so the drawer's pages don't show while
     * that page is up; refreshContentVisibility sets the content visibility again.
     */
    public void hideContentAndOpenMenu() {
        contentLayout.setVisibility(INVISIBLE);
        ((Launcher) context).showHideAppsPage(1001);
    }

    public void openSpinnerMenu() {
        if (menuSpinner == null) {
            return;
        }
        // The event is logged only when the popup isn't already showing, before the drop-down is
        // toggled.
        if (!menuSpinner.isPopupShowing()) {
            stats.tracking.events.Analytics.logEvent(getContext(), "Drawer", "ClickMenuToOpenDrawerMenu");
        }
        menuSpinner.toggleDropDown(menuSpinner);
        AppLaunchUtils.tryShowProAd(context, "drawermenu");
    }

    /**
     * During an instant open, every touch is intercepted by the host, so children such as the pane
     * don't receive it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent mE) {
        if (contentVisible && instantShow) {
            return true;
        }
        return super.onInterceptTouchEvent(mE);
    }

    /**
     * When the tab widget has no positive width in its layout params, measures once to learn the
     * pane's page width, gives the widget that width and measures again. layoutRunnable runs only
     * when that width actually changes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean isZeroWidth = tabWidget.getLayoutParams().width <= 0;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isZeroWidth) {
            int measuredWidth = appsPane.getPageWidth();
            if (measuredWidth > 0) {
                if (tabWidget.getLayoutParams().width != measuredWidth) {
                    tabWidget.getLayoutParams().width = measuredWidth;
                    layoutRunnable.run();
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Created in the constructor, so it exists before the first measure pass.
     */
    private Runnable layoutRunnable;

    /**
     * Outside an instant open, touches above the pane's bottom edge are consumed here instead of
     * being returned unhandled to the parent; touches below it go to the TabHost handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent mE) {
        if (contentVisible && instantShow) {
            return super.onTouchEvent(mE);
        }

        if (mE.getY() < appsPane.getBottom()) {
            return true;
        }
        return super.onTouchEvent(mE);
    }

    /**
     * Any change away from VISIBLE dismisses the menu popup so it does not stay open over a hidden
     * drawer.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        if (visibility != VISIBLE) {
            if (menuSpinner != null) menuSpinner.dismissPopup();
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    public AppsCustomizeTabHost(Context context) {
        this(context, null);
    }

    /**
     * The context is cached for the prefs and Launcher casts used throughout, and the inflater is
     * needed by setupTabs, which runs from onFinishInflate after this constructor.
     */
    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        layoutRunnable = new TabHostLayoutRunnable(this);
    }

}
