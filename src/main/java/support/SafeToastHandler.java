package support;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/**
 * Stands between a toast and its own handler on Android 7.x, where showing a toast whose window
 * token is gone throws BadTokenException; such a toast is dropped instead.
 */
public class SafeToastHandler extends Handler
{
    public final Handler impl;

    public SafeToastHandler(Handler impl)
    {
        this.impl = impl;
    }

    @Override
    public void dispatchMessage(Message msg)
    {
        try
        {
            // Runs the message's callback, or handleMessage below; only BadTokenException is
            // dropped, and any other exception still propagates to the looper.
            super.dispatchMessage(msg);
        }
        catch (WindowManager.BadTokenException e)
        {
            // the toast's window is gone: nothing to show
        }
    }

    @Override
    public void handleMessage(Message msg)
    {
        // The wrapped handler does all the work; this class adds only the catch in
        // dispatchMessage.
        impl.handleMessage(msg);
    }
}
