/*
 * Refreshes the scan screen by giving copyGroupList to the group adapter, splitting the formatted
 * total of the five static size counters into a number and a unit, and showing the app being
 * scanned. It returns early when the fragment is not attached, because getResources would throw in
 * that state.
 */
package app.battery.ui;

import android.widget.TextView;

import com.teltenia.launcher.coom.R;

class ScanProgressRunnable implements Runnable {
    final CleanJunkFragment fragment;

    ScanProgressRunnable(CleanJunkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.groupAdapter.setGroups(fragment.copyGroupList);
        fragment.groupAdapter.notifyDataSetChanged();
        String formatSize = fragment.fileSizer.formatSize(
                (CleanJunkFragment.systemCacheSize + CleanJunkFragment.tempFileSize
                        + CleanJunkFragment.apkFileSize + CleanJunkFragment.bigFileSize)
                + CleanJunkFragment.otherCacheSize);
        char[] charArray = formatSize.toCharArray();
        StringBuilder sb2 = new StringBuilder();
        // Keeps only digits and dots, so an input such as "12.5 MB" leaves "12.5" for the number
        // text.
        for (char c : charArray) {
            if ("0123456789.".contains("" + c)) {
                sb2.append(c);
            }
        }
        fragment.allSizeText.setText(sb2.toString());
        // The character class removes everything except letters and the caret, so "12.5 MB" gives
        // "MB". A lone k, m or g gets a "B" appended; for example, "K" becomes "KB".
        String replaceAll = formatSize.replaceAll("[^a-z^A-Z]", "");
        StringBuilder sb3 = new StringBuilder(replaceAll);
        if (replaceAll.equalsIgnoreCase("k") || replaceAll.equalsIgnoreCase("m") || replaceAll.equalsIgnoreCase("g")) {
            sb3.append("B");
        }
        fragment.allSizeUnitText.setText(sb3.toString());
        TextView textView = fragment.scanPathText;
        StringBuilder sb4 = new StringBuilder();
        sb4.append(fragment.getResources().getString(R.string.scanning));
        sb4.append(":");
        String str = CleanJunkFragment.currentAppName;
        // A null app name is shown as an empty suffix after the scanning label and colon.
        if (str == null) {
            str = "";
        }
        sb4.append(str);
        textView.setText(sb4.toString());
    }
}
