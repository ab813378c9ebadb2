package prefs.shared;

import android.content.SharedPreferences;

/** Commits the edits gathered in one PrefsWrapper editor (run on the wrapper's handler thread). */
public class PrefsCommitTask implements Runnable {
    public final PrefsWrapper prefs;
    public final String name;
    public final SharedPreferences.Editor editor;

    public PrefsCommitTask(PrefsWrapper prefs, String name, SharedPreferences.Editor editor) {
        this.prefs = prefs;
        this.name = name;
        this.editor = editor;
    }

    @Override
    public void run() {
        // Releasing before committing sends edits made during the commit to a new editor, which
        // its own posted task then commits.
        prefs.release(name, editor);
        editor.commit();
    }
}
