package com.weather.widget.net;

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

/**
 * Plain GET helper: builds the query string, opens the connection and reads the body as text.
 */
public class HttpHelper
{

  /**
   * Get a HTTP response from an URL. Returns an empty string if no stream could be opened;
   * I/O errors are rethrown unchecked after the streams are closed.
   * @param params - an object containing the GET parameters.
   * @return http response as plain text.
   */
  public static String fetchText(String url, Bundle params)
  {
    String data = "";
    InputStream inputStream = null;
    BufferedReader reader = null;
    try
    {
      inputStream = openStream(url, params);
      if (inputStream != null)
      {
        // Always decoded as UTF-8, whatever charset the response declares.
        reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuffer sb = new StringBuffer();
        String line = null;
        while ((line = reader.readLine()) != null)
        {
          // readLine drops line breaks, so "a\nb" is returned as "ab".
          sb.append(line);
        }
        data = sb.toString();
      }
    } catch (IOException e)
    {
      // Passed on to the caller without being declared.
      throw rethrow(e);
    } finally
    {
      if (inputStream != null)
      {
        try
        {
          // Close input stream.
          inputStream.close();
        } catch (IOException e)
        {
          // Ignored.
        }
      }

      if (reader != null)
      {
        try
        {
          // Close reader.
          reader.close();
        } catch (IOException e)
        {
          // Ignored.
        }
      }
    }
    return data;
  }

  /**
   * Sends a GET request and returns a stream to read the response.
   * @param requestUrl - the base URL.
   * @param gets - an object containing the GET parameters.
   * @return stream with response.
   * @throws IOException if could not write the request or read the response.
   */
  private static InputStream openStream(String requestUrl, Bundle gets) throws IOException
  {
    StringBuffer sb = new StringBuffer();
    sb.append(requestUrl);
    
    // gets must not be null.
    Set<String> keys = gets.keySet();
    Iterator<String> it = keys.iterator();
    // One or more parameters.
    if (it.hasNext())
    {
      // The "?" is added only when at least one parameter exists.
      sb.append("?");
    }
    while (it.hasNext())
    {
      String key = it.next();
      // Keys are appended without encoding.
      sb.append(key);
      sb.append("=");
      // A null value, or a non-String value, yields "key=" with nothing after it.
      String value = gets.getString(key);
      if (value != null)
      {
        String valueEncoded = null;
        try
        {
          valueEncoded = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e)
        {
          // Ignored.
        }
        // URLEncoder encode " " as '+' instead it's encoded as %20.
        StringBuffer sBuffer = new StringBuffer(valueEncoded.length());
        // Rewrites URLEncoder output: "+" becomes %20, %7E becomes "~", and "*" becomes %2A.
        // Example: "a b*~" encodes to "a+b*%7E" and ends as "a%20b%2A~".
        for (int i = 0; i < valueEncoded.length(); ++i)
        {
          char c = valueEncoded.charAt(i);
          if (c == '+')
          {
            sBuffer.append("%20");
          } else if ((c == '%') && ((i + 1) < valueEncoded.length()) 
              && valueEncoded.charAt(i + 1) == '7' && valueEncoded.charAt(i + 2) == 'E')
          {
            sBuffer.append('~');
            // Skips the "7E" already consumed.
            i += 2;
          } else if (c == '*')
          {
            sBuffer.append("%2A");
          } else
          {
            sBuffer.append(c);
          }
        }
        valueEncoded = sBuffer.toString();
        sb.append(valueEncoded);
      }
      
      // The "&" goes only between pairs, never after the last one.
      if (it.hasNext())
      {
        sb.append("&");
      }
    }
    URL urlConnnection = null;
    urlConnnection = new URL(sb.toString());
    // Wrapped so Firebase Performance records the request. The cast needs an http or https URL.
    HttpURLConnection httpUrl = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlConnnection.openConnection());
    // Connect and read each time out after 30 s, so a stalled call can take about 60 s.
    httpUrl.setConnectTimeout(30000);
    httpUrl.setReadTimeout(30000);
    // Asks caches along the way not to serve a stored copy.
    httpUrl.addRequestProperty("Cache-Control", "no-cache,max-age=0");
    httpUrl.addRequestProperty("Pragma", "no-cache");
    httpUrl.setRequestMethod("GET");

    httpUrl.connect();

    // An HTTP error status makes this throw IOException, which fetchText passes on.
    return httpUrl.getInputStream();
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }

}
