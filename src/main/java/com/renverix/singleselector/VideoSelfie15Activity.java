/*
 * Plays one recorded video from a file path passed in the launching intent and offers play/pause,
 * loop, seeking and six playback speeds. It also lets the user grab a frame as a JPEG. initViews
 * builds the views, sizes the SurfaceView from a sample frame, prepares an ExoPlayer and wires
 * every control; playback starts once the surface is created. The shared flags playing, ended and
 * looping drive both the button icons and what the lifecycle and player callbacks do. A frame grab
 * goes through captureFrame, which shows a preview dialog at once and calls savePhoto 200 ms
 * later. The dialog's buttons, or its dismissal, then keep, share or delete the written file.
 */
package com.renverix.singleselector;

import app.media.MediaUtils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.galdarix.ImageUtils;
import app.galdarix.MediaScanner;
import app.toast.ToastUtils;
import app.exposure.tasks.AnimIds;
import app.exposure.tasks.ColorIds;
import app.resource.LayoutIds;
import app.photoeditor.res.ResourceIds;
import app.ui.res.StringIds;
import app.photoeditor.res.ViewIdConstants;
import app.strings.AppHelpers;
import app.util.DensityUtils;
import app.media.util.BitmapUtil;
import app.ui.listeners.AppPrefsUtils;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * The class is both the SurfaceHolder callback that connects the player to the video surface and
 * the ExoPlayer event listener whose state callbacks drive the progress display and looping. All
 * fields are public and are shared between the anonymous listeners, the lifecycle methods and the
 * static savePhoto, which writes imagePath through the activity reference it is given rather than
 * through this.
 */
public class VideoSelfie15Activity extends AppCompatActivity implements SurfaceHolder.Callback, Player.EventListener {

    /**
     * Null before initViews and after releasePlayer. Uses outside the creation code in initViews
     * and onRestart are guarded by a null check or sit inside a try block, so once the player is
     * released the controls stop doing anything.
     */
    public SimpleExoPlayer player;
    /**
     * True while playback is expected. It starts true because surfaceCreated begins playing
     * without touching this flag. The play button toggles it, and the icon follows it: video_play
     * while playing, video_pause while paused.
     */
    public boolean playing = true;
    /**
     * Starts false and is toggled by the loop button. The player is never told about it;
     * onPlayerStateChanged reads it at STATE_ENDED to decide between restarting from 0 and staying
     * ended.
     */
    public boolean looping;
    /**
     * Set when playback reaches the end without looping, and cleared by every path that seeks or
     * restarts. While it is true, the play button restarts from 0 instead of pausing, the shoot
     * button grabs the frame at the full duration, onPause leaves the player alone and onResume
     * restarts from 0.
     */
    public boolean ended;
    /**
     * Filesystem path from the saved_media_file extra. It is matched against the MediaStore _data
     * column, opened by the frame retriever and, before API level N, parsed into the player URI.
     */
    public String videoPath;
    /**
     * Content URI from MediaUtils on API level N and later, or the parsed path before that.
     * onRestart reuses it to rebuild the player, and onDestroy clears it.
     */
    public Uri videoUri;
    public FrameLayout videoFrame;
    public SurfaceView surfaceView;
    /**
     * Formats the datetaken value, read as epoch milliseconds, in the info dialog. It is assigned
     * in initViews, so it is null until then.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Pixel size of the sample frame read in initViews, stored as float so the aspect-ratio
     * division there is done in floating point. The info dialog shows both values rounded.
     */
    public float videoWidth;
    public float videoHeight;
    /**
     * displayName, dateTaken, fileSize, dataPath and durationMs are filled from the MediaStore row
     * whose _data equals videoPath, each time the info button is pressed. When no row matches they
     * keep their earlier values, which are null or 0 on the first press.
     */
    public String displayName;
    public String dateTaken;
    public String fileSize;
    public String dataPath;
    public long durationMs;
    /**
     * Date pattern handed to the AppHelpers name builders in savePhoto, so captured images get a
     * timestamp in this layout between the IMG_ prefix and the .jpg suffix.
     */
    public SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * Written by savePhoto for the latest captured JPEG. The shoot dialog's delete, save, share
     * and dismiss handlers all read it at the moment they run, not when the dialog is built.
     */
    public String imagePath;
    /**
     * Set by each of the three shoot dialog buttons just before they dismiss, so the dismiss
     * listener keeps the file. The dismiss listener then resets it to false, so the next capture
     * starts out to be discarded.
     */
    public boolean actionTaken = false;
    /**
     * One decimal place for the size shown in the info dialog, for example 3.0 MB or 500.0 KB.
     */
    public DecimalFormat sizeFormat = new DecimalFormat("0.0");
    public ImageView cancelButton;
    public ImageView infoButton;
    public SeekBar seekBar;
    public ImageView shootButton;
    public ImageView playButton;
    public ImageView loopButton;
    public TextView durationText;
    public TextView positionText;
    /**
     * Six speed labels. A tap on one highlights it and resets the other five to white_text_color.
     * initViews colors speed1Text only when a variant check matches, which reflects the player's
     * default rate of 1.0.
     */
    public TextView speed05Text;
    public TextView speed075Text;
    public TextView speed1Text;
    public TextView speed125Text;
    public TextView speed15Text;
    public TextView speed2Text;

    /**
     * Must run first, from onCreate. It sets the content view, resolves the video, sizes the
     * surface, creates and prepares the player, and installs every listener. Any exception here,
     * for example when the sample frame comes back null, propagates to onCreate, which finishes
     * the activity.
     */
    public final void initViews() {
        setContentView(LayoutIds.activity_video);

        // The value is treated as a plain filesystem path everywhere. The info dialog compares it
        // character for character with the MediaStore _data column, and captureFrame passes it to
        // the retriever.
        videoPath = getIntent().getStringExtra("saved_media_file");
        // From API level N on, the player gets a content URI that MediaUtils resolves from the
        // path. Older releases parse the path string itself into a URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            videoUri = MediaUtils.getVideoMediaUriForPath(this, videoPath);
        } else {
            videoUri = Uri.parse(videoPath);
        }
        videoFrame = findViewById(ViewIdConstants.video_frame);
        surfaceView = findViewById(ViewIdConstants.surface_view);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        cancelButton = findViewById(ViewIdConstants.btn_cancel);
        infoButton = findViewById(ViewIdConstants.btn_info);
        playButton = findViewById(ViewIdConstants.btn_play);
        loopButton = findViewById(ViewIdConstants.btn_loop);
        shootButton = findViewById(ViewIdConstants.btn_shoot);
        seekBar = findViewById(ViewIdConstants.video_sb);
        positionText = findViewById(ViewIdConstants.video_position_text);
        durationText = findViewById(ViewIdConstants.video_duration_text);
        speed05Text = findViewById(ViewIdConstants.speed_0_5);
        speed075Text = findViewById(ViewIdConstants.speed_0_75);
        speed1Text = findViewById(ViewIdConstants.speed_1);
        speed125Text = findViewById(ViewIdConstants.speed_1_25);
        speed15Text = findViewById(ViewIdConstants.speed_1_5);
        speed2Text = findViewById(ViewIdConstants.speed_2);

