/*
 * Callback contract through which a load task hands over a request to be bound.
 */
package com.teltenia.launcher;

interface ItemBinder {
    void bindItem(AsyncLoadTask loadTask, LoadRequest request);

}
