/*
 * Loads the image named by the launching intent's data URI, downsampling it on low-resolution
 * configs, and shows it in a fixed-aspect crop view. Button and radio-group handling lives in
 * separate listener classes that each receive this activity. The static saveImage copies an image
 * from a URI into the wallpaper directory and saves a thumbnail for it. scaleBitmap resizes a
 * bitmap to the configured height.
 */
package com.teltenia.launcher.theme.store;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.theme.store.config.ThemeConfig;
import com.teltenia.launcher.theme.store.wallpaper.WallpaperFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import stats.tracking.events.ActivityTracker;

public class WallpaperCropperActivity extends Activity {
    CropImageView cropView;
    RadioGroup cropTypeGroup;
    Bitmap bitmap = null;
    Uri imageUri;
    WallpaperManager wallpaperManager;
    private String imagePath;
    
    /**
     * Returns false for a null URI, for a path that cannot be resolved, or for an image already
     * stored; with override set that means a valid cache entry, otherwise an existing file. In
     * other cases it copies the image and returns true. Any Throwable from these steps is rethrown
     * unchanged, while errors during the copy itself are only printed.
     */
    public static boolean saveImage(Context context, Uri uri, boolean override) {
        try {
            if (uri == null){
                return false;
            }
            String imagePath = WallpaperFiles.getFilePath(context, uri);
            if(imagePath == null){
                return false;
            }
            // imageRoot keeps the leading slash and drops the extension, while filepath keeps
            // both: /sdcard/Pictures/beach.jpg gives /beach and /beach.jpg. If the last dot comes
            // before the last slash, substring throws and the exception reaches the caller through
            // rethrow.
            String imageRoot = imagePath.substring(imagePath.lastIndexOf("/"), imagePath.lastIndexOf("."));
            
            String filepath = imagePath.substring(imagePath.lastIndexOf("/"));
            if (override) {
                if (WallpaperFiles.isCacheValid(filepath)) return false;
            } else {
                if (WallpaperFiles.fileExists(filepath)) return false;
            }

            Bitmap thumb_bitmap = WallpaperFiles.decodeSampledBitmap(imagePath);
            Pair pair = WallpaperFiles.openStream(context, uri);
            // pair.first is the input stream; pair.second is disconnected after the copy and may
            // be null.
            InputStream input = (InputStream) pair.first;
            FileOutputStream output = null;
            try {
                File file = new File(WallpaperFiles.baseDir+ filepath);
                // With override set, the target is rewritten even when it already exists.
                if (override || !file.exists()) {
                    output = new FileOutputStream(file);
                    byte[] buffer = new byte[2048];
                    int n = 0;
                    // Copies in 2048-byte chunks until read returns no more bytes.
                    while ((n = input.read(buffer)) > 0) {
                        output.write(buffer, 0, n);
                    }
                    output.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (null != output){
                        output.close();}
                } catch (IOException e) {}
                try {
                    if (null != input){
                        input.close();}
                } catch (IOException e) {}
            }
            HttpURLConnection connection = (HttpURLConnection) pair.second;
            if (null != connection) connection.disconnect();
            // The thumbnail is saved as imageRoot plus .png, even when the copy above failed.
            WallpaperFiles.saveThumbBitmap(thumb_bitmap, imageRoot +".png", override);
        } catch (Throwable e) {
            throw rethrow(e);
        }
        return true;
    }

    /**
     * Scales the bitmap to the configured maximum height, keeping its aspect ratio.
     */
    public Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Divides both sides by height/maxHeight, so the height lands on maxHeight and the width
        // keeps the ratio. For example, a 2000x3000 bitmap with a maxHeight of 1500 gives a factor
        // of 2 and a 1000x1500 result; smaller bitmaps are scaled up.
        float destinationScale = (float)(bitmap.getHeight() * 1.0f) / ThemeConfig.maxHeight;
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / destinationScale),
                (int) (bitmap.getHeight() / destinationScale), false);
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_wallpaper_cropper_activity);
        wallpaperManager = WallpaperManager.getInstance(this);

        cropView = (CropImageView) findViewById(R.id.CropImageView);// add the photo cropper
        ImageView back = (ImageView) findViewById(R.id.back);
        ImageView refresh = (ImageView) findViewById(R.id.fresh);
        // helper is created here, but the listener fields further down are set when the activity
        // is constructed, before onCreate runs.
        helper = new WallpaperCropHandler(this);

        try {
            // Get intent data
            Intent intent = this.getIntent();
            imageUri = intent.getData();
            
            imagePath = WallpaperFiles.getFilePath(this,imageUri);
            // Below one million pixels, the bounds are decoded first and inSampleSize is taken
            // from the larger of the width and height ratios, using integer division. For example,
            // 4000x3000 against a 1000x1500 limit gives max(4, 2) = 4. BitmapFactory rounds the
            // sample size down to a power of two.
            if (ThemeConfig.maxPixels < 1000000) {//If less than 1 million pixel devices
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, opts);
                int width = opts.outWidth;
                int height = opts.outHeight;
                opts.inSampleSize = (width <= ThemeConfig.maxWidth && height <= ThemeConfig.maxHeight) ? 1:
                    Math.max(width / ThemeConfig.maxWidth, height / ThemeConfig.maxHeight);
                opts.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(imagePath, opts);
            } else {
                bitmap = BitmapFactory.decodeFile(imagePath);
            }
            
        } catch (Exception e) {
            // finish() only schedules closing, so the view setup below still runs, possibly with
            // bitmap null.
            finish();
        }
        // A failed decode shows a toast, and the crop view is still given the null bitmap.
        if (bitmap == null) {
            Toast.makeText(getApplicationContext(), R.string.error_can_t_load_photo,
                    Toast.LENGTH_SHORT).show();
        }
        cropView.setImageBitmap(bitmap);
        cropView.setFixedAspectRatio(true);
        // The crop frame's ratio is twice the configured width to the configured height.
        cropView.setAspectRatio(ThemeConfig.maxWidth * 2, ThemeConfig.maxHeight);
        cropView.setGuidelines(0);
        cropTypeGroup = (RadioGroup) findViewById(R.id.croppertype);
        cropTypeGroup.setOnCheckedChangeListener(checkedListener);

        Button OK = (Button) findViewById(R.id.wallpaperset);

        OK.setOnClickListener(setListener);
        back.setOnClickListener(backListener);
        refresh.setOnClickListener(refreshListener);
    }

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

    // Rethrows any throwable unchanged, without wrapping checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only exists so that callers can write throw rethrow(e).
        throw (T) thrown;
    }

    /**
     * Each listener keeps a reference to this activity.
     */
    private View.OnClickListener setListener = new WallpaperCropClickListener2(this);
    
    private View.OnClickListener backListener = new WallpaperCropCancelListener(this);
    
    WallpaperCropHandler helper; 
    private View.OnClickListener refreshListener = new WallpaperApplyClickListener(this);
    
    private RadioGroup.OnCheckedChangeListener checkedListener = new WallpaperTypeChangeListener(this);
    
}
