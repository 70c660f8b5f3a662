/*
 * Full-screen screen that plays one local video and lets the user apply it as wallpaper, delete it
 * or go back. launch packs the path, name and list position into intent extras; onCreate reads
 * them, adjusts spacing for the system bars and attaches the three button listeners. Playback
 * follows the lifecycle: onResume sets the path and starts the VideoView, and onPause stops it, so
 * each return to the screen restarts the video from the beginning. The static helpers take the
 * activity as a parameter and serve as package-level entry points.
 */
package com.welrovan.videowallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.videowallpaper.fragment.LocalWallpaperFragment;
import com.welrovan.videowallpaper.service.VideoWallpaperService;
import com.welrovan.videowallpaper.util.WallpaperSettings;
import com.teltenia.launcher.coom.R;

import java.io.File;

public class WallpaperSetActivity extends AppCompatActivity {

    VideoView videoView;
    private Button setButton;
    VideoWallpaperService wallpaperService;
    /**
     * Path of the local video file, used both as the playback source and as the file that
     * deleteVideoFiles removes.
     */
    String videoUrl;
    String videoName;
    private int videoPosition;
    private ImageView deleteButton;
    private ImageView backButton;
    private View bottomBlank;

    // Whether the current live wallpaper belongs to this app
    static boolean isLiveWallpaperActive(WallpaperSetActivity activity) {
        // getWallpaperInfo returns null when the current wallpaper is not a live one, so a static
        // wallpaper gives false; otherwise the live wallpaper's package must equal this app's
        // package.
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(activity.getApplicationContext()).getWallpaperInfo();
        return wallpaperInfo != null && wallpaperInfo.getPackageName().equals(activity.getPackageName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_set);
        wallpaperService = new VideoWallpaperService();
        videoView = (VideoView) findViewById(R.id.video_view);
        setButton = (Button) findViewById(R.id.set_button);
        deleteButton= (ImageView) findViewById(R.id.iv_delete);
        backButton= (ImageView) findViewById(R.id.iv_back);
        bottomBlank=findViewById(R.id.bottom_blank);
        // Translucent bars let the layout draw behind them, so the top buttons get a margin and
        // bottomBlank is sized to the navigation bar below.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();

            // Translucent status and navigation bars
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        }
        if (WallpaperSettings.hasNavigationBar(getResources())) {
            // The spacer is resized when the brand differs from the one named here, or on API 17+
            // when the global "force_fsg_nav_bar" setting is 0 or missing. On that brand below API
            // 17, the spacer keeps its layout height.
            if(!TextUtils.equals("Xiaomi", Build.BRAND) ||
                    ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) &&
                            Settings.Global.getInt(getContentResolver(), "force_fsg_nav_bar", 0) == 0)){
                int navigationBarHeight=WallpaperSettings.getNavigationBarHeight(this);
                ViewGroup.LayoutParams layoutParams = bottomBlank.getLayoutParams();
                layoutParams.height = navigationBarHeight;
                bottomBlank.setLayoutParams(layoutParams);
            }
        }
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("video_url");
        videoName = intent.getStringExtra("video_name");
        // Index of this video in LocalWallpaperFragment.items; it defaults to 0 when the extra is missing.
        videoPosition = intent.getIntExtra("video_position", 0);
        setTopMargin(deleteButton);
        setTopMargin(backButton);
        setButton.setOnClickListener(new SetWallpaperClickListener2(this));
        deleteButton.setOnClickListener(new ApplyClickListener(this));
        backButton.setOnClickListener(new CloseClickListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, so without a
        // path nothing plays.
        if(!TextUtils.isEmpty(videoUrl)) {
            videoView.setVideoPath(videoUrl);
            videoView.start();
            videoView.setOnPreparedListener(new WallpaperPreparedListener(this));
            videoView.setOnCompletionListener(new WallpaperCompletionListener(this));
        }
    }


    /**
     * deleteVideoFiles later removes the entry at videoPosition from LocalWallpaperFragment.items,
     * so that index must match the list.
     */
    public static void launch(Context context, String videoUrl, String videoName, int videoPosition) {
        Intent intent = new Intent(context, WallpaperSetActivity.class)
                .putExtra("video_url", videoUrl)
                .putExtra("video_name", videoName)
                .putExtra("video_position", videoPosition);
        context.startActivity(intent);
    }

    /**
     * Static wrapper that lets a caller holding only the activity reach the private
     * deleteVideoFiles.
     */
    static void deleteVideo(WallpaperSetActivity activity, String videoUrl) {
        activity.deleteVideoFiles(videoUrl);
    }

    /**
     * Shows exactly one toast. The message is delete_no_existent when the path is not an existing
     * regular file, delete_success when delete succeeds (which also removes items[videoPosition]),
     * and delete_fail otherwise. The File constructor throws NullPointerException on a null path.
     */
    private void deleteVideoFiles(String videoUrl) {
        int deleteResult=R.string.delete_no_existent;
        File videoFile=new File(videoUrl);
        if (videoFile.exists() && videoFile.isFile()){
            if (videoFile.delete()){
                deleteResult=R.string.delete_success;
                Toast.makeText(this, deleteResult, Toast.LENGTH_LONG).show();
                LocalWallpaperFragment.items.remove(videoPosition);
            }
            else {
                deleteResult=R.string.delete_fail;
                Toast.makeText(this, deleteResult, Toast.LENGTH_LONG).show();
            }
        }
        else  Toast.makeText(this, deleteResult, Toast.LENGTH_LONG).show();

        // The thumbnail path replaces every ".mp4" with ".jpg", e.g. "/v/clip.mp4" becomes
        // "/v/clip.jpg"; it is tried whatever happened to the video, and its delete result is
        // ignored.
        String imageUrl=videoUrl.replace(".mp4",".jpg");
        File imageFile=new File(imageUrl);
        if (imageFile.exists() && imageFile.isFile()){
            imageFile.delete();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * stopPlayback releases the player, which is why onResume sets the path again instead of
     * resuming.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /**
     * The cast requires the view's parent to be a RelativeLayout; topMargin is in raw pixels, so
     * 24 is not scaled by screen density.
     */
    public void setTopMargin(View view) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = Build.VERSION.SDK_INT >= 19 ? 24 : 0;
        view.setLayoutParams(params);
    }
}
