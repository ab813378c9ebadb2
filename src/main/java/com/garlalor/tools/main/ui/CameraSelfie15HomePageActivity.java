/*
 * Runs a home screen that picks a layout from the screen's aspect ratio and wires feature buttons
 * that check storage or camera permission, set boolean entry flags and open the photo picker,
 * camera, collage or purchase screens. It also answers local broadcasts sent by other screens.
 * onCreate must call initViews before setupClickListeners, because the listeners attach to views
 * that initViews looks up. initViews registers the receiver that onDestroy unregisters. One
 * broadcast runs face detection on an image file and publishes shifted landmark points to
 * BeautySelfie15Activity, then raises FaceDetectState.faceDetectDone. onResume clears the entry
 * flags that the buttons set.
 */
package com.garlalor.tools.main.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import c.b.a.a.m;
import c.r.e.b.b.c_2;

import app.strings.AppHelpers;
import app.galdarix.ImageUtils;
import common.base.app.state.FaceDetectState;
import app.galdarix.InterstitialAds;
import app.toast.ToastUtils;
import com.billing.google.play.helper.EffectListeners;
import app.ui.listeners.AppPrefsUtils;
import app.ui.listeners.CameraPermissionCallback;
import app.ui.listeners.FullscreenFlagCallback;
import app.ui.listeners.FullscreenPermissionListener;
import app.ui.listeners.HomePagePermissionCallback;
import app.ui.listeners.PermissionDeniedHandler;
import app.ui.listeners.PermissionRequestHandler;
import app.ui.listeners.StoragePermissionCallback;
import app.util.DensityUtils;
import ads.manager.AdManager;
import app.media.util.BitmapUtil;
import app.beauty.geom.PointD;

import tapstudio.photoremove.unwanted.object.R;
import com.telvivo.photolib.collage.PuzzleSelfie15Activity;
import com.common.code.util.PermissionUtils;
import com.lanbetec.imageselector.ImageSelfie15SelectorActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.face.FaceDetector;
import com.garlalor.tools.main.billing.PrimeSelfie15Activity;
import com.renverix.singleselector.ImageSelfie15ProductionActivity;

import image.beauty.com.imagebeauty.BeautySelfie15Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Activity that also takes billing callbacks. onPurchasesUpdated turns purchase identifiers into
 * flags named is_remove_ad and is_prime_month, and onSetupFinished does nothing. initViews, the
 * prime button and the show_prime_view broadcast read those same key names from the default
 * preferences. Most fields are public and filled during onCreate, so they may still be null if
 * onCreate fails before reaching initViews.
 */
public class CameraSelfie15HomePageActivity extends AppCompatActivity implements EffectListeners.EffectSelectionListener {

    /**
     * Screen height divided by width in pixels. It is computed once in onCreate and used only
     * there to choose between the two home page layouts. For example, a 1080 by 2400 screen gives
     * about 2.22.
     */
    public float screenRatio;

    public EffectListeners billingManager;

    /**
     * Animation started on primeIcon 500 ms after each onResume. onDestroy stops it, and falls
     * back to the icon's current drawable while this is still null.
     */
    public AnimationDrawable primeIconAnimation;

    /**
     * Landmark points from one face detection, in the order of entries 0 through 12 read from the
     * first result. The list is cleared right before each new detection. Its points are then
     * copied, shifted, into a separate PointD list, so the list handed to BeautySelfie15Activity
     * is a separate copy.
     */
    public List<PointF> facePoints = new ArrayList<>();

    /**
     * Detector used by the face-point broadcast. initViews pre-creates it, and each finished
     * detection closes it and sets it to null. When the receiver finds null, it builds a new one
     * with the same options. volatile makes writes from the receiver and from the task callbacks
     * visible to whichever thread reads the field next.
     */
    public volatile FaceDetector faceDetector;

