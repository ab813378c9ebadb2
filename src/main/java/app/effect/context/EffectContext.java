package app.effect.context;

import android.content.Context;

/**
 * Holds the application context for the live effects; the camera screen sets the shared instance.
 */
public class EffectContext {
    /**
     * Null until the camera screen sets it, so read it only after that.
     */
    public static EffectContext instance;
    public Context context;
}
