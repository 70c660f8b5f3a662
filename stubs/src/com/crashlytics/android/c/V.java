// Stand-in for a Crashlytics internal (minified V): a piece of a crash session that writes itself
// to a file.
package com.crashlytics.android.c;

import java.io.FileOutputStream;
import java.io.IOException;

interface V {
    void a(FileOutputStream out) throws IOException;
}
