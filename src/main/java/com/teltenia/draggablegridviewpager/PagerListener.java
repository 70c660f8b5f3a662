/*
 * Declares no methods; implementers define their own page callbacks.
 */
package com.teltenia.draggablegridviewpager;

public interface PagerListener {
}
