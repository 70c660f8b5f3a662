/*
 * Builds a MatrixCursor of five columns from a resource file read line by line. Each line is split
 * on tabs into one row. The resolver argument is not used.
 */
package com.battery.database;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.MatrixCursor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The list of folders that apps leave on external storage, shipped as the tab-separated data file
 * cache_paths.tsv beside this class: id, Chinese name, English name, package, path under the
 * storage root.
 */
public class CacheDatabase {
    /**
     * Each line's fields must match these five columns in count and order for addRow to accept it.
     */
    static final String[] COLUMNS = {"_id", "cn_name", "en_name", "package", "path"};

    public static Cursor queryCachePaths(ContentResolver resolver) throws IOException {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        // The whole file is loaded into the cursor before it is returned, and try-with-resources
        // closes the reader even when a line throws.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                CacheDatabase.class.getResourceAsStream("cache_paths.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                cursor.addRow(line.split("\t"));
            }
        }
        return cursor;
    }
}
