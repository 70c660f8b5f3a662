// Stand-in for a Crashlytics internal (minified S): a piece of a crash session that writes itself
// as protobuf fields.
package com.crashlytics.android.c;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

interface S {
    void a(CodedOutputStream output) throws IOException;
}
