/*
 * Lets the user pick a search bar background style, bar color and logo style, with a live preview
 * drawn over a strip of the current wallpaper. onCreate reads the three saved values, checks the
 * matching radio buttons and builds the preview. Radio changes go through onCheckedChanged, which
 * updates bgStyle or logoStyle, switches which of the three preview containers is visible, and
 * calls applyLogo and refreshPreview. Tapping the color swatch opens a ColorPickerPreference
 * dialog whose changes go to SearchStyleChangeListener. bgStyle, logoStyle and barColor are the
 * state every preview method reads, and onPause writes all three back to LauncherPrefs.
 */
package com.teltenia.launcher.setting;

import android.app.ActionBar;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.android.colorpicker.ColorPickerPreference;
import com.teltenia.launcher.FeatureFlags;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.util.Calendar;

/**
 * The activity itself listens to both radio groups and to the color swatch, so onCheckedChanged
 * and onClick switch on view ids.
 */
public class SearchStyleActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private Context context;
    ImageView bgColor;
    private RelativeLayout previewSearch;
    private ImageView previewBg;
    private ImageView searchIcon;
    private ImageView searchVoice;
    private FrameLayout previewSearchG;
    private ImageView previewGLogo;
    private FrameLayout previewGColor;
    private TextView dayText;
    private TextView yearText;
    private RelativeLayout noBgLayout;
    private ImageView noBgLogo;
    private ImageView noBgVoice;
    private ImageView noBgBox;
    private RadioGroup bgGroup;
    private RadioGroup logoGroup;
    private FrameLayout.LayoutParams previewLayoutParams;
    /**
     * Holds the current bar color, which tints the previews and is saved in onPause.
     */
    int barColor;
    /**
     * bgStyle ranges from 0 to 5 and logoStyle from 0 to 6, as mapped in onCheckedChanged;
     * logoStyle also indexes logoIds and micIds.
     */
    private int bgStyle, logoStyle;
    /**
     * Two separate instances because each becomes the background of a different view: Left for the
     * plain bar preview, Right for the G box.
     */
    private SearchLogoDrawable styleDrawableLeft;
    private SearchLogoDrawable styleDrawableRight;

    // search logo drawables, indexed by logo style
    private int[] logoIds;
    // mic drawables, indexed by logo style
    private int[] micIds;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
        case R.id.search_bg_group:
            switch (checkedId) {
            case R.id.search_rectangle_bg:
                bgStyle = 0;
                break;
            case R.id.search_round_bg:
                bgStyle = 1;
                break;
            case R.id.search_rectangular_box_bg:
                bgStyle = 2;
                break;
            case R.id.search_rectangle_g_bg:
                bgStyle = 3;
                break;
            case R.id.search_round_g_bg:
                bgStyle = 4;
                break;
            case R.id.search_no_bg:
                bgStyle = 5;
                break;
            }

            // After this block exactly one of the three preview containers is visible, chosen by
            // the new bgStyle.
            if (bgStyle == 3 || bgStyle == 4) {      //rectangle_g_background  round_g_background
                noBgLayout.setVisibility(View.GONE);
                previewSearch.setVisibility(View.GONE);
                previewSearchG.setVisibility(View.VISIBLE);
            } else if (bgStyle == 5){                // no background
                previewSearch.setVisibility(View.GONE);
                previewSearchG.setVisibility(View.GONE);
                noBgLayout.setVisibility(View.VISIBLE);
            } else {                                 //other's Background
                previewSearch.setVisibility(View.VISIBLE);
                previewSearchG.setVisibility(View.GONE);
                noBgLayout.setVisibility(View.GONE);
            }

            // The logo is reapplied because its size and drawable depend on bgStyle. applyLogo
            // runs first so the G box already has its new size when refreshPreview sets the
            // background.
            applyLogo(logoStyle);
            refreshPreview();
            break;

        case R.id.search_logo_group:
            // The numbers do not follow the radio order: colored variants get the even values 0, 2
            // and 4, plain ones get 1, 3 and 5, and 6 is the search logo. Later methods test for
            // 0, 2 and 4 to skip tinting.
            switch (checkedId) {
            case R.id.search_g_logo:
                logoStyle = 1;
                break;
            case R.id.search_color_g_logo:
                logoStyle = 0;
                break;
            case R.id.search_italic_google_logo:
                logoStyle = 5;
                break;
            case R.id.search_color_italic_google_logo:
                logoStyle = 4;
                break;
            case R.id.search_google_logo:
                logoStyle = 3;
                break;
            case R.id.search_color_google_logo:
                logoStyle = 2;
                break;
            case R.id.search_logo:
                logoStyle = 6;
                break;
            }

            // Only the logo changes here; with no background, applyLogo already redraws through
            // updateNoBgIcons.
            applyLogo(logoStyle);
            break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_bg_color_content) {
            // The picker starts from the color stored in preferences, has no alpha slider, and
            // reports the chosen color to SearchStyleChangeListener.
            ColorPickerPreference cp = new ColorPickerPreference(SearchStyleActivity.this);
            cp.setKey("pref_search_bar_color");
            cp.setAlphaSliderEnabled(false);
            cp.setHexValueEnabled(true);
            cp.onColorChanged(LauncherPrefs.getSearchBarColor(this));
            cp.showDialog();
            cp.setOnPreferenceChangeListener(new SearchStyleChangeListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_bar_style);
        context = this;

        // 设置actionbar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.pref_searchbar_style));
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        //search bar
        previewSearch = (RelativeLayout) findViewById(R.id.preview_search);
        // background
        previewBg = (ImageView) findViewById(R.id.preview_bg);
        // The preview is a top-left crop of the wallpaper bitmap, min(screen width, wallpaper
        // width) wide and min(120 dp, wallpaper height) tall. For example, a 1080 px wide screen
        // at density 3 with a 2160 x 1920 wallpaper gives a 1080 x 360 crop.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        Drawable wallpaperDrawable = null;
        Bitmap bitmap = null;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(displayMetrics);
        // An exception from getDrawable leaves wallpaperDrawable null, so the preview falls back
        // to the plain color below.
        try {
            wallpaperDrawable = wallpaperManager.getDrawable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wallpaperDrawable != null) {
            int decodeWidth;
            Bitmap mWallpaper = ((BitmapDrawable) wallpaperDrawable).getBitmap();
            if (mWallpaper != null) {
                if (displayMetrics.widthPixels <= mWallpaper.getWidth()) {
                    decodeWidth = displayMetrics.widthPixels;
                } else {
                    decodeWidth = mWallpaper.getWidth();
                }
                int decodeHeight = FeatureFlags.dpToPixels(120f, displayMetrics);
                if (!mWallpaper.isRecycled())
                    bitmap = Bitmap.createBitmap(mWallpaper, 0, 0, decodeWidth,
                            decodeHeight > mWallpaper.getHeight() ? mWallpaper.getHeight()
                                    : decodeHeight);
            }
        }
        // When no cropped bitmap was made, because the wallpaper was missing or recycled, the
        // preview shows colorPrimary instead.
        if (bitmap != null) {
            previewBg.setImageBitmap(bitmap);
        } else {
            previewBg.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.colorPrimary)));
        }
        // icon & micro icon
        searchIcon = (ImageView) findViewById(R.id.search_icon);
        searchVoice = (ImageView) findViewById(R.id.search_voice);

        // 大G搜索框
        previewSearchG = (FrameLayout) findViewById(R.id.preview_search_g);
        // 大G的颜色
        previewGLogo = (ImageView) findViewById(R.id.preview_g_logo);
        previewGColor = (FrameLayout) findViewById(R.id.preview_g_color);
        // 日期
        dayText = (TextView) findViewById(R.id.preview_day);
        // 年份
        yearText = (TextView) findViewById(R.id.preview_year);

        noBgLayout = (RelativeLayout) findViewById(R.id.preview_no_bg);
        noBgLogo = (ImageView) findViewById(R.id.preview_no_bg_logo);
        noBgVoice = (ImageView) findViewById(R.id.preview_no_bg_voice);
        noBgBox = (ImageView) findViewById(R.id.preview_no_bg_box);

        // 背景选择
        bgGroup = (RadioGroup) findViewById(R.id.search_bg_group);
        bgGroup.setOnCheckedChangeListener(this);
        FrameLayout bgColorContent = (FrameLayout) findViewById(R.id.search_bg_color_content);
        bgColorContent.setOnClickListener(this);
        bgColor = (ImageView) findViewById(R.id.search_bg_color);

        // logo图标选择
        logoGroup = (RadioGroup) findViewById(R.id.search_logo_group);
        logoGroup.setOnCheckedChangeListener(this);

        // Kept as a field and edited in place by applyLogo to resize the G color box.
        previewLayoutParams = (FrameLayout.LayoutParams) previewGColor.getLayoutParams();
        // Array entries that are not resources come back as 0.
        logoIds = loadResourceIds(R.array.pref_search_logo);

        micIds = loadResourceIds(R.array.pref_mic_logo);

        // The saved choices are restored before any radio button is checked, so the handlers fired
        // by check see them.
        bgStyle = LauncherPrefs.getSearchBarBackground(this);
        barColor = LauncherPrefs.getSearchBarColor(this);
        logoStyle = LauncherPrefs.getSearchBarLogo(this);
        styleDrawableLeft = new SearchLogoDrawable(this, bgStyle, barColor, logoStyle);
        styleDrawableRight = new SearchLogoDrawable(this, bgStyle, barColor, logoStyle);

        // RadioGroup.check fires onCheckedChanged when the checked button changes, so these calls
        // already run applyLogo and refreshPreview. The logo group goes first so that logoStyle is
        // set when the background group's handler reapplies it.
        switch (logoStyle) {
        case 0:
            logoGroup.check(R.id.search_color_g_logo);
            break;
        case 1:
            logoGroup.check(R.id.search_g_logo);
            break;
        case 2:
            logoGroup.check(R.id.search_color_google_logo);
            break;
        case 3:
            logoGroup.check(R.id.search_google_logo);
            break;
        case 4:
            logoGroup.check(R.id.search_color_italic_google_logo);
            break;
        case 5:
            logoGroup.check(R.id.search_italic_google_logo);
            break;
        case 6:
            logoGroup.check(R.id.search_logo);
            break;
        default:
            logoGroup.check(0);
            break;
        }

        switch (bgStyle) {
        case 0:
            bgGroup.check(R.id.search_rectangle_bg);
            break;
        case 1:
            bgGroup.check(R.id.search_round_bg);
            break;
        case 2:
            bgGroup.check(R.id.search_rectangular_box_bg);
            break;
        case 3:
            bgGroup.check(R.id.search_rectangle_g_bg);
            break;
        case 4:
            bgGroup.check(R.id.search_round_g_bg);
            break;
        case 5:
            bgGroup.check(R.id.search_no_bg);
            break;
        default:
            bgGroup.check(0);
            break;
        }

        bgColor.setImageDrawable(new com.android.colorpicker.ui.ColorPreviewDrawable(getResources(), barColor));

        // Runs again explicitly, since check fires nothing when the button was already checked.
        applyLogo(logoStyle);

        //init preview
        refreshPreview();
        updateDateText();
    }

    private Drawable tintDrawable(Drawable resId, int colorInt) {
        Drawable drawable = resId;
        // DrawableCompat.wrap lets setTint work on older API levels. Callers must use the returned
        // drawable, which may be a different object from the argument.
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, colorInt);
        return drawable;
    }

    private void tintLogoIcons() {
        Drawable overlay;
        Drawable mic;

        // Colored logos 0, 2 and 4 are never tinted. Style 6 over a non-G background uses the
        // small search logo, and every other case uses the logo at logoStyle.
        if ((logoStyle == 0 || logoStyle == 2 || logoStyle == 4)){
            return;
        } else if (logoStyle == 6 && (bgStyle != 3 && bgStyle != 4)) {
            overlay = ContextCompat.getDrawable(context, R.drawable.search_logo_small);
            mic = ContextCompat.getDrawable(context, micIds[logoStyle]);
        } else {
            overlay = ContextCompat.getDrawable(context, logoIds[logoStyle]);
            mic = ContextCompat.getDrawable(context, micIds[logoStyle]);
        }

        overlay = tintDrawable(overlay, 0xFFBDBDBD);
        mic = tintDrawable(mic, 0xFFBDBDBD);
    }

    /**
     * Reads an array resource of drawable references into plain ints. The TypedArray is recycled
     * after the loop and must not be used after that.
     */
    private int[] loadResourceIds(final int resourceId) {
        TypedArray a = getResources().obtainTypedArray(resourceId);
        final int N = a.length();
        int[] ids = new int[N];
        for (int i = 0; i < N; i++) {
            ids[i] = a.getResourceId(i, 0);
        }
        a.recycle();
        return ids;
    }

    //刷新预览界面显示的日期
    private void updateDateText() {
        // Calendar.MONTH is zero-based, hence the +1 here and -1 when indexing. DAY_OF_WEEK runs
        // from 1 (Sunday) to 7, so a Tuesday gives 3 and weeks[2]; the week arrays need seven
        // Sunday-first entries and the month arrays twelve.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);                     // 获取年份
        int month = calendar.get(Calendar.MONTH) + 1;               // 获取月份
        int day = calendar.get(Calendar.DATE);                      // 获取日
        int week = calendar.get(Calendar.DAY_OF_WEEK);              // 获取星期
        String weeks[] = getResources().getStringArray(R.array.weeks);
        String months[] = getResources().getStringArray(R.array.months);
        String firstWeeks[] = getResources().getStringArray(R.array.first_weeks);
        String shortMonths[] = getResources().getStringArray(R.array.short_months);
        String dayStr;
        String timeStr;
        // Style 3, the rectangle G box, uses full month and week names; every other style uses
        // first_weeks and short_months with a different format.
        if (bgStyle == 3) {
            dayStr = String.format(
                    getResources().getString(R.string.month_and_day), months[month - 1], day);
            timeStr = String.format(
                    getResources().getString(R.string.week_and_year), weeks[week - 1], year);
        } else {
            dayStr = String.format(
                    getResources().getString(R.string.week_and_day), firstWeeks[week - 1], day);
            timeStr = String.format(
                    getResources().getString(R.string.year_and_month), year, shortMonths[month - 1]);
        }

        dayText.setText(dayStr);
        yearText.setText(timeStr);
    }

    /**
     * Colored logos 0, 2 and 4 are shown as drawn and paired with the colored box. For the others,
     * the logo, mic and plain box are all tinted with barColor.
     */
    private void updateNoBgIcons(int logoStyle) {
        Drawable overlay = ContextCompat.getDrawable(context, logoIds[logoStyle]);
        Drawable mic = ContextCompat.getDrawable(context, micIds[logoStyle]);
        Drawable boxDrawable;
        if (logoStyle == 0 || logoStyle == 2 || logoStyle == 4) {
            boxDrawable = ContextCompat.getDrawable(context, R.drawable.search_no_bg_color_box);

            noBgLogo.setBackgroundDrawable(overlay);
            noBgVoice.setBackgroundDrawable(mic);
        } else {
            boxDrawable = ContextCompat.getDrawable(context, R.drawable.search_no_bg_box);

            overlay = tintDrawable(overlay, barColor);
            mic = tintDrawable(mic, barColor);
            noBgLogo.setBackgroundDrawable(overlay);
            noBgVoice.setBackgroundDrawable(mic);

            boxDrawable = tintDrawable(boxDrawable, barColor);
        }

        noBgBox.setBackgroundDrawable(boxDrawable);
    }

    /**
     * Redraws only the container made visible for the current bgStyle. The G styles also refresh
     * the date text because its format differs between styles 3 and 4.
     */
    final void refreshPreview() {
        if (bgStyle == 3 || bgStyle == 4) {
            styleDrawableRight.setShapeAndColor(bgStyle, barColor);
            previewGColor.setBackgroundDrawable(styleDrawableRight);
            updateDateText();
        } else if (bgStyle == 5) {
            updateNoBgIcons(logoStyle);
        } else {
            styleDrawableLeft.setShapeAndColor(bgStyle, barColor);
            previewSearch.setBackgroundDrawable(styleDrawableLeft);
        }
    }

    private void applyLogo(int i) {
        // An index at or past logoIds.length is ignored and leaves logoStyle unchanged.
        if (i < logoIds.length) {
            logoStyle = i;

            if (bgStyle == 3) {                         // rectangle_g_background
                // Wordmark styles 2 to 5 get a box 100 dp wide and the others 80 dp; all are 50 dp
                // tall.
                if (logoStyle >= 2 && logoStyle <= 5) {     //google logo && google italic
                    previewLayoutParams.width = FeatureFlags.dpToPixels(100, getResources().getDisplayMetrics());
                } else {                                    //other logo
                    previewLayoutParams.width = FeatureFlags.dpToPixels(80, getResources().getDisplayMetrics());
                }

                previewLayoutParams.height = FeatureFlags.dpToPixels(50, getResources().getDisplayMetrics());
                previewGColor.setLayoutParams(previewLayoutParams);

                tintLogoIcons();
            } else if (bgStyle == 4) {                 // round_g_background
                previewLayoutParams.height = FeatureFlags.dpToPixels(50, getResources().getDisplayMetrics());
                previewLayoutParams.width = FeatureFlags.dpToPixels(80, getResources().getDisplayMetrics());
                previewGColor.setLayoutParams(previewLayoutParams);

                tintLogoIcons();
                // On the round G box, styles 2 to 5 use setScaledLogoIndex and return. Only the
                // other styles reach setLogoIndex below, as does every style on the rectangle G
                // box.
                if (logoStyle >= 2 && logoStyle <= 5) {         //google logo && google italic
                    styleDrawableRight.setScaledLogoIndex(logoStyle);
                    return;
                }
            } else if (bgStyle == 5) {                          // no background
                updateNoBgIcons(logoStyle);
                return;
            } else {                                //other's
                // Plain backgrounds 0 to 2 show the logo and mic in searchIcon and searchVoice,
                // with style 6 swapped for the small search logo.
                tintLogoIcons();
                if (logoStyle == 6) {
                    searchIcon.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.search_logo_small));
                } else {
                    searchIcon.setBackgroundDrawable(
                            ContextCompat.getDrawable(context, logoIds[i]));
                }
                searchVoice.setBackgroundDrawable(
                                        ContextCompat.getDrawable(context, micIds[i]));
                return;
            }
            styleDrawableRight.setLogoIndex(logoStyle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        // The action bar home button closes the screen, and onPause still saves the choices.
        if (menuId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Saving here stores the current choices whenever the screen leaves the foreground,
        // including after finish.
        LauncherPrefs.setSearchBarBackground(this, bgStyle);
        LauncherPrefs.setSearchBarColor(this, barColor);
        LauncherPrefs.setSearchBarLogo(this, logoStyle);
        super.onPause();
    }
}
