/*
 * Applies an eye-enlarging warp to the edited image after locating the face. A FaceDetectTask
 * broadcasts the image path and the on-screen bitmap rectangle, waits for
 * FaceDetectState.faceDetectDone, then reads the activity's shared face points. From those points
 * its onPostExecute derives eyeSize and both eye centres, then calls refreshEffect. applyEffect
 * starts a BigEyesTask, which bulges originalBitmap around the left eye, bulges that result around
 * the right eye, and hands the bitmap to the activity's bigEyesView. State is shared with the
 * activity through public fields such as detectSucceeded, detectPending and faceList, and
 * resetState and onDestroy cancel the tasks and recycle originalBitmap.
 */
package image.beauty.com.imagebeauty.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import common.base.app.state.FaceDetectState;
import app.beauty.decor.ImageWarp;
import app.beauty.geom.PointD;
import app.beauty.listener.BigEyesViewCallbackImpl;
import app.media.util.BitmapUtil;
import app.util.DensityUtils;
import app.resource.LayoutIds;

import image.beauty.com.imagebeauty.BeautySelfie15Activity;

import java.util.ArrayList;

public class BigEyesFragment extends BaseFragment {
    /**
     * A successful detection sets this as the seek bar maximum and starts the bar at half of it,
     * so 50 with the default.
     */
    public int maxProgress = 100;
    //view
    public View rootView;
    public TextView hintText;
    public TextView titleText;
    public TextView valueText;
    public SeekBar seekBar;
    public ImageView previewView;
    //Activity
    public BeautySelfie15Activity activity;
    //data
    public BigEyesTask bigEyesTask;
    /**
     * Only a successful FaceDetectTask sets these. While either is null, applyEffect returns
     * without starting a warp.
     */
    public Point leftEyeCenter, rightEyeCenter;
    /**
     * The larger of the two x-spans measured from the face points. applyEffect rejects only
     * negative values, so the default 0 passes.
     */
    public int eyeSize;
    /**
     * When false, applyEffect does nothing and updateControlVisibility keeps the control layout
     * shown. resetState sets it back to true.
     */
    public boolean effectEnabled = true;

    public Dialog progressDialog;
    public Bitmap originalBitmap;
    public FaceDetectTask faceDetectTask;
    /**
     * Hides the control layout only when detection succeeded and the effect is enabled. Otherwise
     * it makes the layout visible if it is not already shown.
     */
    public final void updateControlVisibility(){
        //控制滑动条布局显隐
        if(activity.detectSucceeded && effectEnabled){
            controlLayout.setVisibility(View.GONE);
        }else if(!controlLayout.isShown()){
            controlLayout.setVisibility(View.VISIBLE);
        }
    }

