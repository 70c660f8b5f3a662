/*
 * Performs blocking HTTP GETs. It builds a query string from a Bundle, opens a
 * Firebase-instrumented connection with 30-second timeouts and caching turned off, and reads the
 * whole body as UTF-8 text. fetchText owns and closes the stream, while openStream only builds the
 * request and connects.
 */
package app.threads;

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
import java.util.Set;

public class HttpUtil {

    /**
     * Returns the body with line breaks removed, because readLine strips terminators and the lines
     * are joined directly; "a\nb" becomes "ab". Connection and read errors propagate as
     * IOException.
     */
    public static String fetchText(String url, Bundle params) throws IOException {

        String result = "";

        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            inputStream = openStream(url, params);
            if (inputStream == null) {
                return result;
            }
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            String line;
            StringBuffer buffer = new StringBuffer();
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            result = buffer.toString();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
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
     * Each Bundle key becomes key=value, joined by & after a single "?", so aURL is expected to
     * carry no query string. Keys are appended unencoded, and a value that getString returns as
     * null leaves just "key=".
     */
    private static InputStream openStream(String aURL, Bundle mParams)
            throws IOException {
        StringBuffer sb = new StringBuffer();
        sb.append(aURL);
        Set<String> keys = mParams.keySet();
        Iterator<String> it = keys.iterator();
        if (it.hasNext()) {
            sb.append("?");
        }
        while (it.hasNext()) {
            String key = it.next();
            sb.append(key);
            sb.append("=");
            String value = mParams.getString(key);
            if (value != null) {
                String encode = null;
                try {
                    encode = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
                // Rewrites URLEncoder's form encoding into percent-encoding: "*" becomes %2A, "+"
                // becomes %20 and %7E becomes "~" again. For example, "a b*~" encodes to "a+b*%7E"
                // and ends as "a%20b%2A~".
                StringBuffer buf = new StringBuffer(encode.length());
                for (int i = 0; i < encode.length(); i++) {
                    char focus = encode.charAt(i);
                    if (focus == '*') {
                        buf.append("%2A");
                    } else if (focus == '+') {
                        buf.append("%20");
                    } else if (focus == '%'
                            && (i + 1) < encode.length()
                            && encode.charAt(i + 1) == '7'
                            && encode.charAt(i + 2) == 'E') {
                        buf.append('~');
                        // Skips the "7E" already consumed with the percent sign.
                        i += 2;
                    } else {
                        buf.append(focus);
                    }
                }
                sb.append(buf.toString());
            }
            if (it.hasNext()) {
                sb.append("&");
            }
        }

        URL url = new URL(sb.toString());
        // Firebase Performance wraps the connection so request timing is recorded; the cast
        // requires an http or https URL.
        HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

        //设置连接超时和读取超时(30秒)
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);

        //添加HTTP缓存控制，不使用缓存
        conn.addRequestProperty("Cache-Control", "no-cache,max-age=0");
        conn.addRequestProperty("Pragma", "no-cache");
        conn.setRequestMethod("GET");

        conn.connect();
        // HttpURLConnection throws IOException here for error status codes, so the caller gets no
        // body for them.
        return conn.getInputStream();

    }



}
