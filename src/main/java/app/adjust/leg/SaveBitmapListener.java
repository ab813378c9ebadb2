/*
 * Writes the current resultBitmap as a full-quality JPEG to a fixed file in the app's internal
 * files directory. It records that file's absolute path under a preference key, then closes the
 * activity with an exit animation.
 */
package app.adjust.leg;

import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.View;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;

import java.io.File;
import java.io.FileOutputStream;

public class SaveBitmapListener implements View.OnClickListener {

    public final AdjustSelfie15LegActivity activity;
    public SaveBitmapListener(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Bitmap savedBitmap = Bitmap.createBitmap(activity.resultBitmap);
            // The file name is fixed, so each save overwrites the previous one.
            File outputFile = new File(activity.getFilesDir(), "bodyshape.jpg");
            FileOutputStream fos = new FileOutputStream(outputFile);
            savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            PreferenceManager.getDefaultSharedPreferences(activity)
                    .edit()
                    .putString("body_shape_result_file_path", outputFile.getAbsolutePath())
                    .apply();
            fos.flush();
            fos.close();
        } catch (Exception | OutOfMemoryError ignored) {
        }
        // These steps run even when saving threw, so the screen always closes, and the preference
        // may still hold a path from an earlier save.
        activity.finish();
        // 0 means no enter animation for the screen being revealed.
        activity.overridePendingTransition(0, AnimResourceIds.activity_out);
    }
}
