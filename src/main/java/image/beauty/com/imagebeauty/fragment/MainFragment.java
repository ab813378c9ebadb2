/*
 * Routes taps on the beauty editor's tool tiles into the host activity's editing modes. A tap
 * first resets any retouch display. It then broadcasts the tool's localized name under the
 * "fragment_name" action through LocalBroadcastManager and calls a show method, which turns the
 * activity's bottom pager to that tool's page and prepares either the tool's fragment or the
 * activity's shared paint view. The show methods work on state owned by the activity: its source
 * bitmap, photo path, currentMode, face-detection result and flags, shared views, compare button
 * and loading dialog. They report bitmap copy or load failures through the activity's error
 * broadcast. onResume waits briefly, then opens a tool requested through one-shot preference flags
 * the same way. Almost every path reads the activity field, which this class only clears and never
 * sets, so the host must assign it before the tiles are used.
 */
package image.beauty.com.imagebeauty.fragment;

import app.media.MediaUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.DensityUtils;
import app.media.util.BitmapUtil;
import app.toast.ToastUtils;

import com.base.common.UI.CompareButton;
import com.brinelin.imageeditlibrary.editimage.fliter.PhotoProcessing;
import com.bramerel.adjustbody.AdjustSelfie15LegActivity;

import app.resource.ColorResources;
import app.resource.StringResources;
import app.resource.LayoutIds;
import app.resource2.ResourceIds;
import app.resource2.ResourceIds2;

import app.beauty.listener.BigEyesClickListener;
import app.beauty.listener.BigEyesCompareListener;
import app.beauty.listener.BigEyesSeekBarListener;
import app.beauty.listener.BigEyesTouchListener;
import app.beauty.listener.BigEyesViewCallbackImpl;
import app.beauty.listener.BrightSkinCompareListener;
import app.beauty.listener.HairColorViewCallbackImpl;
import app.beauty.listener.HairCompareListener;
import app.beauty.listener.LipCompareListener;
import app.beauty.listener.SkinColorCompareListener;
import app.beauty.listener.SlimFaceClickListener;
import app.beauty.listener.SlimFaceCompareListener;
import app.beauty.listener.SlimFaceModeClickListener;
import app.beauty.listener.SlimFaceSeekBarListener;
import app.beauty.listener.SlimFaceTouchListener;
import app.beauty.listener.SmootherCompareListener;
import app.beauty.decor.HairColors;
import app.beauty.decor.LipColors;

import image.beauty.com.imagebeauty.BeautySelfie15Activity;
import image.beauty.com.imagebeauty.view.HairAndLipColorView;
import image.beauty.com.imagebeauty.view.SlimFaceView;

import java.util.ArrayList;

