/*
 * Sets up the edit-mode panel's four tabs. All four share one content factory and one paged
 * content pane. A touch on a tab indicator moves an underline image, switches the tab and sets the
 * pane's content type. The edit-mode style read from prefs decides whether the SETTING tab is
 * shown and how underline slots are numbered. onMeasure gives the tab bar the pane's content width
 * when no width is set in the layout.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

/**
 * Tab host for the edit-mode panel. Tabs are identified by the tags "APPS", "WIDGETS",
 * "WALLPAPERS" and "SETTING", which map both to a ContentType and to a slot for the sliding underline
 * image.
 */
public class EditModeTabHost extends TabHost implements LauncherTransitionable, TabHost.OnTabChangeListener, View.OnTouchListener {
    ViewGroup tabWidget;
    ViewGroup tabsContainer;
    EditModePagedView contentPane;

    /**
     * Edit-mode style from LauncherPrefs. Mode 0 shifts every underline slot right by one, and
     * modes 2, 3 and 4 hide the SETTING tab.
     */
    int layoutMode = 1;
    private ImageView tabLineImage;
    /**
     * Underline slot the image was last moved to, counted in widths of the underline image.
     */
    private int currentTabIndex = 0;
    /**
     * Run after onMeasure changes the tab bar's width.
     */
    private Runnable measureUpdater;
    private final LayoutInflater inflater;
    private Context mContext;

    public EditModeTabHost(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        mContext = paramContext;

        inflater = LayoutInflater.from(paramContext);
        measureUpdater = new ResizeRunnable(this);
    }

    @Override
    protected void onFinishInflate() {
        // TabHost needs setup() before any tab is added when it is not hosted by a TabActivity.
        setup();

        ViewGroup container = (ViewGroup) findViewById(R.id.tabs_container);
        TabWidget paramContext = getTabWidget();
        EditModePagedView paneContent = (EditModePagedView) findViewById(R.id.edit_mode_pane_content);

        tabWidget = paramContext;
        tabsContainer = container;
        contentPane = paneContent;

        LinearLayout bar = (LinearLayout) findViewById(R.id.edit_mode_content);
        tabLineImage = (ImageView)findViewById(R.id.tab_widget_line_image);
        layoutMode = LauncherPrefs.getDesktopEditModeStyle(mContext);

        LinearLayout tabWidgetLine =  (LinearLayout)findViewById(R.id.tab_widget_line);
        ImageView tabLineImage4 = (ImageView)findViewById(R.id.tab_widget_line_image_4);

        // Mode 0 splits the underline row into four slots, one of them for SETTING; other modes
        // use three.
        if (layoutMode == 0) {
            if(tabWidgetLine !=null) {
                tabWidgetLine.setWeightSum(4F);
            }
            if(tabLineImage4 != null) {
                tabLineImage4.setVisibility(View.VISIBLE);
            }
        } else {
            if(tabWidgetLine != null) {
                tabWidgetLine.setWeightSum(3F);
            }
            if(tabLineImage4 !=null) {
                tabLineImage4.setVisibility(View.GONE);
            }
        }

        // Both underline views end up hidden here, whatever weight sum was set above.
        if(tabWidgetLine !=null) {
            tabWidgetLine.setVisibility(View.GONE);
        }

        if(tabLineImage4 !=null) {
            tabLineImage4.setVisibility(View.GONE);
        }

        // The fields are assigned before this check. A missing tab widget or content pane stops
        // inflation with NotFoundException.
        if ((paramContext == null) || (paneContent == null))
            throw new Resources.NotFoundException();

        EditModeTabContentFactory factory = new EditModeTabContentFactory(this, paneContent);
        // SETTING is added first, so it is tab 0 and is current by default. Its indicator is kept
        // so it can be hidden below.
        View view = addTab("SETTING", R.string.menu_tab_label, factory);
        addTab("APPS", R.string.all_apps_button_label, factory);
        addTab("WIDGETS", R.string.widgets_tab_label, factory);
        addTab("WALLPAPERS", R.string.wallpapers_tab_label, factory);
        // In modes 2, 3 and 4 SETTING is hidden, and further down APPS is made current so that the
        // hidden tab is not the one showing.
        if (layoutMode == 2 || layoutMode == 4 || layoutMode == 3) {
            view.setVisibility(View.GONE);
        } else {
            Launcher.prepareSettingTab();
        }
        // Each indicator gets this touch listener. onTouch returns false, so the TabWidget still
        // processes the touch as well.
        for(int i = 0; i < this.tabWidget.getChildCount(); i++) {
            this.tabWidget.getChildAt(i).setOnTouchListener(this);
        }
        // The tab row starts fully transparent.
        this.tabsContainer.setAlpha(0F);

        if (layoutMode == 2 || layoutMode == 4 || layoutMode == 3) {
            this.setCurrentTabByTag("APPS");
        }

        super.onFinishInflate();
    }

