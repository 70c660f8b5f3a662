/*
 * Manages the JPEG thumbnail cache kept in a VideoWallpaper folder on external storage.
 * loadLocalWallpapers decodes every .jpg file there into a ThumbnailEntry. saveThumbnail writes a
 * bitmap under the video's name with .mp4 removed and .jpg added, which is the naming the local
 * video loader matches against.
 */
package com.welrovan.videowallpaper.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.welrovan.videowallpaper.model.ThumbnailEntry;

import app.launcher.util.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WallpaperFiles {
    static public String wallpaperDir = Environment.getExternalStorageDirectory() + "/VideoWallpaper/";

    public static List<ThumbnailEntry> loadLocalWallpapers() {
        List<ThumbnailEntry> allfiles = new ArrayList<ThumbnailEntry>();

        File dir = new File(wallpaperDir);
        File[] subFile = dir.listFiles();

        // This returns null rather than an empty list when the folder is missing or cannot be
        // listed, so callers must check for null.
        if (subFile == null) {
            return null;
        }

        for (int i = 0; i < subFile.length; i++) {
            // 判断是否为文件
            if (subFile[i].isFile()) {
                String filename = subFile[i].getPath();
                int startIndex = filename.lastIndexOf(".");
                // A startIndex above 0 skips names without a dot. The extension test ignores case,
                // so .JPG files count as well.
                if (startIndex > 0) {
                    String format = filename.substring(startIndex).toLowerCase();
                    if (format.equals(".jpg")) {
                        String filePath = subFile[i].getPath();

                        // 只读取图片的前1M数据
                        File file = new File(filePath);
                        Bitmap bitmap = null;
                        if (file.exists()) {
                            // At most the first megabyte is taken in a single read, so a larger
                            // file leaves a partial image that may decode to null. For an empty
                            // file, read returns -1, decodeByteArray throws, and the catch logs
                            // it.
                            byte[] buffer = new byte[1024 * 1024];
                            try {
                                FileInputStream fis = new FileInputStream(filePath);
                                int size = fis.read(buffer, 0, buffer.length);
                                bitmap = BitmapFactory.decodeByteArray(buffer, 0, size);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // An entry is added even when decoding failed, in which case it carries a
                        // null bitmap.
                        ThumbnailEntry entry = new ThumbnailEntry(subFile[i].getPath(), bitmap, subFile[i].getName());
                        allfiles.add(entry);
                    }
                }
            }
        }
        return allfiles;
    }

    /**
     * Creates the folder if needed and overwrites any existing JPEG of the same name at quality
     * 90. All failures are only logged.
     */
    public static void saveThumbnail(Bitmap bitmap, String videoname) {
        String dirName = wallpaperDir;
        File folder = new File(dirName);
        if (!folder.exists())
            folder.mkdirs();
        // Every ".mp4" is removed from the video name before it is joined with ".jpg", so
        // "clip.mp4" maps to clip.jpg inside wallpaperDir.
        String jpegName = dirName + CommonUtils.appendStrAndStr(new StringBuilder(), new String(videoname.replace(".mp4", "")), ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(jpegName));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fos != null) {
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
