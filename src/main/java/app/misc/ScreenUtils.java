package app.misc;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;

/**
 * Screen facts of the camera screens. init keeps the application's display metrics and its density
 * and font scaling as they were at start, before the camera screen rescales the density for a
 * 360 dp wide layout.
 */
public class ScreenUtils
{
    public static DisplayMetrics displayMetrics;
    public static float originalDensity;
    public static float originalScaledDensity;
    // Whether the camera screen found its navigation bar shown, and whether the layout may use the notch area.
    public static boolean hasNavBar;
    public static boolean notchEnabled;

    public static void init(Context context)
    {
        // The two floats are copies taken now. Call init before the density is rescaled, or the
        // "original" values are already rescaled.
        displayMetrics = context.getResources().getDisplayMetrics();
        originalDensity = displayMetrics.density;
        originalScaledDensity = displayMetrics.scaledDensity;
    }

    /**
     * displayMetrics is null until init runs, so width and height are only readable after it.
     */
    public static int getWidth()
    {
        return displayMetrics.widthPixels;
    }

    public static int getHeight()
    {
        return displayMetrics.heightPixels;
    }

    public static boolean isLandscape(Context context)
    {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isTablet(Context context)
    {
        // Large and extra-large size classes both count as tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** A display cutout is reported from Android 9 on, once the window is attached. */
    public static boolean hasNotch(Activity activity)
    {
        // Below Android 9, false is returned without reading insets.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
        {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        // Before the window is attached the root insets are null, which also returns false.
        return insets != null && insets.getDisplayCutout() != null;
    }

    /** Paid: one of the purchase flags that billing stores in the default preferences. */
    public static boolean isProUser(Context context)
    {
        // Either flag counts as paid. A missing flag reads as false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false)
                || PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false);
    }
}
