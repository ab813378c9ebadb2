package lib.ads.manager.util;

import android.util.Log;

/** Debug log of the ads manager. */
public class AdLog {
    public static void log(String tag, String message) {
        // Every message is written at debug level; nothing here suppresses it.
        Log.d(tag, message);
    }
}
