package prefs.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;

/**
 * Writes preferences off the main thread: edits of one preferences file share one editor until a
 * PrefsCommitTask posted on the handler commits them together.
 */
public class PrefsWrapper {
    public static PrefsWrapper instance;
    public final Context context;
    public final Handler handler;
    public final HashMap<String, SharedPreferences.Editor> editors = new HashMap<>();

    public PrefsWrapper(Context context) {
        // The singleton holds the application context, so it does not keep an Activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A single handler thread runs the commits in the order they were posted.
        HandlerThread thread = new HandlerThread("prefs-commit");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized PrefsWrapper from(Context context) {
        if (instance == null) {
            instance = new PrefsWrapper(context);
        }
        return instance;
    }

    /**
     * Synchronized with release, so lookup, creation and removal never interleave on the HashMap.
     */
    public synchronized SharedPreferences.Editor editor(String name) {
        SharedPreferences.Editor editor = editors.get(name);
        if (editor == null) {
            editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
            editors.put(name, editor);
        }
        return editor;
    }

    public void putInt(String name, String key, int value) {
        SharedPreferences.Editor editor = editor(name);
        editor.putInt(key, value);
        // Each put posts a task; the first to run commits every edit gathered so far, and later
        // tasks for that editor commit nothing new.
        handler.post(new PrefsCommitTask(this, name, editor));
    }

    /** Drops the shared editor of a file once it is committed, so later edits start a new one. */
    public synchronized void release(String name, SharedPreferences.Editor editor) {
        if (editors.get(name) == editor) {
            editors.remove(name);
        }
    }
}
