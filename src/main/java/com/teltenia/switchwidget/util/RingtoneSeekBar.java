/*
 * Frame view that shows the ring volume as a seek bar and keeps it in two-way sync with the
 * system. initView inflates the layout, styles the title, and sets the bar's range and position
 * from the ring stream. It then attaches RingtoneSeekBarListener, which writes the user's moves to
 * the stream. It registers RingerModeReceiver and RingtoneVolumeObserver on the context, so
 * changes made elsewhere move the bar. The owner must call unregisterListeners when the view is no
 * longer used, because nothing else here removes those registrations.
 */
package com.teltenia.switchwidget.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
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

public class RingtoneSeekBar extends FrameLayout {
    /**
     * The three helpers are built as field initializers, which run before any constructor body, so
     * initView can attach them. new Handler() binds to the looper of the thread that constructs
     * the view.
     */
    private SeekBar.OnSeekBarChangeListener volumeListener = new RingtoneSeekBarListener(this);
    private BroadcastReceiver ringerReceiver = new RingerModeReceiver(this);
    private ContentObserver volumeObserver = new RingtoneVolumeObserver(this, new Handler());
    /**
     * Package-visible so the listener, receiver and observer can read and set the ring volume
     * through it; set in initView.
     */
    AudioManager audioManager;
    /**
     * Package-visible so the helpers can move the bar; it is found in the inflated layout.
     */
    SeekBar seekBar;

    public RingtoneSeekBar(Context context) {
        super(context);
        initView();
    }

    public RingtoneSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RingtoneSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * All three constructors end here, so the view is wired the same way whether it is built in
     * code or inflated from XML.
     */
    private void initView() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Attaching to this frame is required before the findViewById calls below can find the
        // child views.
        LayoutInflater.from(getContext()).inflate(R.layout.switchwidget_ringtoneseekbar, this, true);

        ImageView iamgeview = (ImageView) findViewById(R.id.icon_lowl);
        iamgeview.setImageResource(R.drawable.switcher_volumn_ring_min);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.kk_switch_seekbar_ringtone);

        // The scanned font and its style are applied only when a typeface is found; otherwise the
        // default font stays.
        Typeface tf = FontScanner.getTypeface(getContext());
        if (tf != null) {
            int fontStyle = FontScanner.getTypefaceStyle(getContext());
            title.setTypeface(tf, fontStyle);
        }
        title.setTextColor(getContext().getResources().getColor(android.R.color.white));

        seekBar = (SeekBar) findViewById(R.id.seekbar);
        // The max is set before the progress, so the current level is placed within the ring
        // stream's range rather than the bar's default range.
        int maxvolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        seekBar.setMax(maxvolume);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        seekBar.setProgress(currentVolume);
        seekBar.setOnSeekBarChangeListener(volumeListener);

        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        getContext().registerReceiver(ringerReceiver,filter);

        // Observes the ring volume setting URI and its descendants, so volume changes from other
        // sources reach RingtoneVolumeObserver.
        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.VOLUME_RING), true, volumeObserver);
    }
    /**
     * Undoes both registrations made in initView. A second call would make unregisterReceiver
     * throw, because the receiver is no longer registered.
     */
    public void unregisterListeners() {
        getContext().unregisterReceiver(ringerReceiver);
        getContext().getContentResolver().unregisterContentObserver(volumeObserver);
    }
}
