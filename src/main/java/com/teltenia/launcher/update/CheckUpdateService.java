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
import android.os.ResultReceiver;

import com.lib.ch.ChargingVersionService;
import com.teltenia.launcher.LauncherApplication;
import com.teltenia.launcher.config.VersionConfigChecker;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.util.AppLaunchUtils;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the update notice from the app's notice server (ChargingVersionService.getServiceIP,
 * this machine by default) at most once a day. NoticeHandler decides whether the notice is new
 * and meant for this version; showNotice posts it as a notification that opens
 * CheckUpdateActivity. Asked from the check-update screen, it also compares the app's version with
 * the version config's and reports to the screen's receiver.
 */
public class CheckUpdateService extends IntentService {

    static final String KEY_LAST_CHECK = "last_update_check_time";
    static final String CHANNEL = "update_notice";
    static final String EXTRA_RESULT = "extra_result_receiver";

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
        checkUpdate(null);
    }

    /** As checkUpdate; the check-update screen's receiver also gets the version check's result. */
    public static void checkUpdate(ResultReceiver receiver) {
        Context context = LauncherApplication.getAppContext();
        context.startService(new Intent(context, CheckUpdateService.class).putExtra(EXTRA_RESULT, receiver));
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
        ResultReceiver receiver = intent == null ? null : (ResultReceiver) intent.getParcelableExtra(EXTRA_RESULT);
        if (receiver != null) {
            try {
                // the app's version config, as VersionConfigChecker finds it: {data: {version, ...}}
                String cfg = "http://" + getString(R.string.config_server_host) + "/cfg/get_app_cfg.php?pkgname=" + getPackageName();
                JSONObject data = new JSONObject(read(new JSONObject(read(cfg)).getString("app_version_cfg"))).getJSONObject("data");
                Bundle result = new Bundle();
                result.putBoolean("is_latest", !isNewer(data.getString("version"), AppLaunchUtils.getVersionName(this)));
                result.putString("change_log", data.optString("change_log", null));
                result.putString("http_url", data.optString("http_url", null));
                result.putString("market_url", data.optString("market_url", null));
                receiver.send(0, result);
            } catch (Exception e) {
                receiver.send(1, null);
            }
        }
    }

    /** True when version a ("2.1") is above b, part by part; a part that is no number counts 0. */
    static boolean isNewer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = part(x, i) - part(y, i);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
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
