package com.garlalor.tools.main.ui;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.toast.ToastUtils;
import app.effect.resource.EffectRegistry;
import app.vision.base.GlRenderCommand;
import app.effects.EffectListeners;
import app.ui.listeners.HideViewTimerTask;
import app.misc.ClickGuard;
import app.media.MediaUtils;
import app.strings.AppHelpers;
import app.camera.CameraDevice;
import app.camera.ui.listeners.CameraController;
import app.state.AppState;
import com.applovin.mediation.MaxAdListener;
import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.ui.module.CircleProgressBar;
import com.renverix.singleselector.entry.Image;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tapstudio.photoremove.unwanted.object.R;

public class MainSelfie15Activity extends AppCompatActivity
        implements GlRenderCommand.StickerListener, View.OnClickListener,
                   View.OnTouchListener, SensorEventListener,
                   EffectListeners.EffectSelectionListener,
                   MaxAdListener {

    public boolean exposureChanged;
    public CircleImageView galleryThumb;
    public TextView countdownLabel;
    public TimerTask hideTask;
    public TimerTask exposureHideTask;
    public File outputFile;
    public RelativeLayout bottomBar;
    public boolean flashOn;
    public boolean flashAuto;
    public SeekBar exposureSeekBar;
    public ClickGuard cameraSession;
    public List<String> settingValues;
    public CameraController cameraController;
    public FrameLayout previewContainer;
    public RecyclerView effectRecyclerView;
    public RecyclerView effectList;
    public StickerTabAdapter stickerTabAdapter;
    public RecyclerView effectList2;
    public RecyclerView effectListView;
    public ImageView beautyIcon;
    public RecyclerView colorListView;
    public ImageView toneIcon;
    public AnimatorSet fadeOutAnimator;
    public ImageView faceLiftButtonIcon;
    public ImageButton switchCameraButton;
    public ObjectAnimator objectAnimator;
    public AnimatorSet animatorSet6;
    public ImageView bigEyesIcon;
    public MarqueeTextView sceneLabel;
    public AnimatorSet flashAnimatorSet;
    public LinearLayout bottomLayout;
    public TextView beautyLabel;
    public LinearLayout bottomBar2;
    public TextView toneLabel;
    public TextView faceLiftText;
    public TextView bigEyesLabel;
    public FrameLayout bottomFrame;
    public CircleProgressBar progressRing;
    public ImageView hdIcon;
    public int currentIndex;
    public RecyclerView tabRecyclerView;
    public FrameLayout brightnessOverlay;
    public GLRender glRender;
    public EffectRegistry.ResourceEntry callback = null;
    public EffectRegistry.EffectEntry filterEffect = null;
    public String flashMode = "flash_off";
    public boolean busyFlag = false;
    public boolean waitingFlag = false;
    public boolean busy2 = false;
    public boolean captureStarted = false;
    public boolean busyFlag2 = false;
    public boolean beautyActive = false;
    public volatile int captureState = 0;
    public final Timer autoHideTimer = new Timer();
    public volatile int reviewState = 0;
    public int pendingCount = 0;
    public ArrayList<String> filePaths = new ArrayList<>();
    public final Timer flashTimer = new Timer();
    public volatile int focusState = 0;
    public boolean isHintShowing = false;
    public ArrayList<String> effectNames = new ArrayList<>();

    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0 is handled here. setGalleryThumbnail sends it with a delay, so the
            // hint runnable runs after the thumbnail is shown.
            if (0 == msg.what) {
                uiHandler.post(hintRunnable);
            }
        }
    };

    public boolean smoothSelected = true;
    public boolean toneSelected = false;
    public boolean faceliftSelected = false;
    public boolean bigEyesSelected = false;

    public class HandlerPingTask extends TimerTask {

        public HandlerPingTask() {
        }

        @Override
        public void run() {
            // The handler is read at run time and may be null. In that case the ping is dropped
            // instead of failing on the timer thread.
            Handler handler = MainSelfie15Activity.this.sleepHandler;
            if (handler != null) {
                handler.sendEmptyMessage(273);
            }
        }
    }

    /**
     * Resets all four beauty tabs to white, then highlights only the first selected one, checked
     * in the order smooth, tone, facelift, big eyes. Its stored level goes to highlightBeautyTab,
     * and the level stays 0 when nothing is selected.
     */
    public final void refreshBeautyUi() {
        beautyIcon.setImageResource(R.drawable.ic_beauty_smooth);
        beautyIcon.setColorFilter(Color.WHITE);
        toneIcon.setImageResource(R.drawable.ic_beauty_tone);
        toneIcon.setColorFilter(Color.WHITE);
        faceLiftButtonIcon.setImageResource(R.drawable.ic_beauty_facelift);
        faceLiftButtonIcon.setColorFilter(Color.WHITE);
        bigEyesIcon.setImageResource(R.drawable.ic_beauty_big_eyes);
        bigEyesIcon.setColorFilter(Color.WHITE);

        beautyLabel.setTextColor(Color.WHITE);
        toneLabel.setTextColor(Color.WHITE);
        faceLiftText.setTextColor(Color.WHITE);
        bigEyesLabel.setTextColor(Color.WHITE);

        int beautyLevel = 0;
        if (smoothSelected) {
            beautyIcon.setImageResource(R.drawable.ic_beauty_smooth_sel);
            AppHelpers.setImageColorFilter(this, R.color.s10_accent_color, beautyIcon);
            AppHelpers.setTextColorResource(this, R.color.primary_color_blue, beautyLabel);
            if (null != glRender) {
                // The smooth level is stored per camera: front defaults to 3 and rear to 0.
                // Without a glRender the level stays 0.
                beautyLevel = glRender.frontFacing
                        ? PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_front_beauty_level", 3)
                        : PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_rear_beauty_level", 0);
            }
        } else if (toneSelected) {
            toneIcon.setImageResource(R.drawable.ic_beauty_tone_sel);
            AppHelpers.setImageColorFilter(this, R.color.s10_accent_color, toneIcon);
            toneLabel.setTextColor(getResources().getColor(R.color.primary_color_blue));
            beautyLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_tone_level", 0);
        } else if (faceliftSelected) {
            faceLiftButtonIcon.setImageResource(R.drawable.ic_beauty_facelift_sel);
            AppHelpers.setImageColorFilter(this, R.color.s10_accent_color, faceLiftButtonIcon);
            faceLiftText.setTextColor(getResources().getColor(R.color.primary_color_blue));
            beautyLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_facelift_level", 0);
        } else if (bigEyesSelected) {
            bigEyesIcon.setImageResource(R.drawable.ic_beauty_big_eyes_sel);
            AppHelpers.setImageColorFilter(this, R.color.s10_accent_color, bigEyesIcon);
            bigEyesLabel.setTextColor(getResources().getColor(R.color.primary_color_blue));
            beautyLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_bigeyes_level", 0);
        }
        this.highlightBeautyTab(beautyLevel);
    }

    public boolean isCapturing() {
        // Only state 1 counts as capturing. Other values, including the initial 0, do not.
        return captureState == 1;
    }

    /**
     * Any failure leaves the seek bar as it is. A missing camera or exposure range returns early,
     * and every exception is swallowed.
     */
    public void setupExposureControl() {
        try {
            final CameraDevice camera = cameraController.camera;
            if (null == camera) {
                return;
            }

            final CameraDevice.ExposureRange range = camera.getExposureRange();
            if (null == range) {
                return;
            }
            if (range.supported) {
                // The seek bar runs from 0 to the width of the range, because a SeekBar cannot
                // start below 0. For example, a range of -12..12 gives a max of 24.
                exposureSeekBar.setMax(range.maxExposure - range.minExposure);

                int currentExposure = 0;
                try {
                    if (null != camera.hardwareCamera) {
                        currentExposure = camera.hardwareCamera.getParameters().getExposureCompensation();
                    }
                } catch (Exception e) {
                    // If the parameters cannot be read, the bar is placed as if compensation were
                    // 0.
                    currentExposure = 0;
                }
                // The stored value is shifted so the range minimum sits at progress 0. With a
                // minimum of -12, a compensation of 0 becomes progress 12.
                exposureSeekBar.setProgress(currentExposure - range.minExposure);

                exposureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // The change is applied under the camera's lock, and only while it is
                        // open. Drags after close are ignored.
                        synchronized (camera) {
                            if (camera.opened) {
                                try {
                                    // This reverses the shift, so progress 12 with a minimum of
                                    // -12 sets compensation back to 0.
                                    camera.setExposureCompensation(range.minExposure + progress);
                                } catch (RuntimeException e) {
                                    try {
                                        // A failure to show the toast is ignored, so it cannot
                                        // escape the listener.
                                        ToastUtils.makeText(MainSelfie15Activity.this, MainSelfie15Activity.this.getResources().getString(R.string.failed_to_adjust_exposure_compensation), Toast.LENGTH_SHORT).show();
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        int progress = seekBar.getProgress();
                        // The same progress is saved under both the front and rear keys. Both
                        // cameras therefore keep one shared exposure.
                        PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).edit().putInt("front_camera_exposure", progress).apply();
                        PreferenceManager.getDefaultSharedPreferences(MainSelfie15Activity.this).edit().putInt("rear_camera_exposure", progress).apply();
                        MainSelfie15Activity.this.exposureChanged = true;
                    }
                });

                exposureSeekBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The timed slider display only applies to the rear camera. Beauty sliders
                        // are hidden first so the two do not overlap.
                        if (!glRender.frontFacing) {
                            if (MainSelfie15Activity.this.isBeautyModeOn()) {
                                MainSelfie15Activity.this.hideSliders();
                            }
                            MainSelfie15Activity.this.showSeekBarForDelay(3000L);
                        }
                        // Returning false lets the SeekBar still handle the touch itself.
                        return false;
                    }
                });

                // Reset exposure compensation to 0.
                camera.setExposureCompensation(0);
            } else {
                camera.setExposureCompensation(0);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public boolean isCameraReady() {
        // The camera counts as ready only while the shared app mode is 0.
        return (AppState.mode == 0);
    }

    public void loadGalleryThumbnail() {

        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            public Bitmap doInBackground(Void... params) {

                try {

                    final ArrayList<Image> lists = new ArrayList<>();

                    // Pictures

                    Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentResolver resolver = MainSelfie15Activity.this.getApplicationContext().getContentResolver();

                    String[] mediaColumns = {MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DISPLAY_NAME,
                            MediaStore.Images.Media.SIZE,
                            MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID};

                    String orderBy = MediaStore.Images.Media.DATE_ADDED + " DESC";

                    Cursor cursor = resolver.query(images, mediaColumns, null, null, orderBy);

                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));

                            long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));

                            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));

                            // Entries with a zero or negative size are left out of the candidates.
                            if (size > 0) {
                                String fileDate = String.valueOf(date);
                                // Millisecond timestamps are cut down to seconds.
                                if (fileDate.length() == 13) {
                                    // The first 10 digits of a 13-digit value are kept. For
                                    // example, 1234567890123 becomes 1234567890.
                                    String fileDate_1 = fileDate.substring(0, 10);
                                    long dat1 = Long.valueOf(fileDate_1);
                                    lists.add(new Image(path, dat1, name, 0L));
                                } else {
                                    lists.add(new Image(path, date, name, 0L));
                                }
                            }

                        }
                        cursor.close();
                    }

                    // Videos

                    Uri video = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                    String[] video_projection = {MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.DISPLAY_NAME,
                            MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION};

                    Cursor videocursor = resolver.query(video, video_projection, null, null, orderBy);

                    if (videocursor != null) {
                        while (videocursor.moveToNext()) {
                            String path = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.DATA));
                            String name = videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                            long date = videocursor.getLong(videocursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                            long duration = videocursor.getLong(videocursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                            // Videos with no positive duration are skipped. The duration is kept
                            // so the entry can be told apart from an image, which gets 0.
                            if (duration > 0) {
                                String fileDate = String.valueOf(date);
                                if (fileDate.length() == 13) {
                                    String fileDate_1 = fileDate.substring(0, 10);
                                    long dat1 = Long.valueOf(fileDate_1);
                                    lists.add(new Image(path, dat1, name, duration));
                                } else {
                                    lists.add(new Image(path, date, name, duration));
                                }
                            }

                        }
                        videocursor.close();
                    }

                    // The list is sorted with Image's own comparator and then reversed. Index 0 is
                    // therefore the last item in that comparator's order, with images and videos
                    // mixed.
                    Collections.sort(lists, new Image());
                    Collections.reverse(lists);

                    if (lists.size() > 0) {

                        final String previewUri = lists.get(0).path;
                        if (MediaUtils.isImagePath(previewUri)) {

                            BitmapFactory.Options bfOptions = new BitmapFactory.Options();
                            // A sample size of 4 decodes at a quarter of the width and height,
                            // which is 1/16 of the pixels, to keep the thumbnail small.
                            bfOptions.inSampleSize = 4;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // On Q and later, the image is decoded through MediaUtils from the
                                // path, and no EXIF rotation is applied in this branch.
                                return MediaUtils.decodeBitmapFromUriWithOptions(MainSelfie15Activity.this, previewUri, bfOptions);
                            }
                            Bitmap bmp = BitmapFactory.decodeFile(previewUri, bfOptions);

                            // On older versions, the file is decoded directly and then rotated to
                            // match its EXIF orientation.
                            return MainSelfie15Activity.rotateBitmapByExif(MainSelfie15Activity.this, bmp, previewUri);


                        } else {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(MainSelfie15Activity.this, MediaUtils.getVideoMediaUriForPath(MainSelfie15Activity.this, previewUri));

                                // The frame time is in microseconds, so this asks for the sync
                                // frame nearest to one second in.
                                Bitmap frameAtTime = retriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                if (frameAtTime == null) {
                                    // If no frame comes back, one retry is made after 500 ms with
                                    // a fresh retriever. Its result is returned even if it is
                                    // null.
                                    Thread.sleep(500);
                                    MediaMetadataRetriever retriever1 = new MediaMetadataRetriever();
                                    retriever1.setDataSource(MainSelfie15Activity.this, MediaUtils.getVideoMediaUriForPath(MainSelfie15Activity.this, previewUri));
                                    return retriever1.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                } else {
                                    return frameAtTime;
                                }

                            } else {

                                // Before Q, a micro thumbnail is tried first, then a frame at one
                                // second. After a 500 ms pause, both are tried once more.
                                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(previewUri, MediaStore.Video.Thumbnails.MICRO_KIND);

                                if (bitmap == null) {

                                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                    retriever.setDataSource(previewUri);

                                    bitmap = retriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                } else {
                                    return bitmap;
                                }

                                if (bitmap == null) {

                                    Thread.sleep(500);
                                    bitmap = ThumbnailUtils.createVideoThumbnail(previewUri, MediaStore.Video.Thumbnails.MICRO_KIND);
                                    if (bitmap == null) {
                                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                        retriever.setDataSource(previewUri);
                                        return retriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                    } else {
                                        return bitmap;
                                    }
                                }
                                return bitmap;
                            }
                        }
                    }
                } catch (Exception | OutOfMemoryError e) {
                }

                return null;
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {

                if (bitmap != null) {

                    // A non-null bitmap becomes the thumbnail, and the gallery pulse is stopped.
                    setGalleryThumbnail(bitmap);
                    setGalleryPulse(false);

                } else {

                    CircleImageView galleryView = (CircleImageView) findViewById(R.id.civ_gallery);
                    // The padding is saved before the placeholder is set and restored afterwards,
                    // so the view keeps its insets.
                    int paddingBottom = galleryView.getPaddingBottom();
                    int paddingTop = galleryView.getPaddingTop();
                    int paddingRight = galleryView.getPaddingRight();
                    int paddingLeft = galleryView.getPaddingLeft();
                    galleryView.setImageBitmap(null);
                    galleryView.setImageResource(R.drawable.ic_gallery_none);
                    galleryView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    // The flash flag is cleared on this path as well, the same as after a real
                    // thumbnail.
                    flashOn = false;
                    setGalleryPulse(false);
                }

                // Each running animation is cancelled and its field cleared, so a later load
                // starts from no animation.
                if (fadeOutAnimator != null) {
                    fadeOutAnimator.cancel();
                    fadeOutAnimator = null;
                }

                if (animatorSet6 != null) {
                    animatorSet6.cancel();
                    animatorSet6 = null;
                }

                if (flashAnimatorSet != null) {
                    flashAnimatorSet.cancel();
                    flashAnimatorSet = null;
                }

            }
        }.execute();
    }

    public boolean isHdrOn() {
        // Index 1 of the settings list holds the HDR value. The list must have at least two
        // entries.
        return settingValues.get(1).equals("hdr_on");
    }


    public void setGalleryThumbnail(Bitmap bitmap) {


        // With front flash on the front camera, the overlay is removed and the window brightness
        // is set back from the system setting.
        if (null != this.glRender && this.glRender.frontFacing && CameraApplication.frontFlashEnabled) {
            brightnessOverlay.setVisibility(View.GONE);
            ContentResolver cResolver = getApplicationContext().getContentResolver();
            int brightness = 0;
            try {
                brightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
            }
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The system value runs from 0 to 255 while the window expects 0 to 1, so 255 gives
            // 1.0 and 128 gives about 0.5. If the setting is missing, brightness stays 0.
            layoutParams.screenBrightness = brightness / 255.0f;
            window.setAttributes(layoutParams);
        }

        CircleImageView galleryView = (CircleImageView) findViewById(R.id.civ_gallery);
        galleryView.setImageBitmap(bitmap);
        // The review preview only appears right after a flash or auto-flash capture, and only when
        // picture review is turned off.
        if (busy2 && (flashOn || flashAuto)) {
            boolean reviewPictures = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_review_pictures", false);
            if (!reviewPictures) {
                flashAuto = false;
                galleryThumb.setVisibility(View.VISIBLE);
                Animation slideUp = AnimationUtils.loadAnimation(this, com.google.android.material.R.anim.fragment_open_enter);
                galleryThumb.startAnimation(slideUp);
                // A pending hide task is cancelled before a new one is scheduled, so only one
                // 3-second hide is ever queued.
                if (isReviewShowing()) {
                    cancelHideTimer();
                }
                reviewState = 1;
                hideTask = new HideViewTimerTask(this);
                autoHideTimer.schedule(hideTask, 3000L);
            }
        }
        // The flash flag is cleared on every call, whether or not the preview was shown.
        flashOn = false;
        if (isHintShowing) {

            boolean photoWatermark = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_photo_watermark", false);
            // When a watermark, stickers, beauty or a capture flag is active, the hint message is
            // sent after 100 ms. Otherwise it waits 350 ms.
            if (photoWatermark || hasStickers() || beautyActive || busyFlag2 || captureStarted) {
                uiHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                uiHandler.sendEmptyMessageDelayed(0, 350);
            }
        }
    }

    public final void showBeautyValue(int level) {

        if (smoothSelected) {
            String labelText = String.valueOf(level);
        } else if (toneSelected) {
            String labelText = String.valueOf(level);
        } else if (faceliftSelected) {
            String labelText = String.valueOf(level);
        } else if (bigEyesSelected) {
            String labelText = String.valueOf(level);
        }
    }

    public boolean isTiltLineShift() {
        // Index 7 of the settings list holds the tilt mode. The list must have at least eight
        // entries.
        return settingValues.get(7).equals("tilt_line_shift");
    }

}
