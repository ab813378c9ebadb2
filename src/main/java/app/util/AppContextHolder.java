package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Keeps the application context from the application's start, follows the activities
 * that are alive from then on (the first one is on top), and tells the channel the app came
 * through: the package name of the store that installed it. The click and start guards compare
 * that channel with the expected one.
 */
public class AppContextHolder
{
    public static Context appContext;
    public static final LinkedList<Activity> activityList = new LinkedList<>();

    public static void init(Context context)
    {
        // Only the first call has an effect. Later calls neither replace the context nor register
        // the callbacks again.
        if (appContext != null)
        {
            return;
        }
        // Holding the application context keeps this static field from pinning an activity in
        // memory.
        appContext = context.getApplicationContext();
        // If the context is not an Application, no callbacks are registered and activityList stays
        // empty.
        if (appContext instanceof Application)
        {
            ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
            {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState)
                {
                    // Removing first keeps each activity in the list once. addFirst puts the
                    // newest at the head.
                    activityList.remove(activity);
                    activityList.addFirst(activity);
                }

                @Override
                public void onActivityStarted(Activity activity)
                {
                }

                @Override
                public void onActivityResumed(Activity activity)
                {
                    // A resumed activity moves to the head, so the one in front comes first.
                    activityList.remove(activity);
                    activityList.addFirst(activity);
                }

                @Override
                public void onActivityPaused(Activity activity)
                {
                }

                @Override
                public void onActivityStopped(Activity activity)
                {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState)
                {
                }

                @Override
                public void onActivityDestroyed(Activity activity)
                {
                    // Destroyed activities are dropped so the list does not keep them alive.
                    activityList.remove(activity);
                }
            });
        }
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
            // Returns null for apps not installed through a store. Any exception, such as the
            // package not being found, also gives null.
            return appContext.getPackageManager().getInstallerPackageName(appContext.getPackageName());
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
