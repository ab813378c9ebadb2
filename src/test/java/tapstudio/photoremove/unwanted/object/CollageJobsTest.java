package tapstudio.photoremove.unwanted.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.garlalor.tools.main.ui.CameraSelfie15HomePageActivity;
import com.garromex.SpiralSelfie15Activity;
import com.lanbetec.imageselector.ImageSelfie15SelectorActivity;
import com.melvozo.squarephoto.SquareSelfie15PhotoActivity;
import com.telvivo.photolib.collage.PuzzleSelfie15Activity;
import com.telvivo.photolib.puzzle.PuzzleView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.ui.listeners.AppPrefsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Collage (J1, J7), square (J8) and spiral (J9), from the home hub's hand-offs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageJobsTest {
    private static final int RED = 0xffff0000, BLUE = 0xff0000ff, GREEN = 0xff00ff00, YELLOW = 0xffffff00, CYAN = 0xff00ffff, MAGENTA = 0xffff00ff;

    /** A photo in the device's MediaStore (where the gallery picker finds it); returns its path. */
    private static String photo(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return data(uri);
    }

    private static String data(Uri uri) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    private static CameraSelfie15HomePageActivity hub() {
        // This package matches none of the hidden flavour checks; on a Xiaomi device every flavour saves to DCIM/Camera.
        ShadowBuild.setManufacturer("Xiaomi");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        return Robolectric.buildActivity(CameraSelfie15HomePageActivity.class).setup().get();
    }

    /** Runs the main looper (and so the workers' posts) until the condition holds, at most 20 s. */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), done.call());
    }


    /** The MediaStore as the collage sees it: it registers and opens the photos it decodes by path;
     *  a save's insert (no path) gets row 1, whose stream is the test's file. */
    public static class SaveStore extends ContentProvider {
        static final ArrayList<String> paths = new ArrayList<>();
        static String written; // DCIM/<folder>/<name> of the last save
        @Override public boolean onCreate() { paths.clear(); return true; }
        @Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            if (args != null && paths.contains(args[0])) c.addRow(new Object[]{paths.indexOf(args[0]) + 2});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) {
            if (!v.containsKey(MediaStore.Images.Media.DATA)) {
                written = v.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + File.separator + v.getAsString(MediaStore.Images.Media.DISPLAY_NAME);
                return Uri.withAppendedPath(uri, "1");
            }
            paths.add(v.getAsString(MediaStore.Images.Media.DATA));
            return Uri.withAppendedPath(uri, "" + (paths.size() + 1));
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(new File(paths.get(Integer.parseInt(uri.getLastPathSegment()) - 2)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A photo file in the app's own storage (the collage decodes such paths directly), one colour. */
    private static String photoFile(String name, int color) throws Exception {
        return photoFile(name, color, color);
    }

    /** ... its left half one colour, its right half another. */
    private static String photoFile(String name, int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        for (int x = 32; x < 64; x++) for (int y = 0; y < 48; y++) bitmap.setPixel(x, y, right);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Hub's photo button -> picker's result -> the collage screen the hub starts, with its photos laid out. */
    private static PuzzleSelfie15Activity collageFromHub(int... colors) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) paths.add(photoFile("p" + i + ".png", colors[i]));
        return collageFromHub(paths);
    }

    private static PuzzleSelfie15Activity collageFromHub(ArrayList<String> paths) throws Exception {
        CameraSelfie15HomePageActivity hub = hub();
        Robolectric.setupContentProvider(SaveStore.class, "media");
        hub.findViewById(R.id.btn_photo_select).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(ImageSelfie15SelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(hub).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        ShadowActivity.IntentForResult collage = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(19, collage.requestCode);
        shadowOf(hub).clearNextStartedActivities();
        PuzzleSelfie15Activity puzzle = Robolectric.buildActivity(PuzzleSelfie15Activity.class, collage.intent).setup().get();
        await(() -> puzzle.puzzleView.pieces != null && puzzle.puzzleView.pieces.size() >= paths.size()
                && puzzle.puzzleView.getVisibility() == View.VISIBLE);
        return puzzle;
    }

    /** Save, confirmed in the save dialog; returns the saved picture, after checking the share screen is opened on it. */
    private static Bitmap save(Activity editor, int saveId) throws Exception {
        File saved = new File(editor.getCacheDir(), "saved" + System.nanoTime());
        shadowOf(editor.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), new FileOutputStream(saved));
        editor.findViewById(saveId).performClick();
        // the save dialog asks once; later saves reuse its choice
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.save) != null) dialog.findViewById(R.id.save).performClick();
        await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals("com.base.common.ShareSelfie15Activity", share.getComponent().getClassName());
        assertEquals(android.os.Environment.getExternalStoragePublicDirectory(SaveStore.written).getPath(), share.getStringExtra("extra_output"));
        return BitmapFactory.decodeFile(saved.getPath());
    }

    private static void assertColor(int expected, int actual) {
        for (int shift = 0; shift <= 16; shift += 8) {
            assertTrue(String.format("#%08x, not #%08x", actual, expected), Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) < 40);
        }
    }

    @Test
    public void gridCollageFromHomeShowsPhotosAndSavesThemInTheirCells() throws Exception {
        PuzzleSelfie15Activity two = collageFromHub(RED, BLUE);
        assertTrue(two.puzzleView.getHeight() > 0 && two.menuRecyclerView.getChildCount() > 0);
        Bitmap saved = save(two, R.id.save);
        // the first two-piece layout: one photo above the other
        assertColor(RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 4));
        assertColor(BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() * 3 / 4));

        PuzzleSelfie15Activity four = collageFromHub(RED, BLUE, GREEN, YELLOW);
        saved = save(four, R.id.save);
        RectF[] cells = cells(four, saved);
        int[] colors = {RED, BLUE, GREEN, YELLOW};
        for (int i = 0; i < 4; i++) assertColor(colors[i], saved.getPixel((int) cells[i].centerX(), (int) cells[i].centerY()));

        // one photo starts on the list's first two-piece layout, the photo in both cells
        PuzzleSelfie15Activity one = collageFromHub(GREEN);
        assertEquals(2, one.puzzleView.pieces.size());
        saved = save(one, R.id.save);
        assertColor(GREEN, saved.getPixel(saved.getWidth() / 2, saved.getHeight() * 3 / 4));
    }

    @Test
    public void stickerFromItsPanelShowsInSavedCollage() throws Exception {
        PuzzleSelfie15Activity puzzle = collageFromHub(RED, BLUE);
        puzzle.mainMenuFragment.getView().findViewById(R.id.btn_stickers).performClick();
        ShadowLooper.idleMainLooper();
        // the first page's sticker as its list hands it on (an asset path)
        String path = "stickers/watermark/A04.png";
        puzzle.stickerFragment.selectSticker(path, false);
        puzzle.rightIcon.performClick();
        ShadowLooper.idleMainLooper();
        Bitmap saved = save(puzzle, R.id.save);
        Bitmap sticker = BitmapFactory.decodeStream(puzzle.getAssets().open(path));
        RectF at = puzzle.stickerView.currentItem.borderRect;
        float scale = saved.getWidth() * 1f / puzzle.canvasFrame.getWidth();
        assertColor(sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2), saved.getPixel((int) (at.centerX() * scale), (int) (at.centerY() * scale)));
    }

    /** Taps the collage view at (x, y) as a finger does. */
    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void perPhotoActionsBorderAndBackgroundShowInSavedCollage() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photoFile("half.png", RED, BLUE));
        paths.add(photoFile("g.png", GREEN));
        paths.add(photoFile("y.png", YELLOW));
        paths.add(photoFile("w.png", 0xff000000));
        PuzzleSelfie15Activity puzzle = collageFromHub(paths);
        PuzzleView view = puzzle.puzzleView;
        RectF[] cells = new RectF[4];
        for (int i = 0; i < 4; i++) cells[i] = view.pieces.get(i).getCellRect(0);

        // border (the panel resizes the view, which fits its photos anew): the size bar widens the gaps between the cells
        puzzle.mainMenuFragment.getView().findViewById(R.id.btn_border).performClick();
        ShadowLooper.idleMainLooper();
        puzzle.borderFragment.borderSeekBar.setProgress(30);
        puzzle.rightIcon.performClick();
        // background: a colour from the background panel fills the gaps
        puzzle.mainMenuFragment.getView().findViewById(R.id.btn_background).performClick();
        ShadowLooper.idleMainLooper();
        puzzle.backgroundFragment.onSuccess(3, "ff00ff");
        puzzle.rightIcon.performClick();
        ShadowLooper.idleMainLooper();

        // a second tap on a photo opens its actions: rotate turns photo 0 (red left, blue right) a quarter
        tap(view, cells[0].centerX(), cells[0].centerY());
        tap(view, cells[0].centerX(), cells[0].centerY());
        assertTrue(puzzle.changePhotoDialog.isShowing());
        puzzle.changePhotoDialog.findViewById(R.id.btn_rotate).performClick();
        // replace photo 3 from the album (the single picker's result)
        tap(view, cells[3].centerX(), cells[3].centerY());
        tap(view, cells[3].centerX(), cells[3].centerY());
        puzzle.changePhotoDialog.findViewById(R.id.btn_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(puzzle).getNextStartedActivityForResult();
        shadowOf(puzzle).clearNextStartedActivities();
        ArrayList<String> replacement = new ArrayList<>();
        replacement.add(photoFile("c.png", CYAN));
        shadowOf(puzzle).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", replacement));
        // swap photos 1 and 2 by dragging one onto the other
        drag(view, cells[1].centerX(), cells[1].centerY(), cells[2].centerX(), cells[2].centerY());
        ShadowLooper.idleMainLooper();

        Bitmap saved = save(puzzle, R.id.save);
        float scale = saved.getWidth() * 1f / puzzle.canvasFrame.getWidth();
        RectF c0 = cells[0];
        // turned a quarter clockwise: the left half (red) is now on top, the right half (blue) below
        assertColor(RED, saved.getPixel((int) ((c0.left + c0.width() * 0.75f) * scale), (int) ((c0.top + c0.height() * 0.3f) * scale)));
        assertColor(BLUE, saved.getPixel((int) ((c0.left + c0.width() * 0.25f) * scale), (int) ((c0.top + c0.height() * 0.7f) * scale)));
        assertColor(YELLOW, saved.getPixel((int) (cells[1].centerX() * scale), (int) (cells[1].centerY() * scale)));
        assertColor(GREEN, saved.getPixel((int) (cells[2].centerX() * scale), (int) (cells[2].centerY() * scale)));
        assertColor(CYAN, saved.getPixel((int) (cells[3].centerX() * scale), (int) (cells[3].centerY() * scale)));
        // the outer border shows the chosen background
        assertColor(MAGENTA, saved.getPixel(2, saved.getHeight() / 2));
    }


    @Test
    public void freeSpliceAndFreePathModesEachSave() throws Exception {
        // free placement: the photos lie on the canvas as they are
        PuzzleSelfie15Activity free = collageFromHub(RED, BLUE);
        free.findViewById(R.id.btn_free_puzzle).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, free.freePuzzleView.getVisibility());
        Bitmap saved = save(free, R.id.save);
        assertColor(RED, saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2));
        assertColor(BLUE, saved.getPixel(saved.getWidth() * 3 / 4, saved.getHeight() / 2));

        // free path: the first layout of the free-path list
        PuzzleSelfie15Activity path = collageFromHub(RED, BLUE);
        path.freePathList.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, path.freePathView.getVisibility());
        saved = save(path, R.id.save);
        boolean red = false, blue = false;
        for (int x = 0; x < saved.getWidth(); x += 8) for (int y = 0; y < saved.getHeight(); y += 8) {
            red |= saved.getPixel(x, y) == RED;
            blue |= saved.getPixel(x, y) == BLUE;
        }
        assertTrue(red && blue);

        // splice: the photos stacked in one strip
        PuzzleSelfie15Activity splice = collageFromHub(RED, BLUE);
        splice.mainMenuFragment.getView().findViewById(R.id.btn_splice).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, splice.spliceLayout.getVisibility());
        saved = save(splice, R.id.save);
        // the strip (photos stacked, centred), not the grid's canvas: its sides hold no photo
        assertTrue((saved.getPixel(2, saved.getHeight() / 4) >> 16 & 0xff) < 100);
        assertColor(RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 4));
        assertColor(BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() * 3 / 4));
    }

    /** The grid's cells (piece i's area) in the saved picture's pixels. */
    private static RectF[] cells(PuzzleSelfie15Activity puzzle, Bitmap saved) {
        float scale = saved.getWidth() * 1f / puzzle.canvasFrame.getWidth();
        RectF[] cells = new RectF[puzzle.puzzleView.pieces.size()];
        for (int i = 0; i < cells.length; i++) {
            RectF r = puzzle.puzzleView.pieces.get(i).getCellRect(0);
            cells[i] = new RectF(r.left * scale, r.top * scale, r.right * scale, r.bottom * scale);
        }
        return cells;
    }

    @Test
    public void squarePutsPhotoOnChosenBackgroundAndSaves() throws Exception {
        CameraSelfie15HomePageActivity hub = hub();
        Robolectric.setupContentProvider(SaveStore.class, "media");
        SquareSelfie15PhotoActivity.start(hub, photoFile("s.png", GREEN), "", 2);
        org.robolectric.android.controller.ActivityController<SquareSelfie15PhotoActivity> screen = Robolectric.buildActivity(
                SquareSelfie15PhotoActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
        SquareSelfie15PhotoActivity square = screen.get();
        await(() -> square.saveButton.getVisibility() == View.VISIBLE);
        // reselect: the picker leaves the new photo's path, which the screen takes up when it resumes
        android.preference.PreferenceManager.getDefaultSharedPreferences(square).edit()
                .putString("instagram_reselect_photo_path", photoFile("s2.png", BLUE)).apply();
        screen.pause().resume();
        await(() -> square.layoutView.sourceBitmap.getPixel(0, 0) == BLUE);
        // the ratio list's 16:9, the blur tab's shadow, then the colour tab and a colour of its list
        ((RecyclerView) square.findViewById(R.id.ratio_list)).getChildAt(2).findViewById(R.id.ratio).performClick();
        square.findViewById(R.id.iv_bg_blur).performClick();
        settle(); // the backgrounds are made on a worker and faded in
        square.findViewById(R.id.iv_shadow).performClick();
        square.findViewById(R.id.iv_bg_color).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView colors = square.findViewById(R.id.rv_color_list);
        colors.getChildAt(3).findViewById(R.id.color).performClick();
        settle();
        Bitmap saved = save(square, R.id.save);
        // a 16:9 picture: the reselected (4:3) photo fits its height, the chosen colour fills the sides,
        // and the photo, inset, casts its shadow where its top edge was
        assertEquals(16 / 9f, saved.getWidth() / (float) saved.getHeight(), 0.02f);
        assertColor(BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        assertColor(0xffff4948, saved.getPixel(3, saved.getHeight() / 2));
        int edge = saved.getHeight() * (square.layoutView.shadowView.shadowInset - 1) / square.layoutView.sourceBitmap.getHeight();
        int shade = saved.getPixel(saved.getWidth() / 2, edge); // just above the inset photo: the colour, darkened
        assertTrue(String.format("#%08x", shade), (shade >> 16 & 0xff) < 0xd0 && (shade & 0xff) < (shade >> 16 & 0xff));
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    @Test
    public void spiralSavesItsEffectOnThePhoto() throws Exception {
        hub();
        Robolectric.setupContentProvider(SaveStore.class, "media");
        // Android creates the manifest's providers at start; Robolectric leaves that to the test
        com.google.mlkit.common.sdkinternal.MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication()); // once per test JVM, as MlKitInitProvider does
        // a red subject on a plain grey background
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff808080);
        for (int x = 20; x < 44; x++) for (int y = 16; y < 64; y++) photo.setPixel(x, y, RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "person.png");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SpiralSelfie15Activity spiral = Robolectric.buildActivity(SpiralSelfie15Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpiralSelfie15Activity.class)
                        .putExtra("input_file_path", file.getPath())).setup().get();
        await(() -> spiral.processTask.getStatus() == android.os.AsyncTask.Status.FINISHED && spiral.maskBitmap != null);
        Bitmap saved = save(spiral, R.id.save_btn);
        // the spiral's art (its placeholder: one colour) lies over the photo's plain background
        int art = BitmapFactory.decodeResource(spiral.getResources(), R.drawable.spiral_front).getPixel(0, 0);
        assertColor(art, saved.getPixel(2, 2));
        assertTrue(Math.abs((saved.getPixel(2, 2) & 0xff) - 0x80) > 40);
    }

    @Test
    public void spiralKeepsAnExifTurnedPersonInFrontOfItsEffect() throws Exception {
        hub();
        Robolectric.setupContentProvider(SaveStore.class, "media");
        com.google.mlkit.common.sdkinternal.MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication());
        // a photo stored on its side, as a camera writes it: its EXIF tag turns it a quarter clockwise
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff808080);
        for (int x = 4; x < 28; x++) for (int y = 16; y < 64; y++) photo.setPixel(x, y, RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "turned.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        android.media.ExifInterface exif = new android.media.ExifInterface(file.getPath());
        exif.setAttribute(android.media.ExifInterface.TAG_ORIENTATION, "" + android.media.ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        SpiralSelfie15Activity spiral = Robolectric.buildActivity(SpiralSelfie15Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpiralSelfie15Activity.class)
                        .putExtra("input_file_path", file.getPath())).setup().get();
        await(() -> spiral.processTask.getStatus() == android.os.AsyncTask.Status.FINISHED && spiral.maskBitmap != null);
        Bitmap saved = save(spiral, R.id.save_btn);
        // upright, the subject lies across the top; its cut-out stays in front of the spiral's art there
        assertColor(RED, saved.getPixel(saved.getWidth() * 3 / 8, saved.getHeight() / 4));
    }

    @Test
    public void ratioFrameOnASquareWorkplaceNarrowsForAPortraitRatio() throws Exception {
        PuzzleSelfie15Activity puzzle = collageFromHub(RED, BLUE);
        // the ratio list's 3:4 on a square workplace: the frame keeps the height and narrows, it grows no taller
        ((com.telvivo.photolib.collage.RatioFrameLayout) puzzle.canvasFrame).setRatio(0.75f);
        int square = View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY);
        puzzle.canvasFrame.measure(square, square);
        assertEquals(450, puzzle.canvasFrame.getMeasuredWidth());
        assertEquals(600, puzzle.canvasFrame.getMeasuredHeight());
    }

    @Test
    public void spliceStripDraggedFarIsNoTapButATapOpensThePhotoDialog() throws Exception {
        PuzzleSelfie15Activity splice = collageFromHub(RED, BLUE);
        splice.mainMenuFragment.getView().findViewById(R.id.btn_splice).performClick();
        ShadowLooper.idleMainLooper();
        View strip = splice.spliceLayout;
        float x = splice.spliceLayout.area1.centerX(), y = splice.spliceLayout.area1.centerY();
        // one finger drags the strip 300 px; the strip moves with it, so the finger ends over the same spot of the strip
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 300, y, 0));
        MotionEvent up = MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + 300, y, 0);
        up.offsetLocation(-300, 0);
        strip.dispatchTouchEvent(up);
        ShadowLooper.idleMainLooper();
        assertEquals(300, strip.getTranslationX(), 1);
        assertFalse(splice.changePhotoDialog.isShowing());
        tap(strip, x, y);
        ShadowLooper.idleMainLooper();
        assertTrue(splice.changePhotoDialog.isShowing());
    }

    /** MediaStore with the given photos, oldest first: the columns asked, a row by DATA=? when asked so, newest first for a DESC order. */
    public static class PhotoStore extends ContentProvider {
        static final ArrayList<String> paths = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(cols);
            for (int i = 0; i < paths.size(); i++) {
                int n = order != null && order.endsWith("DESC") ? paths.size() - 1 - i : i;
                File f = new File(paths.get(n));
                if (args != null && !f.getPath().equals(args[0])) continue;
                MatrixCursor.RowBuilder row = c.newRow().add("_id", n + 1).add("_data", f.getPath()).add("_display_name", f.getName());
                row.add("_size", f.length()).add("date_added", 1700000000L + n).add("datetaken", (1700000000L + n) * 1000);
            }
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(new File(paths.get(Integer.parseInt(uri.getLastPathSegment()) - 1)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickerDetailsDescribeThePreviewedPhoto() throws Exception {
        CameraSelfie15HomePageActivity hub = hub();
        PhotoStore.paths.clear();
        PhotoStore.paths.add(photoFile("older.png", RED));
        PhotoStore.paths.add(photoFile("newer.png", BLUE));
        Robolectric.setupContentProvider(PhotoStore.class, "media");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        hub.findViewById(R.id.btn_photo_select).performClick();
        ImageSelfie15SelectorActivity picker = Robolectric.buildActivity(ImageSelfie15SelectorActivity.class,
                shadowOf(hub).getNextStartedActivityForResult().intent).setup().get();
        await(() -> picker.imageRecycler.getChildCount() == 2);
        picker.imageRecycler.getChildAt(1).performClick(); // the older photo: the grid lists the newest first
        picker.detailButton.performClick();
        android.app.Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(picker.getString(R.string.image_path) + " : " + PhotoStore.paths.get(0), ((android.widget.TextView) details.findViewById(R.id.path)).getText().toString());
        assertEquals(picker.getString(R.string.image_width) + " : 64", ((android.widget.TextView) details.findViewById(R.id.width)).getText().toString());
    }
}
