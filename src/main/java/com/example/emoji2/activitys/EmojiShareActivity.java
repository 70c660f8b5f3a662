/*
 * Shows a downloaded GIF, named by the launching intent, and lets the user share it. onCreate
 * resolves the name inside DownloadTask.CACHE_DIR, accepts it only if its canonical path stays
 * within that directory, and loads it with Glide; otherwise gifPath stays null. onClick either
 * closes the screen or sends the file through a share chooser. The content URI is chosen by
 * platform version and media-store lookup, and a stats event is reported.
 */
package com.example.emoji2.activitys;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.download.DownloadTask;
import ads.id.StatsReporter;

import com.bumptech.glide.Glide;
import com.teltenia.launcher.coom.R;

import java.io.File;
import java.io.IOException;

public class EmojiShareActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Used only to label the share event.
     */
    private String category;
    private ImageView closeButton;
    private String gifName;
    /**
     * Stays null unless the intent's name passes the cache-directory check; sharing does nothing
     * while it is null.
     */
    private String gifPath;
    private ImageView gifView;
    private Button shareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji_share);
        this.gifView = (ImageView) findViewById(R.id.iv_gif);
        this.closeButton = (ImageView) findViewById(R.id.close);
        this.shareButton = (Button) findViewById(R.id.share);
        Intent intent = getIntent();
        this.gifName = intent.getStringExtra("ShowGifName");
        this.category = intent.getStringExtra("category");
        if (this.gifName != null) {
            // The name is appended as is, so a name such as "../x.gif" points outside the cache;
            // isInsideCacheDir rejects that case.
            String path = DownloadTask.CACHE_DIR + this.gifName;
            if (isInsideCacheDir(path)) {
                this.gifPath = path;
                Glide.with(this).asGif().load(Uri.fromFile(new File(this.gifPath))).into(this.gifView);
            }
        }
        this.closeButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison, and any IOException
     * counts as outside.
     */
    private static boolean isInsideCacheDir(String path) {
        try {
            String base = new File(DownloadTask.CACHE_DIR).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // A trailing separator is added to the base so a sibling directory does not match:
            // with base /data/cache, the target /data/cache2/a.gif fails the prefix test
            // "/data/cache/".
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this.closeButton) {
            finish();
        } else if (v == this.shareButton) {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            if (this.gifPath != null) {
                File file = new File(this.gifPath);
                Uri contentUri = null;
                // The file is checked again because it may have been removed since onCreate; a
                // missing file or a directory leads to the error toast.
                if (file.exists() && file.isFile()) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        shareIntent.setType("image/*");
                        String filePath = file.getAbsolutePath();
                        // Looks for a media-store image row whose _data column equals the file's
                        // absolute path.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
                        // No media row for this path, so the app's file provider gives the file a
                        // content URI (the media store takes no _data column on newer systems).
                        if (cursor == null || !cursor.moveToFirst()) {
                            contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file);
                            // Grants read access on the provider URI to the app that receives the
                            // intent.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            // Builds the media-store content URI from the matching row's id.
                            contentUri = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + cursor.getInt(cursor.getColumnIndex("_id")));
                            cursor.close();
                        }
                    } else {
                        shareIntent.setType("image/*");
                        // Below API 24 a plain file URI can be passed directly.
                        contentUri = Uri.fromFile(file);
                    }
                    shareIntent.putExtra("android.intent.extra.STREAM", contentUri);
                    shareIntent.putExtra("android.intent.extra.SUBJECT", "Share");
                    shareIntent.putExtra("android.intent.extra.TEXT", "");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(shareIntent, "Share"));
                    // The event label joins category and name, so "duck" and "a.gif" give
                    // "duck_a.gif"; it is sent once the chooser opens, whether or not a target is
                    // picked.
                    StatsReporter.reportEventWithType(this, "emoji_click_share_an_emoji_p", this.category + "_" + this.gifName);
                    return;
                }
                // Reached only when gifPath is set but the file no longer exists or is not a
                // regular file.
                Toast.makeText(this, "Error!", 0).show();
            }
        }
    }
}
