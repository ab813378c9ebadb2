/*
 * Drives the app's gallery and editing screens under Robolectric with native drawing. A fake media
 * provider serves one JPEG written fresh in setUp, and the helpers walk hub, then picker, then
 * viewer or editor. Editor tests tap a tool, commit, and read back the picture the editor writes
 * to the path it keeps in default shared preferences, then check its size and pixel colours within
 * tolerances that allow for JPEG error. Other tests build one component directly: the video player
 * and trimmer on shadowed media data, the filter shop, the single selector, and the LUT adapter
 * and filter. await and idle advance the main looper while also sleeping, so background threads
 * can finish.
 */
package tapstudio.photoremove.unwanted.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.app.Activity.RESULT_OK;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;
import com.garlalor.tools.main.ui.CameraSelfie15HomePageActivity;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterSelfie15ShopActivity;
import com.lanbetec.editimagesingleselector.ImageSelfie15SingleSelectorActivity;
import com.renverix.singleselector.VideoSelfie15Activity;
import com.renverix.singleselector.videoclip.VideoSelfie15TrimActivity;
import com.renverix.singleselector.ImageSelfie15ProductionActivity;
import com.renverix.singleselector.ShowSelfie15ProductionImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Hub -> gallery picker (MediaStore grid) -> viewer / editor; the editor's open, rotate tool and save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the tools draw their results on a Canvas
public class GalleryEditorJobsTest {

