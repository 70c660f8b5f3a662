/*
 * Background worker that fetches an information-center config as JSON from a host supplied by
 * ChargingVersionService, stores the raw text on disk and downloads the icon image it names.
 * Callers start it through requestInfoConfig with the version they already have. onHandleIntent
 * runs on the IntentService worker thread, compares that version with the server's
 * message_version, and writes files only when the server is not older. The new-info flag is a
 * separate preference that callers set and read themselves.
 */
package com.teltenia.launcher.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.lib.ch.ChargingVersionService;
import com.teltenia.launcher.util.AppDataUtils;
import com.teltenia.launcher.util.LauncherFiles;

import stats.tracking.events.ActivityTracker;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class InfoCenterConfigService extends IntentService {
	
	/**
	 * Both paths sit under the same hidden .info folder in the launcher directory, so saveConfig
	 * and downloadImage share one tree.
	 */
	public static String getConfigFilePath(){
		return LauncherFiles.getLauncherDir() + "/.info/" + "information_center_config";
	}
	
	public static String getIconImagePath() {
		return LauncherFiles.getLauncherDir() + "/.info/" + "icon/" + "contain_image";
	}
	
	private static final String ACTION = "com.teltenia.launcher.ACTION_GET_INFORMATION_CONFIG";
	private static final String EXTRA_INFORMATION_VERSION = "extra_information_version";

	public InfoCenterConfigService() {
		super("InfoCenterConfigService");
	}

	/**
	 * The explicit package keeps the intent aimed at this app. A failure to start is reported to
	 * the tracker rather than thrown.
	 */
	public static void requestInfoConfig(final Context context, int version) {
		final Intent intent = new Intent(context, InfoCenterConfigService.class);
		intent.setAction(ACTION);
		intent.putExtra(EXTRA_INFORMATION_VERSION, version);
		intent.setPackage("com.teltenia.launcher.coom");
		try {
			context.startService(intent);
		} catch (Exception ex) {
			ActivityTracker.reportError(context,
					"background Service InfoCenterConfigService");
		}
	}
	
	/**
	 * commit writes synchronously, so hasNewInfo sees the new value as soon as this returns.
	 */
	public static void setNewInfoFlag(final Context context, boolean newFlag){
	    UpdateDataStore.getInstance(context).getPreferences().edit()
    		.putBoolean("pref_information_center_new", newFlag)
    		.commit();
	}
	
	public static boolean hasNewInfo(final Context context){
		return UpdateDataStore.getInstance(context).getPreferences()
    			.getBoolean("pref_information_center_new", false);
	} 
	
	/**
	 * Creates missing parent folders on first use. FileWriter without append replaces any earlier
	 * config entirely. Errors propagate to onHandleIntent.
	 */
	private void saveConfig(String text) throws IOException {
		String configFileName = getConfigFilePath();
        File configFile = new File(configFileName);
        if (!configFile.exists()) {
        	configFile.getParentFile().mkdirs();
        	configFile.createNewFile();
        }
        final BufferedWriter writer = new BufferedWriter(new FileWriter(configFile));
        try {
            writer.write(text);
            writer.flush();
        } finally {
            writer.close();
        }
    }

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		if (!ACTION.equals(intent.getAction())) {
			return;
		}
		
		final String hostname = ChargingVersionService.getServiceIP(getApplicationContext());
        String configURL = "http://"+hostname+"/kklauncher/message_notify/message_config.txt";
		// Any exception in the fetch, the JSON parsing or the writing ends handling, and nothing
		// is reported.
		try {
			int version = intent.getIntExtra(EXTRA_INFORMATION_VERSION, 0);
			
			String result = AppDataUtils.httpGet(configURL, new Bundle());
			JSONObject obj = new JSONObject(result);
			int newVersion = obj.getInt("message_version");
			// Example: with version 5 requested, a server version of 4 stops here with nothing
			// saved, while 5 or 6 overwrites the stored config.
			if (version > newVersion) {
				return;
			}
			saveConfig(result);

			// download  image for icon
			String imageURL= obj.optString("content_image");
			// optString yields an empty string when content_image is absent, so a missing image
			// skips the download.
			if (!imageURL.equals("")) {
				downloadImage(imageURL);
			} 

		} catch (Exception ex) {
			
		}
	}

	/**
	 * Returns the decoded bitmap, or null when the URL is empty, the request fails or the data
	 * does not decode. The file is written only for a decoded image. It does blocking network I/O,
	 * which Android rejects on the main thread.
	 */
	public static Bitmap downloadImage(String url){
		Bitmap bm = null;
		InputStream is = null;
		FileOutputStream fos = null;
		HttpURLConnection connection = null;

		try {
			String imagePath = getIconImagePath();
			File savedFile = new File(imagePath);
			// The icon folder is created even when the URL turns out to be empty.
			savedFile.getParentFile().mkdirs();

			if (url.equals("")) {
				return null;
			}

			connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
			connection.setDoInput(true);
			connection.connect();
			is = connection.getInputStream();
			bm = BitmapFactory.decodeStream(is);
			if (bm != null) {
				fos = new FileOutputStream(savedFile);
				// PNG is lossless, so the quality value 100 has no effect. Each saved icon
				// replaces the previous file.
				bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// The connection and the streams are closed separately, so one failed close does not
			// skip the others.
			if (connection != null) {
				connection.disconnect();
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception ex) {
			}

			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception ex) {
			}
		}
		return bm;
	}
}
