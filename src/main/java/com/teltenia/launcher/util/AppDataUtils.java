/*
 * Static helpers for three separate jobs: an HTTP GET that builds an encoded query string and
 * returns the body as one string; a D-pad focus search over a matrix of item ids, where -1 marks
 * an empty cell and -11 a cell to pass over; and backup and restore of the launcher database and
 * shared preferences. getNextFocus is the public entry for the focus search, and the matrix passed
 * in is the only state its helpers share.
 */
package com.teltenia.launcher.util;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.teltenia.launcher.coom.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

public class AppDataUtils {

    /**
     * Returns the body decoded as UTF-8 with line terminators dropped, so a two-line body "a" and
     * "b" yields "ab". Connect and read failures propagate as IOException. The finally block
     * closes both the stream and its reader and ignores errors from closing.
     */
    public static String httpGet(String aUrl, Bundle parameters) throws IOException {
        InputStream inputStream = null;
        BufferedReader in = null;
        try{
            inputStream = openQueryStream(aUrl, parameters);
            if (inputStream == null) {
                return "";
            }
            in = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuffer results = new StringBuffer();
            String strLine;
            // Read Server Response
            while ((strLine = in.readLine()) != null) {
                // Append server response in string
                results.append(strLine);
            }
            return results.toString();
        }finally{
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if(in != null){
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Appends the parameters after a "?" as key=value pairs joined by "&", adding no "?" when the
     * bundle is empty. Only values are encoded, not keys. It then opens a GET connection wrapped
     * by Firebase Performance instrumentation, with 30 s connect and read timeouts and no-cache
     * headers. The caller owns and must close the returned stream.
     */
    private static InputStream openQueryStream(String url, Bundle parameters) throws IOException {
        StringBuffer buffer = new StringBuffer();
        buffer.append(url);
        Iterator iterator = parameters.keySet().iterator();
        if (iterator.hasNext()) {
            buffer.append("?");
        }
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            buffer.append(key);
            buffer.append("=");
            String value = parameters.getString(key);
            // A null value, which getString also returns for a non-String entry, leaves just
            // "key=".
            if (value != null) {
                String encoded = null;
                try {
                    encoded = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
                // Turns form encoding into plain percent encoding: '*' becomes %2A, '+' (a space)
                // becomes %20, and %7E becomes '~'. For example "a b*~" encodes to "a+b*%7E" and
                // ends as "a%20b%2A~".
                StringBuffer escaped = new StringBuffer(encoded.length());
                for (int index = 0; index < encoded.length(); index++) {
                    char ch = encoded.charAt(index);
                    if (ch == '*') {
                        escaped.append("%2A");
                    } else if (ch == '+') {
                        escaped.append("%20");
                    } else if (ch == '%' && index + 1 < encoded.length() &&
                            encoded.charAt(index + 1) == '7' && encoded.charAt(index + 2) == 'E') {
                        escaped.append('~');
                        index = index + 2;
                    } else {
                        escaped.append(ch);
                    }
                }
                buffer.append(escaped.toString());
            }
            if (iterator.hasNext()) {
                buffer.append("&");
            }
        }
        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(buffer.toString())
                .openConnection());
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.addRequestProperty("Cache-Control", "no-cache,max-age=0");
        connection.addRequestProperty("Pragma", "no-cache");
        connection.setRequestMethod("GET");
        // getInputStream throws for HTTP error statuses, so the caller sees those as IOException
        // rather than an empty body.
        connection.connect();
        return connection.getInputStream();
    }

    /**
     * Returns -1 for an out-of-bounds position or a -1 cell. A -11 cell is passed through, so
     * callers must test for it themselves.
     */
    private static int getValidCell(int targetRow, int targetCol, int rowCount, int colCount, int[][] matrix) {
        if (targetRow >= 0 && targetRow < rowCount && targetCol >= 0 && targetCol < colCount) {
            if (matrix[targetRow][targetCol] != -1) {
                return matrix[targetRow][targetCol];
            }
        }
        return -1;
    }

    /**
     * Scans along the second index within the focused item's row, with direction -1 or +1. If
     * nothing qualifies, it tries rows d steps away on both sides, starting d columns further in
     * the direction of travel. It returns the first id that is neither -1 nor -11, and throws
     * IllegalStateException for a null matrix.
     */
    private static int findNextFocusHorizontal(int focusedId, int rowCount, int colCount, int[][] iidx, int direction) {
        if (iidx == null) {
            throw new IllegalStateException("Dpad navigation requires a matrix.");
        }
        // If focusedId occurs more than once, the last match wins. If it is absent, i and j stay
        // -1, every lookup falls outside the matrix and the result is -1.
        int i = -1;
        int j = -1;
        for (int y = 0; y < rowCount; y++) {
            for (int x = 0; x < colCount; x++) {
                if (iidx[y][x] == focusedId) {
                    i = y;
                    j = x;
                }
            }
        }
        int iNextId = -1;
        // check for horizontal movement
        for (int x = j + direction; x >= 0 && x < colCount && x >= 0; x += direction) {
            iNextId = getValidCell(i, x, rowCount, colCount, iidx);
            if (iNextId != -1) {
                // found a valid move
                if (iNextId == -11) {
                    // non-selectable item - skip horizontally
                    continue;
                }
                return iNextId;
            }
        }

        // check for vertical movement
        boolean topBlocked = false;
        boolean bottomBlocked = false;
        // Example with a 3x3 matrix, focus at (1,1) and direction +1: d=1 scans rows 2 and 0 from
        // column 2. At d=2, x0=3 is already past the last column, so no cells are checked.
        for (int d = 1; d < rowCount; d++) {
            int p = d * direction;
            int y0 = i + p;
            int y1 = i - p;
            int x0 = j + p;
            // Once a diagonal cell on a side is -11, the flag stays set for all larger d. Later
            // scans on that side then look one row further from the focus, except in the last
            // column.
            if (getValidCell(y0, x0, rowCount, colCount, iidx) == -11) {
                topBlocked = true;
            }
            if (getValidCell(y1, x0, rowCount, colCount, iidx) == -11) {
                bottomBlocked = true;
            }

            for (int x = x0; x >= 0 && x < colCount; x += direction) {
                int adjust = (topBlocked && x < colCount - 1) ? direction : 0;
                iNextId = getValidCell(y0 + adjust, x, rowCount, colCount, iidx);
                if (iNextId != -1 && iNextId != -11) {
                    return iNextId;
                }

                adjust = (bottomBlocked && x < colCount - 1) ? -direction : 0;
                iNextId = getValidCell(y1 + adjust, x, rowCount, colCount, iidx);
                if (iNextId != -1 && iNextId != -11) {
                    return iNextId;
                }
            }
        }
        // Every qualifying id returns earlier, so iNextId here is -1 or -11 and the result is -1.
        return iNextId == -11 ? -1 : iNextId;
    }

    /**
     * Mirrors findNextFocusHorizontal with the indexes swapped. It scans along the first index in
     * the focused item's column, then tries columns d steps away on both sides, starting d rows
     * further along. rtl only changes the result for focus id 100.
     */
    private static int findNextFocusVertical(int focusedId, int rowCount, int colCount, int[][] iidx, int direction, boolean rtl) {
        if (iidx == null) {
            throw new IllegalStateException("Dpad navigation requires a matrix.");
        }
        int i = -1;
        int j = -1;
        for(int y = 0; y < rowCount; y++){
            for(int x=0; x < colCount; x++){
                if(iidx[y][x] == focusedId){
                    i=y;
                    j=x;
                }
            }
        }
        int iNextId = -1;
        // check for vertical movement
        for (int y = i + direction; y >= 0 && y < rowCount; y += direction) {
            iNextId = getValidCell(y, j, rowCount, colCount, iidx);
            if (iNextId != -1) {
                if (iNextId == -11) {
                    // non-selectable item - skip vertically
                    continue;
                }
                return iNextId;
            }
        }
        // check for horizontal movement
        boolean rightBlocked = false;
        boolean leftBlocked = false;
        for (int p = 1; p < colCount; p++) {
            int d = p * direction;
            int x0 = j + d;
            int x1 = j - d;
            // Example with a 3x3 matrix, focus at (0,1) and direction +1: after rows 1 and 2 of
            // column 1, p=1 gives x0=2, x1=0 and y0=1. It then checks (1,2), (1,0), (2,2) and
            // (2,0) in that order.
            int y0 = d + i;
            if (getValidCell(y0, x0, rowCount, colCount, iidx) == -11) {
                rightBlocked = true;
            }
            if (getValidCell(y0, x1, rowCount, colCount, iidx) == -11) {
                leftBlocked = true;
            }
            for (int y = y0; y >= 0 && y < rowCount; y += direction) {
                int adjust = (rightBlocked && y < rowCount - 1) ? direction : 0;
                iNextId = getValidCell(y, x0 + adjust, rowCount, colCount, iidx);
                if (iNextId != -1 && iNextId != -11) {
                    return iNextId;
                }
                adjust = (leftBlocked && y < rowCount - 1) ? -direction : 0;
                iNextId = getValidCell(y, x1 + adjust, rowCount, colCount, iidx);
                if (iNextId != -1 && iNextId != -11) {
                    return iNextId;
                }
            }
        }
        // id 100 gets a fixed result depending on direction and layout direction
        if (focusedId == 100) {
            int fallback = -4;
            if (rtl) {
                return direction < 0 ? -8 : fallback;
            }
            return direction >= 0 ? -8 : fallback;
        }
        return iNextId == -11 ? -1 : iNextId;
    }

    /**
     * Up and down use the within-row search with -1 and +1; left and right use the within-column
     * search. colCount comes from the first row, so a non-null matrix needs at least one row. A
     * null matrix only fails for arrow keys. Page and edge results depend on whether orient is at
     * 0 or at orient_size - 1.
     */
    public static int getNextFocus(int keyCode, int[][] iidx, int focusedId, int orient, int orient_size, boolean rtl) {
        int colCount = -1;
        int rowCount = iidx == null ? -1 : iidx.length;
        if (iidx != null) {
            colCount = iidx[0].length;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return findNextFocusHorizontal(focusedId, rowCount, colCount, iidx, -1);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                int iNextId2 = findNextFocusVertical(focusedId, rowCount, colCount, iidx, 1, rtl);
                // If nothing is found in left-to-right layout and orient is below orient_size - 1,
                // the result is -9. If nothing is found in rtl and orient is above 0, it is -5.
                // Otherwise the search result, including -1, is returned.
                if (rtl || iNextId2 != -1 || orient >= orient_size - 1) {
                    if (!rtl || iNextId2 != -1 || orient <= 0) {
                        return iNextId2;
                    }
                    return -5;
                }
                return -9;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                int iNextId = findNextFocusVertical(focusedId, rowCount, colCount, iidx, -1, rtl);
                // The same rule reversed: nothing found in left-to-right layout with orient above
                // 0 gives -2, and nothing found in rtl with orient below orient_size - 1 gives
                // -10.
                if (rtl || iNextId != -1 || orient <= 0) {
                    if (!rtl || iNextId != -1 || orient >= orient_size - 1) {
                        return iNextId;
                    }
                    return -10;
                }
                return -2;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return findNextFocusHorizontal(focusedId, rowCount, colCount, iidx, 1);
            case KeyEvent.KEYCODE_MOVE_HOME:
                return -6;
            case KeyEvent.KEYCODE_MOVE_END:
                return -7;
            case KeyEvent.KEYCODE_PAGE_DOWN:
                // With orient_size 3, orient 0 or 1 gives -8 and orient 2 gives -7. Page up gives
                // -3 unless orient is 0, which gives -6.
                return orient < orient_size - 1 ? -8 : -7;
            case KeyEvent.KEYCODE_PAGE_UP:
                return orient > 0 ? -3 : -6;
        }
        return -1;
    }

    /**
     * launcher.db from path replaces databases/launcher.db, and every other file goes into
     * shared_prefs under its own name, overwriting what is there. path must be a directory,
     * because its listing is used without a null check. The toast needs a thread with a Looper.
     */
    public static void restoreData(Context context, File path) throws IOException {
        File[] list = path.listFiles();
        String dataDBPath = context.getApplicationInfo().dataDir + "/databases/launcher.db";
        String sdDescPath = context.getApplicationInfo().dataDir + "/shared_prefs/";
        File fdataDB = new File(dataDBPath);
        for (int i = 0; i < list.length; i++) {
            if (list[i].getName().equals("launcher.db")) {
                copyFile(list[i], fdataDB);
            } else {
                String dataDescPath = new StringBuilder().append(sdDescPath).append(list[i].getName()).toString();
                File fData = new File(dataDescPath);
                copyFile(list[i], fData);
            }
        }
        Toast.makeText(context, context.getString(R.string.pref_success), Toast.LENGTH_SHORT).show();
    }

    public static void backupData(Context context, String setPath) throws IOException {
        String path = LauncherFiles.getBackupDir() + "/";
        File file = new File(path);
        //备份目录最多保留10个，达到10个时删除最早修改的
        File[] backupFiles = file.listFiles();
        // Prunes only when exactly ten entries exist. Slot 0 is reused as the running oldest
        // entry, which is then deleted recursively before the new set is written.
        if (backupFiles != null && backupFiles.length == 10) {
            for (int i = 1; i < 10; i++) {
                if (backupFiles[0].lastModified() > backupFiles[i].lastModified())
                    backupFiles[0] = backupFiles[i];
            }
            deletePath(backupFiles[0].getPath());
        }
        String sdPath = context.getApplicationInfo().dataDir + "/databases/launcher.db";
        String sdDescPath = context.getApplicationInfo().dataDir + "/shared_prefs/";
        File fdataPath = new File(sdPath);
        File faData = new File(sdDescPath);
        // shared_prefs must exist, because the listing is used without a null check.
        File[] list = faData.listFiles();
        copyToDir(setPath, fdataPath);
        for (int i = 0; i < list.length; i++) {
            copyToDir(setPath, list[i]);
        }
        Toast.makeText(context, context.getString(R.string.pref_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * Failures while creating the parent directories or the target file are only logged. The bytes
     * are then copied in 256 KB chunks, and FileOutputStream truncates an existing target. Open,
     * read and write errors propagate.
     */
    private static void copyFile(File fileSrc, File fileDesc) throws IOException {
        try {
            if (!fileDesc.getParentFile().exists()) {
                fileDesc.getParentFile().mkdirs();
            }
            fileDesc.createNewFile();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        int byteread = 0;

        FileInputStream fin = new FileInputStream(fileSrc);
        FileOutputStream fos = new FileOutputStream(fileDesc);
        byte buffer[] = new byte[256 * 1024];

        while ((byteread = fin.read(buffer)) > 0) {
            fos.write(buffer, 0, byteread); //最后一次读入的数据可能并没有存满buffer，将有用的数据输出到目标文件中
        }

        fin.close();   //关闭读写资源
        fos.flush();
        fos.close();
    }

    /**
     * 删除指定路径及其下所有文件
     *
     * @param path 完整绝对路径
     */
    public static void deletePath(String path) {
        // Any exception is only printed, so callers get no failure signal. A missing path is a
        // no-op.
        try {
            deleteContents(path);
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将文件复制到备份目录下的指定子目录
     */
    private static void copyToDir(String toDir, File srcFile) throws IOException {
        // Builds backupDir/toDir/<name>; copyFile creates the subdirectory if it is missing.
        String path = LauncherFiles.getBackupDir() + "/" + toDir + "/";
        File fDescFile = new File(path, srcFile.getName());
        copyFile(srcFile, fDescFile);
    }

    /**
     * Empties tempDir but leaves the directory itself; a plain file at tempDir is deleted
     * outright. Subdirectories are emptied recursively and then removed through deletePath.
     */
    private static void deleteContents(String tempDir) {
        File file = new File(tempDir);
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            String[] tempList = file.list();
            File temp = null;
            for (int i = 0; i < tempList.length; i++) {
                // Avoids a doubled separator, e.g. "/a/" plus "b" gives "/a/b".
                if (tempDir.endsWith(File.separator)) {
                    temp = new File(new StringBuilder().append(tempDir).append(tempList[i]).toString());
                } else {
                    temp = new File(new StringBuilder().append(tempDir).append(File.separator).append(tempList[i]).toString());
                }

                if (temp.isFile()) {
                    temp.delete();
                }
                if (temp.isDirectory()) {
                    deleteContents(new StringBuilder().append(tempDir).append("/").append(tempList[i]).toString());// 删除文件夹里面的文件
                    deletePath(new StringBuilder().append(tempDir).append("/").append(tempList[i]).toString());// 再删除空文件夹
                }
            }
        }
    }

}
