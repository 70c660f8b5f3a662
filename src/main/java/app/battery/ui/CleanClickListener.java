/*
 * Handles the clean button of CleanJunkFragment. When isSortingOn is false, it asks for
 * confirmation if something is selected and shows a toast otherwise. When isSortingOn is true, it
 * clears the scan flags, cancels running tasks and puts the results gathered so far into the list.
 */
package app.battery.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.teltenia.launcher.coom.R;

class CleanClickListener implements View.OnClickListener {
    final CleanJunkFragment fragment;

    CleanClickListener(CleanJunkFragment cleanJunkFragment) {
        fragment = cleanJunkFragment;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.isSortingOn) {
            if (CleanJunkFragment.totalSize != 0) {
                // totalSize is a static field on the fragment; zero is treated as nothing
                // selected, so the confirm dialog is skipped.
                CleanJunkFragment.openConfirmDialog(fragment, fragment.getContext());
            } else {
                Toast.makeText(fragment.getActivity(), R.string.please_select_items, 1).show();
            }
        } else {
            // The flags are cleared before the tasks are cancelled; cancel(true) also allows the
            // running task threads to be interrupted.
            fragment.isSortingOn = false;
            fragment.cacheScanner.scanning = false;
            fragment.packageScanner.cleaning = false;
            if (fragment.packageScanner != null && fragment.packageScanner.sizeTask.getStatus() == AsyncTask.Status.RUNNING) {
                fragment.packageScanner.sizeTask.cancel(true);
            }
            if (fragment.scanTask != null && fragment.scanTask.getStatus() == AsyncTask.Status.RUNNING) {
                fragment.scanTask.cancel(true);
            }
            // The button goes back to the plain clean label because scanning has stopped.
            fragment.cleanAllButton.setText(fragment.getResources().getString(R.string.clean_junk));
            // Only when no junk adapter exists yet: results gathered so far are copied, sorted and
            // shown, and beforeList is hidden.
            if (fragment.junkAdapter == null) {
                fragment.otherCacheList.clear();
                fragment.otherCacheList.addAll(fragment.packageScanner.getCacheList());
                fragment.sortWithFlag();
                CleanJunkFragment.showScanResult(fragment);
                fragment.beforeList.setVisibility(View.GONE);
            }
            // This runs whether or not the block above ran, so an adapter that already exists also
            // gets allChildItems and is refreshed.
            fragment.junkAdapter.setChildren(fragment.allChildItems);
            fragment.junkAdapter.notifyDataSetChanged();
        }
    }
}
