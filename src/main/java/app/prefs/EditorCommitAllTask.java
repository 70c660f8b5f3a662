/*
 * Runnable posted by commitAll that commits every cached editor on the worker thread. It iterates
 * a concurrent map, so editors added during the loop do not make it throw.
 */
package app.prefs;

import android.content.SharedPreferences.Editor;

import java.util.Iterator;

class EditorCommitAllTask implements Runnable
{
    final SharedPrefsManager manager;


    EditorCommitAllTask(SharedPrefsManager sharedprefsmanager)
    {
        manager = sharedprefsmanager;
    }

    public void run()
    {
        for(Iterator iterator = manager.editorCache.values().iterator(); iterator.hasNext(); ((Editor)iterator.next()).commit());
    }
}
