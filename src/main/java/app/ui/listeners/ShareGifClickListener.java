package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.garlalor.tools.main.ui.CameraShowVideoSelfie15Activity;

import java.io.File;

import app.media.MediaUtils;
import app.toast.ToastUtils;
import tapstudio.photoremove.unwanted.object.R;

/** The share dialog's "GIF" choice: sends the GIF made from the video to the given app, then closes the dialog. */
public class ShareGifClickListener implements View.OnClickListener {
    public final CameraShowVideoSelfie15Activity activity;
    public final String packageName;
    public final Dialog dialog;

    public ShareGifClickListener(CameraShowVideoSelfie15Activity activity, String packageName, Dialog dialog) {
        this.activity = activity;
        this.packageName = packageName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            // A null gifPath throws here. The exception is caught, so only the dialog closes.
            File gifFile = new File(activity.gifPath);
            // A missing path or a directory leads to the error toast instead of a share.
            if (gifFile.exists() && gifFile.isFile()) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, MediaUtils.getMediaUriForPath(activity, gifFile.getAbsolutePath()));
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(gifFile));
                }
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.image_share));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "");
                // Limits the intent to the given app. The chooser then offers only that app's
                // matching activities.
                shareIntent.setPackage(packageName);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(R.string.image_share)));
            } else {
                ToastUtils.makeText(activity, activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
        }
        // Runs whether the share started, failed the file check or threw.
        dialog.dismiss();
    }
}
