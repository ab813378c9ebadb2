/*
 * Dialog click listener that finishes the activity given at construction, whichever button of the
 * dialog was clicked.
 */
package app.misc;

import android.app.Activity;
import android.content.DialogInterface;

public class FinishActivityListener implements DialogInterface.OnClickListener
{
    public final Activity activity;
    public FinishActivityListener(Activity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
