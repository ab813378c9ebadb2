package tapstudio.photoremove.unwanted.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;
import com.garlalor.tools.main.ui.CameraSelfie15HomePageActivity;
import com.renverix.singleselector.ImageSelfie15ProductionActivity;
import com.renverix.singleselector.ShowSelfie15ProductionImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Hub -> gallery picker (MediaStore grid) -> viewer / editor; the editor's open, rotate tool and save. */
@RunWith(RobolectricTestRunner.class)
public class GalleryEditorJobsTest {

    /** MediaStore as the app sees it: one JPEG row in the images table; inserts get row 2. */
    public static class Media extends ContentProvider {
        static String path;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            if (!MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri)) return null;
            MatrixCursor c = new MatrixCursor(cols);
            c.addRow(new Object[]{path, "a.jpg", new File(path).length(), 1700000000L, 1L});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return Uri.withAppendedPath(uri, "2"); }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private File photo;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Media.path = photo.getAbsolutePath();
        Robolectric.setupContentProvider(Media.class, "media");
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /** Hub button -> picker -> tap the photo in the grid; returns the intent the picker starts. */
    private Intent pick(int hubButton) throws Exception {
        CameraSelfie15HomePageActivity hub = Robolectric.buildActivity(CameraSelfie15HomePageActivity.class).setup().get();
        hub.findViewById(hubButton).performClick();
        Intent toPicker = shadowOf(hub).getNextStartedActivity();
        assertEquals(ImageSelfie15ProductionActivity.class.getName(), toPicker.getComponent().getClassName());

        ImageSelfie15ProductionActivity picker = Robolectric.buildActivity(ImageSelfie15ProductionActivity.class, toPicker).setup().get();
        assertFalse(picker.isFinishing());
        RecyclerView grid = picker.imageRecyclerView;
        await(() -> grid.getAdapter().getItemCount() == 2 && grid.getChildCount() == 2); // date header + photo
        grid.getChildAt(1).performClick();
        return shadowOf(picker).getNextStartedActivity();
    }

    private EditSelfie15ImageActivity openEditor() throws Exception {
        EditSelfie15ImageActivity editor = Robolectric.buildActivity(EditSelfie15ImageActivity.class, pick(R.id.btn_edit)).setup().get();
        await(() -> editor.sourceBitmap != null);
        return editor;
    }

    @Test
    public void pickerHandsPhotoToEditor() throws Exception {
        Intent toEditor = pick(R.id.btn_edit);
        assertEquals(EditSelfie15ImageActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), toEditor.getStringExtra("file_path"));
        assertEquals("single_image_to_edit", toEditor.getStringExtra("image_from_where"));
    }

    @Test
    public void viewerShowsPhotoAndOpensEditor() throws Exception {
        ShowSelfie15ProductionImageActivity viewer = Robolectric.buildActivity(ShowSelfie15ProductionImageActivity.class, pick(R.id.btn_gallery)).setup().get();
        await(() -> viewer.recyclerView.getChildCount() == 1);
        viewer.buttonLayout.performClick();
        Intent toEditor = shadowOf(viewer).getNextStartedActivity();
        assertEquals(EditSelfie15ImageActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), toEditor.getStringExtra("file_path"));
    }

    @Test
    public void editorOpensPhotoAndRotateToolTurnsIt() throws Exception {
        EditSelfie15ImageActivity editor = openEditor();
        assertFalse(editor.isFinishing());
        assertEquals(40, editor.sourceBitmap.getWidth());
        assertNotNull(editor.mainImageTouch.getDrawable());

        editor.findViewById(R.id.btn_rotate).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        editor.findViewById(R.id.rotate_cw).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        editor.findViewById(R.id.btn_commit).performClick();
        assertEquals(30, editor.sourceBitmap.getWidth());
        assertEquals(40, editor.sourceBitmap.getHeight());
        String result = PreferenceManager.getDefaultSharedPreferences(editor).getString("edit_result_file_path", null);
        assertEquals(30, BitmapFactory.decodeFile(result).getWidth());
    }

    @Test
    public void editorSaveWritesImageThroughMediaStore() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi"); // the device branch that gives the gallery flow an output path
        EditSelfie15ImageActivity editor = openEditor();
        File saved = new File(photo.getParent(), "saved");
        shadowOf(editor.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), new FileOutputStream(saved));
        editor.findViewById(R.id.save_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals("com.base.common.ShareSelfie15Activity", share.getComponent().getClassName());
        assertTrue(share.getStringExtra("extra_output").contains("DCIM/Camera/IMG_"));
        assertEquals(40, BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }
}
