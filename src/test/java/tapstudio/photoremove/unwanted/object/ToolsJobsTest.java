package tapstudio.photoremove.unwanted.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.adjust.AdjustPhotoActivity;
import com.bramerel.blur.BlurActivity;
import com.bramerel.clipboard.ClipboardActivity;
import com.bramerel.cropandrotate.CropAndRotateActivity;
import com.example.blendexposure.ExposureChangeActivity;
import com.example.doodle.MappingActivity;
import com.example.effectlibrary.VagueActivity;
import com.garlalor.tools.main.ui.CameraSelfie15HomePageActivity;
import com.jalrevik.CutSelfie15OutActivity;
import com.lanbetec.editimagesingleselector.entry.Image;
import com.renverix.singleselector.ImageSelfie15ProductionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Tool screens: cut-out, double exposure (hub -> picker hand-off) and the editor's tools (static bitmap hand-off). */
@RunWith(RobolectricTestRunner.class)
public class ToolsJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CameraSelfie15HomePageActivity home;

    /** A small photo: left half red, right half blue. */
    private Bitmap bitmap() {
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        for (int y = 0; y < 48; y++) for (int x = 32; x < 64; x++) bmp.setPixel(x, y, Color.BLUE);
        return bmp;
    }

    /** The photo as the gallery knows it: a MediaStore image row and the file at its path. */
    private String photo() throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        try (Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) { bitmap().compress(Bitmap.CompressFormat.JPEG, 95, out); }
        return path;
    }

    /** Hub button -> picker -> a tap on the photo: the intent the picker starts. */
    private Intent handOff(int button, String path) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(CameraSelfie15HomePageActivity.class).setup().get();
        home.findViewById(button).performClick();
        ImageSelfie15ProductionActivity picker = Robolectric.buildActivity(ImageSelfie15ProductionActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Image image = new Image(path, 1, "photo.jpg");
        image.type = 1;
        picker.imageAdapter.images = new ArrayList<>();
        picker.imageAdapter.images.add(image);
        ImageSelfie15ProductionActivity.handleImageClick(picker, 0);
        return shadowOf(picker).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle(1000);
        return activity;
    }

    /** Runs the main looper while background tasks finish. */
    private static void settle(int ms) throws Exception {
        for (int i = 0; i < ms / 50; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
    }

    /** Runs the main looper until done holds, for up to 15 s of background work. */
    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        assertTrue(done.call());
    }

    private static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        settle(1500);
    }

    /** The file a tool recorded under its result key, written. */
    private void assertResult(String key) throws Exception {
        await(() -> {
            String path = PreferenceManager.getDefaultSharedPreferences(app).getString(key, null);
            return path != null && new File(path).length() > 0;
        });
    }

    @Test
    public void cutoutFromHubLoadsPhotoAndAutoFailsWithoutMask() throws Exception {
        Intent intent = handOff(R.id.btn_cutout, photo());
        assertEquals(CutSelfie15OutActivity.class.getName(), intent.getComponent().getClassName());
        CutSelfie15OutActivity cut = start(CutSelfie15OutActivity.class, intent);
        await(() -> cut.drawView.currentBitmap != null);
        click(cut, R.id.auto_layout);
        await(() -> app.getString(R.string.recognition_failure).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void doubleExposureSkipCutoutOpensBlend() throws Exception {
        Intent intent = handOff(R.id.btn_double_exposure, photo());
        Activity exposure = start(com.example.blendexposure.DoubleExposureActivity.class, intent);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        Intent next = shadowOf(exposure).getNextStartedActivity();
        assertEquals(intent.getStringExtra("input_file_path"), next.getStringExtra("input_file_path"));
        ExposureChangeActivity change = start(ExposureChangeActivity.class, next);
        await(() -> change.exposureView.srcBitmap != null);
    }

    @Test
    public void cropRotateCommitWritesResult() throws Exception {
        CropAndRotateActivity.sourceBitmap = bitmap();
        CropAndRotateActivity crop = start(CropAndRotateActivity.class, new Intent(app, CropAndRotateActivity.class));
        click(crop, R.id.rotate);
        click(crop, R.id.btn_commit);
        assertResult("croprotate_result_file_path");
    }

    @Test
    public void adjustDoneWritesResult() throws Exception {
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        AdjustPhotoActivity.sourceBitmap = bitmap();
        AdjustPhotoActivity adjust = start(AdjustPhotoActivity.class, new Intent(app, AdjustPhotoActivity.class));
        click(adjust, R.id.doneBtn);
        assertResult("adjust_result_file_path");
    }

    @Test
    public void blurCommitWritesResult() throws Exception {
        BlurActivity.inputBitmap = bitmap();
        BlurActivity blur = start(BlurActivity.class, new Intent(app, BlurActivity.class));
        click(blur, R.id.blur_classic);
        click(blur, R.id.btn_commit);
        assertResult("blur_result_file_path");
    }

    @Test
    public void effectConfirmWritesResult() throws Exception {
        VagueActivity.sourceBitmap = bitmap();
        VagueActivity vague = start(VagueActivity.class, new Intent(app, VagueActivity.class));
        click(vague, R.id.ic_confirm);
        assertResult("photoeffect_result_file_path");
    }

    @Test
    public void clipboardDoneWritesResult() throws Exception {
        ClipboardActivity.isEditMode = true;
        ClipboardActivity.sourceBitmap = bitmap();
        ClipboardActivity clip = start(ClipboardActivity.class, new Intent(app, ClipboardActivity.class));
        click(clip, R.id.done_btn);
        assertResult("clipboard_result_file_path");
    }

    @Test
    public void doodleConfirmWritesResult() throws Exception {
        MappingActivity.sourceBitmap = bitmap();
        MappingActivity doodle = start(MappingActivity.class, new Intent(app, MappingActivity.class));
        View canvas = doodle.findViewById(R.id.MyView);
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 50, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 60, 50, 0));
        click(doodle, R.id.ic_confirm);
        assertResult("doodle_result_file_path");
    }

    /** A photo that is no longer there: the cut-out and double-exposure loaders take their error path. */
    @Test
    public void missingPhotoTakesErrorPath() throws Exception {
        String gone = new File(app.getCacheDir(), "gone.jpg").getAbsolutePath();
        start(CutSelfie15OutActivity.class, new Intent(app, CutSelfie15OutActivity.class).putExtra("CUTOUT_EXTRA_SOURCE", gone));
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        Activity exposure = start(com.example.blendexposure.DoubleExposureActivity.class,
                new Intent(app, com.example.blendexposure.DoubleExposureActivity.class).putExtra("input_file_path", gone));
        assertTrue(exposure.isFinishing());
    }
}