    /** Adds the tab of the tag, its indicator's text carrying the tag that onTouch reads. */
    private View addTab(String tag, int labelRes, EditModeTabContentFactory factory) {
        String label = getContext().getString(labelRes);
        // attachToRoot is false because the indicator is attached later through the TabSpec.
        View view = this.inflater.inflate(R.layout.tab_widget_editmode_indicator, getTabWidget(), false);
        TextView textview = (TextView) view.findViewById(R.id.text_id);
        textview.setText(label);
        textview.setContentDescription(label);
        textview.setTag(tag);
        addTab(newTabSpec(tag).setIndicator(view).setContent(factory));
        return view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the down event moves the underline and switches tabs. Every other action returns
        // false untouched.
        if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            FrameLayout frameLayout = (FrameLayout) view;
            // The tag set in addTab is read from the frame's first child, so the label text view
            // must stay that child.
            View frameContent = frameLayout.getChildAt(0);
            String tag = (String) frameContent.getTag();
            ContentType curTab = tagToTab(tag);
            // Slots are APPS 0, WIDGETS 1, WALLPAPERS 2 and SETTING -1, and mode 0 adds 1 to each.
            // Example: in mode 0 with a 100 px underline, moving from APPS (slot 1) to WALLPAPERS
            // (slot 3) translates the underline from 100 to 300.
            int pos = 0;
            AnimationSet as = new AnimationSet(true);
            int[] loc = new int[2];
            if (tag.equals("APPS")) {
                pos = 0;
            } else if (tag.equals("WIDGETS")) {
                pos = 1;
            } else if (tag.equals("WALLPAPERS")) {
                pos = 2;
            } else if (tag.equals("SETTING")) {
                pos = -1;
            }
            if (layoutMode == 0) {
                pos += 1;
            }

            int width = this.tabLineImage.getWidth();
            // Both ends are absolute offsets from the underline's laid-out position, because
            // fillAfter leaves the image at the end point of the last animation.
            loc[0] = currentTabIndex * width;
            loc[1] = pos * width;
            currentTabIndex = pos;
            TranslateAnimation tan = new TranslateAnimation((float)loc[0], (float)loc[1], 0.0F, 0.0F);
            tan.setFillEnabled(true);
            tan.setFillAfter(true);
            // The scale animation is not part of the set; it is handed to the end listener
            // instead.
            Animation an = AnimationUtils.loadAnimation(mContext, R.anim.edit_mode_scale);
            as.addAnimation(tan);
            as.setFillEnabled(true);
            as.setFillAfter(true);
            // The 300 ms duration is set on the set, so it applies to the translation inside it.
            as.setDuration(300L);
            as.setAnimationListener(new AnimationEndListener2(this, an));
            this.tabLineImage.startAnimation(as);
            this.switchToTab(curTab);
            this.contentPane.setContentType(curTab);
            // Static flag on Launcher recording that a tab was touched by the user.
            Launcher.editModeTabTouched = true;
        }
        return false;
    }

    public ContentType tagToTab(String paramString) {
        // Any tag that is not one of the four known ones maps to SETTING.
        if (paramString.equals("APPS"))
            return ContentType.APP;
        if (paramString.equals("WIDGETS"))
            return ContentType.WIDGET;
        if (paramString.equals("WALLPAPERS"))
            return ContentType.WALLPAPER;
        if (paramString.equals("SETTING"))
            return ContentType.SETTING;
        return ContentType.SETTING;
    }

    @Override
    public void onDrawerOpening(Launcher paramLauncher, boolean paramBoolean1, boolean paramBoolean2) {
    }

    @Override
    public void onDrawerEntered(Launcher paramLauncher, boolean paramBoolean1, boolean paramBoolean2) {
    }

    @Override
    public void onDrawerShown(Launcher paramLauncher, boolean paramBoolean1, boolean paramBoolean2) {
    }

    @Override
    public void onLauncherTransitionStep(Launcher paramLauncher, float paramFloat) {
    }


    @Override
    public void onTabChanged(String paramString) {
    }

    /**
     * Any ContentType other than the first three maps to "SETTING".
     */
    public String tabToTag(ContentType paramTabType) {
        if (paramTabType == ContentType.APP)
            return "APPS";
        if (paramTabType == ContentType.WIDGET)
            return "WIDGETS";
        if (paramTabType == ContentType.WALLPAPER)
            return "WALLPAPERS";
        if (paramTabType == ContentType.SETTING)
            return "SETTING";
        return "SETTING";
    }

    public void refreshPanes()
    {
        this.contentPane.refreshContent();
    }

    public void switchToTab(ContentType paramTabType)
    {
        // The change listener is detached while the tab is set and reattached afterwards, so a
        // switch made in code does not reach onTabChanged.
        setOnTabChangedListener(null);
        setCurrentTabByTag(tabToTag(paramTabType));
        setOnTabChangedListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean bWidgetNeedDefaultWidth = false;
        // A width of zero or less (including MATCH_PARENT and WRAP_CONTENT) means the layout gives
        // the tab bar no fixed width.
        if (this.tabWidget.getLayoutParams().width <= 0)
            bWidgetNeedDefaultWidth = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (bWidgetNeedDefaultWidth) {
            // Example: if the pane reports 720, the bar's width becomes 720, the resize runnable
            // runs, and the view is measured a second time. A reported width of zero leaves the
            // bar's width unchanged, but the second measure still happens.
            int newTabWidth = this.contentPane.getContentWidth();
            if ((newTabWidth > 0) && (this.tabWidget.getLayoutParams().width != newTabWidth)) {
                this.tabWidget.getLayoutParams().width = newTabWidth;
                this.measureUpdater.run();
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
