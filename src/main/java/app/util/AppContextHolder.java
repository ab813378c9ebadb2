package app.util;

import android.content.Context;

/**
 * Keeps the application context once the user has accepted the terms, and tells the channel the
 * app came through: the package name of the store that installed it. The click and start guards
 * compare that channel with the expected one.
 */
public class AppContextHolder
{
    public static Context appContext;

    public static void init(Context context)
    {
        appContext = context.getApplicationContext();
    }

    /** The installing store's package name; null before init or when the installer is unknown. */
    public static String getChannel()
    {
        if (appContext == null)
        {
            return null;
        }
        try
        {
            return appContext.getPackageManager().getInstallerPackageName(appContext.getPackageName());
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
