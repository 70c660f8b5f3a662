/*
 * Creates and opens the SQLite database that holds the app_folder_map table, which pairs a folder
 * column with a package_name column. getInstance builds one helper on the application context and
 * returns it on later calls. openDatabase returns a writable database, opening it only on the
 * first call and handing back the same handle afterwards.
 */
package app.filebrowser;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class AppNameDbHelper extends SQLiteOpenHelper {
    /**
     * Counts openDatabase calls; only the call that raises the count to 1 actually opens the
     * database.
     */
    private final AtomicInteger 	openCount 	= new AtomicInteger();

    private static AppNameDbHelper 	instance 	= null;

    // 数据库名称及版本号
    private final static String 	DB_NAME 	= "app_dir.db";
    private final static int 		DB_VERSION 	= 10;
    private SQLiteDatabase db = null;

    public final static String 		TABLE_NAME 	= "app_folder_map";

    public AppNameDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static AppNameDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppNameDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 打开或新建数据库
     */
    public SQLiteDatabase openDatabase() {
        // Later calls skip the open and return the handle from the first call; if that open threw,
        // db stays null and null is returned.
        if (openCount.incrementAndGet() == 1) {
            try {
                db = getWritableDatabase();
            }
            catch (SQLException sqle) {
                sqle.printStackTrace();
                Log.e("AppNameDbHelper", "打开数据库 " + DB_NAME + "异常！");
            }
        }
        return db;
    }

    /** 建表语句 */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite does not enforce the VARCHAR(200) length, so the folder column accepts longer
        // text; id is assigned automatically on insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, folder VARCHAR(200), package_name VARCHAR)");
    }

    /** 数据库版本更新时，调用的接口 */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
