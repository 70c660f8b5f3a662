/*
 * Runs a font scan and stores its results on the given Looper's thread. Each message first has
 * FontScanner scan assets. If the scanner is then ready, storage is rescanned into the scanner's
 * entries, fonts are refreshed when the asset scan reported a change, and the sdcard rows of
 * UserFontsTable are replaced with those entries. Every message ends by sending its
 * FontTaskMessage back to the handler it carries.
 */
package com.teltenia.launcher.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

public class FontSaveHandler extends Handler {

    final FontScanner owner;

    public FontSaveHandler(FontScanner scanner, Looper looper, Context context) {
        super(looper);
        this.owner = scanner;
    }

    @Override
    public void handleMessage(Message msg) {
        FontTaskMessage message = (FontTaskMessage) msg.obj;
        Context context = message.context;
        this.owner.savedCount = 0;
        boolean hasChange = FontScanner.scanAsset(this.owner, context, message);
        if (this.owner.ready) {

            if (this.owner.entries == null) {
                this.owner.entries = new ArrayList();
            }
            this.owner.entries.clear();
            this.owner.entries = this.owner.scanFonts(context, message, FontScanner
                    .getStorageName(), "sdcard");
        }

        if (this.owner.ready) {
            if (hasChange) {
                //数据更改，则刷新ui
                this.owner.refreshFonts(context);
            }

            if (this.owner.entries != null) {
                FontDbHelper dbHelper = new FontDbHelper(context);
                // stays false when the old rows could not be removed; then nothing is written and the helper stays open
                boolean cleared = true;
                try {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    String[] whereArgs = {"sdcard"};
                    try {
                        // Only rows whose appName is sdcard are replaced; rows with other appName
                        // values stay in the table.
                        db.delete("UserFontsTable", "appName = ?", whereArgs);
                    } catch (Exception e) {
                        try {
                            // A single retry after a 500 ms pause.
                            Thread.sleep(500);
                            db.delete("UserFontsTable", "appName = ?", whereArgs);
                        } catch (Exception e2) {
                            cleared = false;
                        }
                    }

                    if (cleared) {
                        final int size = this.owner.entries.size();
                        for (int i = 0; i < size; ++i) {
                            // entries must hold ContentValues whose keys are UserFontsTable
                            // columns; the result of each insert is not checked.
                            ContentValues values = (ContentValues) this.owner.entries.get(i);
                            long id = db.insert("UserFontsTable", null, values);
                        }
                        String msgStr = "save_SD_finish: " + size;
                    }
                } catch (SQLiteException e) {
                }
                if (cleared) {
                    dbHelper.close();
                }

                String msgStr = new StringBuilder("save_finish: ").append(this.owner.savedCount).toString();
            }
        }

        // The reply is sent whether or not the scanner was ready. It uses what 0 and arg1 3, and
        // carries the same FontTaskMessage with success set to ready.
        Message message2 = message.handler.obtainMessage(0);
        message.success = this.owner.ready;
        message2.obj = message;
        message2.arg1 = 3;
        message2.sendToTarget();
    }
}
