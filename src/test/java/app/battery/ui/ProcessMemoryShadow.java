/*
 * Tests that list this class among their config shadows use it. Code that reads the result by pid
 * index then finds an object at every index.
 */
package app.battery.ui;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Host stand-in: Robolectric's ActivityManager answers null for process memory, where a device
 * answers one entry per pid. This one answers an entry per pid with no memory counted.
 */
@Implements(ActivityManager.class)
public class ProcessMemoryShadow extends ShadowActivityManager {

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        // The result array has one slot per pid, so an empty input gives an empty array. Each slot
        // gets a new MemoryInfo with zero counts.
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
        }
        return infos;
    }
}
