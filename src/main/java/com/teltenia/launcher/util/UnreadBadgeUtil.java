package com.teltenia.launcher.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Unread counts of the mail apps, read from the providers they publish. An app that is missing,
 * or that doesn't let the launcher read, counts 0.
 */
public class UnreadBadgeUtil {
    private static final String K9_PROVIDER = "content://com.fsck.k9.messageprovider/";
    private static final Uri EMAIL_MAILBOXES = Uri.parse("content://com.android.email.provider/mailbox");

    /** Unread mails of all K-9 Mail accounts. */
    public static int getUnreadMailCount(Context context) {
        int total = 0;
        Cursor accounts = null;
        try {
            accounts = context.getContentResolver().query(Uri.parse(K9_PROVIDER + "accounts/"),
                    new String[]{"accountNumber"}, null, null, null);
            while (accounts != null && accounts.moveToNext()) {
                total += sumColumn(context, Uri.parse(K9_PROVIDER + "account_unread/" + accounts.getInt(0)),
                        "unread", null, null);
            }
        } catch (Exception e) {
            return 0;
        } finally {
            if (accounts != null) {
                accounts.close();
            }
        }
        return total;
    }

    /** Unread mails in the inboxes (mailbox type 0) of the Email app. */
    public static int getBadgeCount(Context context) {
        try {
            return sumColumn(context, EMAIL_MAILBOXES, "unreadCount", "type=?", new String[]{"0"});
        } catch (Exception e) {
            return 0;
        }
    }

    private static int sumColumn(Context context, Uri uri, String column, String selection, String[] args) {
        int total = 0;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, args, null);
        if (cursor == null) {
            return 0;
        }
        try {
            while (cursor.moveToNext()) {
                total += cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        return total;
    }
}
