/*
 * Static helpers for the search screen. JSON parsers turn fetched or cached text into model
 * objects for news, hot words, top sites, history and a daily sentence. Most parsers catch the
 * parse error, so bad input returns whatever items were read before the failure. File helpers keep
 * a device id and other text under a feedback folder on external storage. Preference, network and
 * status-bar helpers act on Android state directly, and openFeedbackActivity stores the color it
 * passed in the shared static field lastStatusBarColor.
 */
package com.example.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.example.feedback_client.MainActivity;
import com.example.search.model.HotWordInfo;
import com.example.search.model.KeywordInfo;
import com.example.search.model.OneWordInfo;
import com.example.search.model.SearchWordInfo;

import app.info.ListItem;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchDataUtils {
    /**
     * Set only after openFeedbackActivity has started its activity; stays 0 until then.
     */
    public static int lastStatusBarColor;

    public static String getPreferenceString(Context mcontext, String key, String def) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mcontext);
        return sp.getString(key, def);
    }

    /**
     * Returns a 20-digit id kept in .uid.txt under the feedback folder: the first call creates it,
     * later calls read it back through readFile, which gives null if reading fails.
     */
    public static String getUid() {
        String str;
        if (!new File(getFeedbackDir(), ".uid.txt").exists()) {
            // The file is created before the write, so if the write fails the next call finds it
            // present and reads back an empty string.
            createFileIfAbsent(getFeedbackDir(), ".uid.txt");
            str = generateRandomDigits(20);
            if (!str.equals("")) {
                writeFile(str, getFeedbackDir(), ".uid.txt");
            }
        } else {
            str = readFile(getFeedbackDir(), ".uid.txt");
        }
        return str;
    }

    /**
     * Turns an array of content, source and time objects into ListItems; time holds epoch
     * milliseconds as text, kept raw in timestamp and shown formatted in url.
     */
    public static List parseHistoryJson(String result) {
        // Uses the device's default time zone, so time "0" becomes 1970-01-01 00:00:00 only where
        // that zone is UTC.
        SimpleDateFormat TimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //设置日期格式;
        List mdata = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ListItem newsChildDataInfo = new ListItem();
                newsChildDataInfo.title = jsonObject.getString("content");
                // getString also accepts a JSON number; text that is not an integer, here or in
                // time below, throws NumberFormatException, which the JSONException catch does not
                // handle.
                newsChildDataInfo.index = Integer.valueOf(jsonObject.getString("source"));
                String timeStr = jsonObject.getString("time");
                long timeLong = Long.parseLong(timeStr);
                newsChildDataInfo.timestamp = timeLong;
                String hehe = timeStr + ": timeStr " + timeLong + ": timeLong " +
                        new Date(timeLong) + ": Date";
                newsChildDataInfo.url = TimeFormat.format(new Date(timeLong));
                newsChildDataInfo.selected = false;
                mdata.add(newsChildDataInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mdata;
    }

    /**
     * Writes each ListItem back with content, time, source and read; time takes the formatted url
     * text rather than timestamp. An element that is not a ListItem throws ClassCastException.
     */
    public static JSONArray toHistoryJsonArray(List data) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            JSONObject object = new JSONObject();
            try {
                object.put("content", ((ListItem) data.get(i)).title);
                object.put("time", ((ListItem) data.get(i)).url);
                object.put("source", ((ListItem) data.get(i)).index);
                object.put("read", ((ListItem) data.get(i)).selected);
                jsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonArray;
    }

    /**
     * Reads the form written by toHistoryJsonArray: time is kept as stored text and read must be a
     * boolean. timestamp is not set here.
     */
    public static List parseHistoryJsonWithRead(String result) {
        List mdata = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ListItem newsChildDataInfo = new ListItem();
                newsChildDataInfo.title = jsonObject.getString("content");
                // source is written as a number by toHistoryJsonArray; getString returns its text,
                // which Integer.valueOf parses back.
                newsChildDataInfo.index = Integer.valueOf(jsonObject.getString("source"));
                newsChildDataInfo.url = jsonObject.getString("time");
                newsChildDataInfo.selected = jsonObject.getBoolean("read");
                mdata.add(newsChildDataInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mdata;
    }

    public static void putPreferenceBoolean(Context mcontext, String key, boolean value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mcontext);
        // commit writes synchronously, and its success result is ignored.
        sp.edit().putBoolean(key, value).commit();
    }

    /**
     * Colors the status bar: nothing below KitKat, the window API from Lollipop on, and on KitKat
     * a colored view placed above the content, which is pushed down by the bar height plus delta.
     */
    public static void setStatusBarColor(Window window, int statusColoer, int delta) {
        //如果版本低于4.4，就直接不做操作
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        //如果版本为Android 5.0及以上，修改status bar的颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                final int version = Build.VERSION.SDK_INT;
                if (version >= Build.VERSION_CODES.LOLLIPOP) {
                    final Window win = window;
                    // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    // set and FLAG_TRANSLUCENT_STATUS cleared.
                    win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//需要去除原来的相应
                    win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//需要添加的相应
                    win.setStatusBarColor(statusColoer);
                }
            } catch (Exception e) {
            } catch (java.lang.NoSuchMethodError e) {
            }
        } else {
            //否则为KitKat， 设置透明，然后在帧布局里面移动
            // 处理透明效果
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                final ViewGroup decor = (ViewGroup) window.findViewById(android.R.id.content);
                final Window win = window;
                win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                final Context context = win.getContext();
                int statusBarHeight = 0;
                // A zero identifier means the dimension was not found, so the height stays 0 and
                // no shift or visible bar results.
                int statusBarHeightResourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (statusBarHeightResourceId > 0) {
                    statusBarHeight = context.getResources().getDimensionPixelSize(statusBarHeightResourceId);
                }

                View contentView = decor.getChildAt(0);
                if (contentView != null) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                    // Keeps repeated calls from shifting twice: a margin already at the bar height
                    // is skipped, and a child exactly as tall as the bar is the colored view
                    // itself. Example: bar 24, delta 0, margin 0 becomes 24.
                    if (layoutParams != null && layoutParams.topMargin < statusBarHeight && layoutParams.height != statusBarHeight) {
                        contentView.setFitsSystemWindows(false);
                        layoutParams.topMargin = statusBarHeight + delta;
                        contentView.setLayoutParams(layoutParams);
                    }
                }
                // Child 0 is read again: on a repeat call it is the bar view added last time,
                // which is recolored; on the first call it is the content, so a new bar view goes
                // in at index 0.
                contentView = decor.getChildAt(0);
                if (contentView != null && contentView.getLayoutParams() != null
                        && contentView.getLayoutParams().height == statusBarHeight) {
                    contentView.setBackgroundColor(statusColoer);
                } else {
                    View statusBarView = new View(win.getContext());
                    ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                    statusBarView.setBackgroundColor(statusColoer);
                    decor.addView(statusBarView, 0, layoutParam);
                }
            }

        }
    }

    public static String getFeedbackDir() {
        // Has no trailing slash; getFeedbackFilePath adds one before the file name.
        return Environment.getExternalStorageDirectory().getPath() + "/KKPlay/FeedBack";
    }

    /**
     * Builds n decimal digits from Math.random, each 0 to 9 because the product stays below 10; n
     * of 0 gives an empty string.
     */
    public static String generateRandomDigits(int n) {
        List<String> arr = new ArrayList<>();
        StringBuffer code = new StringBuffer("");
        for (int i = 0; i < n; i++) {
            int randInt = (int) (Math.random() * 10);
            code.append(randInt);
        }
        String temp = code.toString();
        if (arr.contains(temp)) {
            generateRandomDigits(n);
        } else {
            arr.add(temp);
            return temp;
        }
        return "";
    }


    public static String getFeedbackFilePath(String fileName) {
        return getFeedbackDir() + "/" + fileName;
    }

    /**
     * Returns one page of the country's news, ten per page starting at 1: page 2 covers indices 10
     * to 19, and a short last page stops at the array length.
     */
    public static List parseNewsPage(String result, String source, int page) {
        List mdata = new ArrayList();
        try {
            JSONObject jsonObjects = new JSONObject(result);
            // The key comes from normalizeCountry, so any source other than in, us or id reads the
            // us list.
            JSONArray jsonArray = jsonObjects.getJSONArray(normalizeCountry(source));
            for (int i = (page - 1) * 10; i < page * 10; i++) {
                if (i >= jsonArray.length())
                    break;
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                SearchWordInfo itemInfo = new SearchWordInfo();
                // Fields are reused across names: title goes to keyword, upper-cased source to
                // title, url to subtitle, thumb_image to link and time to summary.
                itemInfo.setKeyword(jsonObject.getString("title"));
                String source1 = jsonObject.getString("source");
                if (source1 != null)
                    itemInfo.setTitle(source1.toUpperCase());
                itemInfo.setSubtitle(jsonObject.getString("url"));
                itemInfo.setLink(jsonObject.getString("thumb_image"));
                // A missing ori_image key throws here and ends the loop like any other missing
                // field.
                jsonObject.getString("ori_image");
                itemInfo.setSummary(jsonObject.getString("time"));
                mdata.add(itemInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mdata;
    }

    /**
     * Starts the feedback MainActivity with the product name, this package's version name and
     * code, and the status bar color as extras.
     */
    public static void openFeedbackActivity(Context srcContext, String productName, int statusBarColor) {
        try {
            String productVersion = srcContext.getPackageManager().
                    getPackageInfo(srcContext.getPackageName(), 0).versionName;
            String productVersionCode = String.valueOf(srcContext.getPackageManager().
                    getPackageInfo(srcContext.getPackageName(), 0).versionCode);
            Intent intent = new Intent("feedback.intent.openactivity");
            intent.setClass(srcContext, MainActivity.class);
            // NEW_TASK lets srcContext be a non-Activity context such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("product_name", productName);
            intent.putExtra("product_version", productVersion);
            intent.putExtra("product_version_code", productVersionCode);
            intent.putExtra("status_bar_color", statusBarColor);
            srcContext.startActivity(intent);
            lastStatusBarColor = statusBarColor;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void createFileIfAbsent(String filePath, String fileName) {
        try {
            File destDir = new File(filePath);
            if (!destDir.exists()) {
                // The folder must exist first, since createNewFile fails under a missing folder;
                // an existing file is left untouched.
                destDir.mkdirs();
            }
            File file = new File(filePath + "/" + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    //将内容写入文件
    public static void writeFile(String content, String filePath, String fileName) {
        try {            // Create file
            File file = new File(filePath, fileName);
            // FileOutputStream without append truncates, so content replaces the whole file as
            // UTF-8; failures are only logged.
            FileOutputStream out = new FileOutputStream(file);
            OutputStreamWriter outs = new OutputStreamWriter(out, "utf-8");
            BufferedWriter bufferedWriter = new BufferedWriter(outs);
            bufferedWriter.write(content);
            bufferedWriter.flush();
            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            String errorMsg = "" + e;
        }
    }

    /**
     * True as soon as any network reports CONNECTED; false when there is no manager, no network
     * info or none connected.
     */
    public static boolean isNetworkConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {

            NetworkInfo[] allNetworkInfo = cm.getAllNetworkInfo();
            if (allNetworkInfo != null && allNetworkInfo.length > 0) {
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Like parseNewsPage page 1, at most the first ten entries, but any exception, including a
     * null source in normalizeCountry, is caught and yields the items read so far.
     */
    public static List parseNewsList(String result, String source) {
        List newInfoList = new ArrayList();
        try {
            JSONObject jsonObjects = new JSONObject(result);
            JSONArray jsonArray = jsonObjects.getJSONArray(normalizeCountry(source));
            for (int i = 0; i < jsonArray.length() && i < 10; i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                SearchWordInfo itemInfo = new SearchWordInfo();
                itemInfo.setKeyword(jsonObject.getString("title"));
                String source1 = jsonObject.getString("source");
                if (source1 != null)
                    itemInfo.setTitle(source1.toUpperCase());
                itemInfo.setSubtitle(jsonObject.getString("url"));
                itemInfo.setLink(jsonObject.getString("thumb_image"));
                jsonObject.getString("ori_image");
                itemInfo.setSummary(jsonObject.getString("time"));
                newInfoList.add(itemInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newInfoList;
    }

    /**
     * Joins lines without separators, so "a\nb" comes back as "ab"; a missing or unreadable file
     * gives null, an empty one gives "".
     */
    public static String readFile(String filePath, String fileName) {
        String fileStr = null;
        try {
            File file = new File(filePath, fileName);
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            StringBuffer stringBuilder = new StringBuffer();
            String s1 = "";
            while ((s1 = bufferedReader.readLine()) != null) {
                stringBuilder.append(s1);
            }
            fileStr = stringBuilder.toString();
            bufferedReader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return fileStr;
    }

    /**
     * Passes "in", "us" and "id" through and maps anything else to "us", e.g. "fr" gives "us"; a
     * null country throws NullPointerException.
     */
    public static String normalizeCountry(String country) {
        String defaultCountry = "us";
        String strArr[] = {"in", "us", "id"};
        for (int i = 0; i < strArr.length; i++) {
            if (country.equals(strArr[i]))
                return country;
        }

        return defaultCountry;
    }

    /**
     * Reads the hotword array: title becomes the query, title_link the hint and news_date the
     * date; any failure keeps the items read before it.
     */
    public static List parseHotWords(String result) {
        List hots = new ArrayList();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("hotword");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject childJsoObject = (JSONObject) jsonArray.get(i);
                HotWordInfo hotWordInfo = new HotWordInfo();
                hotWordInfo.setQuery(childJsoObject.getString("title"));
                hotWordInfo.setHint(childJsoObject.getString("title_link"));
                hotWordInfo.setNewsDate(childJsoObject.getString("news_date"));
                hots.add(hotWordInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hots;
    }

    /**
     * Returns an object even when parsing fails; fields are set in the order date, image,
     * sentence, so a missing key leaves it and the later ones unset.
     */
    public static OneWordInfo parseDailySentence(String result) {
        OneWordInfo oneWordInfo = new OneWordInfo();
        try {
            JSONObject jsonObject = new JSONObject(result);
            oneWordInfo.setDate(jsonObject.getString("date"));
            oneWordInfo.setImage(jsonObject.getString("image"));
            oneWordInfo.setSentence(jsonObject.getString("sentence"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return oneWordInfo;
    }

    /**
     * Looks up each fixed site name in turn; a missing name throws and ends the loop, so the sites
     * after it are dropped.
     */
    public static List parseTopSites(String result) {
        String[] strings = {"facebook", "google", "twitter", "yeahoo", "youtube", "amazon",
                "booking", "cnn", "buzzfeed", "airbnb"};

        List alExtendKeywordListad = new ArrayList();
        try {
            JSONObject object = new JSONObject(result);
            for (int i = 0; i < strings.length; i++) {
                // getString on a nested object returns its JSON text, e.g. {"icon":"a","key":"b"},
                // which the lines below split by hand.
                String value = object.getString(strings[i]);
                if (value != null) {
                    KeywordInfo keywordInfo = new KeywordInfo();
                    keywordInfo.setName(strings[i]);
                    // Braces are removed and the text split on commas, so each piece is one quoted
                    // key and value; the key before the first colon picks the branch.
                    String[] nameStrings = value.replace("{", "").
                            replace("}", "").split(",");
                    for (int z = 0; z < nameStrings.length; z++) {
                        String featureName = nameStrings[z].replace("\"", "").split(":")[0];
                        // For "icon":"a.png" the 8-character prefix and last quote are cut,
                        // leaving a.png; other keys lose 7 characters and the last quote, which
                        // fits a three-letter key. The \/ replace undoes the escaped slashes JSON
                        // text carries.
                        if (featureName.equals("icon"))
                            keywordInfo.setCategory(nameStrings[z].substring(8, nameStrings[z].length() - 1).replace("\\/", "/"));
                        else
                            keywordInfo.setValue(nameStrings[z].substring(7, nameStrings[z].length() - 1).replace("\\/", "/"));
                    }
                    alExtendKeywordListad.add(keywordInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alExtendKeywordListad;
    }
}
