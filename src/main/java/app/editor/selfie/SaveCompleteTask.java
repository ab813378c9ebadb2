/*
 * Ends a save started by EditSelfie15ImageActivity.SaveTask, given the task and whether the save
 * worked. On success it chooses between closing the editor and opening ShareSelfie15Activity with
 * the output path. That choice rests on package-name checks and a stored template flag. It then
 * frees the working bitmap. On failure it drops the working bitmap and shows an error toast.
 * Either way it clears the activity's save option and dismisses the task's progress dialog, so
 * both must be set before run is called.
 */
package app.editor.selfie;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Toast;

import app.galdarix.ImageUtils;
import app.media.MediaUtils;
import app.exposure.tasks.AnimIds;
import app.resource.StringResources;

import app.toast.ToastUtils;

import com.base.common.ShareSelfie15Activity;
import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;

public class SaveCompleteTask implements Runnable {

    private final EditSelfie15ImageActivity.SaveTask holder;

    private final Boolean success;

    public SaveCompleteTask(EditSelfie15ImageActivity.SaveTask holder, Boolean success) {
        this.holder = holder;
        this.success = success;
    }

    @Override
    public void run() {
        // success must not be null, because the condition unboxes the Boolean.
        if (success) {
            EditSelfie15ImageActivity activity = holder.outer;
            // is_from_template is set back to false after finishing, so the flag affects only the
            // save that reads it.
            if (MediaUtils.matchesEncodedValueS(activity.getPackageName()) || PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_from_template", false)) {
                activity.finish();
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_from_template", false).apply();
            } else if (MediaUtils.matchesEncodedValueC(activity.getPackageName())) {
                Intent intent = new Intent(activity, ShareSelfie15Activity.class);
                intent.putExtra("extra_output", activity.outputPath);
                // The output path is passed to MediaUtils.saveImageToMediaStore before the share
                // screen is started.
                MediaUtils.saveImageToMediaStore(activity.getApplicationContext(), activity.outputPath);
                activity.startActivity(intent);
                activity.overridePendingTransition(AnimIds.activity_in, 0);
            } else {
                Intent intent = new Intent(activity, ShareSelfie15Activity.class);
                // Only this branch passes enter_from_camera, taken from hasFilePathExtra; the
                // matchesEncodedValueC branch leaves it out.
                intent.putExtra("enter_from_camera", activity.hasFilePathExtra);
                intent.putExtra("extra_output", activity.outputPath);
                MediaUtils.saveImageToMediaStore(activity.getApplicationContext(), activity.outputPath);
                activity.startActivity(intent);
                activity.overridePendingTransition(AnimIds.activity_in, 0);
            }
            // Free the working bitmap unless it is the source bitmap itself
            try {
                // The null and isRecycled checks keep recycle from running on a freed bitmap. Any
                // exception is swallowed so the flag reset and dialog dismissal below still
                // happen.
                if (holder.outer.cachedBitmap != holder.outer.sourceBitmap && holder.outer.cachedBitmap != null && !holder.outer.cachedBitmap.isRecycled()) {
                    holder.outer.cachedBitmap.recycle();
                    holder.outer.cachedBitmap = null;
                }
            } catch (Exception ignored) {
            }
            // featureFlagN is reset only on a successful save.
            ImageUtils.featureFlagN = false;
        } else {
            // On failure the reference is only dropped, without calling recycle.
            holder.outer.cachedBitmap = null;
            try {
                ToastUtils.makeText(holder.outer, StringResources.error, Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
        }
        // saveOption goes back to null after every save, whether it worked or not, and
        // SaveResultListener.onSave sets it again for the next one.
        holder.outer.saveOption = null;
        holder.progressDialog.dismiss();
    }

}
