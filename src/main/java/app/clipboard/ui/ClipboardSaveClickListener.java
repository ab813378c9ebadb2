/*
 * Starts saving the edited image to the gallery. It first applies the same unlock check used for
 * export and takes the crop rect from the displayed image. It then picks a timestamped JPEG path
 * in a DCIM subfolder chosen by device or package. Depending on clipboard_save_dialog_need_show,
 * it either saves at once with stored defaults or opens the save-options dialog.
 * ClipboardSaveListener sets that preference to false when showAgain comes back false.
 */
package app.clipboard.ui;

import app.strings.AppHelpers;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;

import app.galdarix.ImageUtils;

import app.ui.listeners.AppPrefsUtils;

import com.bramerel.clipboard.ClipboardActivity;

import java.io.File;

/**
 * Save button: saving proceeds only when no locked item or frame remains; otherwise a snapshot of
 * the workspace is passed to MediaUtils.showVideoAdDialog.
 */
public class ClipboardSaveClickListener implements View.OnClickListener {
    public final ClipboardActivity activity;

    public ClipboardSaveClickListener(ClipboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // locked items are released once the user subscribed, paid or watched an ad
        if (app.media.MediaUtils.matchesEncodedValueR(activity.getPackageName())) {
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_sub_success", false) || PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_pay_success", false) || PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("watch_ad_success", false)) {
                activity.primeBgSelected = false;
                activity.hasFrame = false;
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("watch_ad_success", false).apply();
            }
        } else {
            activity.primeBgSelected = false;
            activity.hasFrame = false;
        }

        if (!activity.primeBgSelected && !activity.hasFrame) {
            activity.cropRect = activity.mainImage.getBitmapRect();
            if (activity.cropRect == null) {
                activity.cropDisabled = true;
                // With no image rect, cropping is turned off and a fallback rect is kept, e.g. a
                // 1080 by 2340 px screen at 3x density gives 1080 by 2340 minus 465, which is
                // 1875.
                activity.cropRect = new RectF(0f, 0f, AppPrefsUtils.getScreenWidth(), AppPrefsUtils.getScreenHeight() - app.util.DensityUtils.dpToPx(155f));
            } else {
                activity.cropDisabled = false;
            }

            // Only the first matching check sets outputPath; if none matches, outputPath keeps
            // whatever value the activity already held. Each branch passes a DCIM/folder/IMG_
            // prefix, activity.dateFormat and the .jpg suffix to AppHelpers.buildTimestampPath,
            // and some branches use the same folder.
            if (ImageUtils.isXiaomiDevice()) {
                activity.outputPath = AppHelpers.buildTimestampPath(activity.dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("Camera").append(File.separator).append("IMG_"), ".jpg");
            } else if (app.media.MediaUtils.matchesEncodedValueQ(activity.getPackageName())) {
                activity.outputPath = AppHelpers.buildTimestampPath(activity.dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("one s20 camera").append(File.separator).append("IMG_"), ".jpg");
            } else if (app.media.MediaUtils.matchesEncodedValueO(activity.getPackageName())) {
                activity.outputPath = AppHelpers.buildTimestampPath(activity.dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("os13 camera").append(File.separator).append("IMG_"), ".jpg");
            } else if (app.media.MediaUtils.matchesEncodedValueD(activity.getPackageName())) {
                activity.outputPath = AppHelpers.buildTimestampPath(activity.dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("cool mi camera").append(File.separator).append("IMG_"), ".jpg");
            } else if (app.media.MediaUtils.matchesEncodedValueT(activity.getPackageName())) {
                activity.outputPath = AppHelpers.buildTimestampPath(activity.dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("Camera").append(File.separator).append("IMG_"), ".jpg");
            } else if (app.media.MediaUtils.matchesEncodedValueU(activity.getPackageName())) {
                activity.outputPath = AppHelpers.buildTimestampPath(activity.dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("s20 camera").append(File.separator).append("IMG_"), ".jpg");
            } else if (app.media.MediaUtils.matchesEncodedValueW(activity.getPackageName())) {
                activity.outputPath = AppHelpers.buildTimestampPath(activity.dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("s camera 2").append(File.separator).append("IMG_"), ".jpg");
            } else if (app.media.MediaUtils.matchesEncodedValueL(activity.getPackageName())) {
                activity.outputPath = AppHelpers.buildTimestampPath(activity.dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("mix camera").append(File.separator).append("IMG_"), ".jpg");
            } else if (app.media.MediaUtils.matchesEncodedValueI(activity.getPackageName())) {
                activity.outputPath = AppHelpers.buildTimestampPath(activity.dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("one hw camera").append(File.separator).append("IMG_"), ".jpg");
            } else if (app.media.MediaUtils.matchesEncodedValueR(activity.getPackageName())) {
                activity.outputPath = AppHelpers.buildTimestampPath(activity.dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("photo editor").append(File.separator).append("IMG_"), ".jpg");
            } else if (app.media.MediaUtils.matchesEncodedValueV(activity.getPackageName())) {
                activity.outputPath = AppHelpers.buildTimestampPath(activity.dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("s9 camera").append(File.separator).append("IMG_"), ".jpg");
            } else if (app.media.MediaUtils.matchesEncodedValueP(activity.getPackageName())) {
                activity.outputPath = AppHelpers.buildTimestampPath(activity.dateFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("os14 camera").append(File.separator).append("IMG_"), ".jpg");
            }

            // With the default of true, the options dialog keeps showing until
            // ClipboardSaveListener stores false under this key in the same default preferences.
            boolean needShowSaveDialog = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getBoolean("clipboard_save_dialog_need_show", true);
            try {
                if (!needShowSaveDialog) {
                    // Catching OutOfMemoryError along with exceptions keeps a failed save from
                    // escaping the click handler.
                    ClipboardActivity.saveWithDefaultSettings(activity);
                } else {
                    activity.showSaveOptions();
                }
            } catch (Exception | OutOfMemoryError ignored) {
            }
            // The return leaves the ad dialog below for the locked case only.
            return;
        }

        // Reached only while a locked background or frame is still in use; decorations are hidden
        // first so the snapshot handed to the ad dialog shows the bare composition.
        activity.stickerView.setShowBorder(false);
        activity.stickerView.setShowIcons(false);
        Bitmap bitmap = AppPrefsUtils.captureView(activity.workSpace);
        app.media.MediaUtils.showVideoAdDialog(activity, bitmap);
    }
}
