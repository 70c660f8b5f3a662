/*
 * Runs a persisted periodic job every two hours. When it fires, it brings up the Launcher activity
 * in a new task, but only if more than two hours have passed since the time stored under
 * Launcher.PREF_KEY_LAST_TIME, the launcher is not in the foreground and no music is playing. In
 * every other case it reports a stats event instead. scheduleJob replaces any pending job with the
 * same ID, and onStartJob finishes all its work before it returns.
 */
package com.teltenia.launcher.alive;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;

import ads.id.StatsReporter;
import app.ads.LauncherUtils;

import com.teltenia.launcher.Launcher;

public class AliveJobService extends JobService
{
	static
	{
		AliveJobService.class.getName();
	}

	@SuppressLint("MissingPermission")
	public static void scheduleJob(Context context)
	{
		JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		if(scheduler == null)
			return;
		// Cancels a pending job with ID 1010 before the new one is built under the same ID.
		for (JobInfo i : scheduler.getAllPendingJobs())
		{
			if (i.getId() == 1010)
			{
				scheduler.cancel(1010);
				break;
			}
		}

		JobInfo.Builder builder = new JobInfo.Builder(1010, new ComponentName(context, AliveJobService.class));
		builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
		// A persisted job survives a reboot, which the platform only allows when the app holds
		// RECEIVE_BOOT_COMPLETED.
		builder.setPersisted(true);
		builder.setRequiresCharging(false);
		// 2 小时
		builder.setPeriodic(2 * 60 * 60 * 1000);

		JobInfo jobInfo = builder.build();
		try
		{
			// A failure to schedule is printed and otherwise ignored, so the caller cannot tell it
			// failed.
			scheduler.schedule(jobInfo);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public boolean onStartJob(JobParameters params)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AliveJobService.this);
		// If no time is stored, the value is -1, so the two-hour check passes.
		long lastTime = preferences.getLong(Launcher.PREF_KEY_LAST_TIME, -1);
		AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (System.currentTimeMillis() - lastTime > 2 * 60 * 60 * 1000
				&& !LauncherUtils.isLauncherForeground(this)
				&& null != audio && !audio.isMusicActive())
		{
			Intent intent = new Intent(getApplicationContext(), Launcher.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("extra_jbo_start", true);
			try
			{
				startActivity(intent);
			}catch (Exception e) {}
		}else
		{
			StatsReporter.reportEvent(this, "job_scheduler_wakeup_no_action");
		}
		// false tells the scheduler the work is already done, so jobFinished is not needed.
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters params)
	{
		// false asks for no retry when the system stops the job; the periodic schedule stays in
		// place.
		return false;
	}
}
