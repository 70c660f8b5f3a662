/*
 * Full-screen overlay that runs the launcher's interactive user guide. It keeps the guide's views,
 * animations and scheduled runnables in package-visible fields, which the step runnables in this
 * package read and overwrite as they post one another on this view's queue. StartRunnable
 * schedules the long-press chain and the drawer chain; the drawer chain runs through
 * SlideStartRunnable, SlideGuideRunnable, GuideStepRunnable and GuideResetRunnable. Each step
 * checks Launcher.isShowingGuide, and hideGuide clears that flag, removes the stored runnables,
 * cancels animations and returns the launcher to its workspace. The view fields stay null until
 * findViews and bindButtons fill them from the layout.
 */
package com.teltenia.blurfilter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.Workspace;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.slidingmenu.BaseActivity;

public class TeachingView
extends FrameLayout {
    /**
     * Set by showStep on the first step of a run and cleared by GuideResetRunnable or hideGuide.
     * It blocks StartRunnable and a second entrance animation.
     */
    boolean animatingIn;
    View buttonView;
    /**
     * Created by SlideStartRunnable on each drawer step and cancelled by hideGuide, as is
     * handAnimator.
     */
    ObjectAnimator gestureAnimator;
    ImageView gestureRightView;
    ImageView gestureTopView;
    private Runnable pendingRunnable;
    private Runnable delayedRunnable;
    ObjectAnimator handAnimator;
    ImageView handView;
    private ImageView helpButton;
    /**
     * Taken from the constructor's context, so this view must be created with a Launcher as its
     * context or the cast throws ClassCastException.
     */
    Launcher launcher;
    ImageView longClickBgView;
    ImageView longClickView;
    /**
     * Replaced by StartRunnable on each run; only the latest instance is stored here for hideGuide
     * to remove.
     */
    Runnable longClickHintRunnable;
    /**
     * Built once in the constructor and reused by every restart.
     */
    Runnable startRunnable;
    TextView playingText;
    public View settingView;
    TextView titleView;
    private Animation enterAnimation;
    private Animation fadeInAnimation;
    private ImageView exitButton;
    private ImageView replayButton;
    /**
     * guideStepRunnable, slideRunnable, slideGuideRunnable and drawerGuideRunnable are assigned by
     * the step runnables as a run progresses and are kept so hideGuide can remove them from the
     * queue.
     */
    Runnable guideStepRunnable;
    Animation longClickAnimation;
    Runnable slideRunnable;
    Runnable slideGuideRunnable;
    Runnable drawerGuideRunnable;
    /**
     * Filled by findViews and read by SlideStartRunnable to get the display metrics.
     */
    WindowManager windowManager;

    public TeachingView(Context context) {
        this(context, null, 0);
    }

    public TeachingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The start runnable is created here rather than per run, so restart and hideGuide both work
     * with the same instance.
     */
    public TeachingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.launcher = (Launcher) context;
        this.animatingIn = false;
        this.startRunnable = new StartRunnable(this);
    }

    /**
     * While the guide is showing, every touch that reaches this view is consumed so it does not
     * fall through to the launcher behind the overlay. Once the guide is hidden, FrameLayout's
     * normal handling applies.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (Launcher.isShowingGuide) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Resets the panel for a new step and shows the given title string, faded in. The playing text
     * slides in with the enter animation only on the first call of a run, which sets animatingIn;
     * later calls in that run only replay the title fade. Nothing happens once the guide is no
     * longer showing.
     */
    final void showStep(int stringRes) {
        if (Launcher.isShowingGuide) {
            if (this.handView != null) {
                this.buttonView.setVisibility(View.INVISIBLE);
            }
            if (this.buttonView != null) {
                this.handView.setVisibility(View.GONE);
            }
            if (this.gestureRightView != null) {
                this.gestureRightView.setVisibility(View.GONE);
            }
            if (this.gestureTopView != null) {
                this.gestureTopView.setVisibility(View.GONE);
            }
            if (this.longClickView != null) {
                this.longClickView.setVisibility(View.GONE);
            }
            if (this.longClickBgView != null) {
                this.longClickBgView.setVisibility(View.GONE);
            }
            if (this.playingText != null) {
                this.playingText.setVisibility(View.VISIBLE);
            }
            if (this.titleView != null) {
                this.titleView.setText(stringRes);
            }
            if (this.settingView != null) {
                this.settingView.setVisibility(View.VISIBLE);
            }
            if (!this.animatingIn) {
                this.animatingIn = true;
                // Both animations are loaded on first use and cached. A cached one is cancelled
                // before startAnimation so that a run still in progress is stopped first.
                if (this.enterAnimation == null) {
                    this.enterAnimation = AnimationUtils.loadAnimation(this.launcher, R.anim.activity_right_to_left_enter);
                } else {
                    this.enterAnimation.cancel();
                }
                if (this.playingText != null) {
                    this.playingText.startAnimation(this.enterAnimation);
                }
            }
            if (this.fadeInAnimation == null) {
                this.fadeInAnimation = AnimationUtils.loadAnimation(this.launcher, R.anim.fade_in_fast);
            } else {
                this.fadeInAnimation.cancel();
            }
            if (this.titleView != null) {
                this.titleView.startAnimation(this.fadeInAnimation);
            }
        }
    }

    /**
     * Looks up each view only while its field is null, so repeated calls keep the first reference
     * found. An id absent from the layout leaves its field null, and many of the null checks in
     * this package skip such views.
     */
    public void findViews() {
        if (this.settingView == null) {
            this.settingView = this.findViewById(R.id.teaching_setting_view);
        }
        if (this.titleView == null) {
            this.titleView = this.findViewById(R.id.teaching_title);
        }
        if (this.buttonView == null) {
            this.buttonView = this.findViewById(R.id.teaching_button);
        }
        if (this.handView == null) {
            this.handView = this.findViewById(R.id.teaching_hand);
        }
        if (this.gestureRightView == null) {
            this.gestureRightView = this.findViewById(R.id.teaching_gesture_slide_way_right);
        }
        if (this.gestureTopView == null) {
            this.gestureTopView = this.findViewById(R.id.teaching_gesture_slide_way_top);
        }
        if (this.longClickView == null) {
            this.longClickView = this.findViewById(R.id.teaching_longclick);
        }
        if (this.longClickBgView == null) {
            this.longClickBgView = this.findViewById(R.id.teaching_longclick_bg);
        }
        if (this.playingText == null) {
            this.playingText = this.findViewById(R.id.teaching_text_playing);
        }
        if (this.windowManager == null) {
            this.windowManager = (WindowManager) this.launcher.getSystemService(Context.WINDOW_SERVICE);
        }
    }

    /**
     * Finds and wires each button only once, since a non-null field skips both the lookup and the
     * listener. The layout must contain all three ids, because setOnClickListener is called
     * directly on the lookup result.
     */
    public void bindButtons() {
        if (this.replayButton == null) {
            this.replayButton = this.findViewById(R.id.teaching_replay);
            this.replayButton.setOnClickListener(new ReplayClickListener(this));
        }
        if (this.exitButton == null) {
            this.exitButton = this.findViewById(R.id.teaching_exit);
            this.exitButton.setOnClickListener(new ExitClickListener(this));
        }
        if (this.helpButton == null) {
            this.helpButton = this.findViewById(R.id.teaching_help);
            this.helpButton.setOnClickListener(new HelpClickListener(this));
        }
    }

    /**
     * Posting defers the start to a later pass of the message loop, and StartRunnable still
     * ignores it while animatingIn is true.
     */
    public void restart() {
        this.post(this.startRunnable);
    }

    /**
     * Ends a guide run. Re-enabling the sliding menu happens on every call; everything else
     * happens only while the guide is showing, so a second call changes nothing beyond that.
     */
    public void hideGuide() {
        if (BaseActivity.sidebarEnabled) {
            this.launcher.getSlidingMenu().setSlidingEnabled(true);
        }
        if (Launcher.isShowingGuide) {
            // Only the runnables stored in fields are removed here. Instances posted without being
            // stored stay queued, and those that check isShowingGuide do nothing once the flag is
            // cleared at the end.
            this.removeCallbacks(this.startRunnable);
            this.removeCallbacks(this.longClickHintRunnable);
            this.removeCallbacks(this.pendingRunnable);
            this.removeCallbacks(this.delayedRunnable);
            this.removeCallbacks(this.drawerGuideRunnable);
            this.removeCallbacks(this.slideRunnable);
            this.removeCallbacks(this.slideGuideRunnable);
            this.removeCallbacks(this.guideStepRunnable);
            if (this.enterAnimation != null) {
                this.enterAnimation.cancel();
            }
            if (this.fadeInAnimation != null) {
                this.fadeInAnimation.cancel();
            }
            if (this.longClickAnimation != null) {
                this.longClickAnimation.cancel();
            }
            if (this.gestureAnimator != null) {
                this.gestureAnimator.cancel();
            }
            if (this.handAnimator != null) {
                this.handAnimator.cancel();
            }
            if (this.enterAnimation != null) {
                this.enterAnimation.cancel();
            }
            Workspace workspace = this.launcher.getWorkspace();
            // The condition reads as workspace != null && workspace.isInEditMode(), which undoes
            // the edit mode that the long-press step enters.
            if (!(workspace == null || !workspace.isInEditMode())) {
                workspace.exitEditMode(true);
            }
            this.launcher.sendBroadcast(new Intent("com.teltenia.launcher.toucher.ACTION_HIDE_OVERLAY"));
            // Settings open one second later, and only while LauncherPrefs reports they have never
            // been opened.
            if (!LauncherPrefs.hasOpenedSettings(this.launcher)) {
                this.postDelayed(new SettingsOpenRunnable(this), 1000L);
            }
            this.launcher.showWorkspace();
            // Looking the views up here means the reset below still works if no step has run since
            // the overlay was inflated.
            this.findViews();
            // These steps return the panel to the same look showStep gives it, with the edit-mode
            // title, so the next run starts from a familiar state.
            if (this.buttonView != null) {
                this.buttonView.setVisibility(View.INVISIBLE);
            }
            if (this.handView != null) {
                this.handView.setVisibility(View.GONE);
            }
            if (this.gestureRightView != null) {
                this.gestureRightView.setVisibility(View.GONE);
            }
            if (this.gestureTopView != null) {
                this.gestureTopView.setVisibility(View.GONE);
            }
            if (this.longClickView != null) {
                this.longClickView.setVisibility(View.GONE);
            }
            if (this.longClickBgView != null) {
                this.longClickBgView.setVisibility(View.GONE);
            }
            if (this.playingText != null) {
                this.playingText.setVisibility(View.VISIBLE);
            }
            if (this.titleView != null) {
                this.titleView.setText(R.string.user_guide_editmode);
            }
            if (this.settingView != null) {
                this.settingView.setVisibility(View.VISIBLE);
            }
            if (this.launcher.guideContainer != null) {
                this.launcher.guideContainer.setVisibility(View.GONE);
            }
            // These flags are cleared last. Clearing isShowingGuide turns any step still queued
            // into a no-op, and clearing animatingIn lets a later StartRunnable begin a fresh run.
            this.animatingIn = false;
            Launcher.isShowingGuide = false;
        }
    }
}
