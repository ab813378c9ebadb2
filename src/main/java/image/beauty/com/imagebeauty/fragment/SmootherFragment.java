/*
 * Smooths skin on the activity's source bitmap according to a seek bar. A detect task records the
 * displayed bitmap's size and offset, captures the source's pixels at that size, broadcasts a
 * face-detect request, waits for the shared flag and reads the shared face points. applySmoothing
 * turns the seek bar progress into a level and starts a smoothing task. With face points, that
 * task smooths a copy, keeps the smoothed pixels only inside a box built from four face points,
 * uses the captured pixels elsewhere, and scales the blend back to the source size. Without face
 * points it blurs the whole image.
 */
package image.beauty.com.imagebeauty.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import common.base.app.state.FaceDetectState;
import app.ui.listeners.AppPrefsUtils;

import app.resource.StringResources;
import app.resource.LayoutIds;
import app.resource2.ResourceIds2;
import app.beauty.listener.SmootherTouchListener;
import app.beauty.listener.SmootherSeekBarListener;
import app.beauty.geom.PointD;

import app.media.util.BitmapUtil;
import app.toast.ToastUtils;
import app.util.DensityUtils;

import com.brinelin.imageeditlibrary.editimage.fliter.PhotoProcessing;

import image.beauty.com.imagebeauty.BeautySelfie15Activity;

import java.util.ArrayList;

public class SmootherFragment extends BaseFragment {

    public BeautySelfie15Activity activity;
    public View rootView;
    /**
     * The last smoothed result shown in the touch view; it is recycled when a newer result
     * replaces it and in onDestroy.
     */
    public Bitmap smoothedBitmap;
    public TextView titleView;
    public FrameLayout touchLayout;
    public SeekBar seekBar;

    /**
     * Points from the last detection, or null when no face was found; null sends the smoothing
     * task down the whole-image blur path.
     */
    public ArrayList<PointD> facePoints;

    /**
     * Source bitmap size, which the blended image is scaled back to.
     */
    public int targetWidth;
    public int targetHeight;

    /**
     * Rounded offset and size of the bitmap as drawn in the touch view; faceWidth by faceHeight is
     * the size of both pixel arrays.
     */
    public int faceLeft;
    public int faceTop;
    public int faceWidth;
    public int faceHeight;

    public Bitmap scaledSource;
    public Bitmap workBitmap;

    /**
     * Pixels of the source scaled to faceWidth by faceHeight, captured once during detection and
     * used outside the face box.
     */
    public int[] originalPixels;
    public int[] scaledPixels;
    public Dialog progressDialog;

    /**
     * The seek bar progress times 5; 0 means the unchanged source is shown.
     */
    public int smoothLevel = 0;
    public boolean detecting = false;

    public SmootherDetectTask detectTask;
    public SmootherSmoothTask smoothTask;

    /**
     * Builds one smoothed bitmap at the smoothing value fixed when the task is created.
     */
    public final class SmootherSmoothTask extends AsyncTask<Integer, Void, Bitmap> {
        public float smoothValue;

        public SmootherSmoothTask(float smoothValue) {
            this.smoothValue = smoothValue;
        }

