/*
 * Builds GET URLs and hands requests to the shared thread pool. sendGetRequest appends the
 * Bundle's entries as a query string, percent-encoding each value in RFC 3986 style, and queues an
 * HttpRequestTask through sendRequest. Every method returns at once; results arrive later through
 * the ResponseCallback on a pool thread.
 */
package com.example.search.utils;

import android.content.Context;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class HttpRequestUtil {
    static String TAG = "AsynHttpRequest";

    /**
     * A null Bundle uses url unchanged, and an empty one adds no "?". Keys are appended unencoded,
     * in keySet iteration order. A null value gives "key=" with nothing after it. Only a malformed
     * final URL throws.
     */
    public static void sendGetRequest(Context context, ResponseCallback listener, String url, Bundle params, boolean isJson, boolean retry) throws MalformedURLException {
        URL requestURL;
        if (params != null) {
            StringBuffer paramBuffer = new StringBuffer();
            paramBuffer.append(url);
            Iterator i = params.keySet().iterator();
            if (i.hasNext()) {
                paramBuffer.append("?");
            }
            while (i.hasNext()) {
                String key = (String) i.next();
                paramBuffer.append(key);
                paramBuffer.append("=");
                String value = params.getString(key);
                if (value != null) {
                    String str = null;
                    try {
                        str = URLEncoder.encode(value, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    StringBuffer buf = new StringBuffer(str.length());
                    // Turns URLEncoder's form encoding into RFC 3986 encoding: "a b*~" encodes to
                    // "a+b*%7E" and becomes "a%20b%2A~".
                    for (int ix = 0; ix < str.length(); ix++) {
                        char ch = str.charAt(ix);
                        if (ch == '*') {
                            buf.append("%2A");
                        } else if (ch == '+') {
                            buf.append("%20");
                        } else if (ch == '%' && ix + 1 < str.length() && str.charAt(ix + 1) == '7' && str.charAt(ix + 2) == 'E') {
                            buf.append('~');
                            ix += 2;
                        } else {
                            buf.append(ch);
                        }
                    }
                    paramBuffer.append(buf.toString());
                }
                if (i.hasNext()) {
                    paramBuffer.append("&");
                }
            }
            requestURL = new URL(paramBuffer.toString());
        } else {
            requestURL = new URL(url);
        }
        requestURL.toString();
        // Sends with request type 2 and callback id 0; isJson is passed through as the task's
        // refresh flag.
        sendRequest(2, null, context, listener, requestURL, isJson, 0, retry);
    }

    /**
     * Queues the request and returns immediately; the pool may drop it under load, as
     * ThreadPoolManager describes.
     */
    public static void sendRequest(int requestType, Map params, Context context, ResponseCallback listener, URL url, boolean isJson, int id, boolean retry) {
        ThreadPoolManager.execute(new HttpRequestTask(requestType, params, context, listener, url, isJson, id, retry));
    }

    public static void execute(Runnable task) {
        ThreadPoolManager.execute(task);
    }
}
