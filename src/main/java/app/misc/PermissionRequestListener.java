package app.misc;

import android.content.DialogInterface;

import com.common.code.util.PermissionUtils;

public class PermissionRequestListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
		// Every button wired to this listener calls PermissionUtils.launchAppDetailsSettings().
		PermissionUtils.launchAppDetailsSettings();
    }
}
