/*
 * Syncs feedback replies in the background. onCreate prepares the request JSON (uid, product name,
 * last cached time) and a message handler. Binding starts one periodic sync thread, and unbinding
 * stops it through the running flag. Each start command launches a separate send thread.
 * sendReplyRequest posts form parameters to the reply endpoint, keeps the last response line in
 * responseBody, and signals success only by posting a message with the caller's code to the
 * handler.
 */
package com.example.feedback_client;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.example.search.SearchDataUtils;
import com.teltenia.launcher.coom.R;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFeedBackService extends Service {

    private static final String TAG = GetFeedBackService.class.getName();
    /**
     * This value is built once, when the class is first initialized, so it captures
     * MainActivity.productName at that moment. Later changes to productName do not alter it, and a
     * receiver must register with this same string.
     */
    public static final String updateAction = "feedback.intent.action.UPDATE."+ MainActivity.productName;

    public List feedbackList;

    public JSONObject requestParams;

    private Thread workerThread;

    public int refreshInterval = 600000;

    public Handler handler;

    SharedPreferences cachePrefs;

    public JSONArray feedbackArray;

    public String responseBody;

    public String resultText;

    @Override
    public IBinder onBind(Intent intent) {
        // Only one periodic thread exists per binding cycle. running is set before the thread
        // starts, and onUnbind clears it and drops the reference, so the next bind starts a fresh
        // thread. The null binder gives clients no interface, only these side effects.
        if(workerThread == null) {
            running = true;
            workerThread = new PeriodicSyncThread(GetFeedBackService.this);
            workerThread.start();
        }
        return null;
    }

     boolean running = false;

    @Override
    public void onCreate() {
        super.onCreate();
        feedbackArray = new JSONArray();
        requestParams = new JSONObject();
        feedbackList = new ArrayList();
        cachePrefs = getSharedPreferences("cache", MODE_PRIVATE);
        try{
            requestParams.put("uid", SearchDataUtils.getUid());
            requestParams.put("product_name", MainActivity.productName);
            // A missing "time" entry yields 0, so the first run sends time 0.
            requestParams.put("time",cachePrefs.getLong("time",0));
        }catch (JSONException e){
            e.printStackTrace();
        }
        if (handler == null){
            handler = new ServiceHandler(GetFeedBackService.this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        feedbackArray = null;
        feedbackList = null;
        responseBody = null;
    }

    @Override
    public int onStartCommand(Intent intent, int i, int j) {

        // Every start command spawns a new ServiceSendThread, so repeated starts can overlap.
        new ServiceSendThread(GetFeedBackService.this).start();

        return super.onStartCommand(intent, i, j);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        running = false;
        workerThread = null;
        return super.onUnbind(intent);
    }

    public  boolean sendReplyRequest(String params,int what){
        try {
            URL url = new URL("http://" + getString(R.string.config_server_host) + ":8000/web_feedback_wallpaper/feedback/reply.php");
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Charset", "utf-8");
            connection.connect();
            OutputStream paramsWriter = connection.getOutputStream();
            // The body is params encoded with the platform default charset.
            paramsWriter.write(params.getBytes());

            int statusCode = connection.getResponseCode();
            if (statusCode == 200) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader response = new BufferedReader(new InputStreamReader(inputStream));
                String line = "";
                // The loop keeps the last line read. For lines "a" then "b", responseBody goes ""
                // → "a" → "b" and the loop stops when readLine returns null; an empty body leaves
                // "".
                do {
                    responseBody = line;
                    line = response.readLine();
                } while (line != null);
                inputStream.close();
                paramsWriter.close();
                connection.disconnect();
                Message message = new Message();
                message.what = what;
                handler.sendMessage(message);
                // Returns false on every path, so callers learn of a 200 only through the handler
                // message carrying what. Other status codes and IO errors send no message.
                return false;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
