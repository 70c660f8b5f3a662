/*
 * Open-button handler for the large-file dialog: it guesses the MIME type from the file's
 * extension and sends a view intent for the file.
 */
package com.battery.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Opens the file in an app that views its type.
 */
class OpenFileListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final String path;

    OpenFileListener(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The path is read as a URL, so a name with characters not allowed in URLs may give no
        // extension and then no type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), type == null ? "*/*" : type);
        // Needed because the context need not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
