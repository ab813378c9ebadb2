package tapstudio.photoremove.unwanted.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tapstudio.photoremove.unwanted.object.ToolsJobsTest.await;
import static tapstudio.photoremove.unwanted.object.ToolsJobsTest.settle;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;
import com.garlalor.tools.main.billing.PrimeSelfie15Activity;
import com.garlalor.tools.main.ui.CameraSelfie15HomePageActivity;
import com.lanbetec.editimagesingleselector.entry.Image;
import com.renverix.singleselector.ImageSelfie15ProductionActivity;

import image.beauty.com.imagebeauty.BeautySelfie15Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

/** The beauty editor and the body-shape (leg) screen, from the hub's beautify button through the picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautyJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CameraSelfie15HomePageActivity home;

    /** A photo with texture, so that warps show: 8-pixel squares in four colours. */
    private String photo() throws Exception {
        Bitmap bmp = Bitmap.createBitmap(96, 72, Bitmap.Config.ARGB_8888);
        int[] colours = {Color.RED, Color.BLUE, Color.rgb(40, 160, 40), Color.rgb(120, 60, 20)};
        // The colour index (x/8 + 2*(y/8)) % 4 steps by 1 across and by 2 down, so no two touching
        // squares share a colour. For example, (8,0) is blue and (0,8) is green.
        for (int y = 0; y < 72; y++) for (int x = 0; x < 96; x++) bmp.setPixel(x, y, colours[(x / 8 + 2 * (y / 8)) % 4]);
        return ToolsJobsTest.photo(bmp);
    }

    /** A made face on a plain ground: an oval face, two dark eyes (at 132,105 and 188,105, radius 7), a red mouth. */
    private static String face() throws Exception {
        Bitmap bmp = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.rgb(200, 220, 240));
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(225, 180, 150));
        // The face oval spans x 90–230 and y 30–220 of the 320×240 photo; (280,120) stays plain
        // ground.
        canvas.drawOval(90, 30, 230, 220, paint);
        paint.setColor(Color.rgb(40, 30, 30));
        // tapLeftEye and bigEyesDragIsNoTap aim at this centre as 132/320 and 105/240 of the shown
        // photo.
        canvas.drawCircle(132, 105, 7, paint);
        canvas.drawCircle(188, 105, 7, paint);
        paint.setColor(Color.rgb(200, 30, 40));
        canvas.drawOval(138, 163, 182, 177, paint);
        return ToolsJobsTest.photo(bmp);
    }

    private BeautySelfie15Activity openBeauty() throws Exception {
        return openBeauty(photo());
    }

    /** Hub's beautify button -> picker -> a tap on the photo -> the beauty editor with the picker's intent. */
    private BeautySelfie15Activity openBeauty(String path) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(CameraSelfie15HomePageActivity.class).setup().get();
        home.findViewById(R.id.btn_beautify).performClick();
        ImageSelfie15ProductionActivity picker = Robolectric.buildActivity(ImageSelfie15ProductionActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Image image = new Image(path, 1, "photo.jpg");
        image.type = 1;
        // The picker's loaded list is replaced by this one photo, so position 0 in
        // handleImageClick is the photo.
        picker.imageAdapter.images = new ArrayList<>();
        picker.imageAdapter.images.add(image);
        ImageSelfie15ProductionActivity.handleImageClick(picker, 0);
        BeautySelfie15Activity beauty = Robolectric.buildActivity(BeautySelfie15Activity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        // sourceBitmap is filled after setup returns, so the test waits for it.
        await(() -> beauty.sourceBitmap != null);
        return beauty;
    }

    private static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        settle(1000);
    }

    /** A finger drawn across the middle of the view. */
    private static void stroke(View view) throws Exception {
        float w = view.getWidth(), h = view.getHeight();
        long t = SystemClock.uptimeMillis();
        // Twelve moves 20 ms apart each add 0.05 of the width and 0.01 of the height. The stroke
        // ends at 0.8w, 0.57h, which is where ACTION_UP lands at 280 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.2f, h * 0.45f, 0));
        for (int i = 1; i <= 12; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, w * (0.2f + 0.05f * i), h * (0.45f + 0.01f * i), 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 280, MotionEvent.ACTION_UP, w * 0.8f, h * 0.57f, 0));
        settle(500);
    }

    /** A finger put on the window at x, y of the view, moved sideways to toX and lifted; then the window is drawn, as a frame. */
    private static void touch(View view, float x, float y, float toX) throws Exception {
        // Events go to the root view, which routes them to whatever view lies under the point, as
        // on a device. at[] turns view coordinates into window coordinates.
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        for (int i = 1; i <= 5; i++) {
            // x moves in fifths from x to toX. When toX equals x, the finger stays still and the
            // gesture is a tap.
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, at[0] + x + (toX - x) * i / 5, at[1] + y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, at[0] + toX, at[1] + y, 0));
        settle(500);
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A tap on the made face's left eye in the big-eyes view. */
    private static void tapLeftEye(BeautySelfie15Activity beauty) throws Exception {
        Rect shown = beauty.bigEyesView.displayRect;
        // Maps the face photo's eye (132,105 of 320×240) into the view through displayRect, where
        // the photo is shown.
        float x = shown.left + shown.width() * 132 / 320f;
        touch(beauty.bigEyesView, x, shown.top + shown.height() * 105 / 240f, x);
    }

    /** A slider dragged by the user to progress. */
    private static void drag(SeekBar seekBar, int progress) throws Exception {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        // The callbacks come in the order a user's drag produces. setProgress alone would report
        // fromUser as false, so onProgressChanged is also called with true.
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(progress);
        listener.onProgressChanged(seekBar, progress, true);
        listener.onStopTrackingTouch(seekBar);
        settle(1000);
    }

    private Bitmap saved(String key) {
        String path = PreferenceManager.getDefaultSharedPreferences(app).getString(key, null);
        // Returns null when nothing has been saved under the key yet.
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** Pixels of a and b (same size) whose colour differs clearly (beyond JPEG noise). */
    private static int changed(Bitmap a, Bitmap b) {
        assertEquals(a.getWidth(), b.getWidth());
        assertEquals(a.getHeight(), b.getHeight());
        int n = 0;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                int p = a.getPixel(x, y), q = b.getPixel(x, y);
                // A pixel counts as changed when the channel differences sum to more than 60. A
                // shift of 25 per channel (75) counts; a shift of 10 per channel (30) does not.
                if (Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q)) + Math.abs(Color.blue(p) - Color.blue(q)) > 60) n++;
            }
        }
        return n;
    }

    /**
     * Opens the tool, works it, commits it, and checks that the file the commit saved differs from the photo
     * inside acts (fractions of the photo) and nowhere else.
     */
    private void applyTool(BeautySelfie15Activity beauty, int button, RectF acts, ThrowingRunnable work) throws Exception {
        // The baseline is copied before the tool opens, because the tool works on sourceBitmap.
        Bitmap before = beauty.sourceBitmap.copy(Bitmap.Config.ARGB_8888, false);
        click(beauty, button);
        work.run();
        await(() -> beauty.rightIcon.getVisibility() == View.VISIBLE);
        click(beauty, R.id.btn_commit);
        assertEquals(0, beauty.currentMode);
        Bitmap after = saved("beauty_result_file_path");
        int w = before.getWidth(), h = before.getHeight();
        // Fractions become pixels, truncated. On 320×240, RectF(0.35, 0.35, 0.48, 0.52) gives
        // Rect(112, 84, 153, 124).
        Rect in = new Rect((int) (acts.left * w), (int) (acts.top * h), (int) (acts.right * w), (int) (acts.bottom * h));
        Bitmap outside = before.copy(Bitmap.Config.ARGB_8888, true); // the photo with the saved file's acts area
        // outside is the old photo with the saved file pasted over acts, so it can differ from the
        // saved file only outside acts. That count must be 0.
        new Canvas(outside).drawBitmap(after, in, in, null);
        String tool = app.getResources().getResourceEntryName(button);
        assertEquals(tool, 0, changed(outside, after));
        // More than 20 changed pixels shows that the tool actually altered the photo; the resource
        // name labels a failure by tool.
        assertTrue(tool, changed(before, after) > 20);
    }

    private interface ThrowingRunnable { void run() throws Exception; }

    /** Hair, lipstick and teeth paint with a finger on the shared paint view (no face: manual brush). */
    @Test
    public void brushToolsPaintIntoSavedPhoto() throws Exception {
        BeautySelfie15Activity beauty = openBeauty(face());
        // The band holds the stroke's path (0.2–0.8 across, 0.45–0.57 down) with room for the
        // brush's width.
        RectF band = new RectF(0.1f, 0.3f, 0.9f, 0.7f); // the finger's path across the photo
        applyTool(beauty, R.id.ll_hair_color, band, () -> stroke(beauty.hairLipView));
        applyTool(beauty, R.id.ll_lip_color, band, () -> stroke(beauty.hairLipView));
        applyTool(beauty, R.id.ll_teeth_white, band, () -> stroke(beauty.hairLipView));
    }

    /**
     * Big eyes (manual; the size slider dragged, then a tap on the left eye) and slim face (manual touch) change the
     * saved photo where the finger was. Big eyes again: a manual tap, then back to auto, which has no picture without a
     * face: the commit keeps the photo as shown. The smoother is left out: with no face it blurs through RenderScript,
     * which Robolectric runs without computing anything.
     */
    @Test
    public void faceToolsChangeSavedPhotoOnTheirNoFacePaths() throws Exception {
        BeautySelfie15Activity beauty = openBeauty(face());
        // This area surrounds the left eye at 132/320 ≈ 0.41 across and 105/240 ≈ 0.44 down.
        applyTool(beauty, R.id.ll_big_eyes, new RectF(0.35f, 0.35f, 0.48f, 0.52f), () -> {
            // A tap on the auto/manual switch puts big eyes into manual.
            touch(beauty.bigEyesFragment.rootView.findViewById(R.id.ll_auto_manual), 10, 10, 10);
            SeekBar size = beauty.bigEyesFragment.seekBar;
            // Drags the size slider by real touches, from 25% to 40% of its width.
            touch(size, size.getWidth() * 0.25f, size.getHeight() / 2f, size.getWidth() * 0.4f);
            tapLeftEye(beauty);
        });
        // The baseline is the photo as committed by the big-eyes step.
        Bitmap kept = beauty.sourceBitmap.copy(Bitmap.Config.ARGB_8888, false);
        click(beauty, R.id.ll_big_eyes);
        tapLeftEye(beauty);
        // Switches back to auto after the manual tap. With no face, auto has no picture, so the
        // commit must leave kept unchanged.
        touch(beauty.bigEyesFragment.rootView.findViewById(R.id.ll_auto_manual), 10, 10, 10);
        click(beauty, R.id.btn_commit);
        assertEquals(0, changed(kept, beauty.sourceBitmap));
        // The full width at 0.2–0.75 down covers the stroke's band plus the reach of the warp.
        applyTool(beauty, R.id.ll_slim_face, new RectF(0, 0.2f, 1, 0.75f), () -> {
            beauty.slimFaceFragment.rootView.findViewById(R.id.ll_auto_manual).performClick();
            stroke(beauty.slimFaceView);
        });
    }

    /** A beauty filter and a makeup sticker are in the saved photo; stickers past the third are premium. */
    @Test
    public void filterAndStickerInSavedPhoto() throws Exception {
        BeautySelfie15Activity beauty = openBeauty(face());
        applyTool(beauty, R.id.ll_beauty_filter, new RectF(0, 0, 1, 1), () -> {
            RecyclerView list = beauty.findViewById(R.id.filters_list);
            // Without a window, position 2 gets a view holder only after this scroll and the
            // manual measure and layout; otherwise findViewHolderForAdapterPosition returns null.
            list.scrollToPosition(2);
            list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 320, 80);
            list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.icon).performClick();
            settle(1500);
        });
        applyTool(beauty, R.id.ll_eye_lash, new RectF(0.25f, 0.25f, 0.75f, 0.75f), () -> {
            RecyclerView decor = beauty.findViewById(R.id.rv_beauty_decor);
            decor.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_decor).performClick();
            settle(1000);
        });
        // Reopens the sticker tool to tap the fourth sticker (position 3), the first premium one.
        click(beauty, R.id.ll_eye_lash);
        RecyclerView decor = beauty.findViewById(R.id.rv_beauty_decor);
        decor.scrollToPosition(3);
        settle(500);
        decor.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_decor).performClick();
        // The prime screen's start shows up among the hub's started activities, so the test looks
        // there. peek leaves it in place for the assertion below.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(PrimeSelfie15Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The body-shape button hands the photo to the leg screen; its waist and leg sliders change the photo it returns. */
    @Test
    public void legScreenControlsChangeReturnedPhoto() throws Exception {
        BeautySelfie15Activity beauty = openBeauty();
        click(beauty, R.id.ll_bodyshape);
        Intent legIntent = shadowOf(beauty).getNextStartedActivity();
        assertEquals(AdjustSelfie15LegActivity.class.getName(), legIntent.getComponent().getClassName());
        AdjustSelfie15LegActivity leg = Robolectric.buildActivity(AdjustSelfie15LegActivity.class, legIntent).setup().get();
        await(() -> leg.photoView.currentBitmap != null);
        Bitmap before = leg.photoView.currentBitmap.copy(Bitmap.Config.ARGB_8888, false);
        // Robolectric's SurfaceView has no surface: the view draws into this frame, as into the device's once it exists.
        Bitmap frame = Bitmap.createBitmap(leg.photoView.getWidth(), leg.photoView.getHeight(), Bitmap.Config.ARGB_8888);
        // Only lockCanvas gives something back (a Canvas on frame); every other method returns
        // null. A method with a primitive result would throw, because null cannot be unboxed.
        leg.photoView.holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(frame) : null);
        // Sends surfaceChanged at the frame's size, which makes the view draw into frame through
        // the proxy.
        shadowOf(leg.photoView).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, frame.getWidth(), frame.getHeight());
        Bitmap seen = Bitmap.createBitmap(12, 9, Bitmap.Config.ARGB_8888), cells = Bitmap.createBitmap(12, 9, Bitmap.Config.ARGB_8888);
        // Samples the centre of each 8-pixel square (x 4…92, y 4…68, so 12×9 points), maps it
        // through displayMatrix into frame, and compares it with the photo's colour at that point.
        for (int y = 4; y < 72; y += 8) for (int x = 4; x < 96; x += 8) {
            float[] p = {x, y};
            leg.photoView.displayMatrix.mapPoints(p);
            seen.setPixel(x / 8, y / 8, frame.getPixel((int) p[0], (int) p[1]));
            cells.setPixel(x / 8, y / 8, before.getPixel(x, y));
        }
        assertEquals(0, changed(cells, seen));
        click(leg, R.id.slim_body_ll);
        drag(leg.slimBodySeekBar, 100);
        click(leg, R.id.doneBtn);
        // Copied so the leg step below is measured against the waist result alone.
        Bitmap waist = leg.resultBitmap.copy(Bitmap.Config.ARGB_8888, false);
        assertTrue(changed(before, waist) > 20);
        click(leg, R.id.longerLeg_ll);
        drag(leg.strengthSeekBar, 200);
        click(leg, R.id.doneBtn);
        assertTrue(changed(waist, leg.resultBitmap) > 20);
        // The back key saves the result under body_shape_result_file_path; the save may finish
        // later, so the test waits for it.
        leg.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await(() -> saved("body_shape_result_file_path") != null);
        assertTrue(changed(before, saved("body_shape_result_file_path")) > 20);
    }

    /** With no face detector answering (the home page's receiver gone), big eyes' wait for the face ends: the no-face hint shows. */
    @Test
    public void bigEyesWaitEndsWhenNoDetectorAnswers() throws Exception {
        BeautySelfie15Activity beauty = openBeauty(face());
        // With the hub's receiver gone, no face answer ever arrives; the loading dialog must close
        // anyway.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(home.actionReceiver);
        click(beauty, R.id.ll_big_eyes);
        await(() -> !beauty.loadingDialog.isShowing());
        assertEquals(View.VISIBLE, beauty.bigEyesFragment.hintText.getVisibility());
    }

    /** Big eyes, manual: a long sideways drag ending on the left eye is no tap, so the commit keeps the photo (Mend BigEyesView.java). */
    @Test
    public void bigEyesDragIsNoTap() throws Exception {
        BeautySelfie15Activity beauty = openBeauty(face());
        Bitmap before = beauty.sourceBitmap.copy(Bitmap.Config.ARGB_8888, false);
        click(beauty, R.id.ll_big_eyes);
        touch(beauty.bigEyesFragment.rootView.findViewById(R.id.ll_auto_manual), 10, 10, 10);
        Rect shown = beauty.bigEyesView.displayRect;
        float x = shown.left + shown.width() * 132 / 320f;
        // Starts a quarter of the shown width left of the eye and ends on it. The lift is on the
        // eye, but the long move must not count as a tap.
        touch(beauty.bigEyesView, x - shown.width() / 4f, shown.top + shown.height() * 105 / 240f, x);
        click(beauty, R.id.btn_commit);
        assertEquals(0, changed(before, beauty.sourceBitmap));
    }

    /**
     * Hair colour: a slanted stroke, then a straight sideways one, both on the plain ground beside the face. The
     * straight one is no tap, so the saved photo has it as strong as the slanted one, not doubled (Mend HairAndLipColorView.java).
     */
    @Test
    public void straightHairStrokeIsSavedOnce() throws Exception {
        BeautySelfie15Activity beauty = openBeauty(face());
        // (280,120) is plain ground right of the face oval (which ends at x 230), read before any
        // paint.
        int ground = beauty.sourceBitmap.getPixel(280, 120);
        click(beauty, R.id.ll_hair_color);
        View view = beauty.hairLipView;
        // Copied so later changes to the view's rect do not move these coordinates.
        Rect shown = new Rect(beauty.hairLipView.bitmapRect);
        stroke(view);
        float y = shown.top + shown.height() / 2f;
        // From 0.78 to 0.97 of the shown width at mid-height, which is photo x ≈250–310 at y 120
        // and passes (280,120).
        touch(view, shown.left + shown.width() * 0.78f, y, shown.left + shown.width() * 0.97f);
        click(beauty, R.id.btn_commit);
        Bitmap after = saved("beauty_result_file_path");
        // 0.225w, 0.455h is halfway along the stroke's first move, mapped from view pixels to the
        // 320×240 photo.
        int slanted = after.getPixel((int) ((view.getWidth() * 0.225f - shown.left) * 320 / shown.width()),
                (int) ((view.getHeight() * 0.455f - shown.top) * 240 / shown.height()));
        int straight = after.getPixel(280, 120);
        // More than 40 from the ground colour shows the straight stroke was painted.
        assertTrue(distance(straight, ground) > 40);
        // Under 8 from the slanted stroke means equal strength; paint laid twice would differ
        // more.
        assertTrue(distance(straight, slanted) < 8);
    }

    private static int distance(int p, int q) {
        return Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q)) + Math.abs(Color.blue(p) - Color.blue(q));
    }
}
