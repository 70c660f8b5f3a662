/*
 * Fetches the server timestamp off the main thread and formats it as "yyyy-MM-dd HH:mm:ss" after
 * subtracting a fixed offset. The constructor writes the endpoint URL, built from
 * config_server_host, into a static field, so the most recently constructed task decides it for
 * every task. onPostExecute signals the handler whether or not the fetch worked, and the handler
 * reads the value through getServerTime.
 */
package com.example.search;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import app.threads.HttpUtil;
import com.teltenia.launcher.coom.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class ServerTimeTask extends AsyncTask<Void, Void, String> {
    private static String SERVER_TIME_URL;
    String dateFormat = "yyyy-MM-dd HH:mm:ss";
    private Handler handler;
    private String serverTime;

    @Override
    protected String doInBackground(Void... voidArr) {
        String str = SERVER_TIME_URL;
        try {
            // The reply must be a JSON object holding a numeric "server_date" in milliseconds; if
            // the fetch or the parse fails, serverTime is left as it was.
            str = HttpUtil.fetchText(str, new Bundle());
            JSONObject jSONObject = new JSONObject(str);
            // shift the server timestamp back by seven hours
            this.serverTime = new SimpleDateFormat(this.dateFormat).format(new Date(jSONObject.getLong("server_date") - 25200000));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.serverTime;
    }

    public ServerTimeTask(Context context, Handler handler) {
        SERVER_TIME_URL = "http://" + context.getString(R.string.config_server_host) + "/api/get_server_timestamp.php";
        this.handler = handler;
    }

    public String getServerTime() {
        return this.serverTime;
    }

    @Override
    protected void onPostExecute(String str) {
        // The handler gets an empty message whatever the outcome; the result string is not passed
        // with it.
        this.handler.sendEmptyMessage(169);
        super.onPostExecute(str);
    }
}
