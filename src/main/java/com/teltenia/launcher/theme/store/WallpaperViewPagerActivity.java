/*
 * Activity that shows wallpapers in a pager with buttons to set, crop or go back, opened either by
 * file name for a local wallpaper or with a WallpaperItem for an online one. onCreate picks the
 * start page, shows the waiting view when opened with an item, then attaches WallpaperPagerAdapter
 * and the click listeners. A child result asking to finish is passed back to this activity's
 * caller before it closes.
 */
package com.teltenia.launcher.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.theme.store.model.WallpaperItem;
import com.teltenia.launcher.theme.store.wallpaper.WallpaperFiles;

import java.util.List;
import stats.tracking.events.ActivityTracker;

/**
 * <b>描述: </b> Viewpager开启对应的图片<br>
 */
public class WallpaperViewPagerActivity extends Activity {

    ViewPager viewPager;
    private Button setButton;
    private ImageView backButton;
    private ImageView cropButton;
    WallpaperPagerAdapter pageAdapter;
    List wallpaperPaths;
    WallpaperItem wallpaperData;
    /**
     * Set true when opened with a WallpaperItem and false when opened by file name.
     */
    boolean loading = false;

    /**
     * Toggles the waiting view between VISIBLE and GONE.
     */
    static void showLoading(WallpaperViewPagerActivity activity, boolean show) {
        activity.findViewById(R.id.watting).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_wallpaper_viewpager_activity);
        // Sentinel meaning no start page found yet; if still set after both branches it becomes 0
        // with a toast.
        int position = Integer.MAX_VALUE;
        String fileName = getIntent().getStringExtra("fileName");
        if (fileName != null) {
            wallpaperPaths = WallpaperFiles.listWallpapers();
            for (int i = 0; i < this.wallpaperPaths.size(); ++i) {
                String path = (String)wallpaperPaths.get(i);
                // Skips paths without a slash or a dot, or whose last dot comes before the last
                // slash, such as /a.b/c, so the substring below gets a valid range.
                if (!path.contains("/") || !path.contains(".") || path.lastIndexOf(".") < path.lastIndexOf("/")) {
                    continue;
                }
                // Base name between the last slash and the last dot: /dir/sea.jpg gives sea. The
                // loop does not stop at a match, so the last matching path wins.
                String fName = path.substring(path.lastIndexOf("/") + 1 , path.lastIndexOf("."));
                if (TextUtils.equals(fName , fileName)) {
                    position = i ;
                }
            }
            loading = false ;

        } else {
            wallpaperData = (WallpaperItem) getIntent().getSerializableExtra("wallpaper_data");
            if (wallpaperData != null) {
                loading = true ;
                // An item starts on page 1 with the waiting view visible; without this extra,
                // position stays at the sentinel.
                position = 1;
                findViewById(R.id.watting).setVisibility(View.VISIBLE);
            }
        }
        if (position == Integer.MAX_VALUE) {
            Toast.makeText(this, "wallpaper is no found", Toast.LENGTH_LONG).show();
            position = 0;
        }

        backButton = (ImageView) findViewById(R.id.back);
        cropButton = (ImageView) findViewById(R.id.cropper);
        viewPager = (ViewPager) findViewById(R.id.viewpage);

        setButton = (Button) findViewById(R.id.wallpaperset);
        pageAdapter = new WallpaperPagerAdapter(this);
        viewPager.setAdapter(pageAdapter);
        // setCurrentItem follows setAdapter, since the pager needs the adapter to know its page
        // count.
        viewPager.setCurrentItem(position);
        setButton.setOnClickListener(this.setClickListener);
        backButton.setOnClickListener(backClickListener);
        cropButton.setOnClickListener(cropClickListener);
        findViewById(R.id.watting).setOnClickListener(new WaitingClickListener(this));
    }

    public void onShowNetworkUnavailable() {
        Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                // When the child returns order finish, the same extra is passed on so the caller,
                // such as WallpaperLocalView.onResult, also finishes.
                if (data.getStringExtra("order") != null && data.getStringExtra("order").equals("finish")) {
                    Intent intent = new Intent();
                    intent.putExtra("order", "finish");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            super.onActivityResult(requestCode, resultCode, data);
            return;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
    }

    private View.OnClickListener setClickListener = new WallpaperSetClickListener(this);
    private View.OnClickListener backClickListener = new CloseClickListener(this);
    private View.OnClickListener cropClickListener = new WallpaperCropClickListener(this);

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }
}
