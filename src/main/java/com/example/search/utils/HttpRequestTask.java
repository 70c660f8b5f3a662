/*
 * Background job that performs one HTTP GET and hands the response text to a ResponseCallback. It
 * reads the body as UTF-8, joining lines without separators. A body that is null or lacks the
 * substring "success" counts as a failure. A failure with retryOnFail set queues the same request
 * again through HttpRequestUtil. Otherwise the callback runs on this pool thread, not the main
 * thread, so UI work must be posted by the caller.
 */
package com.example.search.utils;

import android.content.Context;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

class HttpRequestTask implements Runnable {
    final Context context;
    final ResponseCallback callback;
    final int callbackId;
    /**
     * params, requestCode and refresh are not used by the request itself; they are only carried
     * into the retry.
     */
    final Map params;
    final boolean refresh;
    final int requestCode;
    final boolean retryOnFail;
    final URL url;

    HttpRequestTask(int requestCode, Map params, Context context, ResponseCallback callback, URL url, boolean refresh, int callbackId, boolean retryOnFail) {
        this.requestCode = requestCode;
        this.params = params;
        this.context = context;
        this.callback = callback;
        this.url = url;
        this.refresh = refresh;
        this.callbackId = callbackId;
        this.retryOnFail = retryOnFail;
    }

    public void run() {
        String response = null;
        InputStream is = null;
        BufferedReader reader = null;
        HttpURLConnection con = null;
        try {
            // Create an open connection object and use it
            con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // Connect may take up to 12 seconds and each read up to 10 seconds; a timeout throws
            // and leaves response null.
            con.setConnectTimeout(12000);
            con.setReadTimeout(10000);
            // These two headers ask servers and proxies not to answer from a cache.
            con.addRequestProperty("Cache-Control", "no-cache,max-age=0");
            con.addRequestProperty("Pragma", "no-cache");
            con.setRequestMethod("GET");
            // Connect to the resource
            con.connect();
            is = con.getInputStream();
            StringBuffer buffer = new StringBuffer();
            // Wrap a BufferedReader around the InputStream
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

            // Read response into a buffered stream
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);

            }
            // Any exception before this line leaves response null, which the check below treats as
            // a failure.
            response = new String(buffer);
        } catch (Exception e) {

        } finally {
            // Close the streams
            if (is != null) {
                try {
                    is.close();
                } catch (IOException unused) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException unused2) {
                }
            }
            // Disconnect the HttpURLConnection
            if (con != null) {
                con.disconnect();
            }
        }
        // Success is a plain substring test, so any body containing "success" anywhere passes.
        if (response == null || !response.contains("success")) {
            String str = HttpRequestUtil.TAG;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("请求失败");
            stringBuilder.append(response);
            // The retry is queued with retryOnFail false, so a request is retried at most once.
            // When a retry is queued, the callback is left to the retry, so it is called once.
            if (this.retryOnFail) {
                HttpRequestUtil.sendRequest(this.requestCode, this.params, this.context, this.callback, this.url, this.refresh, this.callbackId, false);
                return;
            }
        } else {
            String str = HttpRequestUtil.TAG;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("请求成功");
            stringBuilder.append(response);
        }
        // Exceptions thrown by the callback are logged rather than propagated, so they don't end
        // the worker thread.
        try {
            if (this.callback != null) {
                this.callback.onResponse(response, this.callbackId);
            }
        } catch (Exception e2) {
            Log.e(HttpRequestUtil.TAG, new StringBuilder("___________").append(e2.getMessage()).toString());
        }
    }
}
