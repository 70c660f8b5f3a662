/*
 * Interface whose a(long, String) takes a timestamped message and whose b() returns a ByteString,
 * alongside the no-argument a() and c().
 */
package com.crashlytics.android.c;

import com.google.protobuf.ByteString;

interface za {
    void a();

    void a(long timestamp, String message);

    ByteString b();

    void c();
}
