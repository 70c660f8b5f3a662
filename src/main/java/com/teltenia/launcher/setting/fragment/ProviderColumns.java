/*
 * Holds four column name strings in one shared constant array.
 */
package com.teltenia.launcher.setting.fragment;

interface ProviderColumns {
    String[] columnNames = {
            "numUnreadConversations",
            "labelUri",
            "canonicalName",
            "name",
    };
}
