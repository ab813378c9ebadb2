/*
 * Dialog click listener that, for any button, only calls PermissionUtils.launchAppDetailsSettings,
 * the same action as the grant listener.
 */
package app.misc;

import android.content.DialogInterface;

import com.common.code.util.PermissionUtils;

public class PermissionRecheckListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
		PermissionUtils.launchAppDetailsSettings();
    }
}
