/*
 * Builds a send intent for the saved image and launches it through a chooser; the image is
 * attached only when the path names an existing regular file, otherwise the chooser gets the
 * subject and empty text alone.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.garlalor.tools.main.ui.CameraShowSelfie15PictureActivity;

import java.io.File;

import app.media.MediaUtils;
import tapstudio.photoremove.unwanted.object.R;

/**
 * Click listener: share picture via generic intent.
 */
public class ShareImageClickListener implements View.OnClickListener {

    public final CameraShowSelfie15PictureActivity activity;

    public ShareImageClickListener(CameraShowSelfie15PictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A missing string resource ends the click inside the catch with nothing launched.
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            File screenshot = new File(activity.savedImagePath);
            if (screenshot.exists() && screenshot.isFile()) {
                // From Android N on, the stream is a content URI from MediaUtils, since the
                // platform rejects file URIs handed to other apps there; older versions attach a
                // plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    share.setType("image/*");
                    share.putExtra(
                            Intent.EXTRA_STREAM,
                            MediaUtils.getMediaUriForPath(activity, screenshot.getAbsolutePath()));
                } else {
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(screenshot));
                }
            }
            share.putExtra(Intent.EXTRA_SUBJECT,
                    activity.getResources().getString(R.string.image_share));
            share.putExtra(Intent.EXTRA_TEXT, "");
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            activity.startActivity(Intent.createChooser(share,
                    activity.getResources().getString(R.string.image_share)));
        } catch (Resources.NotFoundException e) {
        }
    }
}
