/*
 * Callbacks a lock pattern view sends as the user starts, extends, clears and finishes a pattern.
 */
package com.teltenia.launcher.locker;

import java.util.List;

public interface PatternListener {

    void onPatternCellAdded(List list);

    void onPatternCleared();

    void onPatternDetected(List list);

    void onPatternStart();
}
