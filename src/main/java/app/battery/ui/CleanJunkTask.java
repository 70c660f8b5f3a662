/*
 * Deletes the junk the user picked and then reports how much was freed. `doInBackground` walks the
 * adapter's `selected` flags one group at a time, using the child lists that `allChildItems` holds
 * at indexes 0, 1, 2, 3 and 4 onward. A selected group is cleared as a whole; otherwise only its
 * checked children are deleted, and each touched child list is rebuilt through the fragment's calc
 * methods. The task holds no state of its own: it reads and rewrites the fragment's lists, sizes
 * and flags directly. `onPostExecute` then uses those same fields on the UI thread to show the
 * result and refresh the list.
 */
package app.battery.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.battery.activities.CleanJunkResultActivity;

import app.cache.scan.ApkMessage;
import app.cache.scan.CacheEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Background task that deletes the selected junk
 */
public class CleanJunkTask extends AsyncTask<Void, Integer, Void> {
    /**
     * Fragment whose scanners, lists, sizes and flags both callbacks read and mutate; set once by
     * the constructor.
     */
    final CleanJunkFragment fragment;

    @Override
    protected void onPostExecute(Void result) {
        // `Fragment.startActivity` throws `IllegalStateException` when the fragment is not
        // attached, so the result screen is skipped if the user has left.
        if (fragment.isAdded()) {
            Intent intent = new Intent(fragment.getContext(), CleanJunkResultActivity.class);
            // `totalSize` is formatted here, before it is zeroed a few lines below.
            intent.putExtra("Cleaned", fragment.fileSizer.formatSize(fragment.totalSize));
            fragment.startActivity(intent, null);
        }

        fragment.totalSize = 0;
        fragment.isCleaning = false;
        fragment.prefsEditor.putBoolean("trash_state", true);
        fragment.prefsEditor.apply();
        // Hands the adapter the child lists that `doInBackground` replaced or emptied, so removed
        // items disappear on redraw.
        fragment.junkAdapter.setChildren(fragment.allChildItems);
        fragment.junkAdapter.notifyDataSetChanged();
        fragment.cleanAllButton.setClickable(true);
        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(Void... nothing) {
        File file;
        // Set from the background thread and cleared again only in `onPostExecute`.
        fragment.isCleaning = true;
        // Whole group 0: frees space for the recorded `systemCacheSize`, then zeroes the group's
        // displayed size and empties its children so it shows as empty.
        if (fragment.junkAdapter.selected[0]){
            fragment.packageScanner.computeFreeSpace(fragment.systemCacheSize);
            fragment.junkAdapter.selected[0] = false;
            fragment.systemCacheSize = 0;
            ((GroupInfo) ((Map)fragment.groupList.get(0)).get("group")).size = 0;
            ((List) fragment.allChildItems.get(0)).clear();
        }

        // Whole group 1: the scanner drops everything, then `tempItems` is recomputed and placed
        // back at index 1.
        if (fragment.junkAdapter.selected[1]) {
            fragment.cacheScanner.clearAll();
            fragment.junkAdapter.selected[1] = false;
            fragment.tempItems.clear();
            fragment.calcTempFiles();
            fragment.allChildItems.set(1, fragment.tempItems);
        } else {
            // Child position doubles as the scanner's type code: a checked child at index 2 calls
            // `clearByType(2)`. The list is rebuilt only if at least one child was cleared.
            boolean clearTemp = false;
            for (int i = 0; i < ((List) fragment.allChildItems.get(1)).size(); i++) {
                if (((CacheEntry) ((Map) ((List) fragment.allChildItems.get(1)).get(i)).get("temp")).isChecked()) {
                    fragment.cacheScanner.clearByType(i);
                    clearTemp = true;
                }
            }
            if (clearTemp){
                fragment.tempItems.clear();
                fragment.calcTempFiles();
                fragment.allChildItems.set(1, fragment.tempItems);
            }
        }

        // Whole group 2: every listed APK that is still a regular file is deleted, `scanPath` ends
        // up holding the last name, then type 5 is cleared and `apkItems` rebuilt.
        if (fragment.junkAdapter.selected[2]) {
            fragment.junkAdapter.selected[2] = false;
            List<ApkMessage> messages = fragment.cacheScanner.getApkInfos();
            if (messages != null) {
                for (ApkMessage m : messages) {
                    if (m != null) {
                        file = new File(m.getApkPath());
                        if (file.isFile()) {
                            fragment.scanPath = file.getName();
                            file.delete();
                        }
                    }
                }
            }
            fragment.cacheScanner.clearByType(5);
            fragment.apkItems.clear();
            fragment.calcApkCache();
            fragment.allChildItems.set(2, fragment.apkItems);
        } else {
            // Child i is paired with `messages.get(i)` by position, guarded by the size check.
            // Deleted entries are removed after the loop because removing them inside it would
            // shift the positions still being matched.
            List<ApkMessage> messages = fragment.cacheScanner.getApkInfos();
            List<ApkMessage> toDelete = new ArrayList<>();
            boolean clearApk = false;
            for (int i = 0; i < ((List) fragment.allChildItems.get(2)).size(); i++) {
                if (((CacheEntry)((Map)((List) fragment.allChildItems.get(2)).get(i)).get("apk")).isChecked() &&
                        messages != null && i < messages.size() &&
                        messages.get(i) != null) {
                    file = new File(messages.get(i).getApkPath());
                    fragment.scanPath = file.getName();
                    file.delete();
                    toDelete.add(messages.get(i));
                    clearApk = true;
                }
            }
            if (messages != null) {
                messages.removeAll(toDelete);
            }
            if (clearApk){
                fragment.apkItems.clear();
                fragment.calcApkCache();
                fragment.allChildItems.set(2, fragment.apkItems);
            }
        }

        // the big-file list is rebuilt when the whole group was cleaned or any of its items was deleted
        boolean clearBig = true;
        // Whole group 3 clears type 4 and leaves `clearBig` true, so the list below is always
        // rebuilt in this case.
        if (fragment.junkAdapter.selected[3]) {
            fragment.junkAdapter.selected[3] = false;
            fragment.cacheScanner.clearByType(4);
        } else {
            // Same positional pairing with `largeFiles`; a checked entry is dropped from the list
            // even when its file no longer exists, and removal waits until after the loop.
            List<File> bigfiles = new ArrayList<>();
            clearBig = false;
            for (int i = 0; i < ((List) fragment.allChildItems.get(3)).size(); i++) {
                if (((CacheEntry) ((Map) ((List) fragment.allChildItems.get(3)).get(i)).get("big")).isChecked() &&
                        i < fragment.cacheScanner.largeFiles.size() &&
                        fragment.cacheScanner.largeFiles.get(i) != null) {
                    file = new File(fragment.cacheScanner.largeFiles.get(i).getPath());
                    if (file.exists()) {
                        fragment.scanPath = file.getName();
                        file.delete();
                    }
                    bigfiles.add(fragment.cacheScanner.largeFiles.get(i));
                    clearBig = true;
                }
            }
            fragment.cacheScanner.largeFiles.removeAll(bigfiles);
        }
        if (clearBig){
            fragment.bigItems.clear();
            fragment.calcBigFiles();
            fragment.allChildItems.set(3, fragment.bigItems);
        }

        // Groups from index 4 on: a fully selected group is deleted and queued whole in
        // `systemItems`/`copyOtherGroupList`, with `otherGroupNumber` counting them. An unselected
        // group loses only its checked children, and its `GroupInfo` size is reduced accordingly.
        int otherGroupIndex = 4;
        int otherGroupNumber = 0;
        // Emptied first so the removal lists hold only groups from this run.
        fragment.systemItems.clear();
        fragment.copyOtherGroupList.clear();
        while (otherGroupIndex < fragment.junkAdapter.selected.length){
            if (otherGroupIndex < fragment.junkAdapter.selected.length &&
                    fragment.junkAdapter.selected[otherGroupIndex]){
                // Skips indexes where `selected` is longer than the group or child lists.
                if (otherGroupIndex < fragment.allChildItems.size() &&
                        otherGroupIndex < fragment.groupList.size()) {
                    fragment.systemItems.add(fragment.allChildItems.get(otherGroupIndex));
                    fragment.copyOtherGroupList.add(fragment.groupList.get(otherGroupIndex));
                    List<Map<String, Object>> temporary = fragment.allChildItems.get(otherGroupIndex);
                    if (temporary != null) {
                        for (Map<String, Object> m : temporary) {
                            // Paths are built by string concatenation of `externalStorage` and the
                            // record's stored path.
                            file = new File(fragment.externalStorage + ((CacheEntry) m.get("otherCache")).getFileRecord().getPath());
                            if (file.exists()) {
                                fragment.fileSizer.deleteRecursively(file);
                                fragment.scanPath = ((CacheEntry) m.get("otherCache")).getFileRecord().getName();
                                fragment.otherCacheSize -= ((CacheEntry) m.get("otherCache")).getFileRecord().getSize();
                            }
                        }
                    }
                    otherGroupNumber += 1;
                }
            } else {
                // Collects the checked children so they can be removed after the loop ends.
                List otherdata = new ArrayList();
                if (otherGroupIndex < fragment.allChildItems.size() &&
                        otherGroupIndex < fragment.groupList.size()) {
                    for (int i = 0; i < ((List) fragment.allChildItems.get(otherGroupIndex)).size(); i++) {
                        long otherCacheSiz = ((GroupInfo) ((Map) fragment.groupList.get(otherGroupIndex)).get("group")).size;
                        if (((CacheEntry) ((Map) ((List) fragment.allChildItems.get(otherGroupIndex)).get(i)).get("otherCache")).isChecked()) {
                            file = new File(fragment.externalStorage + ((CacheEntry) ((Map) ((List) fragment.allChildItems.get(otherGroupIndex)).get(i)).get("otherCache")).getFileRecord().getPath());
                            fragment.fileSizer.deleteRecursively(file);
                            fragment.scanPath = ((CacheEntry) ((Map) ((List) fragment.allChildItems.get(otherGroupIndex)).get(i)).get("otherCache")).getFileRecord().getName();
                            otherCacheSiz -= ((CacheEntry) ((Map) ((List) fragment.allChildItems.get(otherGroupIndex)).get(i)).get("otherCache")).getFileRecord().getSize();
                            fragment.otherCacheSize -= ((CacheEntry) ((Map) ((List) fragment.allChildItems.get(otherGroupIndex)).get(i)).get("otherCache")).getFileRecord().getSize();
                            otherdata.add(((List) fragment.allChildItems.get(otherGroupIndex)).get(i));
                        }
                        ((GroupInfo) ((Map) fragment.groupList.get(otherGroupIndex)).get("group")).size = otherCacheSiz;
                    }
                    ((List) fragment.allChildItems.get(otherGroupIndex)).removeAll(otherdata);
                }
            }
            otherGroupIndex++;
        }
        // after deleting all selected items we need to delete the selected items from the data
        fragment.groupList.removeAll(fragment.copyOtherGroupList);
        fragment.allChildItems.removeAll(fragment.systemItems);

        // A fresh all-false array, shortened by the number of removed groups so its length matches
        // `groupList` again; for example, 7 flags with 2 groups removed gives 5.
        fragment.junkAdapter.selected = new boolean[fragment.junkAdapter.selected.length - otherGroupNumber];
        // Adds `totalSize` to `startTime` here, before `onPostExecute` zeroes `totalSize`.
        fragment.startTime += fragment.totalSize;
        return null;

    }

    /**
     * The fragment must already hold its adapter, scanners and lists, since `doInBackground`
     * dereferences them without checks.
     */
    public CleanJunkTask(CleanJunkFragment fragment) {
        this.fragment = fragment;
    }

}
