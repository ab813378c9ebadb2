/*
 * Applies a version-check response to local state: it stores a layout mode and a package name,
 * resets the flagged content tables in the given SQLite database and may open the Play Store.
 * Every key is read before anything is written, so a response missing any key changes nothing.
 */
package app.misc;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import app.media.MediaUtils;

import com.lzy.okgo.callback.StringCallback;
import net.eltaria.CallResult;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheckCallback extends StringCallback
{
    public final SQLiteDatabase database;
    public final Context context;
    public VersionCheckCallback(Context context,SQLiteDatabase database)
    {
        this.context=context;
        this.database=database;
    }

    /**
     * Reads the version flags from the response. Each "true" flag drops and recreates the matching
     * table empty. All keys are required, and a missing one aborts the remaining steps.
     */
    @Override
    public void onSuccess(CallResult<String> result)
    {
        // A null result.data gives a null string, which the check below skips.
        String res = result.data == null ? null : result.data.toString();
        if (res != null)
        {
            try
            {
                JSONObject jObject  = new JSONObject(res);
                String update_glasses = jObject.getString("update_glasses");
                String update_scenes = jObject.getString("update_scenes");
                String update_frame = jObject.getString("update_frame");
                String update_new = jObject.getString("update_new");
                String update_summer = jObject.getString("update_summer");
                String update_name = jObject.getString("update_name");
                String t_name = jObject.getString("t_name");
                // versionCode must be decimal integer text, because Integer.valueOf throws
                // NumberFormatException otherwise, and that exception lies outside the
                // JSONException catch below. It is stored before any table is touched.
                OnlineAssets.layoutMode = Integer.valueOf(jObject.getString("versionCode"));
                // The name is saved under s_p_k_n before the flag checks, so it stays stored even
                // if a later execSQL throws.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("s_p_k_n", update_name).apply();


                // A flag counts only when it is exactly the lowercase text "true"; "True" or "1"
                // leaves the table and its rows in place. Dropping then creating empties the
                // table, so each set flag discards every stored row of that category, and the
                // database must be open and writable.
                if (update_glasses.equals("true"))
                {
                    database.execSQL("DROP TABLE IF EXISTS glasses_table");
                    database.execSQL("CREATE TABLE glasses_table (glasses_size integer , glasses_cn_url varchar(20) , glasses_us_url varchar(20));");
                }

                if (update_scenes.equals("true"))
                {
                    database.execSQL("DROP TABLE IF EXISTS scenes_table");
                    database.execSQL("CREATE TABLE scenes_table (scenes_size integer , scenes_cn_url varchar(20) , scenes_us_url varchar(20));");
                }

                if (update_frame.equals("true"))
                {
                    database.execSQL("DROP TABLE IF EXISTS frame_table");
                    database.execSQL("CREATE TABLE frame_table (frame_size integer , frame_cn_url varchar(20) , frame_us_url varchar(20));");
                }

                if (update_new.equals("true"))
                {
                    database.execSQL("DROP TABLE IF EXISTS new_table");
                    // Of the recreated tables, only new_table has a red-point count and thumbnail
                    // columns alongside size and URLs.
                    database.execSQL("CREATE TABLE new_table (new_size integer , new_red_point_count integer , new_cn_url varchar(20) , new_us_url varchar(20) , new_cn_thumbnail varchar(20) , new_us_thumbnail varchar(20));");
                }
                if (update_summer.equals("true"))
                {
                    database.execSQL("DROP TABLE IF EXISTS summer_table");
                    database.execSQL("CREATE TABLE summer_table (summer_size integer , summer_cn_url varchar(20) , summer_us_url varchar(20));");
                }
                // If the stored name matches this app, MediaUtils.openInPlayStore is called with t_name.
                if (update_name.equals(context.getPackageName()))
                {
                    MediaUtils.openInPlayStore(context, t_name);
                }

                int mode = OnlineAssets.layoutMode;

            } catch (JSONException e)
            {

            }

        }
    }

}
