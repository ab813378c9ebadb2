/*
 * Runs face-contour detection on camera preview frames and maps the first detected face's contour
 * points onto a 106-point screen array for a renderer. Frames enter through submitFrame. It drops
 * them until started is set and while busy, failed or sceneEffectActive holds, stores the frame
 * size, rotation and facing, and passes the NV21 bytes to detect. detect queues the bytes on the
 * detector with this object as success and failure listener. onSuccess stores the face list (or
 * null when it is empty), and onFailure clears it. Both take the class monitor that mapLandmarks
 * also holds, so the list cannot change partway through a mapping. initDetector must run first, to
 * create the detector and start the thread that sets started.
 */
package app.face.landmark;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.DensityUtils;
import app.media.util.BitmapUtil;
import app.effect.click.EffectCallback;
import app.misc.ScreenUtils;
import app.state.AppState;
import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;
import c.r.e.b.b.a_2;
import c.r.e.b.b.b_2;
import c.r.e.b.b.c_2;
import com.google.mlkit.vision.common.InputImage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.face.FaceDetector;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own Runnable (only to flip started on a new thread) and as both the success and
 * failure listener of each detection task. State written by the frame path (size, rotation,
 * facing) is guarded by the instance lock. State written by the result callbacks (detectedFaces)
 * is guarded by the class monitor. mapLandmarks reads both while holding the class monitor.
 * errorCount is not touched anywhere in this class.
 */
public class FaceLandmarkDetector implements Runnable, EffectCallback, OnSuccessListener, OnFailureListener {
    /**
     * Created by initDetector, or lazily by detect when still null, each time from a c_2 built
     * with the same arguments. It is kept for the life of the object and reused for every frame.
     */
    public FaceDetector detector;
    /**
     * Stored by the constructor and read only in detect. There it must be a non-null GLRender, or
     * detect throws after the frame has been queued.
     */
    public Listener listener;
    /**
     * Holds the result list of the last successful detection, or null after an empty result or a
     * failure. mapLandmarks reads only element 0, so a non-null value always has at least one face
     * because onSuccess never stores an empty list. Both writers and the reader run under
     * FaceLandmarkDetector.class.
     */
    public List<a_2> detectedFaces;
    /**
     * Degrees value from Rotation.asInt() of the latest accepted frame. submitFrame updates it
     * together with the size, but mapLandmarks does not read it.
     */
    public int rotation = 0;
    /**
     * These stay at -1 until the first accepted frame. mapLandmarks divides by them and compares
     * them against the screen size, so it only gives meaningful scales after submitFrame has
     * stored a real preview size. The height is compared with the screen width and the width with
     * the screen height.
     */
    public int previewWidth = -1;
    public int previewHeight = -1;
    /**
     * Instance monitor taken by submitFrame for the whole check-and-submit sequence. Calls from
     * several threads therefore queue up rather than overlap. It is separate from the class
     * monitor that guards detectedFaces.
     */
    public final Object lock = new Object();
    /**
     * Set only by run() on the "FaceDetector" thread that initDetector starts. Until that thread
     * has run, submitFrame discards every frame, so frames that arrive right after initDetector
     * returns may still be dropped.
     */
    public boolean started = false;
    /**
     * Raised at the start of detect and lowered at its end, and set for good when initDetector
     * fails. Because submitFrame holds its lock across detect, another submitFrame sees it as true
     * only when detect threw before lowering it, or after a failed init. In both cases every later
     * frame is dropped.
     */
    public boolean busy = false;
    public int errorCount = 0;
    /**
     * Set only when creating the detector in initDetector throws. Nothing clears it, so after such
     * a failure submitFrame rejects all frames for the life of this object.
     */
    public boolean failed = false;
    /**
     * Taken from each submitted frame. mapLandmarks uses it to choose between the front path,
     * which routes x through AppHelpers with the screen width, and the rear path, which uses plain
     * scale-and-offset arithmetic.
     */
    public boolean frontFacing;

    /**
     * Scratch list reused by every mapLandmarks call. It is cleared and refilled with the PointF
     * objects of the first 13 contours, in contour order, so its indices depend on how many points
     * each contour holds. The add calls store the same PointF references the face returns.
     */
    public List<PointF> landmarkPoints = new ArrayList<>();

    /**
     * Only stores the listener. The detector and the start thread are set up later by
     * initDetector, and frames are ignored until then.
     */
    public FaceLandmarkDetector(Listener listener) {
        this.listener = listener;
    }


