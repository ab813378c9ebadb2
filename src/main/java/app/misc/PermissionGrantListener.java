/*
 * Dialog click listener that, for any button, calls PermissionUtils.launchAppDetailsSettings and
 * does nothing else.
 */
package app.misc;

import android.content.DialogInterface;

import com.common.code.util.PermissionUtils;

public class PermissionGrantListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
		PermissionUtils.launchAppDetailsSettings();
    }
}
