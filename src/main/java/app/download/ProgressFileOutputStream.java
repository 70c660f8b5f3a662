/*
 * Writes downloaded bytes to a file and, after each write, adds the count to the owning task's
 * downloadedBytes and reports the new total.
 */
package app.download;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class ProgressFileOutputStream extends FileOutputStream {

    final DownloadTask downloader;

    @Override
    public void write(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        super.write(buffer, byteOffset, byteCount);
        downloader.downloadedBytes += byteCount;
        // A single value makes onProgressUpdate set progress, not max.
        downloader.reportProgress(downloader.downloadedBytes);
    }

    public ProgressFileOutputStream(DownloadTask dowloader, File file) throws FileNotFoundException {
        super(file);
        downloader = dowloader;
    }

}
