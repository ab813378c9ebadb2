package app.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts density-independent pixels to whole pixels, rounded to the nearest pixel. Calls without a
 * context use the system display metrics.
 */
public class DensityUtils
{
    public static int dpToPx(float dp)
    {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 is 27.5 + 0.5, which gives 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp)
    {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * This alias and the ones below all use the system density, never a context's density.
     */
    public static int dp2px(float dp)
    {
        return dpToPx(dp);
    }

    public static int dpToPixels(float dp)
    {
        return dpToPx(dp);
    }

    public static int dp(float dp)
    {
        return dpToPx(dp);
    }

    public static int dpToPxFloat(float dp)
    {
        return dpToPx(dp);
    }

    public static int toPixels(float dp)
    {
        return dpToPx(dp);
    }

    public static int dip2px(float dp)
    {
        return dpToPx(dp);
    }
}
