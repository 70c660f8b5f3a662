// Stand-in for a Crashlytics internal (minified w): a key/value entry with its time, as the map
// that becomes its JSON.
package com.crashlytics.android.c;

import java.util.HashMap;

class w extends HashMap<String, Object> {
    w(x entry) {
        put("key", entry.a);
        put("value", entry.b);
        put("timestamp", entry.c);
    }
}
