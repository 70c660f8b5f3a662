/*
 * Abstract lookup that returns a raw list of results for a string query.
 */
package com.teltenia.launcher.util;

import java.util.ArrayList;

public abstract class ItemLookup {
    public abstract ArrayList lookup(String str);
}
