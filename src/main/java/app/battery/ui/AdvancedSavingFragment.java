/*
 * Shows a checkable list of apps under a header icon and title that shrink or grow as the user
 * drags the list while its first row is visible. onTouch measures each drag against the icon's
 * natural size, which onCreateView measures, and passes scaled sizes to updateLayout. On release,
 * onTouch posts an animation runnable. Toggling a row changes extraTime through checkedStates and
 * timeByIndex. openSelectedAppDetails opens a system app details screen for each checked app with
 * request code 2, and when that result returns, onActivityResult adds extraTime to a stored total
 * and swaps the list for a completion view.
 */
package app.battery.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.battery.battery.BatteryPrefs;
import com.battery.util.AppUsageUtil;
import com.battery.util.SpacingDecoration;
import com.battery.view.CirCleView;
import com.teltenia.launcher.coom.R;

import app.base.text.util.StringBuilders;
import app.screen.mode.IconInfo;
import cooler.ui.AppCheckedCallback;
import cooler.ui.AppListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvancedSavingFragment extends Fragment implements View.OnTouchListener, View.OnClickListener, AppCheckedCallback {
    CoolerUpdateHandler progressTask;
    private TextView backHomeView;
    private FrameLayout advancedContent;
    private FrameLayout completeView;
    private LinearLayout completeIcon;
    CirCleView circleView;
    CoolingAnimationRunnable scanner;
    ImageView pcIcon;
    TextView titleView;
    AppListAdapter adapter;
    private LinearLayout scrollTopContent;
    TextView bottomText;
    private RecyclerView appList;

    private LinearLayoutManager layoutManager;
    /**
     * Holds the rows by list index. enabledApps and disabledApps are rebuilt from it by
     * openSelectedAppDetails.
     */
    List apps = new ArrayList();
    List enabledApps = new ArrayList();
    List disabledApps = new ArrayList();
    /**
     * Full-size top margin of the icon, which is also the title's bottom margin. It comes from
     * advanced_saving_padding, and drags scale it in proportion to the icon height.
     */
    int topPadding = 0;
    /**
     * Y of the last ACTION_DOWN. Every move measures its distance from this point.
     */
    private float touchStartY = 0f;
    /**
     * Furthest upward drag distance seen, which only grows while the finger keeps moving up. A
     * downward resize sets it to pcHeight minus the current size, so the next upward drag resumes
     * from there.
     */
    float dragOffset = 0f;
    /**
     * Downward counterpart of dragOffset. An upward resize sets it to the icon height that
     * remains.
     */
    float lastMoveOffset = 0f;
    /**
     * Natural icon size in pixels, measured in onCreateView. This is the 100% reference for all
     * drag scaling.
     */
    float pcHeight = 0.0f;
    float pcWidth = 0;
    /**
     * Title text size in pixels at full size, read from the paint before any resizing.
     */
    float textSize = 0;
    /**
     * Direction of the last move; ACTION_UP reads these flags to pick the animation to post.
     */
    private boolean draggingDown = false;
    private boolean draggingUp = false;
    private LinearLayout.LayoutParams pcLayoutParams;
    private LinearLayout.LayoutParams titleLayoutParams;
    /**
     * Starts as the stored battery_lifetime value, or 15 when none is stored. onItemToggled raises
     * or lowers it, and onActivityResult adds it to add_advanced_time.
     */
    int extraTime = 0;
    int batteryLevel = 0;
    /**
     * Maps a list index to the Integer amount that checking or unchecking that row adds to or
     * takes from extraTime.
     */
    Map timeByIndex = new HashMap();
    private float widthOffset = 0;
    private float heightOffset = 0;
    float targetWidth = 0;
    float targetHeight = 0;
    float targetTextSize = 0;
    int targetTopMargin = 0;
    /**
     * Converts the pixel text size to sp for TextView.setTextSize in updateLayout.
     */
    private float scaledDensity;
    int limit = 10;
    int animState = 0;
    float stepSize = 10;
    float shrinkFactor = 0f;
    Activity activity;
    /**
     * Set before launching the settings screens. The first request-code-2 result clears it, so the
     * completion view is shown once even when several screens were started.
     */
    boolean waitingForSettings = false;
    /**
     * Maps a list index to a Boolean checked state. onItemToggled only updates indices already
     * present, and an index with no entry counts as neither checked nor unchecked.
     */
    Map checkedStates = new HashMap();
    TextView extendedTimeView;
    int selectedCount = 0;

    // Opens the system app details screen for every checked app
    static void openSelectedAppDetails(AdvancedSavingFragment fragment) {
        // Both lists are cleared first so that repeated calls do not accumulate rows from earlier
        // selections.
        fragment.enabledApps.clear();
        fragment.disabledApps.clear();
        int index = 0;
        for (int i = 0; i < fragment.apps.size(); i++) {
            // An index missing from checkedStates falls in neither list.
            if (fragment.checkedStates.containsKey(i) && (Boolean) fragment.checkedStates.get(i)) {
                fragment.enabledApps.add(fragment.apps.get(i));
            }
        }
        for (int i = 0; i < fragment.apps.size(); i++) {
            if (fragment.checkedStates.containsKey(i) && !(Boolean) fragment.checkedStates.get(i)) {
                fragment.disabledApps.add(fragment.apps.get(i));
            }
        }
        // With nothing checked, only a toast is shown; no screen is launched and
        // waitingForSettings keeps its value.
        if (fragment.enabledApps.size() <= 0) {
            Toast.makeText(fragment.activity, fragment.getResources().getString(R.string.choose_non), Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Must be set before launching, or the request-code-2 result will not show the
                // completion view.
                fragment.waitingForSettings = true;
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // One Intent is reused and its data replaced on each pass, with IconInfo.subtitle
                // as the package name. For example, three checked apps start three details
                // screens, each with request code 2.
                for (; index < fragment.enabledApps.size(); index++) {
                    intent.setData(Uri.fromParts("package", ((IconInfo) fragment.enabledApps.get(index)).subtitle, null));
                    fragment.startActivityForResult(intent, 2, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 shows a bottom-anchored dialog from not_enabled_assist_dialog and returns
        // before the request-code-2 handling.
        if (requestCode == 1) {
        	Dialog dialog = new Dialog(activity, R.style.mydialog);
            View inflate = View.inflate(activity, R.layout.not_enabled_assist_dialog, null);
            dialog.setContentView(inflate);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            Window dialogWindow = dialog.getWindow();
            android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // -1 is MATCH_PARENT, so the dialog spans the window width.
            lp.width = -1; // 宽度
            final Resources resources = activity.getResources();
            lp.height = resources.getDimensionPixelOffset(R.dimen.assist_feature_dialog_height); // 高度
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
            dialog.show();
            final FrameLayout enableNowButton = (FrameLayout) inflate.findViewById(R.id.enable_now);
            RelativeLayout cancel =  (RelativeLayout) inflate.findViewById(R.id.cancel);
            enableNowButton.setOnClickListener(new AccessibilitySettingsClickListener(this, dialog));
            cancel.setOnClickListener(new SecondaryDialogDismissListener(this, dialog));
            return;
        }
        if (requestCode == 2) {
            // Several launched screens each report request code 2, but only the first report after
            // a launch passes this check.
            if (waitingForSettings) {
                waitingForSettings = false;
                advancedContent.setVisibility(View.GONE);
                completeView.setVisibility(View.VISIBLE);
                // Accumulates into the stored total; for example, stored 30 plus extraTime 15
                // writes 45. saveCurrentTime runs only when that sum is non-zero.
                int currentTime = BatteryPrefs.getInt(activity, "add_advanced_time", 0);
                currentTime += extraTime;
                if (currentTime != 0) {
                    AppUsageUtil.saveCurrentTime(activity, "advanced_time");
                }
                BatteryPrefs.putInt(activity, "add_advanced_time", currentTime);
                // Both views start transparent. This animator fades in only completeIcon, over 800
                // ms.
                completeIcon.setAlpha(0);
                circleView.setAlpha(0);
                ObjectAnimator obj = ObjectAnimator.ofFloat(completeIcon, ViewAnimator.ALPHA, completeIcon.getAlpha(), 1f);
                obj.setDuration(800);
                obj.start();
                obj.addListener(new CoolAnimatorListener(this));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // extended_time shows the same kind of bottom dialog as request code 1, but it is built
        // from enable_assist_dialog and uses different button listeners.
        if (v.getId() == R.id.extended_time) {
        	Dialog dialog = new Dialog(activity, R.style.mydialog);
            View inflate = View.inflate(activity, R.layout.enable_assist_dialog, null);
            dialog.setContentView(inflate);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            Window dialogWindow = dialog.getWindow();
            android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = -1; // 宽度
            lp.height = activity.getResources().getDimensionPixelOffset(
            		R.dimen.assist_feature_dialog_height); // 高度
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
            dialog.show();
            final FrameLayout enableNowButton = (FrameLayout) inflate.findViewById(R.id.enable_now);
            RelativeLayout cancel =  (RelativeLayout) inflate.findViewById(R.id.cancel);
            enableNowButton.setOnClickListener(new CoolDialogClickListener(this, dialog));
            cancel.setOnClickListener(new DialogDismissListener2(this, dialog));
        } else if (v.getId() == R.id.back_home) {
            activity.onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container1, Bundle b) {
        // Cached for the dialogs, toasts and preference reads used throughout the fragment.
        activity = (AppCompatActivity) getActivity();

        View layout = inflater.inflate(R.layout.advanced_saving_layout, container1, false);
        advancedContent = (FrameLayout) layout.findViewById(R.id.advanced_content);
        completeView = (FrameLayout) layout.findViewById(R.id.complete);
        backHomeView = (TextView) layout.findViewById(R.id.back_home);
        backHomeView.setOnClickListener(this);
        completeIcon = (LinearLayout) layout.findViewById(R.id.complete_icon);
        circleView = (CirCleView) layout.findViewById(R.id.circle);
        scrollTopContent = (LinearLayout) layout.findViewById(R.id.ll_scale_top_content);
        titleView = (TextView) layout.findViewById(R.id.tv_top_titile);
        bottomText = (TextView) layout.findViewById(R.id.tv_bottom);
        // The bottom text starts as "0" followed by the advanced_app_size string.
        bottomText.setText(StringBuilders.of("0").append(activity.getResources().getString(R.string.advanced_app_size)).toString());
        textSize = titleView.getPaint().getTextSize();
        pcIcon = (ImageView) layout.findViewById(R.id.iv_top_pc);
        appList = (RecyclerView) layout.findViewById(R.id.background_app);
        layoutManager = new LinearLayoutManager(activity);
        appList.setLayoutManager(layoutManager);
        appList.addItemDecoration(new SpacingDecoration(0x1AFFFFFF));
        // The list's touches drive the header resizing in onTouch.
        appList.setOnTouchListener(this);
        appList.setItemAnimator(new DefaultItemAnimator());
        adapter = new AppListAdapter(activity);
        adapter.setListener(this);
        appList.setAdapter(adapter);
        extendedTimeView = (TextView) layout.findViewById(R.id.extended_time);
        extendedTimeView.setOnClickListener(this);
        // Stored as a long and narrowed to int; the default is 15.
        extraTime = (int) BatteryPrefs.getLong(activity, "battery_lifetime", 15L);
        batteryLevel = BatteryPrefs.getInt(activity, "battery_level", 0);
        // These params are mutated in place by updateLayout on every resize.
        pcLayoutParams = (LinearLayout.LayoutParams) pcIcon.getLayoutParams();
        titleLayoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        progressTask = new CoolerUpdateHandler(this);
        scanner = new CoolingAnimationRunnable(this);
        // UNSPECIFIED specs yield the icon's natural size before layout, and that size becomes
        // pcWidth and pcHeight.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        pcIcon.measure(w, h);
        pcHeight = pcIcon.getMeasuredHeight();
        pcWidth = pcIcon.getMeasuredWidth();
        scrollTopContent.measure(w, h);
        scrollTopContent.getMeasuredHeight();
        // Check states start empty each time the view is created.
        checkedStates.clear();
        topPadding = (int) getResources().getDimension(R.dimen.advanced_saving_padding);
        return layout;
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the return from the settings screens, and starts a new
        // loader thread each time.
        new Thread(new AppLoaderTask(this)).start();
        super.onResume();
    }

    /**
     * Applies one scaled state to the header. The icon's top margin and the title's bottom margin
     * share one value. Text size is divided by scaledDensity because setTextSize takes sp; for
     * example, 48 px at density 3 gives 16 sp.
     */
    final void updateLayout(float icWidth, float icHeight, float textSize,
            int topPadding) {
        pcLayoutParams.width = (int) icWidth;
        pcLayoutParams.height = (int) icHeight;
        pcLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        pcLayoutParams.topMargin = topPadding;
        pcIcon.setLayoutParams(pcLayoutParams);
        titleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleLayoutParams.bottomMargin = topPadding;
        titleView.setLayoutParams(titleLayoutParams);
        titleView.setTextSize(textSize / (scaledDensity));
    }

    public void onItemToggled(View view, int index, boolean value) {
        if (checkedStates.containsKey(index)) {
            checkedStates.put(index, value);
        }
        // For example, with extraTime 15 and index 2 mapped to 5, checking gives 20 and unchecking
        // returns it to 15. An index without an entry leaves extraTime unchanged.
        if (timeByIndex.containsKey(index)) {
            if (value)
                extraTime += (int) timeByIndex.get(index);
            else
                extraTime -= (int) timeByIndex.get(index);
        }

        // The label is the add_time string, the number, then the time string.
        extendedTimeView.setText(activity.getResources().getString(R.string.add_time) + extraTime
                + activity.getResources().getString(R.string.time));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Resizing applies only while the first visible item is 0. Otherwise the event goes to the list.
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    touchStartY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE: {

                    // A finger above its start point shrinks the header; anything else takes the
                    // grow branch.
                    if (event.getY() < touchStartY) {
                        draggingDown = false;
                        draggingUp = true;
                        float moveOffset = touchStartY - event.getY();
                        // The first upward move seeds dragOffset with its own distance.
                        if (dragOffset == 0)
                            dragOffset = moveOffset;

                        // Resizes only while the distance keeps growing; moving back toward the
                        // start falls to the else branch.
                        if (moveOffset > 0 && dragOffset <= moveOffset) {
                            dragOffset = moveOffset;
                            float offsetWidth = pcWidth - moveOffset;

                            // Multiplying by pcWidth and dividing by pcWidth leaves the value as
                            // is, so the width is pcWidth minus the distance. Example: pcWidth and
                            // pcHeight 200, textSize 48, topPadding 40, distance 50 give width and
                            // height 150, margin 30 and text 36.
                            if (offsetWidth > 0 && offsetWidth < pcWidth) {
                                widthOffset = (int) offsetWidth;

                                targetWidth = (widthOffset * pcWidth)
                                        / pcWidth;
                            }

                            float offsetHeight = pcHeight - moveOffset;
                            if (offsetHeight > 0 && offsetHeight < pcHeight) {
                                heightOffset = (int) offsetHeight;
                                targetHeight = heightOffset * pcHeight
                                        / pcHeight;
                                targetTopMargin = (int) (topPadding * heightOffset / pcHeight);
                                targetTextSize = textSize * heightOffset / pcHeight;
                                updateLayout(targetWidth, targetHeight,
                                        targetTextSize, targetTopMargin);

                            }

                            // Once the drag reaches the icon's full size, the header collapses to
                            // zero. Returning false then lets the list handle the event itself.
                            if (pcWidth - moveOffset < 0
                                    || pcWidth - moveOffset >= pcWidth
                                    || pcHeight - moveOffset <= 0
                                    || pcHeight - moveOffset >= pcHeight) {
                                targetWidth = 0;
                                targetHeight = 0;
                                targetTopMargin = 0;
                                targetTextSize = 0;
                                updateLayout(targetWidth, targetHeight,
                                        targetTextSize, targetTopMargin);
                                return false;
                            }

                            // Records the height that remains (for example, 200 − 50 = 150), so a
                            // following downward drag grows from the current size.
                            lastMoveOffset = pcHeight - dragOffset;
                            break;

                        } else {
                            // After a full-height collapse, further moves go to the list.
                            if (dragOffset >= pcHeight)
                                return false;
                        }
                    } else {
                        draggingDown = true;
                        draggingUp = false;
                        float moveOffset = event.getY() - touchStartY;
                        // On the move that seeds it, lastMoveOffset equals moveOffset, so growing
                        // starts on a later, larger move.
                        if (lastMoveOffset == 0)
                            lastMoveOffset = moveOffset;

                        if (lastMoveOffset > 0 && lastMoveOffset < moveOffset) {
                            lastMoveOffset = moveOffset;
                            float offsetWidth = pcWidth - moveOffset;

                            // 移动距离小于宽度
                            if (offsetWidth > 0 && offsetWidth < pcWidth) {
                                // Size now equals the drag distance. Example: distance 120 on a
                                // 200 px icon gives 120 px, margin 40·120/200 = 24 and text
                                // 48·120/200 = 28.8.
                                targetWidth = (moveOffset * pcWidth)
                                        / pcWidth;
                            }

                            float offsetHeight = pcHeight - moveOffset;
                            if (offsetHeight > 0 && offsetHeight < pcHeight) {
                                targetHeight = moveOffset * pcHeight
                                        / pcHeight;
                                targetTopMargin =  (int) (topPadding * moveOffset / pcHeight);
                                targetTextSize = textSize * moveOffset
                                        / pcHeight;
                                updateLayout(targetWidth, targetHeight,
                                        targetTextSize, targetTopMargin);
                            }

                            // At or past full size, the header snaps to its natural size and the
                            // advanced_saving_padding margin, and the event is still consumed.
                            if (pcWidth - moveOffset < 0
                                    || pcWidth - moveOffset >= pcWidth
                                    || pcHeight - moveOffset <= 0
                                    || pcHeight - moveOffset >= pcHeight) {
                                targetWidth = pcWidth;
                                targetHeight = pcHeight;
                                targetTopMargin = (int) getResources().getDimension(R.dimen.advanced_saving_padding);
                                targetTextSize = textSize;
                                updateLayout(targetWidth, targetHeight,
                                        targetTextSize, targetTopMargin);
                            }
                            // For example, 200 − 120 = 80, so a later upward drag shrinks from the
                            // current size.
                            dragOffset = pcHeight - lastMoveOffset;
                            break;
                        }
                    }
                }
                    // Moves that resized break out to the final return true. Moves that did not
                    // resize end here, and they are consumed as well.
                    return true;
                case MotionEvent.ACTION_UP:
                    // A downward release sets animState to 1 and posts AnimationStepRunnable on
                    // the icon. An upward release sets shrinkFactor to 1 and posts
                    // ShrinkAnimationRunnable. Returning false passes the release on to the list.
                    if (draggingDown) {
                        if (targetTextSize > textSize)
                            return true;
                        animState = 1;
                        pcIcon.post(new AnimationStepRunnable(this));
                        return false;
                    } else if (draggingUp) {
                        if (targetTextSize < 0) {
                            return true;
                        }
                        shrinkFactor = 1f;
                        pcIcon.post(new ShrinkAnimationRunnable(this));
                        return false;
                    }
                    // A release with no move in either direction is consumed without animating.
                    break;

            }
            return true;
        } else
            return false;
    }
}
