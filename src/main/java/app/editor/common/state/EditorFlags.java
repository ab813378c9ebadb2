package app.editor.common.state;

// Flags of the colour-splash and blur editors: set until the user first moves the mask (SplashView)
// or the shade (BlurView).
public class EditorFlags {
    /**
     * Static, so the value is shared by every editor screen until it is set back.
     */
    public static boolean splashUntouched = true;

    public static boolean blurUntouched = true;
}
