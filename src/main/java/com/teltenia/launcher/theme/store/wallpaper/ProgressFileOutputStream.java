/*
 * Writes one extracted zip entry to disk and, after each chunk is written, adds its byte count to
 * the owning task's shared progress counter and publishes the running total.
 */
package com.teltenia.launcher.theme.store.wallpaper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class ProgressFileOutputStream extends FileOutputStream {
    final ZipExtractorTask owner;

    public ProgressFileOutputStream(ZipExtractorTask owner, File file) throws FileNotFoundException {
        super(file);
        this.owner = owner;
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        super.write(buffer, offset, count);
        owner.progress += count;
        owner.updateProgress(new Integer[] { owner.progress });
    }
}