    /**
     * Receiver for the eight local broadcast actions registered in initViews. Each branch either
     * launches another screen or runs face detection. The picker branches and the prime branch
     * share lastClickTime with the buttons, so such a broadcast arriving within 500 ms of the last
     * accepted tap or broadcast is dropped.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or a null action matches no branch, so both return early before any
            // action comparison.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // Opens the camera screen with no 500 ms check. open_camera_filter is written as true
            // only if the screen resolved and was started. Any exception leaves the home page
            // unchanged.
            if (action.equals("mix_finish_homepage_activity")) {
                try {
                    Intent intentGuide = new Intent(CameraSelfie15HomePageActivity.this, MainSelfie15Activity.class);
                    intentGuide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Prevent crash if there is no activity available to handle guide intent
                    if (getPackageManager().resolveActivity(intentGuide, 0) != null) {
                        startActivity(intentGuide);
                        overridePendingTransition(R.anim.activity_in, 0);
                        PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).edit().putBoolean("open_camera_filter", true).apply();
                    }

                } catch (Exception e) {
                }
            } else if ("beauty_function_face_detect_points".equals(action)) {
                // Face-point request. Every outcome handled here ends by storing a list in
                // BeautySelfie15Activity and then setting FaceDetectState.faceDetectDone. That
                // covers a missing path, a zero size, a decode failure, an Error, and a failed or
                // empty detection. On the asynchronous path the flag is set only when the task
                // calls back.
                try {
                    String filePath = intent.getStringExtra("beauty_face_detect_file_path");
                    // Missing size or offset extras default to 0. A width or height that rounds to
                    // 0 makes Bitmap.createScaledBitmap throw IllegalArgumentException, and the
                    // outer catch turns that into an empty point list.
                    float newImageWidth = intent.getFloatExtra("beauty_face_detect_image_width", 0.0F);
                    float newImageHeight = intent.getFloatExtra("beauty_face_detect_image_height", 0.0F);
                    float newImageLeft = intent.getFloatExtra("beauty_face_detect_image_left", 0.0F);
                    float newImageTop = intent.getFloatExtra("beauty_face_detect_image_top", 0.0F);

                    if (filePath != null) {
                        // The value is passed as the rotation in degrees to InputImage.fromBitmap,
                        // which accepts only 0, 90, 180 or 270. BitmapFactory.decodeFile applies
                        // no orientation of its own.
                        int imageRotation = ImageUtils.getImageRotation(CameraSelfie15HomePageActivity.this, filePath);

                        // decodeFile returns null for an unreadable or non-image file.
                        // createScaledBitmap then throws, and the outer catch publishes an empty
                        // list. A very large image can raise OutOfMemoryError, which the catch of
                        // Error covers.
                        Bitmap originalBitmap = BitmapFactory.decodeFile(filePath);

                        // The bitmap is resized to the size sent in the extras, rounded to whole
                        // pixels, so detected coordinates come out in that size. For example, a
                        // width of 719.6 becomes 720 pixels. The true argument turns on bilinear
                        // filtering while scaling.
                        Bitmap editBitmap = Bitmap.createScaledBitmap(originalBitmap, Math.round(newImageWidth), Math.round(newImageHeight), true);

                        if (editBitmap != null) {
                            com.google.mlkit.vision.common.InputImage frame = com.google.mlkit.vision.common.InputImage.fromBitmap(editBitmap, imageRotation);

                            // A previous detection that finished, or a failed pre-creation in
                            // initViews, leaves the field null. In that case a fresh detector is
                            // built here with the same options used in initViews.
                            if (faceDetector == null) {
                                c_2 faceDetectorOptions = new c_2(1, 2, 1, 1, false, 0.1F, null);
                                faceDetector = BitmapUtil.createFaceDetector(faceDetectorOptions);
                            }

                            // Emptied before detection starts so points from an earlier image are
                            // not mixed with the new ones.
                            facePoints.clear();
                            // Success and failure listeners are both attached to the task returned
                            // for this frame. At most one of them runs for the task, and each
                            // closes the detector when it finishes.
                            faceDetector.a(frame).addOnSuccessListener(new OnSuccessListener<List<c.r.e.b.b.a_2>>() {
                                @Override
                                public void onSuccess(@NonNull List<c.r.e.b.b.a_2> faceResults) {
                                    try {
                                        // Only the first entry of the result list is used. An
                                        // empty list stores an empty point list instead.
                                        if (faceResults.size() > 0) {
                                            c.r.e.b.b.a_2 faceResult = faceResults.get(0);
                                            // Entries 0 through 12 of a() on the first result are
                                            // read, and their b point lists are appended in index
                                            // order. The published points therefore follow this
                                            // fixed order, and their count is the sum of the
                                            // thirteen list sizes. If fewer than 13 entries exist,
                                            // get throws and the catch below publishes an empty
                                            // list.
                                            List<PointF> faceDetectLeftEyePoints = faceResult.a().get(0).b;
                                            List<PointF> faceDetectRightEyePoints = faceResult.a().get(1).b;
                                            List<PointF> faceDetectLeftEyebrowPoints = faceResult.a().get(2).b;
                                            List<PointF> faceDetectRightEyebrowPoints = faceResult.a().get(3).b;
                                            List<PointF> faceDetectLeftCheekPoints = faceResult.a().get(4).b;
                                            List<PointF> faceDetectRightCheekPoints = faceResult.a().get(5).b;
                                            List<PointF> noseBottomPoint = faceResult.a().get(6).b;
                                            List<PointF> faceDetectOuterLipsPoints = faceResult.a().get(7).b;
                                            List<PointF> faceDetectInnerLipsPoints = faceResult.a().get(8).b;
                                            List<PointF> faceDetectFaceOvalPoints = faceResult.a().get(9).b;
                                            List<PointF> faceDetectLeftMouthPoints = faceResult.a().get(10).b;
                                            List<PointF> faceDetectRightMouthPoints = faceResult.a().get(11).b;
                                            List<PointF> faceDetectNoseBridgePoints = faceResult.a().get(12).b;

                                            for (int i = 0; i < faceDetectLeftEyePoints.size(); i++) {
                                                facePoints.add(faceDetectLeftEyePoints.get(i));
                                            }

                                            for (int i = 0; i < faceDetectRightEyePoints.size(); i++) {
                                                facePoints.add(faceDetectRightEyePoints.get(i));
                                            }

                                            for (int i = 0; i < faceDetectLeftEyebrowPoints.size(); i++) {
                                                facePoints.add(faceDetectLeftEyebrowPoints.get(i));
                                            }

                                            for (int i = 0; i < faceDetectRightEyebrowPoints.size(); i++) {
                                                facePoints.add(faceDetectRightEyebrowPoints.get(i));
                                            }

                                            for (int i = 0; i < faceDetectLeftCheekPoints.size(); i++) {
                                                facePoints.add(faceDetectLeftCheekPoints.get(i));
                                            }

                                            for (int i = 0; i < faceDetectRightCheekPoints.size(); i++) {
                                                facePoints.add(faceDetectRightCheekPoints.get(i));
                                            }

                                            for (int i = 0; i < noseBottomPoint.size(); i++) {
                                                facePoints.add(noseBottomPoint.get(i));
                                            }

                                            for (int i = 0; i < faceDetectOuterLipsPoints.size(); i++) {
                                                facePoints.add(faceDetectOuterLipsPoints.get(i));
                                            }

                                            for (int i = 0; i < faceDetectInnerLipsPoints.size(); i++) {
                                                facePoints.add(faceDetectInnerLipsPoints.get(i));
                                            }

                                            for (int i = 0; i < faceDetectFaceOvalPoints.size(); i++) {
                                                facePoints.add(faceDetectFaceOvalPoints.get(i));
                                            }

                                            for (int i = 0; i < faceDetectLeftMouthPoints.size(); i++) {
                                                facePoints.add(faceDetectLeftMouthPoints.get(i));
                                            }

                                            for (int i = 0; i < faceDetectRightMouthPoints.size(); i++) {
                                                facePoints.add(faceDetectRightMouthPoints.get(i));
                                            }

                                            for (int i = 0; i < faceDetectNoseBridgePoints.size(); i++) {
                                                facePoints.add(faceDetectNoseBridgePoints.get(i));
                                            }

                                            // A new list is built so the published points stay
                                            // independent of facePoints, which the next detection
                                            // clears.
                                            ArrayList<PointD> newFacePoints = new ArrayList<>();

                                            newFacePoints.clear();
                                            if (facePoints.size() > 0) {
                                                for (int i = 0; i < facePoints.size(); i++) {
                                                    // Each point is shifted by the image's left and top
                                                    // offsets from the extras; multiplying by 1.0F
                                                    // leaves the value unchanged. For example, a point
                                                    // at (100, 50) with left 20 and top 30 becomes (120,
                                                    // 80).
                                                    PointD pointD = new PointD(((facePoints.get(i).x * 1.0F) + newImageLeft), ((facePoints.get(i).y * 1.0F) + newImageTop));
                                                    newFacePoints.add(pointD);
                                                }
                                            }

                                            // On this path and every other one, the list is stored
                                            // before faceDetectDone is raised.
                                            BeautySelfie15Activity.setSharedFacePoints(newFacePoints);
                                            FaceDetectState.faceDetectDone = true;
                                        } else {
                                            // No face found. An empty list still replaces any
                                            // earlier points, so landmarks from a previous photo
                                            // are not reused.
                                            ArrayList<PointD> oldFacePoints = new ArrayList<>();
                                            oldFacePoints.clear();
                                            BeautySelfie15Activity.setSharedFacePoints(oldFacePoints);
                                            FaceDetectState.faceDetectDone = true;
                                        }
                                    } catch (Exception e) {
                                        // Any exception while reading the result, such as one with
                                        // fewer entries than expected, is reported the same way as
                                        // finding no face.
                                        ArrayList<PointD> oldFacePoints = new ArrayList<>();
                                        oldFacePoints.clear();
                                        BeautySelfie15Activity.setSharedFacePoints(oldFacePoints);
                                        FaceDetectState.faceDetectDone = true;
                                    }

                                    try{
                                        // Closing after each detection releases the detector.
                                        // Setting the field to null makes the next broadcast build
                                        // a new one. Failures while closing are ignored because
                                        // the points are already published by now.
                                        if (faceDetector != null) {
                                            faceDetector.close();
                                            faceDetector = null;
                                        }
                                    }catch (Exception e){
                                    }
                                }
                            })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            // A failed task is reported like an image with no
                                            // face: an empty list followed by the done flag.
                                            ArrayList<PointD> faceDetectPoints = new ArrayList<>();
                                            faceDetectPoints.clear();
                                            BeautySelfie15Activity.setSharedFacePoints(faceDetectPoints);
                                            FaceDetectState.faceDetectDone = true;

                                            // Same close-and-null step as in the success listener,
                                            // so the next request starts with a new detector.
                                            try{
                                                if (faceDetector != null) {
                                                    faceDetector.close();
                                                    faceDetector = null;
                                                }
                                            }catch (Exception ex){
                                            }
                                        }
                                    });
                        } else {
                            // Branch for a null scaled bitmap. It publishes an empty list the same
                            // way as the other failure paths.
                            ArrayList<PointD> faceDetectPoints = new ArrayList<>();
                            faceDetectPoints.clear();
                            BeautySelfie15Activity.setSharedFacePoints(faceDetectPoints);
                            FaceDetectState.faceDetectDone = true;
                        }
                    } else {
                        // No file path in the intent, so nothing is decoded and an empty list is
                        // published.
                        ArrayList<PointD> faceDetectPoints = new ArrayList<>();
                        faceDetectPoints.clear();
                        BeautySelfie15Activity.setSharedFacePoints(faceDetectPoints);
                        FaceDetectState.faceDetectDone = true;
                    }
                } catch (Exception e) {
                    // Exceptions from the rotation lookup, decoding, scaling or starting detection
                    // land here. A detector created just before the failure stays open in the
                    // field, and the next request reuses it.
                    ArrayList<PointD> faceDetectPoints = new ArrayList<>();
                    faceDetectPoints.clear();
                    BeautySelfie15Activity.setSharedFacePoints(faceDetectPoints);
                    FaceDetectState.faceDetectDone = true;
                } catch (Error er) {
                    // Errors such as OutOfMemoryError while decoding a large image are caught as
                    // well, so the done flag is still set.
                    ArrayList<PointD> faceDetectPoints = new ArrayList<>();
                    faceDetectPoints.clear();
                    BeautySelfie15Activity.setSharedFacePoints(faceDetectPoints);
                    FaceDetectState.faceDetectDone = true;
                }
            } else if (action.equals("instagram_reselect_photo")) {
                // Reselect request from the Instagram flow. It sets
                // from_homepage_instagram_reselect_photo and clears from_homepage_instagram so
                // only one of the two is true, then opens the picker. lastClickTime is updated
                // whether or not the picker could be started, which begins a new 500 ms window.
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "is_need_to_show_ad", true);
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "from_homepage_instagram_reselect_photo", true);
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "from_homepage_instagram", false);
                    PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    Intent intentGuide = new Intent(CameraSelfie15HomePageActivity.this, ImageSelfie15ProductionActivity.class);
                    intentGuide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Prevent crash if there is no activity available to handle guide intent
                    if (getPackageManager().resolveActivity(intentGuide, 0) != null) {
                        startActivity(intentGuide);
                        overridePendingTransition(R.anim.activity_in, 0);
                    }
                    lastClickTime = System.currentTimeMillis();
                }
            } else if (action.equals("src_select_from_gallery")) {
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "is_need_to_show_ad", true);
                    // Source pick for double exposure sets src true and dst false. The dst branch
                    // below writes the reverse, so exactly one of the pair is true after either
                    // broadcast.
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "from_homepage_double_exposure_src", true);
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "from_homepage_double_exposure_dst", false);
                    PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    Intent intentGuide = new Intent(CameraSelfie15HomePageActivity.this, ImageSelfie15ProductionActivity.class);
                    intentGuide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Prevent crash if there is no activity available to handle guide intent
                    if (getPackageManager().resolveActivity(intentGuide, 0) != null) {
                        startActivity(intentGuide);
                        overridePendingTransition(R.anim.activity_in, 0);
                    }
                    lastClickTime = System.currentTimeMillis();
                }
            } else if (action.equals("dst_select_from_gallery")) {
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "is_need_to_show_ad", true);
                    // Mirror of the source branch with the two flags swapped.
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "from_homepage_double_exposure_src", false);
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "from_homepage_double_exposure_dst", true);
                    PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    Intent intentGuide = new Intent(CameraSelfie15HomePageActivity.this, ImageSelfie15ProductionActivity.class);
                    intentGuide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Prevent crash if there is no activity available to handle guide intent
                    if (getPackageManager().resolveActivity(intentGuide, 0) != null) {
                        startActivity(intentGuide);
                        overridePendingTransition(R.anim.activity_in, 0);
                    }
                    lastClickTime = System.currentTimeMillis();
                }
            } else if (action.equals("clipboard_add_photo")) {
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "is_need_to_show_ad", true);
                    // Both clipboard branches clear from_homepage_edit and
                    // from_homepage_clipboard. Each then sets exactly one of add_photo and
                    // replace_bg_photo, so after either broadcast only one of those two is true.
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "from_homepage_edit", false);
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "from_homepage_clipboard", false);
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "from_homepage_clipboard_add_photo", true);
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "from_homepage_clipboard_replace_bg_photo", false);
                    PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    Intent intentGuide = new Intent(CameraSelfie15HomePageActivity.this, ImageSelfie15ProductionActivity.class);
                    intentGuide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Prevent crash if there is no activity available to handle guide intent
                    if (getPackageManager().resolveActivity(intentGuide, 0) != null) {
                        startActivity(intentGuide);
                        overridePendingTransition(R.anim.activity_in, 0);
                    }
                    lastClickTime = System.currentTimeMillis();
                }
            } else if (action.equals("clipboard_replace_bg_photo")) {
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "is_need_to_show_ad", true);
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "from_homepage_edit", false);
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "from_homepage_clipboard", false);
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "from_homepage_clipboard_add_photo", false);
                    // Same reset as the add-photo branch, with replace_bg_photo as the one flag
                    // set true.
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "from_homepage_clipboard_replace_bg_photo", true);
                    PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    Intent intentGuide = new Intent(CameraSelfie15HomePageActivity.this, ImageSelfie15ProductionActivity.class);
                    intentGuide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Prevent crash if there is no activity available to handle guide intent
                    if (getPackageManager().resolveActivity(intentGuide, 0) != null) {
                        startActivity(intentGuide);
                        overridePendingTransition(R.anim.activity_in, 0);
                    }
                    lastClickTime = System.currentTimeMillis();
                }
            } else if (action.equals("show_prime_view")) {
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    // Opens the purchase screen only when neither is_remove_ad nor is_prime_month
                    // is true in the default preferences. Unlike the prime button, a paying user
                    // gets no toast here, but lastClickTime is still updated.
                    if (!PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).getBoolean("is_prime_month", false)) {
                        try {
                            Intent intentGuide = new Intent(CameraSelfie15HomePageActivity.this, PrimeSelfie15Activity.class);
                            intentGuide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // Prevent crash if there is no activity available to handle guide intent
                            if (getPackageManager().resolveActivity(intentGuide, 0) != null) {
                                startActivity(intentGuide);
                                overridePendingTransition(R.anim.activity_in, 0);
                            }
                        } catch (Exception e) {
                        }
                    }
                    lastClickTime = System.currentTimeMillis();
                }
            }
        }
    };

    @Override
    public void onPurchasesUpdated(List<m> purchases) {
        // A null or empty list writes nothing, so flags stored earlier keep their values.
        if (purchases != null && purchases.size() > 0) {
            boolean monthlyPayPurchased = false;
            for (int i = 0; i < purchases.size(); i++) {
                m purchase = purchases.get(i);
                // Product identifiers are matched with contains against a() of each purchase. A
                // monthly match only sets the local flag, while a one-time match is written at
                // once.
                if(purchase.a().contains("one_s_cam_monthly")) {
                    monthlyPayPurchased = true;
                }else if(purchase.a().contains("s10_camera_one_time_pay")){
                    // is_remove_ad is only ever set to true here. A one-time purchase missing from
                    // a later list therefore does not clear it.
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "is_remove_ad", true);
                }
            }

            // Written after the loop from the whole list: true if any purchase matched the monthly
            // identifier, otherwise false. So a non-empty list without that identifier turns it
            // off. For example, a list holding only the one-time purchase sets is_remove_ad true
            // and is_prime_month false.
            AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "is_prime_month", monthlyPayPurchased);
        }
    }

    /**
     * Views looked up in initViews. setupClickListeners calls setOnClickListener on each button,
     * so it must run after initViews has filled these.
     */
    public ImageView settingButton, primeIcon;
    public LinearLayout galleryButton, editButton, spiralButton, cameraButton, primeButton, cutoutButton, photoSelectButton,
            beautifyButton, instagramButton, doubleExposureButton;
    public ImageView backgroundImage;

