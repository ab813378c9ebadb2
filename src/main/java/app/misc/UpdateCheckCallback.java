/*
 * Handles the string response of an update check, whose JSON names a source package, a target
 * package and a message. When the source equals this app's package and the target is non-empty, it
 * shows a non-cancelable dialog on the UI thread. The update button opens the Play Store for the
 * target, and the later button counts postponements in preferences. A response that is null, not
 * JSON or missing any of the three keys shows nothing.
 */
package app.misc;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import app.media.MediaUtils;

import androidx.appcompat.app.AlertDialog;

import com.lzy.okgo.callback.StringCallback;
import net.eltaria.CallResult;

import org.json.JSONObject;

import tapstudio.photoremove.unwanted.object.R;

public class UpdateCheckCallback extends StringCallback
{
    public final Activity activity;

    public UpdateCheckCallback(Activity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onSuccess(final CallResult<String> callResult)
    {
        if (callResult.data != null)
        {
            try
            {
                // Every '~' and '/' in the whole text becomes '_' before parsing, so the package
                // names and message are altered too: a message "a/b" shows as "a_b".
                String result = callResult.data.replace("~", "_").replace("/", "_");
                JSONObject jObject = new JSONObject(result);
                final String t_pack = jObject.getString("transfer_s_pkgname");
                String transfer_pkgname = jObject.getString("transfer_t_pkgname");
                final String transfer_msg = jObject.getString("transfer_msg");
                // An empty package name on either side, or a source that is not this app, ends the
                // method without a dialog.
                if (!t_pack.equals(""))
                {
                    if (!transfer_pkgname.equals(""))
                    {
                        if (t_pack.equals(activity.getPackageName()))
                        {
                            // A final copy lets the anonymous Runnable capture the target package.
                            final String finalTransfer_pkgname = transfer_pkgname;
                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // Inflation and dialog creation run inside runOnUiThread
                                    // because views must be built on the UI thread.
                                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                                    int num = preferences.getInt("click_later_count", 0);
                                    View v = View.inflate(activity, R.layout.dialog_update, null);
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    // With cancel disabled, the back key and outside touches do
                                    // not close the dialog, so only the two buttons do.
                                    builder.setCancelable(false);
                                    builder.setView(v);
                                    TextView msgContent = (TextView) v.findViewById(R.id.content);
                                    TextView update_t = (TextView) v.findViewById(R.id.update);
                                    TextView later_t = (TextView) v.findViewById(R.id.later);
                                    msgContent.setText(transfer_msg);
                                    // Only a stored count of exactly 3 greys out and disables the
                                    // later button; a count of 2 or 4 leaves it active.
                                    if (num == 3)
                                    {
                                        later_t.setTextColor(0xff999999);
                                        later_t.setEnabled(false);
                                    }
                                    final AlertDialog dialog = builder.create();
                                    update_t.setOnClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                        {

                                            dialog.dismiss();
                                            MediaUtils.openInPlayStore(activity, finalTransfer_pkgname);
                                        }
                                    });
                                    later_t.setOnClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            // The count is taken from OnlineAssets.frameSizeUnused,
                                            // not from the stored preference, and is then written
                                            // back to preferences.
                                            OnlineAssets.frameSizeUnused += 1;
                                            PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("click_later_count", OnlineAssets.frameSizeUnused).apply();
                                            dialog.dismiss();
                                        }
                                    });
                                    // Any exception from show is swallowed, leaving no dialog and
                                    // no error for the caller.
                                    try
                                    {
                                        dialog.show();
                                    } catch (Exception e)
                                    {

                                    }
                                }
                            });


                        }
                    }
                }

            } catch (Exception e)
            {
            }
        }
    }

}
