package com.crashlytics.android.c;

interface za {
    void a();

    void a(long timestamp, String message);

    c_2 b();

    void c();
}
