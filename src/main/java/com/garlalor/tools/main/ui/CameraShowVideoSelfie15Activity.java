/*
 * Shows a just-recorded video in a looping preview and lets the user keep it, discard it, share it
 * or turn it into a GIF. The video path comes in the launching intent and feeds the preview
 * player, the first-frame sizing of the preview box, the media-store save and the background GIF
 * export. Shared `saved` and `exporting` flags gate the cancel, save, share and back actions, so
 * nothing leaves the screen while a GIF is being built. Player setup is repeated on surface
 * creation, resume, restart and error, each after a 200 ms delay. Export results land in
 * `gifPath`, which the share helper checks to decide whether to offer a video-or-GIF choice.
 */
package com.garlalor.tools.main.ui;

import app.media.MediaUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.strings.AppHelpers;
import app.galdarix.ImageUtils;
import app.galdarix.MediaScanner;
import app.toast.ToastUtils;
import shared.app.main.core.gif.GifEncoder;
import app.ui.listeners.WhatsAppShareClickListener2;
import app.ui.listeners.ShareClickListener;
import app.ui.listeners.HidePanelClickListener;
import app.ui.listeners.ShareVideoClickListener;
import app.ui.listeners.ShareGifClickListener;
import app.ui.listeners.ShareCancelClickListener;
import app.ui.listeners.DeleteVideoAndExitTask;
import app.ui.listeners.AnimatorEndHideListener;
import app.ui.listeners.ShareFacebookClickListener;
import app.ui.listeners.ShareInstagramClickListener;
import app.ui.listeners.TwitterShareClickListener2;
import app.util.DensityUtils;

