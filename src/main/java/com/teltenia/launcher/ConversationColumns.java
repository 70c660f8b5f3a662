/*
 * Lists four column names as one shared constant array.
 */
package com.teltenia.launcher;

interface ConversationColumns {
    public static final String[] columnNames = {"numUnreadConversations", "labelUri", "canonicalName", "name"};
}
