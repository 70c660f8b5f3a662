/*
 * Swaps the launcher's search bar content for a bar of info, edit and delete drop targets while an
 * item is dragged. onFinishInflate finds the three targets and builds barAnimator, which either
 * slides the bar down or fades it in, depending on a resource flag. setup must run after that: it
 * registers the bar and targets with the DragController and builds contentAnimator on the
 * launcher's search bar, which the other methods dereference. A drag start (onItemEvent) plays
 * both animators forward, and prepare plays them backward and hides the bar unless markSkipHide
 * was called first.
 */
package com.teltenia.launcher;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import app.launcher.util.CommonUtils;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

public class SearchDropTargetBar extends FrameLayout implements PrepareCallback {
    private static final AccelerateInterpolator INTERPOLATOR = new AccelerateInterpolator();
    /**
     * The drop target bar shown while an item is being dragged.
     */
    private View dropTargetBar;
    private ButtonDropTarget infoTarget;
    private ButtonDropTarget editTarget;
    private ButtonDropTarget deleteTarget;
    private View content;
    /**
     * Forward runs bring the drop target bar in; reverse runs take it away again.
     */
    private ObjectAnimator barAnimator;
    /**
     * Forward runs move the search content up by slideDistance or fade it out; reverse runs bring
     * it back.
     */
    private ObjectAnimator contentAnimator;
    private Drawable savedBackground;
    private boolean useDownTransition;
    /**
     * Set by setContentVisible and cleared by setContentHidden; while it is set, onItemEvent and
     * prepare leave the content animation alone.
     */
    private boolean contentVisible;
    private int slideDistance;
    /**
     * One-shot flag: the next prepare skips the reverse animations and clears it, but still hides
     * the bar.
     */
    private boolean skipHide = false;
    private Context context;

