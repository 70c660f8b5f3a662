/*
 * Manages the on-disk wallpaper store under baseDir: thumbnails in thumb/, downloaded previews in
 * Net/, cached copies in Cache/, plus a JSON config file. ensureDirs must run before any save,
 * because the writers open files without creating parent directories. Config text comes from
 * readConfig, which falls back to a bundled raw resource, and goes to parseConfigVersion and
 * parseWallpapers, which turn JSON entries into WallpaperItem objects whose localPath points into
 * Net/. openStream is the shared way to read a content, file, asset or http Uri, and copyUriToFile
 * builds on it. Save, copy, read and parse helpers catch and print their exceptions, leaving
 * callers with skipped writes, empty strings, empty lists or zero rather than errors.
 */
package com.teltenia.launcher.theme.store.wallpaper;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.theme.store.config.ThemeConfig;
import com.teltenia.launcher.theme.store.model.WallpaperItem;
import com.teltenia.launcher.util.LauncherFiles;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperFiles {

    /**
     * Store root, ending in a slash, so other paths append subfolder names such as "thumb/"
     * directly.
     */
    public static String baseDir = LauncherFiles.getStoreDir() + "/wallpaper/";
    
    public static String configFile = baseDir + "/wallpaper_cfg";
    
    /**
     * Saves the bitmap as a PNG named filename in thumb/. An existing file is kept unless cover is
     * true. A failure such as a missing thumb/ directory is printed and nothing is written.
     */
    public static void saveThumbBitmap(Bitmap bitmap, String filename, boolean cover) {
        FileOutputStream out = null;
        try {
            File file = new File(baseDir + "thumb/" + filename);
            if (file.exists() && !cover) {
                return;
            }
            out = new FileOutputStream(file);
            // The flush runs only when compression succeeded; the stream is closed in finally
            // either way.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Returns full paths of every entry in thumb/, in File.list order, which is not sorted; the
     * list is empty when the directory is absent.
     */
    public static List listThumbs() {
        File file = new File(baseDir + "thumb/");
        List list = new ArrayList();
        if (file.isDirectory()) {
            String filelist[] = file.list();
            int fileCount = filelist.length;
            for (int i = 0; i < fileCount; i++) {
                list.add(baseDir + "thumb/" + filelist[i]);
            }
        }
        return list;
    }
    
    /**
     * The result of delete is ignored, so a missing file is silent.
     */
    public static void deleteThumb(String filename) {
        File file = new File(baseDir + "thumb/" + filename);
        file.delete();
    }

    /**
     * Lists full paths of regular files directly in baseDir, leaving out the config file; the
     * thumb/, Net/ and Cache/ subdirectories fail isFile and are skipped too.
     */
    public static List listWallpapers() {
        File file = new File(baseDir);
        List list = new ArrayList();
        if (file.isDirectory()) {
            String filelist[] = file.list();
            int fileCount = filelist.length;
            for (int i = 0; i < fileCount; i++) {
                if (TextUtils.equals(filelist[i], "wallpaper_cfg")) {
                    continue;
                }
                File curFile = new File(baseDir + filelist[i]);
                if (curFile.isFile()) {
                    list.add(baseDir
                            + filelist[i]);
                }

            }
        }

        return list;
    }
    
    /**
     * Treats a file in baseDir as validly cached when Cache/ holds a file of the same name with
     * the same available byte count. Returns false if either file is missing and true if opening
     * or measuring either one throws.
     */
    public static boolean isCacheValid(String filename) {
        File file = new File(baseDir + filename);
        if (file.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                // On a freshly opened local file stream, available gives the bytes left from
                // offset zero, which is the file length.
                long size = in.available();
                file = new File(baseDir + "Cache/" + filename);
                if (file.exists()) {
                    in = new FileInputStream(file);
                    return size == in.available();
                }
                return false;
            } catch (Exception e) {
                return true;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        
        return false;
    }
    
    public static boolean fileExists(String filename) {
        File file = new File(baseDir + filename);
        if (file.exists()) {
            return true;
        }

        return false;
    }

    public static String getCachePath(Uri uri) {
        String filename = "";
        if (uri != null && uri.getScheme().equals("http")) {
            String path = uri.getPath();
            filename = path.substring(path.lastIndexOf("/"));
        }
        
        return baseDir + "Cache/" + filename;
    }
    
    /**
     * Same PNG save as saveThumbBitmap but into Net/, and an existing file is never overwritten.
     */
    public static void saveNetBitmap(Bitmap bitmap, String filename) {
        FileOutputStream out = null;
        try {
            File file = new File(baseDir + "Net/" + filename);
            if (file.exists()) {
                return;
            }
            out = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Copies whatever openStream yields for the uri string into the absolute path filename, 1 KB
     * at a time. If the stream is null, the first read throws, which is caught and printed, and
     * the output file has already been created empty.
     */
    public static void copyUriToFile(Context context, String uri, String filename) {
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            inputStream = (InputStream) openStream(context, Uri.parse(uri)).first;
            fos = new FileOutputStream(new File(filename));
            byte[] buf = new byte[1024];
            int len = 0;

            while ((len = inputStream.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }

            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Creates baseDir and its thumb/, Net/ and Cache/ subfolders when missing; mkdirs results are
     * ignored.
     */
    public static void ensureDirs() {
        File file = new File(baseDir);
        File thumbDir = new File(baseDir + "thumb/");
        File netDir = new File(baseDir + "Net/");
        File cacheDir = new File(baseDir + "Cache/");
        if (!file.exists())
            file.mkdirs();
        if (!thumbDir.exists())
            thumbDir.mkdirs();
        if (!netDir.exists())
            netDir.mkdirs();
        if (!cacheDir.exists())
            cacheDir.mkdirs();

    }

    /**
     * Resolves filename against baseDir itself, not Net/, so callers pass a path relative to
     * baseDir.
     */
    public static void deleteNetFile(String filename) {
        File file = new File(baseDir + filename);
        file.delete();
    }
    
    /**
     * Overwrites the config file with configStr; readConfig then prefers it over the bundled
     * default.
     */
    public static void writeConfig(String configStr) {
        try {
            File file = new File(configFile);
            FileOutputStream out = new FileOutputStream(file);
            out.write(configStr.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Decodes an image at reduced size: a bounds-only pass reads its dimensions, then the sample
     * size is the larger of height over 150 times scale and width over 180 times scale, truncated.
     * With scale 2, an image 1200 high and 720 wide gives max(4, 2) = 4, so it decodes at 300 by
     * 180. Results of 0 or 1 decode at full size.
     */
    public static Bitmap decodeSampledBitmap(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        
        final int height = options.outHeight;
        final int width = options.outWidth;
        
        int inSampleSize = (int) (height / (ThemeConfig.scale * 150));
        inSampleSize = (int) Math.max(width / (ThemeConfig.scale * 180), inSampleSize);
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Resolves a Uri to a filesystem path. Document Uris become a MediaStore image id looked up
     * among external images; other content Uris are queried for their DATA column; file and http
     * Uris return their path part; any other scheme returns null.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (null == uri) {
            throw new IllegalArgumentException("Uri cannot be empty");
        }
        String path = "";
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && DocumentsContract.isDocumentUri(context, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // Document ids have the form "type:id", and the part after the colon is the row
                // id, so "image:42" gives "42". An id without a colon makes this index throw.
                docId = docId.split(":")[1];
                String[] projection = { MediaStore.Images.Media.DATA };
                Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_id=?", new String[] { docId }, null);
                int columnIndex = cursor.getColumnIndex(projection[0]);
                if (cursor.moveToFirst()) {
                    path = cursor.getString(columnIndex);
                }
                cursor.close();
            } else {
                String[] projection = { MediaStore.Images.Media.DATA };
                Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                path = cursor.getString(column_index);
            }
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if ("http".equals(scheme)) {
            path = uri.getPath();
        } else {
            path = null;
        }

        return path;
    }

    public static Pair openStream(Context context, Uri uri) {
        if (null == uri) {
            throw new IllegalArgumentException("Uri cannot be empty");
        }

        InputStream stream = null;
        HttpURLConnection conn = null;
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            try {
                stream = context.getContentResolver().openInputStream(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            List<String> pathSegments = uri.getPathSegments();
            // At least one segment must follow android_asset to name an asset.
            if (pathSegments != null && pathSegments.size() > 1
                    && "android_asset".equals(pathSegments.get(0))) {
                AssetManager assetManager = context.getAssets();

                StringBuilder assetPath = new StringBuilder();
                for (int i = 1; i < pathSegments.size(); ++i) {
                    if (i > 1) {
                        assetPath.append("/");
                    }
                    assetPath.append(pathSegments.get(i));
                }

                try {
                    stream = assetManager.open(assetPath.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    stream = new FileInputStream(new File(uri.getPath()));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if ("http".equals(scheme)) {
            try {
                URL url = new URL(uri.toString());
                // The connection is wrapped by Firebase Performance Monitoring so the request is
                // measured, and gets a 6-second connect timeout.
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conn.setDoInput(true);
                conn.setConnectTimeout(6 * 1000);
                conn.connect();
                stream = conn.getInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return Pair.create(stream, (Object) conn);
    }
    
    /**
     * Returns the integer config_version, or 0 when the text is not a JSON object or lacks that
     * key.
     */
    public static int parseConfigVersion(String config) {
        JSONObject obj;
        try {
            obj = new JSONObject(config);
            return obj.getInt("config_version");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 0;
    }
    
    /**
     * Builds one WallpaperItem per usable entry of the wallpapers array: id from wallpaper_url,
     * imageUrl from wallpaper_preview_url, title from the describtion key as spelled. If a JSON
     * error occurs partway through the array, the items parsed so far are still returned.
     */
    public static List parseWallpapers(String config) {
        JSONObject obj;

        List list = new ArrayList();
        try {
            obj = new JSONObject(config);

            JSONArray array = obj.getJSONArray("wallpapers");
            for (int i = 0; i < array.length(); i++) {
                WallpaperItem item = new WallpaperItem();

                obj = array.getJSONObject(i);
                item.id = obj.optString("wallpaper_url");
                item.imageUrl = obj.optString("wallpaper_preview_url");
                int pos1 = item.imageUrl.lastIndexOf("/");
                int pos2 = item.imageUrl.lastIndexOf(".");
                // The preview URL needs a "." after its last "/". Entries without one are skipped.
                // Example: ".../p/abc.jpg" gives localPath baseDir + "Net/abc.png".
                if (pos2 <= pos1) {
                    continue;
                }
                String fileName = item.imageUrl.substring(pos1 + 1, pos2);
                item.localPath = WallpaperFiles.baseDir + "Net/" + fileName + ".png";
                item.title = obj.optString("describtion");
                obj.optInt("stat");
                obj.optBoolean("isfress");

                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }
    
    /**
     * Reads the downloaded config file if it can be opened, otherwise the bundled raw
     * wallpaper_config resource, and returns its text decoded as UTF-8.
     */
    public static String readConfig(Context c) {
        String result = "";
        InputStream in = null;
        try {
            in = new FileInputStream(WallpaperFiles.configFile);
        } catch (Exception e) {
            in = c.getResources().openRawResource(R.raw.wallpaper_config);
        }
        if (in == null) {
            return result;
        }

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

            StringBuffer buffer = new StringBuffer();
            String line = "";

            // Lines are joined with no separator, so line breaks in the file are dropped.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }

            result = buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }

        return result;
    }

}
