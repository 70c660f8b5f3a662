/*
 * Keeps a key, a value and a timestamp, and writes all three to a protobuf output stream in one
 * call to Xa.a.
 */
package com.crashlytics.android.c;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

class v implements S {
    final String a;
    final String b;
    final long c;

    v(fa context, String key, String value, long timestamp) {
        this.a = key;
        this.b = value;
        this.c = timestamp;
    }

    @Override
    public void a(CodedOutputStream output) throws IOException {
        Xa.a(output, this.a, this.b, this.c);
    }
}
