/*
 * Extracts a zip archive into a target directory on a background thread while a horizontal
 * progress dialog tracks bytes written. doInBackground first publishes the pair (0, total
 * uncompressed size) to set the dialog maximum. Each entry is then written through
 * ProgressFileOutputStream, which adds to the shared progress field and publishes the running
 * total through updateProgress. Cancelling the dialog cancels the task through
 * ExtractCancelListener. When the task finishes uncancelled, it dismisses the dialog, sends two
 * theme broadcasts and shows a toast.
 */
package com.teltenia.launcher.theme.store.wallpaper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.theme.store.ThemeInstalledView;
import com.teltenia.launcher.theme.store.ThemeOnlineView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import stats.tracking.events.ActivityTracker;

public class ZipExtractorTask extends AsyncTask<Void, Integer, Long> {
    
    private String logTag = "ZipExtractorTaskUtil";
    private File zipFile;
    private File targetDir;
    private ProgressDialog progressDialog;
    /**
     * Bytes written across all entries so far, updated by ProgressFileOutputStream on the worker
     * thread and never reset.
     */
    int progress = 0;
    private Context context;

    /**
     * Creates the destination directory up front; a mkdirs failure is only logged. A null context
     * means no dialog is created.
     */
    public ZipExtractorTask(String src, String dest, Context context) {
        zipFile = new File(src);
        targetDir = new File(dest);
        if (!targetDir.exists()) {
            if (!targetDir.mkdirs()) {
                Log.e(logTag, new StringBuilder("Failed to make directories:")
                        .append(targetDir.getAbsolutePath()).toString());
            }
        }
        progressDialog = context == null ? null : new ProgressDialog(context);
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        if (progressDialog != null) {
            progressDialog.setTitle("Extracting");
            progressDialog.setMessage(zipFile.getName());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setOnCancelListener(new ExtractCancelListener(this));
            // A non-null context must be an Activity because of this cast; the dialog is not shown
            // over a finishing activity.
            if (!((Activity) context).isFinishing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    protected Long doInBackground(Void... params) {
        long size = 0;
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipFile);
            long totalSize = computeTotalSize(zip);
            publishProgress(0, (int) totalSize);
            // The trailing separator makes the prefix check exact: with target /a/themes, a file
            // resolving to /a/themes2/x does not start with "/a/themes/".
            String targetPath = targetDir.getCanonicalPath() + File.separator;
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries
                    .hasMoreElements();) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                File file = new File(targetDir, entry.getName());
                // Entry names with "..", such as "../x.png", canonicalize outside the target and
                // are skipped.
                if (!file.getCanonicalPath().startsWith(targetPath)) {
                    Log.e(logTag, "skip entry outside target dir: " + entry.getName());
                    continue;
                }
                // Archives can list files without their directory entries, so missing parents are
                // created here.
                if (!file.getParentFile().exists()) {
                    Log.e(logTag, "make=" + file.getParentFile().getAbsolutePath());
                    file.getParentFile().mkdirs();
                }
                FileOutputStream fos = new ProgressFileOutputStream(this, file);
                // size sums the bytes copied per entry and becomes the task result.
                size += copyStream(zip.getInputStream(entry), fos);
                fos.close();
            }

        } catch (ZipException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            // Reports the failure with the zip's name; any error while reporting is caught and
            // printed, so the task still returns its size.
            try {
                ActivityTracker.reportError(context, "zip\u683c\u5f0f\u8f6c\u6362\u6709\u95ee\u9898 " + zip.getName());
            } catch (Exception ee){
                ee.printStackTrace();
            }
            e.printStackTrace();
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return size;
    }

    // Lets the extraction stream report progress, since publishProgress is protected.
    void updateProgress(Integer... values) {
        publishProgress(values);
    }

    /**
     * Copies is to os through 8 KB buffers and closes both streams, returning the byte count. A
     * read or write error stops the copy early, and the bytes counted until then are returned.
     */
    private int copyStream(InputStream is, OutputStream os) {
        int readed = 0;
        byte[] buffer = new byte[8192];
        BufferedInputStream bis = new BufferedInputStream(is, 8192);
        BufferedOutputStream bos = new BufferedOutputStream(os, 8192);
        try {
            int len = 0;
            while ((len = bis.read(buffer, 0, 8192)) != -1) {
                bos.write(buffer, 0, len);
                readed += len;
            }
            bos.flush();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return readed;
    }

    /**
     * Sums declared uncompressed sizes; entries reporting -1 (unknown) are left out, so the dialog
     * maximum can fall short of the bytes actually written.
     */
    private long computeTotalSize(ZipFile zipFile) {
        long size = 0;
        for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements();) {
            ZipEntry entry = entries.nextElement();
            if (entry.getSize() < 0) {
                continue;
            }
            size += entry.getSize();
        }

        return size;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (progressDialog != null) {
            if (values.length > 1) {
                int max = values[1];
                progressDialog.setMax(max);
            } else {
                progressDialog.setProgress(values[0]);
            }
        }
    }

    @Override
    protected void onPostExecute(Long size) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (!isCancelled()) {
            Intent intent=new Intent();
            intent.setAction(ThemeOnlineView.UNINSTALLED_THEME_ACTION);
            context.sendBroadcast(intent);
            
            Intent intent0=new Intent();
            intent0.setAction(ThemeInstalledView.installedThemeAction);
            context.sendBroadcast(intent0);
            
            Toast.makeText(context, context.getResources().getString(R.string.install_theme_toast), Toast.LENGTH_LONG).show();
        }
    }

}
