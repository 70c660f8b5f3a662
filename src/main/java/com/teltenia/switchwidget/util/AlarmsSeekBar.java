/*
 * Volume row for the alarm stream: it inflates the shared ringtone seek bar layout, sets the alarm
 * icon and title, and starts the bar at the alarm stream's current volume out of its maximum.
 * Every constructor runs init, which also attaches an AlarmSeekBarListener and registers an
 * AlarmVolumeObserver on the VOLUME_ALARM system setting. That registration lasts until
 * unregisterVolumeObserver is called.
 */
package com.teltenia.switchwidget.util;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teltenia.launcher.cache.FontScanner;
import com.teltenia.launcher.coom.R;

public class AlarmsSeekBar extends FrameLayout {
	SeekBar seekBar;
	AudioManager audioManager;

	public AlarmsSeekBar(Context context) {
		super(context);
		init();
	}

	public AlarmsSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public AlarmsSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		audioManager = (AudioManager) getContext().getSystemService(
				Context.AUDIO_SERVICE);
		LayoutInflater.from(getContext()).inflate(
				R.layout.switchwidget_ringtoneseekbar, this, true);
		TextView title = (TextView) findViewById(R.id.title);
		ImageView icon_lowl = ((ImageView) findViewById(R.id.icon_lowl));

		icon_lowl.setImageResource(R.drawable.switcher_volumn_alarm_min);
		title.setText(R.string.kk_switch_seekbar_alarms);

		Typeface face = FontScanner.getTypeface(getContext());
		if (face != null) {
			title.setTypeface(face, FontScanner.getTypefaceStyle(getContext()));
		}
		title.setTextColor(getContext().getResources().getColor(android.R.color.white));
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		int max = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_ALARM);
		// Max and progress use the stream's own volume steps, so one step of the bar is one volume
		// step.
		seekBar.setMax(max);
		int vol = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
		seekBar.setProgress(vol);
		// 监听音量的改变
		seekBar.setOnSeekBarChangeListener(seekListener);
		getContext().getContentResolver().registerContentObserver(
				Settings.System.getUriFor(Settings.System.VOLUME_ALARM), true,
				volumeObserver);
	}

	public void unregisterVolumeObserver() {
		getContext().getContentResolver().unregisterContentObserver(
				volumeObserver);
	}

	/**
	 * Initialised right after the superclass constructor returns and before init runs, so init can
	 * attach it although it is declared below.
	 */
	public SeekBar.OnSeekBarChangeListener seekListener = new AlarmSeekBarListener(
			this);

	/**
	 * new Handler() uses the looper of the thread that builds the view, so observer callbacks
	 * arrive on that thread.
	 */
	private ContentObserver volumeObserver = new AlarmVolumeObserver(this,
			new Handler());
}
