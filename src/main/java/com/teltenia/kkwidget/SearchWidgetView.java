/*
 * A launcher search bar whose look is chosen at construction from three saved preferences: a
 * background type, a tint colour and a logo index. Type 3 or 4 shows a date panel filled by
 * updateDate, and type 5 shows a logo, mic and box with no background. Any other type shows a
 * SearchLogoDrawable background with logo and mic buttons. For types 3 and 4, attaching posts
 * RefreshRunnable and registers a date and time receiver, and detaching undoes both. launchIntent
 * and startVoiceSearch start activities and report some failures with a toast rather than a crash.
 */
package com.teltenia.kkwidget;

import android.app.ActivityOptions;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.teltenia.ripple.layout.RippleView;
import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.TouchFrameLayout;
import com.teltenia.launcher.DensityUtils;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.SearchLogoDrawable;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.util.Calendar;

public class SearchWidgetView extends TouchFrameLayout {
    /**
     * The same listener instance is set on all three ripple views.
     */
    private View.OnLongClickListener longClickListener = new IgnoreLongClickListener(this);

    private RippleView buttonContainer;
    private View voiceContainer;

    Context context;
    private static final String TAG = "SearchWidgetView";
    /**
     * Read once from LauncherPrefs in the constructor, so a later preference change does not
     * rebuild this view's layout. onAttachedToWindow, however, reads the background type afresh.
     */
    private int layoutType;
    private int tintColor;
    private int logoIndex;
    /**
     * Parallel resource-id arrays loaded from typed-array resources, so one logoIndex picks both a
     * search logo and its matching mic icon.
     */
    private int[] logoResIds;
    private int[] micResIds;
    ImageView logoImage;
    ImageView voiceImage;
    ImageView boxImage;
    Handler handler;
    RefreshRunnable updateRunnable;
    public TextView dayText;
    public TextView yearText;