public class MainFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tool tiles looked up in onActivityCreated. onClick identifies the tapped tile by comparing
     * the clicked view against these references, and showBodyPart maps eight of them (abs, pecs,
     * arm, eye brow, eye lash, eye shadow, contacts, blush) to decor mode numbers.
     */
    public LinearLayout itemLayout, retouchLayout, beautyFilterLayout, smootherLayout,
            brightSkinLayout, skinColorLayout, hairColorLayout, lipColorLayout, teethWhiteLayout,
            bigEyesLayout, slimFaceLayout, brightEyesLayout, absLayout, pecsLayout,
            armLayout, eyeBrowLayout, eyeLashLayout, eyeShadowLayout, contactsLayout, blushLayout, bodyShapeLayout;
    /**
     * Mutable copy of the activity's source bitmap made by showTeethWhite and handed to the shared
     * hair/lip paint view. It is recycled on the teeth-whitening error paths and in onDestroy.
     */
    public Bitmap originalBitmap;
    /**
     * Host activity whose views, bitmaps, flags and tool fragments every show method drives. It is
     * not assigned anywhere in this class except being set to null in onDestroy.
     */
    public BeautySelfie15Activity activity;
    /**
     * Inflated layout kept across calls to onCreateView. It is nulled in onDestroyView and
     * onDestroy, which makes the next onCreateView inflate a fresh tree.
     */
    public View rootView;

    /**
     * Returns the cached rootView, inflating the main layout without a parent only when no tree is
     * held yet. A repeated call before onDestroyView therefore hands back the same view tree and
     * the same tile instances.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.main_fragment, null);
        }
        return rootView;
    }

    /**
     * Looks up every tile in rootView and registers this fragment as the click listener on each of
     * them except itemLayout, so their taps all land in onClick. It depends on onCreateView having
     * already filled rootView, which the fragment lifecycle guarantees by calling onCreateView
     * first.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // itemLayout is only stored here and never given a listener.
        itemLayout = (LinearLayout) rootView.findViewById(ResourceIds2.item_layout);
        retouchLayout = (LinearLayout) rootView.findViewById(ResourceIds2.ll_retouch);
        retouchLayout.setOnClickListener(this);
        beautyFilterLayout = (LinearLayout) rootView.findViewById(ResourceIds2.ll_beauty_filter);
        beautyFilterLayout.setOnClickListener(this);
        smootherLayout = (LinearLayout) rootView.findViewById(ResourceIds2.ll_smoother);
        smootherLayout.setOnClickListener(this);
        brightSkinLayout = (LinearLayout) rootView.findViewById(ResourceIds2.ll_bright_skin);
        brightSkinLayout.setOnClickListener(this);
        skinColorLayout = (LinearLayout) rootView.findViewById(ResourceIds2.ll_skin_color);
        skinColorLayout.setOnClickListener(this);
        hairColorLayout = (LinearLayout) rootView.findViewById(ResourceIds2.ll_hair_color);
        hairColorLayout.setOnClickListener(this);
        lipColorLayout = (LinearLayout) rootView.findViewById(ResourceIds2.ll_lip_color);
        lipColorLayout.setOnClickListener(this);
        teethWhiteLayout = (LinearLayout) rootView.findViewById(ResourceIds2.ll_teeth_white);
        teethWhiteLayout.setOnClickListener(this);
        bigEyesLayout = (LinearLayout) rootView.findViewById(ResourceIds2.ll_big_eyes);
        bigEyesLayout.setOnClickListener(this);
        slimFaceLayout = (LinearLayout) rootView.findViewById(ResourceIds2.ll_slim_face);
        slimFaceLayout.setOnClickListener(this);
        brightEyesLayout = (LinearLayout) rootView.findViewById(ResourceIds2.ll_bright_eyes);
        brightEyesLayout.setOnClickListener(this);
        absLayout = (LinearLayout) rootView.findViewById(ResourceIds2.ll_abs);
        absLayout.setOnClickListener(this);
        pecsLayout = (LinearLayout) rootView.findViewById(ResourceIds2.ll_pecs);
        pecsLayout.setOnClickListener(this);
        armLayout = (LinearLayout) rootView.findViewById(ResourceIds2.ll_arm);
        armLayout.setOnClickListener(this);
        eyeBrowLayout = (LinearLayout) rootView.findViewById(ResourceIds2.ll_eye_brow);
        eyeBrowLayout.setOnClickListener(this);
        eyeLashLayout = (LinearLayout) rootView.findViewById(ResourceIds2.ll_eye_lash);
        eyeLashLayout.setOnClickListener(this);
        eyeShadowLayout = (LinearLayout) rootView.findViewById(ResourceIds2.ll_eye_shadow);
        eyeShadowLayout.setOnClickListener(this);
        contactsLayout = (LinearLayout) rootView.findViewById(ResourceIds2.ll_contacts);
        contactsLayout.setOnClickListener(this);
        blushLayout = (LinearLayout) rootView.findViewById(ResourceIds2.ll_blush);
        blushLayout.setOnClickListener(this);
        bodyShapeLayout = (LinearLayout) rootView.findViewById(ResourceIds2.ll_bodyshape);
        bodyShapeLayout.setOnClickListener(this);
    }

    /**
     * Dispatches a tile tap by identity comparison against the stored tile fields. Each tool
     * branch except body shape sits in its own try that catches and drops any exception. A failure
     * part-way through therefore leaves whatever was already changed, such as a sent broadcast or
     * a turned pager, in place without any message.
     */
    @Override
    public void onClick(View view) {
        // Runs before any branch test, so the main image is returned to its default display for
        // every tapped tile, including body shape.
        resetRetouch();
        if (view.equals(retouchLayout)) {
            try {
                // The intent action and the extra key are the same literal. A receiver registered
                // for this action reads the tool's display name from the extra of that name.
                Intent intent = new Intent("fragment_name");
                // The name is read from string resources at tap time, so the broadcast carries the
                // label in the current locale.
                intent.putExtra("fragment_name", getContext().getResources().getString(StringResources.retouch));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                showRetouch();
            } catch (Exception e) {

            }

        } else if (view.equals(beautyFilterLayout)) {
            try {
                Intent intent = new Intent("fragment_name");
                intent.putExtra("fragment_name", getContext().getResources().getString(StringResources.beauty_filter));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                // Page numbers set on the bottom pager across this class are 1 hair, 2 lipstick, 3
                // bright skin, 4 skin color, 5 big eyes, 6 smoother, 7 retouch, 8 filter, 9 slim
                // face and 11 decor. Each show method sets one of them.
                if (activity.bottomPager != null) {
                    activity.bottomPager.setCurrentItem(8);
                }
                // The filter tool has no show method; its fragment is put into filter mode
                // directly after the pager switch.
                if (activity.filterListFragment != null) {
                    activity.filterListFragment.enterFilterMode();
                }
            } catch (Exception e) {

            }
        } else if (view.equals(smootherLayout)) {
            try {
                // Smoothing is gated on PhotoProcessing reporting support. Without it only a short
                // "unsupported" toast appears, and neither the broadcast nor the tool setup
                // happens.
                if (PhotoProcessing.isSupported) {
                    Intent intent = new Intent("fragment_name");
                    intent.putExtra("fragment_name", getContext().getResources().getString(StringResources.smoother));
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    showSmoother();
                } else {
                    ToastUtils.makeText(getContext(), StringResources.unsupport, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }

        } else if (view.equals(brightSkinLayout)) {
            try {
                // Same support gate as the smoother: bright skin opens only when PhotoProcessing
                // is supported, and otherwise the same toast is shown.
                if (PhotoProcessing.isSupported) {
                    Intent intent = new Intent("fragment_name");
                    intent.putExtra("fragment_name", getContext().getResources().getString(StringResources.bright_color));
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    showBrightSkin();
                } else {
                    ToastUtils.makeText(getContext(), StringResources.unsupport, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
        } else if (view.equals(skinColorLayout)) {
            try {
                Intent intent = new Intent("fragment_name");
                intent.putExtra("fragment_name", getContext().getResources().getString(StringResources.skin_color));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                showSkinColor();

            } catch (Exception e) {

            }
        } else if (view.equals(hairColorLayout)) {
            try {
                Intent intent = new Intent("fragment_name");
                intent.putExtra("fragment_name", getContext().getResources().getString(StringResources.hair_color));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                showHairColor();
            } catch (Exception e) {

            }
        } else if (view.equals(lipColorLayout)) {
            try {
                Intent intent = new Intent("fragment_name");
                intent.putExtra("fragment_name", getContext().getResources().getString(StringResources.lipstick));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                showLipstick();

            } catch (Exception e) {

            }
        } else if (view.equals(teethWhiteLayout)) {
            try {
                Intent intent = new Intent("fragment_name");
                intent.putExtra("fragment_name", getContext().getResources().getString(StringResources.teeth_white));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                showTeethWhite();
            } catch (Exception e) {

            }
        } else if (view.equals(bigEyesLayout)) {
            try {
                Intent intent = new Intent("fragment_name");
                intent.putExtra("fragment_name", getContext().getResources().getString(StringResources.big_eyes));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                showBigEyes();
            } catch (Exception e) {

            }
        } else if (view.equals(slimFaceLayout)) {
            try {
                Intent intent = new Intent("fragment_name");
                intent.putExtra("fragment_name", getContext().getResources().getString(StringResources.slim_face));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                showSlimFace();
            } catch (Exception e) {

            }

        } else if (view.equals(absLayout)) {
            try {
                Intent intent = new Intent("fragment_name");
                intent.putExtra("fragment_name", getContext().getResources().getString(StringResources.beauty_abs));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                // The eight body and makeup tiles all call showBodyPart with the tapped view,
                // which derives the decor mode from that same view.
                showBodyPart(view);
            } catch (Exception e) {

            }
        } else if (view.equals(pecsLayout)) {
            try {
                Intent intent = new Intent("fragment_name");
                intent.putExtra("fragment_name", getContext().getResources().getString(StringResources.beauty_pecs));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                showBodyPart(view);
            } catch (Exception e) {

            }

        } else if (view.equals(armLayout)) {
            try {
                Intent intent = new Intent("fragment_name");
                intent.putExtra("fragment_name", getContext().getResources().getString(StringResources.beauty_arm));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                showBodyPart(view);
            } catch (Exception e) {

            }
        } else if (view.equals(eyeBrowLayout)) {
            try {
                Intent intent = new Intent("fragment_name");
                intent.putExtra("fragment_name", getContext().getResources().getString(StringResources.beauty_eye_brow));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                showBodyPart(view);
            } catch (Exception e) {

            }
        } else if (view.equals(eyeLashLayout)) {
            try {
                Intent intent = new Intent("fragment_name");
                intent.putExtra("fragment_name", getContext().getResources().getString(StringResources.beauty_eye_lash));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                showBodyPart(view);
            } catch (Exception e) {

            }
        } else if (view.equals(eyeShadowLayout)) {
            try {
                Intent intent = new Intent("fragment_name");
                intent.putExtra("fragment_name", getContext().getResources().getString(StringResources.beauty_eye_shadow));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                showBodyPart(view);
            } catch (Exception e) {

            }
        } else if (view.equals(contactsLayout)) {
            try {
                Intent intent = new Intent("fragment_name");
                intent.putExtra("fragment_name", getContext().getResources().getString(StringResources.beauty_contacts));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                showBodyPart(view);
            } catch (Exception e) {

            }
        } else if (view.equals(blushLayout)) {
            try {
                Intent intent = new Intent("fragment_name");
                intent.putExtra("fragment_name", getContext().getResources().getString(StringResources.beauty_blush));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                showBodyPart(view);
            } catch (Exception e) {

            }
        } else if (view.equals(bodyShapeLayout)) {
            // The body-shape tile runs outside any try and sends no fragment-name broadcast. It
            // guards on activity instead and may start AdjustSelfie15LegActivity.
            if (activity != null) {
                // The package-name check selects one of two setups. On a match, a copy of the
                // current source bitmap goes into the leg activity's static field and the confirm
                // text and bottom image are hidden. Otherwise nothing is copied and those two
                // views are made visible.
                if (MediaUtils.matchesEncodedValueT(getActivity().getPackageName())) {
                    if (activity.sourceBitmap != null) {
                        // copy(config, true) produces a separate mutable bitmap with the same
                        // pixel config, so the leg activity holds its own pixels rather than the
                        // editor's live source bitmap.
                        AdjustSelfie15LegActivity.sourceBitmap = activity.sourceBitmap.copy(activity.sourceBitmap.getConfig(), true);
                    }
                    if (activity.confirmText != null) {
                        activity.confirmText.setVisibility(View.GONE);
                    }
                    if (activity.bottomImage != null) {
                        activity.bottomImage.setVisibility(View.GONE);
                    }
                } else {
                    if (activity.confirmText != null) {
                        activity.confirmText.setVisibility(View.VISIBLE);
                    }
                    if (activity.bottomImage != null) {
                        activity.bottomImage.setVisibility(View.VISIBLE);
                    }
                }
                // The leg activity starts only when the "beauty_result_file_path" preference holds
                // a path. With no stored path, the tap only changes the visibility of the confirm
                // text and bottom image.
                String path = PreferenceManager.getDefaultSharedPreferences(activity).getString("beauty_result_file_path", null);
                if (path != null) {
                    AdjustSelfie15LegActivity.start(activity, path, "");
                }
            }
        }
    }

    /**
     * Returns the main touch image to its default display when it exists. Any exception, including
     * one from a null activity, is caught and dropped, which lets onClick and the onResume
     * runnable call it before knowing which tool is involved.
     */
    public final void resetRetouch() {
        try {
            if (activity.mainImageTouch != null) {
                activity.mainImageTouch.resetDisplay();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Turns the pager to page 7 and sets mode 8, giving the retouch fragment a fresh mutable copy
     * of the source bitmap. It hides the main container, preview and result images and shows the
     * header. currentMode values set in this class are 1 hair, 2 lipstick, 3 teeth, 4 bright skin,
     * 5 skin color, 6 big eyes, 7 smoother, 8 retouch and 10 slim face.
     */
    public final void showRetouch() {
        if (activity.bottomPager != null) {
            activity.bottomPager.setCurrentItem(7);
        }
        RetouchFragment retouchFragment = activity.retouchFragment;
        if (retouchFragment != null) {
            // The source bitmap is reached through the retouch fragment's own activity reference
            // and is read without a null or recycled check. A missing bitmap makes this throw, and
            // the try in onClick then ends the branch with the views unchanged.
            retouchFragment.sourceBitmap = retouchFragment.activity.sourceBitmap.copy(retouchFragment.activity.sourceBitmap.getConfig(), true);
            retouchFragment.activity.currentMode = 8;
            retouchFragment.activity.mainContainer.setVisibility(View.GONE);
            retouchFragment.activity.previewImage.setVisibility(View.GONE);
            retouchFragment.activity.resultImage.setVisibility(View.GONE);
            retouchFragment.activity.headerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns the pager to page 4 with mode 5 and hides the main container, preview and result
     * images. It resets the slider to 50, disables zoom on the main image and snapshots the source
     * bitmap's pixels for the skin-color fragment to adjust, then installs that fragment's compare
     * listener.
     */
    public final void showSkinColor() {
        if (activity.bottomPager != null) {
            activity.bottomPager.setCurrentItem(4);
        }
        SkinColorFragment skinColorFragment = activity.skinColorFragment;
        if (skinColorFragment != null) {
            skinColorFragment.activity.currentMode = 5;
            if (skinColorFragment.activity.mainContainer != null) {
                skinColorFragment.activity.mainContainer.setVisibility(View.GONE);
            }
            if (skinColorFragment.activity.previewImage != null) {
                skinColorFragment.activity.previewImage.setVisibility(View.GONE);
            }
            if (skinColorFragment.activity.resultImage != null) {
                skinColorFragment.activity.resultImage.setVisibility(View.GONE);
            }
            skinColorFragment.activity.headerLayout.setVisibility(View.VISIBLE);
            if (skinColorFragment.seekBar != null) {
                skinColorFragment.seekBar.setProgress(50);
            }
            skinColorFragment.activity.mainImageTouch.setScaleEnabled(false);
            // Both pixel buffers hold one int per pixel, width × height entries. For example, a
            // 1000 × 800 bitmap gives 800,000 ints per array, about 3.2 MB each. When the source
            // is missing or recycled, none of the width, height or buffer fields are touched and
            // their earlier values stay.
            if (skinColorFragment.activity.sourceBitmap != null && !skinColorFragment.activity.sourceBitmap.isRecycled()) {
                skinColorFragment.bitmapWidth = skinColorFragment.activity.sourceBitmap.getWidth();
                skinColorFragment.bitmapHeight = skinColorFragment.activity.sourceBitmap.getHeight();
                int len = skinColorFragment.bitmapWidth * skinColorFragment.bitmapHeight;
                skinColorFragment.originalPixels = new int[len];
                skinColorFragment.adjustedPixels = new int[len];
                // getPixels with offset 0 and stride equal to the width fills originalPixels row
                // by row with ARGB ints. adjustedPixels starts zero-filled, as every new Java int
                // array does.
                skinColorFragment.activity.sourceBitmap.getPixels(skinColorFragment.originalPixels, 0, skinColorFragment.bitmapWidth, 0, 0, skinColorFragment.bitmapWidth, skinColorFragment.bitmapHeight);
            }

            //set compare

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) skinColorFragment.activity.compareButton.getLayoutParams();
            // Lifts the shared compare button 70 dp above the bottom, converted to pixels by
            // DensityUtils.dp2px. Every tool prepared in this class except retouch applies the
            // same margin before installing its own compare listener.
            layoutParams.bottomMargin = DensityUtils.dp2px(70.0F);
            skinColorFragment.activity.compareButton.setLayoutParams(layoutParams);
            skinColorFragment.activity.compareButton.setOnCompareTouchListener(new SkinColorCompareListener(skinColorFragment));
        }
    }

    /**
     * Turns the pager to page 6 with mode 7, hides the main container, preview and result images,
     * disables zoom and resets the slider to its midpoint. It then shows the loading dialog and
     * starts a fresh SmootherDetectTask on the activity's photo path.
     */
    public final void showSmoother() {
        if (activity.bottomPager != null) {
            activity.bottomPager.setCurrentItem(6);
        }
        SmootherFragment smootherFragment = activity.smootherFragment;
        if (smootherFragment != null) {
            smootherFragment.activity.currentMode = 7;
            if (smootherFragment.activity.mainContainer != null) {
                smootherFragment.activity.mainContainer.setVisibility(View.GONE);
            }
            if (smootherFragment.activity.previewImage != null) {
                smootherFragment.activity.previewImage.setVisibility(View.GONE);
            }
            if (smootherFragment.activity.resultImage != null) {
                smootherFragment.activity.resultImage.setVisibility(View.GONE);
            }
            smootherFragment.activity.headerLayout.setVisibility(View.VISIBLE);
            // The fragment gets a reference to the activity's shared loading dialog rather than a
            // dialog of its own.
            smootherFragment.progressDialog = smootherFragment.activity.loadingDialog;
            smootherFragment.activity.mainImageTouch.setScaleEnabled(false);
            smootherFragment.detecting = true;
            if (smootherFragment.seekBar != null) {
                // Midpoint of whatever maximum the bar has, using integer division. A max of 100
                // gives 50, and a max of 255 gives 127.
                smootherFragment.seekBar.setProgress(smootherFragment.seekBar.getMax() / 2);
            }
            //set compare
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) smootherFragment.activity.compareButton.getLayoutParams();
            layoutParams.bottomMargin = DensityUtils.dp2px(70.0F);
            smootherFragment.activity.compareButton.setLayoutParams(layoutParams);
            smootherFragment.activity.compareButton.setOnCompareTouchListener(new SmootherCompareListener(smootherFragment));
            // show() is skipped when the shared dialog is already on screen, so re-entering the
            // tool does not call show twice.
            if (smootherFragment.progressDialog != null && !smootherFragment.progressDialog.isShowing()) {
                smootherFragment.progressDialog.show();
            }
            // A task still held from an earlier entry is cancelled before the new one is created.
            // Re-opening the tool therefore replaces the running detection instead of adding a
            // second task with the same target.
            if (smootherFragment.detectTask != null) {
                smootherFragment.detectTask.cancel(true);
            }
            smootherFragment.detectTask = smootherFragment.new SmootherDetectTask();
            // The task receives the activity's photo path as its single argument, not the
            // in-memory bitmap.
            smootherFragment.detectTask.execute(smootherFragment.activity.photoPath);
        }
    }

    /**
     * Turns the pager to page 3 with mode 4, hides the main container, preview and result images
     * and disables zoom. When the slider exists, it resets it to the midpoint and applies the skin
     * effect at once, so the tool opens already showing the default strength. Without a slider, no
     * effect is applied on entry.
     */
    public final void showBrightSkin() {
        if (activity.bottomPager != null) {
            activity.bottomPager.setCurrentItem(3);
        }

        BrightSkinFragment brightSkinFragment = activity.brightSkinFragment;
        if (brightSkinFragment != null) {
            brightSkinFragment.activity.currentMode = 4;

            if (brightSkinFragment.activity.mainContainer != null) {
                brightSkinFragment.activity.mainContainer.setVisibility(View.GONE);
            }
            if (brightSkinFragment.activity.previewImage != null) {
                brightSkinFragment.activity.previewImage.setVisibility(View.GONE);
            }
            if (brightSkinFragment.activity.resultImage != null) {
                brightSkinFragment.activity.resultImage.setVisibility(View.GONE);
            }
            brightSkinFragment.activity.headerLayout.setVisibility(View.VISIBLE);
            brightSkinFragment.progressDialog = brightSkinFragment.activity.loadingDialog;
            brightSkinFragment.activity.mainImageTouch.setScaleEnabled(false);

            if (brightSkinFragment.seekBar != null) {
                brightSkinFragment.seekBar.setProgress(brightSkinFragment.seekBar.getMax() / 2);
                // applySkin runs only after the progress reset, so any read of the slider it makes
                // sees the midpoint value.
                brightSkinFragment.applySkin();
            }

            //set compare
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) brightSkinFragment.activity.compareButton.getLayoutParams();
            layoutParams.bottomMargin = DensityUtils.dp2px(70.0F);
            brightSkinFragment.activity.compareButton.setLayoutParams(layoutParams);
            brightSkinFragment.activity.compareButton.setOnCompareTouchListener(new BrightSkinCompareListener(brightSkinFragment));
        }
    }

    /**
     * Prepares teeth whitening directly on the activity's shared hair/lip paint view rather than
     * through a tool fragment, and leaves the pager page unchanged. It copies the source bitmap,
     * wires the stroke-end and compare listeners, sets brush width 15, hides the pager and main
     * image, and loads the copy into the paint view as source type 3. It then sets a fixed paint
     * colour and shows the paint controls.
     */
    public final void showTeethWhite() {
        activity.currentMode = 3;
        MediaUtils.showZoomTipIfNeeded();

        // When the source is missing or recycled, no copy is made and originalBitmap keeps its
        // earlier value; that earlier value is what setSourceBitmap receives below.
        if (activity.sourceBitmap != null && !activity.sourceBitmap.isRecycled()) {
            try {
                originalBitmap = activity.sourceBitmap.copy(activity.sourceBitmap.getConfig(), true);
            } catch (Exception | OutOfMemoryError e) {
                if (activity != null) {
                    activity.bottomPager.setVisibility(View.VISIBLE);
                    activity.paintAdjustLayout.setVisibility(View.GONE);
                    activity.hairLipGestureView.getController().resetState();
                    activity.hairLipGestureView.setVisibility(View.GONE);
                    activity.hairLipView.reset();
                    activity.hairLipView.setVisibility(View.GONE);
                    BitmapUtil.recycleQuietly(originalBitmap);
                    activity.sendErrorBroadcast();
                }
                return;
            }
        }
        // The compare button is made visible when a finger stroke on the paint view ends, if it is
        // not already shown.
        activity.hairLipView.setOnFingerTouchListener(new HairAndLipColorView.PaintFinishListener() {
            @Override
            public void onFingerTouchEnd() {
                if (!activity.compareButton.isShown()) {
                    activity.compareButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // Same 70 dp lift of the shared compare button as the other tools.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.compareButton.getLayoutParams();
        layoutParams.bottomMargin = DensityUtils.dp2px(70.0F);
        activity.compareButton.setLayoutParams(layoutParams);
        // Pressing the button sets the view's show-original flag to false and releasing sets it to
        // true. Each change is followed by invalidate, so the view redraws with the new flag while
        // the finger is down and again when it lifts.
        activity.compareButton.setOnCompareTouchListener(new CompareButton.CompareListener() {
            @Override
            public void onPressed() {
                activity.hairLipView.setNeedShowOriginal(false);
                activity.hairLipView.invalidate();
            }

            @Override
            public void onReleased() {
                activity.hairLipView.setNeedShowOriginal(true);
                activity.hairLipView.invalidate();
            }
        });

        // Slider, stroke width and radius are kept in step. Width 15 gives radius 15 / 2 = 7 by
        // integer division.
        activity.paintSizeSeekBar.setProgress(15);
        activity.hairLipView.setPaintWidth(15);
        activity.hairLipView.setRadius(15 / 2);
        // The paint button gets the selected icon and accent-coloured text, while the eraser gets
        // the plain icon and white text. The same styling is used by showHairColor.
        activity.paintButton.setImageResource(ResourceIds.ic_edit_seclect);
        activity.eraserButton.setImageResource(ResourceIds.ic_eraser_beauty);
        activity.paintText.setTextColor(getResources().getColor(ColorResources.accent_color));
        activity.eraserText.setTextColor(getResources().getColor(ColorResources.white_text_color));
        activity.seekBarText.setText(StringResources.text_brush);
        activity.hairLipView.applyColorFilter();
        activity.hairLipView.mode = 1;
        // The pager and main touch image are hidden for painting. Within this method, only the
        // error paths make the pager visible again.
        activity.bottomPager.setVisibility(View.GONE);
        activity.mainImageTouch.setVisibility(View.GONE);
        activity.mainContainer.setVisibility(View.GONE);
        activity.hairLipGestureView.setVisibility(View.VISIBLE);
        activity.hairLipView.setVisibility(View.VISIBLE);
        // Teeth use 127 here, while showHairColor passes 166 to the same setter.
        activity.hairLipView.setAlpha(127);
        try {
            // The copy is loaded as source type 3 with false as the third argument; hair uses type
            // 2 and lipstick type 1. A failure here runs the same restore steps as a failed copy
            // and skips the colour and control setup below.
            activity.hairLipView.setSourceBitmap(3, originalBitmap, false);
        } catch (Exception | OutOfMemoryError e) {
            if (activity != null) {
                activity.bottomPager.setVisibility(View.VISIBLE);
                activity.paintAdjustLayout.setVisibility(View.GONE);
                activity.hairLipGestureView.getController().resetState();
                activity.hairLipGestureView.setVisibility(View.GONE);
                activity.hairLipView.reset();
                activity.hairLipView.setVisibility(View.GONE);
                BitmapUtil.recycleQuietly(originalBitmap);
                activity.sendErrorBroadcast();
            }
            return;
        }

        // One fixed colour value is written to the view's paint, temporary and colour-paint slots.
        // The teeth-white flag is switched on, which hair and lipstick both switch off.
        activity.hairLipView.paintColor = 16185850;
        activity.hairLipView.setTempPaintColor(16185850);
        activity.hairLipView.setColorPaintColor(16185850);
        activity.hairLipView.setIsTeethWhite(true);
        // The paint controls and header appear only once loading succeeded; both error paths hide
        // the paint controls instead.
        activity.paintAdjustLayout.setVisibility(View.VISIBLE);
        activity.headerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Turns the pager to page 5 with mode 6 and copies the source bitmap into the big-eyes
     * fragment. It resets the big-eyes view to that copy with an empty undo history and binds the
     * fragment's controls from its root view. It then either starts face detection or, when a
     * result is already held, derives the eye positions and size from it. Detection starts only
     * when the activity has no face list and detectPending is set.
     */
    public final void showBigEyes() {
        if (activity.bottomPager != null) {
            activity.bottomPager.setCurrentItem(5);
        }
        BigEyesFragment bigEyesFragment = activity.bigEyesFragment;
        if (bigEyesFragment != null) {
            bigEyesFragment.activity.currentMode = 6;
            if (bigEyesFragment.activity.sourceBitmap != null && !bigEyesFragment.activity.sourceBitmap.isRecycled()) {
                try {
                    bigEyesFragment.originalBitmap = bigEyesFragment.activity.sourceBitmap.copy(bigEyesFragment.activity.sourceBitmap.getConfig(), true);
                } catch (Exception | OutOfMemoryError e) {
                    // A failed copy makes the fragment reset its own state and the activity raise
                    // its error broadcast, and the whole view setup below is skipped.
                    bigEyesFragment.resetState();
                    if (bigEyesFragment.activity != null) {
                        bigEyesFragment.activity.sendErrorBroadcast();
                    }
                    return;
                }
            }

            //set Compare
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bigEyesFragment.activity.compareButton.getLayoutParams();
            layoutParams.bottomMargin = DensityUtils.dp2px(70.0F);
            bigEyesFragment.activity.compareButton.setLayoutParams(layoutParams);
            bigEyesFragment.activity.compareButton.setOnCompareTouchListener(new BigEyesCompareListener(bigEyesFragment));

            // The plain main image, container, preview and result image are hidden, and the
            // big-eyes gesture and drawing views take their place.
            bigEyesFragment.activity.mainImageTouch.setVisibility(View.GONE);
            bigEyesFragment.activity.mainContainer.setVisibility(View.GONE);
            bigEyesFragment.activity.previewImage.setVisibility(View.GONE);
            bigEyesFragment.activity.resultImage.setVisibility(View.GONE);
            bigEyesFragment.activity.bigEyesGestureView.setVisibility(View.VISIBLE);
            bigEyesFragment.activity.bigEyesView.setVisibility(View.VISIBLE);
            // resultBitmap and editedBitmap start as the same copy, so taking width from one and
            // height from the other yields that copy's dimensions.
            bigEyesFragment.activity.bigEyesView.resultBitmap = bigEyesFragment.originalBitmap;
            bigEyesFragment.activity.bigEyesView.editedBitmap = bigEyesFragment.originalBitmap;
            bigEyesFragment.activity.bigEyesView.bitmapWidth = bigEyesFragment.originalBitmap.getWidth();
            bigEyesFragment.activity.bigEyesView.bitmapHeight = bigEyesFragment.activity.bigEyesView.editedBitmap.getHeight();
            // A fresh undo list means edits made on an earlier visit to the tool cannot be undone
            // on this one.
            bigEyesFragment.activity.bigEyesView.undoHistory = new ArrayList<>();
            bigEyesFragment.activity.bigEyesView.requestLayout();
            bigEyesFragment.activity.bigEyesView.invalidate();
            bigEyesFragment.activity.headerLayout.setVisibility(View.VISIBLE);
            bigEyesFragment.progressDialog = bigEyesFragment.activity.loadingDialog;

            bigEyesFragment.activity.bigEyesView.setOnBigEyesTouchListener(new BigEyesViewCallbackImpl(bigEyesFragment));
            // Controls are looked up from the fragment's own rootView each time the tool opens, so
            // that view must already be inflated. The slider is bound before either branch below
            // reads it.
            bigEyesFragment.hintText = (TextView) bigEyesFragment.rootView.findViewById(ResourceIds2.tv_big_eyes_noface);
            bigEyesFragment.previewView = (ImageView) bigEyesFragment.rootView.findViewById(ResourceIds2.iv_auto_manual);
            bigEyesFragment.titleText = (TextView) bigEyesFragment.rootView.findViewById(ResourceIds2.tv_automanual);
            FrameLayout seekbarLayout = (FrameLayout) bigEyesFragment.rootView.findViewById(ResourceIds2.big_eyes_seekbar_touch_layout);
            bigEyesFragment.seekBar = (SeekBar) bigEyesFragment.rootView.findViewById(ResourceIds2.sb_big_eyes_size);
            seekbarLayout.setOnTouchListener(new BigEyesTouchListener(bigEyesFragment));

            bigEyesFragment.seekBar.setOnSeekBarChangeListener(new BigEyesSeekBarListener(bigEyesFragment));
            bigEyesFragment.controlLayout = (LinearLayout) bigEyesFragment.rootView.findViewById(ResourceIds2.ll_auto_manual);
            bigEyesFragment.controlLayout.setOnClickListener(new BigEyesClickListener(bigEyesFragment));
            if (bigEyesFragment.activity.faceList == null && bigEyesFragment.activity.detectPending) {
                bigEyesFragment.activity.loadingDialog.show();
                if (bigEyesFragment.faceDetectTask != null) {
                    bigEyesFragment.faceDetectTask.cancel(true);
                }
                bigEyesFragment.faceDetectTask = bigEyesFragment.new FaceDetectTask();
                bigEyesFragment.faceDetectTask.execute(bigEyesFragment.activity.photoPath);
                // detectPending is cleared right after launching. A later entry while faceList is
                // still null therefore takes the else branch and shows the no-face state rather
                // than starting another task.
                bigEyesFragment.activity.detectPending = false;
            } else {

                // With a successful result, eyeSize is the larger of two horizontal spans: x of
                // point 64 minus x of point 56, and x of point 80 minus x of point 72. Spans of 42
                // and 47 give 47; equal spans give the right span, which has the same value.
                if (bigEyesFragment.activity.detectSucceeded && bigEyesFragment.activity.faceList != null) {
                    int leftDistance = (int) (bigEyesFragment.activity.faceList.get(64).x - bigEyesFragment.activity.faceList.get(56).x);
                    int rightDistance = (int) (bigEyesFragment.activity.faceList.get(80).x - bigEyesFragment.activity.faceList.get(72).x);
                    bigEyesFragment.eyeSize = leftDistance <= rightDistance ? rightDistance : leftDistance;
                    // Each eye centre takes the x of one point and a y halfway between two points,
                    // shifted up by a quarter of the main image's bitmap rectangle top. For
                    // example, y values 300 and 320 with a rect top of 80 give 300 + 10 − 20 = 290
                    // once truncated to int. Left uses points 60 and 68, right uses 76 and 84.
                    bigEyesFragment.leftEyeCenter = new Point((int) bigEyesFragment.activity.faceList.get(60).x,
                            (int) (bigEyesFragment.activity.faceList.get(60).y + ((bigEyesFragment.activity.faceList.get(68).y - bigEyesFragment.activity.faceList.get(60).y) / 2) - (bigEyesFragment.activity.mainImageTouch.getBitmapRect().top / 4.0F)));
                    bigEyesFragment.rightEyeCenter = new Point((int) bigEyesFragment.activity.faceList.get(76).x,
                            (int) (bigEyesFragment.activity.faceList.get(76).y + ((bigEyesFragment.activity.faceList.get(84).y - bigEyesFragment.activity.faceList.get(76).y) / 2) - (bigEyesFragment.activity.mainImageTouch.getBitmapRect().top / 4.0F)));
                    // The slider range comes from the fragment's maxProgress and starts at its
                    // midpoint. Auto mode on the view is switched on only in this
                    // successful-detection branch.
                    bigEyesFragment.seekBar.setMax(bigEyesFragment.maxProgress);
                    bigEyesFragment.seekBar.setProgress(bigEyesFragment.seekBar.getMax() / 2);
                    bigEyesFragment.activity.bigEyesView.setAuto(true);
                } else {
                    // Without a usable result, including when detection ran but did not succeed,
                    // the slider is hidden and the no-face hint shown.
                    bigEyesFragment.seekBar.setVisibility(View.GONE);
                    bigEyesFragment.hintText.setVisibility(View.VISIBLE);
                }
                // Both non-detection branches end here. After launching a task, neither the
                // control visibility update nor the effect refresh runs in this method.
                bigEyesFragment.updateControlVisibility();
                bigEyesFragment.refreshEffect();
            }
        }
    }

    /**
     * Turns the pager to page 9 with mode 10 and copies the source bitmap into the slim-face
     * fragment. It loads the copy into the slim-face view with an evenly spaced warp mesh and an
     * empty undo stack, binds the fragment's controls, and then starts face detection or applies
     * an existing result. The pending-detection rule is the same as in showBigEyes.
     */
    public final void showSlimFace() {
        if (activity.bottomPager != null) {
            activity.bottomPager.setCurrentItem(9);
        }
        SlimFaceFragment slimFaceFragment = activity.slimFaceFragment;
        if (slimFaceFragment != null) {
            slimFaceFragment.activity.currentMode = 10;
            if (slimFaceFragment.activity.sourceBitmap != null && !slimFaceFragment.activity.sourceBitmap.isRecycled()) {
                try {
                    slimFaceFragment.sourceBitmap = slimFaceFragment.activity.sourceBitmap.copy(slimFaceFragment.activity.sourceBitmap.getConfig(), true);
                } catch (Exception | OutOfMemoryError e) {
                    // A failed copy makes the fragment reset itself and the activity raise its
                    // error broadcast, and the view and mesh setup below is skipped.
                    slimFaceFragment.reset();
                    if (slimFaceFragment.activity != null) {
                        slimFaceFragment.activity.sendErrorBroadcast();
                    }
                    return;
                }
            }

            //set compare
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) slimFaceFragment.activity.compareButton.getLayoutParams();
            layoutParams.bottomMargin = DensityUtils.dp2px(70.0F);
            slimFaceFragment.activity.compareButton.setLayoutParams(layoutParams);
            slimFaceFragment.activity.compareButton.setOnCompareTouchListener(new SlimFaceCompareListener(slimFaceFragment));
            slimFaceFragment.activity.mainImageTouch.setVisibility(View.GONE);
            slimFaceFragment.activity.mainContainer.setVisibility(View.GONE);
            slimFaceFragment.activity.previewImage.setVisibility(View.GONE);
            slimFaceFragment.activity.resultImage.setVisibility(View.GONE);
            slimFaceFragment.activity.slimFaceGestureView.setVisibility(View.VISIBLE);
            slimFaceFragment.activity.slimFaceView.setVisibility(View.VISIBLE);

            // load the bitmap into the view and lay its warp mesh out as an even grid
            SlimFaceView slimFaceView = slimFaceFragment.activity.slimFaceView;
            Bitmap bitmap = slimFaceFragment.sourceBitmap;
            // Bitmaps the view already holds are released before the new copy is assigned, so the
            // previous visit's images are not kept alongside it.
            slimFaceView.releaseBitmaps();
            slimFaceView.sourceBitmap = bitmap;
            slimFaceView.imageWidth = bitmap.getWidth();
            slimFaceView.imageHeight = slimFaceView.sourceBitmap.getHeight();
            slimFaceView.undoStack = new ArrayList<>();
            float width = slimFaceView.sourceBitmap.getWidth();
            float height = slimFaceView.sourceBitmap.getHeight();
            int index = 0;
            // originalMesh needs at least 2 * (meshWidth + 1) * (meshHeight + 1) floats, stored as x, y
            // pairs row by row. For example, meshWidth 2 and meshHeight 1 on a 100 x 50 bitmap
            // gives (0,0) (50,0) (100,0) (0,50) (50,50) (100,50).
            for (int row = 0; row < slimFaceView.meshHeight + 1; row++) {
                // Division is done in float, so grid lines need not fall on whole pixels: height
                // 75 with meshHeight 2 gives rows at 0, 37.5 and 75. A meshHeight or meshWidth of
                // 0 would divide by zero here and produce infinite or NaN coordinates.
                float y = row * height / slimFaceView.meshHeight;
                for (int col = 0; col < slimFaceView.meshWidth + 1; col++) {
                    // The index advances across each row, so grid point (row, col) is number row ×
                    // (meshWidth + 1) + col, and its x is stored at twice that number with y right
                    // after.
                    slimFaceView.originalMesh[index * 2] = col * width / slimFaceView.meshWidth;
                    slimFaceView.originalMesh[index * 2 + 1] = y;
                    index++;
                }
            }
            // requestLayout lets the view re-measure for the new image size before invalidate asks
            // for a redraw.
            slimFaceView.requestLayout();
            slimFaceView.invalidate();

            slimFaceFragment.activity.headerLayout.setVisibility(View.VISIBLE);
            slimFaceFragment.progressDialog = slimFaceFragment.activity.loadingDialog;
            slimFaceFragment.valueView = (TextView) slimFaceFragment.rootView.findViewById(ResourceIds2.tv_slim_face_noface);
            slimFaceFragment.statusView = (TextView) slimFaceFragment.rootView.findViewById(ResourceIds2.tv_automanual);
            slimFaceFragment.previewImage = (ImageView) slimFaceFragment.rootView.findViewById(ResourceIds2.iv_auto_manual);
            slimFaceFragment.controlsLayout = (LinearLayout) slimFaceFragment.rootView.findViewById(ResourceIds2.ll_auto_manual);
            slimFaceFragment.toolsLayout = (LinearLayout) slimFaceFragment.rootView.findViewById(ResourceIds2.ll_face_mode);
            slimFaceFragment.hintView = (TextView) slimFaceFragment.rootView.findViewById(ResourceIds2.tv_face_mode);
            slimFaceFragment.controlsLayout.setOnClickListener(new SlimFaceClickListener(slimFaceFragment));
            slimFaceFragment.maskImage = (ImageView) slimFaceFragment.rootView.findViewById(ResourceIds2.iv_face_mode);
            slimFaceFragment.toolsLayout.setOnClickListener(new SlimFaceModeClickListener(slimFaceFragment));
            FrameLayout seekbarLayout = (FrameLayout) slimFaceFragment.rootView.findViewById(ResourceIds2.slim_face_seekbar_touch_layout);
            slimFaceFragment.strengthSeekBar = (SeekBar) slimFaceFragment.rootView.findViewById(ResourceIds2.sb_slim_face_size);
            seekbarLayout.setOnTouchListener(new SlimFaceTouchListener(slimFaceFragment));
            slimFaceFragment.strengthSeekBar.setOnSeekBarChangeListener(new SlimFaceSeekBarListener(slimFaceFragment));
            // Detection follows the same rule as big eyes: it runs only when there is no face list
            // and detectPending is set, and the flag is cleared once the task starts.
            if (slimFaceFragment.activity.faceList == null && slimFaceFragment.activity.detectPending) {
                slimFaceFragment.activity.loadingDialog.show();
                if (slimFaceFragment.detectTask != null) {
                    slimFaceFragment.detectTask.cancel(true);
                }
                slimFaceFragment.detectTask = slimFaceFragment.new SlimFaceDetectTask();
                slimFaceFragment.detectTask.execute(slimFaceFragment.activity.photoPath);
                slimFaceFragment.activity.detectPending = false;
            } else {
                if (slimFaceFragment.activity.detectSucceeded && slimFaceFragment.activity.faceList != null) {
                    // Half face width is half the horizontal gap from point 22 to point 14. The
                    // int cast applies before the halving, so a gap of 181.6 becomes 181 and then
                    // 90 by integer division.
                    slimFaceFragment.faceHalfWidth = (int) (slimFaceFragment.activity.faceList.get(14).x - slimFaceFragment.activity.faceList.get(22).x) / 2;
                    slimFaceFragment.leftFacePoint = slimFaceFragment.activity.faceList.get(22);
                    slimFaceFragment.rightFacePoint = slimFaceFragment.activity.faceList.get(14);
                    // The strength slider runs from 0 to 100 and starts at 50.
                    slimFaceFragment.strengthSeekBar.setMax(100);
                    slimFaceFragment.strengthSeekBar.setProgress(slimFaceFragment.strengthSeekBar.getMax() / 2);
                } else {
                    // Without a usable result, the slider and the face-mode tools are hidden and
                    // the no-face text is shown.
                    slimFaceFragment.strengthSeekBar.setVisibility(View.GONE);
                    slimFaceFragment.toolsLayout.setVisibility(View.GONE);
                    slimFaceFragment.valueView.setVisibility(View.VISIBLE);
                }
                // As in big eyes, the visibility update and mesh refresh run only in the branch
                // that did not launch detection.
                slimFaceFragment.updateControlsVisibility();
                slimFaceFragment.refreshMesh();
            }
        }
    }

    /**
     * Turns the pager to page 1 with mode 1 on the shared hair/lip paint view. It copies the
     * source bitmap, selects the first colour swatch, sets brush width 38 and loads the copy as
     * source type 2. It takes the default paint colour from a pixel of the first hair-colour
     * image. No face detection is started for hair.
     */
    public final void showHairColor() {
        if (activity.bottomPager != null) {
            activity.bottomPager.setCurrentItem(1);
            // The zoom tip is requested only when the pager exists, whereas showTeethWhite
            // requests it unconditionally.
            MediaUtils.showZoomTipIfNeeded();
        }
        HairFragment hairFragment = activity.hairFragment;
        if (hairFragment != null) {
            hairFragment.activity.currentMode = 1;
            if (hairFragment.activity.sourceBitmap != null && !hairFragment.activity.sourceBitmap.isRecycled()) {
                try {
                    hairFragment.originalBitmap = hairFragment.activity.sourceBitmap.copy(hairFragment.activity.sourceBitmap.getConfig(), true);
                } catch (Exception | OutOfMemoryError e) {
                    hairFragment.resetState();
                    if (hairFragment.activity != null) {
                        hairFragment.activity.sendErrorBroadcast();
                    }
                    return;
                }
            }
            if (hairFragment.activity.hairLipView != null) {
                hairFragment.activity.hairLipView.setOnFingerTouchListener(new HairColorViewCallbackImpl(hairFragment));
            }
            // Selecting swatch 0 and notifying the adapter keeps the highlighted swatch in line
            // with the colour sampled below from hairColors[0].
            hairFragment.hairAdapter.selectedIndex = 0;
            hairFragment.hairAdapter.notifyDataSetChanged();
            hairFragment.activity.paintSizeSeekBar.setProgress(38);
            // Width 38 gives radius 38 / 2 = 19.
            hairFragment.activity.hairLipView.setPaintWidth(38);
            hairFragment.activity.hairLipView.setRadius(38 / 2);

            hairFragment.activity.mainImageTouch.setVisibility(View.GONE);
            hairFragment.activity.mainContainer.setVisibility(View.GONE);
            hairFragment.activity.hairLipGestureView.setVisibility(View.VISIBLE);
            hairFragment.activity.hairLipView.setVisibility(View.VISIBLE);
            try {
                hairFragment.activity.hairLipView.setSourceBitmap(2, hairFragment.originalBitmap, false);
            } catch (Exception | OutOfMemoryError e) {
                hairFragment.resetState();
                if (hairFragment.activity != null) {
                    hairFragment.activity.sendErrorBroadcast();
                }
                return;
            }
            hairFragment.activity.hairLipView.setIsTeethWhite(false);
            hairFragment.activity.paintAdjustLayout.setVisibility(View.VISIBLE);
            hairFragment.activity.headerLayout.setVisibility(View.VISIBLE);
            // The colour is sampled at half the swatch's width and three quarters of its height
            // using integer arithmetic. A 50 × 50 image gives pixel (25, 36), since 50 / 4 = 12
            // and 12 × 3 = 36. The variable named alpha holds the whole ARGB pixel, not only its
            // alpha byte.
            Bitmap defaultColor = BitmapFactory.decodeResource(hairFragment.getResources(), HairColors.hairColors[0]);
            int alpha = defaultColor.getPixel(defaultColor.getWidth() / 2, defaultColor.getHeight() / 4 * 3);
            hairFragment.activity.hairLipView.setColorPaintColor(alpha);
            hairFragment.activity.hairLipView.mode = 1;
            hairFragment.activity.hairLipView.setTempPaintColor(alpha);
            hairFragment.activity.hairLipView.paintColor = alpha;
            // Hair uses 166 here, against 127 for teeth whitening.
            hairFragment.activity.hairLipView.setAlpha(166);
            // The decoded swatch is recycled as soon as its single pixel has been read.
            defaultColor.recycle();

            //UpdateTopButton
            hairFragment.activity.seekBarText.setText(StringResources.text_brush);
            // The paint button is highlighted and the eraser left plain, matching teeth whitening.
            // The slider label was set just above to the brush text.
            hairFragment.activity.paintButton.setImageResource(ResourceIds.ic_edit_seclect);
            hairFragment.activity.eraserButton.setImageResource(ResourceIds.ic_eraser_beauty);
            hairFragment.activity.paintText.setTextColor(hairFragment.getResources().getColor(ColorResources.accent_color));
            hairFragment.activity.eraserText.setTextColor(hairFragment.getResources().getColor(ColorResources.white_text_color));

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) hairFragment.activity.compareButton.getLayoutParams();
            layoutParams.bottomMargin = DensityUtils.dp2px(70.0F);
            hairFragment.activity.compareButton.setLayoutParams(layoutParams);
            hairFragment.activity.compareButton.setOnCompareTouchListener(new HairCompareListener(hairFragment));
        }
    }

    /**
     * Turns the pager to page 2 with mode 2 and shows the alpha slider in place of the size
     * slider. It copies the source bitmap, selects the first lip colour, loads the copy as source
     * type 1 and paints with the first entry of LipColors.lipHexColors. Whenever setup gets past
     * the copy and load steps, it starts a new face detection task and cancels any earlier one.
     */
    public final void showLipstick() {
        if (activity.bottomPager != null) {
            activity.bottomPager.setCurrentItem(2);

        }
        LipFragment lipFragment = activity.lipFragment;
        if (lipFragment != null) {
            // The size slider is hidden, yet its progress is still set to 15 below, keeping it in
            // step with the stroke width.
            lipFragment.activity.paintAlphaSeekBar.setVisibility(View.VISIBLE);
            lipFragment.activity.paintSizeSeekBar.setVisibility(View.GONE);
            lipFragment.activity.currentMode = 2;

            if (lipFragment.activity.sourceBitmap != null && !lipFragment.activity.sourceBitmap.isRecycled()) {
                try {
                    lipFragment.sourceBitmap = lipFragment.activity.sourceBitmap.copy(lipFragment.activity.sourceBitmap.getConfig(), true);
                } catch (Exception | OutOfMemoryError e) {
                    // A failed copy or load resets the lip controls and raises the activity's
                    // error broadcast before returning.
                    lipFragment.resetLipControls();
                    if (lipFragment.activity != null) {
                        lipFragment.activity.sendErrorBroadcast();
                    }
                    return;
                }
            }
            lipFragment.lipAdapter.selectedIndex = 0;
            lipFragment.lipAdapter.notifyDataSetChanged();

            lipFragment.activity.paintSizeSeekBar.setProgress(15);
            lipFragment.activity.hairLipView.setPaintWidth(15);
            lipFragment.activity.hairLipView.setRadius(15 / 2);
            lipFragment.activity.mainImageTouch.setVisibility(View.GONE);
            lipFragment.activity.mainContainer.setVisibility(View.GONE);
            lipFragment.activity.hairLipGestureView.setVisibility(View.VISIBLE);
            lipFragment.activity.hairLipView.setVisibility(View.VISIBLE);
            try {
                lipFragment.activity.hairLipView.setSourceBitmap(1, lipFragment.sourceBitmap, false);
            } catch (Exception | OutOfMemoryError e) {
                lipFragment.resetLipControls();
                if (lipFragment.activity != null) {
                    lipFragment.activity.sendErrorBroadcast();
                }
                return;
            }
            lipFragment.activity.hairLipView.setIsTeethWhite(false);
            lipFragment.activity.paintAdjustLayout.setVisibility(View.VISIBLE);
            lipFragment.activity.headerLayout.setVisibility(View.VISIBLE);
            // Color.parseColor turns the hex string into an ARGB int. It throws
            // IllegalArgumentException for a string it cannot parse, and that exception propagates
            // to the caller's try.
            int alpha = Color.parseColor(LipColors.lipHexColors[0]);
            lipFragment.activity.hairLipView.setColorPaintColor(alpha);
            lipFragment.activity.hairLipView.mode = 1;
            lipFragment.activity.hairLipView.setTempPaintColor(alpha);
            lipFragment.activity.hairLipView.paintColor = alpha;

            // Unlike hair and teeth, both buttons get plain icons and white text, so neither is
            // shown as selected.
            lipFragment.activity.paintButton.setImageResource(ResourceIds.ic_edit);
            lipFragment.activity.eraserButton.setImageResource(ResourceIds.ic_eraser_beauty);
            lipFragment.activity.paintText.setTextColor(lipFragment.getResources().getColor(ColorResources.white_text_color));
            lipFragment.activity.eraserText.setTextColor(lipFragment.getResources().getColor(ColorResources.white_text_color));

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lipFragment.activity.compareButton.getLayoutParams();
            layoutParams.bottomMargin = DensityUtils.dp2px(70.0F);
            lipFragment.activity.compareButton.setLayoutParams(layoutParams);
            lipFragment.activity.compareButton.setOnCompareTouchListener(new LipCompareListener(lipFragment));

            // The loading dialog is shown before the detection task starts on the photo path.
            lipFragment.activity.loadingDialog.show();
            if (lipFragment.detectTask != null) {
                lipFragment.detectTask.cancel(true);
            }
            lipFragment.detectTask = lipFragment.new FaceDetectTask();
            lipFragment.detectTask.execute(lipFragment.activity.photoPath);
            // Clearing detectPending here also affects big eyes and slim face. Entering either
            // while faceList is still null then takes their no-detection branch and shows the
            // no-face state.
            lipFragment.activity.detectPending = false;
        }
    }

    /**
     * Maps the tapped tile to a decor mode: abs 1, pecs 2, arm 3, eye lash 4, eye shadow 5,
     * contacts 6, eye brow 7, blush 8, and anything else 0. It then turns the pager to page 11 and
     * has the decor fragment rebuild its stickers. mode is assigned before setupStickers, so the
     * rebuild sees the new value.
     */
    public final void showBodyPart(View view) {
        int type;
        if (absLayout.equals(view)) {
            type = 1;
        } else if (pecsLayout.equals(view)) {
            type = 2;

        } else if (armLayout.equals(view)) {
            type = 3;

        } else if (eyeBrowLayout.equals(view)) {
            type = 7;

        } else if (eyeLashLayout.equals(view)) {
            type = 4;

        } else if (eyeShadowLayout.equals(view)) {
            type = 5;

        } else if (contactsLayout.equals(view)) {
            type = 6;

        } else if (blushLayout.equals(view)) {
            type = 8;
        } else {
            type = 0;
        }
        // Page 11 is the decor page shared by all eight body and makeup tiles and by the
        // flag-driven openings in onResume.
        if (activity.bottomPager != null) {
            activity.bottomPager.setCurrentItem(11);
        }
        if (activity.beautyDecorFragment != null) {
            activity.beautyDecorFragment.mode = type;
            activity.beautyDecorFragment.setupStickers();
        }
    }

    /**
     * Milliseconds onResume waits before checking the one-shot tool flags: 1000 while the
     * "is_beauty_anim_three_times" preference is false or absent, 200 once it is true.
     */
    public long delay;

    /**
     * After the delay, checks the flags for lipstick, hair colour, eye shadow, eyelash, eyebrow
     * and blush in that order, and acts only on the first one found set. It clears that flag with
     * apply(), resets the main image, broadcasts the tool name and opens the tool. Clearing the
     * flag makes each request fire once, while flags later in the chain stay set until a later
     * resume reaches them.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("is_beauty_anim_three_times", false)) {
            delay = 1000;
        } else {
            delay = 200;
        }
        // The Handler is created on the thread running onResume, so the runnable runs on that
        // thread's looper. delay is read when postDelayed is called, so the value chosen just
        // above applies.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // getContext() returns null once the fragment is detached, and in that case the
                // delayed check does nothing.
                if (getContext() != null) {
                    if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("beauty_lipstick", false)) {
                        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("beauty_lipstick", false).apply();
                        try {
                            if (activity.mainImageTouch != null) {
                                activity.mainImageTouch.resetDisplay();
                            }
                            Intent intent = new Intent("fragment_name");
                            intent.putExtra("fragment_name", getContext().getResources().getString(StringResources.lipstick));
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                            showLipstick();
                        } catch (Exception e) {

                        }

                    } else if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("beauty_haircolor", false)) {
                        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("beauty_haircolor", false).apply();
                        try {
                            if (activity.mainImageTouch != null) {
                                activity.mainImageTouch.resetDisplay();
                            }
                            Intent intent = new Intent("fragment_name");
                            intent.putExtra("fragment_name", getContext().getResources().getString(StringResources.hair_color));
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                            showHairColor();
                        } catch (Exception e) {

                        }

                    } else if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("beauty_shadow", false)) {
                        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("beauty_shadow", false).apply();
                        try {
                            if (activity.mainImageTouch != null) {
                                activity.mainImageTouch.resetDisplay();
                            }
                            Intent intent = new Intent("fragment_name");
                            intent.putExtra("fragment_name", getContext().getResources().getString(StringResources.beauty_eye_shadow));
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                            // The eye shadow, eyelash, eyebrow and blush requests set pager page
                            // 11 and decor modes 5, 4, 7 and 8 inline. These match what
                            // showBodyPart assigns for the same tiles, but no tile view is passed.
                            if (activity.bottomPager != null) {
                                activity.bottomPager.setCurrentItem(11);
                            }
                            if (activity.beautyDecorFragment != null) {
                                activity.beautyDecorFragment.mode = 5;
                                activity.beautyDecorFragment.setupStickers();
                            }
                        } catch (Exception e) {

                        }


                    } else if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("beauty_eyelash", false)) {
                        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("beauty_eyelash", false).apply();

                        try {
                            if (activity.mainImageTouch != null) {
                                activity.mainImageTouch.resetDisplay();
                            }
                            Intent intent = new Intent("fragment_name");
                            intent.putExtra("fragment_name", getContext().getResources().getString(StringResources.beauty_eye_lash));
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                            if (activity.bottomPager != null) {
                                activity.bottomPager.setCurrentItem(11);
                            }
                            if (activity.beautyDecorFragment != null) {
                                activity.beautyDecorFragment.mode = 4;
                                activity.beautyDecorFragment.setupStickers();
                            }
                        } catch (Exception e) {

                        }
                    } else if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("beauty_eyebrow", false)) {
                        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("beauty_eyebrow", false).apply();

                        try {
                            if (activity.mainImageTouch != null) {
                                activity.mainImageTouch.resetDisplay();
                            }
                            Intent intent = new Intent("fragment_name");
                            intent.putExtra("fragment_name", getContext().getResources().getString(StringResources.beauty_eye_brow));
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                            if (activity.bottomPager != null) {
                                activity.bottomPager.setCurrentItem(11);
                            }
                            if (activity.beautyDecorFragment != null) {
                                activity.beautyDecorFragment.mode = 7;
                                activity.beautyDecorFragment.setupStickers();
                            }
                        } catch (Exception e) {

                        }


                    } else if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("beauty_blush", false)) {
                        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("beauty_blush", false).apply();
                        try {
                            if (activity.mainImageTouch != null) {
                                activity.mainImageTouch.resetDisplay();
                            }
                            Intent intent = new Intent("fragment_name");
                            intent.putExtra("fragment_name", getContext().getResources().getString(StringResources.beauty_blush));
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                            if (activity.bottomPager != null) {
                                activity.bottomPager.setCurrentItem(11);
                            }
                            if (activity.beautyDecorFragment != null) {
                                activity.beautyDecorFragment.mode = 8;
                                activity.beautyDecorFragment.setupStickers();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }, delay);

    }

    /**
     * Drops the root view and three of the tile references once the view is destroyed, and nulling
     * rootView makes the next onCreateView inflate a new layout. The other tile fields keep
     * pointing at the old views until onActivityCreated looks them up again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            rootView = null;
        }
        if (itemLayout != null) {
            itemLayout = null;
        }
        if (absLayout != null) {
            absLayout = null;
        }
        if (armLayout != null) {
            armLayout = null;
        }
    }

    /**
     * Recycles the teeth-whitening copy held in originalBitmap and clears the activity and root
     * view references. originalBitmap is passed whether or not a copy was ever made.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BitmapUtil.recycleQuietly(originalBitmap);
        activity = null;
        rootView = null;
    }
}
