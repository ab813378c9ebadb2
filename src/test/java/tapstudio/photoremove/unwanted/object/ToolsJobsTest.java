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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.BitmapFactory;
import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;
import app.clipboard.sticker.StickerItem;
import app.clipboard.ui.BorderSettings;
import app.clipboard.ui.ShapeApplyListener;
import com.bramerel.clipboard.ClipboardShapeActivity;
import com.calvofen.splash.colorsplash.activity.BlurPhotoActivity;
import com.calvofen.splash.colorsplash.activity.SplashActivity;
import org.robolectric.android.controller.ActivityController;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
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
import com.jalrevik.CutOutSelfie15EditActivity;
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
        return bitmap(64, 48);
    }

    private Bitmap bitmap(int w, int h) {
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        for (int y = 0; y < h; y++) for (int x = w / 2; x < w; x++) bmp.setPixel(x, y, Color.BLUE);
        return bmp;
    }

    /** The photo as the gallery knows it: a MediaStore image row and the file at its path. */
    private String photo() throws Exception {
        return photo(64, 48);
    }

    private String photo(int w, int h) throws Exception {
        return photo(bitmap(w, h));
    }

    /** A photo in the device's MediaStore (where the gallery picker finds it); returns its path. */
    static String photo(Bitmap bitmap) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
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
        try (FileOutputStream out = new FileOutputStream(path)) { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out); }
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
    static void settle(int ms) throws Exception {
        for (int i = 0; i < ms / 50; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
    }

    /** Runs the main looper until done holds, for up to 15 s of background work. */
    static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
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

    private String editorPhoto;

    /** The editor, opened as the program opens it (hub -> picker -> photo), with its photo loaded. */
    private ActivityController<EditSelfie15ImageActivity> editor() throws Exception {
        ActivityController<EditSelfie15ImageActivity> editor = Robolectric.buildActivity(EditSelfie15ImageActivity.class, handOff(R.id.btn_edit, editorPhoto = photo(200, 300))).setup();
        await(() -> editor.get().sourceBitmap != null);
        return editor;
    }

    /** The editor's menu button: the tool screen it starts. */
    private <T extends Activity> T tool(ActivityController<EditSelfie15ImageActivity> editor, int button, Class<T> cls) throws Exception {
        editor.get().findViewById(button).performClick();
        Intent intent = shadowOf(editor.get()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T tool = start(cls, intent);
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS); // the screen's delayed set-up after layout
        return tool;
    }

    /** The tool closes and the editor comes back to the front; returns the editor's picture. */
    private static Bitmap back(ActivityController<EditSelfie15ImageActivity> editor, Activity tool) throws Exception {
        await(tool::isFinishing);
        editor.pause().resume();
        return editor.get().sourceBitmap;
    }

    private CameraSelfie15HomePageActivity home() {
        return home = Robolectric.buildActivity(CameraSelfie15HomePageActivity.class).setup().get();
    }

    /** A made photo file, the MediaStore of GalleryEditorJobsTest serving it; returns where the save's insert (row 2) writes. */
    private File savedFile(String photo) throws Exception {
        File file = new File(photo);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) { bitmap(200, 300).compress(Bitmap.CompressFormat.JPEG, 95, out); }
        return saveTarget(photo);
    }

    /** Where the save's insert (row 2) writes, the MediaStore of GalleryEditorJobsTest serving photo. */
    private File saveTarget(String photo) throws Exception {
        GalleryEditorJobsTest.Media.path = photo;
        Robolectric.setupContentProvider(GalleryEditorJobsTest.Media.class, "media");
        File saved = new File(app.getCacheDir(), "saved");
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), new FileOutputStream(saved));
        return saved;
    }

    private static int whitePixels(Bitmap bmp) {
        int n = 0;
        for (int y = 0; y < bmp.getHeight(); y++) for (int x = 0; x < bmp.getWidth(); x++) if (Color.red(bmp.getPixel(x, y)) > 230 && Color.blue(bmp.getPixel(x, y)) > 230) n++;
        return n;
    }

    /** Hub -> picker -> cut-out: auto removes the plain background (segmentation stand-in); save asks for the format. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cutoutFromHubAutoRemovesBackground() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi"); // the device branch that gives the save a folder
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication()); // as MlKitInitProvider does at start, once per test JVM
        Bitmap subject = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        subject.eraseColor(Color.WHITE);
        new Canvas(subject).drawRect(50, 100, 150, 200, paint(Color.RED));
        String path = photo(subject);
        Intent intent = handOff(R.id.btn_cutout, path);
        assertEquals(CutSelfie15OutActivity.class.getName(), intent.getComponent().getClassName());
        CutSelfie15OutActivity cut = start(CutSelfie15OutActivity.class, intent);
        await(() -> cut.drawView.currentBitmap != null);
        click(cut, R.id.auto_layout);
        await(() -> cut.segmentedBitmap != null);
        assertEquals(0, Color.alpha(cut.segmentedBitmap.getPixel(10, 10)));
        int centre = cut.segmentedBitmap.getPixel(100, 150);
        assertTrue(Color.alpha(centre) == 255 && Color.red(centre) > 200 && Color.green(centre) < 60);
        settle(500);
        click(cut, R.id.manual_layout); // erase a stroke across the middle of the subject
        int opaque = opaquePixels(cut.drawView.currentBitmap);
        float y = cut.drawView.getHeight() / 2f + cut.drawView.cursorOffset;
        long t = SystemClock.uptimeMillis();
        cut.drawView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        for (int x = 10; x <= cut.drawView.getWidth(); x += 10) cut.drawView.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        cut.drawView.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, cut.drawView.getWidth(), y, 0));
        settle(500);
        assertTrue(opaquePixels(cut.drawView.currentBitmap) < opaque);
        click(cut, R.id.manual_layout); // the size rows hide again
        File saved = saveTarget(path);
        click(cut, R.id.save_btn);
        await(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.save) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        await(() -> BitmapFactory.decodeFile(saved.getPath()) != null);
        Bitmap out = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(0, Color.alpha(out.getPixel(1, 1)));
        assertTrue(opaquePixels(out) > 1000 && opaquePixels(out) < opaque); // the red square, less the stroke
        float s = Math.min(out.getWidth() / 200f, out.getHeight() / 300f), left = (out.getWidth() - 200 * s) / 2 + 50 * s, top = (out.getHeight() - 300 * s) / 2 + 100 * s;
        android.graphics.Rect box = opaqueBounds(out); // where the photo, fitted to the picture, has its red square
        assertTrue(Math.abs(box.left - left) < 3 && Math.abs(box.top - top) < 3 && Math.abs(box.right - left - 100 * s) < 3 && Math.abs(box.bottom - top - 100 * s) < 3);
    }

    private static int opaquePixels(Bitmap bmp) {
        int n = 0;
        for (int y = 0; y < bmp.getHeight(); y++) for (int x = 0; x < bmp.getWidth(); x++) if (Color.alpha(bmp.getPixel(x, y)) > 200) n++;
        return n;
    }

    private static android.graphics.Rect opaqueBounds(Bitmap bmp) {
        android.graphics.Rect box = new android.graphics.Rect(bmp.getWidth(), bmp.getHeight(), 0, 0);
        for (int y = 0; y < bmp.getHeight(); y++) for (int x = 0; x < bmp.getWidth(); x++) if (Color.alpha(bmp.getPixel(x, y)) > 200) box.set(Math.min(box.left, x), Math.min(box.top, y), Math.max(box.right, x + 1), Math.max(box.bottom, y + 1));
        return box;
    }

    private static android.graphics.Paint paint(int color) {
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(color);
        return paint;
    }

    /** Hub -> picker -> double exposure -> cut-out (segmentation stand-in) -> opacity, screen, save: the subject blends, its background shows the scenery. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void doubleExposureCutoutBlendSaves() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication());
        Bitmap subject = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888); // fitted into the square between transparent bars
        subject.eraseColor(Color.WHITE);
        new Canvas(subject).drawRect(50, 100, 150, 200, paint(Color.RED));
        String path = photo(subject);
        com.example.blendexposure.DoubleExposureActivity exposure = start(com.example.blendexposure.DoubleExposureActivity.class, handOff(R.id.btn_double_exposure, path));
        ShadowDialog.getLatestDialog().findViewById(R.id.cutout).performClick();
        await(() -> shadowOf(exposure).peekNextStartedActivity() != null);
        assertEquals(0, Color.alpha(exposure.resultBitmap.getPixel(exposure.resultBitmap.getWidth() / 2, 5))); // the segmentation mask cut the photo's background away
        File saved = saveTarget(path);
        ExposureChangeActivity change = start(ExposureChangeActivity.class, shadowOf(exposure).getNextStartedActivity());
        click(change, R.id.opacity_btn);
        change.opacitySeekbar.setProgress(50);
        click(change, R.id.finish_image);
        click(change, R.id.mixed_btn);
        change.mixedList.scrollToPosition(6);
        settle(200);
        change.mixedList.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.icons).performClick(); // screen
        click(change, R.id.finish_image);
        click(change, R.id.save_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        await(() -> BitmapFactory.decodeFile(saved.getPath()) != null);
        Bitmap out = BitmapFactory.decodeFile(saved.getPath());
        int scenery = change.exposureView.dstBitmap.getPixel(3, 3), centre = out.getPixel(out.getWidth() / 2, out.getHeight() / 2), corner = out.getPixel(3, 3);
        assertTrue(Math.abs(Color.red(corner) - Color.red(scenery)) < 10); // outside the mask: the scenery alone
        assertTrue(Color.red(centre) > Color.red(scenery) + 30 && Color.red(centre) < 230); // the subject screened on it at half opacity
        click(change, R.id.cutout_btn); // edit the cut-out: the cut-out screen gets the photo path and the segmented picture
        Intent edit = shadowOf(change).getNextStartedActivity(); // the save's share screen may come first
        while (edit != null && !CutOutSelfie15EditActivity.class.getName().equals(edit.getComponent().getClassName())) edit = shadowOf(change).getNextStartedActivity();
        assertEquals(path, edit.getStringExtra("input_file_path"));
        CutOutSelfie15EditActivity cutout = start(CutOutSelfie15EditActivity.class, edit);
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS); // its 500 ms switch to the original
        await(() -> cutout.drawView.currentBitmap != null && CutOutSelfie15EditActivity.isEditReady);
        assertEquals(0, Color.alpha(CutOutSelfie15EditActivity.inputBitmap.getPixel(5, 5)));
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

    /** Blend screen: the photo dragged right, then a shape chosen: the photo stays where it was dragged, cut to the shape. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void doubleExposureShapeKeepsDraggedPhoto() throws Exception {
        Activity exposure = start(com.example.blendexposure.DoubleExposureActivity.class, handOff(R.id.btn_double_exposure, photo()));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        ExposureChangeActivity change = start(ExposureChangeActivity.class, shadowOf(exposure).getNextStartedActivity());
        View view = change.exposureView;
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + 40, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + 40, y, 0));
        click(change, R.id.shape_btn);
        change.shapeList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.icons).performClick(); // rect
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        int left = shown.getPixel((int) x + 20, (int) y); // the photo's red half now reaches past the middle
        assertTrue(Color.red(left) > Color.blue(left) + 60);
    }

    /** Editor -> crop/rotate from its menu -> turn left, commit: the editor's picture is the photo turned (300:200), blue above red, the crop frame not drawn in; its save writes it so. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pictures are drawn for real
    public void cropRotateFromEditorTurnsEditorPictureAndSaves() throws Exception {
        ActivityController<EditSelfie15ImageActivity> editor = editor();
        assertTrue(editor.get().sourceBitmap.getHeight() > editor.get().sourceBitmap.getWidth());
        CropAndRotateActivity crop = tool(editor, R.id.btn_crop, CropAndRotateActivity.class);
        click(crop, R.id.rotate_ccw);
        click(crop, R.id.btn_commit);
        Bitmap after = back(editor, crop);
        assertEquals(after.getHeight() * 3 / 2f, after.getWidth(), 4); // the 200x300 photo turned, with the free frame's 2dp inset
        int topLeft = after.getPixel(0, 0), bottomRight = after.getPixel(after.getWidth() - 1, after.getHeight() - 1);
        assertTrue(Color.blue(topLeft) > 200 && Color.red(topLeft) < 60 && Color.red(bottomRight) > 200 && Color.blue(bottomRight) < 60); // the photo's colours, no handle
        File saved = saveTarget(editorPhoto);
        ShadowBuild.setManufacturer("Xiaomi"); // the device branch that gives the save a folder
        editor.get().findViewById(R.id.save_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        await(() -> BitmapFactory.decodeFile(saved.getPath()) != null);
        Bitmap out = BitmapFactory.decodeFile(saved.getPath());
        assertTrue(out.getWidth() > out.getHeight() && Color.blue(out.getPixel(out.getWidth() / 2, 5)) > 200);
    }

    /** Editor -> crop/rotate -> 2:1, commit: the editor's picture is cut at 2:1. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropRotateRatioCutsThatRatio() throws Exception {
        ActivityController<EditSelfie15ImageActivity> editor = editor();
        CropAndRotateActivity crop = tool(editor, R.id.btn_crop, CropAndRotateActivity.class);
        click(crop, R.id.crop_2_1);
        click(crop, R.id.btn_commit);
        Bitmap after = back(editor, crop);
        assertEquals(2f, after.getWidth() / (float) after.getHeight(), 0.05f);
    }

    /** Editor -> adjust from its menu, on a device with OpenGL ES 2. */
    private AdjustPhotoActivity adjust(ActivityController<EditSelfie15ImageActivity> editor) throws Exception {
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        return tool(editor, R.id.btn_colormatrix, AdjustPhotoActivity.class);
    }

    /** Editor -> adjust from its menu -> brightness up, done: the editor's picture is lighter. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void adjustFromEditorBrightensEditorPicture() throws Exception {
        ActivityController<EditSelfie15ImageActivity> editor = editor();
        int before = editor.get().sourceBitmap.getPixel(10, 10);
        AdjustPhotoActivity adjust = adjust(editor);
        click(adjust, R.id.adjust_brightness);
        shadowOf(adjust.adjustSeekBar).getOnSeekBarChangeListener().onProgressChanged(adjust.adjustSeekBar, 100, true);
        click(adjust, R.id.adjust_saturation); // other colour-matrix tabs: the brightness is applied once
        click(adjust, R.id.adjust_tone);
        click(adjust, R.id.doneBtn);
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS); // the done button's wait for the colour task
        int after = back(editor, adjust).getPixel(10, 10);
        assertTrue(Color.green(after) > Color.green(before) + 30 && Color.blue(after) > Color.blue(before) + 30);
        assertTrue(Color.green(after) < Color.green(before) + 80);
    }

    /** Adjust's done when its file cannot be written (a folder stands at its path): an error shows, not a silent close. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void adjustSaveFailureShowsError() throws Exception {
        ActivityController<EditSelfie15ImageActivity> editor = editor();
        AdjustPhotoActivity adjust = adjust(editor);
        assertTrue(new File(app.getFilesDir(), "adjust.jpg").mkdirs());
        click(adjust, R.id.doneBtn);
        back(editor, adjust);
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    /** Editor -> tilt-shift from its menu -> classic, commit: the editor's picture carries the classic filter's lift (+17 a channel; RenderScript's blur itself does not run under Robolectric). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void blurFromEditorChangesEditorPicture() throws Exception {
        ActivityController<EditSelfie15ImageActivity> editor = editor();
        int before = editor.get().sourceBitmap.getPixel(10, 10);
        BlurActivity blur = tool(editor, R.id.btn_mivavan, BlurActivity.class);
        click(blur, R.id.blur_classic);
        click(blur, R.id.btn_commit);
        int after = back(editor, blur).getPixel(10, 10);
        assertTrue(Color.green(after) > Color.green(before) + 10 && Color.blue(after) > Color.blue(before) + 10);
    }

    /** Editor -> effect from its menu -> magnifier, confirm: the editor's picture is darkened outside the lens. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void effectFromEditorChangesEditorPicture() throws Exception {
        ActivityController<EditSelfie15ImageActivity> editor = editor();
        VagueActivity vague = tool(editor, R.id.btn_effect, VagueActivity.class);
        vague.basicsList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.SC_iv).performClick();
        settle(500);
        View screen = vague.getWindow().getDecorView(); // the screen shows the effect (Robolectric draws no frame itself)
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        click(vague, R.id.ic_confirm);
        Bitmap after = back(editor, vague);
        assertEquals(after.getWidth() * 3, after.getHeight() * 2, 3); // the photo's shape, fitted
        assertTrue(Color.red(after.getPixel(5, 5)) < 200 && Color.red(after.getPixel(after.getWidth() / 4, after.getHeight() / 2)) > 240); // darkened outside the lens
    }

    /** Editor -> paint from its menu -> a stroke, confirm: the stroke is in the editor's picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void doodleFromEditorPaintsEditorPicture() throws Exception {
        ActivityController<EditSelfie15ImageActivity> editor = editor();
        MappingActivity doodle = tool(editor, R.id.btn_paint, MappingActivity.class);
        View canvas = doodle.findViewById(R.id.MyView);
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, canvas.getWidth() - 20, canvas.getHeight() - 20, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, canvas.getWidth() - 20, canvas.getHeight() - 20, 0));
        click(doodle, R.id.ic_confirm);
        assertTrue(whitePixels(back(editor, doodle)) > 2000); // the white stroke
    }

    /** Paint: opacity lowered, then the brush picked (which sets its colour): the stroke is blended, not opaque white. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void doodleBrushPickKeepsOpacity() throws Exception {
        ActivityController<EditSelfie15ImageActivity> editor = editor();
        MappingActivity doodle = tool(editor, R.id.btn_paint, MappingActivity.class);
        doodle.alphaSeekBar.setProgress(100);
        click(doodle, R.id.P1Btn);
        View canvas = doodle.findViewById(R.id.MyView);
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, canvas.getWidth() - 20, canvas.getHeight() - 20, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, canvas.getWidth() - 20, canvas.getHeight() - 20, 0));
        click(doodle, R.id.ic_confirm);
        Bitmap after = back(editor, doodle);
        int blended = 0;
        for (int y = 0; y < after.getHeight(); y++) for (int x = 0; x < after.getWidth(); x++) if (Math.abs(Color.green(after.getPixel(x, y)) - 100) < 30) blended++;
        assertTrue(whitePixels(after) == 0 && blended > 2000); // white at opacity 100 of 255 over the photo
    }

    /** Editor (hub -> picker -> photo) -> clipboard from its menu -> Done: the editor's picture becomes the framed photo on its blurred copy. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pictures are drawn for real
    public void clipboardFromEditorDoneChangesEditorPicture() throws Exception {
        ActivityController<EditSelfie15ImageActivity> editor = editor();
        Bitmap before = editor.get().sourceBitmap;
        ClipboardActivity clip = tool(editor, R.id.btn_clipboard, ClipboardActivity.class);
        click(clip, R.id.done_btn);
        Bitmap after = back(editor, clip);
        assertTrue(after != before && whitePixels(after) > 100 && whitePixels(before) == 0); // the sticker's white border on the blurred copy
    }

    /** Back on the clipboard screen closes the open ratio panel first; then, opened from the editor it closes, opened with a photo path it asks. */
    @Test
    public void clipboardBackClosesFromEditorAndAsksOtherwise() throws Exception {
        ClipboardActivity.isEditMode = true;
        ClipboardActivity.sourceBitmap = bitmap();
        ClipboardActivity clip = start(ClipboardActivity.class, new Intent(app, ClipboardActivity.class));
        click(clip, R.id.back_btn);
        assertTrue(!clip.isFinishing() && clip.scaleFragmentLayout.getVisibility() == View.GONE);
        click(clip, R.id.back_btn);
        assertTrue(clip.isFinishing());
        ClipboardActivity.isEditMode = false;
        ClipboardActivity fromPath = start(ClipboardActivity.class, new Intent(app, ClipboardActivity.class).putExtra("file_path", photo()));
        click(fromPath, R.id.back_btn);
        click(fromPath, R.id.back_btn);
        assertTrue(!fromPath.isFinishing() && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Border tab -> shape: the shape screen cuts the sticker's photo to the chosen shape and the clipboard takes it back as the sticker. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clipboardShapeMasksStickerPhoto() throws Exception {
        ClipboardActivity.isEditMode = true;
        ClipboardActivity.sourceBitmap = bitmap(200, 300);
        ActivityController<ClipboardActivity> controller = Robolectric.buildActivity(ClipboardActivity.class, new Intent(app, ClipboardActivity.class)).setup();
        ClipboardActivity clip = controller.get();
        settle(1000);
        click(clip, R.id.btn_border);
        click(clip, R.id.bg_shape);
        ClipboardShapeActivity shape = start(ClipboardShapeActivity.class, shadowOf(clip).getNextStartedActivity());
        new ShapeApplyListener(shape).onClick(null);
        assertResult("clipboard_shape_result_file_path");
        Bitmap shaped = BitmapFactory.decodeFile(PreferenceManager.getDefaultSharedPreferences(app).getString("clipboard_shape_result_file_path", null));
        float[] corner = {0, 0}, centre = {shape.shapeLayout.mBitmap.getWidth() / 2f, shape.shapeLayout.mBitmap.getHeight() / 2f};
        shape.shapeLayout.matrix.mapPoints(corner);
        shape.shapeLayout.matrix.mapPoints(centre);
        assertEquals(0, Color.alpha(shaped.getPixel((int) corner[0] + 2, (int) corner[1] + 2))); // outside the circle
        assertEquals(255, Color.alpha(shaped.getPixel((int) centre[0], (int) centre[1])));
        controller.pause().resume();
        assertEquals(shaped.getWidth(), ((BorderSettings) ((StickerItem) clip.stickerView.getCurrentSticker()).tag).bitmap.getWidth());
    }

    /** The photo sticker's crop icon -> scale screen -> 2:1, commit: the clipboard gets the photo cut at 2:1. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clipboardScaleRatioCutsThatRatio() throws Exception {
        ClipboardActivity.isEditMode = true;
        ClipboardActivity.sourceBitmap = bitmap(200, 300);
        ClipboardActivity clip = start(ClipboardActivity.class, new Intent(app, ClipboardActivity.class));
        new app.clipboard.sticker.StickerCropAction().onActionUp(clip.stickerView, null);
        Activity scale = start(com.bramerel.clipboard.ClipboardScaleActivity.class, shadowOf(clip).getNextStartedActivity());
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS); // its delayed frame set-up after layout
        click(scale, R.id.crop_2_1);
        click(scale, R.id.btn_commit);
        assertResult("clipboard_scale_result_file_path");
        Bitmap out = BitmapFactory.decodeFile(PreferenceManager.getDefaultSharedPreferences(app).getString("clipboard_scale_result_file_path", null));
        assertEquals(2f, out.getWidth() / (float) out.getHeight(), 0.05f);
    }

    /** Blur photo: the save dialog writes the picture through MediaStore; blurred at the top, sharp inside the shade. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pictures are drawn for real
    public void blurPhotoSaveWritesBlurredPicture() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi"); // the device branch that gives the save a DCIM folder
        String path = new File(app.getCacheDir(), "photo.jpg").getPath();
        File saved = savedFile(path);
        BlurPhotoActivity.start(home(), path, 0);
        BlurPhotoActivity blur = start(BlurPhotoActivity.class, shadowOf(home).getNextStartedActivity());
        await(() -> blur.imageWidth > 0);
        click(blur, R.id.tv_blur_save);
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        await(() -> BitmapFactory.decodeFile(saved.getPath()) != null);
        Bitmap out = BitmapFactory.decodeFile(saved.getPath());
        assertTrue(Color.blue(out.getPixel(97, 2)) > 40); // red next to blue, blurred together
        int red = out.getPixel(97, 150), blue = out.getPixel(103, 150); // sharp inside the shade, in the photo's own colours
        assertTrue(Color.red(red) > 240 && Color.blue(red) < 40 && Color.blue(blue) > 240 && Color.red(blue) < 40);
        blur.blurView.setBitmap(bitmap(80, 60)); // another photo: the shade layer takes its size
        assertEquals(80, blur.blurView.resultBitmap.getWidth());
    }

    /** Colour splash: the saved picture is grey, with the colours back inside the splash mask. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pictures are drawn for real
    public void colourSplashSaveKeepsColourInsideMask() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        String path = new File(app.getCacheDir(), "photo.jpg").getPath();
        File saved = savedFile(path);
        SplashActivity.launchForResult(home(), path, 0);
        SplashActivity splash = start(SplashActivity.class, shadowOf(home).getNextStartedActivity());
        await(() -> splash.splashView.splashBitmap != null);
        click(splash, R.id.tv_save);
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        await(() -> BitmapFactory.decodeFile(saved.getPath()) != null);
        Bitmap out = BitmapFactory.decodeFile(saved.getPath());
        int corner = out.getPixel(1, 1), inside = out.getPixel(80, 170);
        assertTrue(Color.red(corner) < 200 && Math.abs(Color.red(corner) - Color.blue(corner)) < 20); // red made grey
        assertTrue(Color.red(inside) > 150 && Color.blue(inside) < 100); // red again
        splash.splashView.setBitmap(bitmap(80, 60)); // another photo: the colour layer takes its size
        assertEquals(80, splash.splashView.splashBitmap.getWidth());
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