    /**
     * Writes mapped points only into contours[0][0..105], so contours needs at least one row of
     * 106 non-null PointF. Returns 1 when points were mapped or CameraApplication.sceneEffectActive is set,
     * and 0 when no face is held. The face must have at least 13 contours and at least 131 points
     * in total, or the fixed indices throw.
     */
    public int mapLandmarks(PointF[][] contours, int level, int screenHeight, int faceWidth, int faceHeight) {
        // Holding the class monitor keeps onSuccess and onFailure from replacing detectedFaces
        // while the 13 contours are read and mapped. It also orders calls to mapLandmarks across
        // threads.
        synchronized (FaceLandmarkDetector.class) {
            // All horizontal scaling and centring below uses this AppPrefsUtils screen width. The
            // vertical side uses the caller's screenHeight instead of a queried value.
            float deviceScreenWidth = AppPrefsUtils.getRealScreenWidth();
            float deviceScreenHeight = screenHeight * 1.0f;
            float deviceScreenRatioWidth = 1.0f * deviceScreenWidth;

            // The preview height is later set against the screen width and the preview width
            // against the screen height, so the two are swapped in the comparisons and divisions
            // below.
            float previewScreenHeightHeight = previewHeight * 1.0f;
            float previewScreenHeightWidth = previewWidth * 1.0f;

            float scaleWidth = 1.0f;
            float scaleHeight = 1.0f;
            // When the screen exceeds the preview on both swapped axes, each scale is screen size
            // over preview size. For example, a 1080 by 2160 screen with a 1280 by 720 preview
            // gives 1080 > 720 and 2160 > 1280, so scaleWidth is 1080 / 720 = 1.5 and scaleHeight
            // is 2160 / 1280 = 1.6875. The trailing multiplications by 1.0f leave the values
            // unchanged.
            if (deviceScreenRatioWidth > previewScreenHeightHeight && deviceScreenHeight > previewScreenHeightWidth *
                    1.0f) {
                scaleWidth *= (deviceScreenRatioWidth / previewHeight);
                scaleWidth *= 1.0f;
                scaleHeight *= (deviceScreenHeight / previewWidth);
                scaleHeight *= 1.0f;
            } else {
                scaleWidth *= (previewHeight / deviceScreenRatioWidth);
                scaleWidth *= 1.0f;
                scaleHeight *= (previewWidth / deviceScreenHeight);
                scaleHeight *= 1.0f;
            }

            // Half of the horizontal space left over around the face area, less
            // DensityUtils.dpToPx(5). For example, a 1080 screen width and faceWidth 900 give
            // (1080 − 900) / 2 = 90, and then 90 minus dpToPx(5). Every mapped x has this
            // subtracted after scaling.
            float offsetX = (deviceScreenRatioWidth - faceWidth) / 2 * 1.0f;
            offsetX -= DensityUtils.dpToPx(5) * 1.0f;
            // Same centring on the vertical axis, without an extra shift. For example,
            // screenHeight 2160 and faceHeight 1920 give 120, which every mapped y subtracts. Some
            // mode branches below lower it further by bar heights.
            float offsetY = (deviceScreenHeight - faceHeight) / 2 * 1.0f;

            // Only the branch for modes 4 and 5 reads these preferences. The lookup still runs for
            // every mode.
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getContext());
            // Both shifts start at 1, so for a mode that matches none of the branches below they
            // add only a unit to the affected x values. sabX is applied to contours 52–57, 72–74
            // and 104. bhabX is applied to 58–63, 75–77 and 105. No other output point uses
            // either.
            float sabX = 1.0f;
            float bhabX = 1.0f;
            // AppState.getMode() is read again in each test rather than once. A mode change on
            // another thread during this block could therefore send the call down a mix of
            // branches. Modes 4 and 5 pick their shifts from the stored video sizes. The other
            // modes pick them from the mode value and MainSelfie15Activity.isCameraBusy.
            if (AppState.getMode() != 4 && AppState.getMode() != 5) {
                // Entered for every mode except 4 and 5, unless the mode is 3 and the camera is
                // busy. Modes other than 2 and 3 fall through both inner tests and keep the unit
                // shifts.
                if (AppState.getMode() != 3 || !MainSelfie15Activity.isCameraBusy) {
                    // Mode 3 with the camera not busy gets sabX = dpToPx(2) and bhabX =
                    // −dpToPx(7), which moves the two groups of shifted points in opposite
                    // directions.
                    if (AppState.getMode() == 3) {
                        sabX *= DensityUtils.dpToPx(2);
                        bhabX *= -DensityUtils.dpToPx(7);
                        // In landscape, when the screen is smaller than the preview on both
                        // swapped axes, the inverted scales from the else branch are replaced with
                        // screen over preview. For example, a 720 by 1280 screen with a 1920 by
                        // 1080 preview first gets 1080 / 720 = 1.5 and 1920 / 1280 = 1.5. These
                        // are replaced by 720 / 1080 ≈ 0.667 and 1280 / 1920 ≈ 0.667.
                        if (ScreenUtils.isLandscape(MainSelfie15Activity.currentInstance)) {
                            if (deviceScreenRatioWidth < previewScreenHeightHeight && deviceScreenHeight <
                                    previewScreenHeightWidth) {
                                scaleWidth = 1.0f;
                                scaleWidth *= (deviceScreenRatioWidth / previewHeight);
                                scaleWidth *= 1.0f;
                                scaleHeight = 1.0f;
                                scaleHeight *= (deviceScreenHeight / previewWidth);
                                scaleHeight *= 1.0f;
                            }
                        }
                    } else if (AppState.getMode() == 2) {
                        sabX *= DensityUtils.dpToPx(2);
                        bhabX *= -DensityUtils.dpToPx(7);
                        if (ScreenUtils.isLandscape(MainSelfie15Activity.currentInstance)) {
                            if (deviceScreenRatioWidth < previewScreenHeightHeight && deviceScreenHeight <
                                    previewScreenHeightWidth) {
                                scaleWidth = 1.0f;
                                scaleWidth *= (deviceScreenRatioWidth / previewHeight);
                                scaleWidth *= 1.0f;
                                scaleHeight = 1.0f;
                                scaleHeight *= (deviceScreenHeight / previewWidth);
                                scaleHeight *= 1.0f;
                            }
                        }
                    }
                } else if (MainSelfie15Activity.isCameraBusy) {
                    sabX *= -DensityUtils.dpToPx(2);
                    if (ScreenUtils.isLandscape(MainSelfie15Activity.currentInstance)) {
                        // In landscape, the status bar height is taken off offsetY. The navigation
                        // bar height is taken off as well when AppPrefsUtils.hasNavigationBar
                        // reports false. Because mapped y values subtract offsetY, a smaller
                        // offsetY moves every point down the screen.
                        offsetY -= AppPrefsUtils.getStatusBarHeight() * 1.0f;
                        if (!AppPrefsUtils.hasNavigationBar(MainSelfie15Activity.currentInstance)) {
                            offsetY -= AppPrefsUtils.getNavigationBarHeight() * 1.0f;
                        }
                    }
                }
            } else {
                // The defaults apply when a key is missing: "video_size_hd" for the front camera
                // and "video_size_fhd" for the rear. With those defaults this test fails and the
                // else branch runs.
                String frontQuality = sharedPref.getString("front_camera_video_size", "video_size_hd");
                String backQuality = sharedPref.getString("rear_camera_video_size", "video_size_fhd");
                // Either camera set to "video_size_vga" or "video_size_1_1" is enough, even if the
                // other camera is active. These sizes take the same dpToPx(2) and −dpToPx(7)
                // shifts and landscape rescale as modes 2 and 3.
                if (frontQuality.equals("video_size_vga") || backQuality.equals("video_size_vga") ||
                        frontQuality.equals("video_size_1_1") || backQuality.equals("video_size_1_1")) {
                    sabX *= DensityUtils.dpToPx(2);
                    bhabX *= -DensityUtils.dpToPx(7);
                    if (ScreenUtils.isLandscape(MainSelfie15Activity.currentInstance)) {
                        if (deviceScreenRatioWidth < previewScreenHeightHeight && deviceScreenHeight <
                                previewScreenHeightWidth) {
                            scaleWidth = 1.0f;
                            scaleWidth *= (deviceScreenRatioWidth / previewHeight);
                            scaleWidth *= 1.0f;
                            scaleHeight = 1.0f;
                            scaleHeight *= (deviceScreenHeight / previewWidth);
                            scaleHeight *= 1.0f;
                        }
                    }
                } else {
                    // Any other stored size takes the busy-camera treatment: a negative sabX,
                    // bhabX left at 1, and the landscape bar-height reduction of offsetY.
                    sabX *= -DensityUtils.dpToPx(2);
                    if (ScreenUtils.isLandscape(MainSelfie15Activity.currentInstance)) {
                        offsetY -= AppPrefsUtils.getStatusBarHeight() * 1.0f;
                        if (!AppPrefsUtils.hasNavigationBar(MainSelfie15Activity.currentInstance)) {
                            offsetY -= AppPrefsUtils.getNavigationBarHeight() * 1.0f;
                        }
                    }
                }
            }
            // The two facing paths read the same landmark indices and compute y identically. They
            // differ only in x: the front path passes every x through AppHelpers together with the
            // screen width, while the rear path computes x * scaleWidth − offsetX inline, or
            // through AppHelpers.multiplyOffset for the shifted points.
            if (frontFacing) {
                // A non-null list always holds at least one face, because onSuccess stores null
                // for an empty result. get(0) below therefore cannot fail on an empty list.
                if (detectedFaces != null) {
                    // While sceneEffectActive is set, the mapping is skipped but 1 is still returned, so
                    // callers treat it like a mapped face.
                    if (CameraApplication.sceneEffectActive){
                        return 1;
                    }
                    // Previous contents are cleared first, so indices start again at 0 for this
                    // face. Without the clear, points from earlier frames would stay at the front
                    // and shift every fixed index below.
                    landmarkPoints.clear();
                    // Only the first face is mapped. Any further faces in the list are ignored.
                    a_2 face = detectedFaces.get(0);
                    // collect the points of the first 13 contours of the first face, in order
                    List<PointF> pp74 = ((ArrayList<b_2>)face.a()).get(0).b;
                    List<PointF> pp75 = ((ArrayList<b_2>)face.a()).get(1).b;
                    List<PointF> pp76 = ((ArrayList<b_2>)face.a()).get(2).b;
                    List<PointF> pp77 = ((ArrayList<b_2>)face.a()).get(3).b;
                    List<PointF> pp78 = ((ArrayList<b_2>)face.a()).get(4).b;
                    List<PointF> pp79 = ((ArrayList<b_2>)face.a()).get(5).b;
                    List<PointF> pp80 = ((ArrayList<b_2>)face.a()).get(6).b;
                    List<PointF> pp81 = ((ArrayList<b_2>)face.a()).get(7).b;
                    List<PointF> pp82 = ((ArrayList<b_2>)face.a()).get(8).b;
                    List<PointF> pp83 = ((ArrayList<b_2>)face.a()).get(9).b;
                    List<PointF> pp84 = ((ArrayList<b_2>)face.a()).get(10).b;
                    List<PointF> pp85 = ((ArrayList<b_2>)face.a()).get(11).b;
                    List<PointF> pp86 = ((ArrayList<b_2>)face.a()).get(12).b;
                    // The thirteen loops append the contours back to back, so the index of a point
                    // depends on the sizes of all earlier contours. If the first contour held 10
                    // points, index 10 would be the first point of the second contour. The fixed
                    // indices below therefore assume stable contour sizes.
                    for (int i = 0;i<pp74.size();i++) {
                        landmarkPoints.add(pp74.get(i));
                    }
                    for (int i = 0;i<pp75.size();i++) {
                        landmarkPoints.add(pp75.get(i));
                    }
                    for (int i = 0;i<pp76.size();i++) {
                        landmarkPoints.add(pp76.get(i));
                    }
                    for (int i = 0;i<pp77.size();i++) {
                        landmarkPoints.add(pp77.get(i));
                    }
                    for (int i = 0;i<pp78.size();i++) {
                        landmarkPoints.add(pp78.get(i));
                    }
                    for (int i = 0;i<pp79.size();i++) {
                        landmarkPoints.add(pp79.get(i));
                    }
                    for (int i = 0;i<pp80.size();i++) {
                        landmarkPoints.add(pp80.get(i));
                    }
                    for (int i = 0;i<pp81.size();i++) {
                        landmarkPoints.add(pp81.get(i));
                    }
                    for (int i = 0;i<pp82.size();i++) {
                        landmarkPoints.add(pp82.get(i));
                    }
                    for (int i = 0;i<pp83.size();i++) {
                        landmarkPoints.add(pp83.get(i));
                    }
                    for (int i = 0;i<pp84.size();i++) {
                        landmarkPoints.add(pp84.get(i));
                    }
                    for (int i = 0;i<pp85.size();i++) {
                        landmarkPoints.add(pp85.get(i));
                    }
                    for (int i = 0;i<pp86.size();i++) {
                        landmarkPoints.add(pp86.get(i));
                    }

                    // Only row 0 of contours is written. The inner loop runs once per collected
                    // point and each pass assigns the same values from the same sources, so the
                    // result equals a single pass. With no collected points, nothing is written at
                    // all and 1 is still returned.
                    for (int i = 0; i< 1; i++) {
                        for (int j = 0; j < landmarkPoints.size(); j++) {
                            // In this front path every x goes through
                            // AppHelpers.scaledDifferenceMinus with the point's x, scaleWidth, the
                            // screen width and offsetX. Output slots 0, 1, 3, 5, 7, 8, 9, 13 and
                            // 15 all repeat landmark 7, so they share one position.
                            contours[i][0].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(7).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            // Each y is the landmark y times scaleHeight minus offsetY. For
                            // example, y = 400 with scaleHeight 1.6875 and offsetY 120 gives 675 −
                            // 120 = 555. The y values are computed the same way on both facing
                            // paths.
                            contours[i][0].y = landmarkPoints.get(7).y * scaleHeight - offsetY;
                            contours[i][1].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(7).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][1].y = landmarkPoints.get(7).y * scaleHeight - offsetY;
                            contours[i][2].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(8).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][2].y = landmarkPoints.get(8).y * scaleHeight - offsetY;
                            contours[i][3].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(7).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][3].y = landmarkPoints.get(7).y * scaleHeight - offsetY;
                            contours[i][4].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(10).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][4].y = landmarkPoints.get(10).y * scaleHeight - offsetY;

                            contours[i][5].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(7).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][5].y = landmarkPoints.get(7).y * scaleHeight - offsetY;
                            contours[i][6].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(11).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][6].y = landmarkPoints.get(11).y * scaleHeight - offsetY;
                            contours[i][7].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(7).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][7].y = landmarkPoints.get(7).y * scaleHeight - offsetY;
                            contours[i][8].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(7).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][8].y = landmarkPoints.get(7).y * scaleHeight - offsetY;
                            contours[i][9].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(7).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][9].y = landmarkPoints.get(7).y * scaleHeight - offsetY;
                            // Slots 10, 11, 12, 14 and 16 take landmarks 13, 14, 15, 16 and 18 in
                            // turn, with landmark 7 filling slot 13 and 15 between them.
                            contours[i][10].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(13).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][10].y = landmarkPoints.get(13).y * scaleHeight - offsetY;
                            contours[i][11].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(14).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][11].y = landmarkPoints.get(14).y * scaleHeight - offsetY;
                            contours[i][12].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(15).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][12].y = landmarkPoints.get(15).y * scaleHeight - offsetY;
                            contours[i][13].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(7).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][13].y = landmarkPoints.get(7).y * scaleHeight - offsetY;

                            contours[i][14].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(16).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][14].y = landmarkPoints.get(16).y * scaleHeight - offsetY;
                            contours[i][15].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(7).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][15].y = landmarkPoints.get(7).y * scaleHeight - offsetY;
                            contours[i][16].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(18).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][16].y = landmarkPoints.get(18).y * scaleHeight - offsetY;
                            // Landmark 29 is repeated into slots 17, 19, 23, 24, 25, 27, 29, 31
                            // and 32. The slots between them take landmarks 20 to 28, so changing
                            // landmark 29 moves nine outputs at once.
                            contours[i][17].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(29).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][17].y = landmarkPoints.get(29).y * scaleHeight - offsetY;
                            contours[i][18].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(20).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][18].y = landmarkPoints.get(20).y * scaleHeight - offsetY;
                            contours[i][19].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(29).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][19].y = landmarkPoints.get(29).y * scaleHeight - offsetY;
                            contours[i][20].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(21).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][20].y = landmarkPoints.get(21).y * scaleHeight - offsetY;
                            contours[i][21].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(22).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][21].y = landmarkPoints.get(22).y * scaleHeight - offsetY;
                            contours[i][22].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(23).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][22].y = landmarkPoints.get(23).y * scaleHeight - offsetY;
                            contours[i][23].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(29).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][23].y = landmarkPoints.get(29).y * scaleHeight - offsetY;
                            contours[i][24].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(29).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][24].y = landmarkPoints.get(29).y * scaleHeight - offsetY;
                            contours[i][25].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(29).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][25].y = landmarkPoints.get(29).y * scaleHeight - offsetY;
                            contours[i][26].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(25).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][26].y = landmarkPoints.get(25).y * scaleHeight - offsetY;
                            contours[i][27].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(29).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][27].y = landmarkPoints.get(29).y * scaleHeight - offsetY;
                            contours[i][28].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(26).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][28].y = landmarkPoints.get(26).y * scaleHeight - offsetY;
                            contours[i][29].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(29).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][29].y = landmarkPoints.get(29).y * scaleHeight - offsetY;
                            contours[i][30].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(28).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][30].y = landmarkPoints.get(28).y * scaleHeight - offsetY;
                            contours[i][31].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(29).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][31].y = landmarkPoints.get(29).y * scaleHeight - offsetY;
                            contours[i][32].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(29).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][32].y = landmarkPoints.get(29).y * scaleHeight - offsetY;
                            // Slots 33–37 take landmarks 46–50 in ascending order, and slots 38–42
                            // take landmarks 40 down to 36 in descending order.
                            contours[i][33].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(46).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][33].y = landmarkPoints.get(46).y * scaleHeight - offsetY;
                            contours[i][34].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(47).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][34].y = landmarkPoints.get(47).y * scaleHeight - offsetY;
                            contours[i][35].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(48).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][35].y = landmarkPoints.get(48).y * scaleHeight - offsetY;
                            contours[i][36].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(49).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][36].y = landmarkPoints.get(49).y * scaleHeight - offsetY;
                            contours[i][37].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(50).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][37].y = landmarkPoints.get(50).y * scaleHeight - offsetY;
                            contours[i][38].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(40).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][38].y = landmarkPoints.get(40).y * scaleHeight - offsetY;
                            contours[i][39].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(39).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][39].y = landmarkPoints.get(39).y * scaleHeight - offsetY;
                            contours[i][40].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(38).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][40].y = landmarkPoints.get(38).y * scaleHeight - offsetY;
                            contours[i][41].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(37).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][41].y = landmarkPoints.get(37).y * scaleHeight - offsetY;
                            contours[i][42].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(36).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][42].y = landmarkPoints.get(36).y * scaleHeight - offsetY;
                            // Slots 43–51 are built only from landmarks 126 to 130. Slots 43, 44
                            // and 45 share landmark 126 and slots 48, 49 and 50 share landmark
                            // 129. Any face with fewer than 131 collected points fails at the
                            // first of these reads.
                            contours[i][43].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(126).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][43].y = landmarkPoints.get(126).y * scaleHeight - offsetY;
                            contours[i][44].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(126).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][44].y = landmarkPoints.get(126).y * scaleHeight - offsetY;
                            contours[i][45].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(126).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][45].y = landmarkPoints.get(126).y * scaleHeight - offsetY;
                            contours[i][46].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(127).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            // Slot 46 alone is raised by an extra DensityUtils.dpToPx(10) on y.
                            // Slots 80–83 read the same landmark 127 without that shift.
                            contours[i][46].y = landmarkPoints.get(127).y * scaleHeight - offsetY -
                                    DensityUtils.dpToPx(10);
                            contours[i][47].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(130).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][47].y = landmarkPoints.get(130).y * scaleHeight -
                                    offsetY;
                            contours[i][48].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(129).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][48].y = landmarkPoints.get(129).y * scaleHeight - offsetY;
                            contours[i][49].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(129).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][49].y = landmarkPoints.get(129).y * scaleHeight - offsetY;
                            contours[i][50].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(129).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][50].y = landmarkPoints.get(129).y * scaleHeight -
                                    offsetY;
                            contours[i][51].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(128).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][51].y = landmarkPoints.get(128).y * scaleHeight - offsetY;

                            // Slots 52–57 use AppHelpers.scaledDifferenceSum, which also receives
                            // sabX, so their x depends on the mode and video-size branch chosen
                            // above. Their y uses the plain formula.
                            contours[i][52].x = AppHelpers.scaledDifferenceSum(landmarkPoints.get(80).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX, sabX * 1.0f);
                            contours[i][52].y = landmarkPoints.get(80).y * scaleHeight - offsetY;
                            contours[i][53].x = AppHelpers.scaledDifferenceSum(landmarkPoints.get(77).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX, sabX * 1.0f);
                            contours[i][53].y = landmarkPoints.get(77).y * scaleHeight - offsetY;
                            contours[i][54].x = AppHelpers.scaledDifferenceSum(landmarkPoints.get(75).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX, sabX * 1.0f);
                            contours[i][54].y = landmarkPoints.get(75).y * scaleHeight - offsetY;
                            contours[i][55].x = AppHelpers.scaledDifferenceSum(landmarkPoints.get(72).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX, sabX * 1.0f);
                            contours[i][55].y = landmarkPoints.get(72).y * scaleHeight - offsetY;
                            contours[i][56].x = AppHelpers.scaledDifferenceSum(landmarkPoints.get(85).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX, sabX * 1.0f);
                            contours[i][56].y = landmarkPoints.get(85).y * scaleHeight - offsetY;
                            contours[i][57].x = AppHelpers.scaledDifferenceSum(landmarkPoints.get(83).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX, sabX * 1.0f);
                            contours[i][57].y = landmarkPoints.get(83).y * scaleHeight - offsetY;
                            // Slots 58–63 mirror the previous group but receive bhabX instead of
                            // sabX. In the dpToPx(2) and −dpToPx(7) branches, the two groups are
                            // therefore shifted in opposite directions.
                            contours[i][58].x = AppHelpers.scaledDifferenceSum(landmarkPoints.get(64).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX, bhabX * 1.0f);
                            contours[i][58].y = landmarkPoints.get(64).y * scaleHeight - offsetY;
                            contours[i][59].x = AppHelpers.scaledDifferenceSum(landmarkPoints.get(61).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX, bhabX * 1.0f);
                            contours[i][59].y = landmarkPoints.get(61).y * scaleHeight - offsetY;
                            contours[i][60].x = AppHelpers.scaledDifferenceSum(landmarkPoints.get(59).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX, bhabX * 1.0f);
                            contours[i][60].y = landmarkPoints.get(59).y * scaleHeight - offsetY;
                            contours[i][61].x = AppHelpers.scaledDifferenceSum(landmarkPoints.get(56).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX, bhabX * 1.0f);
                            contours[i][61].y = landmarkPoints.get(56).y * scaleHeight - offsetY;
                            contours[i][62].x = AppHelpers.scaledDifferenceSum(landmarkPoints.get(69).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX, bhabX * 1.0f);
                            contours[i][62].y = landmarkPoints.get(69).y * scaleHeight - offsetY;
                            contours[i][63].x = AppHelpers.scaledDifferenceSum(landmarkPoints.get(67).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX, bhabX * 1.0f);
                            contours[i][63].y = landmarkPoints.get(67).y * scaleHeight - offsetY;
                            // Slots 64–67 take landmarks 52–55, and slots 68–71 take landmarks 45
                            // down to 42. None of them is shifted.
                            contours[i][64].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(52).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][64].y = landmarkPoints.get(52).y * scaleHeight - offsetY;
                            contours[i][65].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(53).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][65].y = landmarkPoints.get(53).y * scaleHeight - offsetY;
                            contours[i][66].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(54).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][66].y = landmarkPoints.get(54).y * scaleHeight - offsetY;
                            contours[i][67].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(55).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][67].y = landmarkPoints.get(55).y * scaleHeight - offsetY;
                            contours[i][68].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(45).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][68].y = landmarkPoints.get(45).y * scaleHeight - offsetY;
                            contours[i][69].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(44).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][69].y = landmarkPoints.get(44).y * scaleHeight - offsetY;
                            contours[i][70].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(43).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][70].y = landmarkPoints.get(43).y * scaleHeight - offsetY;
                            contours[i][71].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(42).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][71].y = landmarkPoints.get(42).y * scaleHeight - offsetY;
                            // Slots 72 and 73 take landmarks 76 and 84 with the sabX shift. Slot
                            // 74 reuses landmark 76's x but places y halfway between the two.
                            contours[i][72].x = AppHelpers.scaledDifferenceSum(landmarkPoints.get(76).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX, sabX * 1.0f);
                            contours[i][72].y = landmarkPoints.get(76).y * scaleHeight - offsetY;
                            contours[i][73].x = AppHelpers.scaledDifferenceSum(landmarkPoints.get(84).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX, sabX * 1.0f);
                            contours[i][73].y = landmarkPoints.get(84).y * scaleHeight - offsetY;
                            contours[i][74].x = AppHelpers.scaledDifferenceSum(landmarkPoints.get(76).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX, sabX * 1.0f);
                            // The midpoint is computed as mapped y76 plus half of the difference
                            // between mapped y84 and mapped y76. For example, mapped values 400
                            // and 460 give 400 + 30 = 430.
                            contours[i][74].y = (landmarkPoints.get(76).y * scaleHeight - offsetY) +
                                    ((landmarkPoints.get(84).y * scaleHeight -
                                            offsetY) - (landmarkPoints.get(76).y * scaleHeight - offsetY)) / 2;
                            // Slots 75–77 repeat the same arrangement with landmarks 60 and 68 and
                            // the bhabX shift. Slot 77 takes the midpoint of their y values.
                            contours[i][75].x = AppHelpers.scaledDifferenceSum(landmarkPoints.get(60).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX, bhabX * 1.0f);
                            contours[i][75].y = landmarkPoints.get(60).y * scaleHeight - offsetY;
                            contours[i][76].x = AppHelpers.scaledDifferenceSum(landmarkPoints.get(68).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX, bhabX * 1.0f);
                            contours[i][76].y = landmarkPoints.get(68).y * scaleHeight - offsetY;
                            contours[i][77].x = AppHelpers.scaledDifferenceSum(landmarkPoints.get(60).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX, bhabX * 1.0f);
                            contours[i][77].y = (landmarkPoints.get(60).y * scaleHeight - offsetY) +
                                    ((landmarkPoints.get(68).y * scaleHeight -
                                            offsetY) - (landmarkPoints.get(60).y * scaleHeight - offsetY)) / 2;
                            // Slots 78–83 repeat landmarks 126 and 127 without any shift. The
                            // values written here are identical to those of slots 43–46, apart
                            // from slot 46's dpToPx(10) raise.
                            contours[i][78].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(126).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][78].y = landmarkPoints.get(126).y * scaleHeight - offsetY;
                            contours[i][79].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(126).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][79].y = landmarkPoints.get(126).y * scaleHeight - offsetY;
                            contours[i][80].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(127).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][80].y = landmarkPoints.get(127).y * scaleHeight - offsetY;
                            contours[i][81].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(127).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][81].y = landmarkPoints.get(127).y * scaleHeight - offsetY;
                            contours[i][82].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(127).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][82].y = landmarkPoints.get(127).y * scaleHeight - offsetY;
                            contours[i][83].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(127).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][83].y = landmarkPoints.get(127).y * scaleHeight - offsetY;
                            // Slots 84–90 take every second landmark from 98 down to 88, except
                            // that both 94 and 93 are used.
                            contours[i][84].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(98).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][84].y = landmarkPoints.get(98).y * scaleHeight - offsetY;
                            contours[i][85].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(96).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][85].y = landmarkPoints.get(96).y * scaleHeight - offsetY;
                            contours[i][86].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(94).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][86].y = landmarkPoints.get(94).y * scaleHeight - offsetY;
                            contours[i][87].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(93).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][87].y = landmarkPoints.get(93).y * scaleHeight - offsetY;
                            contours[i][88].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(92).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][88].y = landmarkPoints.get(92).y * scaleHeight - offsetY;
                            contours[i][89].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(90).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][89].y = landmarkPoints.get(90).y * scaleHeight - offsetY;
                            contours[i][90].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(88).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][90].y = landmarkPoints.get(88).y * scaleHeight - offsetY;

                            // Slots 91–95 take landmarks 124, 122, 121, 120 and 118 in that order.
                            contours[i][91].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(124).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][91].y = landmarkPoints.get(124).y * scaleHeight - offsetY;
                            contours[i][92].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(122).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][92].y = landmarkPoints.get(122).y * scaleHeight - offsetY;
                            contours[i][93].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(121).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][93].y = landmarkPoints.get(121).y * scaleHeight - offsetY;
                            contours[i][94].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(120).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][94].y = landmarkPoints.get(120).y * scaleHeight - offsetY;
                            contours[i][95].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(118).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][95].y = landmarkPoints.get(118).y * scaleHeight - offsetY;

                            // Slots 96–100 take every second landmark from 107 down to 99.
                            contours[i][96].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(107).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][96].y = landmarkPoints.get(107).y * scaleHeight - offsetY;
                            contours[i][97].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(105).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][97].y = landmarkPoints.get(105).y * scaleHeight - offsetY;
                            contours[i][98].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(103).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][98].y = landmarkPoints.get(103).y * scaleHeight - offsetY;
                            contours[i][99].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(101).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][99].y = landmarkPoints.get(101).y * scaleHeight - offsetY;
                            contours[i][100].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(99).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][100].y = landmarkPoints.get(99).y * scaleHeight - offsetY;

                            // Slots 101–103 take landmarks 114, 112 and 110.
                            contours[i][101].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(114).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][101].y = landmarkPoints.get(114).y * scaleHeight - offsetY;
                            contours[i][102].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(112).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][102].y = landmarkPoints.get(112).y * scaleHeight - offsetY;
                            contours[i][103].x = AppHelpers.scaledDifferenceMinus(landmarkPoints.get(110).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX);
                            contours[i][103].y = landmarkPoints.get(110).y * scaleHeight - offsetY;
                            // Slots 104 and 105 repeat the computations of slots 74 and 77
                            // exactly, including the midpoint y values and the sabX and bhabX
                            // shifts.
                            contours[i][104].x = AppHelpers.scaledDifferenceSum(landmarkPoints.get(76).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX, sabX * 1.0f);
                            contours[i][104].y = (landmarkPoints.get(76).y * scaleHeight - offsetY) +
                                    ((landmarkPoints.get(84).y * scaleHeight -
                                            offsetY) - (landmarkPoints.get(76).y * scaleHeight - offsetY)) / 2;
                            contours[i][105].x = AppHelpers.scaledDifferenceSum(landmarkPoints.get(60).x, scaleWidth,
                                    deviceScreenRatioWidth, offsetX, bhabX * 1.0f);
                            contours[i][105].y = (landmarkPoints.get(60).y * scaleHeight - offsetY) +
                                    ((landmarkPoints.get(68).y * scaleHeight -
                                            offsetY) - (landmarkPoints.get(60).y * scaleHeight - offsetY)) / 2;
                        }
                    }
                    // A mapped face returns 1 regardless of whether the inner loop wrote anything.
                    return 1;
                } else {
                    // With no face held, 0 is returned and contours is left untouched. The
                    // exception is while sceneEffectActive is set, which reports 1 even though no
                    // face exists.
                    if (CameraApplication.sceneEffectActive){
                        return 1;
                    }
                    return 0;
                }
            } else {
                // The rear path repeats the front path's checks, collection and slot layout. Only
                // the x arithmetic differs.
                if (detectedFaces != null) {
                    if (CameraApplication.sceneEffectActive){
                        return 1;
                    }
                    // Clearing here has the same reason as on the front path: the fixed indices
                    // must count from the first contour of this face.
                    landmarkPoints.clear();
                    // As on the front path, only the first face is read, and the list is non-null
                    // only when it holds at least one face.
                    a_2 face = detectedFaces.get(0);
                    // collect the points of the first 13 contours of the first face, in order
                    List<PointF> pp74 = ((ArrayList<b_2>)face.a()).get(0).b;
                    List<PointF> pp75 = ((ArrayList<b_2>)face.a()).get(1).b;
                    List<PointF> pp76 = ((ArrayList<b_2>)face.a()).get(2).b;
                    List<PointF> pp77 = ((ArrayList<b_2>)face.a()).get(3).b;
                    List<PointF> pp78 = ((ArrayList<b_2>)face.a()).get(4).b;
                    List<PointF> pp79 = ((ArrayList<b_2>)face.a()).get(5).b;
                    List<PointF> pp80 = ((ArrayList<b_2>)face.a()).get(6).b;
                    List<PointF> pp81 = ((ArrayList<b_2>)face.a()).get(7).b;
                    List<PointF> pp82 = ((ArrayList<b_2>)face.a()).get(8).b;
                    List<PointF> pp83 = ((ArrayList<b_2>)face.a()).get(9).b;
                    List<PointF> pp84 = ((ArrayList<b_2>)face.a()).get(10).b;
                    List<PointF> pp85 = ((ArrayList<b_2>)face.a()).get(11).b;
                    List<PointF> pp86 = ((ArrayList<b_2>)face.a()).get(12).b;
                    for (int i = 0;i<pp74.size();i++) {
                        landmarkPoints.add(pp74.get(i));
                    }
                    for (int i = 0;i<pp75.size();i++) {
                        landmarkPoints.add(pp75.get(i));
                    }
                    for (int i = 0;i<pp76.size();i++) {
                        landmarkPoints.add(pp76.get(i));
                    }
                    for (int i = 0;i<pp77.size();i++) {
                        landmarkPoints.add(pp77.get(i));
                    }
                    for (int i = 0;i<pp78.size();i++) {
                        landmarkPoints.add(pp78.get(i));
                    }
                    for (int i = 0;i<pp79.size();i++) {
                        landmarkPoints.add(pp79.get(i));
                    }
                    for (int i = 0;i<pp80.size();i++) {
                        landmarkPoints.add(pp80.get(i));
                    }
                    for (int i = 0;i<pp81.size();i++) {
                        landmarkPoints.add(pp81.get(i));
                    }
                    for (int i = 0;i<pp82.size();i++) {
                        landmarkPoints.add(pp82.get(i));
                    }
                    for (int i = 0;i<pp83.size();i++) {
                        landmarkPoints.add(pp83.get(i));
                    }
                    for (int i = 0;i<pp84.size();i++) {
                        landmarkPoints.add(pp84.get(i));
                    }
                    for (int i = 0;i<pp85.size();i++) {
                        landmarkPoints.add(pp85.get(i));
                    }
                    for (int i = 0;i<pp86.size();i++) {
                        landmarkPoints.add(pp86.get(i));
                    }

                    // The loop structure matches the front path, so only row 0 is written,
                    // repeated passes give the same values, and an empty point list leaves
                    // contours untouched.
                    for (int i = 0; i< 1; i++) {
                        for (int j = 0; j<landmarkPoints.size(); j++) {
                            // Rear x is the plain landmark x times scaleWidth minus offsetX. For
                            // example, x = 300 with scaleWidth 1.5 and offsetX 75 gives 375. The
                            // screen width plays no part in x on this path.
                            contours[i][0].x = landmarkPoints.get(7).x * scaleWidth - offsetX;
                            contours[i][0].y = landmarkPoints.get(7).y * scaleHeight - offsetY;
                            contours[i][1].x = landmarkPoints.get(7).x * scaleWidth - offsetX;
                            contours[i][1].y = landmarkPoints.get(7).y * scaleHeight - offsetY;
                            contours[i][2].x = landmarkPoints.get(8).x * scaleWidth - offsetX;
                            contours[i][2].y = landmarkPoints.get(8).y * scaleHeight - offsetY;
                            contours[i][3].x = landmarkPoints.get(7).x * scaleWidth - offsetX;
                            contours[i][3].y = landmarkPoints.get(7).y * scaleHeight - offsetY;
                            contours[i][4].x = landmarkPoints.get(10).x * scaleWidth - offsetX;
                            contours[i][4].y = landmarkPoints.get(10).y * scaleHeight - offsetY;

                            contours[i][5].x = landmarkPoints.get(7).x * scaleWidth - offsetX;
                            contours[i][5].y = landmarkPoints.get(7).y * scaleHeight - offsetY;
                            contours[i][6].x = landmarkPoints.get(11).x * scaleWidth - offsetX;
                            contours[i][6].y = landmarkPoints.get(11).y * scaleHeight - offsetY;
                            contours[i][7].x = landmarkPoints.get(7).x * scaleWidth - offsetX;
                            contours[i][7].y = landmarkPoints.get(7).y * scaleHeight - offsetY;
                            contours[i][8].x = landmarkPoints.get(7).x * scaleWidth - offsetX;
                            contours[i][8].y = landmarkPoints.get(7).y * scaleHeight - offsetY;
                            contours[i][9].x = landmarkPoints.get(7).x * scaleWidth - offsetX;
                            contours[i][9].y = landmarkPoints.get(7).y * scaleHeight - offsetY;
                            contours[i][10].x = landmarkPoints.get(13).x * scaleWidth - offsetX;
                            contours[i][10].y = landmarkPoints.get(13).y * scaleHeight - offsetY;
                            contours[i][11].x = landmarkPoints.get(14).x * scaleWidth - offsetX;
                            contours[i][11].y = landmarkPoints.get(14).y * scaleHeight - offsetY;
                            contours[i][12].x = landmarkPoints.get(15).x * scaleWidth - offsetX;
                            contours[i][12].y = landmarkPoints.get(15).y * scaleHeight - offsetY;
                            contours[i][13].x = landmarkPoints.get(7).x * scaleWidth - offsetX;
                            contours[i][13].y = landmarkPoints.get(7).y * scaleHeight - offsetY;

                            contours[i][14].x = landmarkPoints.get(16).x * scaleWidth - offsetX;
                            contours[i][14].y = landmarkPoints.get(16).y * scaleHeight - offsetY;
                            contours[i][15].x = landmarkPoints.get(7).x * scaleWidth - offsetX;
                            contours[i][15].y = landmarkPoints.get(7).y * scaleHeight - offsetY;
                            contours[i][16].x = landmarkPoints.get(18).x * scaleWidth - offsetX;
                            contours[i][16].y = landmarkPoints.get(18).y * scaleHeight - offsetY;
                            contours[i][17].x = landmarkPoints.get(29).x * scaleWidth - offsetX;
                            contours[i][17].y = landmarkPoints.get(29).y * scaleHeight - offsetY;
                            contours[i][18].x = landmarkPoints.get(20).x * scaleWidth - offsetX;
                            contours[i][18].y = landmarkPoints.get(20).y * scaleHeight - offsetY;
                            contours[i][19].x = landmarkPoints.get(29).x * scaleWidth - offsetX;
                            contours[i][19].y = landmarkPoints.get(29).y * scaleHeight - offsetY;
                            contours[i][20].x = landmarkPoints.get(21).x * scaleWidth - offsetX;
                            contours[i][20].y = landmarkPoints.get(21).y * scaleHeight - offsetY;
                            contours[i][21].x = landmarkPoints.get(22).x * scaleWidth - offsetX;
                            contours[i][21].y = landmarkPoints.get(22).y * scaleHeight - offsetY;
                            contours[i][22].x = landmarkPoints.get(23).x * scaleWidth - offsetX;
                            contours[i][22].y = landmarkPoints.get(23).y * scaleHeight - offsetY;
                            contours[i][23].x = landmarkPoints.get(29).x * scaleWidth - offsetX;
                            contours[i][23].y = landmarkPoints.get(29).y * scaleHeight - offsetY;
                            contours[i][24].x = landmarkPoints.get(29).x * scaleWidth - offsetX;
                            contours[i][24].y = landmarkPoints.get(29).y * scaleHeight - offsetY;
                            contours[i][25].x = landmarkPoints.get(29).x * scaleWidth - offsetX;
                            contours[i][25].y = landmarkPoints.get(29).y * scaleHeight - offsetY;
                            contours[i][26].x = landmarkPoints.get(25).x * scaleWidth - offsetX;
                            contours[i][26].y = landmarkPoints.get(25).y * scaleHeight - offsetY;
                            contours[i][27].x = landmarkPoints.get(29).x * scaleWidth - offsetX;
                            contours[i][27].y = landmarkPoints.get(29).y * scaleHeight - offsetY;
                            contours[i][28].x = landmarkPoints.get(26).x * scaleWidth - offsetX;
                            contours[i][28].y = landmarkPoints.get(26).y * scaleHeight - offsetY;
                            contours[i][29].x = landmarkPoints.get(29).x * scaleWidth - offsetX;
                            contours[i][29].y = landmarkPoints.get(29).y * scaleHeight - offsetY;
                            contours[i][30].x = landmarkPoints.get(28).x * scaleWidth - offsetX;
                            contours[i][30].y = landmarkPoints.get(28).y * scaleHeight - offsetY;
                            contours[i][31].x = landmarkPoints.get(29).x * scaleWidth - offsetX;
                            contours[i][31].y = landmarkPoints.get(29).y * scaleHeight - offsetY;
                            contours[i][32].x = landmarkPoints.get(29).x * scaleWidth - offsetX;
                            contours[i][32].y = landmarkPoints.get(29).y * scaleHeight - offsetY;
                            contours[i][33].x = landmarkPoints.get(46).x * scaleWidth - offsetX;
                            contours[i][33].y = landmarkPoints.get(46).y * scaleHeight - offsetY;
                            contours[i][34].x = landmarkPoints.get(47).x * scaleWidth - offsetX;
                            contours[i][34].y = landmarkPoints.get(47).y * scaleHeight - offsetY;
                            contours[i][35].x = landmarkPoints.get(48).x * scaleWidth - offsetX;
                            contours[i][35].y = landmarkPoints.get(48).y * scaleHeight - offsetY;
                            contours[i][36].x = landmarkPoints.get(49).x * scaleWidth - offsetX;
                            contours[i][36].y = landmarkPoints.get(49).y * scaleHeight - offsetY;
                            contours[i][37].x = landmarkPoints.get(50).x * scaleWidth - offsetX;
                            contours[i][37].y = landmarkPoints.get(50).y * scaleHeight - offsetY;
                            contours[i][38].x = landmarkPoints.get(40).x * scaleWidth - offsetX;
                            contours[i][38].y = landmarkPoints.get(40).y * scaleHeight - offsetY;
                            contours[i][39].x = landmarkPoints.get(39).x * scaleWidth - offsetX;
                            contours[i][39].y = landmarkPoints.get(39).y * scaleHeight - offsetY;
                            contours[i][40].x = landmarkPoints.get(38).x * scaleWidth - offsetX;
                            contours[i][40].y = landmarkPoints.get(38).y * scaleHeight - offsetY;
                            contours[i][41].x = landmarkPoints.get(37).x * scaleWidth - offsetX;
                            contours[i][41].y = landmarkPoints.get(37).y * scaleHeight - offsetY;
                            contours[i][42].x = landmarkPoints.get(36).x * scaleWidth - offsetX;
                            contours[i][42].y = landmarkPoints.get(36).y * scaleHeight - offsetY;
                            contours[i][43].x = landmarkPoints.get(126).x * scaleWidth - offsetX;
                            contours[i][43].y = landmarkPoints.get(126).y * scaleHeight - offsetY;
                            contours[i][44].x = landmarkPoints.get(126).x * scaleWidth - offsetX;
                            contours[i][44].y = landmarkPoints.get(126).y * scaleHeight - offsetY;
                            contours[i][45].x = landmarkPoints.get(126).x * scaleWidth - offsetX;
                            contours[i][45].y = landmarkPoints.get(126).y * scaleHeight - offsetY;
                            contours[i][46].x = landmarkPoints.get(127).x * scaleWidth - offsetX;
                            // The dpToPx(10) raise on slot 46 applies on this path too, so both
                            // facings lift that one point by the same amount.
                            contours[i][46].y = landmarkPoints.get(127).y * scaleHeight - offsetY - DensityUtils.dpToPx(10);
                            contours[i][47].x = landmarkPoints.get(130).x * scaleWidth - offsetX;
                            contours[i][47].y = landmarkPoints.get(130).y * scaleHeight - offsetY;
                            contours[i][48].x = landmarkPoints.get(129).x * scaleWidth - offsetX;
                            contours[i][48].y = landmarkPoints.get(129).y * scaleHeight - offsetY;
                            contours[i][49].x = landmarkPoints.get(129).x * scaleWidth - offsetX;
                            contours[i][49].y = landmarkPoints.get(129).y * scaleHeight - offsetY;
                            contours[i][50].x = landmarkPoints.get(129).x * scaleWidth - offsetX;
                            contours[i][50].y = landmarkPoints.get(129).y * scaleHeight - offsetY;
                            contours[i][51].x = landmarkPoints.get(128).x * scaleWidth - offsetX;
                            contours[i][51].y = landmarkPoints.get(128).y * scaleHeight - offsetY;

                            // The sabX and bhabX groups here go through AppHelpers.multiplyOffset
                            // with the x, scaleWidth, offsetX and the shift. They use the same
                            // slot and landmark pairs as the front path's scaledDifferenceSum
                            // calls.
                            contours[i][52].x = AppHelpers.multiplyOffset(landmarkPoints.get(80).x, scaleWidth, offsetX, sabX);
                            contours[i][52].y = landmarkPoints.get(80).y * scaleHeight - offsetY;
                            contours[i][53].x = AppHelpers.multiplyOffset(landmarkPoints.get(77).x, scaleWidth, offsetX, sabX);
                            contours[i][53].y = landmarkPoints.get(77).y * scaleHeight - offsetY;
                            contours[i][54].x = AppHelpers.multiplyOffset(landmarkPoints.get(75).x, scaleWidth, offsetX, sabX);
                            contours[i][54].y = landmarkPoints.get(75).y * scaleHeight - offsetY;
                            contours[i][55].x = AppHelpers.multiplyOffset(landmarkPoints.get(72).x, scaleWidth, offsetX, sabX);
                            contours[i][55].y = landmarkPoints.get(72).y * scaleHeight - offsetY;
                            contours[i][56].x = AppHelpers.multiplyOffset(landmarkPoints.get(85).x, scaleWidth, offsetX, sabX);
                            contours[i][56].y = landmarkPoints.get(85).y * scaleHeight - offsetY;
                            contours[i][57].x = AppHelpers.multiplyOffset(landmarkPoints.get(83).x, scaleWidth, offsetX, sabX);
                            contours[i][57].y = landmarkPoints.get(83).y * scaleHeight - offsetY;
                            // bhabX again drives slots 58–63, so the mode branch controls the rear
                            // x positions of these points just as it does for the front.
                            contours[i][58].x = AppHelpers.multiplyOffset(landmarkPoints.get(64).x, scaleWidth, offsetX, bhabX);
                            contours[i][58].y = landmarkPoints.get(64).y * scaleHeight - offsetY;
                            contours[i][59].x = AppHelpers.multiplyOffset(landmarkPoints.get(61).x, scaleWidth, offsetX, bhabX);
                            contours[i][59].y = landmarkPoints.get(61).y * scaleHeight - offsetY;
                            contours[i][60].x = AppHelpers.multiplyOffset(landmarkPoints.get(59).x, scaleWidth, offsetX, bhabX);
                            contours[i][60].y = landmarkPoints.get(59).y * scaleHeight - offsetY;
                            contours[i][61].x = AppHelpers.multiplyOffset(landmarkPoints.get(56).x, scaleWidth, offsetX, bhabX);
                            contours[i][61].y = landmarkPoints.get(56).y * scaleHeight - offsetY;
                            contours[i][62].x = AppHelpers.multiplyOffset(landmarkPoints.get(69).x, scaleWidth, offsetX, bhabX);
                            contours[i][62].y = landmarkPoints.get(69).y * scaleHeight - offsetY;
                            contours[i][63].x = AppHelpers.multiplyOffset(landmarkPoints.get(67).x, scaleWidth, offsetX, bhabX);
                            contours[i][63].y = landmarkPoints.get(67).y * scaleHeight - offsetY;
                            contours[i][64].x = landmarkPoints.get(52).x * scaleWidth - offsetX;
                            contours[i][64].y = landmarkPoints.get(52).y * scaleHeight - offsetY;
                            contours[i][65].x = landmarkPoints.get(53).x * scaleWidth - offsetX;
                            contours[i][65].y = landmarkPoints.get(53).y * scaleHeight - offsetY;
                            contours[i][66].x = landmarkPoints.get(54).x * scaleWidth - offsetX;
                            contours[i][66].y = landmarkPoints.get(54).y * scaleHeight - offsetY;
                            contours[i][67].x = landmarkPoints.get(55).x * scaleWidth - offsetX;
                            contours[i][67].y = landmarkPoints.get(55).y * scaleHeight - offsetY;
                            contours[i][68].x = landmarkPoints.get(45).x * scaleWidth - offsetX;
                            contours[i][68].y = landmarkPoints.get(45).y * scaleHeight - offsetY;
                            contours[i][69].x = landmarkPoints.get(44).x * scaleWidth - offsetX;
                            contours[i][69].y = landmarkPoints.get(44).y * scaleHeight - offsetY;
                            contours[i][70].x = landmarkPoints.get(43).x * scaleWidth - offsetX;
                            contours[i][70].y = landmarkPoints.get(43).y * scaleHeight - offsetY;
                            contours[i][71].x = landmarkPoints.get(42).x * scaleWidth - offsetX;
                            contours[i][71].y = landmarkPoints.get(42).y * scaleHeight - offsetY;
                            contours[i][72].x = AppHelpers.multiplyOffset(landmarkPoints.get(76).x, scaleWidth, offsetX, sabX);
                            contours[i][72].y = landmarkPoints.get(76).y * scaleHeight - offsetY;
                            contours[i][73].x = AppHelpers.multiplyOffset(landmarkPoints.get(84).x, scaleWidth, offsetX, sabX);
                            contours[i][73].y = landmarkPoints.get(84).y * scaleHeight - offsetY;
                            contours[i][74].x = AppHelpers.multiplyOffset(landmarkPoints.get(76).x, scaleWidth, offsetX, sabX );
                            // Same midpoint construction as on the front path: mapped y76 plus
                            // half the gap to mapped y84.
                            contours[i][74].y = (landmarkPoints.get(76).y * scaleHeight - offsetY)
                                    + ((landmarkPoints.get(84).y * scaleHeight - offsetY) - (landmarkPoints.get(76).y * scaleHeight -
                                            offsetY)) / 2;
                            contours[i][75].x = AppHelpers.multiplyOffset(landmarkPoints.get(60).x, scaleWidth, offsetX, bhabX);
                            contours[i][75].y = landmarkPoints.get(60).y * scaleHeight - offsetY;
                            contours[i][76].x = AppHelpers.multiplyOffset(landmarkPoints.get(68).x, scaleWidth, offsetX, bhabX);
                            contours[i][76].y = landmarkPoints.get(68).y * scaleHeight - offsetY;
                            contours[i][77].x = AppHelpers.multiplyOffset(landmarkPoints.get(60).x, scaleWidth, offsetX, bhabX);
                            contours[i][77].y = (landmarkPoints.get(60).y * scaleHeight - offsetY)
                                    + ((landmarkPoints.get(68).y * scaleHeight - offsetY) - (landmarkPoints.get(60).y * scaleHeight -
                                            offsetY)) / 2;
                            // Slots 78–83 again duplicate landmarks 126 and 127 with no extra y
                            // shift.
                            contours[i][78].x = landmarkPoints.get(126).x * scaleWidth - offsetX;
                            contours[i][78].y = landmarkPoints.get(126).y * scaleHeight - offsetY;
                            contours[i][79].x = landmarkPoints.get(126).x * scaleWidth - offsetX;
                            contours[i][79].y = landmarkPoints.get(126).y * scaleHeight - offsetY;
                            contours[i][80].x = landmarkPoints.get(127).x * scaleWidth - offsetX;
                            contours[i][80].y = landmarkPoints.get(127).y * scaleHeight - offsetY;
                            contours[i][81].x = landmarkPoints.get(127).x * scaleWidth - offsetX;
                            contours[i][81].y = landmarkPoints.get(127).y * scaleHeight - offsetY;
                            contours[i][82].x = landmarkPoints.get(127).x * scaleWidth - offsetX;
                            contours[i][82].y = landmarkPoints.get(127).y * scaleHeight - offsetY;
                            contours[i][83].x = landmarkPoints.get(127).x * scaleWidth - offsetX;
                            contours[i][83].y = landmarkPoints.get(127).y * scaleHeight - offsetY;
                            contours[i][84].x = landmarkPoints.get(98).x * scaleWidth - offsetX;
                            contours[i][84].y = landmarkPoints.get(98).y * scaleHeight - offsetY;
                            contours[i][85].x = landmarkPoints.get(96).x * scaleWidth - offsetX;
                            contours[i][85].y = landmarkPoints.get(96).y * scaleHeight - offsetY;
                            contours[i][86].x = landmarkPoints.get(94).x * scaleWidth - offsetX;
                            contours[i][86].y = landmarkPoints.get(94).y * scaleHeight - offsetY;
                            contours[i][87].x = landmarkPoints.get(93).x * scaleWidth - offsetX;
                            contours[i][87].y = landmarkPoints.get(93).y * scaleHeight - offsetY;
                            contours[i][88].x = landmarkPoints.get(92).x * scaleWidth - offsetX;
                            contours[i][88].y = landmarkPoints.get(92).y * scaleHeight - offsetY;
                            contours[i][89].x = landmarkPoints.get(90).x * scaleWidth - offsetX;
                            contours[i][89].y = landmarkPoints.get(90).y * scaleHeight - offsetY;
                            contours[i][90].x = landmarkPoints.get(88).x * scaleWidth - offsetX;
                            contours[i][90].y = landmarkPoints.get(88).y * scaleHeight - offsetY;

                            contours[i][91].x = landmarkPoints.get(124).x * scaleWidth - offsetX;
                            contours[i][91].y = landmarkPoints.get(124).y * scaleHeight - offsetY;
                            contours[i][92].x = landmarkPoints.get(122).x * scaleWidth - offsetX;
                            contours[i][92].y = landmarkPoints.get(122).y * scaleHeight - offsetY;
                            contours[i][93].x = landmarkPoints.get(121).x * scaleWidth - offsetX;
                            contours[i][93].y = landmarkPoints.get(121).y * scaleHeight - offsetY;
                            contours[i][94].x = landmarkPoints.get(120).x * scaleWidth - offsetX;
                            contours[i][94].y = landmarkPoints.get(120).y * scaleHeight - offsetY;
                            contours[i][95].x = landmarkPoints.get(118).x * scaleWidth - offsetX;
                            contours[i][95].y = landmarkPoints.get(118).y * scaleHeight - offsetY;

                            contours[i][96].x = landmarkPoints.get(107).x * scaleWidth - offsetX;
                            contours[i][96].y = landmarkPoints.get(107).y * scaleHeight - offsetY;
                            contours[i][97].x = landmarkPoints.get(105).x * scaleWidth - offsetX;
                            contours[i][97].y = landmarkPoints.get(105).y * scaleHeight - offsetY;
                            contours[i][98].x = landmarkPoints.get(103).x * scaleWidth - offsetX;
                            contours[i][98].y = landmarkPoints.get(103).y * scaleHeight - offsetY;
                            contours[i][99].x = landmarkPoints.get(101).x * scaleWidth - offsetX;
                            contours[i][99].y = landmarkPoints.get(101).y * scaleHeight - offsetY;
                            contours[i][100].x = landmarkPoints.get(99).x * scaleWidth - offsetX;
                            contours[i][100].y = landmarkPoints.get(99).y * scaleHeight - offsetY;

                            contours[i][101].x = landmarkPoints.get(114).x * scaleWidth - offsetX;
                            contours[i][101].y = landmarkPoints.get(114).y * scaleHeight - offsetY;
                            contours[i][102].x = landmarkPoints.get(112).x * scaleWidth - offsetX;
                            contours[i][102].y = landmarkPoints.get(112).y * scaleHeight - offsetY;
                            contours[i][103].x = landmarkPoints.get(110).x * scaleWidth - offsetX;
                            contours[i][103].y = landmarkPoints.get(110).y * scaleHeight - offsetY;
                            // Slots 104 and 105 again duplicate slots 74 and 77.
                            contours[i][104].x = AppHelpers.multiplyOffset(landmarkPoints.get(76).x, scaleWidth, offsetX, sabX);
                            contours[i][104].y = (landmarkPoints.get(76).y * scaleHeight - offsetY)
                                    + ((landmarkPoints.get(84).y * scaleHeight - offsetY) - (landmarkPoints.get(76).y * scaleHeight -
                                            offsetY)) / 2;
                            contours[i][105].x = AppHelpers.multiplyOffset(landmarkPoints.get(60).x, scaleWidth, offsetX, bhabX);
                            contours[i][105].y = (landmarkPoints.get(60).y * scaleHeight - offsetY)
                                    + ((landmarkPoints.get(68).y * scaleHeight - offsetY) - (landmarkPoints.get(60).y * scaleHeight -
                                            offsetY)) / 2;
                        }
                    }
                    // Any non-null face list returns 1 here as well, even when no slot was
                    // written.
                    return 1;
                } else {
                    // The sceneEffectActive check makes the return value 1 even without a face,
                    // matching the front path.
                    if (CameraApplication.sceneEffectActive) {
                        return 1;
                    }
                    return 0;
                }
            }
        }
    }



    /**
     * Wraps the raw preview bytes as an NV21 InputImage using the stored preview size and the
     * rotation in degrees, then submits it. The outcome arrives later through onSuccess or
     * onFailure on this object. Both facing branches build and submit the image the same way, so
     * the facing affects only how mapLandmarks maps the result.
     */
    public void detect(byte[] data, Rotation rotation) {
        // busy is raised before the image is built. If building or submitting throws, it is never
        // lowered, and submitFrame drops every later frame.
        this.busy = true;
        if (this.frontFacing) {
            // NV21 is the Android camera preview byte layout.
            final InputImage inputImage = InputImage.fromByteArray(data, this.previewWidth, this.previewHeight, rotation.asInt(), InputImage.IMAGE_FORMAT_NV21);
            // The detector is created here only when initDetector did not create one, using the
            // same c_2 arguments. If initDetector failed, failed is set, so submitFrame never
            // reaches this point.
            if (this.detector == null) {
                this.detector = BitmapUtil.createFaceDetector(new c_2(1, 2, 1, 1, false, 0.1f, null));
            }
            // This object is registered as both listeners on the returned task. Each frame's
            // outcome therefore either replaces detectedFaces or clears it.
            this.detector.a(inputImage).addOnSuccessListener(this).addOnFailureListener(this);
        }
        else {
            final InputImage inputImage = InputImage.fromByteArray(data, this.previewWidth, this.previewHeight, rotation.asInt(), InputImage.IMAGE_FORMAT_NV21);
            if (this.detector == null) {
                this.detector = BitmapUtil.createFaceDetector(new c_2(1, 2, 1, 1, false, 0.1f, null));
            }
            this.detector.a(inputImage).addOnSuccessListener(this).addOnFailureListener(this);
        }
        // busy is cleared once the listeners are attached, not when onSuccess or onFailure runs. A
        // new frame can thus be submitted while an earlier detection is still pending.
        this.busy = false;
        // the listener is expected to be the GL renderer
        if ((GLRender) this.listener == null) {
            // Comparing the cast result with null raises a NullPointerException when no listener
            // was supplied. A listener of another type fails the cast with ClassCastException
            // instead. In both cases the frame has already been queued.
            throw new NullPointerException();
        }
    }

    /**
     * Must be called before frames are submitted. It creates the detector and starts the thread
     * whose run() sets started, and until that happens submitFrame ignores every frame.
     */
    public void initDetector(final Context context) {
        try {
            // The c_2 arguments match those used by the lazy creation in detect, so either path
            // yields a detector with the same settings.
            this.detector = BitmapUtil.createFaceDetector(new c_2(1, 2, 1, 1, false, 0.1f, null));
        }
        catch (Exception | Error ex) {
            // Any Exception or Error from creation is absorbed. faceDetected is cleared and busy
            // and failed are both raised, so submitFrame drops every frame from now on.
            CameraApplication.faceDetected = false;
            this.busy = true;
            this.failed = true;
        }
        // The thread is started even after a failed creation. It only sets started and then ends;
        // detection itself is not run on it.
        final Thread thread = new Thread(this, "FaceDetector");
        thread.start();
    }

    /**
     * Frames are dropped until run() has set started, and also while busy, after a failed init,
     * while sceneEffectActive is set, or when data is null. Runs under lock, so frames are submitted one at a
     * time.
     */
    public void submitFrame(final int previewWidth, final int previewHeight, final Rotation rotation, final boolean frontFacing, final byte[] data, final int level) {
        // The checks and the call to detect all run under this lock. The size, rotation and facing
        // fields therefore always match the frame being submitted.
        synchronized (this.lock) {
            if (!this.started) {
                return;
            }
            if (this.busy) {
                return;
            }
            if (this.failed) {
                return;
            }
            if (CameraApplication.sceneEffectActive) {
                return;
            }
            if (data == null) {
                return;
            }
            // frontFacing is taken from every frame, so a camera switch at the same size and
            // rotation still changes the mapping.
            this.frontFacing = frontFacing;
            // The size and rotation change only when one of them differs. The stored size feeds
            // both the InputImage built in detect and the scale factors in mapLandmarks.
            if (this.previewWidth != previewWidth || this.previewHeight != previewHeight || this.rotation != rotation.asInt()) {
                this.rotation = rotation.asInt();
                this.previewWidth = previewWidth;
                this.previewHeight = previewHeight;
            }
            // detect runs while the lock is still held, so a concurrent submitFrame waits until
            // this frame has been queued and busy is lowered again.
            this.detect(data, rotation);
        }
    }

    /**
     * Clears the held faces, so the next mapLandmarks call returns 0 (or 1 while sceneEffectActive is set). It
     * also notifies local receivers with the face_detector_failed action.
     */
    @Override
    public void onFailure(@NonNull final Exception ex) {
        // Taking the class monitor means an in-progress mapLandmarks finishes on the old list
        // before it is cleared.
        synchronized (FaceLandmarkDetector.class) {
            this.detectedFaces = null;
            CameraApplication.faceDetected = false;
            // The broadcast goes to receivers registered with LocalBroadcastManager in this
            // process. It is sent on every failure, including repeated failures on consecutive
            // frames.
            LocalBroadcastManager.getInstance(CameraApplication.instance).sendBroadcast(new Intent("face_detector_failed"));
        }
    }

    /**
     * The result is taken as a List of faces. An empty list is stored as null, which keeps
     * detectedFaces.get(0) in mapLandmarks valid. faceDetected is true exactly while a face is
     * held.
     */
    @Override
    public void onSuccess(@NonNull final Object o) {
        // The cast happens before the lock. A result that is not a List throws ClassCastException
        // and leaves detectedFaces and faceDetected unchanged.
        final List list = (List)o;
        synchronized (FaceLandmarkDetector.class) {
            // Each successful frame replaces the previous list entirely. One frame with no face
            // therefore drops the earlier face, and mapLandmarks returns 0 until a face is found
            // again, unless sceneEffectActive is set.
            if (list.size() > 0) {
                this.detectedFaces = list;
                CameraApplication.faceDetected = true;
            }
            else {
                this.detectedFaces = null;
                CameraApplication.faceDetected = false;
            }
        }
    }

    /**
     * Invoked on the thread started by initDetector. Setting started is its only effect, and that
     * opens submitFrame to frames.
     */
    @Override
    public void run() {
        this.started = true;
    }
}
