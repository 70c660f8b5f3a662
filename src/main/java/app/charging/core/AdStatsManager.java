/*
 * A single lazily created instance records ad statistics in the adstats table. It keeps one row
 * per package name and stats type, stamped with the time of the latest call. Each recordStat call
 * opens the database through the helper, upserts the row and closes the database again, all while
 * holding the instance lock.
 */
package app.charging.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AdStatsManager {

    private Context context;
    private AdStatsDbHelper helper;

    /**
     * Created on the first getInstance call; the context passed to later calls is ignored.
     */
    private static AdStatsManager instance;

    private AdStatsManager(Context context) {
        // Holding the application context keeps a caller's activity from being retained by this
        // long-lived instance.
        this.context = context.getApplicationContext();
        helper = new AdStatsDbHelper(this, this.context);
    }

    public static AdStatsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdStatsManager(context);
        }

        return instance;
    }

    /**
     * Searches for a row with the same package and type. If one exists, its columns and time are
     * overwritten by id; otherwise a new row is inserted. So two calls for ("pkg", 1) leave a
     * single row with the second call's time.
     */
    public void recordStat(String packageName, int type) {
        synchronized (this) {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("packagename", packageName);
            values.put("stats_type", type);
            // Selection arguments must be strings, so the type goes in as its decimal text, for
            // example 3 becomes "3".
            Cursor c = db.query("adstats", null, "packagename = ? and stats_type = ?", new String[]{packageName, type + ""}, null, null, null);

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                int id = c.getInt(c.getColumnIndex("id"));

                values.put("stats_time", System.currentTimeMillis());
                db.update("adstats", values, "id = ?", new String[]{id + ""});

                new StringBuilder().append("update data ").append(packageName).toString();
            } else {
                values.put("stats_time", System.currentTimeMillis());
                db.insert("adstats", null, values);
                new StringBuilder().append("inser data ").append(packageName).toString();
            }

            if (c != null) {
                c.close();
            }

            // The database is closed after every write, so the next call reopens it through
            // getWritableDatabase.
            db.close();
        }
    }
}
