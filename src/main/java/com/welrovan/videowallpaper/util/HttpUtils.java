/*
 * Performs blocking HTTP GET requests and returns the response body as a string. httpGet opens the
 * connection through openConnection2, which appends the bundle's string values as an encoded query
 * string and wraps the connection with Firebase performance instrumentation. The body is then read
 * line by line as UTF-8.
 */
package com.welrovan.videowallpaper.util;

import android.os.Bundle;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

public class HttpUtils {
    /**
     * Lines are joined without separators, so line breaks are dropped from the result. The result
     * is the empty string when no stream came back. Connection failures, timeouts and HTTP error
     * statuses propagate as IOException.
     */
    public static String httpGet(String url, Bundle params) throws IOException {
        InputStream input = null;
        BufferedReader reader = null;
        String result = "";
        try {
            input = openConnection2(url, params);
            if (null != input) {
                reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
                StringBuffer response = new StringBuffer();
                String line = null;
                while (null != (line = reader.readLine())) {
                    response.append(line);
                }
                result = response.toString();
            }
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * Builds url?k1=v1&k2=v2 from the bundle keys, in the bundle's iteration order. With an empty
     * bundle the URL is used unchanged, and keys are never encoded.
     */
    private static InputStream openConnection2(String url, Bundle params)
            throws IOException {
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        Iterator<String> it = params.keySet().iterator();
        if (it.hasNext()) {
            sb.append("?");
        }

        while (it.hasNext()) {
            String key = it.next();
            sb.append(key);
            sb.append("=");
            String value = params.getString(key);
            // A null value still writes "key=" with nothing after the equals sign.
            if (value != null) {
                String _tmp = null;
                try {
                    // URLEncoder uses form encoding, so the loop below converts it to percent
                    // encoding: * becomes %2A, + becomes %20 and %7E turns back into ~. For
                    // example, "a b*" first encodes to a+b* and then becomes a%20b%2A.
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }

                StringBuffer _res = new StringBuffer(value.length());
                for (int i = 0; i < value.length(); i++) {
                    char c = value.charAt(i);
                    if (c == '*') {
                        _tmp = "%2A";
                        _res.append(_tmp);
                    } else if (c == '+') {
                        _tmp = "%20";
                        _res.append(_tmp);
                    } else if (c == '%') {
                        if (i + 1 < value.length()) {
                            if (value.charAt(i + 1) == '7') {
                                if (value.charAt(i + 2) == 'E') {
                                    _res.append('~');
                                    i += 2;
                                    continue;
                                }
                            }
                        }
                        _res.append(c);
                    } else {
                        _res.append(c);
                    }
                }
                sb.append(_res.toString());
            }
            if (it.hasNext()) {
                sb.append("&");
            }
        }

        URL url_con = new URL(sb.toString());
        HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url_con.openConnection());
        // Each limit is 30 seconds, one for connecting and one for each read. A timeout surfaces
        // as an IOException from httpGet.
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        // http无缓存
        conn.addRequestProperty("Cache-Control", "no-cache,max-age=0");
        conn.addRequestProperty("Pragma", "no-cache");
        conn.setRequestMethod("GET");
        conn.connect();
        return conn.getInputStream();
    }
}
