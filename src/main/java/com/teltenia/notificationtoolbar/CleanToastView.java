/*
 * Shows an icon and a message in a full-screen overlay window that takes no focus or touches, with
 * a scale-and-fade animation in and out. The constructor builds both animations and the window
 * parameters once. show() adds the view to the window manager and posts message 1 to the handler.
 * animateIn() reveals the views and sets showing, and hide() plays the exit animation with a
 * listener attached. The showing flag lets show() and removeFromWindow() detach an attached
 * instance first, and both cancel pending message 1 while doing so.
 */
package com.teltenia.notificationtoolbar;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

public class CleanToastView extends FrameLayout {

	WindowManager windowManager;
	TextView messageView;
	LinearLayout rootLayout;
	ImageView toastIcon;
	/**
	 * Set to true only by animateIn() and cleared by show() and removeFromWindow(); while it is
	 * false, removeFromWindow() does nothing.
	 */
	boolean showing;
	private View rootView;
	private Animation enterAnimation;
	private Animation exitAnimation;
	private AnimatorSet showAnimator;
	private AnimatorSet hideAnimator;
	private WindowManager.LayoutParams layoutParams;

	/**
	 * Gets message 1, which show() posts and which show() and removeFromWindow() cancel before
	 * detaching.
	 */
	Handler handler = new ToastHandler(this);

	public CleanToastView(Context context) {
		this(context, null, 0);
	}

	public CleanToastView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CleanToastView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		rootView = LayoutInflater.from(context).inflate(R.layout.clean_toast_layout, this);
		messageView = (TextView) rootView.findViewById(R.id.message_textview);
		rootLayout = (LinearLayout) rootView.findViewById(R.id.root_layout);
		toastIcon = (ImageView) rootView.findViewById(R.id.toast_iv);
		// All three views start hidden, so the window shows nothing until animateIn() makes them
		// visible.
		messageView.setVisibility(View.GONE);
		rootLayout.setVisibility(View.GONE);
		toastIcon.setVisibility(View.GONE);
		showAnimator = new AnimatorSet();
		hideAnimator = new AnimatorSet();
		// Both sets last 1000 ms; below API 17 they stay empty and the XML view animations loaded
		// here are used instead.
		showAnimator.setDuration(1000);
		hideAnimator.setDuration(1000);
		if (Build.VERSION.SDK_INT < 17) {
			enterAnimation = AnimationUtils.loadAnimation(
				getContext(), R.anim.cleaner_toast_enter);
			exitAnimation = AnimationUtils.loadAnimation(
				getContext(), R.anim.cleaner_toast_exit);
		} else {
			// The root layout and the message grow from half size to full size and fade from
			// transparent to opaque together; hideAnimator below is the exact reverse.
			showAnimator.playTogether(ObjectAnimator.ofFloat(rootLayout, "alpha", 0.0f, 1.0f),
				ObjectAnimator.ofFloat(rootLayout, "scaleX", 0.5f, 1.0f),
				ObjectAnimator.ofFloat(rootLayout, "scaleY", 0.5f, 1.0f),
				ObjectAnimator.ofFloat(messageView, "alpha", 0.0f, 1.0f),
				ObjectAnimator.ofFloat(messageView, "scaleX", 0.5f, 1.0f),
				ObjectAnimator.ofFloat(messageView, "scaleY", 0.5f, 1.0f)
			);
			hideAnimator.playTogether(ObjectAnimator.ofFloat(rootLayout, "alpha", 1.0f, 0.0f),
				ObjectAnimator.ofFloat(rootLayout, "scaleX", 1.0f, 0.5f),
				ObjectAnimator.ofFloat(rootLayout, "scaleY", 1.0f, 0.5f),
				ObjectAnimator.ofFloat(messageView, "alpha", 1.0f, 0.0f),
				ObjectAnimator.ofFloat(messageView, "scaleX", 1.0f, 0.5f),
				ObjectAnimator.ofFloat(messageView, "scaleY", 1.0f, 0.5f)
			);
		}

		windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		// From API 26 apps must use TYPE_APPLICATION_OVERLAY for overlay windows, so the type is
		// chosen by API level.
		layoutParams.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.format = PixelFormat.TRANSPARENT;
		// Not focusable and not touchable, so input passes through to whatever lies beneath, even
		// though the window covers the whole screen.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.gravity = android.view.Gravity.TOP;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
	}

	// Detaches the toast from the window if it is currently shown.
	static void removeFromWindow(CleanToastView view) {
		if (view.showing) {
			try {
				// A failing removeView is only logged, so the pending message and the flag are
				// still reset.
				view.windowManager.removeView(view);
			} catch (Exception e) {
				e.printStackTrace();
			}
			view.handler.removeMessages(1);
			view.showing = false;
		}
	}

	public void hide() {
		if (Build.VERSION.SDK_INT < 17) {
			rootLayout.startAnimation(exitAnimation);
			exitAnimation.setAnimationListener(new HideAnimationListener(this));
		} else {
			hideAnimator.start();
			hideAnimator.addListener(new AnimatorHideListener(this));
		}
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void show() {

		// Adding a view that is already attached to the window manager fails, so an attached
		// instance is removed first; errors here are swallowed silently.
		if (showing) {
			try {
				windowManager.removeView(this);
			} catch (Exception e) {
			}
			handler.removeMessages(1);
			showing = false;
		}
		// Message 1 is posted before addView; if addView fails it is only logged and showing stays
		// false.
		handler.sendEmptyMessage(1);
		try {
			windowManager.addView(this, layoutParams);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void animateIn() {
		messageView.setVisibility(View.VISIBLE);
		rootLayout.setVisibility(View.VISIBLE);
		toastIcon.setVisibility(View.VISIBLE);
		if (Build.VERSION.SDK_INT < 17) {
			rootLayout.startAnimation(enterAnimation);
			enterAnimation.setAnimationListener(new AnimationEndDelayListener(this));
		} else {
			// Clearing listeners before starting keeps exactly one end listener on this reused set
			// across repeated calls.
			showAnimator.removeAllListeners();
			showAnimator.start();
			showAnimator.addListener(new AnimatorEndDelayListener(this));
		}
		// showing turns true as soon as the animations start, not when they finish.
		showing = true;
	}

}
