/*
 * Context wrapper that changes only openOrCreateDatabase. It adds the flag that opens SQLite
 * without localized collator support to whatever mode the caller passes, and DatabaseHelper hands
 * this wrapper to SQLiteOpenHelper.
 */
package com.teltenia.launcher.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseContext extends ContextWrapper {

    public DatabaseContext(Context context) {
        super(context);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
            DatabaseErrorHandler errorHandler) {
        // The bitwise OR keeps all of the caller's mode bits and only adds this one.
        return super.openOrCreateDatabase(name, mode |
            /* Context.MODE_NO_LOCALIZED_COLLATORS */0x10, factory, errorHandler);
    }
}
