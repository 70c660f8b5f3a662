/*
 * Tab view that shows wallpapers described by the stored wallpaper config in a grid and opens a
 * tapped one in WallpaperViewPagerActivity. onRestore must run before onShow, since onShow sets an
 * adapter on the grid found there. onShow builds the adapter only while needsReload is true,
 * refresh reloads the same list in place, and onLoad empties it and recycles the adapter.
 */
package com.teltenia.launcher.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.theme.store.wallpaper.WallpaperFiles;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <b>描述: </b>在线壁纸<br>
 */
public class WallpaperOnLineView extends TabView implements AdapterView.OnItemClickListener {

    /**
     * True until the first onShow builds the adapter; onLoad also clears it so a later onShow does
     * not rebuild.
     */
    private boolean needsReload = true;
    private GridView gridView;
    private Context context;
    private List wallpapers;
    private ThemeWallpaperAdapter wallpaperAdapter;

    public WallpaperOnLineView(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
    }

    public WallpaperOnLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout();
    }

    public WallpaperOnLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        inflater.inflate(R.layout.play_wallpaper_online_view, this, true);
    }

    private void loadWallpapers() {
        if (wallpapers != null) {
            wallpapers.clear();
        } else {
            wallpapers = new ArrayList();
        }
        String config = WallpaperFiles.readConfig(context);
        // A missing or empty config leaves the list empty instead of parsing.
        if (config == null || config.length() == 0) {
            return;
        }
        // Refills the existing list so an adapter already holding it sees the new entries.
        wallpapers.addAll(WallpaperFiles.parseWallpapers(config));
    }

    @Override
    public void onRestore(Bundle savedInstanceState) {
        this.gridView = (GridView) findViewById(R.id.photo_grid);
        this.gridView.setOnItemClickListener(this);
    }

    @Override
    public void onShow() {
        if (this.needsReload) {
            loadWallpapers();
            if (this.wallpaperAdapter != null) {
                this.wallpaperAdapter.recycle();
            }
            this.wallpaperAdapter = new ThemeWallpaperAdapter(this.context, this.wallpapers);
            this.gridView.setAdapter(this.wallpaperAdapter);
            this.needsReload = false;
        }
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onLoad() {
        needsReload = false;
        // Assumes onShow already ran, since wallpapers and wallpaperAdapter are created only
        // there.
        wallpapers.clear();
        wallpaperAdapter.recycle();
    }

    @Override
    public void refresh(boolean selected) {
        loadWallpapers();
        if (wallpaperAdapter != null) {
            // The adapter was given this same list object, so notifying it is enough to show the
            // reloaded items.
            wallpaperAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(getContext(), WallpaperViewPagerActivity.class);
        // The tag must be a WallpaperItem, since the viewer reads this extra back as one; request
        // code 1 sends the result to the hosting activity's onActivityResult.
        intent.putExtra("wallpaper_data", (Serializable) view.getTag());
        ((Activity) getContext()).startActivityForResult(intent, 1);
    }
}
