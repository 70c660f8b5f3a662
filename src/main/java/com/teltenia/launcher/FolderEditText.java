/*
 * Lets the folder's name field end renaming with Back before the soft keyboard sees the key.
 * Without a folder attached, it behaves as a plain EditText.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * The folder's name field. Back, pressed while the keyboard is up, ends the renaming and saves the
 * name as the folder's title.
 */
public class FolderEditText extends EditText {
    private Folder folder;

    public FolderEditText(Context context) {
        super(context);
    }

    public FolderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This must be set before Back can end renaming, because the key check skips while the folder
     * is null.
     */
    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the up event acts, so one Back press calls finishEditingName once and not on both
        // down and up. onKeyPreIme runs ahead of the input method, so the folder sees Back while
        // the keyboard is still showing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && folder != null) {
            folder.finishEditingName();
            // Returning true consumes the key, so neither the keyboard nor the activity handles
            // this Back.
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
