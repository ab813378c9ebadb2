package tapstudio.photoremove.unwanted.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.kit.vision.segmentation.selfie.options.SegmenterOptions;

import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterSelfie15ShopActivity;
import com.garlalor.tools.main.privacy.CameraSelfie15HelpActivity;
import com.garlalor.tools.main.privacy.CameraSelfie15PrivacyActivity;
import com.garlalor.tools.main.ui.CameraSelfie15HomePageActivity;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.internal.SegmenterImpl;
import com.renverix.singleselector.ImageSelfie15ProductionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import segmentation.result.ImageResult;

/** The assets the program reads as it runs: pages, fonts, data files (src/main/assets, linked by build/resources.sh). */
@RunWith(RobolectricTestRunner.class)
public class AssetsJobsTest {

    @Test
    public void launcherTermsLinkLoadsTermsPage() throws Exception {
        CameraSelfie15PrivacyActivity launcher = Robolectric.buildActivity(CameraSelfie15PrivacyActivity.class).setup().get();
        Spanned text = (Spanned) launcher.privacyText.getText();
        // This relies on the privacy text's first clickable span being the terms link.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(launcher.privacyText);
        Intent toHelp = shadowOf(launcher).getNextStartedActivity();

        CameraSelfie15HelpActivity help = Robolectric.buildActivity(CameraSelfie15HelpActivity.class, toHelp).setup().get();
        String url = shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/terms.html", url);
        // Removing the asset-URL prefix leaves the asset name, here "terms.html", so the page is
        // read from the APK's assets.
        try (InputStream page = help.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<title>Terms of Service</title>"));
        }
    }

    @Test
    public void galleryDateHeaderShowsDate() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GalleryEditorJobsTest.Media.path = photo.getAbsolutePath();
        // "media" is the MediaStore authority, so the picker's image query reaches this provider.
        Robolectric.setupContentProvider(GalleryEditorJobsTest.Media.class, "media");
        CameraSelfie15HomePageActivity hub = Robolectric.buildActivity(CameraSelfie15HomePageActivity.class).setup().get();
        hub.findViewById(R.id.btn_gallery).performClick();
        ImageSelfie15ProductionActivity picker = Robolectric.buildActivity(ImageSelfie15ProductionActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        RecyclerView grid = picker.imageRecyclerView;
        // Waits at most 250 rounds of 20 ms, moving both looper time and real time, until the grid
        // has two children. This means child 0 is bound.
        for (int i = 0; i < 250 && grid.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        TextView header = grid.getChildAt(0).findViewById(R.id.tv_time_header);
        assertNotEquals("", header.getText().toString());
    }

    @Test
    public void filterShopListsItsGroups() {
        FilterSelfie15ShopActivity shop = Robolectric.buildActivity(FilterSelfie15ShopActivity.class).setup().get();
        // Lets updates posted to the main looper reach the adapter before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = shop.filterList;
        assertEquals(3, list.getAdapter().getItemCount());
        // The list has no window, so it is measured and laid out by hand (320×470) to create the
        // view for its first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        TextView groupClass = list.getChildAt(0).findViewById(R.id.tv_filter_group_class);
        assertEquals("Outside", groupClass.getText().toString());
    }

    /** The tools' call (spiral, cut-out, blur): single-image options, a bitmap in, the confidence mask out. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void segmentationMaskSeparatesSubjectFromPlainBackground() throws Exception {
        // Android creates the manifest's providers at start; Robolectric leaves that to the test
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication()); // as MlKitInitProvider does, once per test JVM
        // 40×30 is the size the mask is expected to keep.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(230, 230, 220));
        // The default Paint fills in opaque black, so the subject is a dark 10×10 square from
        // (15,10) to (25,20) on a pale ground.
        new Canvas(photo).drawRect(15, 10, 25, 20, new Paint());
        SegmenterOptions.Builder builder = new SegmenterOptions.Builder();
        builder.mode = 2;
        Task<Object> task = SegmenterImpl.c(new SegmenterOptions(builder)).a(InputImage.fromBitmap(photo, 0));
        // The task finishes off the test thread, so the test waits up to 5 s (500 × 10 ms).
        // Task.getResult throws if the task is still running.
        for (int i = 0; i < 500 && !task.isComplete(); i++) Thread.sleep(10);

        ImageResult mask = (ImageResult) task.getResult();
        assertEquals(40, mask.width);
        assertEquals(30, mask.height);
        // The mask has one 4-byte float per pixel, in rows of 40. (15*40+20)*4 = 2480 is pixel
        // x=20, y=15, which lies inside the square.
        assertTrue(mask.buffer.getFloat((15 * 40 + 20) * 4) > 0.3f); // subject
        // (5*40+5)*4 = 820 is pixel x=5, y=5, in the plain corner.
        assertTrue(mask.buffer.getFloat((5 * 40 + 5) * 4) <= 0.3f);  // background
    }
}
