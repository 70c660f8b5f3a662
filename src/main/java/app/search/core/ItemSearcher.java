/*
 * A lazily created singleton that scans a copy of the launcher model's app list and adds each app
 * whose lowercased title, pinyin or pinyin initials match a trimmed, lowercased query. search
 * decides once whether the query is all digits. matches and startsWith then convert each candidate
 * text to keypad digits with toKeys before the prefix test, or compare the text as it is.
 */
package app.search.core;

import android.content.Context;

import com.teltenia.launcher.AppInfo;
import com.teltenia.launcher.LauncherAppState;
import com.teltenia.launcher.LauncherModel;
import com.teltenia.launcher.util.PinyinConverter;

import java.util.ArrayList;

/**
 * Searches the installed apps by keypad digits (T9): an app matches when its title, one of its
 * words, its pinyin or the initials of its pinyin, typed on a phone keypad, start with the query.
 * A query that isn't all digits is matched as text against the same forms.
 */
public class ItemSearcher {
    /**
     * Indexed by a letter's offset from 'a', so it must hold exactly one digit for each of the 26
     * letters.
     */
    private static final String KEYS = "22233344455566677778889999";
    private static ItemSearcher instance;

    private ItemSearcher() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context argument
     * is not kept.
     */
    public static synchronized ItemSearcher getInstance(Context context) {
        if (instance == null) {
            instance = new ItemSearcher();
        }
        return instance;
    }

    /** Adds the matching apps of the model's all-apps list to results. */
    public void search(String query, ArrayList results) {
        LauncherModel model = LauncherAppState.getInstance().getModel();
        // With no model, no app list or a null query, results is left unchanged.
        if (model == null || model.allAppsList == null || query == null) {
            return;
        }
        String q = query.trim().toLowerCase();
        if (q.isEmpty()) {
            return;
        }
        // Decided once per query: a query like "22" is compared with keypad digits, and one like
        // "ab" with plain text.
        boolean digits = q.matches("[0-9]+");
        ArrayList<AppInfo> apps;
        // The list is copied while holding its lock, so the loop needs no lock and is unaffected
        // by later changes to the list.
        synchronized (model.allAppsList) {
            apps = new ArrayList<AppInfo>(model.allAppsList.data);
        }
        PinyinConverter converter = PinyinConverter.getInstance();
        for (AppInfo app : apps) {
            if (app.title == null) {
                continue;
            }
            String title = app.title.toString().toLowerCase();
            String pinyin = converter.toPinyin(title).toLowerCase();
            // An app is added only once even when several forms match; the initials are tested
            // only as a whole prefix and are not split into words.
            if (matches(title, q, digits) || matches(pinyin, q, digits)
                    || startsWith(converter.toHeadLetters(title).toLowerCase(), q, digits)) {
                results.add(app);
            }
        }
    }

    private static boolean matches(String text, String q, boolean digits) {
        // Spaces are dropped first so a query can span words: a title "ab c" matches the text
        // query "abc".
        if (startsWith(text.replace(" ", ""), q, digits)) {
            return true;
        }
        // Each word is then tested alone, so a query can match the start of a later word.
        for (String word : text.split(" ")) {
            if (startsWith(word, q, digits)) {
                return true;
            }
        }
        return false;
    }

    private static boolean startsWith(String text, String q, boolean digits) {
        return (digits ? toKeys(text) : text).startsWith(q);
    }

    /** The keypad digits of a text: "abc" -> 222; digits stay, other characters drop out. */
    static String toKeys(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only lowercase letters are mapped; search has already lowercased the texts, and any
            // other letter, such as an accented one, is dropped.
            if (c >= 'a' && c <= 'z') {
                sb.append(KEYS.charAt(c - 'a'));
            } else if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