    public SearchWidgetView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_bar_layout_widget, this);
        RippleView ripple1 = (RippleView)findViewById(R.id.search_widget_date);
        ripple1.setOnLongClickListener(longClickListener);
        ripple1.setOnRippleCompleteListener(new DateRippleListener(this,context));

        RippleView ripple2 = (RippleView)findViewById(R.id.search_widget_short);
        ripple2.setOnLongClickListener(longClickListener);
        ripple2.setOnRippleCompleteListener(new RippleCleanListener(this,context));

        buttonContainer = (RippleView) findViewById(R.id.search_widget_button_container);
        buttonContainer.setOnLongClickListener(longClickListener);
        buttonContainer.setOnRippleCompleteListener(new RippleCleanListener2(this,context));

        voiceContainer = findViewById(R.id.voice_widget_button_container);
        voiceContainer.setOnClickListener(new HapticRefreshClickListener(this));
        handler = new Handler();
        updateRunnable = new RefreshRunnable(this);
        View searchWidget = this.findViewById(R.id.search_widget);
        View searchWidgetGContent = this.findViewById(R.id.search_widget_g_content);
        View searchWidgetNoBgContent = this.findViewById(R.id.search_widget_no_bg_content);
        dayText = this.findViewById(R.id.day);
        yearText = this.findViewById(R.id.year);
        View searchWidgetGPic = this.findViewById(R.id.search_widget_g);
        ImageView logo = (ImageView)
                buttonContainer.findViewById(R.id.search_widget_button);
        ImageView voiceLogo = (ImageView) voiceContainer.findViewById(R.id.voice_widget_button);

        this.logoImage = this.findViewById(R.id.search_no_bg_logo);
        this.voiceImage = this.findViewById(R.id.search_no_bg_voice);
        this.boxImage = this.findViewById(R.id.search_no_bg_box);
        this.layoutType = LauncherPrefs.getSearchBarBackground(getContext());
        this.tintColor = LauncherPrefs.getSearchBarColor(getContext());
        this.logoIndex = LauncherPrefs.getSearchBarLogo(getContext());

        this.logoResIds = loadResourceIds(R.array.pref_search_logo);
        this.micResIds = loadResourceIds(R.array.pref_mic_logo);

        // All three content variants start hidden, and exactly one is made visible below, chosen
        // by layoutType.
        searchWidgetGContent.setVisibility(View.GONE);
        searchWidgetNoBgContent.setVisibility(View.GONE);
        searchWidget.setVisibility(View.GONE);


        // Built for every layout type, but only the date-panel and default branches use it as a
        // background.
        SearchLogoDrawable drawable = new SearchLogoDrawable(getContext(), this.layoutType, this.tintColor, this.logoIndex);

        // Types 3 and 4 take the date-panel branch at the bottom, type 5 takes the no-background
        // branch, and every other value gets the default bar.
        if (this.layoutType != 3 && this.layoutType != 4) {
            if (this.layoutType == 5) {
                // Only set the images when both logo arrays have an entry for this index
                if (this.logoIndex < this.logoResIds.length && this.logoIndex < this.micResIds.length) {
                    Drawable logoDrawable = ContextCompat.getDrawable(this.context, this.logoResIds[this.logoIndex]);
                    Drawable micDrawable = ContextCompat.getDrawable(this.context, this.micResIds[this.logoIndex]);
                    // Indices 0, 2 and 4 keep the drawables' own colours on a colour box. Any
                    // other index, for example 1, tints the logo, mic and plain box with the saved
                    // colour.
                    boolean isColour = (this.logoIndex == 0 || this.logoIndex == 2 || this.logoIndex == 4);
                    Drawable drawableBox = null;
                    if (isColour) {
                        drawableBox = ContextCompat.getDrawable(this.context, R.drawable.search_no_bg_color_box);
                        this.logoImage.setBackgroundDrawable(logoDrawable);
                        this.voiceImage.setBackgroundDrawable(micDrawable);
                        this.boxImage.setBackgroundDrawable(drawableBox);
                    } else {
                        drawableBox = ContextCompat.getDrawable(this.context, R.drawable.search_no_bg_box);
                        this.logoImage.setBackgroundDrawable(this.tintDrawable(logoDrawable, this.tintColor));
                        this.voiceImage.setBackgroundDrawable(this.tintDrawable(micDrawable, this.tintColor));
                        this.boxImage.setBackgroundDrawable(this.tintDrawable(drawableBox, this.tintColor));
                    }
                }

                searchWidgetNoBgContent.setVisibility(View.VISIBLE);
            } else {
                searchWidget.setVisibility(View.VISIBLE);
                searchWidget.setBackgroundDrawable(drawable);
                if (logo != null) {
                    // Logo index 6 uses a small search logo instead of its array entry.
                    logo.setImageResource(this.logoIndex == 6
                            ? R.drawable.search_logo_small
                            : this.logoResIds[this.logoIndex]);
                }
                if (voiceLogo != null) {
                    voiceLogo.setImageResource(this.micResIds[this.logoIndex]);
                }
            }
        } else {
            // 拿出RelativeLayout.LayoutParams来修改宽度
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)searchWidgetGPic.getLayoutParams();
            // Logo indices 2 to 5 widen the date panel's picture to 100 dp, and other indices keep
            // the width from the layout.
            if(this.logoIndex >= 2 && this.logoIndex <= 5){
                params.width = DensityUtils.dpToPx(100.0F, getResources().getDisplayMetrics());
            }
            // Fills the day and year lines at once, so they are not empty before the first posted
            // refresh.
            this.updateDate();
            searchWidgetGPic.setBackgroundDrawable(drawable);
            searchWidgetGContent.setVisibility(View.VISIBLE);
        }

        // These null checks cover layouts without the no-background views. Where the views exist,
        // the listeners are attached whatever the layout type, even while their container is
        // hidden.
        if (this.boxImage != null) {
            this.boxImage.setOnClickListener(new OpenAppsClickListener(this));
        }

        if (this.logoImage != null) {
            this.logoImage.setOnClickListener(new CleanClickListener(this));
        }

        if (this.voiceImage != null) {
            this.voiceImage.setOnClickListener(new RefreshClickListener(this));
        }

    }

    /**
     * Sends a WEB_SEARCH voice intent, aimed at the global search activity's package when
     * SearchManager reports one. If that launch throws ActivityNotFoundException, it retries with
     * no package so any app handling the action can answer. A toast is shown only when the retry
     * also throws or returns false. Toast duration 0 is LENGTH_SHORT.
     */
    public void startVoiceSearch() {
        try {
            SearchManager searchManager = (SearchManager)this.context.getSystemService(Context.SEARCH_SERVICE);
            ComponentName activityName = searchManager.getGlobalSearchActivity();
            Intent intent = new Intent("android.speech.action.WEB_SEARCH");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (activityName != null) {
                intent.setPackage(activityName.getPackageName());
            }

            this.launchIntent((View)null, intent, "onClickVoiceButton");
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent("android.speech.action.WEB_SEARCH");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            boolean launched = false;

            try {
                launched = this.launchIntent((View)null, intent, "onClickVoiceButton");
            } catch (ActivityNotFoundException ignored) {
            }

            if (!launched) {
                Toast.makeText(this.context, R.string.activity_not_found, 0).show();
            }
        }

    }
    protected void onAttachedToWindow() {
        // Checks the stored preference rather than the cached layoutType, so only a view whose
        // saved background type is 3 or 4 now subscribes to date changes.
        if (LauncherPrefs.getSearchBarBackground(this.getContext()) == 4 || LauncherPrefs.getSearchBarBackground(this.getContext()) == 3) {
            if (this.handler != null && this.updateRunnable != null) {
                this.handler.post(this.updateRunnable);
            }

            IntentFilter filter = new IntentFilter();
            // DATE_CHANGED fires when the date rolls over, and TIME_SET and timezone changes also
            // alter the shown date. The registered flag prevents a second registration on repeated
            // attaches.
            filter.addAction("android.intent.action.DATE_CHANGED");
            filter.addAction("android.intent.action.TIME_SET");
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            if (!registered) {
                this.getContext().registerReceiver(this.timeReceiver, filter, (String)null, this.getHandler());
                registered = true;
            }
        }

        super.onAttachedToWindow();
    }
    protected void onDetachedFromWindow() {
        // Unregisters only when the flag says the receiver is on, since unregistering an unknown
        // receiver throws. This also covers views whose type never registered.
        if (registered) {
            this.getContext().unregisterReceiver(this.timeReceiver);
            this.registered = false;
        }

        if (this.handler != null && this.updateRunnable != null) {
            this.handler.removeCallbacks(this.updateRunnable);
        }

        super.onDetachedFromWindow();
    }
    /**
     * DrawableCompat.wrap may return a different object, so callers must use the returned drawable
     * rather than their argument.
     */
    private Drawable tintDrawable(Drawable drawable, int color) {
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }


    /**
     * Does nothing unless the given context is the Launcher activity. Otherwise it opens search
     * with no initial query, no preselection, no app data and the global-search flag set.
     */
    void startGlobalSearch(Context context) {
        if (context instanceof Launcher) {
            Launcher mLauncher = (Launcher)context;
            mLauncher.startSearch((String)null, false, (Bundle)null, true);
        }
    }

    /**
     * Collects every entry's resource id, and an entry that is not a resource reference becomes 0.
     * An empty array resource gives an empty result, which the bounds check in the type 5 branch
     * tolerates.
     */
    private int[] loadResourceIds(int arrayResId) {
        TypedArray typedArray = this.getResources().obtainTypedArray(arrayResId);
        int count = typedArray.length();
        int[] resourceIds = new int[count];

        for(int i = 0; i < count; ++i) {
            resourceIds[i] = typedArray.getResourceId(i, 0);
        }

        return resourceIds;
    }

    private final BroadcastReceiver timeReceiver = new CleanCompleteReceiver(this);
    private boolean registered;

    /**
     * Calendar fields 1, 2, 5 and 7 are YEAR, MONTH, DAY_OF_MONTH and DAY_OF_WEEK. MONTH counts
     * from 0, hence the +1. DAY_OF_WEEK runs from 1 for Sunday, so the week arrays must list
     * Sunday first.
     */
    final void updateDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(1);
        int month = calendar.get(2) + 1;
        int day = calendar.get(5);
        int week = calendar.get(7);
        // Type 3 fills the month_and_day and week_and_year formats. For a Monday in March, month
        // is 3 and week is 2, so months[2] and weeks[1] are used.
        if (this.layoutType == 3) {
            String[] weeks = this.getResources().getStringArray(R.array.weeks);
            String[] months = this.getResources().getStringArray(R.array.months);
            String date = this.getResources().getString(R.string.month_and_day);
            date = String.format(date, months[month - 1], day);
            dayText.setText(date);
            String wm = this.getResources().getString(R.string.week_and_year);
            wm = String.format(wm, weeks[week - 1], year);
            yearText.setText(wm);
        } else if (this.layoutType == 4) {
            String[] weeks = this.getResources().getStringArray(R.array.first_weeks);
            String[] months = this.getResources().getStringArray(R.array.short_months);
            String d = this.getResources().getString(R.string.week_and_day);
            d = String.format(d, weeks[week - 1], day);
            dayText.setText(d);
            String m = this.getResources().getString(R.string.year_and_month);
            m = String.format(m, year, months[month - 1]);
            yearText.setText(m);
        } else {
            // Any other layout type clears both lines.
            dayText.setText(null);
            yearText.setText(null);
        }

    }
    /**
     * Adds NEW_TASK so startActivity works even when the context is not an activity. With a view,
     * and unless the intent carries the ignore-launch-animation extra, the activity scales up from
     * the view's bounds; a null view starts it plainly. Returns true once startActivity returns,
     * and false after a SecurityException (which also toasts and logs) or a NullPointerException.
     * ActivityNotFoundException is not caught and reaches the caller.
     */
    boolean launchIntent(View v, Intent intent, Object tag) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            boolean useAnimation = v != null && !intent.hasExtra("com.teltenia.launcher.intent.extra.shortcut.INGORE_LAUNCH_ANIMATION");
            if (useAnimation) {
                ActivityOptions options = ActivityOptions.makeScaleUpAnimation(v, 0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
                this.context.startActivity(intent, options.toBundle());
            } else {
                this.context.startActivity(intent);
            }

            return true;
        } catch (SecurityException e) {
            Toast.makeText(this.context, R.string.activity_not_found, 0).show();
            Log.e(TAG, "Launcher does not have the permission to launch " + intent + ". Make sure to create a MAIN intent-filter for the corresponding activity or use the exported attribute for this activity. tag=" + tag + " intent=" + intent, e);
            return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }
}