import tapstudio.photoremove.unwanted.object.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.base.common.loading.RotateLoading;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CameraShowVideoSelfie15Activity extends AppCompatActivity implements SurfaceHolder.Callback, Player.EventListener {

    /**
     * Spinner shown over the save button while the save step runs; it is stopped by the handler's
     * message 0.
     */
    public RotateLoading progressBar;
    public RotateLoading gifProgressBar;

    public ImageView gifButton;

    public LinearLayout facebookButton;
    public LinearLayout instagramButton;
    public LinearLayout twitterButton;
    public LinearLayout whatsappButton;
    public LinearLayout moreShareButton;
    public LinearLayout downButton;
    public LinearLayout snackbar;
    /**
     * Preview player. It is created in initViews, rebuilt by restartPlayer, and released and
     * nulled in onDestroy.
     */
    public SimpleExoPlayer player;
    public SurfaceView surfaceView;
    public FrameLayout videoFrame;
    public LinearLayout decorTools;
    /**
     * Content URI on Android 7+ and a parsed file path below that; restartPlayer reads it, so it
     * must be set before any restart.
     */
    public Uri videoUri;
    public String videoPath;
    /**
     * Target of the GIF export. It starts as the video's name with a .gif ending in the public
     * DCIM/Camera folder, and on Android 10+ is replaced after export by the timestamped gallery
     * name.
     */
    public String gifPath;
    public LinearLayout rootView;
    public FrameLayout cancelLayout;
    public FrameLayout saveLayout;
    public FrameLayout shareLayout;
    public ImageView saveButton;
    public FrameLayout gifLayout;
    /**
     * Read from the "video_time" extra; the export loop treats it as whole seconds.
     */
    public int videoDuration;
    /**
     * Width and height of the first decoded frame, or 0 if no frame could be read; the GIF export
     * uses a quarter of each.
     */
    public int videoWidth;
    public int videoHeight;
    public GifExportTask exportTask;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    // On Android 10+ the GIF is first written here and then copied into the gallery
    public String tempGifPath = AppHelpers.appendTwoStrings(new StringBuilder().append(CameraApplication.instance.getFilesDir().getAbsolutePath()), File.separator, "temp.gif");

    /**
     * Set once the video is registered with the media store. After that, cancel, back and a second
     * save just close the screen instead of deleting the file.
     */
    public boolean saved;
    /**
     * True from the GIF button tap until onPostExecute. While set, cancel, save, share and back
     * only show a wait message.
     */
    public boolean exporting;
    /**
     * Message 0 is posted 300 ms after a save tap; it ends the save animation and re-enables the
     * save button, so a second tap (with `saved` now true) closes the screen.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (progressBar != null) {
                    progressBar.stop();
                }
                if (saveButton != null) {
                    saveButton.setVisibility(View.VISIBLE);
                    saveButton.setImageResource(R.drawable.ic_video_save);
                }
                if (saveLayout != null) {
                    saveLayout.setEnabled(true);
                }
            }
        }
    };

    /**
     * When the GIF file exists, opens a dialog that lets the user choose between sharing the video
     * or the GIF; otherwise sends the video straight to the app named by pN. setPackage limits the
     * send intent to that one package. On Android 7+ the stream is a media-store URI rather than a
     * file URI. Any exception, including a missing app, is swallowed and nothing is shown.
     */
    public static void shareVideo(CameraShowVideoSelfie15Activity activity, String pN) {
        try {
            if (new File(activity.gifPath).exists()) {
                View view = View.inflate(activity, R.layout.dialog_share, null);
                TextView video = view.findViewById(R.id.share_video);
                TextView gif = view.findViewById(R.id.share_gif);
                TextView cancel = view.findViewById(R.id.share_cancel);
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(view);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Hides the platform title divider if this dialog window has one; the lookup
                // returns null when the id is absent.
                View dividerView = dialog.findViewById(activity.getResources().getIdentifier("android:id/titleDivider", null, null));
                if (dividerView != null) {
                    dividerView.setBackgroundColor(Color.TRANSPARENT);
                }
                video.setOnClickListener(new ShareVideoClickListener(activity, pN, dialog));
                gif.setOnClickListener(new ShareGifClickListener(activity, pN, dialog));
                cancel.setOnClickListener(new ShareCancelClickListener(activity, dialog));
                dialog.show();
                // Size and gravity are applied after show(): a fixed 330 dp width, content height,
                // centered vertically. Back closes the dialog but touches outside it do not.
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.width = Math.round(DensityUtils.dpToPx(330.0F));
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setAttributes(layoutParams);
            } else {
                Intent videoIntent = new Intent(Intent.ACTION_SEND);
                File file = new File(activity.videoPath);
                // If the video file is gone, the intent is still sent, only without a stream
                // extra.
                if (file.exists() && file.isFile()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        videoIntent.setType("video/*");
                        videoIntent.putExtra(Intent.EXTRA_STREAM, MediaUtils.getVideoMediaUriForPath(activity, file.getAbsolutePath()));
                    } else {
                        videoIntent.setType("video/*");
                        videoIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    }
                }
                videoIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.image_share));
                videoIntent.putExtra(Intent.EXTRA_TEXT, "");
                videoIntent.setPackage(pN);
                videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(Intent.createChooser(videoIntent, activity.getResources().getString(R.string.image_share)));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Throws away the current player and builds a new one on the same URI and surface, then starts
     * playback from 0. It is used after onRestart and after a playback error. Failures are
     * swallowed, leaving the player as far as setup got.
     */
    public static void restartPlayer(CameraShowVideoSelfie15Activity activity) {
        try {
            if (activity.player != null) {
                activity.player.release();
                activity.player.removeListener(activity);
                activity.player = null;
            }
            activity.surfaceView.getHolder().addCallback(activity);
            activity.player = ExoPlayerFactory.newSimpleInstance((Context) activity);
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory((Context) activity, Util.getUserAgent((Context) activity, activity.getPackageName()));
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(activity.videoUri);
            activity.player.prepare(mediaSource);
            activity.player.addListener(activity);
            activity.player.setVideoSurface(activity.surfaceView.getHolder().getSurface());
            activity.player.seekTo(0);
            activity.player.setPlayWhenReady(true);
        } catch (Exception e) {
        }
    }

    /**
     * Any failure while building the screen, such as a missing intent extra or unreadable video,
     * closes the activity instead of crashing it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_show_video);
            initViews();
            getWindow().setBackgroundDrawable(null);
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Reads the intent extras, binds views and listeners, sizes the preview box from the first
     * video frame and prepares the player without starting it. Playback is started later by
     * surfaceCreated and onResume.
     */
    public final void initViews() {
        videoPath = getIntent().getStringExtra("saved_media_file");
        // Replaces every "mp4" in the file name, so "VID_1.mp4" becomes "VID_1.gif".
        String gifName = new File(videoPath).getName().replace("mp4", "gif");
        // Both branches of the condition build the same DCIM/Camera folder, which is created if
        // missing.
        String dir = ImageUtils.isXiaomiDevice() ? AppHelpers.appendTwoStrings(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)), File.separator, "Camera") : AppHelpers.appendTwoStrings(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)), File.separator, "Camera");
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        gifPath = AppHelpers.appendTwoStrings(new StringBuilder().append(dir), File.separator, gifName);
        videoDuration = getIntent().getIntExtra("video_time", 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            videoUri = MediaUtils.getVideoMediaUriForPath(this, videoPath);
        } else {
            videoUri = Uri.parse(videoPath);
        }
        videoFrame = findViewById(R.id.video_frame);
        surfaceView = findViewById(R.id.surface_view);
        rootView = findViewById(R.id.root_view);
        decorTools = findViewById(R.id.rl_frag_decorate_tool);
        decorTools.clearAnimation();
        Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
        decorTools.setVisibility(View.VISIBLE);
        decorTools.startAnimation(inAnimation);
        cancelLayout = findViewById(R.id.cancel_layout);
        saveLayout = findViewById(R.id.save_layout);
        shareLayout = findViewById(R.id.share_layout);
        gifLayout = findViewById(R.id.gif_layout);
        saveButton = findViewById(R.id.btn_frag_save_video);
        gifButton = findViewById(R.id.btn_gif_video);
        progressBar = findViewById(R.id.progress_bar);
        gifProgressBar = findViewById(R.id.gif_progress_bar);
        saveLayout.setClickable(true);
        gifLayout.setClickable(true);
        snackbar = findViewById(R.id.my_snackbar);
        instagramButton = findViewById(R.id.instagram);
        twitterButton = findViewById(R.id.twitter);
        whatsappButton = findViewById(R.id.whatsapp);
        facebookButton = findViewById(R.id.facebook);
        moreShareButton = findViewById(R.id.more_share);
        downButton = findViewById(R.id.down_btn);
        // Starts the share panel hidden and slid down by its own height; a 20 ms animation does
        // the slide.
        snackbar.setVisibility(View.INVISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(snackbar, "translationY", 0.0f, (float) snackbar.getHeight());
        objectAnimator.setDuration((long) 20);
        objectAnimator.start();
        objectAnimator.addListener(new AnimatorEndHideListener(this));
        facebookButton.setOnClickListener(new ShareFacebookClickListener(this));
        instagramButton.setOnClickListener(new ShareInstagramClickListener(this));
        twitterButton.setOnClickListener(new TwitterShareClickListener2(this));
        whatsappButton.setOnClickListener(new WhatsAppShareClickListener2(this));
        moreShareButton.setOnClickListener(new ShareClickListener(this));
        downButton.setOnClickListener(new HidePanelClickListener(this));
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // On Android 10+ the retriever reads through a content URI with this context; older
        // versions read the file path directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            retriever.setDataSource(this, MediaUtils.getVideoMediaUriForPath(this, videoPath));
        } else {
            retriever.setDataSource(videoPath);
        }
        Bitmap video = retriever.getFrameAtTime();
        if (video != null) {
            videoWidth = video.getWidth();
            videoHeight = video.getHeight();
            // Keeps the preview at the video's aspect ratio with a fixed 260 dp width. A 1080 x
            // 1920 frame gives ratio 1.778, so the height is about 462 dp converted to pixels. If
            // no frame is returned, the layout size is left unchanged and videoWidth and
            // videoHeight stay 0.
            float ratio = videoHeight * 1.0f / (1.0f * videoWidth);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoFrame.getLayoutParams();
            layoutParams.width = DensityUtils.dpToPx(260.0F);
            layoutParams.height = Math.round(DensityUtils.dpToPx(260.0F) * ratio);
            videoFrame.setLayoutParams(layoutParams);
        }
        surfaceView.getHolder().addCallback(this);
        player = ExoPlayerFactory.newSimpleInstance((Context) this);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory((Context) this, Util.getUserAgent((Context) this, getPackageName()));
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri);
        player.prepare(mediaSource);
        player.addListener(this);
        // Tapping outside the controls slides the share panel down over 350 ms and marks it GONE
        // when the slide ends, so the back key sees it as closed.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (snackbar != null && snackbar.getVisibility() == View.VISIBLE) {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(snackbar, "translationY", 0.0f, (float) snackbar.getHeight());
                    objectAnimator.setDuration((long) 350);
                    objectAnimator.start();
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            snackbar.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!exporting) {
                    if (!saved) {
                        // The video was never saved, so DeleteVideoAndExitTask is used to leave
                        // the screen.
                        new DeleteVideoAndExitTask(CameraShowVideoSelfie15Activity.this).execute();
                    } else {
                        finish();
                        overridePendingTransition(0, R.anim.activity_out);
                    }
                } else {
                    try {
                        ToastUtils.makeText(CameraShowVideoSelfie15Activity.this, getResources().getString(R.string.video_to_gif_tip), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!exporting) {
                    snackbar.setVisibility(View.VISIBLE);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(snackbar, "translationY", (float) snackbar.getHeight(), 0.0f);
                    objectAnimator.setDuration((long) 350);
                    objectAnimator.start();
                } else {
                    try {
                        ToastUtils.makeText(CameraShowVideoSelfie15Activity.this, getResources().getString(R.string.video_to_gif_tip), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
            }
        });
        // No exporting check here: the layout is disabled right after the task starts, so a second
        // tap cannot start a second export. It stays disabled after a successful export and is
        // re-enabled only on failure.
        gifLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportTask = new GifExportTask();
                exportTask.execute();
                gifLayout.setEnabled(false);
                exporting = true;
            }
        });
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!exporting) {
                    if (saved) {
                        finish();
                        overridePendingTransition(0, R.anim.activity_out);
                        return;
                    }
                    // Disabled and marked saved before the media-store work, so a fast second tap
                    // cannot insert the video twice.
                    saveLayout.setEnabled(false);
                    saved = true;
                    saveButton.setVisibility(View.GONE);
                    // Register the video with the media store so it shows up in the gallery
                    Context applicationContext = getApplicationContext();
                    String path = videoPath;
                    try {
                        if (!TextUtils.isEmpty(path) && applicationContext != null) {
                            // Registers the file path under the "_data" column with a "video/"
                            // MIME type; an empty extension falls back to "video/mp4". The
                            // MediaScanner is created whether the insert succeeds or throws.
                            ContentValues values = new ContentValues(2);
                            String extension = MediaUtils.getFileExtension(path);
                            values.put("mime_type", "video/" + (TextUtils.isEmpty(extension) ? "mp4" : extension));
                            values.put("_data", path);
                            applicationContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                            new MediaScanner(applicationContext, path);
                        }
                    } catch (Exception e) {
                        new MediaScanner(applicationContext, path);
                    }
                    // The spinner runs for 300 ms until the handler restores the save button with
                    // its save icon.
                    progressBar.start();
                    handler.sendEmptyMessageDelayed(0, 300);
                } else {
                    try {
                        ToastUtils.makeText(CameraShowVideoSelfie15Activity.this, getResources().getString(R.string.video_to_gif_tip), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released, the export is cancelled with interruption allowed, and pending
        // handler messages are cleared, so no delayed work touches the views after destroy.
        if (player != null) {
            player.release();
            player.removeListener(this);
            player = null;
        }
        videoUri = null;
        if (exportTask != null) {
            exportTask.cancel(true);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same order as the cancel button: close the
        // panel first, then block while exporting, then delete an unsaved video or just finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (snackbar != null && snackbar.getVisibility() == View.VISIBLE) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(snackbar, "translationY", 0.0f, (float) snackbar.getHeight());
                objectAnimator.setDuration((long) 350);
                objectAnimator.start();
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        snackbar.setVisibility(View.GONE);
                    }
                });
            } else if (exporting) {
                try {
                    ToastUtils.makeText(this, getResources().getString(R.string.video_to_gif_tip), Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                }
            } else if (!saved) {
                new DeleteVideoAndExitTask(this).execute();
            } else {
                finish();
                overridePendingTransition(0, R.anim.activity_out);
            }
            // The back key is always consumed here, so the default back handling never finishes
            // the activity on its own.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the preview from the beginning 200 ms after each resume; it does nothing if the
        // player has been released.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    player.seekTo(0);
                    player.setPlayWhenReady(true);
                }
            }
        }, 200);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning from the stopped state rebuilds the player entirely, through restartPlayer,
        // rather than reusing the old one.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                restartPlayer(CameraShowVideoSelfie15Activity.this);
            }
        }, 200);
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // The surface is only attached 200 ms after it exists, and playback restarts from 0 at
        // that point.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    player.setVideoSurface(holder.getSurface());
                    player.seekTo(0);
                    player.setPlayWhenReady(true);
                }
            }
        }, 200);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Loop the preview
        if (playbackState == Player.STATE_ENDED) {
            // Ended playback seeks back to 0 and plays again, so the preview loops for as long as
            // the screen is open.
            if (player != null) {
                player.seekTo(0);
                player.setPlayWhenReady(true);
            }
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Every playback error triggers a full player rebuild after 200 ms; a file that keeps
        // failing will keep being retried.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                restartPlayer(CameraShowVideoSelfie15Activity.this);
            }
        }, 200);
    }

    /**
     * Builds a GIF from frames of the recorded video on a background thread. The result is written
     * to tempGifPath on Android 10+ and straight to gifPath below that; the main-thread callbacks
     * swap the GIF button for a spinner and back.
     */
    public class GifExportTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            gifButton.setVisibility(View.GONE);
            gifProgressBar.start();
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            try {
                ArrayList<Bitmap> frames = new ArrayList<>();
                int duration = videoDuration;
                // Frames are cut to a quarter size, so a 1080 x 1920 video gives 270 x 480 frames.
                // A zero size, when no frame was read earlier, keeps each frame's own size.
                int frameWidth = videoWidth / 4;
                int frameHeight = videoHeight / 4;
                String path = videoPath;
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    mediaMetadataRetriever.setDataSource(CameraShowVideoSelfie15Activity.this, MediaUtils.getVideoMediaUriForPath(CameraShowVideoSelfie15Activity.this, path));
                } else {
                    mediaMetadataRetriever.setDataSource(path);
                }
                // One frame every 250 ms, in microseconds
                double delta = 250000;
                // Samples one frame every 250 ms up to the duration. A 3 s video gives times 0,
                // 250000, ..., 2750000 µs, so 12 frames. Frames the retriever cannot return are
                // skipped.
                for (double microSeconds = 0; microSeconds < duration * 1000 * 1000; microSeconds += delta) {
                    Bitmap b = mediaMetadataRetriever.getFrameAtTime((long) microSeconds, MediaMetadataRetriever.OPTION_CLOSEST);
                    if (b != null) {
                        b = Bitmap.createScaledBitmap(b, frameWidth > 0 ? frameWidth : b.getWidth(), frameHeight > 0 ? frameHeight : b.getHeight(), true);
                        frames.add(b);
                    }
                }
                // With a zero duration or no decodable frames the list is empty, frames.get(0)
                // throws, and the task reports failure. The first frame's size sets the whole
                // GIF's size.
                GifEncoder encoder = new GifEncoder();
                int w = frames.get(0).getWidth();
                int h = frames.get(0).getHeight();
                encoder.width = w;
                encoder.height = h;
                // The first frame is added and prepared before start(). Each later frame goes
                // through the full add, prepare and write sequence, in that order.
                encoder.addFrame(frames.get(0));
                encoder.prepareFrame();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    encoder.start(tempGifPath);
                } else {
                    encoder.start(gifPath);
                }
                for (int i = 1, size = frames.size(); i < size; ++i) {
                    Bitmap bitmap = frames.get(i);
                    // An IOException on one frame is ignored and the loop moves on to the next
                    // one.
                    try {
                        encoder.addFrame(bitmap);
                        encoder.prepareFrame();
                        encoder.writeControlBlock();
                        encoder.writeDescriptor();
                        encoder.writeColorTable();
                        encoder.writePixelData();
                    } catch (IOException e) {
                    }
                }
                encoder.finish();
                return Boolean.TRUE;
            } catch (Exception e) {
                return Boolean.FALSE;
            } catch (Error e) {
                return Boolean.FALSE;
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Cleared before the result is checked, so both success and failure unblock cancel,
            // save, share and back.
            exporting = false;
            if (result) {
                // On Android 10+ the temp GIF is copied into the gallery's Camera folder under an
                // "IMG_<timestamp>.gif" name, and gifPath is pointed at that location so sharing
                // and the scan below use it. Both branches here do the same thing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (ImageUtils.isXiaomiDevice()) {
                        StringBuilder nameBuilder = AppHelpers.newBuilderFrom("IMG_");
                        String name = AppHelpers.appendCurrentTimestamp(dateFormat, nameBuilder, ".gif");
                        StringBuilder gifPathBuilder = new StringBuilder();
                        gifPathBuilder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
                        gifPathBuilder.append(File.separator).append("Camera");
                        gifPath = AppHelpers.appendTwoStrings(gifPathBuilder, File.separator, name);
                        MediaUtils.copyInternalFileToImages(CameraShowVideoSelfie15Activity.this, tempGifPath, name, "Camera");
                    } else {
                        StringBuilder nameBuilder = AppHelpers.newBuilderFrom("IMG_");
                        String name = AppHelpers.appendCurrentTimestamp(dateFormat, nameBuilder, ".gif");
                        StringBuilder gifPathBuilder = new StringBuilder();
                        gifPathBuilder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
                        gifPathBuilder.append(File.separator).append("Camera");
                        gifPath = AppHelpers.appendTwoStrings(gifPathBuilder, File.separator, name);
                        MediaUtils.copyInternalFileToImages(CameraShowVideoSelfie15Activity.this, tempGifPath, name, "Camera");
                    }
                }
                gifButton.setVisibility(View.VISIBLE);
                gifButton.setImageResource(R.drawable.ic_video_gif_done);
                gifProgressBar.stop();
                try {
                    ToastUtils.makeText(CameraShowVideoSelfie15Activity.this, getResources().getString(R.string.video_to_gif_done), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
                // Asks the media scanner to index the final GIF path so it appears in the gallery.
                MediaScannerConnection.scanFile(CameraShowVideoSelfie15Activity.this, new String[]{gifPath}, null, null);
            } else {
                // On failure the GIF button and its layout are restored so the user can try the
                // export again.
                gifButton.setVisibility(View.VISIBLE);
                gifButton.setImageResource(R.drawable.ic_video_gif);
                gifProgressBar.stop();
                gifLayout.setEnabled(true);
            }
        }
    }
}
