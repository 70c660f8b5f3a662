/*
 * Lists the directories under /storage and wraps the first one that is not the primary volume in a
 * StorageHolder; one lazily made instance serves all callers.
 */
package com.battery.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the removable storage beside the primary one, for the junk scan.
 */
public class CommonUtil {
    private static final File STORAGE_ROOT = new File("/storage");
    private static CommonUtil instance;

    public static CommonUtil getInstance() {
        if (instance == null) {
            instance = new CommonUtil();
        }
        return instance;
    }

    /**
     * The first volume under /storage other than the primary (emulated) one; an
     * ArrayIndexOutOfBoundsException when there is none.
     */
    public StorageHolder getStorageInfo() {
        List<String> volumes = new ArrayList<String>();
        File[] dirs = STORAGE_ROOT.listFiles();
        // listFiles gives null when /storage cannot be read, and the list then stays empty.
        if (dirs != null) {
            for (File dir : dirs) {
                // Both "emulated" and "self" name the primary storage, so neither is taken as a
                // card; the rest keep whatever order listFiles returns.
                if (dir.isDirectory() && !dir.getName().equals("emulated") && !dir.getName().equals("self")) {
                    volumes.add(dir.getAbsolutePath());
                }
            }
        }
        return new StorageHolder(volumes.toArray(new String[0])[0]);
    }
}
