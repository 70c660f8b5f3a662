/*
 * Single-method interface for objects that can be asked to refresh.
 */
package com.teltenia.launcher;

interface Refreshable {
    void refresh();
}
