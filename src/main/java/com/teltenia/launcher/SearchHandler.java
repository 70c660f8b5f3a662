/*
 * Interface whose implementers receive onScrolled with a float, then startSearch.
 */
package com.teltenia.launcher;

/** What a swipe to the search side drives: the swipe's progress, then the search itself. */
interface SearchHandler {
    void onScrolled(float direction);

    void startSearch();
}