        @Override
        protected Bitmap doInBackground(Integer... numArr) {
            Bitmap result = null;
            Bitmap smoothed;
            try {
                // A mutable ARGB_8888 copy, so the source bitmap itself is not changed by the
                // smoothing call.
                smoothed = Bitmap.createBitmap(SmootherFragment.this.activity.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true));
            } catch (Exception | OutOfMemoryError e) {
                return null;
            }
            PhotoProcessing.handleSmooth(smoothed, smoothValue);
            // Uses the seek bar progress divided by 4 in whole numbers, for example progress 18
            // gives 4.
            if (SmootherFragment.this.facePoints == null) {
                // Without detected face points the whole image is blurred instead
                result = Bitmap.createBitmap(SmootherFragment.this.activity.sourceBitmap);
                try {
                    result = AppPrefsUtils.blurBitmap(result, SmootherFragment.this.seekBar.getProgress() / 4);
                } catch (Exception e) {
                }
                return result;
            }
            try {
                // The smoothed copy is scaled to the displayed size so that its pixel indexes line
                // up with originalPixels.
                SmootherFragment.this.scaledPixels = new int[(SmootherFragment.this.faceWidth * SmootherFragment.this.faceHeight)];
                SmootherFragment.this.workBitmap = Bitmap.createScaledBitmap(smoothed, SmootherFragment.this.faceWidth, SmootherFragment.this.faceHeight, true);
                SmootherFragment.this.workBitmap.getPixels(SmootherFragment.this.scaledPixels, 0, SmootherFragment.this.faceWidth, 0, 0, SmootherFragment.this.faceWidth, SmootherFragment.this.faceHeight);
                // Smoothed pixels are used only inside the face area, original pixels elsewhere
                RectF faceRect = new RectF(((float) SmootherFragment.this.facePoints.get(29).x) - DensityUtils.dp2px(5.0f), ((float) SmootherFragment.this.facePoints.get(0).y) - DensityUtils.dp2px(30.0f), (float) SmootherFragment.this.facePoints.get(7).x, ((float) SmootherFragment.this.facePoints.get(18).y) + DensityUtils.dp2px(5.0f));
                int[] blendedPixels = new int[(SmootherFragment.this.faceWidth * SmootherFragment.this.faceHeight)];
                for (int y = 0; y < SmootherFragment.this.faceHeight; y++) {
                    for (int x = 0; x < SmootherFragment.this.faceWidth; x++) {
                        // Row-major index, for example width 720 at x 10, y 2 gives 720 * 2 + 10 =
                        // 1450.
                        int index = (SmootherFragment.this.faceWidth * y) + x;
                        // Pixel positions are shifted by the bitmap's drawn offset, so the box is
                        // compared in the same space as the face points that were requested with
                        // that offset.
                        if (faceRect.contains((float) (SmootherFragment.this.faceLeft + x), (float) (SmootherFragment.this.faceTop + y))) {
                            blendedPixels[index] = SmootherFragment.this.scaledPixels[index];
                        } else {
                            blendedPixels[index] = SmootherFragment.this.originalPixels[index];
                        }
                    }
                }
                SmootherFragment.this.workBitmap = Bitmap.createBitmap(SmootherFragment.this.faceWidth, SmootherFragment.this.faceHeight, Bitmap.Config.ARGB_8888);
                SmootherFragment.this.workBitmap.setPixels(blendedPixels, 0, SmootherFragment.this.faceWidth, 0, 0, SmootherFragment.this.faceWidth, SmootherFragment.this.faceHeight);
                // Scales the blend from display size back to the source size. If an error occurs
                // before this point, result stays null and the caller shows an error.
                result = Bitmap.createScaledBitmap(SmootherFragment.this.workBitmap, SmootherFragment.this.targetWidth, SmootherFragment.this.targetHeight, true);
            } catch (Exception | OutOfMemoryError e) {
            }
            return result;
        }

