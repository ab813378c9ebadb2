/*
 * Drives lip recoloring in the beauty editor. It shows a horizontal list of lip colors, gets face
 * landmark points in the background, and turns those points into lip outline paths for the
 * hair-and-lip paint view. FaceDetectTask sends the image path and the displayed image rectangle
 * as a local broadcast, then waits on the shared FaceDetectState.faceDetectDone flag. It reads the
 * points from BeautySelfie15Activity.sharedFacePoints, and its onPostExecute calls either
 * showNoFaceDetected or applyLipPaths. resetLipControls undoes the control changes that
 * applyLipPaths makes.
 */
package image.beauty.com.imagebeauty.fragment;

import app.media.MediaUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toast.ToastUtils;
import common.base.app.state.FaceDetectState;
import app.util.DensityUtils;
import app.media.util.BitmapUtil;

import com.base.common.helper.SpeedLinearLayoutManager;

import app.beauty.geom.PointD;
import app.beauty.listener.LipSeekBarListener;
import app.resource.ColorResources;
import app.resource.StringResources;
import app.resource.LayoutIds;
import app.resource2.ResourceIds;
import app.resource2.ResourceIds2;

import image.beauty.com.imagebeauty.BeautySelfie15Activity;
import image.beauty.com.imagebeauty.adapter.LipAdapter;
import image.beauty.com.imagebeauty.view.HairAndLipColorView;

import java.util.ArrayList;

/**
 * activity and sourceBitmap are public fields set from outside this class. activity must be set
 * before onActivityCreated, or the touch listener and adapter are not installed, and sourceBitmap
 * must be set before applyLipPaths.
 */
