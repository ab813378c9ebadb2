/*
 * Plays a chosen video, lets the user mark a start and end on a thumbnail strip, and writes the
 * marked span out as a new video file. initViews reads the source path from the launching Intent
 * and prepares a readable copy: from API 29 a private input.mp4 copied on a background thread,
 * below that a copy only when the path has a space. It then tints the views by package and creates
 * the ExoPlayer. onResume reads the real duration off the main thread, resets the trim range to
 * the whole video and starts a ThumbnailTask whose frames arrive through thumbHandler, while
 * positionHandler polls the player every 100 ms to move the seek bar and playhead and to jump back
 * to trimStartMs once playback passes trimEndMs. The trim button crops on a worker thread, passes
 * the result path to MediaUtils.insertVideoToMediaStore, broadcasts it locally and finishes.
 */
package com.renverix.singleselector.videoclip;

import app.media.MediaUtils;
import app.exposure.tasks.AnimIds;
import app.exposure.tasks.ColorIds;
import app.resource.LayoutIds;
import app.photoeditor.res.ResourceIds;
import app.ui.res.StringIds;
import app.photoeditor.res.ViewIdConstants;
import app.strings.AppHelpers;
import app.thumbnail.ThumbnailParams;
import app.thumbnail.ThumbnailTask;
import app.ui.listeners.AppPrefsUtils;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.DensityUtils;
import app.util.FileUtils;
import app.media.util.BitmapUtil;
import app.galdarix.ImageUtils;
import app.toast.ToastUtils;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as its own SurfaceHolder callback, ExoPlayer listener and trim bar listener. The public
 * fields hold both view references and trim state that the UI thread shares with the worker
 * threads started here.
 */
public class VideoSelfie15TrimActivity extends AppCompatActivity implements SurfaceHolder.Callback, Player.EventListener, VideoTrimRangeBar.VideoTrimListener {
  public FrameLayout videoFrame;
  public TextView trimButton;
  public TextView durationText;
  public ImageView playButton;
  public ImageView infoButton;
  public ImageView cancelButton;
  public SurfaceView surfaceView;
  public TextView positionText;
  public SeekBar seekBar;
  /**
   * Pixel size of the bitmap returned by extractFrame, kept as floats so the aspect ratio in
   * initViews divides without integer truncation; the info dialog also shows them as width and
   * height.
   */
  public float videoWidth;
  public float videoHeight;
  public SimpleExoPlayer player;
  public Uri videoUri;
  public VideoTrimRangeBar trimRangeBar;
  public VideoTrimRvAdapter trimAdapter;
  /**
   * Length in milliseconds read by MediaMetadataRetriever in onResume. It is 0 until that read
   * finishes, and positionHandler uses that 0 to skip its jump-back check.
   */
  public long totalDurationMs;
  public VideoThumbSpacingItemDecoration thumbSpacingDecoration;
  public String dataPath;
  public String displayName;
  public SimpleDateFormat dateFormat;
  /**
   * Duration from the MediaStore DURATION column, filled in when the info dialog finds the source
   * row; when it is 0 the dialog shows totalDurationMs instead.
   */
  public long durationMs;
  public String fileSize;
  public String sourcePath;
  public String dateTaken;
  /**
   * File path given to the cropper and the duration reader below API 29: the source path itself,
   * or tempClipPath when the normalized path contains a space.
   */
  public String playPath;
  /**
   * Destination of the trimmed video. Below API 29 it is an absolute path under the public DCIM
   * directory, chosen before cropping; from API 29 it is rebuilt after cropping as a path relative
   * to DCIM. Either way it is what goes to the media store call and the broadcast.
   */
  public String trimmedOutputPath;
  public TextView trimTimeText;
  public TextView trimStartTimeText;
  public TextView trimEndTimeText;
  /**
   * Selected range in milliseconds. onResume resets it to 0 and totalDurationMs, and the trim
   * button treats exactly that pair as nothing to cut.
   */
  public long trimStartMs;
  public long trimEndMs;
  /**
   * Set when the player reports STATE_ENDED. The play button, onPause and onResume branch on it,
   * and a user seek, onResume or onRestart clears it.
   */
  public boolean playbackEnded;
  /**
   * Private working files from API 29: the source is copied into inputVideoPath and cropped into
   * outputVideoPath, and onDestroy deletes both.
   */
  public String inputVideoPath;
  public String outputVideoPath;
  public ThumbnailTask frameTask;
  /**
   * Describes the source for the thumbnail task. It is built once, on the first successful
   * duration read, so later resumes reuse that path, duration and zero offset.
   */
  public ThumbnailParams clipInfo;

  /**
   * Copy of the source under the app's external files directory. It is made below API 29 when the
   * path has a space, stays null otherwise, and is deleted in onDestroy.
   */
  public String tempClipPath;
  /**
   * Set by extractFrame. When true, the info dialog shows zeros instead of the size of the
   * fallback bitmap.
   */
  public boolean frameLoadFailed = false;
  /**
   * Started in initViews from API 29 and joined by the duration reader in onResume. It stays null
   * below API 29, and the reader then skips the join.
   */
  private Thread copyThread;

