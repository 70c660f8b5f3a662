/*
 * Runnable posted by SharedPrefsManager.commit that commits one file's editor synchronously on the
 * prefs worker thread.
 */
package app.prefs;

import android.content.SharedPreferences.Editor;

class CommitEditorTask implements Runnable
{
    final Editor editor;

    public void run()
    {
        editor.commit();
    }

    CommitEditorTask(SharedPrefsManager sharedprefsmanager, String s, Editor editor)
    {
        this.editor = editor;
    }
}