public class LipFragment extends BaseFragment {
    public BeautySelfie15Activity activity;
    public View lipView;
    public RecyclerView lipRecyclerView;
    public LipAdapter lipAdapter;
    public Bitmap sourceBitmap;
    public FaceDetectTask detectTask;
    /**
     * Set by FaceDetectTask.onPostExecute: true only when landmark points arrived.
     */
    public boolean faceDetected;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Once a manual stroke ends, the compare button is shown.
        if (activity != null && activity.hairLipView != null) {
            activity.hairLipView.setOnFingerTouchListener(new HairAndLipColorView.PaintFinishListener() {

                @Override
                public void onFingerTouchEnd() {
                    if (!activity.compareButton.isShown()) {
                        activity.compareButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // lipView is set here because onCreateView runs before onActivityCreated in the fragment
        // lifecycle.
        lipRecyclerView = lipView.findViewById(ResourceIds2.rv_lip);
        LinearLayoutManager linearLayoutManager = new SpeedLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lipRecyclerView.setLayoutManager(linearLayoutManager);
        // Without an activity whose lipFragment is set, the list is left with no adapter and stays
        // empty.
        if (activity != null && activity.lipFragment != null) {
            lipAdapter = new LipAdapter(activity.lipFragment);
            lipRecyclerView.setAdapter(lipAdapter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is reused while it exists. onDestroyView nulls lipView, so a recreated
        // view is inflated fresh. With a null root, the root element's layout attributes are
        // ignored, and the container supplies the layout parameters.
        if (lipView == null) {
            lipView = inflater.inflate(LayoutIds.fragment_beauty_lip_color, null);
        }
        return lipView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles the working bitmap and drops the adapter, activity and view. None of the static
        // helpers may run after this, since each one dereferences activity.
        BitmapUtil.recycleQuietly(sourceBitmap);
        lipAdapter = null;
        activity = null;
        lipView = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (lipView != null) {
            lipView = null;
        }
        if (lipRecyclerView != null) {
            lipRecyclerView = null;
        }
        if (lipAdapter != null) {
            lipAdapter = null;
        }
    }

    /**
     * Hides the paint and gesture layers, resets the gesture controller and hairLipView, swaps the
     * alpha seek bar back for the size seek bar, and restores the compare button's 5 dp bottom
     * margin. sourceBitmap is recycled, but the field keeps the reference, so a new bitmap must be
     * assigned before applyLipPaths runs again.
     */
    public void resetLipControls() {
        activity.paintAdjustLayout.setVisibility(View.GONE);
        activity.hairLipGestureView.getController().resetState();
        activity.hairLipGestureView.setVisibility(View.GONE);
        activity.hairLipView.reset();
        activity.hairLipView.setVisibility(View.GONE);
        BitmapUtil.recycleQuietly(sourceBitmap);
        activity.paintAlphaSeekBar.setVisibility(View.GONE);
        activity.paintSizeSeekBar.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.compareButton.getLayoutParams();
        layoutParams.bottomMargin = DensityUtils.dp2px(5.0F);
        activity.compareButton.setLayoutParams(layoutParams);
    }

    /**
     * No-face fallback: the slider reverts to brush size with its label, a long toast reports the
     * failure, and the zoom tip may appear.
     */
    public static void showNoFaceDetected(LipFragment fragment) {
        fragment.activity.paintAlphaSeekBar.setVisibility(View.GONE);
        fragment.activity.paintSizeSeekBar.setVisibility(View.VISIBLE);
        fragment.activity.seekBarText.setText(StringResources.text_brush);
        BeautySelfie15Activity activity = fragment.activity;
        if (activity != null) {
            ToastUtils.makeText(activity, StringResources.NoFaceDetected, Toast.LENGTH_LONG).show();
        }
        MediaUtils.showZoomTipIfNeeded();
    }

    public static void applyLipPaths(LipFragment fragment, ArrayList<PointD> points) {
        // Passes sourceBitmap to hairLipView and switches the controls to transparency mode: the
        // alpha seek bar replaces the size seek bar, and the paint button gets its plain icon.
        fragment.activity.hairLipView.setSourceBitmap(1, fragment.sourceBitmap, true);
        fragment.activity.paintButton.setImageResource(ResourceIds.ic_edit);
        fragment.activity.paintText.setTextColor(fragment.getResources().getColor(ColorResources.white_text_color));
        fragment.activity.paintAlphaSeekBar.setVisibility(View.VISIBLE);
        fragment.activity.paintSizeSeekBar.setVisibility(View.GONE);
        fragment.activity.seekBarText.setText(StringResources.text_transparence);
        fragment.activity.hairLipView.setAuto(true);
        fragment.getActivity().getPackageName();
        // outline of the lips from the face landmark points
        Path outerLip = new Path();
        // mouth region bounded by the inner contour points
        Path innerLip = new Path();
        // points must hold at least 126 entries, because the indices reach 125. The outer path
        // runs from 88 to 98 in order, then from 107 back down to 99, and closes at 88, which
        // gives 20 distinct corners.
        outerLip.moveTo((float) points.get(88).x, (float) points.get(88).y);
        outerLip.lineTo((float) points.get(89).x, (float) points.get(89).y);
        outerLip.lineTo((float) points.get(90).x, (float) points.get(90).y);
        outerLip.lineTo((float) points.get(91).x, (float) points.get(91).y);
        outerLip.lineTo((float) points.get(92).x, (float) points.get(92).y);
        outerLip.lineTo((float) points.get(93).x, (float) points.get(93).y);
        outerLip.lineTo((float) points.get(94).x, (float) points.get(94).y);
        outerLip.lineTo((float) points.get(95).x, (float) points.get(95).y);
        outerLip.lineTo((float) points.get(96).x, (float) points.get(96).y);
        outerLip.lineTo((float) points.get(97).x, (float) points.get(97).y);
        outerLip.lineTo((float) points.get(98).x, (float) points.get(98).y);
        outerLip.lineTo((float) points.get(107).x, (float) points.get(107).y);
        outerLip.lineTo((float) points.get(106).x, (float) points.get(106).y);
        outerLip.lineTo((float) points.get(105).x, (float) points.get(105).y);
        outerLip.lineTo((float) points.get(104).x, (float) points.get(104).y);
        outerLip.lineTo((float) points.get(103).x, (float) points.get(103).y);
        outerLip.lineTo((float) points.get(102).x, (float) points.get(102).y);
        outerLip.lineTo((float) points.get(101).x, (float) points.get(101).y);
        outerLip.lineTo((float) points.get(100).x, (float) points.get(100).y);
        outerLip.lineTo((float) points.get(99).x, (float) points.get(99).y);
        outerLip.lineTo((float) points.get(88).x, (float) points.get(88).y);
        // The inner path starts at the same point 88 and walks 125 down to 117. It then passes
        // through the outer corners 98 and 107, walks 108 up to 116, and returns via 99 to 88, so
        // both paths share the points 88, 98, 99 and 107.
        innerLip.moveTo((float) points.get(88).x, (float) points.get(88).y);

        innerLip.lineTo((float) points.get(125).x, (float) points.get(125).y);
        innerLip.lineTo((float) points.get(124).x, (float) points.get(124).y);
        innerLip.lineTo((float) points.get(123).x, (float) points.get(123).y);
        innerLip.lineTo((float) points.get(122).x, (float) points.get(122).y);
        innerLip.lineTo((float) points.get(121).x, (float) points.get(121).y);
        innerLip.lineTo((float) points.get(120).x, (float) points.get(120).y);
        innerLip.lineTo((float) points.get(119).x, (float) points.get(119).y);
        innerLip.lineTo((float) points.get(118).x, (float) points.get(118).y);
        innerLip.lineTo((float) points.get(117).x, (float) points.get(117).y);

        innerLip.lineTo((float) points.get(98).x, (float) points.get(98).y);
        innerLip.lineTo((float) points.get(107).x, (float) points.get(107).y);

        innerLip.lineTo((float) points.get(108).x, (float) points.get(108).y);
        innerLip.lineTo((float) points.get(109).x, (float) points.get(109).y);
        innerLip.lineTo((float) points.get(110).x, (float) points.get(110).y);
        innerLip.lineTo((float) points.get(111).x, (float) points.get(111).y);
        innerLip.lineTo((float) points.get(112).x, (float) points.get(112).y);
        innerLip.lineTo((float) points.get(113).x, (float) points.get(113).y);
        innerLip.lineTo((float) points.get(114).x, (float) points.get(114).y);
        innerLip.lineTo((float) points.get(115).x, (float) points.get(115).y);
        innerLip.lineTo((float) points.get(116).x, (float) points.get(116).y);

        innerLip.lineTo((float) points.get(99).x, (float) points.get(99).y);
        innerLip.lineTo((float) points.get(88).x, (float) points.get(88).y);
        fragment.activity.hairLipView.setLips(new Path[]{outerLip, innerLip});
        fragment.activity.hairLipView.invalidate();
        fragment.activity.compareButton.setVisibility(View.VISIBLE);
        fragment.activity.paintDivider.setVisibility(View.VISIBLE);
        fragment.activity.rightIcon.setVisibility(View.VISIBLE);
        // The alpha slider runs from 0 to 127 and starts at 0.8 times hairLipView's alpha,
        // truncated. For example, an alpha of 100 gives progress 80, and an alpha of 160 or more
        // gives at least 128, which SeekBar clamps to 127.
        float alpha = fragment.activity.hairLipView.getAlpha();
        fragment.activity.paintAlphaSeekBar.setMax(127);
        fragment.activity.paintAlphaSeekBar.setProgress((int) (alpha * 0.8f));
        fragment.activity.paintAlphaSeekBar.setOnSeekBarChangeListener(new LipSeekBarListener(fragment));
        MediaUtils.showZoomTipIfNeeded();
    }

    /**
     * A non-static inner class, so it reads the enclosing fragment's activity and writes its
     * faceDetected field. Execute it with the image file path as the first argument.
     */
    public final class FaceDetectTask extends AsyncTask<String, Integer, ArrayList<PointD>> {

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // The dismiss call sits in a try so that a cancel arriving after activity was cleared
            // does not throw.
            try {
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
            } catch (Exception unused) {
            }
        }

        @Override
        protected void onPostExecute(ArrayList<PointD> result) {
            super.onPostExecute(result);
            // Both outcomes dismiss the dialog and clear detectPending first. A null result marks
            // detection as failed and highlights the paint button in the accent color before the
            // no-face fallback. A list is stored as activity.faceList and turned into lip paths.
            // Any exception, such as one from an activity nulled by onDestroy, is caught and the
            // update is skipped.
            try {
                activity.loadingDialog.dismiss();
                activity.detectPending = false;
                if (result == null) {
                    activity.detectSucceeded = false;
                    faceDetected = false;
                    activity.paintButton.setImageResource(ResourceIds.ic_edit_seclect);
                    activity.paintText.setTextColor(getResources().getColor(ColorResources.accent_color));
                    showNoFaceDetected(LipFragment.this);
                } else {
                    activity.detectSucceeded = true;
                    activity.faceList = result;
                    faceDetected = true;
                    applyLipPaths(LipFragment.this, result);
                }
            } catch (Exception unused) {
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the main thread, so the wait loop does not block the main looper that
         * LocalBroadcastManager uses to deliver the broadcast.
         */
        @Override
        protected ArrayList<PointD> doInBackground(String... strArr) {
            try {
                // The flag is cleared before the broadcast so that a true value left by an earlier
                // detection cannot end the wait at once.
                FaceDetectState.faceDetectDone = false;
                Intent intent = new Intent("beauty_function_face_detect_points");
                intent.putExtra("beauty_face_detect_file_path", strArr[0]);
                // The broadcast carries the file path and the rectangle the bitmap occupies in
                // mainImageTouch: width, height, left and top.
                intent.putExtra("beauty_face_detect_image_width", activity.mainImageTouch.getBitmapRect().width());
                intent.putExtra("beauty_face_detect_image_height", activity.mainImageTouch.getBitmapRect().height());
                intent.putExtra("beauty_face_detect_image_left", activity.mainImageTouch.getBitmapRect().left);
                intent.putExtra("beauty_face_detect_image_top", activity.mainImageTouch.getBitmapRect().top);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                // busy-wait until the face detection receiver sets the done flag
                int i = 0;
                // This loop exits once the detection receiver sets FaceDetectState.faceDetectDone.
                // Because i rises by 2 per pass, an unset flag still ends the loop after about a
                // billion passes and falls through to reading the shared points.
                while (i < Integer.MAX_VALUE - 1) {
                    i++;
                    if (FaceDetectState.faceDetectDone) {
                        break;
                    }
                    i++;
                }
                // The points come from a static list on the activity, not from the broadcast
                // itself. An empty list becomes null, so onPostExecute takes the no-face branch. A
                // null list throws NullPointerException, which the catch also turns into null.
                ArrayList<PointD> facePoints = BeautySelfie15Activity.sharedFacePoints;
                if (facePoints.size() == 0) {
                    return null;
                }
                return facePoints;
            } catch (Exception unused) {
                return null;
            }
        }
    }
}
