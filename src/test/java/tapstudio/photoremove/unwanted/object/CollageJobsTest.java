package tapstudio.photoremove.unwanted.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.garlalor.tools.main.ui.CameraSelfie15HomePageActivity;
import com.garromex.SpiralSelfie15Activity;
import com.lanbetec.imageselector.ImageSelfie15SelectorActivity;
import com.melvozo.squarephoto.SquareSelfie15PhotoActivity;
import com.telvivo.photolib.collage.PuzzleSelfie15Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.ui.listeners.AppPrefsUtils;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Collage (J1, J7), square (J8) and spiral (J9), from the home hub's hand-offs. */
@RunWith(RobolectricTestRunner.class)
public class CollageJobsTest {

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

    /** Clicks Save and confirms the save dialog (SaveDialog), as the user does. */
    private static void saveThroughDialog(Activity editor, int saveId) {
        editor.findViewById(saveId).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
    }

    @Test
    public void gridCollageFromHomeShowsPhotosAndSaves() throws Exception {
        CameraSelfie15HomePageActivity hub = hub();
        hub.findViewById(R.id.btn_photo_select).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(ImageSelfie15SelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo("a.jpg", 0xffff0000));
        paths.add(photo("b.jpg", 0xff0000ff));
        shadowOf(hub).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));

        ShadowActivity.IntentForResult collage = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(19, collage.requestCode);
        shadowOf(hub).clearNextStartedActivities();
        PuzzleSelfie15Activity puzzle = Robolectric.buildActivity(PuzzleSelfie15Activity.class, collage.intent).setup().get();
        assertFalse(puzzle.isFinishing());
        await(() -> puzzle.puzzleView.pieces != null && puzzle.puzzleView.pieces.size() == 2);

        saveThroughDialog(puzzle, R.id.save);
        // SaveImageTask writes the PNG through the MediaStore into DCIM/Camera (the host boundary: Robolectric's
        // fake MediaStore then refuses the app's "image/*" type, so the share screen is not reached here)
        await(() -> shadowOf(puzzle.getContentResolver()).getInsertStatements().stream().anyMatch(st ->
                "DCIM/Camera".equals(st.getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
                        && st.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".png")));
    }

    @Test
    public void squareOpensPhotoAndOffersSave() throws Exception {
        CameraSelfie15HomePageActivity hub = hub();
        SquareSelfie15PhotoActivity.start(hub, photo("s.jpg", 0xff00ff00), "", 2);
        SquareSelfie15PhotoActivity square = Robolectric.buildActivity(SquareSelfie15PhotoActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        await(() -> square.saveButton.getVisibility() == android.view.View.VISIBLE);

        square.findViewById(R.id.save).performClick();
        // the save dialog opens; drawing the RGB_565 photo into the save bitmap needs native graphics (not this host)
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void spiralWithoutMlRuntimeTakesErrorPath() throws Exception {
        SpiralSelfie15Activity spiral = Robolectric.buildActivity(SpiralSelfie15Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpiralSelfie15Activity.class)
                        .putExtra("input_file_path", photo("p.jpg", 0xff808080))).setup().get();
        await(() -> spiral.processTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        // ML Kit's InputImage needs the ML Kit runtime (not on this host): the task ends in its error path
        assertTrue(AppPrefsUtils.imageLoadFailed);
        assertNull(spiral.maskBitmap);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }
}
