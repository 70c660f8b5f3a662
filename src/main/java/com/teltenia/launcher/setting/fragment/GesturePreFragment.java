/*
 * Gesture settings screen. onCreate attaches a GestureActionClickListener to every gesture
 * preference found, and onResume reads each gesture's stored action index and turns it into a
 * summary through updateSummary, so the summaries match the stored actions each time the screen
 * resumes. When isCharge is false, the nine gesture preferences other than the menu-button long
 * press get the pro layout and are marked premium. onResume still refreshes swipe down and swipe
 * up in that case but skips the other seven premium gestures. launchAppChooser hands a
 * preference's key to AppChooserActivity.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.gesture.AppChooserActivity;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.util.GestureActions;

import java.net.URISyntaxException;

public class GesturePreFragment extends SettingPreFragment {
	/**
	 * Each field stays null when its key is missing from the XML, and onResume checks for null
	 * before using it.
	 */
	private Preference swipeDownPref             = null;
	private Preference swipeUpPref               = null;
	private Preference pinchInPref               = null;
	private Preference pinchOutPref              = null;
	private Preference desktopDoubleTapPref      = null;
	private Preference longPressMenuButtonPref   = null;
	private Preference twoFingersUpPref          = null;
	private Preference twoFingersDownPref        = null;
	private Preference twoFingersRotateCcwPref   = null;
	private Preference twoFingersRotateCwPref    = null;

	/**
	 * The preference key is passed through to AppChooserActivity.launch with 0 as the last
	 * argument.
	 */
	public static void launchAppChooser(Activity activity, Preference preference) {
        AppChooserActivity.launch(activity, preference.getKey(), 0);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preference_gesture);
		// Each gesture preference gets its own GestureActionClickListener bound to this fragment;
		// a missing key just leaves that field null.
		swipeDownPref = findPreference("pref_guesture_swipe_down");
		if (swipeDownPref != null) {
			swipeDownPref.setOnPreferenceClickListener(new GestureActionClickListener(this));
		}

		swipeUpPref = findPreference("pref_guesture_swipe_up");
		if (swipeUpPref != null) {
			swipeUpPref.setOnPreferenceClickListener(new GestureActionClickListener(this));
		}

		pinchInPref = findPreference("pref_guesture_pinch_in");
		if (pinchInPref != null) {
			pinchInPref.setOnPreferenceClickListener(new GestureActionClickListener(this));
		}

		pinchOutPref = findPreference("pref_guesture_pinch_out");
		if (pinchOutPref != null) {
			pinchOutPref.setOnPreferenceClickListener(new GestureActionClickListener(this));
		}

		desktopDoubleTapPref = findPreference("pref_guesture_desktop_double_tap");
		if (desktopDoubleTapPref != null) {
			desktopDoubleTapPref.setOnPreferenceClickListener(new GestureActionClickListener(this));
		}

		twoFingersUpPref = findPreference("pref_guesture_two_fingers_up");
		if (twoFingersUpPref != null) {
			twoFingersUpPref.setOnPreferenceClickListener(new GestureActionClickListener(this));
		}

		twoFingersDownPref = findPreference("pref_guesture_two_fingers_down");
		if (twoFingersDownPref != null) {
			twoFingersDownPref.setOnPreferenceClickListener(new GestureActionClickListener(this));
		}

		twoFingersRotateCcwPref = findPreference("pref_guesture_two_fingers_rotate_ccw");
		if (twoFingersRotateCcwPref != null) {
			twoFingersRotateCcwPref.setOnPreferenceClickListener(new GestureActionClickListener(this));
		}

		twoFingersRotateCwPref = findPreference("pref_guesture_two_fingers_rotate_cw");
		if (twoFingersRotateCwPref != null) {
			twoFingersRotateCwPref.setOnPreferenceClickListener(new GestureActionClickListener(this));
		}

		longPressMenuButtonPref = findPreference("pref_guesture_long_press_menu_button");
		if (longPressMenuButtonPref != null) {
			longPressMenuButtonPref.setOnPreferenceClickListener(new GestureActionClickListener(this));
		}


        // Without isCharge, nine gestures switch to the pro layout and are marked premium through
        // SettingsActivity, while the menu-button long press is left as is. These lines need all
        // nine preferences to be present in the XML.
        if (!isCharge) {
                swipeDownPref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.markPremiumPreference(getActivity(), swipeDownPref);

                swipeUpPref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.markPremiumPreference(getActivity(), swipeUpPref);

                pinchInPref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.markPremiumPreference(getActivity(), pinchInPref);

                pinchOutPref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.markPremiumPreference(getActivity(), pinchOutPref);

                desktopDoubleTapPref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.markPremiumPreference(getActivity(), desktopDoubleTapPref);

                twoFingersUpPref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.markPremiumPreference(getActivity(), twoFingersUpPref);

                twoFingersDownPref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.markPremiumPreference(getActivity(), twoFingersDownPref);

                twoFingersRotateCcwPref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.markPremiumPreference(getActivity(), twoFingersRotateCcwPref);

                twoFingersRotateCwPref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.markPremiumPreference(getActivity(), twoFingersRotateCwPref);
            }

	}

	/**
	 * Sets a preference's summary from a stored action index. By default the summary is
	 * entries[action], so action must be a valid index into entries. Actions 6 and 7 instead read
	 * extra stored data.
	 */
	static public void updateSummary(Context context, int action, String prefKey, Preference preference, String[] entries) {
		if (action == 6) {  // summary is the third part of the stored action string
			String actionStr = LauncherPrefs.getPrefStringByKey(context, prefKey);
			// A null split leaves the old summary. A split with fewer than three parts throws
			// inside the try, and the exception is swallowed, so the old summary also stays.
			String[] splitStr = GestureActions.splitSemicolon(actionStr);
			if (splitStr != null) {
				try {
					preference.setSummary(splitStr[2]);
				} catch(Exception e) {}
			} 
		} else if (action == 7) {  // summary is the stored shortcut's name
			String shortcutIntent = LauncherPrefs.getShortcutIntent(context, preference.getKey());
			String shortcut = "";
			try {
				// The name comes from the "shortcut_extra_name" extra of the stored intent URI.
				// When that extra is absent or the URI cannot be parsed, the entry text for action
				// 7 is used instead.
				shortcut = Intent.parseUri(shortcutIntent, 0).getStringExtra("shortcut_extra_name");
				if (shortcut == null) 
					shortcut = entries[action];
			} catch (URISyntaxException e) {
				shortcut = entries[action];
			}
			String actionStr = shortcut;
			preference.setSummary(actionStr);
		} else {
			String actionStr = entries[action];
			preference.setSummary(actionStr);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Resources r = getResources();
		// Loaded once per resume and shared by every updateSummary call below.
		String[] entries = r.getStringArray(R.array.pref_guesture_action_entries);

		if (swipeDownPref != null) {
			// Each gesture reads its index from its own getter and passes its matching "_string"
			// key. updateSummary reads that key only for action 6; action 7 uses the preference's
			// own key.
			int action = LauncherPrefs.getSwipeDownGesture(mContext);
			updateSummary(mContext, action, "pref_guesture_swipe_down_string", swipeDownPref, entries);
		}
		if (swipeUpPref != null) {
			int action = LauncherPrefs.getSwipeUpGesture(mContext);
			updateSummary(mContext, action, "pref_guesture_swipe_up_string", swipeUpPref, entries);
		}
		// Premium-only gestures are refreshed only when isCharge is set. Swipe down, swipe up and
		// the menu long press are refreshed whenever their preference exists.
		if (isCharge && pinchInPref != null) {
			int action = LauncherPrefs.getPinchInGesture(mContext);
			updateSummary(mContext, action, "pref_guesture_pinch_in_string", pinchInPref, entries);
		}
		if (isCharge && pinchOutPref != null) {
			int action = LauncherPrefs.getPinchOutGesture(mContext);
			updateSummary(mContext, action, "pref_guesture_pinch_out_string", pinchOutPref, entries);
		}
		if (isCharge && desktopDoubleTapPref != null) {
			int action = LauncherPrefs.getDoubleTapGesture(mContext);
			updateSummary(mContext, action, "pref_guesture_desktop_double_tap_string", desktopDoubleTapPref, entries);
		}
		if (longPressMenuButtonPref != null) {
			int action = LauncherPrefs.getLongPressMenuGesture(mContext);
			updateSummary(mContext, action, "pref_guesture_long_press_menu_button_string", longPressMenuButtonPref, entries);
		}
		if (isCharge && twoFingersUpPref != null) {
			int action = LauncherPrefs.getTwoFingersUpGesture(mContext);
			updateSummary(mContext, action, "pref_guesture_two_fingers_up_string", twoFingersUpPref, entries);
		}
		if (isCharge && twoFingersDownPref != null) {
			int action = LauncherPrefs.getTwoFingersDownGesture(mContext);
			updateSummary(mContext, action, "pref_guesture_two_fingers_down_string", twoFingersDownPref, entries);
		}
		if (isCharge && twoFingersRotateCcwPref != null) {
			int action = LauncherPrefs.getTwoFingersRotateCcwGesture(mContext);
			updateSummary(mContext, action, "pref_guesture_two_fingers_rotate_ccw_string", twoFingersRotateCcwPref, entries);
		}
		if (isCharge && twoFingersRotateCwPref != null) {
			int action = LauncherPrefs.getTwoFingersRotateCwGesture(mContext);
			updateSummary(mContext, action, "pref_guesture_two_fingers_rotate_cw_string", twoFingersRotateCwPref, entries);
		}
	}
}
