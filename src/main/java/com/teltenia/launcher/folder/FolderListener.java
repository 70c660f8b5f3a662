/*
 * Callback contract for an open folder: two factories for extra open and close animators and two
 * drag notifications. Every call passes the Folder, so one listener can serve several folders.
 */
package com.teltenia.launcher.folder;

import android.animation.ObjectAnimator;

import com.teltenia.launcher.Folder;

/**
 * Watches an open folder: it may add its own animator to the folder's open and close animations,
 * and is told when a drag enters the folder and when it ends.
 */
public interface FolderListener {
    /** An animator played with the folder's opening, or null for none. */
    ObjectAnimator createOpenAnimator(Folder folder);

    /** An animator played with the folder's closing, or null for none. */
    ObjectAnimator createCloseAnimator(Folder folder);

    void onDragEnter(Folder folder);

    void onDragEnd(Folder folder);
}
