/*
 * Downloads a JSON wallpaper list from a configured server on a background thread and turns each
 * entry into a VideoItem whose two URLs are percent-encoded. The outcome reaches the handler as
 * one of three message codes. After that message, the caller fetches the list through getItems.
 */
package com.welrovan.videowallpaper.task;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.teltenia.launcher.coom.R;
import com.welrovan.videowallpaper.model.VideoItem;
import com.welrovan.videowallpaper.util.HttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineWallpaperLoadTask extends AsyncTask<Void, Void, Integer> {
    private List<VideoItem> items;

    private Handler handler;

    /**
     * This field is static, so each new task overwrites the URL shared by all instances. It is set
     * in the constructor, before the task executes.
     */
    static private String configUrl;

    public OnlineWallpaperLoadTask(Activity activity, Handler handler) {
        this.handler = handler;
        // The config server is the host that the config_server_host setting names.
        configUrl = "http://" + activity.getString(R.string.config_server_host) + "/video_wallpapers/video_cfg.txt";
    }

    /**
     * Characters in the allow list, including : / ? & = and %, pass through unchanged, so an
     * already escaped %20 stays intact. Other characters are escaped; a space, for example,
     * becomes %20.
     */
    public static String encodeUrl(String url) {
        // 保留 URL 分隔符和已转义的 '%'，其余字符进行编码
        String param = Uri.encode(url, "-![.:/,%?&=]");
        return param;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        String filePath = configUrl;
        items = new ArrayList<>();
        try {
            String result = HttpUtils.httpGet(filePath, new Bundle());
            JSONObject jsonObject = new JSONObject(result);

            // A missing array or a missing required field throws JSONException, so the whole load
            // returns 0. The optString calls yield an empty string when a URL field is absent.
            JSONArray videoList = jsonObject.getJSONArray("video_wallpapers");
            for (int i = 0; i < videoList.length(); i++) {
                VideoItem item = new VideoItem();
                JSONObject netItem = videoList.getJSONObject(i);

                item.setName(netItem.getString("video_name"));
                item.setWidth(netItem.getInt("video_views"));
                item.setDuration(netItem.getInt("prime_tag"));
                item.setVideoUrl(netItem.optString("thumbnail_url"));
                item.setImageUrl(netItem.optString("video_url"));

                item.setVideoUrl(encodeUrl(item.getVideoUrl()));
                item.setImageUrl(encodeUrl(item.getImageUrl()));

                items.add(item);
            }

            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }


    @Override
    protected void onPostExecute(Integer integer) {
        // The handler receives 997 when loading failed, 998 when the list parsed but is empty, and
        // 999 when at least one item was read.
        if (integer == 0) {
            handler.sendEmptyMessage(997);
        } else if (integer == 1) {
            if (items.size() == 0) {
                handler.sendEmptyMessage(998);
            } else if (items != null && items.size() > 0) {
                handler.sendEmptyMessage(999);
            }
        }
        super.onPostExecute(integer);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    /**
     * The shared list is reversed in place on every call, so a second call returns it in its
     * original order again.
     */
    public List<VideoItem> getItems() {
        Collections.reverse(items);
        return items;
    }

}
