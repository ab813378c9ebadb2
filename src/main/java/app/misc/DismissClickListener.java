/*
 * Dialog click listener with an empty handler, for buttons that need no extra action.
 */
package app.misc;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
		// do nothing
	}
}
