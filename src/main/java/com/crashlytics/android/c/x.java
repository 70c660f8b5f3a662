/*
 * Keeps a key, a value and a timestamp, and writes the text of a JSON object built from new
 * w(this) to a file stream, as bytes in the platform default charset.
 */
package com.crashlytics.android.c;

import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

class x implements V {
    final String a;
    final String b;
    final long c;

    x(fa context, String key, String value, long timestamp) {
        this.a = key;
        this.b = value;
        this.c = timestamp;
    }

    @Override
    public void a(FileOutputStream out) throws IOException {
        out.write(new JSONObject(new w(this)).toString().getBytes());
    }
}