    public SearchDropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        this.context = context;
    }

    public SearchDropTargetBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Duration is 200 scaled by Launcher.durationScale and truncated, so a scale of 0.5 gives 100
     * ms; the listener is given the animated view.
     */
    private void setupAnimator(ObjectAnimator animator, View who) {
        animator.setInterpolator(INTERPOLATOR);
        animator.setDuration((int) (200 * Launcher.durationScale));
        animator.addListener(new ViewLayerResetListener(this, who));
    }

    /**
     * Called before each animator run so the animation renders from a hardware layer.
     */
    private void enableHardwareLayer(View view) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Runs as the DragController's prepare callback. Without skipHide it reverses the bar animator
     * and, unless the content flag is set, the content animator too. In both branches the bar
     * becomes GONE at once rather than after the reverse finishes.
     */
    @Override
    public void prepare() {
        if (!skipHide) {
            enableHardwareLayer(dropTargetBar);
            barAnimator.reverse();
            if (!contentVisible) {
                enableHardwareLayer(content);
                contentAnimator.reverse();
            }
        } else {
            skipHide = false;
        }
        dropTargetBar.setVisibility(View.GONE);
    }

    public void setup(Launcher launcher, DragController dragController) {
        context = launcher;
        // Registers this bar first and then each target as prepare callbacks; the targets are also
        // drop targets, and the delete one is also the controller's delete target.
        dragController.addPrepareCallback((PrepareCallback) this);
        dragController.addPrepareCallback((PrepareCallback) infoTarget);
        dragController.addPrepareCallback((PrepareCallback) editTarget);
        dragController.addPrepareCallback((PrepareCallback) deleteTarget);
        dragController.addDropTarget((DropTarget) infoTarget);
        dragController.addDropTarget((DropTarget) editTarget);
        dragController.addDropTarget((DropTarget) deleteTarget);
        dragController.setDeleteTarget(deleteTarget);
        infoTarget.setLauncher(launcher);
        editTarget.setLauncher(launcher);
        deleteTarget.setLauncher(launcher);
        SearchDropTargetBar s = this;
        content = launcher.getSearchBar();
        ObjectAnimator contentAnimator;
        if (useDownTransition) {
            // The content animator follows barAnimator's choice: a slide by slideDistance when
            // useDownTransition is set, otherwise a fade.
            contentAnimator = AnimatorUtils.animateProperty(s.content, "translationY", new float[]{0f, -s.slideDistance});
        } else {
            contentAnimator = AnimatorUtils.animateProperty(s.content, "alpha", new float[]{1f, 0f});
        }
        s.contentAnimator = contentAnimator;


        setupAnimator(contentAnimator, content);
    }

    /**
     * When the screen is not tall and the search bar is not persistent, the top margin is 25 px
     * for drags from AppsCustomizePagedView and 0 for any other source.
     */
    @Override
    public void onItemEvent(DragHandler h, Object dragInfo, int identifier) {
        if (!FeatureFlags.isTallScreen(context) && !LauncherPrefs.isPersistentSearchBar(context)) {
            LayoutParams lp;
            if (!(h instanceof AppsCustomizePagedView)) {
                lp = (LayoutParams) getLayoutParams();
                lp.topMargin = 0;
            } else {
                lp = (LayoutParams) getLayoutParams();
                lp.topMargin = 25;
            }
            setLayoutParams(lp);
        }

        // The bar is made visible before its animator starts, so the slide or fade can be seen.
        enableHardwareLayer(dropTargetBar);
        dropTargetBar.setVisibility(View.VISIBLE);
        barAnimator.start();

        if (!contentVisible) {
            enableHardwareLayer(content);
            contentAnimator.start();
        }
    }

    public void setContentVisible(boolean visible) {
        // Acts when the flag is clear, or when a running animation has to stop for visible false.
        // true plays the content out; false cancels and snaps the content to the animator's end
        // value, -slideDistance or alpha 0. Either way the flag ends up set.
        boolean cancelAnimation = contentAnimator.isRunning() && !visible;
        if (!contentVisible || cancelAnimation) {
            if (visible) {
                enableHardwareLayer(content);
                contentAnimator.start();
            } else {
                contentAnimator.cancel();
                if (useDownTransition) {
                    content.setTranslationY(-slideDistance);
                } else {
                    content.setAlpha(0f);
                }
            }
            contentVisible = true;
        }
    }

    /**
     * A non-null background is remembered first. It is removed only when neither attached nor
     * showSearchBar holds, and the remembered one is put back when either holds. Nothing happens
     * until setup has set content.
     */
    public void setBackgroundState(boolean attached, boolean showSearchBar) {
        if (content != null) {
            Drawable background = content.getBackground();
            // keep the last real background so it can be restored after it was cleared
            if (background != null) {
                savedBackground = background;
            }
            if (background != null && !attached && !showSearchBar) {
                content.setBackgroundResource(0);
            } else if (savedBackground != null && (attached || showSearchBar)) {
                int sdkInt = Build.VERSION.SDK_INT;
                content.setBackground(savedBackground);
            }
        }
    }

    public void markSkipHide() {
        skipHide = true;
    }

    public void setContentHidden(boolean hidden) {
        // Mirrors setContentVisible: acts when the flag is set or a running animation has to stop
        // for hidden false. true reverses the content animation; false cancels and snaps to
        // translation 0 or alpha 1. The flag ends up clear.
        boolean cancelAnimation = contentAnimator.isRunning() && !hidden;
        if (contentVisible || cancelAnimation) {
            if (hidden) {
                enableHardwareLayer(content);
                contentAnimator.reverse();
            } else {
                contentAnimator.cancel();
                if (useDownTransition) {
                    content.setTranslationY(0f);
                } else {
                    content.setAlpha(1f);
                }
            }
            contentVisible = false;
        }
    }

    /**
     * Reverses the drop target bar and content animations.
     */
    public void revealBar() {
        // Unlike prepare, this ignores skipHide and the content flag and leaves the bar's
        // visibility as it is.
        enableHardwareLayer(dropTargetBar);
        barAnimator.reverse();
        enableHardwareLayer(content);
        contentAnimator.reverse();
    }

    /**
     * Returns the bounds of the content view in screen coordinates.
     */
    public Rect getBarBounds() {
        // Null until setup has supplied the content view; the rectangle spans the view's current
        // width and height from its top-left corner on screen.
        if (content != null) {
            int[] loc = new int[2];
            content.getLocationOnScreen(loc);

            Rect bounds = new Rect();
            bounds.left = loc[0];
            bounds.top = loc[1];
            bounds.right = bounds.left + content.getWidth();
            bounds.bottom = bounds.top + content.getHeight();

            return bounds;
        }
        return null;
    }

    /**
     * Fixed values, not scaled by Launcher.durationScale as the animators are.
     */
    public int getShowDuration() {
        return 200;
    }

    public int getHideDuration() {
        return 175;
    }

    /**
     * Only the content animator is rescaled here; barAnimator keeps the duration it was given when
     * built.
     */
    void updateAnimDuration() {
        if (contentAnimator != null) {
            contentAnimator.setDuration((int) (200 * Launcher.durationScale));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        dropTargetBar = this.findViewById(R.id.drag_target_bar);

        // Get the individual target
        infoTarget = (ButtonDropTarget) dropTargetBar.findViewById(R.id.info_target_text);
        editTarget = (ButtonDropTarget) dropTargetBar.findViewById(R.id.edit_target_text);
        deleteTarget = (ButtonDropTarget) dropTargetBar.findViewById(R.id.delete_target_text);
        infoTarget.setSearchDropTargetBar(this);
        editTarget.setSearchDropTargetBar(this);
        deleteTarget.setSearchDropTargetBar(this);

        // Create the various fade animations
        useDownTransition = this.getResources()
                .getBoolean(R.bool.config_useDropTargetDownTransition);
        ObjectAnimator barAnimator;
        if (useDownTransition) {
            slideDistance = CommonUtils.getLauncherComponent().searchBarHeight;
            // The bar starts in its hidden state, above by slideDistance or transparent, so the
            // first forward run starts from where the bar already is.
            dropTargetBar.setTranslationY(-slideDistance);
            barAnimator = AnimatorUtils.animateProperty(dropTargetBar, "translationY", new float[]{-slideDistance, 0f});
        } else {
            dropTargetBar.setAlpha(0f);
            barAnimator = AnimatorUtils.animateProperty(dropTargetBar, "alpha", new float[]{0f, 1f});
        }
        this.barAnimator = barAnimator;

        setupAnimator(barAnimator, dropTargetBar);
    }
}
