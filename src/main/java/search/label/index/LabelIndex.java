/*
 * Stores search tokens for app labels in a SQLite table through SQLiteCacheHelper. onCreateTable
 * defines the labels table. add writes one row per package and token, with the label alongside,
 * and remove deletes every row of a package. getInstance keeps one index per application context.
 */
package search.label.index;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.teltenia.launcher.util.SQLiteCacheHelper;

/**
 * The search tokens of the installed apps' labels, one row per package and token, kept on disk
 * for the app search.
 */
public class LabelIndex extends SQLiteCacheHelper {
    private static LabelIndex instance;
    private final Context context;

    private LabelIndex(Context context) {
        // The database name, schema version 1 and table name are handed to SQLiteCacheHelper.
        super(context, "label_index.db", 1, "labels");
        this.context = context;
    }

    public static synchronized LabelIndex getInstance(Context context) {
        // A new application (as in a new test) gets a new index
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LabelIndex(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    protected void onCreateTable(SQLiteDatabase db) {
        // The composite key allows many tokens per package but only one row per pair. What a
        // repeated pair does is left to insertRow in SQLiteCacheHelper.
        db.execSQL("CREATE TABLE IF NOT EXISTS labels (label TEXT, packageName TEXT NOT NULL, token TEXT NOT NULL, "
                + "PRIMARY KEY (packageName, token));");
    }

    public void add(String label, String packageName, String token) {
        ContentValues values = new ContentValues();
        values.put("label", label);
        values.put("packageName", packageName);
        values.put("token", token);
        insertRow(values);
    }

    public void remove(String packageName) {
        // Removes all of a package's tokens in one statement; the label column plays no part.
        deleteRows("packageName = ?", new String[] {packageName});
    }
}
