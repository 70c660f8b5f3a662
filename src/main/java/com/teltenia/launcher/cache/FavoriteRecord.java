/*
 * Holds the row id and launch count that findRecord reads for one component.
 */
package com.teltenia.launcher.cache;

public class FavoriteRecord {
    public int id;
    public int count;
}
