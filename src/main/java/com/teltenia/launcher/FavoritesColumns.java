/*
 * Empty marker that only inherits the _ID and _COUNT column names from BaseColumns.
 */
package com.teltenia.launcher;

import android.provider.BaseColumns;

interface FavoritesColumns extends BaseColumns {
}