    public LinearLayout controlLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try
        {
            // Borrows the activity's value label. The catch leaves valueText unchanged if activity
            // has not been assigned yet.
            valueText = activity.enlargerAlphaText;
        }catch (Exception e){}
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onDestroyView clears rootView, so each new view creation inflates a fresh layout instead
        // of reusing a detached one.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_beauty_big_eyes, null);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Frees the working bitmap, drops the eye centres and cancels any running detection before
        // the activity reference is cleared.
        super.onDestroy();
        BitmapUtil.recycleQuietly(originalBitmap);
        leftEyeCenter = rightEyeCenter = null;
        if (faceDetectTask != null) {
            faceDetectTask.cancel(true);
            faceDetectTask = null;
        }
        activity = null;
        rootView = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            rootView = null;
        }
        if (controlLayout != null) {
            controlLayout = null;
        }

    }

    /**
     * Returns the activity to its state before this tool was used: preview and result images
     * shown, gesture and eye views reset and hidden, seek bar zeroed, tasks cancelled, bitmap
     * freed, compare button back to a 5 dp margin. Everything runs inside one try, so an exception
     * part way silently skips the remaining steps.
     */
    public void resetState() {
        try {
            effectEnabled = true;
            activity.previewImage.setVisibility(View.VISIBLE);
            activity.resultImage.setVisibility(View.VISIBLE);
            //reset bigEyesGestureView
            activity.bigEyesGestureView.getController().resetState();
            activity.bigEyesGestureView.setVisibility(View.GONE);
            //reset bigEyesView
            activity.bigEyesView.recycleBitmaps();
            activity.bigEyesView.setVisibility(View.GONE);
            //reset seekBar
            seekBar.setOnSeekBarChangeListener(null);
            seekBar.setProgress(0);

            if (bigEyesTask != null) {
                bigEyesTask.cancel(true);
                bigEyesTask = null;
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            //回收bitmap
            BitmapUtil.recycleQuietly(originalBitmap);
            //回收临时变量
            leftEyeCenter = rightEyeCenter = null;
            if (faceDetectTask != null) {
                faceDetectTask.cancel(true);
                faceDetectTask = null;
            }
            if (valueText != null) {
                valueText.setVisibility(View.GONE);
            }

            //reset compare button position
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.compareButton.getLayoutParams();
            params.bottomMargin = DensityUtils.dp2px(5);
            activity.compareButton.setLayoutParams(params);
        }catch (Exception e){}
    }

// 根据进度显示按钮，触发大眼的异步计算
    public final void applyEffect(int progress) {
        // Progress 0 hides the commit icon and compare button, but only when the icon is currently
        // shown. Any other progress value shows both. The warp still runs for 0, because the guard
        // below rejects only negative progress.
        if (effectEnabled) {
            if (progress == 0) {
                if (activity.rightIcon.isShown()) {
                    activity.rightIcon.setVisibility(View.GONE);
                    activity.compareButton.setVisibility(View.GONE);
                }
            } else {
                activity.rightIcon.setVisibility(View.VISIBLE);
                activity.compareButton.setVisibility(View.VISIBLE);
            }
            // 执行计算,并且现实progressDialog
            try {
                if(originalBitmap == null
                        || leftEyeCenter == null || rightEyeCenter == null || eyeSize < 0|| progress < 0)
                {
                    return;
                }
                // Cancelling the older task also raises the static ImageWarp.cancelled flag, which
                // that task checks before each bulge. The new task's onPreExecute, which runs
                // inside execute, lowers the flag again.
                if (bigEyesTask != null && !bigEyesTask.isCancelled()) {
                    bigEyesTask.cancel(true);
                    ImageWarp.cancelled = true;
                }
                bigEyesTask = new BigEyesTask();
                bigEyesTask.execute(progress);
            } catch (OutOfMemoryError e) {
                resetState();
                if (activity != null)
                    activity.sendErrorBroadcast();
            }
        }
    }


    /**
     * Does nothing until detection has succeeded. It then re-applies the current seek bar value,
     * switching bigEyesView to auto mode only while the effect is enabled.
     */
    public final void refreshEffect() {
        if (activity.detectSucceeded) {
            if (effectEnabled) {
                activity.bigEyesView.setAuto(true);
            }
            int prog = seekBar.getProgress();
            applyEffect(prog);//设置效果
        }
    }

    /**
     * Produces the activity's static sharedFacePoints list itself, not a copy, or null when that
     * list is empty.
     */
    public final class FaceDetectTask extends AsyncTask<String, Void, ArrayList<PointD>> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public ArrayList<PointD> doInBackground(String... params) {

            // The flag is cleared before the request goes out, so a completion left over from an
            // earlier detection cannot end the wait below at once.
            FaceDetectState.faceDetectDone = false;

            // The request carries the file path from params[0] and the width, height, left and top
            // of mainImageTouch's bitmap rectangle.
            Intent mIntent = new Intent("beauty_function_face_detect_points");
            mIntent.putExtra("beauty_face_detect_file_path", params[0]);
            mIntent.putExtra("beauty_face_detect_image_width", activity.mainImageTouch.getBitmapRect().width());
            mIntent.putExtra("beauty_face_detect_image_height", activity.mainImageTouch.getBitmapRect().height());
            mIntent.putExtra("beauty_face_detect_image_left", activity.mainImageTouch.getBitmapRect().left);
            mIntent.putExtra("beauty_face_detect_image_top", activity.mainImageTouch.getBitmapRect().top);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(mIntent);

            // 等待人脸检测结果
            int timeout;
            // The counter rises by two per pass (the body and the header both increment it), so
            // this spins for at most about 2^30 passes waiting for FaceDetectState.faceDetectDone, with
            // no sleep between checks.
            for (timeout = 0 ; timeout < Integer.MAX_VALUE - 1 ; timeout ++)
            {
                timeout ++;
                if (FaceDetectState.faceDetectDone)
                    break;
            }

            // This is reached either when the done flag is seen or when the counter runs out, and
            // only the list's emptiness decides the result.
            if (BeautySelfie15Activity.sharedFacePoints.size() == 0)
                return null;
            return BeautySelfie15Activity.sharedFacePoints;
        }
        /**
         * Dismisses the activity's loading dialog on cancellation; any failure there is ignored.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            try {
                if(activity.loadingDialog!=null){
                    activity.loadingDialog.dismiss();
                }

            } catch (Exception e) {
            }
        }

        @Override
        public void onPostExecute(ArrayList<PointD> list) {
            super.onPostExecute(list);
            try {
                activity.loadingDialog.dismiss();
                activity.detectPending = false;
                if (list == null) {
                    activity.detectSucceeded = false;
                    seekBar.setVisibility(View.GONE);
                    hintText.setVisibility(View.VISIBLE);
                } else {
                    activity.detectSucceeded = true;
                    activity.faceList = list;

                    // left
                    int left = (int) (list.get(64).x - list.get(56).x);
                    int right = (int) (list.get(80).x - list.get(72).x);
                    eyeSize = left > right ? left : right;
                    // x is the truncated x of point 60. y is the midpoint of the y values of
                    // points 60 and 68, minus a quarter of the bitmap rectangle's top. For
                    // example, y values 100 and 120 with a top of 40 give 110 − 10 = 100.
                    leftEyeCenter = new Point((int) (list.get(60).x), (int) ((list.get(68).y - list.get(60).y) / 2.0
                            + list.get(60).y - activity.mainImageTouch.getBitmapRect().top / 4F));
                    // right
                    rightEyeCenter = new Point((int) (list.get(76).x), (int) ((list.get(84).y - list.get(76).y) / 2.0
                            + list.get(76).y - activity.mainImageTouch.getBitmapRect().top / 4F));

                    seekBar.setMax(maxProgress);
                    // With maxProgress 100 the bar starts at 50, and refreshEffect below applies
                    // that value straight away.
                    seekBar.setProgress(seekBar.getMax() / 2);//UI
                    activity.bigEyesView.setAuto(true);//有人脸的ui表示
                }

                // Visibility is settled first, then refreshEffect warps using the centres and size
                // just computed.
                updateControlVisibility();
                refreshEffect();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Takes the seek bar progress as the bulge strength and produces the warped bitmap.
     */
    public class BigEyesTask extends AsyncTask<Integer, Integer, Bitmap> {
        @Override
        public void onPreExecute() {
            if(activity!=null &&activity.bigEyesView!=null&&activity.bigEyesView.getListener()!=null&&(BigEyesViewCallbackImpl)(activity.bigEyesView.getListener())==null){
                throw null;
            }
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            // Lowers the shared flag so this task's bulges run, even though a previous cancel
            // raised it.
            ImageWarp.cancelled = false;
        }

        @Override
        public Bitmap doInBackground(Integer... params) {
            Bitmap dest = null;
            // The right-eye bulge works on the left-eye result. If either bulge throws or the flag
            // is raised between them, dest stays null and the view keeps its current image.
            if (params[0] >= 0) {
                Bitmap destLeft = null;
                try {
                    if (!ImageWarp.cancelled)
                        destLeft = ImageWarp.bulge(activity.mainImageTouch, originalBitmap, leftEyeCenter.x, leftEyeCenter.y, eyeSize, params[0]);
                    if (!ImageWarp.cancelled)
                        dest = ImageWarp.bulge(activity.mainImageTouch, destLeft, rightEyeCenter.x, rightEyeCenter.y, eyeSize, params[0]);
                } catch (OutOfMemoryError | Exception e) {
                }
                // The intermediate left-eye bitmap is freed whether or not the second bulge
                // succeeded.
                if (destLeft != null) {
                    destLeft.recycle();
                    destLeft = null;
                }
            }
            return dest;
        }


        @Override
        public void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
            // A cancelled run's result is never shown, so it is freed here.
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }

        @Override
        public void onPostExecute(Bitmap dest) {
            try {
                // The dialog is dismissed whatever the outcome, but the view receives the result
                // only when it is non-null and the activity is still attached.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (dest != null && activity != null&&activity.bigEyesView!=null) {
                    activity.bigEyesView.setAutoBitmap(dest);
                    activity.bigEyesView.invalidate();
                }
                if (activity!=null&&activity.bigEyesView!=null){
                    if(activity.bigEyesView.getListener()!=null&&(BigEyesViewCallbackImpl)(activity.bigEyesView.getListener())==null){
                        throw null;
                    }
                }

            } catch (Exception e) {
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }
}
