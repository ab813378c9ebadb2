/*
 * Device helpers: reports whether the system build.prop defines ro.miui.ui.version.name, converts
 * sp and dp to pixels with the system display metrics, and reads the Android id through the stored
 * application context. The build.prop file is loaded once into a static Properties cache guarded
 * by propsLock.
 */
package app.util.device;

import android.content.res.Resources;
import android.os.Environment;
import android.provider.Settings;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import app.util.AppContextHolder;

public class DeviceUtils
{
    public final static File buildPropFile = new File(Environment.getRootDirectory(), "build.prop");
    public final static Object propsLock = new Object();
    public static Properties buildProps;
    
    public static boolean isMiui()
    {
        synchronized (propsLock)
        {
            if (buildProps == null)
            {
                // buildProps is assigned before loading, so after a failed read the set stays
                // empty and every later call returns false without retrying.
                buildProps = new Properties();
                FileInputStream p_file_stream = null;
                try
                {
                    p_file_stream = new FileInputStream(buildPropFile);
                    buildProps.load(p_file_stream);
                }
                catch (IOException e)
                {
                    // a missing or unreadable build.prop leaves the properties empty
                } finally
                {
                    if (p_file_stream != null)
                    {
                        try
                        {
                            p_file_stream.close();
                        }
                        catch (IOException e)
                        {

                        }
                    }
                }
            }
        }

        if (buildProps.containsKey("ro.miui.ui.version.name"))
            return true;
        return false;
    }
    public static int spToPx(int sp)
    {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }
    public static int dpToPx(int dp)
    {
        // The float result is truncated, not rounded: at density 2.75, dpToPx(1) computes 2.75 and
        // returns 2, and spToPx truncates in the same way after applying the font scale.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /** The device's Android id; null before the application context is known. */
    public static String getDeviceId()
    {
        if (AppContextHolder.appContext == null)
            return null;
        return Settings.Secure.getString(AppContextHolder.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    
}