    // Prevent multiple click
    public long lastClickTime;

    // Prevent exit app immediately when press back button
    public long lastBackPressTime = 0;
    /**
     * Exit hint shown by the first back press and cancelled by a second press within 2000 ms.
     * lastClickTime, declared just above, starts at 0, so the first tap after launch passes the
     * 500 ms check. After a tap accepted at time 1000, a tap at 1400 is ignored and one at 1600 is
     * accepted.
     */
    public ToastUtils exitToast;

    /**
     * Sets up what the listeners and broadcasts rely on: an interstitial for non-paying users, the
     * receiver registration, view lookups, fonts and a pre-built face detector. It must run after
     * setContentView, since findViewById searches the layout chosen in onCreate.
     */
    public final void initViews() {
        // Inter-ad
        if (!PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).getBoolean("is_prime_month", false)) {
            // Requested on each creation of this activity for users with neither paid flag set in
            // the default preferences.
            InterstitialAds.showInterstitial(CameraSelfie15HomePageActivity.this, "enter_homepage");
        }

        // Every action handled in actionReceiver must be added here, or it never reaches
        // onReceive. Registration goes through LocalBroadcastManager, so only broadcasts sent
        // within this process through that manager arrive.
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("mix_finish_homepage_activity");
        actionFilter.addAction("beauty_function_face_detect_points");
        actionFilter.addAction("instagram_reselect_photo");
        actionFilter.addAction("src_select_from_gallery");
        actionFilter.addAction("dst_select_from_gallery");
        actionFilter.addAction("clipboard_add_photo");
        actionFilter.addAction("clipboard_replace_bg_photo");
        actionFilter.addAction("show_prime_view");
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, actionFilter);

        // Some ids are qualified with the full package path and others use the imported R; both
        // name the same R class.
        settingButton = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.btn_setting);
        backgroundImage = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.homepage_bg);
        galleryButton = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.btn_gallery);
        editButton = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.btn_edit);
        spiralButton = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.btn_spiral);
        cameraButton = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.btn_camera);
        primeButton = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.btn_prime);
        primeIcon = (ImageView) findViewById(tapstudio.photoremove.unwanted.object.R.id.prime_icon);
        cutoutButton = (LinearLayout) findViewById(R.id.btn_cutout);
        photoSelectButton = (LinearLayout) findViewById(R.id.btn_photo_select);
        beautifyButton = (LinearLayout) findViewById(R.id.btn_beautify);
        instagramButton = (LinearLayout) findViewById(tapstudio.photoremove.unwanted.object.R.id.btn_instagram);
        doubleExposureButton = (LinearLayout) findViewById(R.id.btn_double_exposure);

        // All nine labels get the same font. If the asset is missing, or a view is absent or of
        // another type, the exception is swallowed. Labels set before the failure keep the new
        // font and the rest keep their default.
        try {
            Typeface typefaceLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
            ((MarqueeTextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.gallery_text)).setTypeface(typefaceLight);
            ((MarqueeTextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.edit_text)).setTypeface(typefaceLight);
            ((MarqueeTextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.filter_store_text)).setTypeface(typefaceLight);
            ((MarqueeTextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.camera_text)).setTypeface(typefaceLight);
            ((MarqueeTextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.prime_text)).setTypeface(typefaceLight);
            ((MarqueeTextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.collage_text)).setTypeface(typefaceLight);
            ((MarqueeTextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.beautify_text)).setTypeface(typefaceLight);
            ((MarqueeTextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.instagram_text)).setTypeface(typefaceLight);
            ((MarqueeTextView) findViewById(tapstudio.photoremove.unwanted.object.R.id.double_exposure_text)).setTypeface(typefaceLight);
        } catch (Exception e) {
        }

        // Pre-Create Face Detector Instance
        try {
            // Built here so the first face-point broadcast can skip creation. If this throws, the
            // field stays null and the receiver creates the detector when it is needed.
            c_2 faceDetectorOptions = new c_2(1, 2, 1, 1, false, 0.1F, null);
            faceDetector = BitmapUtil.createFaceDetector(faceDetectorOptions);
        } catch (Exception e) {
        } catch (Error er) {
        }
    }

    /**
     * Attaches one listener per button, and most follow one pattern. Each ignores taps within 500
     * ms of the last accepted one and requests a missing permission, then returns. Otherwise it
     * sets entry flags, launches a screen and records the tap time. The early return skips
     * recording, so the next tap after granting is accepted at once.
     */
    public final void setupClickListeners() {
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    Intent intentGuide = new Intent(CameraSelfie15HomePageActivity.this, CameraSelfie15SettingsActivity.class);
                    intentGuide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Prevent crash if there is no activity available to handle guide intent
                    if (getPackageManager().resolveActivity(intentGuide, 0) != null) {
                        startActivity(intentGuide);
                        overridePendingTransition(R.anim.activity_in, 0);
                    }

                    // Recorded even when the settings screen could not be resolved, so a failed
                    // launch still blocks taps for 500 ms.
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    // Android 13 (API 33, TIRAMISU) and later check READ_MEDIA_IMAGES, and older
                    // versions check READ_EXTERNAL_STORAGE. requestStoragePermission makes the
                    // same version split when it asks.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (!PermissionUtils.isPermissionGranted(Manifest.permission.READ_MEDIA_IMAGES)) {
                            requestStoragePermission(CameraSelfie15HomePageActivity.this);
                            return;
                        }
                    }else{
                        if (!PermissionUtils.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            requestStoragePermission(CameraSelfie15HomePageActivity.this);
                            return;
                        }
                    }

                    // The plain gallery entry sets only_load_image to false. The feature buttons
                    // set it to true before opening the same picker screen.
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "only_load_image", false);
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "is_need_to_show_ad", true);
                    PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    Intent intentGuide = new Intent(CameraSelfie15HomePageActivity.this, ImageSelfie15ProductionActivity.class);
                    intentGuide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Prevent crash if there is no activity available to handle guide intent
                    if (getPackageManager().resolveActivity(intentGuide, 0) != null) {
                        startActivity(intentGuide);
                        overridePendingTransition(R.anim.activity_in, 0);
                    }

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (!PermissionUtils.isPermissionGranted(Manifest.permission.READ_MEDIA_IMAGES)) {
                            requestStoragePermission(CameraSelfie15HomePageActivity.this);
                            return;
                        }
                    }else{
                        if (!PermissionUtils.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            requestStoragePermission(CameraSelfie15HomePageActivity.this);
                            return;
                        }
                    }

                    // Edit, cutout, beautify, Instagram and double exposure each set
                    // only_load_image and is_need_to_show_ad to true, plus their own from_homepage
                    // flag. onResume writes false to the from_homepage keys and
                    // is_enter_from_homepage in the default preferences, but not to
                    // only_load_image or is_need_to_show_ad.
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "only_load_image", true);
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "is_need_to_show_ad", true);
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "from_homepage_edit", true);
                    PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    Intent intentGuide = new Intent(CameraSelfie15HomePageActivity.this, ImageSelfie15ProductionActivity.class);
                    intentGuide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Prevent crash if there is no activity available to handle guide intent
                    if (getPackageManager().resolveActivity(intentGuide, 0) != null) {
                        startActivity(intentGuide);
                        overridePendingTransition(R.anim.activity_in, 0);
                    }

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        spiralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole body sits in a try. Any failure while building or showing the guide
                // dialog is swallowed, and the tap is still recorded below.
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    try {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (!PermissionUtils.isPermissionGranted(Manifest.permission.READ_MEDIA_IMAGES)) {
                                requestStoragePermission(CameraSelfie15HomePageActivity.this);
                                return;
                            }
                        }else{
                            if (!PermissionUtils.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                requestStoragePermission(CameraSelfie15HomePageActivity.this);
                                return;
                            }
                        }

                        // First entry
                        if (PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).getBoolean("first_open_spiral", true)) {
                            // first_open_spiral defaults to true, so the guide dialog appears on
                            // the first tap. The picker then opens only when the dialog's start
                            // button is tapped.
                            View spiralGuideLayout = View.inflate(CameraSelfie15HomePageActivity.this, tapstudio.photoremove.unwanted.object.R.layout.dialog_spiral_guide, null);
                            TextView start = (TextView) spiralGuideLayout.findViewById(R.id.start);
                            start.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.s10_btn_start_bg);
                            Dialog spiralDialog = new Dialog(CameraSelfie15HomePageActivity.this);
                            spiralDialog.setContentView(spiralGuideLayout);
                            // The dialog window's own background is made transparent, so only the
                            // inflated guide layout is drawn.
                            spiralDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                            // Remove title divider
                            int titleDivider = getResources().getIdentifier("android:id/titleDivider", null, null);
                            // The divider id is looked up by name at runtime and the view may not
                            // exist, hence the null check.
                            View titleDividerView = spiralDialog.findViewById(titleDivider);
                            if (titleDividerView != null) {
                                titleDividerView.setBackgroundColor(Color.TRANSPARENT);
                            }

                            // Tapping start dismisses the dialog, sets the spiral flags through
                            // AppHelpers and opens the picker. This tap has no 500 ms check of its
                            // own.
                            start.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    spiralDialog.dismiss();
                                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "only_load_image", true);
                                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "is_need_to_show_ad", true);
                                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "from_homepage_spiral", true);
                                    PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                                    Intent intentGuide = new Intent(CameraSelfie15HomePageActivity.this, ImageSelfie15ProductionActivity.class);
                                    intentGuide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    // Prevent crash if there is no activity available to handle guide intent
                                    if (getPackageManager().resolveActivity(intentGuide, 0) != null) {
                                        startActivity(intentGuide);
                                        overridePendingTransition(R.anim.activity_in, 0);
                                    }
                                }
                            });
                            // Window attributes are changed after show() and written back with
                            // setAttributes. The width is 330 dp converted to pixels, the height
                            // wraps the content, and the dialog is centred vertically.
                            spiralDialog.show();

                            WindowManager.LayoutParams param = spiralDialog.getWindow().getAttributes();
                            param.width = DensityUtils.dpToPx(330.0F);
                            param.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            param.gravity = Gravity.CENTER_VERTICAL;
                            // Back cancels the dialog but a touch outside does not. Cancelling
                            // leaves the picker unopened.
                            spiralDialog.setCancelable(true);
                            spiralDialog.setCanceledOnTouchOutside(false);
                            spiralDialog.getWindow().setAttributes(param);

                            // Cleared right after showing, not when start is tapped. A user who
                            // cancels the guide therefore skips it on the next tap and goes
                            // straight to the picker.
                            PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).edit().putBoolean("first_open_spiral", false).apply();
                        } else {
                            // Later taps write the same four flags directly into the default
                            // preferences rather than through AppHelpers, then open the picker
                            // with no dialog.
                            PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).edit().putBoolean("only_load_image", true).apply();
                            PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).edit().putBoolean("is_need_to_show_ad", true).apply();
                            PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).edit().putBoolean("from_homepage_spiral", true).apply();
                            PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                            Intent intentGuide = new Intent(CameraSelfie15HomePageActivity.this, ImageSelfie15ProductionActivity.class);
                            intentGuide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // Prevent crash if there is no activity available to handle guide intent
                            if (getPackageManager().resolveActivity(intentGuide, 0) != null) {
                                startActivity(intentGuide);
                                overridePendingTransition(R.anim.activity_in, 0);
                            }
                        }
                    } catch (Exception e) {
                    }

                    // On the first-entry path this records the time the dialog was shown, not the
                    // time start was tapped.
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    try {
                        // Camera permission is checked first and storage second. Each missing one
                        // triggers a request and returns, so a user missing both is asked for one
                        // permission per tap.
                        if (!PermissionUtils.isPermissionGranted(Manifest.permission.CAMERA)) {
                            requestCameraPermission(CameraSelfie15HomePageActivity.this);
                            return;
                        }

                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (!PermissionUtils.isPermissionGranted(Manifest.permission.READ_MEDIA_IMAGES)) {
                                requestStoragePermission(CameraSelfie15HomePageActivity.this);
                                return;
                            }
                        }else{
                            if (!PermissionUtils.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                requestStoragePermission(CameraSelfie15HomePageActivity.this);
                                return;
                            }
                        }

                        Intent intentGuide = new Intent(CameraSelfie15HomePageActivity.this, MainSelfie15Activity.class);
                        intentGuide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // Prevent crash if there is no activity available to handle guide intent
                        if (getPackageManager().resolveActivity(intentGuide, 0) != null) {
                            startActivity(intentGuide);
                            overridePendingTransition(R.anim.activity_in, 0);
                        }
                    } catch (Exception e) {
                    }

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        primeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    // Non-paying users go to the purchase screen. A user with either paid flag
                    // gets the prime_user_toast message instead.
                    if (!PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).getBoolean("is_prime_month", false)) {
                        try {
                            Intent intentGuide = new Intent(CameraSelfie15HomePageActivity.this, PrimeSelfie15Activity.class);
                            intentGuide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // Prevent crash if there is no activity available to handle guide intent
                            if (getPackageManager().resolveActivity(intentGuide, 0) != null) {
                                startActivity(intentGuide);
                                overridePendingTransition(R.anim.activity_in, 0);
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        ToastUtils.makeToast(CameraSelfie15HomePageActivity.this, getResources().getString(tapstudio.photoremove.unwanted.object.R.string.prime_user_toast), ToastUtils.LENGTH_SHORT).show();
                    }
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        cutoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (!PermissionUtils.isPermissionGranted(Manifest.permission.READ_MEDIA_IMAGES)) {
                            requestStoragePermission(CameraSelfie15HomePageActivity.this);
                            return;
                        }
                    }else{
                        if (!PermissionUtils.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            requestStoragePermission(CameraSelfie15HomePageActivity.this);
                            return;
                        }
                    }

                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "only_load_image", true);
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "is_need_to_show_ad", true);
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "from_homepage_cutout", true);
                    PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    Intent intentGuide = new Intent(CameraSelfie15HomePageActivity.this, ImageSelfie15ProductionActivity.class);
                    intentGuide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Prevent crash if there is no activity available to handle guide intent
                    if (getPackageManager().resolveActivity(intentGuide, 0) != null) {
                        startActivity(intentGuide);
                        overridePendingTransition(R.anim.activity_in, 0);
                    }

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        photoSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (!PermissionUtils.isPermissionGranted(Manifest.permission.READ_MEDIA_IMAGES)) {
                            requestStoragePermission(CameraSelfie15HomePageActivity.this);
                            return;
                        }
                    }else{
                        if (!PermissionUtils.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            requestStoragePermission(CameraSelfie15HomePageActivity.this);
                            return;
                        }
                    }

                    // Opens the multi-image selector with request code 275, which onActivityResult
                    // matches to hand the chosen paths to the collage screen. The false and 9
                    // arguments are passed to startSelector as they are.
                    ImageSelfie15SelectorActivity.startSelector(CameraSelfie15HomePageActivity.this, 275, false, 9);
                    overridePendingTransition(R.anim.activity_in, 0);

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        beautifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (!PermissionUtils.isPermissionGranted(Manifest.permission.READ_MEDIA_IMAGES)) {
                            requestStoragePermission(CameraSelfie15HomePageActivity.this);
                            return;
                        }
                    }else{
                        if (!PermissionUtils.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            requestStoragePermission(CameraSelfie15HomePageActivity.this);
                            return;
                        }
                    }

                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "only_load_image", true);
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "is_need_to_show_ad", true);
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "from_homepage_beautify", true);
                    PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    Intent intentGuide = new Intent(CameraSelfie15HomePageActivity.this, ImageSelfie15ProductionActivity.class);
                    intentGuide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Prevent crash if there is no activity available to handle guide intent
                    if (getPackageManager().resolveActivity(intentGuide, 0) != null) {
                        startActivity(intentGuide);
                        overridePendingTransition(R.anim.activity_in, 0);
                    }

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (!PermissionUtils.isPermissionGranted(Manifest.permission.READ_MEDIA_IMAGES)) {
                            requestStoragePermission(CameraSelfie15HomePageActivity.this);
                            return;
                        }
                    }else{
                        if (!PermissionUtils.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            requestStoragePermission(CameraSelfie15HomePageActivity.this);
                            return;
                        }
                    }

                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "only_load_image", true);
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "is_need_to_show_ad", true);
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "from_homepage_instagram", true);
                    PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    Intent intentGuide = new Intent(CameraSelfie15HomePageActivity.this, ImageSelfie15ProductionActivity.class);
                    intentGuide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Prevent crash if there is no activity available to handle guide intent
                    if (getPackageManager().resolveActivity(intentGuide, 0) != null) {
                        startActivity(intentGuide);
                        overridePendingTransition(R.anim.activity_in, 0);
                    }

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        doubleExposureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (!PermissionUtils.isPermissionGranted(Manifest.permission.READ_MEDIA_IMAGES)) {
                            requestStoragePermission(CameraSelfie15HomePageActivity.this);
                            return;
                        }
                    }else{
                        if (!PermissionUtils.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            requestStoragePermission(CameraSelfie15HomePageActivity.this);
                            return;
                        }
                    }

                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "only_load_image", true);
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "is_need_to_show_ad", true);
                    AppHelpers.putActivityBooleanPref(CameraSelfie15HomePageActivity.this, "from_homepage_double_exposure", true);
                    PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).edit().putBoolean("is_enter_from_homepage", true).apply();
                    Intent intentGuide = new Intent(CameraSelfie15HomePageActivity.this, ImageSelfie15ProductionActivity.class);
                    intentGuide.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Prevent crash if there is no activity available to handle guide intent
                    if (getPackageManager().resolveActivity(intentGuide, 0) != null) {
                        startActivity(intentGuide);
                        overridePendingTransition(R.anim.activity_in, 0);
                    }

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * Handles results coming back from the selector and the collage screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request 275 comes from the selector opened by photoSelectButton or by the reselect
        // branch below. Its OK result carries the chosen paths under select_result, which are
        // passed to the collage screen with request code 19.
        if (requestCode == 275 && resultCode == RESULT_OK) {
            ArrayList<String> photoPathList = data.getStringArrayListExtra("select_result");
            PuzzleSelfie15Activity.launch(CameraSelfie15HomePageActivity.this, photoPathList, 19);
            overridePendingTransition(R.anim.activity_in, 0);
        } else if(17 == resultCode){
            String action = data.getAction();
            if("reselect_image_Action".equals(action) && requestCode == 19){
                ImageSelfie15SelectorActivity.startSelector(this, 275, false, 9);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        }else{
            // Any other result, such as a cancelled selector, empties the selector's static
            // selectedImages list so the next selection starts empty.
            if(ImageSelfie15SelectorActivity.selectedImages.size() > 0){
                ImageSelfie15SelectorActivity.selectedImages.clear();
            }
        }
        // super runs last, after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Chooses the layout, creates the billing helper, then runs initViews and setupClickListeners,
     * in that order. Any exception along the way finishes the activity and shows the error toast.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // Screen Resolution
            try {
                // Uses this activity's display metrics; if that throws, the system-wide metrics
                // are used the same way. For example, 1080 by 1920 gives about 1.78.
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int screenWidth = displayMetrics.widthPixels;
                int screenHeight = displayMetrics.heightPixels;
                screenRatio = screenHeight * 1.0f / (screenWidth * 1.0f);
            } catch (Exception e) {
                DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
                int screenWidth = displayMetrics.widthPixels;
                int screenHeight = displayMetrics.heightPixels;
                screenRatio = screenHeight * 1.0f / (screenWidth * 1.0f);
            }

            // Ratios above 1.9 take activity_home_page_max, since both of the first two branches
            // choose it, and 1.9 or less takes activity_home_page. For example, 2400/1080 ≈ 2.22
            // and 2160/1080 = 2.0 both use the max layout, while 1920/1080 ≈ 1.78 uses the
            // standard one.
            if (screenRatio > 2.05) {
                setContentView(R.layout.activity_home_page_max);
            } else if (screenRatio > 1.9 && screenRatio <= 2.05) {
                setContentView(R.layout.activity_home_page_max);
            } else {
                setContentView(R.layout.activity_home_page);
            }

            // The billing helper calls back into onPurchasesUpdated and onSetupFinished on this
            // activity. It is released in onDestroy.
            billingManager = new EffectListeners(this, this);

            initViews();
            setupClickListeners();

            // Removes the window's own background drawable, leaving the layout to draw everything
            // behind the content.
            getWindow().setBackgroundDrawable(null);

        } catch (Exception e) {
            // The activity finishes rather than staying up with views or listeners that may be
            // missing.
            finish();
            ToastUtils.makeText(CameraSelfie15HomePageActivity.this, tapstudio.photoremove.unwanted.object.R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Nothing is done when the billing helper finishes setup; purchases arrive through
     * onPurchasesUpdated.
     */
    @Override
    public void onSetupFinished() {}

    /**
     * Releases what onCreate set up: the broadcast registration, the billing helper and the icon
     * animation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // If onCreate failed before initViews, the receiver was never registered, and
        // LocalBroadcastManager then has nothing to remove.
        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(CameraSelfie15HomePageActivity.this).unregisterReceiver(actionReceiver);
        }

        // Set to null after release so this reference cannot be released a second time.
        if (billingManager != null) {
            billingManager.release();
            billingManager = null;
        }

        try {
            if (primeIconAnimation != null) {
                primeIconAnimation.stop();
            } else if (primeIcon != null) {
                // Runs when the delayed animation never started. The icon's current drawable is
                // stopped instead; if it is not an AnimationDrawable, the cast throws and is
                // ignored.
                AnimationDrawable animationDrawable = (AnimationDrawable) primeIcon.getDrawable();
                animationDrawable.stop();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Handles the back key here; every other key goes to the default handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A first press, or one more than 2000 ms after the last recorded press, shows the
            // exit hint. For example, with presses at 10000 and 11500 ms the second exits. With
            // presses at 10000 and 12500 the second only shows the hint again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                // The toast is created with empty text, given the toast_exit_view layout as its
                // view, and its wrapped toast gets the short duration.
                exitToast = ToastUtils.makeToast(CameraSelfie15HomePageActivity.this, "", ToastUtils.LENGTH_SHORT);
                View toastView = View.inflate(CameraSelfie15HomePageActivity.this, tapstudio.photoremove.unwanted.object.R.layout.toast_exit_view, null);
                exitToast.setView(toastView);
                exitToast.toast.setDuration(ToastUtils.LENGTH_SHORT);
                // The hint is shown only when this window has focus. Without focus, the first
                // press exits at once by the same path as a second press.
                if (hasWindowFocus()) {
                    try {
                        exitToast.show();
                    } catch (Exception e) {
                    }
                }else{
                    // When the notification flag is set, it is written back to false and the whole
                    // process is killed instead of finishing activities.
                    if (PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).getBoolean("is_need_to_kill_process_when_enter_from_notification", false)) {
                        PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).edit().putBoolean("is_need_to_kill_process_when_enter_from_notification", false).apply();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }else{
                        try {
                            // Otherwise the shared AdManager instance is dropped first, then this
                            // activity and all activities tracked by AppPrefsUtils are finished.
                            if (AdManager.instance != null) {
                                AdManager.instance = null;
                            }
                            finish();
                            AppPrefsUtils.finishAllActivities();
                        }catch (Exception e){
                        }
                    }
                }
            } else {
                // Cancels the hint from the first press so it does not linger after exiting.
                if (exitToast != null) {
                    exitToast.cancel();
                }

                if (PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).getBoolean("is_need_to_kill_process_when_enter_from_notification", false)) {
                    PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).edit().putBoolean("is_need_to_kill_process_when_enter_from_notification", false).apply();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }else{
                    try {
                        if (AdManager.instance != null) {
                            AdManager.instance = null;
                        }
                        finish();
                        AppPrefsUtils.finishAllActivities();
                    }catch (Exception e){
                    }
                }
            }
            // Returning true consumes the back key, so the default back handling never runs for it
            // here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * On each return to the home page, clears the entry flags, restarts the icon animation after a
     * delay and picks a new background.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Reset the homepage entry flags
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(CameraSelfie15HomePageActivity.this).edit();
        // only_load_image and is_need_to_show_ad are not in this list, so their last written
        // values stay in place.
        editor.putBoolean("is_enter_from_homepage", false);
        editor.putBoolean("from_homepage_edit", false);
        editor.putBoolean("from_homepage_cutout", false);
        editor.putBoolean("from_homepage_beautify", false);
        editor.putBoolean("from_homepage_instagram", false);
        editor.putBoolean("from_homepage_instagram_reselect_photo", false);
        editor.putBoolean("from_homepage_double_exposure", false);
        editor.putBoolean("from_homepage_double_exposure_src", false);
        editor.putBoolean("from_homepage_double_exposure_dst", false);
        editor.putBoolean("from_homepage_spiral", false);
        editor.putBoolean("from_homepage_clipboard", false);
        editor.putBoolean("from_homepage_clipboard_add_photo", false);
        editor.putBoolean("from_homepage_clipboard_replace_bg_photo", false);
        // apply writes asynchronously, and all thirteen keys go in a single write.
        editor.apply();

        // Start the prime icon animation after a short delay
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread through the decor view. If primeIcon is null because
                // onCreate failed before initViews, the exception is ignored.
                try {
                    primeIcon.setImageResource(R.drawable.prime_icon_anim);
                    primeIconAnimation = (AnimationDrawable) primeIcon.getDrawable();
                    primeIconAnimation.start();
                } catch (Exception e) {
                }
            }
        }, 500L);

        try {
            // nextInt(4) yields 0 to 3, one value per background drawable, so each resume shows
            // one of the four images with equal chance. An OutOfMemoryError while loading it is
            // caught along with exceptions.
            int randomNumber = new Random().nextInt(4);
            switch (randomNumber) {
                case 0:
                    backgroundImage.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_homepage_bg_1);
                    break;
                case 1:
                    backgroundImage.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_homepage_bg_2);
                    break;
                case 2:
                    backgroundImage.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_homepage_bg_3);
                    break;
                case 3:
                    backgroundImage.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_homepage_bg_4);
                    break;
            }
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Asks for storage access through PermissionUtils, using the permission group name that
     * matches the Android version. Three listener objects receive the rationale, result and theme
     * callbacks. If anything throws, a toast points the user to the system permission settings
     * instead.
     */
    public static void requestStoragePermission(CameraSelfie15HomePageActivity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // STORAGE_13 is the group name used on API 33 and later. The theme callback class
                // also differs between the two versions.
                String[] permissions = new String[]{"STORAGE_13"};
                PermissionUtils permissionUtils = new PermissionUtils(permissions);
                permissionUtils.rationaleListener = new PermissionRequestHandler(activity);
                permissionUtils.resultListener = new StoragePermissionCallback(activity);
                permissionUtils.themeCallback = new FullscreenFlagCallback(activity);
                permissionUtils.request();
            } else {
                String[] permissions = new String[]{"STORAGE"};
                PermissionUtils permissionUtils = new PermissionUtils(permissions);
                permissionUtils.rationaleListener = new PermissionRequestHandler(activity);
                permissionUtils.resultListener = new StoragePermissionCallback(activity);
                permissionUtils.themeCallback = new FullscreenPermissionListener(activity);
                permissionUtils.request();
            }
        } catch (Exception e) {
            try {
                ToastUtils.makeToast(activity, "Go to Settings>Apps>Camera>Permissions to allow storage permission", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Same flow as requestStoragePermission for the CAMERA group, with its own callback classes.
     * The camera button calls it before its storage check.
     */
    public static void requestCameraPermission(CameraSelfie15HomePageActivity activity) {
        try {
            String[] permissions = new String[]{"CAMERA"};
            PermissionUtils permissionUtils = new PermissionUtils(permissions);
            permissionUtils.rationaleListener = new CameraPermissionCallback(activity);
            permissionUtils.resultListener = new PermissionDeniedHandler(activity);
            permissionUtils.themeCallback = new HomePagePermissionCallback(activity);
            permissionUtils.request();
        } catch (Exception e) {
            try {
                ToastUtils.makeToast(activity, "Go to Settings>Apps>Camera>Permissions to allow camera permission", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
            }
        }
    }
}