    /** MediaStore as the app sees it: one JPEG row in the images table; inserts get row 2. */
    public static class Media extends ContentProvider {
        /**
         * Shared by setUp, which sets it before the provider is registered, by query, and by the
         * anonymous subclasses in the tests, which reuse it in their own rows.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        /**
         * Any URI other than the external images table gets null. The row's values fill the
         * caller's projection by position, and MatrixCursor rejects a row whose length differs
         * from the column count, so the images query must ask for exactly five columns.
         */
        @Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            if (!MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri)) return null;
            MatrixCursor c = new MatrixCursor(cols);
            // The size is read from the file at query time, so a photo rewritten by halves()
            // reports its new length.
            c.addRow(new Object[]{path, "a.jpg", new File(path).length(), 1700000000L, 1L});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Every insert gets row 2 under the given table; save() registers its output stream for
         * that same images URI.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return Uri.withAppendedPath(uri, "2"); }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Written again before each test, so a test that overwrites it or deletes it affects no other
     * test.
     */
    private File photo;

    @Before
    public void setUp() throws Exception {
        // Granted up front so the picker can read images; pick() asserts the picker is not
        // finishing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // 40 by 30 gives a 4:3 landscape photo; the rotate test checks the 3:4 result and
            // asserts the width of 40.
            Bitmap made = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            made.eraseColor(0xff336699);
            // Saved as JPEG at quality 90, so decoded colours are close but not exact, which is
            // why the comparisons below allow some error.
            made.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Media.path = photo.getAbsolutePath();
        // Registered under the "media" authority, the one MediaStore URIs use, so the app's
        // resolver queries reach Media.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /**
     * Polls up to 250 times. Each pass advances the main looper 20 ms and sleeps 20 ms of real
     * time, so the budget is about 5 s of each. The condition is checked once more after the loop,
     * so a timeout fails with assertTrue instead of returning quietly.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /** Hub button -> picker -> tap the photo in the grid; returns the intent the picker starts. */
    private Intent pick(int hubButton) throws Exception {
        // setup() takes the hub through create, start, resume and visible, so its buttons are laid
        // out and clickable.
        CameraSelfie15HomePageActivity hub = Robolectric.buildActivity(CameraSelfie15HomePageActivity.class).setup().get();
        hub.findViewById(hubButton).performClick();
        // getNextStartedActivity removes the intent it returns from the shadow's queue.
        Intent toPicker = shadowOf(hub).getNextStartedActivity();
        assertEquals(ImageSelfie15ProductionActivity.class.getName(), toPicker.getComponent().getClassName());

        ImageSelfie15ProductionActivity picker = Robolectric.buildActivity(ImageSelfie15ProductionActivity.class, toPicker).setup().get();
        assertFalse(picker.isFinishing());
        RecyclerView grid = picker.imageRecyclerView;
        // Waits for two adapter items and for both rows to be laid out as children, since
        // getChildAt below needs a real view at index 1.
        await(() -> grid.getAdapter().getItemCount() == 2 && grid.getChildCount() == 2); // date header + photo
        // Child 0 is the date header, so child 1 is the photo row.
        grid.getChildAt(1).performClick();
        // With btn_edit this intent targets the editor; with btn_gallery it targets the viewer.
        return shadowOf(picker).getNextStartedActivity();
    }

    private EditSelfie15ImageActivity openEditor() throws Exception {
        // The editor is built straight from the picker's intent, so it receives the photo's path
        // as the picker hands it on.
        EditSelfie15ImageActivity editor = Robolectric.buildActivity(EditSelfie15ImageActivity.class, pick(R.id.btn_edit)).setup().get();
        // The bitmap is loaded after setup returns, so tools can only be used once it is set.
        await(() -> editor.sourceBitmap != null);
        return editor;
    }

    private static void tap(android.app.Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // Gives the tool's panel time to open before the next tap.
        idle(600);
    }

    /**
     * Runs ms / 50 steps, rounded up: each advances the looper 50 ms and sleeps 10 ms. idle(600)
     * is 12 steps, so 600 ms of looper time and about 120 ms of real time.
     */
    private static void idle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Taps child {@code index} of list {@code list} (its view {@code inner}, or the row itself). */
    private static void tapItem(android.app.Activity activity, int list, int index, int inner) throws Exception {
        // index counts the laid-out children of the list, not adapter positions; inner 0 means the
        // row itself is tapped.
        android.view.View row = ((android.view.ViewGroup) activity.findViewById(list)).getChildAt(index);
        (inner == 0 ? row : row.findViewById(inner)).performClick();
        idle(1500);
    }

    /** The tool's commit button; returns the committed picture the editor writes. */
    private static Bitmap commit(EditSelfie15ImageActivity editor) throws Exception {
        // After the commit tap the editor needs another second of looper time to write its result
        // file.
        tap(editor, R.id.btn_commit);
        idle(1000);
        // The path is read afresh each time, so each commit returns the picture of the latest
        // commit.
        return BitmapFactory.decodeFile(PreferenceManager.getDefaultSharedPreferences(editor).getString("edit_result_file_path", null));
    }

    private static int centre(Bitmap b) {
        // Integer division: a 40 by 30 bitmap gives pixel (20, 15).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void pickerHandsPhotoToEditor() throws Exception {
        Intent toEditor = pick(R.id.btn_edit);
        assertEquals(EditSelfie15ImageActivity.class.getName(), toEditor.getComponent().getClassName());
        // The editor gets the photo's absolute path, the same one the provider's row reported.
        assertEquals(photo.getAbsolutePath(), toEditor.getStringExtra("file_path"));
        assertEquals("single_image_to_edit", toEditor.getStringExtra("image_from_where"));
    }

    @Test
    public void viewerShowsPhotoAndOpensEditor() throws Exception {
        ShowSelfie15ProductionImageActivity viewer = Robolectric.buildActivity(ShowSelfie15ProductionImageActivity.class, pick(R.id.btn_gallery)).setup().get();
        // One child means the photo's page is laid out.
        await(() -> viewer.recyclerView.getChildCount() == 1);
        // buttonLayout opens the editor on the photo on show.
        viewer.buttonLayout.performClick();
        Intent toEditor = shadowOf(viewer).getNextStartedActivity();
        assertEquals(EditSelfie15ImageActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), toEditor.getStringExtra("file_path"));
    }

    @Test
    public void viewerDeletesTheTappedPhotoWhenSwipedDuringTheDelete() throws Exception {
        // The picker runs first, so the second file added below reaches the viewer and not the
        // picker's grid.
        Intent toViewer = pick(R.id.btn_gallery);
        File second = new File(photo.getParent(), "second.jpg");
        java.nio.file.Files.copy(photo.toPath(), second.toPath());
        // After this the viewer's list holds the tapped photo at 0 and the copy at 1.
        app.folders.SharedImageHolder.images.add(second.getPath()); // the folder's next photo in the list the picker hands on
        ShowSelfie15ProductionImageActivity viewer = Robolectric.buildActivity(ShowSelfie15ProductionImageActivity.class, toViewer).setup().get();
        await(() -> viewer.recyclerView.getChildCount() > 0);
        // The replacement provider answers every query with one single-value row, so any query
        // that must succeed here asks for one column.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new Media() { // also answers the delete's _id look-up
            @Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(cols);
                c.addRow(new Object[]{1L});
                return c;
            }
        });
        // Scrolling away and back leaves position 0 on show again before the delete starts.
        viewer.recyclerView.smoothScrollToPosition(1); // the user looks at the next photo and comes back
        idle(1500);
        viewer.recyclerView.smoothScrollToPosition(0);
        idle(1500);
        java.util.List<Runnable> held = new java.util.ArrayList<>();
        // From here tasks go into held instead of running, so the delete cannot finish before the
        // swipe below.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(held::add); // the delete task is still pending while the user swipes
        viewer.bottomLayout.performClick();
        // The delete button lives in the confirmation dialog that the bottom bar opens.
        ShadowDialog.getLatestDialog().findViewById(app.photoeditor.res.ViewIdConstants.delete).performClick();
        idle(100);
        // The page changes to the second photo while the delete task is still held.
        viewer.recyclerView.smoothScrollToPosition(1);
        idle(1500);
        // Runs the held tasks on the test thread. The asserts then require that the photo tapped
        // at 0 is deleted and the one on show at the time is kept.
        held.forEach(Runnable::run);
        idle(300);
        assertFalse(photo.exists());
        assertTrue(second.exists());
    }

    @Test
    public void viewerForgetsTheLastFavoriteItRemoves() throws Exception {
        Intent toViewer = pick(R.id.btn_gallery);
        com.lanbetec.editimagesingleselector.entry.Image favorite = new com.lanbetec.editimagesingleselector.entry.Image();
        favorite.path = photo.getAbsolutePath();
        // The favorite is set up both in memory and in the database, so the test sees whether
        // un-favoriting reaches the stored table.
        app.state2.SelectionHolder.favoriteImages.add(favorite); // the stored favorite, as the camera screen loads it
        android.database.sqlite.SQLiteDatabase db = app.favorites.FavoriteDbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("favorite_path", favorite.path);
        db.insert("favorite_table", null, row);
        org.robolectric.android.controller.ActivityController<ShowSelfie15ProductionImageActivity> viewer = Robolectric.buildActivity(ShowSelfie15ProductionImageActivity.class, toViewer).setup();
        // Registered after setup, so only later queries, such as the one behind the favorite
        // button, get this two-column row of path and date.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new Media() { // answers the favorite button's date look-up
            @Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(cols);
                c.addRow(new Object[]{path, 1700000000L});
                return c;
            }
        });
        viewer.get().controlsLayout.performClick(); // un-favorite the photo
        // The table is read after pause and stop, so a removal written in either of those steps
        // still counts.
        viewer.pause().stop();
        try (Cursor stored = db.query("favorite_table", null, null, null, null, null, null)) {
            assertEquals(0, stored.getCount());
        }
    }

    @Test
    public void editorOpensPhotoAndRotateToolTurnsIt() throws Exception {
        EditSelfie15ImageActivity editor = openEditor();
        assertFalse(editor.isFinishing());
        // 40 is the width written in setUp, so the editor loaded the picked file unchanged.
        assertEquals(40, editor.sourceBitmap.getWidth());
        assertNotNull(editor.mainImageTouch.getDrawable());

        editor.findViewById(R.id.btn_rotate).performClick();
        // Gives the rotate panel 200 ms of looper time to open before rotate_cw is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        editor.findViewById(R.id.rotate_cw).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Bitmap turned = commit(editor); // the photo as shown (scaled to the screen), turned a quarter
        // Width times 4 equal to height times 3 means a 3:4 picture. For example, a display copy
        // of 400 by 300 turns into 300 by 400: 300 × 4 = 1200 = 400 × 3.
        assertEquals(turned.getWidth() * 4, turned.getHeight() * 3);
    }

    /** Save through the save dialog; returns the file the picture is written to. */
    private File save(EditSelfie15ImageActivity editor) throws Exception {
        // Sets the build's manufacturer to the value the save code branches on.
        ShadowBuild.setManufacturer("Xiaomi"); // the device branch that gives the gallery flow an output path
        File saved = new File(photo.getParent(), "saved");
        // The bytes the editor streams to the row that Media.insert returns land in the file
        // saved.
        shadowOf(editor.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), new FileOutputStream(saved));
        editor.findViewById(R.id.save_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        // peek leaves the started intent queued. Its presence shows the save finished and moved
        // on, so the file is complete.
        await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        return saved;
    }

    /**
     * Only the red channel is compared, within 24 per pixel. Any size difference returns false
     * before a pixel is read.
     */
    private static boolean sameBitmap(Bitmap a, Bitmap b) {
        if (a.getWidth() != b.getWidth() || a.getHeight() != b.getHeight()) return false;
        for (int x = 0; x < a.getWidth(); x++)
            for (int y = 0; y < a.getHeight(); y++)
                if (Math.abs(Color.red(a.getPixel(x, y)) - Color.red(b.getPixel(x, y))) > 24) return false;
        return true;
    }

    @Test
    public void editorFiltersVignetteAndTextSticker() throws Exception {
        EditSelfie15ImageActivity editor = openEditor();
        assertNotNull(editor.textStickerEditLayout.rootView); // the text editor builds its view
        // The centre colour before any tool runs, used as the baseline for the first filter.
        int original = centre(editor.sourceBitmap);

        tap(editor, R.id.btn_fliter);
        tap(editor, R.id.filters_fruit);
        tapItem(editor, R.id.filters_list, 2, R.id.icon);
        int fruit = centre(commit(editor));
        // The red and blue changes are summed, so a shift of 21 in one channel alone passes.
        assertTrue(Math.abs(Color.red(fruit) - Color.red(original)) + Math.abs(Color.blue(fruit) - Color.blue(original)) > 20);

        tap(editor, R.id.btn_fliter);
        tap(editor, R.id.filters_vintage);
        tapItem(editor, R.id.filters_list, 1, R.id.icon);
        // The vintage filter is checked against the fruit result, not the original, since each
        // commit becomes the new source.
        assertTrue(centre(commit(editor)) != fruit);

        tap(editor, R.id.btn_vignette);
        Bitmap vignette = commit(editor);
        // Pixel (1,1) must be at least 21 bluer-darker than the centre.
        assertTrue(Color.blue(vignette.getPixel(1, 1)) < Color.blue(centre(vignette)) - 20); // corners darkened
        assertTrue(editor.findViewById(R.id.btn_stickers).isShown()); // the menu is back

        tap(editor, R.id.btn_text); // a text sticker and its editor
        android.widget.EditText input = editor.findViewById(R.id.ed_content);
        // An empty entry must not overwrite the sticker's text.
        input.setText(""); // emptied: the sticker keeps its first text
        assertEquals("Enter text", editor.textStickers.get(0).getText());
        input.setText("Hello");
        tap(editor, R.id.iv_confirm);
        assertEquals("Hello", editor.textStickers.get(0).getText());
        assertEquals(android.view.View.GONE, editor.textStickerEditLayout.rootView.getVisibility());
        // A copy taken before saving, so the comparison below is not affected by changes to
        // sourceBitmap.
        Bitmap plain = editor.sourceBitmap.copy(Bitmap.Config.ARGB_8888, false);
        File saved = save(editor);
        // sameBitmap fails on any size change or red shift above 24, so either one shows the text
        // was drawn in.
        assertFalse(sameBitmap(plain, BitmapFactory.decodeFile(saved.getPath()))); // the text is in the saved picture
        editor.onBackPressed();
    }

    @Test
    public void editorBorderMirrorFlareChangeTheCommittedPicture() throws Exception {
        // Runs before openEditor, so the picker and editor load the two-colour photo.
        halves();
        EditSelfie15ImageActivity editor = openEditor();
        tap(editor, R.id.btn_border);
        Bitmap border = commit(editor);
        // The corner pixel must be exactly opaque white, so the border is drawn outside the photo,
        // not over it.
        assertEquals(0xffffffff, border.getPixel(1, 1)); // white border round the photo
        // A quarter across, in the middle row, is inside the photo's red left half.
        assertTrue(Color.red(border.getPixel(border.getWidth() / 4, border.getHeight() / 2)) > 150);

        tap(editor, R.id.btn_shape); // frame page: list position 1 is the texture frame_color/shape_texture_08
        tapItem(editor, R.id.frame_list, 1, R.id.icon);
        // The frame's colour is read from the asset itself rather than written into the test.
        int frame = BitmapFactory.decodeStream(editor.getAssets().open("frame_color/shape_texture_08.png")).getPixel(0, 0);
        drawn(editor.framePanel); // its commit takes what FrameView drew
        // Shows the colour was not there before, so the next assert proves the frame tool added
        // it.
        assertFalse(holds(border, frame));
        assertTrue(holds(commit(editor), frame)); // the frame is in the committed picture
        assertTrue(holds(BitmapFactory.decodeFile(save(editor).getPath()), frame)); // and in the saved one

        tap(editor, R.id.btn_mirror);
        drawn(editor.mirrorLeft); // each half places its picture when first drawn
        drawn(editor.mirrorRight);
        // For w = 400 the four checks below fall at x = 50, 150, 250 and 350, one inside each
        // quarter.
        Bitmap mirror = commit(editor); // a square: the photo's middle on the left, its mirror image on the right
        int w = mirror.getWidth(), h = mirror.getHeight();
        assertEquals(w, h);
        assertTrue(Color.red(mirror.getPixel(w / 8, h / 2)) > 150 && Color.blue(mirror.getPixel(w * 3 / 8, h / 2)) > 120
                && Color.blue(mirror.getPixel(w * 5 / 8, h / 2)) > 120 && Color.red(mirror.getPixel(w * 7 / 8, h / 2)) > 150); // red | blue | blue | red

        tap(editor, R.id.btn_flare);
        tap(editor, R.id.flare_1);
        Bitmap flare = commit(editor); // the first flare: a yellow disc near the top left corner, the photo round it
        // Three quarters down near the right edge lies outside the disc, so the flare must leave
        // that part of the mirrored picture as it was.
        assertTrue(close(mirror.getPixel(w * 7 / 8, h * 3 / 4), flare.getPixel(flare.getWidth() * 7 / 8, flare.getHeight() * 3 / 4)));
        // A quarter across and a quarter down falls inside the disc, which must match the given
        // colour within close()'s tolerance.
        assertTrue(close(0xffffe63c, flare.getPixel(flare.getWidth() / 4, flare.getHeight() / 4)));
    }

    @Test
    public void editorFrameFitsAPictureTurnedAfterItsFirstUse() throws Exception {
        EditSelfie15ImageActivity editor = openEditor();
        tap(editor, R.id.btn_shape);
        tapItem(editor, R.id.frame_list, 1, R.id.icon);
        drawn(editor.framePanel);
        Bitmap wide = commit(editor);
        // The first use lays the frame view out for the landscape picture.
        assertTrue(wide.getWidth() > wide.getHeight());
        tap(editor, R.id.btn_rotate);
        tap(editor, R.id.rotate_cw);
        // The rotate commit makes the picture portrait before the frame is used again.
        commit(editor);
        tap(editor, R.id.btn_shape); // the frame view, laid out at the first use, gets the turned picture
        tapItem(editor, R.id.frame_list, 1, R.id.icon);
        drawn(editor.framePanel);
        Bitmap tall = commit(editor);
        assertTrue(tall.getHeight() > tall.getWidth());
    }

    @Test
    public void editorFilterStrengthFitsAPictureTurnedAfterItsFirstUse() throws Exception {
        EditSelfie15ImageActivity editor = openEditor();
        for (int turn = 0; turn < 2; turn++) {
            tap(editor, R.id.btn_fliter);
            tap(editor, R.id.filters_fruit);
            tapItem(editor, R.id.filters_list, 2, R.id.icon);
            // 102 out of 255 is 40 percent blend strength, set directly instead of through the
            // slider.
            com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment.applyBlendAlpha(editor.filterListFragment, 102); // strength 40
            Bitmap filtered = commit(editor);
            // Pass 0 sees the landscape original; pass 1 sees it after one quarter turn, so it
            // must be portrait.
            assertTrue(turn == 0 ? filtered.getWidth() > filtered.getHeight() : filtered.getHeight() > filtered.getWidth());
            tap(editor, R.id.btn_rotate);
            tap(editor, R.id.rotate_cw);
            commit(editor);
        }
    }

    @Test
    public void editorArtFilterKeepsTheTransparentPartOfThePicture() throws Exception {
        EditSelfie15ImageActivity editor = openEditor();
        Bitmap cut = editor.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Setting pixels to 0 makes the left 20 columns fully transparent.
        for (int y = 0; y < cut.getHeight(); y++) for (int x = 0; x < cut.getWidth() / 2; x++) cut.setPixel(x, y, 0);
        editor.sourceBitmap = cut; // a cut-out: its left half is clear
        tap(editor, R.id.btn_fliter);
        // The filter panel has to build its mask from the transparent pixels before an art result
        // arrives.
        await(() -> editor.filterListFragment.hasMask);
        Bitmap art = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        art.eraseColor(Color.RED); // an Art item arrives as a drawable, drawn at the on-screen size
        // A solid red 40 by 30 drawable stands in for the art result. The asserts require that it
        // is rescaled, that it stays clear where the cut-out is clear, and that it is red
        // elsewhere.
        editor.filterListFragment.onBitmapChanged(new android.graphics.drawable.BitmapDrawable(editor.getResources(), art), 1, "a");
        commit(editor);
        Bitmap kept = editor.sourceBitmap;
        assertTrue(kept.getWidth() != 40 && Color.alpha(kept.getPixel(1, 1)) == 0 && kept.getPixel(kept.getWidth() - 2, 1) == Color.RED);
    }

    /** Draws {@code view} once, as a frame of the screen does (Robolectric draws none). */
    private static void drawn(android.view.View view) {
        // Bitmap.createBitmap throws when a size is zero, so the view must already have been laid
        // out.
        view.draw(new android.graphics.Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The photo: left half red, right half blue. */
    private void halves() throws Exception {
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 2 by 1 bitmap scaled up without filtering copies each pixel into a 20-column half
            // of the 40 by 30 picture.
            Bitmap halves = Bitmap.createBitmap(new int[]{0xffcc3333, 0xff336699}, 2, 1, Bitmap.Config.ARGB_8888);
            Bitmap.createScaledBitmap(halves, 40, 30, false).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Whether some pixel of {@code b} has colour {@code c} (JPEG error allowed). */
    private static boolean holds(Bitmap b, int c) {
        // Scans column by column and returns on the first close pixel, so a miss reads every
        // pixel.
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (close(b.getPixel(x, y), c)) return true;
        return false;
    }

    private static boolean close(int a, int b) {
        // The per-channel differences are summed and alpha is ignored. A difference of (10,10,10)
        // totals 30 and passes; (20,20,0) totals 40 and fails.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 40;
    }

    /** A made video as the viewer's play and edit buttons hand it on. */
    private Intent madeVideo() throws Exception {
        // Robolectric decodes no mp4: its media shadows answer for the made file the first frame (64x36)
        // and the length (3 s), which is as far as playing goes here.
        File video = new File(photo.getParent(), "clip.mp4");
        // The 64 written bytes only make the file exist; the shadows below supply everything read
        // from it.
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        // Assumes the file is the video table's row 2; the frame, length and player info are all
        // keyed to this URI.
        Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "2"); // the row MediaStore gives it
        // Registers the 64 by 36 frame, whose ratio the size asserts below check.
        ShadowMediaMetadataRetriever.addFrame(RuntimeEnvironment.getApplication(), uri, 1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        String copy = RuntimeEnvironment.getApplication().getExternalFilesDir(null) + File.separator + "input.mp4"; // the trimmer's own copy
        // The trimmer reads the length of its copy in the app's external files directory, so that
        // path needs its own 3000 ms entry.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(copy), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // MediaInfo(3000, 0) gives a 3000 ms length and no preparation delay, so prepare completes
        // at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri), new ShadowMediaPlayer.MediaInfo(3000, 0));
        return new Intent().putExtra("saved_media_file", video.getPath()); // as the viewer's play and edit buttons give it
    }

    @Test
    public void playerAndTrimmerOpenOnMadeVideo() throws Exception {
        Intent intent = madeVideo();
        VideoSelfie15Activity player = Robolectric.buildActivity(VideoSelfie15Activity.class, intent.setClass(RuntimeEnvironment.getApplication(), VideoSelfie15Activity.class)).setup().get();
        idle(500);
        assertFalse(player.isFinishing());
        // The surface keeps the frame's 64:36 ratio. A width of 1080 gives 1080 × 36 / 64 = 607.5,
        // which rounds to 608.
        assertEquals(Math.round(player.surfaceView.getLayoutParams().width * 36f / 64), player.surfaceView.getLayoutParams().height);
        assertEquals(3000, player.seekBar.getMax());

        // The same intent is reused; setClass only retargets it, so the file extra carries over.
        VideoSelfie15TrimActivity trim = Robolectric.buildActivity(VideoSelfie15TrimActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), VideoSelfie15TrimActivity.class)).setup().get();
        idle(500);
        assertNotNull(trim.player);
        assertEquals(Math.round(trim.surfaceView.getLayoutParams().width * 36f / 64), trim.surfaceView.getLayoutParams().height);
        assertFalse(trim.isFinishing());
        assertEquals(3000, trim.trimRangeBar.getmDuration());
        assertTrue(trim.trimRangeBar.getChildCount() > 0); // the thumbnail strip
    }

    @Test
    public void trimmerLeftAndResumedWhileCopyingKeepsOneStrip() throws Exception {
        // Only create runs here, so the original copy thread exists but no later lifecycle step
        // has run yet.
        org.robolectric.android.controller.ActivityController<VideoSelfie15TrimActivity> screen = Robolectric.buildActivity(VideoSelfie15TrimActivity.class, madeVideo().setClass(RuntimeEnvironment.getApplication(), VideoSelfie15TrimActivity.class)).create();
        java.lang.reflect.Field copy = VideoSelfie15TrimActivity.class.getDeclaredField("copyThread");
        copy.setAccessible(true);
        ((Thread) copy.get(screen.get())).join();
        java.util.concurrent.CountDownLatch copied = new java.util.concurrent.CountDownLatch(1);
        // Waits on the latch, so the thread stays alive until countDown below.
        Thread longCopy = new Thread(() -> { try { copied.await(); } catch (InterruptedException e) { } });
        longCopy.start();
        copy.set(screen.get(), longCopy); // a long video still being copied
        // Two resumes happen while the copy looks unfinished, so each one may queue its own frame
        // work.
        screen.start().postCreate(null).resume().visible().pause().stop().restart().start().resume(); // the user leaves and comes back meanwhile
        copied.countDown();
        // Real time for the resumes' own threads, then looper time for the tasks they post.
        Thread.sleep(300); // both resumes read the length and start their frame tasks
        idle(1000);
        // Eight frames fill one strip; two strips would have added more entries.
        assertEquals(8, screen.get().trimAdapter.videoInfos.size()); // one frame per column, not two strips
    }

    @Test
    public void filterShopFromEditorListsGroups() throws Exception {
        EditSelfie15ImageActivity editor = openEditor();
        tap(editor, R.id.btn_fliter);
        tap(editor, R.id.filter_shop);
        Intent toShop = shadowOf(editor).getNextStartedActivity();
        assertEquals(FilterSelfie15ShopActivity.class.getName(), toShop.getComponent().getClassName());

        FilterSelfie15ShopActivity shop = Robolectric.buildActivity(FilterSelfie15ShopActivity.class, toShop).setup().get();
        idle(300);
        RecyclerView groups = shop.findViewById(R.id.filter_group_lists);
        // More than two children means group cards beyond the banner have been bound.
        assertTrue(groups.getChildCount() > 2); // banner and group cards from FilterShopData.json
        shop.onBackPressed();
        assertTrue(shop.isFinishing());
    }

    @Test
    public void singleSelectorTapReturnsThePath() throws Exception {
        // The selector reads images only when shared storage reports mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's shared storage
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSelfie15SingleSelectorActivity.class)
                .putExtra("max_select_count", 0).putExtra("is_single", true); // as the collage's change-photo launches it
        ImageSelfie15SingleSelectorActivity selector = Robolectric.buildActivity(ImageSelfie15SingleSelectorActivity.class, intent).setup().get();
        // Unlike the picker there is no date header, so the photo is child 0.
        await(() -> selector.rv_image.getChildCount() == 1);
        selector.rv_image.getChildAt(0).performClick();
        idle(300);
        assertEquals(RESULT_OK, shadowOf(selector).getResultCode());
        // The result carries a list, and its first entry is the tapped photo's path as the
        // provider reported it.
        assertEquals(photo.getAbsolutePath(), shadowOf(selector).getResultIntent().getStringArrayListExtra("select_result").get(0));
    }

    @Test
    public void editorBackgroundStickerFlipChangeTheCommittedPicture() throws Exception {
        halves();
        EditSelfie15ImageActivity editor = openEditor();
        tap(editor, R.id.btn_background);
        tapItem(editor, R.id.background_list, 1, R.id.color); // black
        // Drawing the whole decor view places the photo on the new background before the commit.
        drawn(editor.getWindow().getDecorView()); // a frame of the screen places the photo
        Bitmap background = commit(editor); // the photo centred on black
        int w = background.getWidth(), h = background.getHeight();
        // Red at the four edge midpoints, summed, stays under 40, so every side is black.
        assertTrue(Color.red(background.getPixel(w / 2, 1)) + Color.red(background.getPixel(w / 2, h - 2))
                + Color.red(background.getPixel(1, h / 2)) + Color.red(background.getPixel(w - 2, h / 2)) < 40); // black on each side
        assertTrue(Color.red(background.getPixel(w / 4, h / 2)) > 150 && Color.blue(background.getPixel(w * 3 / 4, h / 2)) > 120);

        tap(editor, R.id.btn_stickers);
        // The second page's first child is the sticker grid; child 2 below is an item already laid
        // out in it.
        RecyclerView stickers = (RecyclerView) editor.stickerFragment.pageLayouts.get(1).getChildAt(0);
        stickers.getChildAt(2).findViewById(R.id.item).performClick();
        idle(600);
        commit(editor);
        // The commit keeps the sticker in the bank, so it is still flattened into the later save.
        assertEquals(1, editor.stickerView.getBank().size()); // placed on the photo

        tap(editor, R.id.btn_rotate);
        tap(editor, R.id.horizontal_mirror);
        Bitmap flipped = commit(editor); // red and blue change sides
        w = flipped.getWidth();
        h = flipped.getHeight();
        // After the horizontal flip, blue must be on the left quarter and red on the right.
        assertTrue(Color.blue(flipped.getPixel(w / 4, h / 2)) > 120 && Color.red(flipped.getPixel(w * 3 / 4, h / 2)) > 150);

        Bitmap saved = BitmapFactory.decodeFile(save(editor).getPath()); // the sticker (green) flattened onto the centre
        // The centre is where the sticker is placed, and its colour survives into the saved file.
        assertTrue(Color.green(centre(saved)) > 150);
    }

    @Test
    public void editorStickerStaysWhenItsHiddenDeleteCornerIsTapped() throws Exception {
        EditSelfie15ImageActivity editor = openEditor();
        tap(editor, R.id.btn_stickers);
        RecyclerView stickers = (RecyclerView) editor.stickerFragment.pageLayouts.get(1).getChildAt(0);
        stickers.getChildAt(2).findViewById(R.id.item).performClick();
        idle(600);
        com.brinelin.imageeditlibrary.editimage.view.StickerView view = editor.stickerView;
        // Copied while the sticker is selected, because the tap below clears currentItem.
        android.graphics.RectF delete = new android.graphics.RectF(view.currentItem.rotateHandle);
        touch(view, 1, 1); // a tap beside the sticker hides its frame and delete button
        assertEquals(null, view.currentItem);
        // Tapping the hidden corner must not delete the sticker.
        touch(view, delete.centerX(), delete.centerY());
        assertEquals(1, view.getBank().size());
    }

    private static void touch(android.view.View view, float x, float y) {
        // A down and an up at the same point and time count as a tap with no drag.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void lutThumbnailStaysOffAHolderReboundToAnotherFilter() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        com.brinelin.imageeditlibrary.editimage.adapter.filter.store.BaseLutFilterAdapter adapter =
                new com.brinelin.imageeditlibrary.editimage.adapter.filter.store.BaseLutFilterAdapter(context, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null) {
            // Three names against two LUT paths; the paths do not need to exist because applyLut
            // does nothing.
            @Override public String[] getFilterNames(android.content.res.Resources resources) { return new String[]{"a", "b", "c"}; }
            @Override public String[] getLutPaths(android.content.Context context) { return new String[]{context.getCacheDir() + "/b.png", context.getCacheDir() + "/c.png"}; }
            @Override public void applyLut(image.lut.FilterItem filterItem, int position, String filterFilePath) { }
        };
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Raw ints act as UNSPECIFIED measure specs. Layout at 500 by 2000 then binds all three
        // rows, so position 2 has a holder.
        list.measure(500, 2000);
        list.layout(0, 0, 500, 2000);
        com.brinelin.imageeditlibrary.editimage.adapter.filter.store.BaseLutFilterAdapter.FilterHolder cell =
                (com.brinelin.imageeditlibrary.editimage.adapter.filter.store.BaseLutFilterAdapter.FilterHolder) list.findViewHolderForAdapterPosition(2);
        Bitmap late = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Called directly on the test thread: a result for position 1 arrives at the holder bound
        // to position 2.
        adapter.new LutThumbnailTask(cell, 1).onPostExecute(late); // filter 1's task ends on the cell now showing filter 2
        assertFalse(((android.graphics.drawable.BitmapDrawable) cell.icon.getDrawable()).getBitmap() == late);
        // The late bitmap is still cached at index 1 for the next bind of that position.
        assertTrue(adapter.filteredBitmaps[1] == late);
    }

    @Test
    public void filterFavoriteRemovedFarDownTheListRefreshesOnTheNextScroll() {
        com.garlalor.tools.main.filter.helper.FilterType old = com.garlalor.tools.main.filter.helper.FilterType.OLD;
        com.garlalor.tools.main.ui.FilterAdapter adapter = new com.garlalor.tools.main.ui.FilterAdapter(RuntimeEnvironment.getApplication(),
                new java.util.ArrayList<>(java.util.Arrays.asList(com.garlalor.tools.main.filter.helper.FilterType.values()).subList(0, 20)));
        app.ui.listeners.FilterFavoriteListener press = new app.ui.listeners.FilterFavoriteListener(adapter, old,
                adapter.new FilterViewHolder(new android.view.View(RuntimeEnvironment.getApplication())), 12);
        press.onLongClick(null); // made a favourite, copied to index 2
        adapter.needsRefresh = false; // the list was scrolled since
        press.onLongClick(null); // and unmade
        // Back to 20 items, so the copy was removed and no row was left over.
        assertEquals(20, adapter.getItemCount());
        assertTrue(adapter.needsRefresh); // the camera's list rebinds on its next scroll
    }

    @Test
    public void shopLutFilterMapsColoursInSquareRowAndColumnLayouts() {
        // An identity LUT of cube 16 (red across a tile, green down it, blue picks the tile), its
        // tiles laid 4 by 4, in one row and in one column; each maps (200,100,50) to its cell (204,102,51).
        for (int across : new int[]{4, 16, 1}) {
            Bitmap lut = Bitmap.createBitmap(16 * across, 256 / across, Bitmap.Config.ARGB_8888);
            for (int b = 0; b < 16; b++)
                for (int g = 0; g < 16; g++)
                    for (int r = 0; r < 16; r++)
                        lut.setPixel(b % across * 16 + r, b / across * 16 + g, Color.rgb(r * 17, g * 17, b * 17));
            Bitmap photo = Bitmap.createBitmap(new int[]{Color.rgb(200, 100, 50)}, 1, 1, Bitmap.Config.ARGB_8888);
            Bitmap out = new image.lut.BitmapLutFilter(lut, new image.lut.LutApplier(),
                    com.base.common.easylut.CoordinateToColor.Type.RGB_TO_XYZ, null).apply(photo);
            // The expected cell is 12, 6, 3, each times 17: 200 / 17 ≈ 11.8, 100 / 17 ≈ 5.9 and 50
            // / 17 ≈ 2.9, each rounded to the nearest index.
            assertEquals("tiles across " + across, Color.rgb(204, 102, 51), out.getPixel(0, 0));
        }
    }
}
