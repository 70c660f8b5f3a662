/*
 * Scans external storage, thumbnails and, when set, the static `currentScanDir` on a background
 * thread. It then posts `what` codes 2, 3 and 4 to the fragment's `uiHandler`. This task never
 * sends code 1, so the handler's completion step also depends on another sender posting it.
 */
package app.battery.ui;

import android.os.AsyncTask;
import android.os.Message;

import java.io.File;

/**
 * Background task that scans for junk files
 */
public class ScanJunkTask extends AsyncTask<Void, Integer, Void> {
    final CleanJunkFragment fragment;

    @Override
    protected void onPostExecute(Void result) {
        // A `Message` is taken per code because a message cannot be sent twice.
        Message msg1 = fragment.uiHandler.obtainMessage();
        msg1.what = 2;
        fragment.uiHandler.sendMessage(msg1);
        Message msg2 = fragment.uiHandler.obtainMessage();
        msg2.what = 3;
        fragment.uiHandler.sendMessage(msg2);
        Message msg3 = fragment.uiHandler.obtainMessage();
        msg3.what = 4;
        fragment.uiHandler.sendMessage(msg3);
        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(Void... nothing) {
        // Type 1 is cleared first so the scan results rebuild it.
        fragment.cacheScanner.clearByType(1);
        fragment.cacheScanner.startScan(fragment.externalStorage);
        fragment.cacheScanner.scanThumbnails(fragment.externalStorage);
        File scanDir = CleanJunkFragment.currentScanDir;
        if (scanDir != null && scanDir.isDirectory()) {
            // `scannedCount` gets the length of the path string; for "/sdcard/Download" that is
            // 16.
            CleanJunkFragment.scannedCount = CleanJunkFragment.currentScanDir.getAbsolutePath().length();
            fragment.cacheScanner.startScan(CleanJunkFragment.currentScanDir);
            fragment.cacheScanner.scanDirectory(CleanJunkFragment.currentScanDir);
        }
        return null;
    }

    public ScanJunkTask(CleanJunkFragment fragment) {
        this.fragment = fragment;
    }


}
