// Stand-in for a Crashlytics internal (minified Xa): writes session values as numbered protobuf
// fields, in the order given, skipping nulls.
package com.crashlytics.android.c;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

final class Xa {
    private Xa() {
    }

    static void a(CodedOutputStream out, String key, String value, long timestamp) throws IOException {
        writeString(out, 1, key);
        writeString(out, 2, value);
        out.writeUInt64(3, timestamp);
    }

    static void a(CodedOutputStream out, String sessionId, String packageName, String fileName,
                  String userId, String version, int sdkVersionCode, String versionName) throws IOException {
        writeString(out, 1, sessionId);
        writeString(out, 2, packageName);
        writeString(out, 3, fileName);
        writeString(out, 4, userId);
        writeString(out, 5, version);
        out.writeUInt32(6, sdkVersionCode);
        writeString(out, 7, versionName);
    }

    private static void writeString(CodedOutputStream out, int field, String value) throws IOException {
        if (value != null) {
            out.writeString(field, value);
        }
    }
}
