package com.teltenia.launcher.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import com.lib.ch.ChargingVersionService;
import com.teltenia.launcher.LauncherApplication;
import com.teltenia.launcher.config.VersionConfigChecker;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the update notice from the app's notice server (ChargingVersionService.getServiceIP,
 * this machine by default) at most once a day. NoticeHandler decides whether the notice is new
 * and meant for this version; showNotice posts it as a notification that opens
 * CheckUpdateActivity.
 */
public class CheckUpdateService extends IntentService {

    static final String KEY_LAST_CHECK = "last_update_check_time";
    static final String CHANNEL = "update_notice";

    public CheckUpdateService() {
        super("CheckUpdateService");
    }

    public static void checkForUpdate() {
        Context context = LauncherApplication.getAppContext();
        long last = UpdateDataStore.getInstance(context).getPreferences().getLong(KEY_LAST_CHECK, 0);
        if (System.currentTimeMillis() - last > 24 * 60 * 60 * 1000L) {
            checkUpdate();
        }
    }

    public static void checkUpdate() {
        Context context = LauncherApplication.getAppContext();
        context.startService(new Intent(context, CheckUpdateService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        UpdateDataStore.getInstance(this).getPreferences().edit()
                .putLong(KEY_LAST_CHECK, System.currentTimeMillis()).apply();
        VersionConfigChecker.checkVersion(this);
        try {
            String url = "http://" + ChargingVersionService.getServiceIP(this) + "/kklauncher/update/notice_config.txt";
            JSONObject notice = new JSONObject(read(url));
            Bundle bundle = new Bundle();
            bundle.putString("notice_content", notice.optString("content"));
            bundle.putString("notice_title", notice.optString("title"));
            bundle.putInt("notice_show_times", notice.optInt("show_times", 1));
            bundle.putInt("notice_min_version", notice.optInt("min_version", 0));
            bundle.putInt("notice_max_version", notice.optInt("max_version", Integer.MAX_VALUE));
            bundle.putInt("notice_free_paid_all_users", notice.optInt("users", 0));
            bundle.putInt("notice_id", notice.optInt("id", -1));
            new NoticeHandler(this).dispatchMessage(Message.obtain(null, 0, bundle));
        } catch (Exception e) {
            // no notice this time
        }
    }

    static String read(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } finally {
            conn.disconnect();
        }
    }

    /**
     * A notification titled with the notice; tapping it shows the notice text.
     */
    void showNotice(String title) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = new Intent(this, CheckUpdateActivity.class)
                .putExtra("extra_push_message", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(this, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(title)
                .setContentIntent(pi)
                .setAutoCancel(true);
        nm.notify(CHANNEL.hashCode(), builder.build());
    }
}
