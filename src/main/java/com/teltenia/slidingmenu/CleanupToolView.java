/*
 * Sidebar memory-cleaning section. It inflates its layout, applies the scanned font, adds side
 * margins derived from the screen width, and attaches click listeners to the progress bar and the
 * fast-clean area. startLoading runs a ListParser on the thread pool and stopLoading cancels it.
 * refreshMemoryInfo starts a new CacheSyncThread on every call.
 */
package com.teltenia.slidingmenu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltenia.launcher.DensityUtils;
import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.cache.FontScanner;
import com.teltenia.launcher.coom.R;

public class CleanupToolView extends BaseContainer{
	ProgressBar memoryProgress;
	TextView usedMemText;
	TextView lastMemText;
	Runnable updateTask;
	boolean busy;
	float usedRatio;
	long lastUpdateTime;
	private ListParser cleanTask;
	Context context;
	float offsetX;
	
	public CleanupToolView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	public CleanupToolView(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		try {
			inflater.inflate(R.layout.cleaner_widget_sidebar_base, this);
			View fastCleanPart = findViewById(R.id.part_fastclean);
			usedMemText = (TextView) findViewById(R.id.used_mem);
			lastMemText = (TextView) findViewById(R.id.last_mem);
			Typeface typeface = FontScanner.getTypeface(this.context);
			if (typeface != null) {
				int fontStyle = FontScanner.getTypefaceStyle(this.context);
				usedMemText.setTypeface(typeface, fontStyle);
				lastMemText.setTypeface(typeface, fontStyle);
			}
			// The margins are adjusted only when Launcher.screenSize is known.
			if (Launcher.screenSize != null) {

				Resources r= getResources();
				
				DisplayMetrics dm = r.getDisplayMetrics();
				
				float f1 = DensityUtils.dpToPx(21, dm);			
				
				// 侧边栏内，每个APP的宽度
				float f2 = r.getDimensionPixelSize(R.dimen.sidebar_app_icon_size);
				
				LinearLayout l = (LinearLayout) findViewById(R.id.main_frame);

				LinearLayout.LayoutParams p = (LinearLayout.LayoutParams)l.getLayoutParams();
				
				// Splits the width left over after five icons plus 21dp into ten parts. For
				// example, a 1080 px screen with 144 px icons at density 3 (21dp = 63 px) gives
				// (1080 - 783) / 10 = 29.7.
				float offset = (Launcher.screenSize.x 
						- (f2*5+f1))/10;
				
				// Truncates toward zero, so 29.7 becomes 29, which is then added to both the left
				// and right margins.
				offset = (int) offset;
				
				p.setMargins(p.leftMargin+(int)offset, p.topMargin, p.rightMargin+(int)offset,p.bottomMargin);

				l.setLayoutParams(p);
			}
			memoryProgress = (ProgressBar) findViewById(R.id.memory_progress);
			memoryProgress.setOnClickListener(new AppInfo(this, fastCleanPart));
			fastCleanPart.setOnClickListener(new PermissionClickListener(
					this));
		} catch (Exception ignored) {
		}
	}
	
	@Override
	public void onShow() {
		
	}

	@Override
	public void stopLoading() {
		if(cleanTask!=null){
			// cancel(true) may interrupt the running task; the reference is then cleared so a
			// repeated stopLoading does nothing.
			cleanTask.cancel(true);
			cleanTask=null;
		}
	}

	@Override
	public void startLoading() {
        this.cleanTask = new ListParser(this);        
		// THREAD_POOL_EXECUTOR lets the task run in parallel rather than queuing behind other
		// AsyncTasks on the serial default.
		this.cleanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	

	protected void refreshMemoryInfo() {
		CacheSyncThread syncTask = new CacheSyncThread(this);
		syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
