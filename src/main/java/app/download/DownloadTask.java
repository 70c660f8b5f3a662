/*
 * Downloads one URL into a file on a background thread and shows its progress in views taken from
 * one item view. The constructor works out the target file and finds the views. doInBackground
 * opens the connection, publishes the expected size in KB, then copies the body through a
 * ProgressFileOutputStream, which adds to the shared downloadedBytes and reports each running
 * total back. onProgressUpdate tells the two-value size message apart from the one-value byte
 * count, and onPostExecute swaps the progress layout for the play button.
 */
package app.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.teltenia.launcher.coom.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadTask extends AsyncTask<Void, Integer, Long> {

    private File outputFile;
    private URL url;
    public static final String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.EmojiGif/";
    private ProgressFileOutputStream outputStream;

    /**
     * Running byte total, updated by ProgressFileOutputStream on the worker thread and never
     * reset; AsyncTask allows one execute per instance, so it counts a single download.
     */
    int downloadedBytes = 0;

    private ProgressBar progressBar;
    private ImageView playButton;
    private ImageView downloadButton;
    private RelativeLayout progressLayout;

    @Override
    protected Long doInBackground(Void... unused) {
        long size = 0;
        try {
            URLConnection urlConnection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            if (urlConnection == null || outputFile == null) {
                return size;
            }
            int fileSize = urlConnection.getContentLength();
            // An existing file counts as done: nothing is read or written, 0 is returned, and
            // onPostExecute still shows the play button.
            if (outputFile.exists())
                return size;
            outputStream = new ProgressFileOutputStream(this, outputFile);
            // an unknown length (-1) makes the progress bar indeterminate
            publishProgress(0, fileSize < 0 ? -1 : fileSize / 1024);
            // copyStream closes both streams itself; FileOutputStream tolerates the second close
            // on the next line.
            size = copyStream(urlConnection.getInputStream(), outputStream);
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // The partial file is removed only once the stream exists. An earlier failure, such as
            // a null url from a malformed address, leaves nothing on disk to delete.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                }
                outputFile.delete();
            }
        }
        return size;
    }

    @Override
    protected void onPostExecute(Long result) {
        super.onPostExecute(result);

        progressLayout.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        if (progressBar != null) {
            // Two values come from doInBackground as (0, max in KB). One value is the byte total
            // from the stream, scaled to KB here, so 5120 bytes sets progress 5 against a max of
            // 2000 for a 2,048,000-byte file.
            if (progress.length > 1) {
                int progressMax = progress[1];
                if (progressMax == -1)
                    progressBar.setIndeterminate(true);
                else
                    progressBar.setMax(progressMax);
            } else {
                progressBar.setProgress(progress[0] / 1024);
            }
        }
    }

    // Lets the output stream publish progress from the worker thread.
    void reportProgress(Integer... values) {
        // publishProgress is protected final in AsyncTask, so the stream cannot call it directly.
        publishProgress(values);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressLayout.setVisibility(View.VISIBLE);
    }

    public DownloadTask(String URL, String dirPath, Context context, View view) {
        File cacheDirectory = new File(CACHE_DIR);
        // dirPath is created, one level only, when CACHE_DIR is absent; mkdir does not create
        // missing parents.
        if (!(cacheDirectory.exists())) {
            File wallpaperDirectory = new File(dirPath);
            wallpaperDirectory.mkdir();
        }
        try {
            // A malformed address leaves url and outputFile null; doInBackground then fails on url
            // and returns 0.
            url = new URL(URL);
            // The name is the last segment of the URL's file part, so a path /a/b/cat.gif saves as
            // dirPath/cat.gif; any query string stays in the name.
            String filename = new File(url.getFile()).getName();
            outputFile = new File(dirPath, filename);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The item view must hold these four ids, because onPreExecute and onPostExecute use the
        // views without null checks, unlike onProgressUpdate.
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        playButton = (ImageView) view.findViewById(R.id.play);
        downloadButton = (ImageView) view.findViewById(R.id.download);
        progressLayout = (RelativeLayout) view.findViewById(R.id.progress_bg);
    }

    /**
     * Copies in 8 KB chunks and returns the byte count. I/O failures are rethrown unchecked so the
     * catch in doInBackground deletes the partial file, and both streams are closed in every case.
     */
    private int copyStream(InputStream source, OutputStream target) {
        final byte[] buffer = new byte[8 * 1024];
        BufferedInputStream in = new BufferedInputStream(source, buffer.length);
        BufferedOutputStream out = new BufferedOutputStream(target, buffer.length);
        int n = 0;
        int total = 0;
        try {
            while ((n = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, n);
                total += n;
            }
            // Pushes the last partial buffer to the file, and with it the final progress report,
            // before closing.
            out.flush();
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        } finally {
            try {
                out.close();
                in.close();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return total;
    }
}
