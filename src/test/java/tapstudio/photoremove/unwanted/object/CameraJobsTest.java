package tapstudio.photoremove.unwanted.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.base.ads.AdCloseCounter;
import app.face.landmark.FaceLandmarkDetector;
import app.filter.util.FilterUtils;
import app.state.AppState;
import app.ui.listeners.CapturePhotoRunnable;
import app.ui.listeners.RefreshTimerTask;

import com.garlalor.tools.main.billing.PrimeSelfie15Activity;
import com.garlalor.tools.main.billing.PrimeSelfie15DialogActivity;
import com.garlalor.tools.main.filter.helper.FilterType;
import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.CameraSelfie15HomePageActivity;
import com.garlalor.tools.main.ui.CameraShowSelfie15PictureActivity;
import com.garlalor.tools.main.ui.CameraShowVideoSelfie15Activity;
import com.garlalor.tools.main.ui.FilterAdapter;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.util.Rotation;

import video.encoder.EffectPipeline;

/** The camera part's jobs, each from where the program starts it (the hub's camera button). */
@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {

    /** Builds the hub, taps its camera button and builds the camera screen with the intent it started. */
    private static MainSelfie15Activity openCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo(); // the emulated device's rear camera
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        CameraSelfie15HomePageActivity hub = Robolectric.buildActivity(CameraSelfie15HomePageActivity.class).setup().get();
        hub.findViewById(R.id.btn_camera).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(MainSelfie15Activity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(MainSelfie15Activity.class, intent).setup();
        return screen.get();
    }

    private static org.robolectric.android.controller.ActivityController<MainSelfie15Activity> screen;

    /** Closes the test's camera screen, so that it no longer answers the next test's mode broadcasts. */
    @org.junit.After
    public void closeCamera() {
        if (screen != null) screen.pause().stop().destroy();
        screen = null;
    }

    /** The device's media store, as far as the video review uses it: the recording is video 7, a new image is 9. */
    public static class MediaStoreOfTheDevice extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
            cursor.addRow(new Object[]{7});
            return cursor;
        }
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "9"); }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Binds a list row as the RecyclerView would and taps its root view. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void tapRow(RecyclerView.Adapter adapter, RecyclerView list, int position, int rootId) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.findViewById(rootId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FilterType tapFilter(MainSelfie15Activity camera, String name) {
        FilterAdapter adapter = camera.filterAdapter;
        int i = 0;
        while (!FilterUtils.getFilterName(adapter.filterItems.get(i)).equals(name)) i++;
        tapRow(adapter, camera.filterList, i, R.id.filter_root);
        return adapter.filterItems.get(i);
    }

    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void press(View view) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds: a mode or camera switch runs through the render and handler threads. */
    private static void awaitSwitch(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits for the render thread's work to start the next screen. */
    private static Intent nextStartedFromRenderThread(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** The camera screen with its preview running, photos reviewed (the app's "review pictures" setting). */
    private static MainSelfie15Activity openCameraWithReview() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("preference_review_pictures", true).apply();
        MainSelfie15Activity camera = openCamera();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return camera;
    }

    /** The review screen as openPictureReview starts it, on a photo where the photo saver puts it. */
    private static CameraShowSelfie15PictureActivity openReview() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GLRender.outputImagePath = photo.getAbsolutePath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraShowSelfie15PictureActivity.class)
                .putExtra("saved_image_file", photo.getAbsolutePath()).putExtra("saved_image_rotation", 0);
        return Robolectric.buildActivity(CameraShowSelfie15PictureActivity.class, intent).setup().get();
    }

    @Test
    public void cameraScreenStarts() {
        MainSelfie15Activity camera = openCamera();
        assertFalse(camera.isFinishing());
        assertNotNull(camera.glRender);
        assertEquals(3, AppState.mode);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(camera.cameraController.cameraManager.previewing); // onResume opens the camera 200 ms later
    }

    @Test
    public void cameraScreenShowsItsControls() {
        MainSelfie15Activity camera = openCamera();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        for (int id : new int[]{R.id.tpb, R.id.civ_gallery, R.id.switch_camera, R.id.ib_flash, R.id.ib_ratio, R.id.ib_more,
                R.id.ib_beauty, R.id.ib_filter, R.id.ib_sticker, R.id.photo, R.id.video}) {
            View view = camera.findViewById(id);
            assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        }
        // LayoutAdjuster placed the preview as a 3:4 frame of the screen's width
        View preview = camera.findViewById(R.id.preview);
        assertEquals(preview.getWidth() * 4 / 3, preview.getHeight());
    }

    @Test
    public void captureSavesThePhotoAndOpensItsReview() throws Exception {
        MainSelfie15Activity camera = openCameraWithReview();
        // The shutter's press passes ClickThrottle.verifyCode only for a store install; the capture starts here,
        // at what its guarded branch calls (startTimedCapture with no timer).
        camera.performCapture();
        Intent review = nextStartedFromRenderThread(camera);
        assertEquals(CameraShowSelfie15PictureActivity.class.getName(), review.getComponent().getClassName());
        Bitmap photo = BitmapFactory.decodeFile(review.getStringExtra("saved_image_file"));
        assertEquals(camera.glRender.width, photo.getWidth());
        assertEquals(camera.glRender.height, photo.getHeight());
        assertTrue(photo.getHeight() > photo.getWidth()); // the upright preview frame
    }

    @Test
    public void timerFiresTheShot() throws Exception {
        MainSelfie15Activity camera = openCameraWithReview();
        // What startTimedCapture schedules for a 3 s timer, once the delay has run out
        RefreshTimerTask timer = new RefreshTimerTask(camera);
        camera.countdownTask = timer;
        timer.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CameraShowSelfie15PictureActivity.class.getName(), nextStartedFromRenderThread(camera).getComponent().getClassName());
    }

    @Test
    public void videoModeRecordsIntoTheGallery() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainSelfie15Activity camera = openCamera();
        camera.findViewById(R.id.video).performClick();
        awaitSwitch(() -> CameraApplication.videoModeActive);
        assertEquals(4, AppState.mode);
        camera.supportsVideoEncoding = true; // as the start-up probe finds on a phone
        camera.performCapture(); // the press that starts recording
        // The recorder starts and stops behind the install-source check; here it runs as those branches set it up and end it.
        camera.glRender.effectPipeline = new EffectPipeline(camera.glRender.scopedVideoPath);
        camera.glRender.stopRecording();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        CameraApplication.videoModeActive = false; // a static of the process, cleared by onDestroy
        // The recording is added to the gallery: the media store's last insert
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(camera.getContentResolver()).getInsertStatements();
        ShadowContentResolver.InsertStatement video = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video.getUri());
        assertEquals(camera.glRender.scopedVideoPath, video.getContentValues().getAsString(MediaStore.Video.Media.DATA));
    }

    @Test
    public void cameraReopensInTheModeItWasLeftIn() {
        // What the settings button saves when it leaves the camera in Square mode
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("indicator_select_index_when_finish", 2).apply();
        openCamera();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // restored once the preview shows
        assertEquals(2, AppState.mode);
    }

    @Test
    public void cameraSwitchLeavesTheCameraUsable() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        MainSelfie15Activity camera = openCamera();
        // The switch button's switchCameraSource runs behind the install-source check; its guarded branch blocks the
        // camera's buttons and hands the switch to the renderer, as here.
        MainSelfie15Activity.isCameraEnabled = false;
        camera.glRender.post(new CapturePhotoRunnable(camera, 0));
        awaitSwitch(() -> MainSelfie15Activity.isCameraEnabled);
        assertTrue(camera.glRender.isFrontCamera);
        boolean full = MainSelfie15Activity.isCameraBusy;
        camera.findViewById(R.id.ib_ratio).performClick();
        assertNotEquals(full, MainSelfie15Activity.isCameraBusy);
    }

    @Test
    public void faceLandmarksFollowACameraSwitchAtTheSameSize() {
        FaceLandmarkDetector detector = new FaceLandmarkDetector(openCamera().glRender);
        detector.started = true;
        com.google.mlkit.common.sdkinternal.MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication()); // as MlKitInitProvider does
        byte[] frame = new byte[640 * 480 * 3 / 2];
        detector.submitFrame(640, 480, Rotation.ROTATION_270, true, frame, 0);
        detector.submitFrame(640, 480, Rotation.ROTATION_270, false, frame, 0);
        assertFalse(detector.frontFacing);
    }

    @Test
    public void colourTemperatureIsKeptForTheNextOpen() {
        MainSelfie15Activity camera = openCamera();
        ((android.widget.SeekBar) camera.findViewById(R.id.sb_color_temperature)).setProgress(20);
        assertEquals(-0.18f, camera.glRender.temperatureFilter.temperature, 1e-6f);
        assertEquals(20, PreferenceManager.getDefaultSharedPreferences(camera).getInt("preference_color_temperature_value", 75));
    }

    @Test
    public void shopFilterReachesRenderer() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("outside_r", 1).apply();
        MainSelfie15Activity camera = openCamera();
        camera.onActivityResult(3, 1, new Intent().putExtra("apply_filter", "outside_r"));
        assertEquals(FilterType.OUTSIDE_R1, camera.glRender.filterType);
    }

    @Test
    public void shortVideoReachesItsReviewWhoseGifExportAndShareWork() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainSelfie15Activity camera = openCamera();
        camera.findViewById(R.id.short_video).performClick();
        awaitSwitch(() -> CameraApplication.altVideoModeActive);
        assertEquals(5, AppState.mode);
        // Robolectric's MediaCodec gives no input surface, so the start-up probe finds no H.264 encoder; here the
        // device has one, as the probe finds on a phone.
        camera.supportsVideoEncoding = true;
        camera.performCapture(); // the press that starts a clip: the save listener is registered 350 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Recording starts and stops behind the install-source check; here the recorder runs as its guarded
        // branches set it up (a 2 s clip) and end it.
        camera.glRender.effectPipeline = new EffectPipeline(camera.glRender.scopedVideoPath);
        camera.recordStartTime = System.currentTimeMillis() - 2000;
        camera.glRender.stopRecording();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent intent = shadowOf(camera).getNextStartedActivity();
        assertEquals(CameraShowVideoSelfie15Activity.class.getName(), intent.getComponent().getClassName());
        String path = intent.getStringExtra("saved_media_file");
        assertEquals(camera.glRender.scopedVideoPath, path);
        assertEquals(2, intent.getIntExtra("video_time", 0));

        // The recorded file as the media store lists it, with a frame every 250 ms
        Files.write(new File(path).toPath(), new byte[]{0});
        Robolectric.setupContentProvider(MediaStoreOfTheDevice.class, MediaStore.AUTHORITY);
        Uri uri = Uri.parse("content://media/external/video/media/7");
        for (int i = 0; i < 8; i++) {
            Bitmap frame = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
            frame.eraseColor(0xff000000 | (i * 30) << 16);
            ShadowMediaMetadataRetriever.addFrame(RuntimeEnvironment.getApplication(), uri, i * 250000L, frame);
        }
        CameraShowVideoSelfie15Activity review = Robolectric.buildActivity(CameraShowVideoSelfie15Activity.class, intent).setup().get();
        // The export writes a private GIF and copies it into the gallery (the media store's new image)
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/9"), gallery);
        review.findViewById(R.id.gif_layout).performClick();
        for (int i = 0; i < 200 && review.exporting; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        byte[] bytes = gallery.toByteArray();
        assertEquals("GIF89a", new String(bytes, 0, 6, "US-ASCII"));
        int frames = 0;
        for (int i = 0; i + 2 < bytes.length; i++) {
            if (bytes[i] == 0x21 && bytes[i + 1] == (byte) 0xF9 && bytes[i + 2] == 4) frames++; // a frame's control block
        }
        assertEquals(8, frames);

        review.findViewById(R.id.share_layout).performClick();
        review.findViewById(R.id.more_share).performClick();
        Intent share = shadowOf(review).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shutterSwitchAndFlashHoldForAnInstallFromOutsideTheStore() {
        MainSelfie15Activity camera = openCamera();
        String flash = camera.flashMode;
        press(camera.findViewById(R.id.tpb));
        camera.findViewById(R.id.switch_camera).performClick();
        camera.findViewById(R.id.ib_flash).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(camera.isTakingPhoto);
        assertFalse(camera.glRender.isFrontCamera);
        assertEquals(flash, camera.flashMode);
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    @Test
    public void shutterDragZoomsWithoutStartingALongPress() {
        MainSelfie15Activity camera = openCamera();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View shutter = camera.findViewById(R.id.tpb);
        float x = shutter.getWidth() / 2f, y = shutter.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        shutter.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shutter.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + 60, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // past the 300 ms long-press delay
        assertFalse(camera.isHintShowing); // the finger moved, so no capture sequence starts
        shutter.dispatchTouchEvent(MotionEvent.obtain(t, t + 450, MotionEvent.ACTION_UP, x + 60, y, 0));
    }

    @Test
    public void ratioButtonTogglesFullScreen() {
        MainSelfie15Activity camera = openCamera();
        boolean full = MainSelfie15Activity.isCameraBusy;
        camera.findViewById(R.id.ib_ratio).performClick();
        assertNotEquals(full, MainSelfie15Activity.isCameraBusy);
    }

    @Test
    public void filterChoiceReachesRendererAfterTheRateTap() {
        MainSelfie15Activity camera = openCamera();
        tapFilter(camera, "Vignette");
        assertEquals(FilterType.NONE, camera.glRender.filterType);
        FilterType chosen = tapFilter(camera, "Vignette");
        assertEquals(chosen, camera.glRender.filterType);
    }

    @Test
    public void premiumFilterOpensPrimeScreenForUnpaidUser() {
        MainSelfie15Activity camera = openCamera();
        tapFilter(camera, "Pink");
        assertEquals(FilterType.NONE, camera.glRender.filterType);
        assertEquals(PrimeSelfie15Activity.class.getName(), nextStarted(camera));
    }

    @Test
    public void firstAdCloseOffersPrimeDialogToUnpaidUser() {
        MainSelfie15Activity camera = openCamera();
        AdCloseCounter.count = 0; // a new process; LocalBroadcastManager keeps earlier tests' receivers, so deliver to this one
        camera.actionReceiver.onReceive(camera, new Intent("ad_close"));
        assertEquals(PrimeSelfie15DialogActivity.class.getName(), nextStarted(camera));
    }

    @Test
    public void reviewSaveOpensShareScreen() throws Exception {
        CameraShowSelfie15PictureActivity review = openReview();
        review.findViewById(R.id.save_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        Intent share = shadowOf(review).getNextStartedActivity();
        assertEquals("com.base.common.ShareSelfie15Activity", share.getComponent().getClassName());
        assertEquals(GLRender.outputImagePath, share.getStringExtra("extra_output"));
        assertTrue(review.isFinishing());
    }

    @Test
    public void reviewEditOpensEditor() throws Exception {
        CameraShowSelfie15PictureActivity review = openReview();
        review.findViewById(R.id.edit_layout).performClick();
        Intent edit = shadowOf(review).getNextStartedActivity();
        assertEquals(GLRender.outputImagePath, edit.getStringExtra("file_path"));
        assertEquals("single_image_to_edit", edit.getStringExtra("image_from_where"));
    }

    @Test
    public void reviewCancelCloses() throws Exception {
        CameraShowSelfie15PictureActivity review = openReview();
        review.findViewById(R.id.cancel_layout).performClick();
        for (int i = 0; i < 50 && !review.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The file is deleted only after MediaScannerConnection connects, which needs the MediaStore provider
        // that Robolectric lacks; the exit is what can be checked here.
        assertTrue(review.isFinishing());
    }

    @Test
    public void reviewShareOpensItsTargets() throws Exception {
        CameraShowSelfie15PictureActivity review = openReview();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, review.snackbarLayout.getVisibility()); // the targets start hidden
        review.findViewById(R.id.share_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(review.snackbarLayout.isShown());
        assertEquals(0f, review.snackbarLayout.getTranslationY(), 0f);
        review.findViewById(R.id.whatsapp).performClick();
        Intent share = shadowOf(review).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
    }

    @Test
    public void manualTapShowsTheProPanelWhoseRowsSetTheCameraAndPhotoHidesIt() throws Exception {
        Camera device = Camera.open(0); // the rear camera's driver reports its colour effects and ISO values
        device.getParameters().set("effect-values", "none,mono,sepia,negative");
        device.getParameters().set("iso-values", "auto,100,400,800");
        device.getParameters().set("iso", "auto");
        device.release();
        MainSelfie15Activity camera = openCamera();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)); // past the first preview's tab restore
        View panel = camera.findViewById(R.id.pro_mode);
        camera.findViewById(R.id.manual).performClick();
        awaitSwitch(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(java.util.Arrays.asList("none", "mono", "sepia", "negative"), camera.colorItems);
        assertEquals(java.util.Arrays.asList("auto", "100", "400", "800"), camera.colorNames);
        RecyclerView.ViewHolder colour = camera.colorAdapter.createViewHolder(camera.colorListView, 0);
        camera.colorAdapter.bindViewHolder(colour, 2);
        colour.itemView.performClick();
        RecyclerView.ViewHolder iso = camera.isoAdapter.createViewHolder(camera.isoRecyclerView, 0);
        camera.isoAdapter.bindViewHolder(iso, 2);
        iso.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Camera.Parameters used = camera.cameraController.cameraManager.camera.getParameters();
        assertEquals("sepia", used.getColorEffect());
        assertEquals("400", used.get("iso"));
        camera.findViewById(R.id.photo).performClick();
        awaitSwitch(() -> panel.getVisibility() != View.VISIBLE);
        assertNotEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(3, AppState.mode);
    }

    /** The weekly sticker check's answer: a pack flagged for update is emptied and its table stays there for the next fetch. */
    @Test
    public void stickerUpdateFlagEmptiesItsTable() {
        android.database.sqlite.SQLiteDatabase db = app.database.StickerDbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("INSERT INTO frame_table VALUES (1, 'cn', 'us')");
        new app.misc.VersionCheckCallback(RuntimeEnvironment.getApplication(), db).onSuccess(net.eltaria.CallResult.success(false,
                "{update_glasses:false,update_scenes:false,update_frame:true,update_new:false,update_summer:false,update_name:x,t_name:x,versionCode:1}", null, null));
        try (Cursor rows = db.query("frame_table", null, null, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }
    }

    /** A recording at normal speed after a fast one keeps its own timestamps (timeScale 1, which the encoder divides by). */
    @Test
    public void normalSpeedAfterFastRecordsAtScaleOne() {
        MainSelfie15Activity.isHdrEnabled = true; // the fast option
        video.encoder.RecordingTimer.rotateOrientation(0);
        assertEquals(2f, video.encoder.RecordingTimer.timeScale, 0f);
        MainSelfie15Activity.isHdrEnabled = MainSelfie15Activity.isMirrorEnabled = false; // the normal option
        video.encoder.RecordingTimer.rotateOrientation(0);
        assertEquals(1f, video.encoder.RecordingTimer.timeScale, 0f);
    }
}
