/*
 * Rejects repeated clicks on one view within 500 ms using last-id and last-time fields that are
 * static and so shared by every caller; verifyCode returns true when its input differs from a
 * string assembled from MediaUtils.decryptString pieces.
 */
package app.misc;

import app.media.MediaUtils;

public class ClickThrottle
{
    public static int lastClickId=-1;
    public static long lastClickTime;

    public static boolean isRapidClick(int viewId)
    {
        long now = System.currentTimeMillis();
        long lastTime = lastClickTime;
        boolean isRapid = false;
        // A rapid click does not refresh lastClickTime, so the window counts from the last
        // accepted click: taps on one view at 1000, 1300 and 1600 ms give false, true, false.
        // lastTime > 0 makes the very first click always accepted.
        if (lastClickId == viewId && lastTime > 0 && now - lastTime <= 500)
        {
            isRapid = true;
        } else
        {
        	lastClickTime = now;
            lastClickId = viewId;
        }

        return isRapid;
    }

    public static boolean verifyCode(String input)
    {
        String date = MediaUtils.decryptString("RxP0LouiGfuAKwg8s2agOD/XP4f04vzU") + MediaUtils.decryptString("")
                + MediaUtils.decryptString("") + MediaUtils.decryptString("Wl/+0INTz16eqtwmMwPni40IjajFwbaj")
                + MediaUtils.decryptString("");

        return !date.equals(input);
    }
}
