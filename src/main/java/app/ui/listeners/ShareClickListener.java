/*
 * Shares the activity's recorded media. When a file exists at gifPath, a dialog offers video, GIF
 * or cancel; each share option re-checks its file at tap time, builds a SEND intent carrying a
 * stream URI, opens a chooser, and then always closes the dialog. With no GIF, the video is shared
 * straight away through the same intent setup.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.garlalor.tools.main.ui.CameraShowVideoSelfie15Activity;

import java.io.File;

import app.media.MediaUtils;
import app.util.DensityUtils;
import tapstudio.photoremove.unwanted.object.R;
import app.toast.ToastUtils;

// Click listener for sharing captured media (video or GIF) via intent chooser
public class ShareClickListener implements View.OnClickListener {
    /**
     * Supplies gifPath, videoPath, resources and the context used for dialogs, intents and toasts.
     */
    public final CameraShowVideoSelfie15Activity activity;

    public ShareClickListener(CameraShowVideoSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This try covers only building and showing the dialog; the option listeners run on later
        // taps, outside it, which is why each has its own try around its toast.
        try {
            // A null gifPath makes the File constructor throw NullPointerException, which the
            // outer catch swallows, so nothing is shown.
            if (new File(this.activity.gifPath).exists()) {
                // If GIF exists, show custom share dialog with options
                View dialogView = View.inflate(this.activity, R.layout.dialog_share, null);
                TextView shareVideo = (TextView) dialogView.findViewById(R.id.share_video);
                TextView shareGif = (TextView) dialogView.findViewById(R.id.share_gif);
                TextView shareCancel = (TextView) dialogView.findViewById(R.id.share_cancel);

                // Final so the three anonymous listeners can dismiss this dialog.
                final Dialog shareDialog = new Dialog(this.activity);
                shareDialog.setContentView(dialogView);
                shareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                // Remove default divider color
                View divider = shareDialog.findViewById(this.activity.getResources().getIdentifier("android:id/titleDivider", null, null));
                if (divider != null) {
                    divider.setBackgroundColor(Color.TRANSPARENT);
                }

                // Share video option
                shareVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent shareIntent = new Intent("android.intent.action.SEND");
                        File videoFile = new File(activity.videoPath);

                        // The file is checked when the option is tapped, not when the dialog was
                        // built, and must be a regular file, not a directory.
                        if (videoFile.exists() && videoFile.isFile()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                shareIntent.setType("video/*");
                                shareIntent.putExtra("android.intent.extra.STREAM",
                                        MediaUtils.getVideoMediaUriForPath(activity, videoFile.getAbsolutePath()));
                            } else {
                                shareIntent.setType("video/*");
                                shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(videoFile));
                            }

                            shareIntent.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(R.string.image_share));
                            shareIntent.putExtra("android.intent.extra.TEXT", "");
                            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                            shareIntent.setFlags(268435456);

                            activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(R.string.image_share)));
                        } else {
                            // A failing toast is ignored so the dialog still gets dismissed below.
                            try {
                                ToastUtils.makeText(activity, activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                            }
                        }
                        // Runs on success and on a missing file alike, so the dialog never stays
                        // open after a choice.
                        shareDialog.dismiss();
                    }
                });

                // Share GIF option
                shareGif.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent shareIntent = new Intent("android.intent.action.SEND");
                        File gifFile = new File(activity.gifPath);

                        if (gifFile.exists() && gifFile.isFile()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                shareIntent.setType("image/*");
                                shareIntent.putExtra("android.intent.extra.STREAM",
                                        MediaUtils.getMediaUriForPath(activity, gifFile.getAbsolutePath()));
                            } else {
                                shareIntent.setType("image/*");
                                shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(gifFile));
                            }

                            shareIntent.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(R.string.image_share));
                            shareIntent.putExtra("android.intent.extra.TEXT", "");
                            shareIntent.setFlags(268435456);

                            activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(R.string.image_share)));
                        } else {
                            try {
                                ToastUtils.makeText(activity, activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                            }
                        }
                        shareDialog.dismiss();
                    }
                });

                // Cancel option
                shareCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareDialog.dismiss();
                    }
                });

                // Show dialog with specific width and alignment
                shareDialog.show();
                // Size and gravity are set after show(); the width is 330 dp turned into pixels
                // and rounded.
                WindowManager.LayoutParams lp = shareDialog.getWindow().getAttributes();
                lp.width = Math.round(DensityUtils.dpToPx(330.0F));
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER_VERTICAL;
                shareDialog.setCancelable(true);
                // The back button closes the dialog, but taps outside it do not.
                shareDialog.setCanceledOnTouchOutside(false);
                shareDialog.getWindow().setAttributes(lp);
            } else {
                // If no GIF exists, share video directly via intent chooser
                Intent shareIntent = new Intent("android.intent.action.SEND");
                // No GIF, so no dialog: this repeats the video option's intent setup using the
                // outer activity.
                File videoFile = new File(this.activity.videoPath);

                if (videoFile.exists() && videoFile.isFile()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        shareIntent.setType("video/*");
                        shareIntent.putExtra("android.intent.extra.STREAM",
                                MediaUtils.getVideoMediaUriForPath(this.activity, videoFile.getAbsolutePath()));
                    } else {
                        shareIntent.setType("video/*");
                        shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(videoFile));
                    }

                    shareIntent.putExtra("android.intent.extra.SUBJECT", this.activity.getResources().getString(R.string.image_share));
                    shareIntent.putExtra("android.intent.extra.TEXT", "");
                    shareIntent.setFlags(268435456);

                    // If this or the toast below throws, the outer catch swallows it and the tap
                    // does nothing.
                    this.activity.startActivity(Intent.createChooser(shareIntent, this.activity.getResources().getString(R.string.image_share)));
                } else {
                    // Show toast if video not found
                    ToastUtils.makeText(this.activity, this.activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ignored) {
        }
    }
}
