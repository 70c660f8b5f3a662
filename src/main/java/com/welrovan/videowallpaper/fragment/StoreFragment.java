/*
 * Lists downloadable store videos from the static items list in a grid and hands taps to
 * StoreItemClickListener. isDownloaded checks for the local copy and leaves its path in
 * currentPath, which the listener reads right after the call.
 */
package com.welrovan.videowallpaper.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.welrovan.videowallpaper.adapter.ShoreVideoAdapter;
import com.welrovan.videowallpaper.service.VideoWallpaperService;
import com.teltenia.launcher.coom.R;

import java.io.File;
import java.util.List;

public class StoreFragment extends Fragment {
    ShoreVideoAdapter adapter;
    public static List items;
    private GridView gridView;
    VideoWallpaperService service;
    String currentPath;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.service = new VideoWallpaperService();
        // The adapter is built over whatever the static list holds at the moment this runs.
        this.adapter = new ShoreVideoAdapter(getContext(), items);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(new StoreItemClickListener(this));
    }

    /**
     * Example: a name of "sea" sets currentPath to the external storage root plus
     * "/VideoWallpaper/sea.mp4"; the path is stored even when the file is missing.
     */
    final Boolean isDownloaded(String videoName) {
        this.currentPath = Environment.getExternalStorageDirectory() + "/" + ("VideoWallpaper/" + videoName + ".mp4");
        return new File(this.currentPath).exists();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_store, container, false);
        gridView = v.findViewById(R.id.store_grid);
        return v;
    }
}
