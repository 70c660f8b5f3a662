/*
 * Shows the junk total, records it in preferences and sets the state of the clean button. The
 * total of the five static size counters is split into a number and a unit the same way as on the
 * scan progress screen. The total is stored in sizeText and under "trash_size" along with the
 * current time, and it is turned into a CleanState level. When isCleaning is false, the button and
 * the selected text follow totalSize; otherwise the text shows scanPath.
 */
package app.battery.ui;

import android.widget.TextView;

import com.battery.util.CleanState;
import com.teltenia.launcher.coom.R;

class TrashResultRunnable implements Runnable {
    final CleanJunkFragment fragment;

    TrashResultRunnable(CleanJunkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.isAdded()) {
            return;
        }
        String formatSize = fragment.fileSizer.formatSize(
                (CleanJunkFragment.tempFileSize + CleanJunkFragment.systemCacheSize
                        + CleanJunkFragment.apkFileSize + CleanJunkFragment.otherCacheSize)
                + CleanJunkFragment.bigFileSize);
        char[] charArray = formatSize.toCharArray();
        StringBuilder sb2 = new StringBuilder();
        for (char c : charArray) {
            if ("0123456789.".contains("" + c)) {
                sb2.append(c);
            }
        }
        fragment.allSizeText.setText(sb2.toString());
        String replaceAll = formatSize.replaceAll("[^a-z^A-Z]", "");
        StringBuilder sb3 = new StringBuilder(replaceAll);
        if (replaceAll.equalsIgnoreCase("k") || replaceAll.equalsIgnoreCase("m") || replaceAll.equalsIgnoreCase("g")) {
            sb3.append("B");
        }
        fragment.allSizeUnitText.setText(sb3.toString());
        CleanJunkFragment.sizeText = fragment.fileSizer.formatSize(
                (CleanJunkFragment.tempFileSize
                        + CleanJunkFragment.systemCacheSize + CleanJunkFragment.apkFileSize
                        + CleanJunkFragment.otherCacheSize) + CleanJunkFragment.bigFileSize);
        // A total below 300 MiB (314,572,800 bytes) gives state 2, and a larger total gives 3. For
        // example, 200 MiB gives state 2.
        CleanState.state = (((((CleanJunkFragment.tempFileSize + CleanJunkFragment.systemCacheSize) +
                CleanJunkFragment.apkFileSize) +
                CleanJunkFragment.otherCacheSize) +
                CleanJunkFragment.bigFileSize) < (300 * 1024 * 1024L)) ? 2 : 3;
        fragment.prefsEditor.putLong("trash_date", System.currentTimeMillis());
        fragment.prefsEditor.putString("trash_size", CleanJunkFragment.sizeText);
        fragment.prefsEditor.putBoolean("trash_state", false);
        // apply writes the timestamp, size text and trash_state asynchronously, so the method does
        // not wait for storage.
        fragment.prefsEditor.apply();

        // While cleaning, this block is skipped and execution falls through to the cleaning status
        // line at the end.
        if (!fragment.isCleaning) {
            long j10 = CleanJunkFragment.totalSize;
            // Nothing selected: the button shows the plain label and is disabled, the text shows
            // startTime formatted as a size, and the state becomes 4.
            if (j10 == 0) {
                fragment.cleanAllButton.setText(fragment.getResources().getString(R.string.clean_junk));
                fragment.cleanAllButton.setEnabled(false);
                TextView textView = fragment.selectSizeText;
                String string = fragment.getResources().getString(R.string.cleaned);
                Object[] objArr = new Object[1];
                objArr[0] = fragment.fileSizer.formatSize(fragment.startTime);
                textView.setText(String.format(string, objArr));
                CleanState.state = 4;
                try {
                    // A failure to cancel notifications is printed and ignored, and the method
                    // returns in either case.
                    CleanState.notificationManager.cancelAll();
                    return;
                } catch (Exception e10) {
                    e10.printStackTrace();
                    return;
                }
            } else {
                // Something selected: the text and the button label both show totalSize, and the
                // button is enabled.
                fragment.selectSizeText.setText(String.format(fragment.getResources().getString(
                        R.string.selected), fragment.fileSizer.formatSize(j10)));
                fragment.cleanAllButton.setText(String.format(fragment.getResources().getString(
                        R.string.clean_junk_expand), fragment.fileSizer.formatSize(CleanJunkFragment.totalSize)));
                fragment.cleanAllButton.setEnabled(true);
                return;
            }
        }
        // Reached only when isCleaning is true, because both branches above return.
        fragment.selectSizeText.setText(String.format(fragment.getResources().getString(R.string.cleaning), CleanJunkFragment.scanPath));
    }
}
