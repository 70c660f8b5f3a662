/*
 * A callback with three hooks: a progress count, a percent together with a finished count, and the
 * list of results.
 */
package app.cache.scan;

import java.util.List;

/**
 * Told how the system-cache scan goes: the number of apps to size, each one done, and the apps
 * with cache found.
 */
public interface ScanListener {
    void onProgress(int progress);

    void onProgressPair(int percent, int finished);

    void sortJunkList(List result);
}
