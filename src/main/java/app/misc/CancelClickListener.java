/*
 * Dialog click listener whose handler ignores the click and adds no action of its own.
 */
package app.misc;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
		// do nothing
	}
}