        // Theme the seek bar and the default speed label for the app variant
        if (MediaUtils.matchesEncodedValueD(getPackageName())) {
            // The checks run in a fixed order and the first match wins; when none matches, the
            // layout's own drawables and color stay. The same nine checks, in the same order D, U,
            // O, I, T, Q, W, L, P, recur in the info dialog, the loop button and each speed
            // handler. A new variant therefore has to be added to every one of those chains.
            seekBar.setProgressDrawable(getResources().getDrawable(ResourceIds.cool_mi_layerlist_drawable_seekbar_progress));
            seekBar.setThumb(getResources().getDrawable(ResourceIds.cool_mi_selector_seekbar_drawable_thumb));
            speed1Text.setTextColor(getResources().getColor(ColorIds.cool_mi_accent_color));
        } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
            seekBar.setProgressDrawable(getResources().getDrawable(ResourceIds.cool_s20_layerlist_drawable_seekbar_progress));
            seekBar.setThumb(getResources().getDrawable(ResourceIds.cool_s20_selector_seekbar_drawable_thumb));
            speed1Text.setTextColor(getResources().getColor(ColorIds.cool_s20_accent_color));
        } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
            seekBar.setProgressDrawable(getResources().getDrawable(ResourceIds.os13_layerlist_drawable_seekbar_progress));
            seekBar.setThumb(getResources().getDrawable(ResourceIds.os13_selector_seekbar_drawable_thumb));
            speed1Text.setTextColor(getResources().getColor(ColorIds.os13_accent_color));
        } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
            seekBar.setProgressDrawable(getResources().getDrawable(ResourceIds.hw_layerlist_drawable_seekbar_progress));
            seekBar.setThumb(getResources().getDrawable(ResourceIds.hw_selector_seekbar_drawable_thumb));
            speed1Text.setTextColor(getResources().getColor(ColorIds.hw_accent_color));
        } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
            seekBar.setProgressDrawable(getResources().getDrawable(ResourceIds.s10_layerlist_drawable_seekbar_progress));
            seekBar.setThumb(getResources().getDrawable(ResourceIds.s10_selector_seekbar_drawable_thumb));
            speed1Text.setTextColor(getResources().getColor(ColorIds.s10_accent_color));
        } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
            seekBar.setProgressDrawable(getResources().getDrawable(ResourceIds.s20_layerlist_drawable_seekbar_progress));
            seekBar.setThumb(getResources().getDrawable(ResourceIds.s20_selector_seekbar_drawable_thumb));
            speed1Text.setTextColor(getResources().getColor(ColorIds.s20_accent_color));
        } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
            seekBar.setProgressDrawable(getResources().getDrawable(ResourceIds.s2_layerlist_drawable_seekbar_progress));
            seekBar.setThumb(getResources().getDrawable(ResourceIds.s2_selector_seekbar_drawable_thumb));
            speed1Text.setTextColor(getResources().getColor(ColorIds.s2_accent_color));
        } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
            seekBar.setProgressDrawable(getResources().getDrawable(ResourceIds.mix_layerlist_drawable_seekbar_progress));
            seekBar.setThumb(getResources().getDrawable(ResourceIds.mix_selector_seekbar_drawable_thumb));
            speed1Text.setTextColor(getResources().getColor(ColorIds.mix_accent_color));
        } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
            seekBar.setProgressDrawable(getResources().getDrawable(ResourceIds.os14_layerlist_drawable_seekbar_progress));
            seekBar.setThumb(getResources().getDrawable(ResourceIds.os14_selector_seekbar_drawable_thumb));
            speed1Text.setTextColor(getResources().getColor(ColorIds.os14_accent_color));
        }

        // The local copy shadows the field only inside this method. The sample frame is read
        // solely to learn the video's pixel size, which sets the surface layout below and the
        // width and height lines of the info dialog.
        String videoPath = this.videoPath;
        Bitmap bmp;
        // Q and later open the video through the content URI from MediaUtils; older releases give
        // the retriever the raw path. getFrameAtTime() with no time argument returns a frame at an
        // unspecified position. A null result makes bmp.getWidth() throw, and onCreate then
        // finishes the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaMetadataRetriever mediaMetadataRetriever2 = new MediaMetadataRetriever();
            mediaMetadataRetriever2.setDataSource(this, MediaUtils.getVideoMediaUriForPath(this, videoPath));
            bmp = mediaMetadataRetriever2.getFrameAtTime();
        } else {
            MediaMetadataRetriever mediaMetadataRetriever2 = new MediaMetadataRetriever();
            mediaMetadataRetriever2.setDataSource(videoPath);
            bmp = mediaMetadataRetriever2.getFrameAtTime();
        }
        // Multiplying by 1.0f stores the sizes as float, so the ratios below are computed in
        // floating point instead of being truncated by integer division.
        videoWidth = bmp.getWidth() * 1.0f;
        videoHeight = bmp.getHeight() * 1.0f;
        // Landscape fills the screen width, portrait fills the height left above the controls
        if (videoWidth >= videoHeight) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
            layoutParams.width = AppPrefsUtils.getRealScreenWidth();
            // The height keeps the aspect ratio. A 1600x1200 frame on a 1080 px wide screen gives
            // a ratio of 1.3333334, and 1080 divided by it rounds to 810 px. Square video also
            // takes this branch, because the test is width >= height.
            layoutParams.height = Math.round(AppPrefsUtils.getRealScreenWidth() / (videoWidth / videoHeight));
            surfaceView.setLayoutParams(layoutParams);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
            // Portrait video takes the screen height minus 235 dp as its height, and its width
            // scales by the inverse ratio. If the screen is 2000 px tall and dpToPixels(235) gives
            // 705 px, a 720x1280 video gets height 1295 and width round(1295 / 1.7777778) = 728.
            layoutParams.width = Math.round((AppPrefsUtils.getScreenHeight() - DensityUtils.dpToPixels(235.0f)) / (videoHeight * 1.0f / videoWidth * 1.0f));
            layoutParams.height = AppPrefsUtils.getScreenHeight() - DensityUtils.dpToPixels(235.0f);
            surfaceView.setLayoutParams(layoutParams);
        }

        // With the callback registered, surfaceCreated connects the player's video output and
        // starts playback once the surface exists. The player is created on the next line on this
        // same thread, before any surface callback can run.
        surfaceView.getHolder().addCallback(this);
        // newSimpleInstance builds a player with default renderers. The same create, source,
        // prepare and addListener sequence is repeated in onRestart, so any change to the media
        // setup belongs in both places.
        player = ExoPlayerFactory.newSimpleInstance(this);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getPackageName()));
        // ProgressiveMediaSource reads the single file behind videoUri through the default data
        // source, and prepare starts loading it. The listener added next receives the STATE_READY,
        // STATE_ENDED and error callbacks that drive the progress display, looping and error
        // handling.
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri);
        player.prepare(videoSource);
        player.addListener(this);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes with the activity_out exit animation and no enter animation, the same
                // exit that onKeyDown uses for the back key.
                finish();
                overridePendingTransition(0, AnimIds.activity_out);
            }
        });
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole handler sits in a try block, so a failure in the query, the parsing or
                // the dialog setup is swallowed and the button simply shows nothing.
                try {
                    // Queries every row of the external video collection with no selection and
                    // compares _data with the path in Java. There is no break, so if several rows
                    // match, the values of the last one win.
                    String[] strArr = {"_id", "_display_name", "_data", "_size", "width", "height", "duration", "datetaken"};
                    Cursor query = VideoSelfie15Activity.this.getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, strArr, null, null, null);
                    File file = new File(VideoSelfie15Activity.this.videoPath);
                    if (query != null) {
                        while (query.moveToNext()) {
                            // This is an exact string comparison with File.getPath(), so a
                            // differently spelled path to the same file finds no row and the
                            // fields keep their earlier values.
                            if (query.getString(query.getColumnIndexOrThrow("_data")).equals(file.getPath())) {
                                VideoSelfie15Activity.this.displayName = query.getString(query.getColumnIndexOrThrow("_display_name"));
                                VideoSelfie15Activity.this.dateTaken = query.getString(query.getColumnIndexOrThrow("datetaken"));
                                VideoSelfie15Activity.this.fileSize = query.getString(query.getColumnIndexOrThrow("_size"));
                                VideoSelfie15Activity.this.durationMs = query.getLong(query.getColumnIndexOrThrow("duration"));
                                VideoSelfie15Activity.this.dataPath = query.getString(query.getColumnIndexOrThrow("_data"));
                            }
                        }
                        query.close();
                    }
                    // The dialog is inflated again on every press from dialog_detail. The address
                    // row is hidden and the duration row is forced visible.
                    View dialogView = View.inflate(VideoSelfie15Activity.this, LayoutIds.dialog_detail, null);
                    TextView titleText = dialogView.findViewById(ViewIdConstants.title);
                    TextView addressText = dialogView.findViewById(ViewIdConstants.address);
                    addressText.setVisibility(View.GONE);
                    TextView timeText = dialogView.findViewById(ViewIdConstants.time);
                    TextView widthText = dialogView.findViewById(ViewIdConstants.width);
                    TextView heightText = dialogView.findViewById(ViewIdConstants.height);
                    // This local durationText shadows the activity field of the same name, so only
                    // the dialog's duration view changes here and the player's duration label
                    // stays untouched.
                    TextView durationText = dialogView.findViewById(ViewIdConstants.duration);
                    durationText.setVisibility(View.VISIBLE);
                    TextView sizeText = dialogView.findViewById(ViewIdConstants.size);
                    TextView pathText = dialogView.findViewById(ViewIdConstants.path);
                    LinearLayout okButton = dialogView.findViewById(ViewIdConstants.ok);
                    TextView okText = dialogView.findViewById(ViewIdConstants.ok_text);
                    // Strips only the last extension: clip.mp4 becomes clip, a.b.mp4 becomes a.b,
                    // and a name without a dot is kept as is. A null name skips this and is shown
                    // in the title as the text null.
                    if (VideoSelfie15Activity.this.displayName != null && VideoSelfie15Activity.this.displayName.contains(".")) {
                        VideoSelfie15Activity.this.displayName = VideoSelfie15Activity.this.displayName.substring(0, VideoSelfie15Activity.this.displayName.lastIndexOf("."));
                    }
                    titleText.setText(VideoSelfie15Activity.this.getResources().getString(StringIds.image_title) + ": " + VideoSelfie15Activity.this.displayName);
                    try {
                        // datetaken is parsed as epoch milliseconds and passed to
                        // DateFormat.format, which accepts a Number. A null or non-numeric value
                        // throws, and the catch shows failure on this line only.
                        timeText.setText(VideoSelfie15Activity.this.getResources().getString(StringIds.image_time) + ": " + VideoSelfie15Activity.this.dateFormat.format(Long.valueOf(Long.valueOf(VideoSelfie15Activity.this.dateTaken).longValue())));
                    } catch (Exception unused) {
                        timeText.setText(VideoSelfie15Activity.this.getResources().getString(StringIds.image_time) + ": failure");
                    }
                    // Width and height come from the sample frame measured in initViews, not from
                    // the MediaStore row. The duration comes from the row and is formatted by
                    // BitmapUtil.formatDuration.
                    widthText.setText(VideoSelfie15Activity.this.getResources().getString(StringIds.image_width) + ": " + Math.round(VideoSelfie15Activity.this.videoWidth));
                    heightText.setText(VideoSelfie15Activity.this.getResources().getString(StringIds.image_height) + ": " + Math.round(VideoSelfie15Activity.this.videoHeight));
                    durationText.setText(VideoSelfie15Activity.this.getResources().getString(StringIds.video_duration) + ": " + BitmapUtil.formatDuration(VideoSelfie15Activity.this.durationMs));
                    if (VideoSelfie15Activity.this.fileSize != null) {
                        try {
                            // The size column holds bytes as text. Above 1024 KB it is shown in
                            // MB, otherwise in KB. For example, 3145728 bytes is 3072 KB, shown as
                            // 3.0 MB; 512000 bytes gives 500.0 KB; exactly 1048576 bytes is 1024
                            // KB, which is not above the limit, so it shows 1024.0 KB. Text that
                            // does not parse as a number shows failure.
                            if (Float.valueOf(Float.valueOf(VideoSelfie15Activity.this.fileSize).floatValue() / 1024.0f).floatValue() > 1024.0f) {
                                sizeText.setText(VideoSelfie15Activity.this.getResources().getString(StringIds.image_size) + ": " + VideoSelfie15Activity.this.sizeFormat.format((Float.valueOf(VideoSelfie15Activity.this.fileSize).floatValue() / 1024.0f) / 1024.0f) + " MB");
                            } else {
                                sizeText.setText(VideoSelfie15Activity.this.getResources().getString(StringIds.image_size) + ": " + VideoSelfie15Activity.this.sizeFormat.format(Float.valueOf(VideoSelfie15Activity.this.fileSize).floatValue() / 1024.0f) + " KB");
                            }
                        } catch (Exception unused2) {
                            sizeText.setText(VideoSelfie15Activity.this.getResources().getString(StringIds.image_size) + ": failure");
                        }
                    } else {
                        sizeText.setText(VideoSelfie15Activity.this.getResources().getString(StringIds.image_size) + ": failure");
                    }
                    pathText.setText(VideoSelfie15Activity.this.getResources().getString(StringIds.image_path) + ": " + VideoSelfie15Activity.this.dataPath);
                    // Uses the same variant chain as initViews, here coloring the OK label. When
                    // no check matches, the label keeps its layout color.
                    if (MediaUtils.matchesEncodedValueD(VideoSelfie15Activity.this.getPackageName())) {
                        okText.setTextColor(VideoSelfie15Activity.this.getResources().getColor(ColorIds.cool_mi_accent_color));
                    } else if (MediaUtils.matchesEncodedValueU(VideoSelfie15Activity.this.getPackageName())) {
                        okText.setTextColor(VideoSelfie15Activity.this.getResources().getColor(ColorIds.cool_s20_accent_color));
                    } else if (MediaUtils.matchesEncodedValueO(VideoSelfie15Activity.this.getPackageName())) {
                        okText.setTextColor(VideoSelfie15Activity.this.getResources().getColor(ColorIds.os13_accent_color));
                    } else if (MediaUtils.matchesEncodedValueI(VideoSelfie15Activity.this.getPackageName())) {
                        okText.setTextColor(VideoSelfie15Activity.this.getResources().getColor(ColorIds.hw_accent_color));
                    } else if (MediaUtils.matchesEncodedValueT(VideoSelfie15Activity.this.getPackageName())) {
                        okText.setTextColor(VideoSelfie15Activity.this.getResources().getColor(ColorIds.s10_accent_color));
                    } else if (MediaUtils.matchesEncodedValueQ(VideoSelfie15Activity.this.getPackageName())) {
                        okText.setTextColor(VideoSelfie15Activity.this.getResources().getColor(ColorIds.s20_accent_color));
                    } else if (MediaUtils.matchesEncodedValueW(VideoSelfie15Activity.this.getPackageName())) {
                        okText.setTextColor(VideoSelfie15Activity.this.getResources().getColor(ColorIds.s2_accent_color));
                    } else if (MediaUtils.matchesEncodedValueL(VideoSelfie15Activity.this.getPackageName())) {
                        okText.setTextColor(VideoSelfie15Activity.this.getResources().getColor(ColorIds.mix_accent_color));
                    } else if (MediaUtils.matchesEncodedValueP(VideoSelfie15Activity.this.getPackageName())) {
                        okText.setTextColor(VideoSelfie15Activity.this.getResources().getColor(ColorIds.os14_accent_color));
                    }
                    final Dialog dialog = new Dialog(VideoSelfie15Activity.this);
                    dialog.setContentView(dialogView);
                    // A transparent window background leaves only the inflated layout to draw the
                    // dialog. getIdentifier looks up the framework titleDivider id by name at
                    // runtime, and the null check covers windows that have no such view.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    View titleDivider = dialog.findViewById(VideoSelfie15Activity.this.getResources().getIdentifier("android:id/titleDivider", null, null));
                    if (titleDivider != null) {
                        titleDivider.setBackgroundColor(Color.TRANSPARENT);
                    }
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // The window attributes are changed after show(): 305 dp wide, height wrapping
                    // the content, centered vertically. Back cancels the dialog, but touches
                    // outside it do not.
                    dialog.show();
                    android.view.WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                    attributes.width = Math.round(DensityUtils.dpToPixels(305.0f));
                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    attributes.gravity = Gravity.CENTER_VERTICAL;
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.getWindow().setAttributes(attributes);
                } catch (Exception unused3) {
                }
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the end, the icon shows the paused state, and a tap waits 400 ms before
                // restarting from 0. Otherwise a tap flips playing, sets playWhenReady to match
                // and swaps the icon to video_pause when pausing or video_play when resuming.
                if (VideoSelfie15Activity.this.ended) {
                    // The runnable is posted on the decor view and runs on the main thread. It
                    // clears ended only when it runs, so a second tap within those 400 ms queues
                    // one more restart.
                    VideoSelfie15Activity.this.getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ended = false;
                            playing = true;
                            if (player != null) {
                                player.seekTo(0L);
                                player.setPlayWhenReady(true);
                            }
                            if (playButton != null) {
                                playButton.setImageResource(ResourceIds.video_play);
                            }
                        }
                    }, 400L);
                } else if (VideoSelfie15Activity.this.playing) {
                    VideoSelfie15Activity.this.playing = false;
                    if (VideoSelfie15Activity.this.player != null) {
                        VideoSelfie15Activity.this.player.setPlayWhenReady(false);
                    }
                    if (VideoSelfie15Activity.this.playButton != null) {
                        VideoSelfie15Activity.this.playButton.setImageResource(ResourceIds.video_pause);
                    }
                } else {
                    VideoSelfie15Activity.this.playing = true;
                    if (VideoSelfie15Activity.this.player != null) {
                        VideoSelfie15Activity.this.player.setPlayWhenReady(true);
                    }
                    if (VideoSelfie15Activity.this.playButton != null) {
                        VideoSelfie15Activity.this.playButton.setImageResource(ResourceIds.video_play);
                    }
                }
            }
        });
        loopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag and the icon change here. The player is left alone;
                // onPlayerStateChanged reads the flag when playback reaches STATE_ENDED.
                if (!looping) {
                    looping = true;
                    // Turning looping on swaps in the selected icon and tints it with the matched
                    // variant's accent. With no match, the icon gets no tint.
                    loopButton.setImageResource(ResourceIds.ic_video_loop_select);
                    if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                        loopButton.setColorFilter(getResources().getColor(ColorIds.cool_mi_accent_color));
                    } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                        loopButton.setColorFilter(getResources().getColor(ColorIds.cool_s20_accent_color));
                    } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                        loopButton.setColorFilter(getResources().getColor(ColorIds.os13_accent_color));
                    } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                        loopButton.setColorFilter(getResources().getColor(ColorIds.hw_accent_color));
                    } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                        loopButton.setColorFilter(getResources().getColor(ColorIds.s10_accent_color));
                    } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                        loopButton.setColorFilter(getResources().getColor(ColorIds.s20_accent_color));
                    } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                        loopButton.setColorFilter(getResources().getColor(ColorIds.s2_accent_color));
                    } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                        loopButton.setColorFilter(getResources().getColor(ColorIds.mix_accent_color));
                    } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                        loopButton.setColorFilter(getResources().getColor(ColorIds.os14_accent_color));
                    }
                    return;
                }
                looping = false;
                // Every branch applies the same white_text_color filter. When no check matches, no
                // filter is set either when turning looping on or when turning it off.
                loopButton.setImageResource(ResourceIds.ic_video_loop);
                if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                    loopButton.setColorFilter(getResources().getColor(ColorIds.white_text_color));
                } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                    loopButton.setColorFilter(getResources().getColor(ColorIds.white_text_color));
                } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                    loopButton.setColorFilter(getResources().getColor(ColorIds.white_text_color));
                } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                    loopButton.setColorFilter(getResources().getColor(ColorIds.white_text_color));
                } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                    loopButton.setColorFilter(getResources().getColor(ColorIds.white_text_color));
                } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                    loopButton.setColorFilter(getResources().getColor(ColorIds.white_text_color));
                } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                    loopButton.setColorFilter(getResources().getColor(ColorIds.white_text_color));
                } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                    loopButton.setColorFilter(getResources().getColor(ColorIds.white_text_color));
                } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                    loopButton.setColorFilter(getResources().getColor(ColorIds.white_text_color));
                }
            }
        });
        shootButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The frame time is in milliseconds: the full duration once ended, otherwise the
                // content position, for example 2500 at 2.5 s. captureFrame converts it to
                // microseconds. With no player nothing is captured.
                if (VideoSelfie15Activity.this.player != null) {
                    if (VideoSelfie15Activity.this.ended) {
                        VideoSelfie15Activity.this.captureFrame(VideoSelfie15Activity.this.videoPath, VideoSelfie15Activity.this.player.getDuration());
                    } else {
                        VideoSelfie15Activity.this.captureFrame(VideoSelfie15Activity.this.videoPath, VideoSelfie15Activity.this.player.getContentPosition());
                    }
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The setProgress calls from progressHandler report fromUser
                // false, so they do not feed back into seekTo. Each user move seeks at once,
                // resumes playback, clears ended and shows the play icon.
                if (fromUser && player != null) {
                    // Progress is in the same milliseconds as the seek bar maximum, which
                    // onPlayerStateChanged sets to the duration. A drag to 2500 therefore seeks to
                    // 2.5 s.
                    player.seekTo(progress);
                    player.setPlayWhenReady(true);
                    playing = true;
                    ended = false;
                    if (playButton != null) {
                        playButton.setImageResource(ResourceIds.video_play);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // A speed tap waits 400 ms on the main thread, then sets the rate and restarts from 0 with
        // playback on. The label highlight changes immediately. At 0.5, a 10 s clip plays over 20
        // s. The seek bar and position text show media time, so they run at half pace. The whole
        // handler is wrapped in a try block, and nothing happens when the player is null.
        speed05Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (player != null) {
                        VideoSelfie15Activity.this.getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The single-argument PlaybackParameters sets the speed. The
                                    // try block around the body swallows any failure, for example
                                    // a player that was released while the 400 ms wait ran and is
                                    // now null.
                                    PlaybackParameters playbackParameters = new PlaybackParameters(0.5f);
                                    player.setPlaybackParameters(playbackParameters);
                                    player.seekTo(0L);
                                    player.setPlayWhenReady(true);
                                    playing = true;
                                    ended = false;
                                    if (playButton != null) {
                                        playButton.setImageResource(ResourceIds.video_play);
                                    }
                                } catch (Exception unused) {
                                }
                            }
                        }, 400L);
                        // accent_color is the fallback highlight. The chain below replaces it with
                        // the variant accent when a check matches, and the other five labels are
                        // reset to white_text_color first.
                        speed05Text.setTextColor(getResources().getColor(ColorIds.accent_color));
                        speed075Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        speed1Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        speed125Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        speed15Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        speed2Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                            speed05Text.setTextColor(getResources().getColor(ColorIds.cool_mi_accent_color));
                        } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                            speed05Text.setTextColor(getResources().getColor(ColorIds.cool_s20_accent_color));
                        } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                            speed05Text.setTextColor(getResources().getColor(ColorIds.os13_accent_color));
                        } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                            speed05Text.setTextColor(getResources().getColor(ColorIds.hw_accent_color));
                        } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                            speed05Text.setTextColor(getResources().getColor(ColorIds.s10_accent_color));
                        } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                            speed05Text.setTextColor(getResources().getColor(ColorIds.s20_accent_color));
                        } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                            speed05Text.setTextColor(getResources().getColor(ColorIds.s2_accent_color));
                        } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                            speed05Text.setTextColor(getResources().getColor(ColorIds.mix_accent_color));
                        } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                            speed05Text.setTextColor(getResources().getColor(ColorIds.os14_accent_color));
                        }
                    }
                } catch (Exception unused) {
                }
            }
        });
        // Same steps as the 0.5 handler with rate 0.75, so a 10 s clip takes about 13.3 s. Only
        // this label is highlighted afterwards.
        speed075Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (player != null) {
                        VideoSelfie15Activity.this.getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    PlaybackParameters playbackParameters = new PlaybackParameters(0.75f);
                                    player.setPlaybackParameters(playbackParameters);
                                    player.seekTo(0L);
                                    player.setPlayWhenReady(true);
                                    playing = true;
                                    ended = false;
                                    if (playButton != null) {
                                        playButton.setImageResource(ResourceIds.video_play);
                                    }
                                } catch (Exception unused) {
                                }
                            }
                        }, 400L);
                        speed05Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        speed075Text.setTextColor(getResources().getColor(ColorIds.accent_color));
                        speed1Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        speed125Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        speed15Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        speed2Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                            speed075Text.setTextColor(getResources().getColor(ColorIds.cool_mi_accent_color));
                        } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                            speed075Text.setTextColor(getResources().getColor(ColorIds.cool_s20_accent_color));
                        } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                            speed075Text.setTextColor(getResources().getColor(ColorIds.os13_accent_color));
                        } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                            speed075Text.setTextColor(getResources().getColor(ColorIds.hw_accent_color));
                        } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                            speed075Text.setTextColor(getResources().getColor(ColorIds.s10_accent_color));
                        } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                            speed075Text.setTextColor(getResources().getColor(ColorIds.s20_accent_color));
                        } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                            speed075Text.setTextColor(getResources().getColor(ColorIds.s2_accent_color));
                        } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                            speed075Text.setTextColor(getResources().getColor(ColorIds.mix_accent_color));
                        } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                            speed075Text.setTextColor(getResources().getColor(ColorIds.os14_accent_color));
                        }
                    }
                } catch (Exception unused) {
                }
            }
        });
        // Rate 1.0 returns to normal speed. Choosing it still restarts the video from 0 after the
        // 400 ms wait, even if the rate was already 1.0.
        speed1Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (player != null) {
                        VideoSelfie15Activity.this.getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    PlaybackParameters playbackParameters = new PlaybackParameters(1.0f);
                                    player.setPlaybackParameters(playbackParameters);
                                    player.seekTo(0L);
                                    player.setPlayWhenReady(true);
                                    playing = true;
                                    ended = false;
                                    if (playButton != null) {
                                        playButton.setImageResource(ResourceIds.video_play);
                                    }
                                } catch (Exception unused) {
                                }
                            }
                        }, 400L);
                        speed05Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        speed075Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        speed1Text.setTextColor(getResources().getColor(ColorIds.accent_color));
                        speed125Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        speed15Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        speed2Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                            speed1Text.setTextColor(getResources().getColor(ColorIds.cool_mi_accent_color));
                        } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                            speed1Text.setTextColor(getResources().getColor(ColorIds.cool_s20_accent_color));
                        } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                            speed1Text.setTextColor(getResources().getColor(ColorIds.os13_accent_color));
                        } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                            speed1Text.setTextColor(getResources().getColor(ColorIds.hw_accent_color));
                        } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                            speed1Text.setTextColor(getResources().getColor(ColorIds.s10_accent_color));
                        } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                            speed1Text.setTextColor(getResources().getColor(ColorIds.s20_accent_color));
                        } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                            speed1Text.setTextColor(getResources().getColor(ColorIds.s2_accent_color));
                        } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                            speed1Text.setTextColor(getResources().getColor(ColorIds.mix_accent_color));
                        } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                            speed1Text.setTextColor(getResources().getColor(ColorIds.os14_accent_color));
                        }
                    }
                } catch (Exception unused) {
                }
            }
        });
        // Rate 1.25, so a 10 s clip plays in 8 s. Apart from the value of the rate and which label
        // is highlighted, the handler matches the others.
        speed125Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (player != null) {
                        VideoSelfie15Activity.this.getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    PlaybackParameters playbackParameters = new PlaybackParameters(1.25f);
                                    player.setPlaybackParameters(playbackParameters);
                                    player.seekTo(0L);
                                    player.setPlayWhenReady(true);
                                    playing = true;
                                    ended = false;
                                    if (playButton != null) {
                                        playButton.setImageResource(ResourceIds.video_play);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }, 400L);
                        speed05Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        speed075Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        speed1Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        speed125Text.setTextColor(getResources().getColor(ColorIds.accent_color));
                        speed15Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        speed2Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                            speed125Text.setTextColor(getResources().getColor(ColorIds.cool_mi_accent_color));
                        } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                            speed125Text.setTextColor(getResources().getColor(ColorIds.cool_s20_accent_color));
                        } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                            speed125Text.setTextColor(getResources().getColor(ColorIds.os13_accent_color));
                        } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                            speed125Text.setTextColor(getResources().getColor(ColorIds.hw_accent_color));
                        } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                            speed125Text.setTextColor(getResources().getColor(ColorIds.s10_accent_color));
                        } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                            speed125Text.setTextColor(getResources().getColor(ColorIds.s20_accent_color));
                        } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                            speed125Text.setTextColor(getResources().getColor(ColorIds.s2_accent_color));
                        } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                            speed125Text.setTextColor(getResources().getColor(ColorIds.mix_accent_color));
                        } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                            speed125Text.setTextColor(getResources().getColor(ColorIds.os14_accent_color));
                        }
                    }
                } catch (Exception unused) {
                }
            }
        });
        // Rate 1.5, so a 10 s clip plays in about 6.7 s. Like every speed label, it also restarts
        // from position 0.
        speed15Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (player != null) {
                        VideoSelfie15Activity.this.getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    PlaybackParameters playbackParameters = new PlaybackParameters(1.5f);
                                    player.setPlaybackParameters(playbackParameters);
                                    player.seekTo(0L);
                                    player.setPlayWhenReady(true);
                                    playing = true;
                                    ended = false;
                                    if (playButton != null) {
                                        playButton.setImageResource(ResourceIds.video_play);
                                    }
                                } catch (Exception unused) {
                                }
                            }
                        }, 400L);
                        speed05Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        speed075Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        speed1Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        speed125Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        speed15Text.setTextColor(getResources().getColor(ColorIds.accent_color));
                        speed2Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                            speed15Text.setTextColor(getResources().getColor(ColorIds.cool_mi_accent_color));
                        } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                            speed15Text.setTextColor(getResources().getColor(ColorIds.cool_s20_accent_color));
                        } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                            speed15Text.setTextColor(getResources().getColor(ColorIds.os13_accent_color));
                        } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                            speed15Text.setTextColor(getResources().getColor(ColorIds.hw_accent_color));
                        } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                            speed15Text.setTextColor(getResources().getColor(ColorIds.s10_accent_color));
                        } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                            speed15Text.setTextColor(getResources().getColor(ColorIds.s20_accent_color));
                        } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                            speed15Text.setTextColor(getResources().getColor(ColorIds.s2_accent_color));
                        } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                            speed15Text.setTextColor(getResources().getColor(ColorIds.mix_accent_color));
                        } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                            speed15Text.setTextColor(getResources().getColor(ColorIds.os14_accent_color));
                        }
                    }
                } catch (Exception unused) {
                }
            }
        });
        // Rate 2.0 doubles the speed, so a 10 s clip plays in 5 s while the position text still
        // counts media time up to 10 s.
        speed2Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (player != null) {
                        VideoSelfie15Activity.this.getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    PlaybackParameters playbackParameters = new PlaybackParameters(2.0f);
                                    player.setPlaybackParameters(playbackParameters);
                                    player.seekTo(0L);
                                    player.setPlayWhenReady(true);
                                    playing = true;
                                    ended = false;
                                    if (playButton != null) {
                                        playButton.setImageResource(ResourceIds.video_play);
                                    }
                                } catch (Exception unused) {
                                }
                            }
                        }, 400L);
                        speed05Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        speed075Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        speed1Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        speed125Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        speed15Text.setTextColor(getResources().getColor(ColorIds.white_text_color));
                        speed2Text.setTextColor(getResources().getColor(ColorIds.accent_color));
                        if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                            speed2Text.setTextColor(getResources().getColor(ColorIds.cool_mi_accent_color));
                        } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                            speed2Text.setTextColor(getResources().getColor(ColorIds.cool_s20_accent_color));
                        } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                            speed2Text.setTextColor(getResources().getColor(ColorIds.os13_accent_color));
                        } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                            speed2Text.setTextColor(getResources().getColor(ColorIds.hw_accent_color));
                        } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                            speed2Text.setTextColor(getResources().getColor(ColorIds.s10_accent_color));
                        } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                            speed2Text.setTextColor(getResources().getColor(ColorIds.s20_accent_color));
                        } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                            speed2Text.setTextColor(getResources().getColor(ColorIds.s2_accent_color));
                        } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                            speed2Text.setTextColor(getResources().getColor(ColorIds.mix_accent_color));
                        } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                            speed2Text.setTextColor(getResources().getColor(ColorIds.os14_accent_color));
                        }
                    }
                } catch (Exception unused) {
                }
            }
        });
    }

    /**
     * Shows the grabbed frame in a dialog whose delete, save and share buttons act on the JPEG at
     * imagePath. That file is written by savePhoto, which captureFrame runs 200 ms after calling
     * this method, so the handlers read imagePath when clicked, not here. Each button sets
     * actionTaken before dismissing, which the dismiss listener reads to tell a button press from
     * a plain close.
     */
    public final void showShootDialog(Bitmap bitmap) {
        View dialogView = View.inflate(this, LayoutIds.dialog_shoot, null);
        ImageView shotImage = dialogView.findViewById(ViewIdConstants.shoot_image);
        ImageView deleteButton = dialogView.findViewById(ViewIdConstants.shoot_delete);
        ImageView saveButton = dialogView.findViewById(ViewIdConstants.shoot_save);
        ImageView shareButton = dialogView.findViewById(ViewIdConstants.shoot_share);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View titleDivider = dialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
        }
        shotImage.setImageBitmap(bitmap);
        // Finds the image's MediaStore row by an exact _data match, deletes that row by its _id
        // and stops at the first match. It then runs MediaScanner on the path and deletes the file
        // itself. A missing file skips all of this, exceptions are swallowed, and the dialog
        // closes either way.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionTaken = true;
                String _data;
                try {
                    File file = new File(VideoSelfie15Activity.this.imagePath);
                    if (file.exists()) {
                        String[] projection = {"_id", "_data"};
                        Cursor query = VideoSelfie15Activity.this.getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                        if (query != null) {
                            while (true) {
                                if (!query.moveToNext()) {
                                    break;
                                }

                                _data = query.getString(query.getColumnIndexOrThrow("_data"));
                                if (_data != null) {
                                    if (_data.equals(file.getPath())) {
                                        String _id = query.getString(query.getColumnIndexOrThrow("_id"));
                                        // The _id value is read from the same row that matched,
                                        // and it is concatenated into the where clause so that
                                        // exactly that row is removed.
                                        VideoSelfie15Activity.this.getApplicationContext().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=" + _id, null);
                                        break;
                                    }
                                }
                            }
                            query.close();
                        }
                        new MediaScanner(VideoSelfie15Activity.this.getApplicationContext(), file.getPath());
                        file.delete();
                    }
                } catch (Exception unused2) {
                }
                dialog.dismiss();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeping the image writes nothing new and relies on savePhoto having written the
                // file. The button broadcasts refresh_video_shoot_image with the image path,
                // through LocalBroadcastManager, so only receivers inside this app get it.
                actionTaken = true;
                Intent intent = new Intent();
                intent.setAction("refresh_video_shoot_image");
                intent.putExtra("video_shoot_image_path", VideoSelfie15Activity.this.imagePath);
                LocalBroadcastManager.getInstance(VideoSelfie15Activity.this).sendBroadcast(intent);
                dialog.dismiss();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before API level N the image goes out as a file URI; from N on, MediaUtils
                // supplies a media URI for the path. If the file is missing, the chooser still
                // opens, with only the subject and empty text. The refresh broadcast is sent
                // whether or not sharing succeeded, so a shared image is kept and announced like a
                // saved one.
                actionTaken = true;
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    File file = new File(VideoSelfie15Activity.this.imagePath);
                    if (file.exists()) {
                        if (file.isFile()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.setType("image/*");
                                intent.putExtra("android.intent.extra.STREAM", MediaUtils.getMediaUriForPath(VideoSelfie15Activity.this, file.getAbsolutePath()));
                            } else {
                                intent.setType("image/*");
                                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                            }
                        }
                    }
                    intent.putExtra("android.intent.extra.SUBJECT", VideoSelfie15Activity.this.getResources().getString(StringIds.image_share));
                    intent.putExtra("android.intent.extra.TEXT", "");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(intent, getResources().getString(StringIds.image_share)));
                } catch (Exception unused) {
                }
                Intent refreshIntent = new Intent();
                refreshIntent.setAction("refresh_video_shoot_image");
                refreshIntent.putExtra("video_shoot_image_path", imagePath);
                LocalBroadcastManager.getInstance(VideoSelfie15Activity.this).sendBroadcast(refreshIntent);
                dialog.dismiss();
            }
        });
        // Closing the dialog without delete, save or share discards the captured image
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // This listener also runs after every button, because each one calls dismiss();
                // actionTaken tells the two cases apart. For a plain close, the removal follows
                // the same steps as the delete button: drop the MediaStore row, run MediaScanner,
                // then delete the file.
                if (!actionTaken) {
                    String _data;
                    try {
                        File file = new File(imagePath);
                        if (file.exists()) {
                            String[] projection = {"_id", "_data"};
                            Cursor query = getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                            if (query != null) {
                                while (true) {
                                    if (!query.moveToNext()) {
                                        break;
                                    }
                                    _data = query.getString(query.getColumnIndexOrThrow("_data"));
                                    if (_data != null) {
                                        if (_data.equals(file.getPath())) {
                                            String _id = query.getString(query.getColumnIndexOrThrow("_id"));
                                            getApplicationContext().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=" + _id, null);
                                            break;
                                        }
                                    }
                                }
                                query.close();
                            }
                            new MediaScanner(getApplicationContext(), file.getPath());
                            file.delete();
                        }
                    } catch (Exception unused) {
                    }
                } else {
                    // Resets the flag so that the next captured frame's dialog starts out with its
                    // file to be discarded unless a button is used.
                    actionTaken = false;
                }
            }
        });
        // Failures while showing or sizing the dialog are swallowed. Its width is the real screen
        // width less 30 dp: for example, 1080 px minus 90 px when dpToPixels(30) returns 90.
        try {
            dialog.show();
            android.view.WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = AppPrefsUtils.getRealScreenWidth() - DensityUtils.dpToPixels(30.0f);
            // The attributes are applied
            // after show() because the window's layout is set up by then.
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER_VERTICAL;
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(attributes);
        } catch (Exception e) {

        }
    }

    // The target DCIM folder depends on which app variant this build is
    public static void savePhoto(VideoSelfie15Activity activity, Bitmap bitmap) {
        // From Q on, MediaUtils.saveBitmapAsJpeg writes the file by name and DCIM subfolder.
        // imagePath only records the public DCIM/<folder>/IMG_<timestamp>.jpg path that the
        // dialog later uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // str is the DCIM subfolder passed to saveBitmapAsJpeg. The device branch sets it to
            // Camera, and it stays null when none of the package checks below matches.
            String str = null;
            // The ImageUtils device check is tested before any package check and always uses the
            // Camera folder. Here imagePath is an absolute path under external storage, and the
            // same str2 name is used both for imagePath and for the write, so the two agree.
            if (ImageUtils.isXiaomiDevice()) {
                String str2 = AppHelpers.appendCurrentTimestamp(activity.fileNameFormat, AppHelpers.newBuilderFrom("IMG_"), ".jpg");
                StringBuilder sb = new StringBuilder();
                sb.append(Environment.DIRECTORY_DCIM);
                sb.append(File.separator);
                str = "Camera";
                sb.append(str);
                sb.append(File.separator);
                sb.append("IMG_");
                activity.imagePath = Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + str + File.separator + str2;
                MediaUtils.saveBitmapAsJpeg(activity, bitmap, str2, str);
                return;
            }
            // str3 is a separate timestamped name made for the write. In each branch below,
            // imagePath comes from its own buildTimestampPath call, with the fileNameFormat
            // pattern, over a DCIM/folder/IMG_ prefix.
            String str3 = AppHelpers.appendCurrentTimestamp(activity.fileNameFormat, AppHelpers.newBuilderFrom("IMG_"), ".jpg");
            String packageName2 = activity.getPackageName();
            // The package checks here run in a different order from the theming chains and include
            // matchesEncodedValueR, which appears only in savePhoto. The T check and the device
            // branch share the Camera folder.
            if (MediaUtils.matchesEncodedValueQ(packageName2)) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(Environment.DIRECTORY_DCIM);
                sb2.append(File.separator);
                sb2.append("one s20 camera");
                sb2.append(File.separator);
                sb2.append("IMG_");
                activity.imagePath = AppHelpers.buildTimestampPath(activity.fileNameFormat, sb2, ".jpg");
                str = "one s20 camera";
            } else if (MediaUtils.matchesEncodedValueO(packageName2)) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(Environment.DIRECTORY_DCIM);
                sb3.append(File.separator);
                sb3.append("os13 camera");
                sb3.append(File.separator);
                sb3.append("IMG_");
                activity.imagePath = AppHelpers.buildTimestampPath(activity.fileNameFormat, sb3, ".jpg");
                str = "os13 camera";
            } else if (MediaUtils.matchesEncodedValueD(packageName2)) {
                StringBuilder sb4 = new StringBuilder();
                sb4.append(Environment.DIRECTORY_DCIM);
                sb4.append(File.separator);
                sb4.append("cool mi camera");
                sb4.append(File.separator);
                sb4.append("IMG_");
                activity.imagePath = AppHelpers.buildTimestampPath(activity.fileNameFormat, sb4, ".jpg");
                str = "cool mi camera";
            } else if (MediaUtils.matchesEncodedValueT(packageName2)) {
                StringBuilder sb5 = new StringBuilder();
                sb5.append(Environment.DIRECTORY_DCIM);
                sb5.append(File.separator);
                str = "Camera";
                sb5.append(str);
                sb5.append(File.separator);
                sb5.append("IMG_");
                activity.imagePath = AppHelpers.buildTimestampPath(activity.fileNameFormat, sb5, ".jpg");
            } else if (MediaUtils.matchesEncodedValueU(packageName2)) {
                StringBuilder sb6 = new StringBuilder();
                sb6.append(Environment.DIRECTORY_DCIM);
                sb6.append(File.separator);
                sb6.append("s20 camera");
                sb6.append(File.separator);
                sb6.append("IMG_");
                activity.imagePath = AppHelpers.buildTimestampPath(activity.fileNameFormat, sb6, ".jpg");
                str = "s20 camera";
            } else if (MediaUtils.matchesEncodedValueW(packageName2)) {
                StringBuilder sb7 = new StringBuilder();
                sb7.append(Environment.DIRECTORY_DCIM);
                sb7.append(File.separator);
                sb7.append("s camera 2");
                sb7.append(File.separator);
                sb7.append("IMG_");
                activity.imagePath = AppHelpers.buildTimestampPath(activity.fileNameFormat, sb7, ".jpg");
                str = "s camera 2";
            } else if (MediaUtils.matchesEncodedValueL(packageName2)) {
                StringBuilder sb8 = new StringBuilder();
                sb8.append(Environment.DIRECTORY_DCIM);
                sb8.append(File.separator);
                sb8.append("mix camera");
                sb8.append(File.separator);
                sb8.append("IMG_");
                activity.imagePath = AppHelpers.buildTimestampPath(activity.fileNameFormat, sb8, ".jpg");
                str = "mix camera";
            } else if (MediaUtils.matchesEncodedValueI(packageName2)) {
                StringBuilder sb9 = new StringBuilder();
                sb9.append(Environment.DIRECTORY_DCIM);
                sb9.append(File.separator);
                sb9.append("one hw camera");
                sb9.append(File.separator);
                sb9.append("IMG_");
                activity.imagePath = AppHelpers.buildTimestampPath(activity.fileNameFormat, sb9, ".jpg");
                str = "one hw camera";
            } else if (MediaUtils.matchesEncodedValueR(packageName2)) {
                StringBuilder sb10 = new StringBuilder();
                sb10.append(Environment.DIRECTORY_DCIM);
                sb10.append(File.separator);
                sb10.append("photo editor");
                sb10.append(File.separator);
                sb10.append("IMG_");
                activity.imagePath = AppHelpers.buildTimestampPath(activity.fileNameFormat, sb10, ".jpg");
                str = "photo editor";
            } else if (MediaUtils.matchesEncodedValueP(packageName2)) {
                StringBuilder sb11 = new StringBuilder();
                sb11.append(Environment.DIRECTORY_DCIM);
                sb11.append(File.separator);
                sb11.append("os14 camera");
                sb11.append(File.separator);
                sb11.append("IMG_");
                activity.imagePath = AppHelpers.buildTimestampPath(activity.fileNameFormat, sb11, ".jpg");
                str = "os14 camera";
            }
            MediaUtils.saveBitmapAsJpeg(activity, bitmap, str3, str);
            return;
        }
        // Before Q the same folder choices only build imagePath, and the bitmap is written
        // straight to that path with FileOutputStream below. With no matching check imagePath
        // becomes null, the stream constructor throws, and the catch leaves nothing written.
        if (ImageUtils.isXiaomiDevice()) {
            StringBuilder sb12 = new StringBuilder();
            sb12.append(Environment.DIRECTORY_DCIM);
            sb12.append(File.separator);
            sb12.append("Camera");
            sb12.append(File.separator);
            sb12.append("IMG_");
            activity.imagePath = AppHelpers.buildTimestampPath(activity.fileNameFormat, sb12, ".jpg");
        } else {
            String packageName3 = activity.getPackageName();
            if (MediaUtils.matchesEncodedValueQ(packageName3)) {
                StringBuilder sb13 = new StringBuilder();
                sb13.append(Environment.DIRECTORY_DCIM);
                sb13.append(File.separator);
                sb13.append("one s20 camera");
                sb13.append(File.separator);
                sb13.append("IMG_");
                activity.imagePath = AppHelpers.buildTimestampPath(activity.fileNameFormat, sb13, ".jpg");
            } else if (MediaUtils.matchesEncodedValueO(packageName3)) {
                StringBuilder sb14 = new StringBuilder();
                sb14.append(Environment.DIRECTORY_DCIM);
                sb14.append(File.separator);
                sb14.append("os13 camera");
                sb14.append(File.separator);
                sb14.append("IMG_");
                activity.imagePath = AppHelpers.buildTimestampPath(activity.fileNameFormat, sb14, ".jpg");
            } else if (MediaUtils.matchesEncodedValueD(packageName3)) {
                StringBuilder sb15 = new StringBuilder();
                sb15.append(Environment.DIRECTORY_DCIM);
                sb15.append(File.separator);
                sb15.append("cool mi camera");
                sb15.append(File.separator);
                sb15.append("IMG_");
                activity.imagePath = AppHelpers.buildTimestampPath(activity.fileNameFormat, sb15, ".jpg");
            } else if (MediaUtils.matchesEncodedValueT(packageName3)) {
                StringBuilder sb16 = new StringBuilder();
                sb16.append(Environment.DIRECTORY_DCIM);
                sb16.append(File.separator);
                sb16.append("Camera");
                sb16.append(File.separator);
                sb16.append("IMG_");
                activity.imagePath = AppHelpers.buildTimestampPath(activity.fileNameFormat, sb16, ".jpg");
            } else if (MediaUtils.matchesEncodedValueU(packageName3)) {
                StringBuilder sb17 = new StringBuilder();
                sb17.append(Environment.DIRECTORY_DCIM);
                sb17.append(File.separator);
                sb17.append("s20 camera");
                sb17.append(File.separator);
                sb17.append("IMG_");
                activity.imagePath = AppHelpers.buildTimestampPath(activity.fileNameFormat, sb17, ".jpg");
            } else if (MediaUtils.matchesEncodedValueW(packageName3)) {
                StringBuilder sb18 = new StringBuilder();
                sb18.append(Environment.DIRECTORY_DCIM);
                sb18.append(File.separator);
                sb18.append("s camera 2");
                sb18.append(File.separator);
                sb18.append("IMG_");
                activity.imagePath = AppHelpers.buildTimestampPath(activity.fileNameFormat, sb18, ".jpg");
            } else if (MediaUtils.matchesEncodedValueL(packageName3)) {
                StringBuilder sb19 = new StringBuilder();
                sb19.append(Environment.DIRECTORY_DCIM);
                sb19.append(File.separator);
                sb19.append("mix camera");
                sb19.append(File.separator);
                sb19.append("IMG_");
                activity.imagePath = AppHelpers.buildTimestampPath(activity.fileNameFormat, sb19, ".jpg");
            } else if (MediaUtils.matchesEncodedValueI(packageName3)) {
                StringBuilder sb20 = new StringBuilder();
                sb20.append(Environment.DIRECTORY_DCIM);
                sb20.append(File.separator);
                sb20.append("one hw camera");
                sb20.append(File.separator);
                sb20.append("IMG_");
                activity.imagePath = AppHelpers.buildTimestampPath(activity.fileNameFormat, sb20, ".jpg");
            } else if (MediaUtils.matchesEncodedValueR(packageName3)) {
                StringBuilder sb21 = new StringBuilder();
                sb21.append(Environment.DIRECTORY_DCIM);
                sb21.append(File.separator);
                sb21.append("photo editor");
                sb21.append(File.separator);
                sb21.append("IMG_");
                activity.imagePath = AppHelpers.buildTimestampPath(activity.fileNameFormat, sb21, ".jpg");
            } else if (MediaUtils.matchesEncodedValueP(packageName3)) {
                StringBuilder sb22 = new StringBuilder();
                sb22.append(Environment.DIRECTORY_DCIM);
                sb22.append(File.separator);
                sb22.append("os14 camera");
                sb22.append(File.separator);
                sb22.append("IMG_");
                activity.imagePath = AppHelpers.buildTimestampPath(activity.fileNameFormat, sb22, ".jpg");
            } else {
                activity.imagePath = null;
            }
        }
        try {
            // JPEG at quality 100, the top of the 0 to 100 scale. The stream is flushed and closed
            // before MediaUtils adds the path to MediaStore, so the entry points at a fully
            // written file. Any exception skips the MediaStore step.
            FileOutputStream fileOutputStream = new FileOutputStream(activity.imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            MediaUtils.saveImageToMediaStore(activity.getApplicationContext(), activity.imagePath);
        } catch (Exception unused2) {
        }
    }

    /**
     * A second call finds player null and does nothing. Nulling the field is what makes later
     * guarded calls do nothing; onPlayerError relies on that, and onRestart calls this before
     * building a new player.
     */
    public final void releasePlayer() {
        if (player != null) {
            player.release();
            player.removeListener(this);
            player = null;
        }
    }

    /**
     * Grabs the frame near frameTime and hands it both to the preview dialog and to savePhoto.
     * frameTime is in milliseconds and is scaled to the microseconds that MediaMetadataRetriever
     * expects: 2500 ms becomes 2,500,000 µs. OPTION_CLOSEST_SYNC returns the nearest sync frame,
     * so the image can differ from the frame on screen. A null frame does nothing, and exceptions
     * are swallowed.
     */
    public void captureFrame(String frame, final long frameTime) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(this, MediaUtils.getVideoMediaUriForPath(this, frame));
                final Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime(frameTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frameAtTime != null) {
                    // The dialog opens first, and savePhoto runs 200 ms later on the main thread
                    // through the decor view. imagePath is therefore set only when that runnable
                    // runs, and the dialog's handlers read it at click time.
                    showShootDialog(frameAtTime);
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            VideoSelfie15Activity.savePhoto(VideoSelfie15Activity.this, frameAtTime);
                        }
                    }, 200L);
                }
            } else {
                // Before Q the retriever opens the raw path given as frame. Otherwise the steps
                // match the branch above: convert to microseconds, take the closest sync frame,
                // then show it and save it.
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(frame);
                final Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime(frameTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frameAtTime != null) {
                    showShootDialog(frameAtTime);
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            VideoSelfie15Activity.savePhoto(VideoSelfie15Activity.this, frameAtTime);
                        }
                    }, 200L);
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * An Exception or OutOfMemoryError anywhere in setup, including reading the sample frame and
     * creating the player in initViews, finishes the activity. Clearing the window background
     * after the content is set leaves only the layout to draw the screen.
     */
    @Override
    public void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            initViews();
            getWindow().setBackgroundDrawable(null);
        } catch (Exception e) {
            finish();
        } catch (OutOfMemoryError e) {
            finish();
        }
    }

    /**
     * Releases the player, stops the progress ticks and drops references, and any failure is
     * swallowed. progressHandler is nulled here, which is why the end-of-playback runnable in
     * onPlayerStateChanged checks it for null before removing messages.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            releasePlayer();
            videoUri = null;
            if (progressHandler != null) {
                progressHandler.removeMessages(0);
                progressHandler = null;
            }
            surfaceView.getHolder().addCallback(null);
            surfaceView = null;
        } catch (Exception unused) {
        }
    }

    /**
     * Back finishes with the same activity_out exit animation as the cancel button and returns
     * true, so the default back handling does not run as well. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, AnimIds.activity_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pauses only while not ended. After the end, playback is already stopped at the final
     * position and onResume restarts from 0. The icon switches to video_pause, but the playing
     * flag is left unchanged.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (!ended) {
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
                if (playButton != null) {
                    playButton.setImageResource(ResourceIds.video_pause);
                }
            }
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Any playback error releases the player and shows a short error toast. No new player is built
     * until onRestart, so until then the controls do nothing and the progress ticks stop at their
     * null check.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        releasePlayer();
        ToastUtils.makeText(this, StringIds.error, ToastUtils.LENGTH_SHORT).show();
    }

    // Refreshes the position text and seek bar every 100 ms while playing
    public Handler progressHandler = new Handler() {
        // The Handler is built without a Looper argument, so it runs on the looper of the thread
        // that constructs the activity. Only message 0 is used. Removing pending 0 messages before
        // reposting keeps a single tick chain, even when STATE_READY fires again and queues
        // another. The position is cast to int for the seek bar, in the same milliseconds as its
        // maximum.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 && player != null) {
                long position = player.getCurrentPosition();
                positionText.setText(BitmapUtil.formatDuration(position));
                seekBar.setProgress((int) position);
                progressHandler.removeMessages(0);
                progressHandler.sendEmptyMessageDelayed(0, 100);
            }
        }
    };

    /**
     * STATE_READY can arrive more than once, for example after seeks, and each time the labels,
     * the seek bar maximum and the tick chain are refreshed. The int cast covers durations up to
     * Integer.MAX_VALUE ms, about 24.8 days. STATE_ENDED either loops or marks the video ended.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        if (state == Player.STATE_READY) {
            if (player != null) {
                long duration = player.getDuration();
                long position = player.getCurrentPosition();
                positionText.setText(BitmapUtil.formatDuration(position));
                durationText.setText(BitmapUtil.formatDuration(duration));
                seekBar.setMax((int) duration);
                seekBar.setProgress((int) position);
                progressHandler.sendEmptyMessageDelayed(0, 100);
            }
        } else if (state == Player.STATE_ENDED) {
            // Looping restarts from 0 inside the callback and clears ended, so the play button,
            // shoot button and lifecycle methods treat the video as playing again.
            if (looping) {
                if (player != null) {
                    player.seekTo(0L);
                    player.setPlayWhenReady(true);
                }
                if (playButton != null) {
                    playButton.setImageResource(ResourceIds.video_play);
                }
                playing = true;
                ended = false;
            } else {
                // Without looping, the icon shows the paused state and ended is set. The ticks are
                // stopped one 100 ms period later rather than at once, so a tick due in that
                // window still updates the position display.
                if (playButton != null) {
                    playButton.setImageResource(ResourceIds.video_pause);
                }
                ended = true;
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (progressHandler != null) {
                            progressHandler.removeMessages(0);
                        }
                    }
                }, 100L);
            }
        }
    }

    /**
     * Runs when the activity comes back after being stopped. The old player is released, a new one
     * is built from videoUri, connected to the holder's current surface and started from 0. The
     * callback is registered again, and if surfaceCreated fires as well it reconnects the surface
     * and seeks to 0 once more. Errors are swallowed.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        try {
            releasePlayer();
            surfaceView.getHolder().addCallback(this);
            player = ExoPlayerFactory.newSimpleInstance(this);
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getPackageName()));
            ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri);
            player.prepare(videoSource);
            player.addListener(this);
            player.setVideoSurface(surfaceView.getHolder().getSurface());
            player.seekTo(0L);
            player.setPlayWhenReady(true);
            playing = true;
            ended = false;
        } catch (Exception unused) {
        }
    }

    /**
     * Also runs on the first start, before the surface exists, when it only sets playWhenReady on
     * the prepared player. After an end it restarts from 0 and clears ended; otherwise it resumes,
     * undoing onPause. Both paths show the video_play icon.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ended) {
            if (player != null) {
                player.seekTo(0L);
                player.setPlayWhenReady(true);
            }
            playing = true;
            ended = false;
            if (playButton != null) {
                playButton.setImageResource(ResourceIds.video_play);
            }
        } else {
            if (player != null) {
                player.setPlayWhenReady(true);
            }
            if (playButton != null) {
                playButton.setImageResource(ResourceIds.video_play);
            }
        }
    }

    /**
     * On gaining focus, it looks through the decor view's direct children for one whose resource
     * entry name is navigationBarBackground, skipping children with no id (-1). Only if such a
     * view exists, and from LOLLIPOP on, does the window draw the system bar backgrounds and color
     * the navigation bar opaque black: 0xff000000 is ARGB with full alpha.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
            boolean findId = false;
            if (viewGroup != null) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    String packageForView = viewGroup.getChildAt(i).getContext().getPackageName();
                    int id = viewGroup.getChildAt(i).getId();
                    if (id != -1) {
                        String name = getResources().getResourceEntryName(id);
                        if ("navigationBarBackground".equals(name)) {
                            findId = true;
                            break;
                        }
                    }
                }
            }
            if (findId && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setNavigationBarColor(0xff000000);
            }
        }
    }

    /**
     * Each time the surface is created, including the first layout and any recreation, the
     * player's output is connected to the new surface and playback starts from 0. The position
     * label is reset to zero to match, and with no player nothing happens.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setVideoSurface(holder.getSurface());
            player.seekTo(0L);
            player.setPlayWhenReady(true);
            positionText.setText(BitmapUtil.formatDuration(0L));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Nothing here detaches the player. surfaceCreated and onRestart hand it a fresh surface when
     * one exists again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
