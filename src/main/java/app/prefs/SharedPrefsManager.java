/*
 * Caches one SharedPreferences and one Editor per file name, and writes them from a dedicated
 * HandlerThread. The put methods only stage values in the cached editor, which reaches disk
 * through commit or commitAll. The set methods stage a value and at once post a commit. The get
 * methods read the cached SharedPreferences. Because commits run on the worker thread, a get right
 * after a set can still return the old value until that task has run.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SharedPrefsManager
{

    /**
     * Created on the first getInstance call and kept for the process; later calls ignore their
     * context argument.
     */
    private static SharedPrefsManager instance;
    private Context context;
    private Handler handler;
    private HandlerThread workThread;
    /**
     * Maps a file name to its SharedPreferences. getEditor and the get methods share it, so each
     * file is opened only once here.
     */
    private HashMap preferencesCache;
    // Concurrent, as EditorCommitAllTask iterates it on the worker thread while callers add to it.
    ConcurrentHashMap editorCache;
    private HashMap pendingCommitCounts;

    private SharedPrefsManager(Context context1)
    {
        workThread = new HandlerThread("prefs_thread");
        preferencesCache = new HashMap();
        editorCache = new ConcurrentHashMap();
        pendingCommitCounts = new HashMap();
        // Keeps the application context, so the singleton does not hold on to an Activity.
        context = context1.getApplicationContext();
        // The thread must be started first, because getLooper returns null for a thread that has
        // not been started.
        workThread.start();
        handler = new PrefsWorkHandler(workThread.getLooper());
    }

    // Puts the value and schedules a commit on the worker thread.
    private void applyValue(Editor editor, String s, Object obj)
    {
        // Values of any other type, including null, are not staged, yet a commit is still posted.
        if(obj instanceof Integer)
            editor.putInt(s, ((Integer)obj).intValue());
        else
        if(obj instanceof String)
            editor.putString(s, (String)obj);
        else
        if(obj instanceof Long)
            editor.putLong(s, ((Long)obj).longValue());
        else
        if(obj instanceof Float)
            editor.putFloat(s, ((Float)obj).floatValue());
        else
        if(obj instanceof Set)
            editor.putStringSet(s, (Set)obj);
        else
        if(obj instanceof Boolean)
            editor.putBoolean(s, ((Boolean)obj).booleanValue());
        // The task commits the whole editor, so it also writes anything the put methods staged
        // earlier for this file.
        handler.post(new DelayedCommitEditorTask(this, s, editor));
    }

    /**
     * Returns the one cached editor for a file, creating the SharedPreferences and the editor on
     * first use. Repeated calls with the same name share the same staged changes.
     */
    private Editor getEditor(String s)
    {
        Editor editor = (Editor)editorCache.get(s);
        if(editor == null)
        {
            Object obj = (SharedPreferences)preferencesCache.get(s);
            if(obj == null)
            {
                // Mode 0 is Context.MODE_PRIVATE.
                obj = context.getSharedPreferences(s, 0);
                preferencesCache.put(s, obj);
            }
            editor = ((SharedPreferences) (obj)).edit();
            editorCache.put(s, editor);
        }
        return editor;
    }

    public static SharedPrefsManager getInstance(Context context1)
    {
        if(instance == null)
            instance = new SharedPrefsManager(context1);
        return instance;
    }

    /**
     * Builds the default preferences file name; for example, package com.example.app gives
     * com.example.app_preferences.
     */
    public static String getPreferencesName(Context context1)
    {
        return (new StringBuilder()).append(context1.getPackageName()).append("_preferences").toString();
    }


    // Puts the value without committing it.
    private void putValue(Editor editor, String s, Object obj)
    {
        if(obj instanceof Integer)
            editor.putInt(s, ((Integer)obj).intValue());
        else
        if(obj instanceof String)
            editor.putString(s, (String)obj);
        else
        if(obj instanceof Long)
            editor.putLong(s, ((Long)obj).longValue());
        else
        if(obj instanceof Float)
            editor.putFloat(s, ((Float)obj).floatValue());
        else
        if(obj instanceof Set)
            editor.putStringSet(s, (Set)obj);
        else
        if(obj instanceof Boolean)
            editor.putBoolean(s, ((Boolean)obj).booleanValue());
    }

    /**
     * Stages removal of key s1 in file s. The removal is written by the next commit of that
     * editor, including a commit posted by a set method.
     */
    public SharedPrefsManager remove2(String s, String s1)
    {
        getEditor(s).remove(s1);
        return this;
    }

    public SharedPrefsManager putFloat(String s, String s1, float f)
    {
        putValue(getEditor(s), s1, Float.valueOf(f));
        return this;
    }

    public SharedPrefsManager putString(String s, String s1, String s2)
    {
        putValue(getEditor(s), s1, s2);
        return this;
    }

    /**
     * Commits every editor created so far, on the worker thread, after any tasks already queued.
     */
    public void commitAll()
    {
        handler.post(new EditorCommitAllTask(this));
    }

    /**
     * getEditor creates the editor if needed, so committing a file that has no staged changes
     * commits an empty edit.
     */
    public void commit(String s)
    {
        Editor editor = getEditor(s);
        handler.post(new CommitEditorTask(this, s, editor));
    }

    public SharedPrefsManager putInt(String s, String s1, int i)
    {
        putValue(getEditor(s), s1, Integer.valueOf(i));
        return this;
    }

    public SharedPrefsManager putLong(String s, String s1, long l)
    {
        putValue(getEditor(s), s1, Long.valueOf(l));
        return this;
    }

    /**
     * Stages the value and queues a commit right away; the method returns before the write
     * happens.
     */
    public void setString(String s, String s1, String s2)
    {
        Editor editor = getEditor(s);
        pendingCommitCounts.put(s, Integer.valueOf(0));
        applyValue(editor, s1, s2);
    }

    public void setBoolean(String s, String s1, boolean flag)
    {
        Editor editor = getEditor(s);
        pendingCommitCounts.put(s, Integer.valueOf(0));
        applyValue(editor, s1, Boolean.valueOf(flag));
    }

    public void setInt(String s, String s1, int i)
    {
        Editor editor = getEditor(s);
        pendingCommitCounts.put(s, Integer.valueOf(0));
        applyValue(editor, s1, Integer.valueOf(i));
    }

    public void setLong(String s, String s1, long l)
    {
        Editor editor = getEditor(s);
        pendingCommitCounts.put(s, Integer.valueOf(0));
        applyValue(editor, s1, Long.valueOf(l));
    }

    /**
     * Reads without touching the editor, so values the put methods have only staged are not
     * visible until they are committed.
     */
    public boolean getBoolean(String s, String s1, boolean flag)
    {
        Object obj = (SharedPreferences)preferencesCache.get(s);
        if(obj == null)
        {
            obj = context.getSharedPreferences(s, 0);
            preferencesCache.put(s, obj);
        }
        return ((SharedPreferences) (obj)).getBoolean(s1, flag);
    }

    public int getInt(String s, String s1, int i)
    {
        Object obj = (SharedPreferences)preferencesCache.get(s);
        if(obj == null)
        {
            obj = context.getSharedPreferences(s, 0);
            preferencesCache.put(s, obj);
        }
        return ((SharedPreferences) (obj)).getInt(s1, i);
    }

    public long getLong(String s, String s1, long l)
    {
        Object obj = (SharedPreferences)preferencesCache.get(s);
        if(obj == null)
        {
            obj = context.getSharedPreferences(s, 0);
            preferencesCache.put(s, obj);
        }
        return ((SharedPreferences) (obj)).getLong(s1, l);
    }

}