        @Override
        @TargetApi(11)
        protected void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the progress dialog only if it exists and is not already showing.
            if (SmootherFragment.this.progressDialog != null && !SmootherFragment.this.progressDialog.isShowing()) {
                SmootherFragment.this.progressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (SmootherFragment.this.progressDialog != null) {
                SmootherFragment.this.progressDialog.dismiss();
            }
            if (SmootherFragment.this.activity != null) {
                if (bitmap == null) {
                    // On failure the source is shown again and an error toast appears.
                    SmootherFragment.this.activity.mainImageTouch.setImageBitmap(SmootherFragment.this.activity.sourceBitmap);
                    ToastUtils.makeText(SmootherFragment.this.getActivity(), StringResources.error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The previous result is recycled before the new one replaces it and is shown.
                BitmapUtil.recycleQuietly(SmootherFragment.this.smoothedBitmap);
                SmootherFragment.this.smoothedBitmap = bitmap;
                SmootherFragment.this.activity.mainImageTouch.setImageBitmap(bitmap);
                // Here 8 is the value of View.GONE, so the right icon appears only when it is gone
                // and the level is not 0.
                if (SmootherFragment.this.activity.rightIcon.getVisibility() == 8 && SmootherFragment.this.smoothLevel != 0) {
                    SmootherFragment.this.activity.rightIcon.setVisibility(View.VISIBLE);
                }
                if (!SmootherFragment.this.activity.compareButton.isShown()) {
                    SmootherFragment.this.activity.compareButton.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Captures the display geometry and pixels and then waits for face points; it takes the image
     * file path as its first argument.
     */
    public final class SmootherDetectTask extends AsyncTask<String, Void, ArrayList<PointD>> {

        public SmootherDetectTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<PointD> doInBackground(String... strArr) {
            int i = 0;
            ArrayList<PointD> facePoints = null;
            try {
                SmootherFragment.this.targetWidth = SmootherFragment.this.activity.sourceBitmap.getWidth();
                SmootherFragment.this.targetHeight = SmootherFragment.this.activity.sourceBitmap.getHeight();
                // Taken from the bitmap rectangle at detection time; the smoothing task relies on
                // these values and on originalPixels matching each other.
                SmootherFragment.this.faceWidth = Math.round(SmootherFragment.this.activity.mainImageTouch.getBitmapRect().width());
                SmootherFragment.this.faceHeight = Math.round(SmootherFragment.this.activity.mainImageTouch.getBitmapRect().height());
                SmootherFragment.this.faceLeft = Math.round(SmootherFragment.this.activity.mainImageTouch.getBitmapRect().left);
                SmootherFragment.this.faceTop = Math.round(SmootherFragment.this.activity.mainImageTouch.getBitmapRect().top);
                SmootherFragment.this.scaledSource = Bitmap.createScaledBitmap(SmootherFragment.this.activity.sourceBitmap, SmootherFragment.this.faceWidth, SmootherFragment.this.faceHeight, true);
                SmootherFragment.this.originalPixels = new int[(SmootherFragment.this.faceWidth * SmootherFragment.this.faceHeight)];
                SmootherFragment.this.scaledSource.getPixels(SmootherFragment.this.originalPixels, 0, SmootherFragment.this.faceWidth, 0, 0, SmootherFragment.this.faceWidth, SmootherFragment.this.faceHeight);

                // Cleared before the broadcast so that a flag left over from an earlier request
                // cannot end the wait at once.
                FaceDetectState.faceDetectDone = false;
                Intent intent = new Intent("beauty_function_face_detect_points");
                intent.putExtra("beauty_face_detect_file_path", strArr[0]);
                intent.putExtra("beauty_face_detect_image_width", SmootherFragment.this.activity.mainImageTouch.getBitmapRect().width());
                intent.putExtra("beauty_face_detect_image_height", SmootherFragment.this.activity.mainImageTouch.getBitmapRect().height());
                intent.putExtra("beauty_face_detect_image_left", SmootherFragment.this.activity.mainImageTouch.getBitmapRect().left);
                intent.putExtra("beauty_face_detect_image_top", SmootherFragment.this.activity.mainImageTouch.getBitmapRect().top);
                LocalBroadcastManager.getInstance(SmootherFragment.this.activity).sendBroadcast(intent);
                // Busy-wait until the face detector reports that it is done
                while (i < Integer.MAX_VALUE - 1) {
                    i++;
                    if (FaceDetectState.faceDetectDone) {
                        break;
                    }
                    i++;
                }
                ArrayList<PointD> sharedPoints = BeautySelfie15Activity.sharedFacePoints;
                // An empty list is left as null, which means no face.
                if (sharedPoints.size() != 0) {
                    facePoints = sharedPoints;
                }
                return facePoints;
            } catch (Exception e) {
                return null;
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(ArrayList<PointD> facePoints) {
            super.onPostExecute(facePoints);
            try {
                SmootherFragment.this.detecting = false;
                SmootherFragment.this.facePoints = facePoints;
                // Both outcomes start smoothing, and a missing face also shows a toast; any
                // exception here is swallowed.
                if (facePoints == null) {
                    SmootherFragment.this.applySmoothing();
                    if (SmootherFragment.this.activity != null) {
                        ToastUtils.makeText(SmootherFragment.this.activity, StringResources.no_face_detect, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    SmootherFragment.this.applySmoothing();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (rootView == null) {
            // Inflated into the container without attaching it, and the root view is kept for
            // reuse on later calls.
            rootView = layoutInflater.inflate(LayoutIds.fragment_beauty_smoother, viewGroup, false);
        }
        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.touchLayout = (FrameLayout) rootView.findViewById(ResourceIds2.smoother_seekbar_touch_layout);
        this.seekBar = (SeekBar) rootView.findViewById(ResourceIds2.smoother_seekbar);
        // Both listeners receive this fragment, so they can act on its fields and methods.
        this.touchLayout.setOnTouchListener(new SmootherTouchListener(this));
        this.seekBar.setOnSeekBarChangeListener(new
                SmootherSeekBarListener(this));

        try {
            // Any failure, such as a null activity, leaves titleView null.
            this.titleView = this.activity.smootherAlphaText;
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shown result is recycled and the smoothing task is cancelled before the activity
        // reference is dropped.
        BitmapUtil.recycleQuietly(this.smoothedBitmap);
        if (this.smoothTask != null) {
            this.smoothTask.cancel(true);
            smoothTask = null;
        }
        this.activity = null;
        rootView = null;

    }

    @Override
    public void onDestroyView() {
        // Drops the view references so that they are not held after the view is destroyed.
        super.onDestroyView();
        if (rootView != null) {
            rootView = null;
        }
        if (touchLayout != null) {
            touchLayout = null;
        }
        if (seekBar != null) {
            seekBar = null;
        }
    }

    public void applySmoothing() {
        try {
            // Cancels any running task that is not already cancelled, so only the newest progress
            // value produces a result.
            if (smoothTask != null && !smoothTask.isCancelled()) {
                smoothTask.cancel(true);
            }
            // For example, progress 10 gives level 50, which is passed to the task as 50.0.
            smoothLevel = seekBar.getProgress() * 5;
            // At level 0 no task starts: the source is shown, the compare button is hidden and any
            // open progress dialog is dismissed.
            if (smoothLevel == 0) {
                activity.mainImageTouch.setImageBitmap(activity.sourceBitmap);
                activity.compareButton.setVisibility(View.GONE);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return;
            }
            smoothTask = new SmootherSmoothTask((float) smoothLevel);
            smoothTask.execute(0);
        } catch (Exception e) {
        }
    }

}