  /**
   * Returns the frame that getFrameAtTime() picks with no time argument, and initViews uses only
   * its size. From API 29 the path is first resolved to a content Uri through MediaUtils; below
   * that it is opened as a file path. Any exception yields a blank 1080 by 1920 RGB_565 bitmap,
   * which initViews then lays out as a portrait video.
   */
  public Bitmap extractFrame(String videoPath) {
    try {
      // 重置加载失败标记
      frameLoadFailed = false;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Uri realUri = MediaUtils.getVideoMediaUriForPath(this, videoPath);
        retriever.setDataSource(this, realUri);
        Bitmap bitmap = retriever.getFrameAtTime();
        retriever.release();
        return bitmap;
      } else {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        Bitmap bitmap = retriever.getFrameAtTime();
        retriever.release();
        return bitmap;
      }
    } catch (Exception e) {
      // 标记加载失败状态，用于判断是否显示具体参数
      frameLoadFailed = true;
      // 提取第一帧失败时，返回默认的宽高
      int defaultWidth = 1080;
      int defaultHeight = 1920;
      return Bitmap.createBitmap(defaultWidth, defaultHeight, Bitmap.Config.RGB_565);
    }
  }
  /**
   * Pattern made only of digits and an underscore, used to build the VID_ file names of trimmed
   * output.
   */
  public SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
  /**
   * Starts true because surfaceCreated and onResume start playback without waiting for a tap. The
   * play button toggles it.
   */
  public boolean isPlaying = true;
  /**
   * Must run after setContentView, because every findViewById here expects the activity_video_clip
   * layout. onCreate calls it inside a try, so an exception anywhere here ends setup at that point
   * without any message.
   */
  public final void initViews() {
    Intent intent = getIntent();
    // Every later step keys off this extra: the copies, the player Uri, the info lookup and the
    // first frame.
    sourcePath = intent.getStringExtra("saved_media_file");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // From API 29 the source is copied into input.mp4 on a background thread. empty.mp4 from the
      // same directory is copied to that path before copyVideoUriToFile writes the source to it.
      // Exceptions are dropped, and onResume's read then works on whatever input.mp4 holds.
      copyThread = new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            inputVideoPath = getExternalFilesDir(null).getAbsolutePath() + File.separator + "input.mp4";
            outputVideoPath = getExternalFilesDir(null).getAbsolutePath() + File.separator + "output.mp4";
            FileUtils.copyFile(getExternalFilesDir(null).getAbsolutePath() + File.separator + "empty.mp4", inputVideoPath);
            MediaUtils.copyVideoUriToFile(VideoSelfie15TrimActivity.this, sourcePath, inputVideoPath);
          } catch (Exception e) {}
        }
      });
      copyThread.start();
    } else {
      playPath = sourcePath;
      String playPathNormalized = FileUtils.normalizePath(playPath);
      // A path that contains a space is copied to clip.<extension> under the external files
      // directory, and that copy is played. For example, an extension of mp4 gives clip.mp4. A
      // path with no space is played in place.
      if (playPathNormalized.contains(" ")) {
        // The dot is searched in the raw path. Without a dot the index is -1, and the whole path
        // becomes the extension.
        int dotIndex = playPath.lastIndexOf(".");
        String extension = playPath.substring(dotIndex + 1);
        tempClipPath = AppHelpers.appendThreeStrings(new StringBuilder().append(getExternalFilesDir(null).getAbsolutePath()), File.separator, "clip.", extension);
        FileUtils.copyFile(playPath, tempClipPath);
        playPath = tempClipPath;
      }
    }
    // The player reads videoUri. From API 24 it comes from MediaUtils.getVideoMediaUriForPath;
    // below that the raw path is parsed as a Uri.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      videoUri = MediaUtils.getVideoMediaUriForPath(this, sourcePath);
    } else {
      videoUri = Uri.parse(sourcePath);
    }
    videoFrame = (FrameLayout) findViewById(ViewIdConstants.video_frame);
    surfaceView = (SurfaceView) findViewById(ViewIdConstants.surface_view);
    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    cancelButton = (ImageView) findViewById(ViewIdConstants.btn_cancel);
    infoButton = (ImageView) findViewById(ViewIdConstants.btn_info);
    playButton = (ImageView) findViewById(ViewIdConstants.btn_play);
    trimButton = (TextView) findViewById(ViewIdConstants.btn_trim);
    seekBar = (SeekBar) findViewById(ViewIdConstants.video_sb);
    positionText = (TextView) findViewById(ViewIdConstants.video_position_text);
    durationText = (TextView) findViewById(ViewIdConstants.video_duration_text);
    trimTimeText = (TextView) findViewById(ViewIdConstants.trim_time);
    trimStartTimeText = (TextView) findViewById(ViewIdConstants.trim_start_time);
    trimEndTimeText = (TextView) findViewById(ViewIdConstants.trim_end_time);
    trimRangeBar = (VideoTrimRangeBar) findViewById(ViewIdConstants.trim_rangebar);
    // A horizontal layout turns the range bar into a scrolling strip of thumbnails. The adapter
    // starts empty and thumbHandler fills it.
    trimRangeBar.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    trimAdapter = new VideoTrimRvAdapter(this, 0);
    trimRangeBar.setAdapter(trimAdapter);
    // The bar's overlay layouts are inflated here and assigned to its fields directly. The bar
    // supplies the layout params, but attachToRoot is false, so none of them is added to it here.
    VideoTrimRangeBar bar = trimRangeBar;
    bar.mPlayhead = (RelativeLayout) LayoutInflater.from(bar.getContext()).inflate(LayoutIds.videoclip_progress_layout, bar, false);
    bar.mScrollPanel = (RelativeLayout) LayoutInflater.from(bar.getContext()).inflate(LayoutIds.videoclip_scroll_panel_layout, bar, false);
    bar.mTimeTextLayout = (RelativeLayout) LayoutInflater.from(bar.getContext()).inflate(LayoutIds.trim_time_layout, bar, false);
    bar.mLeftMask = (RelativeLayout) LayoutInflater.from(bar.getContext()).inflate(LayoutIds.videoclip_left_handle_layout, bar, false);
    bar.mRightMask = (RelativeLayout) LayoutInflater.from(bar.getContext()).inflate(LayoutIds.videoclip_right_handle_layout, bar, false);
    bar.mLeftGap = (RelativeLayout) LayoutInflater.from(bar.getContext()).inflate(LayoutIds.videoclip_shadow_view_layout, bar, false);
    bar.mRightGap = (RelativeLayout) LayoutInflater.from(bar.getContext()).inflate(LayoutIds.videoclip_shadow_view_layout, bar, false);
    // The playhead line, the cover and both handle icons are looked up inside those inflated
    // layouts so the chain below can tint them.
    bar.lineView = (ImageView) bar.mPlayhead.findViewById(ViewIdConstants.line_view);
    bar.coverView = bar.mScrollPanel.findViewById(ViewIdConstants.cover_view);
    bar.leftIcon = (ImageView) bar.mLeftMask.findViewById(ViewIdConstants.left_icon);
    bar.rightIcon = (ImageView) bar.mRightMask.findViewById(ViewIdConstants.right_icon);
    // The first package check that matches picks one accent colour for the line, the cover at half
    // opacity and both handle icons. If no check matches, the layout's own colours stay.
    if (MediaUtils.matchesEncodedValueD(bar.getContext().getPackageName())) {
      bar.lineView.setBackgroundColor(bar.getContext().getResources().getColor(ColorIds.cool_mi_accent_color));
      bar.coverView.setBackgroundColor(bar.getContext().getResources().getColor(ColorIds.cool_mi_accent_color));
      bar.coverView.setAlpha(0.5f);
      bar.leftIcon.setColorFilter(bar.getContext().getResources().getColor(ColorIds.cool_mi_accent_color));
      bar.rightIcon.setColorFilter(bar.getContext().getResources().getColor(ColorIds.cool_mi_accent_color));
    } else if (MediaUtils.matchesEncodedValueU(bar.getContext().getPackageName())) {
      bar.lineView.setBackgroundColor(bar.getContext().getResources().getColor(ColorIds.cool_s20_accent_color));
      bar.coverView.setBackgroundColor(bar.getContext().getResources().getColor(ColorIds.cool_s20_accent_color));
      bar.coverView.setAlpha(0.5f);
      bar.leftIcon.setColorFilter(bar.getContext().getResources().getColor(ColorIds.cool_s20_accent_color));
      bar.rightIcon.setColorFilter(bar.getContext().getResources().getColor(ColorIds.cool_s20_accent_color));
    } else if (MediaUtils.matchesEncodedValueO(bar.getContext().getPackageName())) {
      bar.lineView.setBackgroundColor(bar.getContext().getResources().getColor(ColorIds.os13_accent_color));
      bar.coverView.setBackgroundColor(bar.getContext().getResources().getColor(ColorIds.os13_accent_color));
      bar.coverView.setAlpha(0.5f);
      bar.leftIcon.setColorFilter(bar.getContext().getResources().getColor(ColorIds.os13_accent_color));
      bar.rightIcon.setColorFilter(bar.getContext().getResources().getColor(ColorIds.os13_accent_color));
    } else if (MediaUtils.matchesEncodedValueI(bar.getContext().getPackageName())) {
      bar.lineView.setBackgroundColor(bar.getContext().getResources().getColor(ColorIds.hw_accent_color));
      bar.coverView.setBackgroundColor(bar.getContext().getResources().getColor(ColorIds.hw_accent_color));
      bar.coverView.setAlpha(0.5f);
      bar.leftIcon.setColorFilter(bar.getContext().getResources().getColor(ColorIds.hw_accent_color));
      bar.rightIcon.setColorFilter(bar.getContext().getResources().getColor(ColorIds.hw_accent_color));
    } else if (MediaUtils.matchesEncodedValueT(bar.getContext().getPackageName())) {
      bar.lineView.setBackgroundColor(bar.getContext().getResources().getColor(ColorIds.s10_accent_color));
      bar.coverView.setBackgroundColor(bar.getContext().getResources().getColor(ColorIds.s10_accent_color));
      bar.coverView.setAlpha(0.5f);
      bar.leftIcon.setColorFilter(bar.getContext().getResources().getColor(ColorIds.s10_accent_color));
      bar.rightIcon.setColorFilter(bar.getContext().getResources().getColor(ColorIds.s10_accent_color));
    } else if (MediaUtils.matchesEncodedValueQ(bar.getContext().getPackageName())) {
      bar.lineView.setBackgroundColor(bar.getContext().getResources().getColor(ColorIds.s20_accent_color));
      bar.coverView.setBackgroundColor(bar.getContext().getResources().getColor(ColorIds.s20_accent_color));
      bar.coverView.setAlpha(0.5f);
      bar.leftIcon.setColorFilter(bar.getContext().getResources().getColor(ColorIds.s20_accent_color));
      bar.rightIcon.setColorFilter(bar.getContext().getResources().getColor(ColorIds.s20_accent_color));
    } else if (MediaUtils.matchesEncodedValueW(bar.getContext().getPackageName())) {
      bar.lineView.setBackgroundColor(bar.getContext().getResources().getColor(ColorIds.s2_accent_color));
      bar.coverView.setBackgroundColor(bar.getContext().getResources().getColor(ColorIds.s2_accent_color));
      bar.coverView.setAlpha(0.5f);
      bar.leftIcon.setColorFilter(bar.getContext().getResources().getColor(ColorIds.s2_accent_color));
      bar.rightIcon.setColorFilter(bar.getContext().getResources().getColor(ColorIds.s2_accent_color));
    } else if (MediaUtils.matchesEncodedValueL(bar.getContext().getPackageName())) {
      bar.lineView.setBackgroundColor(bar.getContext().getResources().getColor(ColorIds.mix_accent_color));
      bar.coverView.setBackgroundColor(bar.getContext().getResources().getColor(ColorIds.mix_accent_color));
      bar.coverView.setAlpha(0.5f);
      bar.leftIcon.setColorFilter(bar.getContext().getResources().getColor(ColorIds.mix_accent_color));
      bar.rightIcon.setColorFilter(bar.getContext().getResources().getColor(ColorIds.mix_accent_color));
    } else if (MediaUtils.matchesEncodedValueP(bar.getContext().getPackageName())) {
      bar.lineView.setBackgroundColor(bar.getContext().getResources().getColor(ColorIds.os14_accent_color));
      bar.coverView.setBackgroundColor(bar.getContext().getResources().getColor(ColorIds.os14_accent_color));
      bar.coverView.setAlpha(0.5f);
      bar.leftIcon.setColorFilter(bar.getContext().getResources().getColor(ColorIds.os14_accent_color));
      bar.rightIcon.setColorFilter(bar.getContext().getResources().getColor(ColorIds.os14_accent_color));
    }
    // Range width is screen width minus 80 dp, which equals the 40 dp given to the item decoration
    // on each side. Example: on a 1080 px screen where dpToPx(80) is 240, the range is 840 px.
    trimRangeBar.setRangeWidth(AppPrefsUtils.getRealScreenWidth() - DensityUtils.dpToPx(80.0f));
    thumbSpacingDecoration = new VideoThumbSpacingItemDecoration();
    thumbSpacingDecoration.leftSpace = DensityUtils.dpToPx(40.0f);
    thumbSpacingDecoration.rightSpace = DensityUtils.dpToPx(40.0f);
    trimRangeBar.addItemDecoration(thumbSpacingDecoration);
    // Registers this activity for the bar's trim callbacks; onDestroy clears it.
    trimRangeBar.setVideoTrimRangeBarListener(this);
    // The same order of package checks as above, here choosing the seek bar's progress and thumb
    // drawables and the trim button background.
    if (MediaUtils.matchesEncodedValueD(getPackageName())) {
      seekBar.setProgressDrawable(getResources().getDrawable(ResourceIds.cool_mi_layerlist_drawable_seekbar_progress));
      seekBar.setThumb(getResources().getDrawable(ResourceIds.cool_mi_selector_seekbar_drawable_thumb));
      trimButton.setBackgroundResource(ResourceIds.cool_mi_videoclip_btn_bg);
    } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
      seekBar.setProgressDrawable(getResources().getDrawable(ResourceIds.cool_s20_layerlist_drawable_seekbar_progress));
      seekBar.setThumb(getResources().getDrawable(ResourceIds.cool_s20_selector_seekbar_drawable_thumb));
      trimButton.setBackgroundResource(ResourceIds.cool_s20_videoclip_btn_bg);
    } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
      seekBar.setProgressDrawable(getResources().getDrawable(ResourceIds.os13_layerlist_drawable_seekbar_progress));
      seekBar.setThumb(getResources().getDrawable(ResourceIds.os13_selector_seekbar_drawable_thumb));
      trimButton.setBackgroundResource(ResourceIds.os13_videoclip_btn_bg);
    } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
      seekBar.setProgressDrawable(getResources().getDrawable(ResourceIds.hw_layerlist_drawable_seekbar_progress));
      seekBar.setThumb(getResources().getDrawable(ResourceIds.hw_selector_seekbar_drawable_thumb));
      trimButton.setBackgroundResource(ResourceIds.hw_videoclip_btn_bg);
    } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
      seekBar.setProgressDrawable(getResources().getDrawable(ResourceIds.s10_layerlist_drawable_seekbar_progress));
      seekBar.setThumb(getResources().getDrawable(ResourceIds.s10_selector_seekbar_drawable_thumb));
      trimButton.setBackgroundResource(ResourceIds.s10_videoclip_btn_bg);
    } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
      seekBar.setProgressDrawable(getResources().getDrawable(ResourceIds.s20_layerlist_drawable_seekbar_progress));
      seekBar.setThumb(getResources().getDrawable(ResourceIds.s20_selector_seekbar_drawable_thumb));
      trimButton.setBackgroundResource(ResourceIds.s20_videoclip_btn_bg);
    } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
      seekBar.setProgressDrawable(getResources().getDrawable(ResourceIds.s2_layerlist_drawable_seekbar_progress));
      seekBar.setThumb(getResources().getDrawable(ResourceIds.s2_selector_seekbar_drawable_thumb));
      trimButton.setBackgroundResource(ResourceIds.s2_videoclip_btn_bg);
    } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
      seekBar.setProgressDrawable(getResources().getDrawable(ResourceIds.mix_layerlist_drawable_seekbar_progress));
      seekBar.setThumb(getResources().getDrawable(ResourceIds.mix_selector_seekbar_drawable_thumb));
      trimButton.setBackgroundResource(ResourceIds.mix_videoclip_btn_bg);
    } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
      seekBar.setProgressDrawable(getResources().getDrawable(ResourceIds.os14_layerlist_drawable_seekbar_progress));
      seekBar.setThumb(getResources().getDrawable(ResourceIds.os14_selector_seekbar_drawable_thumb));
      trimButton.setBackgroundResource(ResourceIds.os14_videoclip_btn_bg);
    }
    // Cancel and the back key both finish with no enter animation and the activity_out exit
    // animation.
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
        overridePendingTransition(0, AnimIds.activity_out);
      }
    });
    // Looks up the source in the MediaStore video table and shows its details in a dialog. Any
    // exception inside is swallowed, and no dialog appears.
    infoButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        try {
          String[] projection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA,
                  MediaStore.Video.Media.SIZE,MediaStore.Video.Media.WIDTH,
                  MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_TAKEN};
          // The query has no selection, so every external video row is scanned and compared by its
          // DATA path. If several rows match, the last one's values remain; if none match, the
          // fields keep whatever they held before.
          Cursor cursor = getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
          File currentSourceFile = new File(sourcePath);
          if (cursor != null) {
            while (cursor.moveToNext()) {
              if (!cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)).equals(currentSourceFile.getPath())) {
                continue;
              }
              displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
              dateTaken = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));
              fileSize = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
              durationMs = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
              dataPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            }
            cursor.close();
          }
          final View detailDialog = View.inflate(VideoSelfie15TrimActivity.this, LayoutIds.dialog_detail, null);
          TextView infoTitle = (TextView) detailDialog.findViewById(ViewIdConstants.title);
          TextView infoAddress = (TextView) detailDialog.findViewById(ViewIdConstants.address);
          infoAddress.setVisibility(View.GONE);
          TextView infoTime = (TextView) detailDialog.findViewById(ViewIdConstants.time);
          TextView infoWidth = (TextView) detailDialog.findViewById(ViewIdConstants.width);
          TextView infoHeight = (TextView) detailDialog.findViewById(ViewIdConstants.height);
          TextView infoDuration = (TextView) detailDialog.findViewById(ViewIdConstants.duration);
          infoDuration.setVisibility(View.VISIBLE);
          TextView infoSize = (TextView) detailDialog.findViewById(ViewIdConstants.size);
          TextView infoPath = (TextView) detailDialog.findViewById(ViewIdConstants.path);
          LinearLayout okLayout = (LinearLayout) detailDialog.findViewById(ViewIdConstants.ok);
          TextView okTextView = (TextView) detailDialog.findViewById(ViewIdConstants.ok_text);
          // Strips only the last extension: a display name of clip.final.mp4 becomes clip.final.
          if (displayName != null) {
            if (displayName.contains(".")) {
              int dotLastIndex = displayName.lastIndexOf(".");
              displayName = displayName.substring(0, dotLastIndex);
            }
          }
          infoTitle.setText(getResources().getString(StringIds.image_title) + ": " + displayName);
          // dateTaken holds milliseconds as a string. A null or non-numeric value makes
          // Long.valueOf throw, and the row then reads failure.
          try {
            infoTime.setText(getResources().getString(StringIds.image_time) + ": " + dateFormat.format(Long.valueOf(dateTaken)));
          } catch (Exception e) {
            infoTime.setText(getResources().getString(StringIds.image_time) + ": " + "failure");
          }
          // 当提取第一帧失败时，显示默认值或0
          if (frameLoadFailed) {
            infoWidth.setText(getResources().getString(StringIds.image_width) + ": " + Math.round(0.0f));
            infoHeight.setText(getResources().getString(StringIds.image_height) + ": " + Math.round(0.0f));
            infoDuration.setText("Duration: " + "00:00");
          } else {
            infoWidth.setText(getResources().getString(StringIds.image_width) + ": " + Math.round(videoWidth));
            infoHeight.setText(getResources().getString(StringIds.image_height) + ": " + Math.round(videoHeight));
            // durationMs is 0 when no MediaStore row matched or the column held 0. The retriever's
            // totalDurationMs is shown instead.
            if (durationMs != 0) {
              infoDuration.setText("Duration: " + BitmapUtil.formatDuration(durationMs));
            } else {
              infoDuration.setText("Duration: " + BitmapUtil.formatDuration(totalDurationMs));
            }
          }
          if (fileSize != null) {
            // Both divisions truncate. Example: 5242880 bytes is 5120 KB, which is above 1024, so
            // it shows 5 MB; 1048576 bytes is exactly 1024 KB, not above, so it shows 1024 KB.
            if (Long.valueOf(fileSize) / 1024 > 1024) {
              infoSize.setText(getResources().getString(StringIds.image_size) + ": " + Long.valueOf(fileSize) / 1024 / 1024 + " MB");
            } else {
              infoSize.setText(getResources().getString(StringIds.image_size) + ": " + Long.valueOf(fileSize) / 1024 + " KB");
            }
          } else {
            infoSize.setText(getResources().getString(StringIds.image_size) + ": " + "failure");
          }
          infoPath.setText(getResources().getString(StringIds.image_path) + ": " + dataPath);
          // The OK text takes the same per-package accent colour as the range bar.
          if (MediaUtils.matchesEncodedValueD(getPackageName())) {
            okTextView.setTextColor(getResources().getColor(ColorIds.cool_mi_accent_color));
          } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
            okTextView.setTextColor(getResources().getColor(ColorIds.cool_s20_accent_color));
          } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
            okTextView.setTextColor(getResources().getColor(ColorIds.os13_accent_color));
          } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
            okTextView.setTextColor(getResources().getColor(ColorIds.hw_accent_color));
          } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
            okTextView.setTextColor(getResources().getColor(ColorIds.s10_accent_color));
          } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
            okTextView.setTextColor(getResources().getColor(ColorIds.s20_accent_color));
          } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
            okTextView.setTextColor(getResources().getColor(ColorIds.s2_accent_color));
          } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
            okTextView.setTextColor(getResources().getColor(ColorIds.mix_accent_color));
          } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
            okTextView.setTextColor(getResources().getColor(ColorIds.os14_accent_color));
          }
          final Dialog dialog = new Dialog(VideoSelfie15TrimActivity.this);
          dialog.setContentView(detailDialog);
          dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
          // Looks up the platform titleDivider id by name and makes that view transparent when the
          // dialog has one.
          View divider = dialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
          if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
          }
          okLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
              dialog.dismiss();
            }
          });
          // The window size is set after show(). Width is a fixed 305 dp and height wraps the
          // content. The back key closes the dialog, but a touch outside does not.
          dialog.show();
          WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
          lp.width = Math.round(DensityUtils.dpToPx(305.0f));
          lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
          lp.gravity = Gravity.CENTER_VERTICAL;
          dialog.setCancelable(true);
          dialog.setCanceledOnTouchOutside(false);
          dialog.getWindow().setAttributes(lp);
        } catch (Exception e) {}
      }
    });
    // Handles three cases. After the end, it waits 400 ms and restarts from 0. While playing, it
    // pauses. While paused, it resumes. The icon shows stop while playing and play while paused,
    // and the null checks cover a player freed by onPlayerError.
    playButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (playbackEnded) {
          getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
              playbackEnded = false;
              isPlaying = true;
              if (player != null) {
                player.seekTo(0);
                player.setPlayWhenReady(true);
              }
              if (playButton != null) {
                playButton.setImageResource(ResourceIds.ic_videoclip_stop);
              }
            }
          }, 400);
        } else if (isPlaying) {
          isPlaying = false;
          if (player != null) player.setPlayWhenReady(false);
          if (playButton != null) playButton.setImageResource(ResourceIds.ic_videoclip_play);
        } else {
          isPlaying = true;
          if (player != null) player.setPlayWhenReady(true);
          if (playButton != null) playButton.setImageResource(ResourceIds.ic_videoclip_stop);
        }
      }
    });
    // With the full range still selected there is nothing to cut, so the button only finishes.
    // Otherwise it stops the position loop, pauses, and crops on a worker thread.
    trimButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        try {
          if (trimStartMs == 0f && trimEndMs == totalDurationMs) {
            finish();
            overridePendingTransition(0, AnimIds.activity_out);
          } else {
            // Removing every pending message stops positionHandler's 100 ms loop, so it no longer
            // jumps playback back into the range while the crop runs.
            if (positionHandler != null) {
              positionHandler.removeCallbacksAndMessages(null);
            }
            // After the end the player is already stopped, so only a still-running one is paused.
            if (!playbackEnded) {
              if (player != null) {
                player.setPlayWhenReady(false);
              }
              if (playButton != null) {
                playButton.setImageResource(ResourceIds.ic_videoclip_play);
              }
            }
            // Below API 29 the output goes straight into a DCIM subfolder. The ImageUtils device
            // check picks the folder first, then the package checks; the file is named VID_ plus
            // the current time plus .mp4. From API 29 the path is chosen only after cropping.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
              if (ImageUtils.isXiaomiDevice()) {
                trimmedOutputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
              } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                trimmedOutputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one s20 camera" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
              } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                trimmedOutputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "os13 camera" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
              } else if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                trimmedOutputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "cool mi camera" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
              } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                trimmedOutputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
              } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                trimmedOutputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "s20 camera" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
              } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                trimmedOutputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "s camera 2" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
              } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                trimmedOutputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "mix camera" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
              } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                trimmedOutputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one hw camera" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
              } else if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                trimmedOutputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "photo editor" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
              } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                trimmedOutputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "os14 camera" + File.separator + "VID_" + fileNameFormat.format(new Date()) + ".mp4").getPath();
              }
            }
            // The dialog receives the selected length in milliseconds, rounded to an int. Both the
            // success path and the failure path close it.
            BitmapUtil.showProgressDialog(VideoSelfie15TrimActivity.this, Math.round(trimEndMs - trimStartMs), "Triming video, please wait ...");
            // Cropping runs off the main thread, and every view change after it goes back through
            // runOnUiThread.
            new Thread(new Runnable() {
              @Override
              public void run() {
                try {
                  // From API 29 the crop reads the private input.mp4 and writes output.mp4. Below
                  // that it reads playPath and writes trimmedOutputPath directly.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    BitmapUtil.cropVideoFile(inputVideoPath, outputVideoPath, trimStartMs, trimEndMs);
                  } else  {
                    BitmapUtil.cropVideoFile(playPath, trimmedOutputPath, trimStartMs, trimEndMs);
                  }
                  runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      try {
                        if (BitmapUtil.progressDialog != null && BitmapUtil.progressDialog.isShowing()) {
                          BitmapUtil.progressDialog.dismiss();
                        }
                      } catch (Exception e) {}
                      // From API 29, output.mp4 is passed to MediaUtils.copyFileToVideos together
                      // with a VID_ file name and a folder name. trimmedOutputPath becomes the
                      // matching path relative to DCIM, for the media store call and the
                      // broadcast.
                      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (ImageUtils.isXiaomiDevice()) {
                          String newFileName = AppHelpers.appendCurrentTimestamp(fileNameFormat, AppHelpers.newBuilderFrom("VID_"), ".mp4");
                          trimmedOutputPath = AppHelpers.appendCurrentTimestamp(fileNameFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("Camera").append(File.separator).append("VID_"), ".mp4");
                          MediaUtils.copyFileToVideos(VideoSelfie15TrimActivity.this, outputVideoPath, newFileName, "Camera");
                        } else {
                          String newFileName = AppHelpers.appendCurrentTimestamp(fileNameFormat, AppHelpers.newBuilderFrom("VID_"), ".mp4");
                          // The package chain below sets the folder. If no check matches,
                          // folderMame stays null and is passed on unchanged.
                          String folderMame = null;
                          if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                            trimmedOutputPath = AppHelpers.appendCurrentTimestamp(fileNameFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("one s20 camera").append(File.separator).append("VID_"), ".mp4");
                            folderMame = "one s20 camera";
                          } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                            trimmedOutputPath = AppHelpers.appendCurrentTimestamp(fileNameFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("os13 camera").append(File.separator).append("VID_"), ".mp4");
                            folderMame = "os13 camera";
                          } else if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                            trimmedOutputPath = AppHelpers.appendCurrentTimestamp(fileNameFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("cool mi camera").append(File.separator).append("VID_"), ".mp4");
                            folderMame = "cool mi camera";
                          } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                            trimmedOutputPath = AppHelpers.appendCurrentTimestamp(fileNameFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("Camera").append(File.separator).append("VID_"), ".mp4");
                            folderMame = "Camera";
                          } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                            trimmedOutputPath = AppHelpers.appendCurrentTimestamp(fileNameFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("s20 camera").append(File.separator).append("VID_"), ".mp4");
                            folderMame = "s20 camera";
                          } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                            trimmedOutputPath = AppHelpers.appendCurrentTimestamp(fileNameFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("s camera 2").append(File.separator).append("VID_"), ".mp4");
                            folderMame = "s camera 2";
                          } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                            trimmedOutputPath = AppHelpers.appendCurrentTimestamp(fileNameFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("mix camera").append(File.separator).append("VID_"), ".mp4");
                            folderMame = "mix camera";
                          } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                            trimmedOutputPath = AppHelpers.appendCurrentTimestamp(fileNameFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("one hw camera").append(File.separator).append("VID_"), ".mp4");
                            folderMame = "one hw camera";
                          } else if (MediaUtils.matchesEncodedValueR(getPackageName())) {
                            trimmedOutputPath = AppHelpers.appendCurrentTimestamp(fileNameFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("photo editor").append(File.separator).append("VID_"), ".mp4");
                            folderMame = "photo editor";
                          } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                            folderMame = "os14 camera";
                            trimmedOutputPath = AppHelpers.appendCurrentTimestamp(fileNameFormat, new StringBuilder().append(Environment.DIRECTORY_DCIM).append(File.separator).append("os14 camera").append(File.separator).append("VID_"), ".mp4");
                          }
                          MediaUtils.copyFileToVideos(VideoSelfie15TrimActivity.this, outputVideoPath, newFileName, folderMame);
                        }
                        // Receivers of the refresh_video_clip_finish local broadcast get the new
                        // path in video_clip_path. The success toast is shown after finish(), with
                        // this activity as its context.
                        MediaUtils.insertVideoToMediaStore(getApplicationContext(), trimmedOutputPath);
                        Intent intent = new Intent();
                        intent.setAction("refresh_video_clip_finish");
                        intent.putExtra("video_clip_path", trimmedOutputPath);
                        LocalBroadcastManager.getInstance(VideoSelfie15TrimActivity.this).sendBroadcast(intent);
                        finish();
                        overridePendingTransition(0, AnimIds.activity_out);
                        ToastUtils.makeText(VideoSelfie15TrimActivity.this, StringIds.trim_video_success, Toast.LENGTH_LONG).show();
                      } else {
                        MediaUtils.insertVideoToMediaStore(getApplicationContext(), trimmedOutputPath);
                        Intent intent = new Intent();
                        intent.setAction("refresh_video_clip_finish");
                        intent.putExtra("video_clip_path", trimmedOutputPath);
                        LocalBroadcastManager.getInstance(VideoSelfie15TrimActivity.this).sendBroadcast(intent);
                        finish();
                        overridePendingTransition(0, AnimIds.activity_out);
                        ToastUtils.makeText(VideoSelfie15TrimActivity.this, StringIds.trim_video_success, Toast.LENGTH_LONG).show();
                      }
                    }
                  });
                } catch (Exception | OutOfMemoryError e) {
                  runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      try {
                        if (BitmapUtil.progressDialog != null && BitmapUtil.progressDialog.isShowing()) {
                          BitmapUtil.progressDialog.dismiss();
                        }
                      } catch (Exception ex) {
                      }
                      ToastUtils.makeText(VideoSelfie15TrimActivity.this, StringIds.trim_video_fail, Toast.LENGTH_LONG).show();
                    }
                  });
                }
              }
            }).start();
          }
        } catch (Exception e) {}
      }
    });
    // Progress is in milliseconds, because onPlayerStateChanged sets the maximum to the duration.
    // Only user drags seek; the position loop's setProgress calls arrive with fromUser false and
    // are ignored.
    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          if (player != null) {
            player.seekTo(progress);
            // A drag always resumes playback and clears the ended flag, so the icon switches to
            // stop.
            player.setPlayWhenReady(true);
            isPlaying = true;
            playbackEnded = false;
            if (playButton != null) {
              playButton.setImageResource(ResourceIds.ic_videoclip_stop);
            }
          }
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {}

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {}
    });
    // Sizes the SurfaceView from the first frame's aspect ratio, then builds the player. A
    // landscape or square frame fills the screen width; a portrait frame fills the screen height
    // minus 260 dp.
    try {
      Bitmap bitmap = extractFrame(sourcePath);
      videoWidth = bitmap.getWidth() * 1.0f;
      videoHeight = bitmap.getHeight() * 1.0f;
      // Example: a 1600 by 800 frame gives a ratio of 2, so on a 1080 px wide screen the view
      // becomes 1080 by 540.
      if (videoWidth >= videoHeight) {
        float ratio = videoWidth / videoHeight;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        int width = AppPrefsUtils.getRealScreenWidth();
        int height = Math.round(AppPrefsUtils.getRealScreenWidth() / ratio);
        lp.width = width;
        lp.height = height;
        surfaceView.setLayoutParams(lp);
      } else {
        // Example: a 1000 by 2000 frame gives a ratio of 2. With a screen height of 2340 and
        // dpToPx(260) at 780, the height is 1560 and the width is 780.
        float ratio = (videoHeight * 1.0f) / videoWidth * 1.0f;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        int width = Math.round((AppPrefsUtils.getScreenHeight() - DensityUtils.dpToPx(260.0f)) / ratio);
        int height = AppPrefsUtils.getScreenHeight() - DensityUtils.dpToPx(260.0f);
        lp.width = width;
        lp.height = height;
        surfaceView.setLayoutParams(lp);
      }
      // The surface callback attaches the player's output once the surface exists. The player is
      // prepared here, but playback starts from surfaceCreated and onResume.
      surfaceView.getHolder().addCallback(this);
      player = ExoPlayerFactory.newSimpleInstance(this);
      DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getPackageName()));
      ProgressiveMediaSource.Factory mediaSourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);
      ProgressiveMediaSource mediaSource = mediaSourceFactory.createMediaSource(videoUri);
      player.prepare(mediaSource);
      player.addListener(this);
    } catch (Exception e) {
      try {
        playButton.setImageResource(ResourceIds.ic_videoclip_play);
        ToastUtils.showToast(VideoSelfie15TrimActivity.this, "Play Error!", Toast.LENGTH_SHORT).show();
      } catch (Exception ex) {
      }
    }
  }

  /**
   * Frees the player and drops the reference, so later null checks skip it. onPlayerError,
   * onRestart and onDestroy call it.
   */
  public final void releasePlayer() {
    if (player != null) {
      player.release();
      player.removeListener(this);
      player = null;
    }
  }

  /**
   * Message 0 drives a 100 ms polling loop that mirrors the player position into the time text,
   * the seek bar and the range bar's playhead. Each pass removes any queued 0 before posting the
   * next, so extra starts from repeated STATE_READY events merge into one loop. The loop stops
   * when player is null, after STATE_ENDED, or when the trim button clears the queue.
   */
  @SuppressLint("HandlerLeak")
  public Handler positionHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 0:
          if (player != null) {
            long position = player.getCurrentPosition();
            positionText.setText(BitmapUtil.formatDuration(position));
            seekBar.setProgress((int) position);
            // 更新VideoTrimRangeBar中的游标位置
            if (trimRangeBar != null && !trimRangeBar.seeking) {
              DensityUtils.dpToPx(20.0f);
              trimRangeBar.playheadX = trimRangeBar.timeToPosition((int) position);
              trimRangeBar.offset = trimRangeBar.timeToPosition((int) position);
              trimRangeBar.requestLayout();
              trimRangeBar.invalidate();
            }
            // 播放超过裁剪结束点时跳回裁剪起点
            if (totalDurationMs != 0 && position - trimEndMs > 15) {
              player.seekTo(trimStartMs);
              player.setPlayWhenReady(true);
            }
            positionHandler.removeMessages(0);
            positionHandler.sendEmptyMessageDelayed(0, 100);
          }
          break;
        default:
          break;
      }
    }
  };

  /**
   * This handler appends one thumbnail per message in arrival order, taking only the frame whose
   * column index is the next free one: a task started by an earlier resume may still be sending
   * the same columns. Messages with a non-zero "what" are ignored.
   */
  public Handler thumbHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      // msg.obj must be a VideoEditInfo whenever what is 0. The change notice goes out for the
      // newly added last position.
      if (msg.what == 0 && ((VideoEditInfo) msg.obj).index == trimAdapter.videoInfos.size()) {
        VideoEditInfo editInfo = (VideoEditInfo) msg.obj;
        VideoTrimRvAdapter adapter = trimAdapter;
        adapter.videoInfos.add(editInfo);
        adapter.notifyItemChanged(adapter.videoInfos.size() - 1);
      }
    }
  };

  /**
   * Sets the layout, runs initViews, then clears the window background. Any exception is
   * swallowed, and onResume then runs with whatever setup finished.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    try {
      super.onCreate(savedInstanceState);
      setContentView(LayoutIds.activity_video_clip);
      initViews();
      getWindow().setBackgroundDrawable(null);
    } catch (Exception e) {}
  }

  /**
   * Stops the player and the position loop and deletes input.mp4, output.mp4 and the clip copy.
   * Paths never set are passed to FileUtils.deleteFile as null. An exception stops the rest of the
   * cleanup without any message.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    try {
      releasePlayer();
      videoUri = null;
      if (positionHandler != null) {
        positionHandler.removeMessages(0);
        // With positionHandler null, the delayed STATE_ENDED runnable and the trim button skip it.
        positionHandler = null;
      }
      FileUtils.deleteFile(inputVideoPath);
      FileUtils.deleteFile(outputVideoPath);
      FileUtils.deleteFile(tempClipPath);
      surfaceView.getHolder().addCallback(null);
      surfaceView = null;
      trimRangeBar.setVideoTrimRangeBarListener(null);
    } catch (Exception e) {}
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back finishes with the same exit animation as the cancel button and consumes the key; other
    // keys go to the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      overridePendingTransition(0, AnimIds.activity_out);
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  /**
   * Pauses unless playback already ended, and shows the play icon. isPlaying stays unchanged, and
   * onResume resumes playback anyway.
   */
  @Override
  public void onPause() {
    super.onPause();
    if (!playbackEnded) {
      if (player != null) {
        player.setPlayWhenReady(false);
      }
      if (playButton != null) {
        playButton.setImageResource(ResourceIds.ic_videoclip_play);
      }
    }
  }

  /**
   * Releases the player, so the controls find player null and do nothing until onRestart builds a
   * new one.
   */
  @Override
  public void onPlayerError(ExoPlaybackException error) {
    try {
      releasePlayer();
      playButton.setImageResource(ResourceIds.ic_videoclip_play);
      ToastUtils.showToast(VideoSelfie15TrimActivity.this, "Play Error!", Toast.LENGTH_SHORT).show();
    } catch (Exception e) {
    }
  }

  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int state) {
    switch (state) {
      case Player.STATE_ENDED:
        if (playButton != null) {
          playButton.setImageResource(ResourceIds.ic_videoclip_play);
        }
        // Polling goes on for 1 s after the end so the final position reaches the seek bar and
        // playhead; the delayed runnable then stops it.
        playbackEnded = true;
        getWindow().getDecorView().postDelayed(new Runnable() {
          @Override
          public void run() {
            if (positionHandler != null) {
              positionHandler.removeMessages(0);
            }
          }
        }, 1000);
        break;
      // READY recurs after seeks and resumes, so the maximum and progress are refreshed each time.
      // Millisecond values are cast to int for the seek bar.
      case Player.STATE_READY:
        if (player != null) {
          long duration = player.getDuration();
          long position = player.getCurrentPosition();
          positionText.setText(BitmapUtil.formatDuration(position));
          durationText.setText(BitmapUtil.formatDuration(duration));
          seekBar.setMax((int) duration);
          seekBar.setProgress((int) position);
          // Starts the position loop, or posts a second 0 that the loop drops on its next pass.
          positionHandler.sendEmptyMessageDelayed(0, 100);
        }
        break;
      default:
        break;
    }
  }

  /**
   * After the activity returns from the stopped state, a new player is built from videoUri and
   * bound to the current surface at once. It restarts from 0 with the ended flag cleared, and the
   * onResume call that follows rebuilds the thumbnails.
   */
  @Override
  public void onRestart() {
    super.onRestart();
    try {
      releasePlayer();
      surfaceView.getHolder().addCallback(this);
      player = ExoPlayerFactory.newSimpleInstance(this);
      DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getPackageName()));
      ProgressiveMediaSource.Factory mediaSourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);
      ProgressiveMediaSource mediaSource = mediaSourceFactory.createMediaSource(videoUri);
      player.prepare(mediaSource);
      player.addListener(this);
      player.setVideoSurface(surfaceView.getHolder().getSurface());
      player.seekTo(0);
      player.setPlayWhenReady(true);
      isPlaying = true;
      playbackEnded = false;
    } catch (Exception e) {}
  }

  /**
   * Starts playback on every resume: from 0 after the end, otherwise from the current position.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (playbackEnded) {
      if (player != null) {
        player.seekTo(0);
        player.setPlayWhenReady(true);
      }
      isPlaying = true;
      playbackEnded = false;
      if (playButton != null) {
        playButton.setImageResource(ResourceIds.ic_videoclip_stop);
      }
    } else {
      if (player != null) {
        player.setPlayWhenReady(true);
      }
      if (playButton != null) {
        playButton.setImageResource(ResourceIds.ic_videoclip_stop);
      }
    }
    // The duration is read on a worker thread because MediaMetadataRetriever does file I/O. From
    // API 29 it reads the private copy made in initViews, and below that it reads playPath. On
    // API 29 and up it first waits for that copy to finish.
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (copyThread != null) copyThread.join();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(inputVideoPath);
            // A null or non-numeric duration makes Long.valueOf throw and goes to the catch below:
            // the trim views are hidden and the activity finishes with an Initialization failed
            // toast.
            totalDurationMs = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();
          } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(playPath);
            totalDurationMs = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();
          }
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // Built once, so later resumes keep the duration from the first read for the
              // thumbnail task.
              if (clipInfo == null) {
                clipInfo = new ThumbnailParams();
                clipInfo.path = sourcePath;
                clipInfo.duration = totalDurationMs;
                clipInfo.offset = 0;
              }
              trimTimeText.setText(BitmapUtil.formatDuration(totalDurationMs));
              trimStartTimeText.setText(BitmapUtil.formatDuration(0));
              trimEndTimeText.setText(BitmapUtil.formatDuration(totalDurationMs));
              try {
                // Clearing the list first resets thumbHandler's index check to 0, so the new
                // task's frames fill the strip from the first column.
                trimAdapter.videoInfos.clear();
                trimRangeBar.setDuration(totalDurationMs);
                trimRangeBar.setTrimStartTime(0L);
                trimRangeBar.setTrimEndTime(totalDurationMs);
                // Keeps one digit after the point, without rounding. Example: 15300 ms gives 15.3,
                // and 12345 ms gives 12.345, cut to 12.3 and shown as 12.3s.
                String seconds = String.valueOf(totalDurationMs * 1.0f / 1000.0f);
                String secondsText = seconds.substring(0, seconds.lastIndexOf(".") + 2);
                trimRangeBar.setTrimTimeText(secondsText + "s");
                trimStartMs = 0L;
                trimEndMs = totalDurationMs;
                // One thumbnail per 8 px of range width, plus one. Example: a 1080 px screen with
                // dpToPx(80) at 240 gives 840 / 8 + 1 = 106.
                int thumbCount = (AppPrefsUtils.getRealScreenWidth() - DensityUtils.dpToPx(80.0f)) / 8 + 1;
                String tempPicsDir = getExternalFilesDir(null).getAbsolutePath() + File.separator + "CoolVideoEditor" + File.separator + "tempPics";
                // Frames are written under tempPics in the external files directory and reported
                // to thumbHandler. A new task is started on every resume.
                frameTask = new ThumbnailTask(VideoSelfie15TrimActivity.this, 50, 50, thumbHandler, clipInfo, tempPicsDir, 0L, 8, thumbCount, 0);
                frameTask.start();
              } catch (Exception e) {}
            }
          });
        } catch (Exception e) {
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              try {
                trimTimeText.setVisibility(View.GONE);
                trimStartTimeText.setVisibility(View.GONE);
                trimEndTimeText.setVisibility(View.GONE);
                trimRangeBar.setVisibility(View.GONE);
                finish();
                overridePendingTransition(0, AnimIds.activity_out);
                ToastUtils.showToast(VideoSelfie15TrimActivity.this, "Initialization failed", Toast.LENGTH_SHORT).show();
              } catch (Exception ex) {
              }
            }
          });
        }
      }
    }).start();
  }

  /**
   * Each new surface restarts playback from 0 and resets the position text. Nothing happens if the
   * player failed to build.
   */
  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    if (player != null) {
      player.setVideoSurface(holder.getSurface());
      player.seekTo(0);
      player.setPlayWhenReady(true);
      positionText.setText(BitmapUtil.formatDuration(0));
    }
  }

  /**
   * Neither a size change nor the surface's destruction needs any action here.
   */
  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {}
}
