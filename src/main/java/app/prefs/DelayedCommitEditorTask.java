/*
 * Runnable posted after each set call that commits the editor synchronously on the worker thread.
 */
package app.prefs;

import android.content.SharedPreferences.Editor;

class DelayedCommitEditorTask implements Runnable
{

    final Editor editor;

    public void run()
    {
        editor.commit();
    }

    DelayedCommitEditorTask(SharedPrefsManager sharedprefsmanager, String s, Editor editor1)
    {
        editor = editor1;
    }
}
