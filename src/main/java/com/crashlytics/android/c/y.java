/*
 * Writes a session record to a protobuf stream through Xa.a: the session id, file name, user id,
 * version and SDK code given at construction, plus two values read from the shared fa. Those two
 * values, f.o_2.a and f.v, are read on every write, not at construction.
 */
package com.crashlytics.android.c;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

class y implements S {
    final fa f;
    final String a;
    final String b;
    final String c;
    final String d;
    final int e;

    y(fa context, String sessionId, String fileName, String userId, String version, int sdkVersionCode) {
        this.f = context;
        this.a = sessionId;
        this.b = fileName;
        this.c = userId;
        this.d = version;
        this.e = sdkVersionCode;
    }

    @Override
    public void a(CodedOutputStream output) throws IOException {
        Xa.a(output, this.a, this.f.o_2.a, this.b, this.c, this.d, this.e, this.f.v);
    }
}
