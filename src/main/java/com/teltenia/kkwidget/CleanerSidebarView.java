/*
 * Sidebar memory cleaner. The constructor inflates the layout, applies an optional custom font and
 * wires the action button to CleanerClickListener, which starts CleanMemoryTask. On attach, the
 * view measures memory, fills the used and free labels and the progress bar, and stores the ratio
 * and used bytes in "cleanup_widget_pref". CleanMemoryTask and CleanProgressRunnable later read
 * that stored baseline. The package-private fields are shared directly with those classes.
 */
package com.teltenia.kkwidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltenia.ad.AdEncoder;
import com.teltenia.cleanupwidget.MemoryUtils;
import com.teltenia.launcher.TouchFrameLayout;
import com.teltenia.launcher.cache.FontScanner;
import com.teltenia.launcher.coom.R;

public class CleanerSidebarView extends TouchFrameLayout {
	
    TextView lastMemoryView;
    TextView usedMemoryView;
    ProgressBar memoryProgress;
    /**
     * Set by CleanMemoryTask while a cleanup runs and checked by CleanerClickListener.
     */
    boolean cleaning;
    Context context ;
	
	public CleanerSidebarView(Context context1) {
		super(context1);
		context = context1;
		LayoutInflater inflater = (LayoutInflater)context1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Any exception during inflation or lookup is swallowed, which can leave the views null;
		// the null checks in onAttachedToWindow and CleanMemoryTask rely on that.
		try{
		inflater.inflate(R.layout.cleaner_widget_sidebar_base, this);
		
		View actionBtn = findViewById(R.id.part_fastclean);
		usedMemoryView = (TextView)findViewById(R.id.used_mem);
		lastMemoryView = (TextView)findViewById(R.id.last_mem);
		Typeface font = FontScanner.getTypeface(context);
		if (font != null) {
			int style = FontScanner.getTypefaceStyle(context);
			usedMemoryView.setTypeface(font, style);
			lastMemoryView.setTypeface(font, style);
		}
		memoryProgress = (ProgressBar)findViewById(R.id.memory_progress);
		actionBtn.setOnClickListener(new CleanerClickListener(this));
		}catch (Exception e) {
		}
	}
	
	@Override
    protected void onAttachedToWindow()
    {
        long totalMemory = MemoryUtils.getTotalMemory();
        long usedMemory = totalMemory - MemoryUtils.getAvailableMemory(context);
        String usedText = AdEncoder.formatSize(usedMemory);
        String freeText = MemoryUtils.getFreeMemoryText(context);
        if(usedMemoryView != null)
            usedMemoryView.setText(context.getString(R.string.cleaner_widget_memory_used, new Object[] {
                usedText
            }));
        if(lastMemoryView != null)
            lastMemoryView.setText(context.getString(R.string.cleaner_widget_memory_free, new Object[] {
                freeText
            }));
        // The preferences baseline is written only when the progress bar exists.
        if(memoryProgress != null)
        {
            // Example: 2 GiB used of 4 GiB gives 0.5, shown as 50.
            float memPercent = (float)usedMemory / (float)totalMemory;
            memoryProgress.setProgress(Math.round(100f * memPercent));
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences pref = context.getSharedPreferences("cleanup_widget_pref", 0);
            pref.edit().putLong("RemainMemorySize", usedMemory).commit();
            pref.edit().putFloat("progress", memPercent).commit();
        }
        super.onAttachedToWindow();
    }
	protected void startCleaning() {
		// A new task is created on each call because an AsyncTask instance can be executed only
		// once.
		new CleanMemoryTask(this).execute(new Integer[0]);
	}

}
