package prefs.storage;

import android.content.Context;
import android.content.SharedPreferences;

/** The ads manager's preferences store (BitmapUtil.storage), attached once by AdManager. */
public class PrefsStorage {
    public Context context;
    public SharedPreferences preferences;

    public void attach(Context context) {
        // Keeps the application context so the store does not hold an activity, and falls back to
        // the given context when there is none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        preferences = this.context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE);
    }
}
