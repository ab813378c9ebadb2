/*
 * Runs automatic face slimming on the activity's image. A detect task broadcasts a face-detect
 * request that carries the displayed bitmap's rectangle, waits for the shared done flag, and reads
 * two face points from the shared point list. When detection succeeds, refreshMesh and
 * applySlimStrength start a mesh task. That task lays a 201 by 201 vertex grid over the scaled
 * image, lets ImageWarp push the vertices from both face points, and hands the warped bitmap to
 * the slim face view. The static ImageWarp.cancelled flag and the meshPoints array are shared
 * between the fragment and its mesh tasks.
 */
package image.beauty.com.imagebeauty.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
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
import app.media.util.BitmapUtil;
import app.util.DensityUtils;

import app.resource.LayoutIds;
import app.beauty.listener.SlimFaceCompareListener;
import app.beauty.geom.PointD;
import app.beauty.decor.ImageWarp;

import image.beauty.com.imagebeauty.BeautySelfie15Activity;
import image.beauty.com.imagebeauty.view.SlimFaceView;

import java.util.ArrayList;

public class SlimFaceFragment extends BaseFragment {
    public BeautySelfie15Activity activity;
    public LinearLayout controlsLayout;
    public TextView hintLabel;
    public TextView hintView;
    public ImageView maskImage;
    public TextView statusView;
    public LinearLayout toolsLayout;
    public View rootView;
    public Bitmap sourceBitmap;
    /**
     * Set from detection points 14 and 22 and used as the warp's two anchor points and as the slim
     * face view's end and start points; reset and onDestroy set both to null.
     */
    public PointD rightFacePoint;
    public PointD leftFacePoint;
    /**
     * Half the x distance from point 22 to point 14; applySlimStrength adds half of it again to
     * the auto strength.
     */
    public int faceHalfWidth;
    public SeekBar strengthSeekBar;
    public TextView valueView;
    public ImageView previewImage;
    public SlimFaceDetectTask detectTask;
    public int faceMode = 1;
    /**
     * True sends strength changes through the mesh warp; false turns them into the slim face
     * view's manual radius. Reset sets it back to true.
     */
    public boolean autoMode = true;
    public Dialog progressDialog;
    public SlimFaceMeshTask meshTask;
    /**
     * A single array filled with grid vertices and moved in place by each mesh task, then read by
     * drawBitmapMesh; it is not copied per task.
     */
    public float[] meshPoints = new float[ImageWarp.pointCount];

    /**
     * Takes the image file path as its first argument and returns the shared face points, or null
     * when the list is empty.
     */
    public final class SlimFaceDetectTask extends AsyncTask<String, Void, ArrayList<PointD>> {

        public SlimFaceDetectTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<PointD> doInBackground(String... strArr) {
            // The counter rises twice per pass, so the wait gives up after about Integer.MAX_VALUE
            // / 2 passes; the shared list is read either way.
            int i = 0;
            // Cleared before the broadcast so that a done flag left over from an earlier request
            // cannot end this wait at once.
            FaceDetectState.faceDetectDone = false;
            Intent intent = new Intent("beauty_function_face_detect_points");
            intent.putExtra("beauty_face_detect_file_path", strArr[0]);
            // The extras give the size and the left and top offset of the bitmap as drawn in the
            // touch view, so the detector can place points in that space.
            intent.putExtra("beauty_face_detect_image_width", SlimFaceFragment.this.activity.mainImageTouch.getBitmapRect().width());
            intent.putExtra("beauty_face_detect_image_height", SlimFaceFragment.this.activity.mainImageTouch.getBitmapRect().height());
            intent.putExtra("beauty_face_detect_image_left", SlimFaceFragment.this.activity.mainImageTouch.getBitmapRect().left);
            intent.putExtra("beauty_face_detect_image_top", SlimFaceFragment.this.activity.mainImageTouch.getBitmapRect().top);
            LocalBroadcastManager.getInstance(SlimFaceFragment.this.activity).sendBroadcast(intent);
            // Busy-wait until the face detector reports that it is done
            while (i < Integer.MAX_VALUE - 1) {
                i++;
                if (FaceDetectState.faceDetectDone) {
                    break;
                }
                i++;
            }
            ArrayList<PointD> facePoints = BeautySelfie15Activity.sharedFacePoints;
            if (facePoints.size() == 0) {
                return null;
            }
            return facePoints;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            try {
                // Wrapped in try so that a dismiss on a gone activity or window cannot throw out
                // of the cancel callback.
                if (SlimFaceFragment.this.activity.loadingDialog != null) {
                    SlimFaceFragment.this.activity.loadingDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPostExecute(ArrayList<PointD> facePoints) {
            super.onPostExecute(facePoints);
            try {
                SlimFaceFragment.this.activity.loadingDialog.dismiss();
                // Clears the pending flag in both outcomes; on failure the seek bar and tools are
                // hidden and the value view is shown instead.
                SlimFaceFragment.this.activity.detectPending = false;
                if (facePoints == null) {
                    SlimFaceFragment.this.activity.detectSucceeded = false;
                    SlimFaceFragment.this.strengthSeekBar.setVisibility(View.GONE);
                    SlimFaceFragment.this.valueView.setVisibility(View.VISIBLE);
                    SlimFaceFragment.this.toolsLayout.setVisibility(View.GONE);

                } else {
                    SlimFaceFragment.this.activity.detectSucceeded = true;
                    SlimFaceFragment.this.activity.faceList = facePoints;
                    // The cast applies to the difference before the halving, for example x 420 and
                    // x 180 give 240 / 2 = 120; it is negative if point 14 lies left of point 22.
                    SlimFaceFragment.this.faceHalfWidth = (int) (facePoints.get(14).x - facePoints.get(22).x) / 2;
                    SlimFaceFragment.this.leftFacePoint = facePoints.get(22);
                    SlimFaceFragment.this.rightFacePoint = facePoints.get(14);
                    SlimFaceFragment.this.strengthSeekBar.setMax(100);
                    // A range of 0 to 100 that starts in the middle, at 50.
                    SlimFaceFragment.this.strengthSeekBar.setProgress(SlimFaceFragment.this.strengthSeekBar.getMax() / 2);
                }
                // Controls are hidden only for a successful auto detection, and refreshMesh then
                // starts the first warp; any exception here, such as from views cleared by
                // onDestroyView, is swallowed.
                SlimFaceFragment.this.updateControlsVisibility();
                SlimFaceFragment.this.refreshMesh();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds one warped bitmap for the given strength; the strength is fixed when the task is
     * created.
     */
    public class SlimFaceMeshTask extends AsyncTask<Integer, Void, Bitmap> {
        public int strength;

        public SlimFaceMeshTask(int strength) {
            this.strength = strength;
        }

        @Override
        protected Bitmap doInBackground(Integer... numArr) {
            try {
                // Scaled to the touch view's width and height, so the mesh coordinates below are
                // in that view-sized space.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(SlimFaceFragment.this.sourceBitmap, SlimFaceFragment.this.activity.mainImageTouch.getWidth(), SlimFaceFragment.this.activity.mainImageTouch.getHeight(), true);
                // The cancel flag is checked between each costly stage, and a set flag returns
                // null, so a replaced task stops early.
                if (ImageWarp.cancelled) {
                    return null;
                }
                float[] meshPoints = SlimFaceFragment.this.meshPoints;
                float width = (float) scaledBitmap.getWidth();
                float height = (float) scaledBitmap.getHeight();
                int vertexIndex = 0;
                // Lay out a 201 x 201 grid of mesh vertices evenly over the bitmap
                for (int row = 0; row < 201; row++) {
                    // Rows are spaced evenly from the top edge to the bottom edge, for example
                    // height 1000 and row 100 give y 500, and row 200 gives y 1000.
                    float rowY = (((float) row) * height) / 200.0f;
                    for (int column = 0; column < 201; column++) {
                        if (ImageWarp.cancelled) {
                            // Only the inner loop ends here; the outer loop keeps running without
                            // filling, and the check after both loops returns null.
                            break;
                        }
                        meshPoints[vertexIndex * 2] = (((float) column) * width) / 200.0f;
                        meshPoints[(vertexIndex * 2) + 1] = rowY;
                        vertexIndex++;
                    }
                }
                if (ImageWarp.cancelled) {
                    return null;
                }
                // Pushed twice with the two face points swapped, once from each side, both times
                // with the same strength and a quarter of the bitmap rectangle's top offset;
                // meshPoints is changed in place.
                ImageWarp.pushPoints(((float) SlimFaceFragment.this.activity.mainImageTouch.getBitmapRect().top) / 4.0f, SlimFaceFragment.this.leftFacePoint, SlimFaceFragment.this.rightFacePoint, this.strength, SlimFaceFragment.this.meshPoints, true);
                if (ImageWarp.cancelled) {
                    return null;
                }
                ImageWarp.pushPoints(((float) SlimFaceFragment.this.activity.mainImageTouch.getBitmapRect().top) / 4.0f, SlimFaceFragment.this.rightFacePoint, SlimFaceFragment.this.leftFacePoint, this.strength, SlimFaceFragment.this.meshPoints, true);
                if (ImageWarp.cancelled) {
                    return null;
                }
                // The copy is the drawing target while the scaled bitmap is the mesh source; a 200
                // by 200 mesh reads (200 + 1) * (200 + 1) * 2 = 80802 floats, the size of the grid
                // filled above.
                Bitmap warpedBitmap = Bitmap.createBitmap(scaledBitmap);
                Canvas canvas = new Canvas(warpedBitmap);
                // Clears no paint flags and sets anti-alias and bitmap filtering, to smooth the
                // warped edges.
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                canvas.drawBitmapMesh(scaledBitmap, 200, 200, SlimFaceFragment.this.meshPoints, 0, null, 0, null);
                return warpedBitmap;
            } catch (Exception e) {
                return null;
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
            if (bitmap != null) {
                // A result built by a cancelled run is never shown, so it is recycled here.
                bitmap.recycle();
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (SlimFaceFragment.this.progressDialog != null) {
                SlimFaceFragment.this.progressDialog.dismiss();
            }
            // A result is shown only while the activity is attached; the right icon and compare
            // button become visible if they are not already shown.
            if (bitmap != null && SlimFaceFragment.this.activity != null) {
                if (SlimFaceFragment.this.activity.slimFaceView != null) {
                    SlimFaceFragment.this.activity.slimFaceView.setAutoBitmap(bitmap);
                    SlimFaceFragment.this.activity.slimFaceView.invalidate();
                }
                if (!(SlimFaceFragment.this.activity.rightIcon == null || SlimFaceFragment.this.activity.rightIcon.isShown())) {
                    SlimFaceFragment.this.activity.rightIcon.setVisibility(View.VISIBLE);
                }
                if (SlimFaceFragment.this.activity.compareButton != null && !SlimFaceFragment.this.activity.compareButton.isShown()) {
                    SlimFaceFragment.this.activity.compareButton.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            if (SlimFaceFragment.this.progressDialog != null && !SlimFaceFragment.this.progressDialog.isShowing()) {
                SlimFaceFragment.this.progressDialog.show();
            }
            // Cleared when the new task starts, so its own cancel checks do not react to a cancel
            // that was set for the task it replaces.
            ImageWarp.cancelled = false;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Leaves the slim tool: it returns to auto mode, hides and empties the slim views, stops both
     * tasks, recycles the source bitmap and clears the face points.
     */
    public void reset() {
        autoMode = true;
        activity.slimFaceGestureView.getController().resetState();
        activity.slimFaceGestureView.setVisibility(View.GONE);
        activity.slimFaceView.releaseBitmaps();
        activity.slimFaceView.setVisibility(View.GONE);
        activity.slimFaceView.setIsAuto(true);


        if (strengthSeekBar != null) {
            // The listener is removed before the progress goes to 0, so resetting the bar cannot
            // start any strength work.
            strengthSeekBar.setOnSeekBarChangeListener(null);
            strengthSeekBar.setProgress(0);
        }
        if (meshTask != null) {
            meshTask.cancel(true);
            meshTask = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        BitmapUtil.recycleQuietly(sourceBitmap);
        leftFacePoint = null;
        rightFacePoint = null;
        if (detectTask != null) {
            detectTask.cancel(true);
            detectTask = null;
        }
        if (hintLabel != null) {
            hintLabel.setVisibility(View.GONE);
        }
        // Moves the compare button's bottom margin back to 5 dp.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.compareButton.getLayoutParams();
        layoutParams.bottomMargin = DensityUtils.dp2px(5.0f);
        activity.compareButton.setLayoutParams(layoutParams);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The root view is kept and reused on later calls; it is inflated with no parent.
        if (rootView == null) {
            rootView = layoutInflater.inflate(LayoutIds.fragment_beauty_slim_face, null);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        try {
            // Any failure while reading the activity's label, such as a null activity, leaves
            // hintLabel null.
            this.hintLabel = activity.faceliftAlphaText;
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the view references so that they are not held after the view is destroyed.
        super.onDestroyView();
        if (rootView != null) {
            rootView = null;
        }
        if (controlsLayout != null) {
            controlsLayout = null;
        }
        if (toolsLayout != null) {
            toolsLayout = null;
        }
        if (previewImage != null) {
            previewImage = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles the source bitmap, clears the face points and cancels detection before the
        // activity reference is dropped.
        BitmapUtil.recycleQuietly(sourceBitmap);
        leftFacePoint = null;
        rightFacePoint = null;
        if (detectTask != null) {
            detectTask.cancel(true);
            detectTask = null;
        }
        activity = null;
        rootView = null;
    }

    public final void updateControlsVisibility() {
        // Controls are hidden only when detection succeeded in auto mode; in every other case they
        // are made visible if they are not already shown.
        if (activity.detectSucceeded && autoMode) {
            controlsLayout.setVisibility(View.GONE);
        } else if (!controlsLayout.isShown()) {
            controlsLayout.setVisibility(View.VISIBLE);
        }
    }


    public final void applySlimStrength(int strength) {
        // For example, progress 50 with faceHalfWidth 120 gives 50 + 60 = 110. Any running task is
        // cancelled and flagged, and a new one is started.
        if (autoMode) {
            strength += faceHalfWidth / 2;
            if (meshTask != null && !meshTask.isCancelled()) {
                meshTask.cancel(true);
                // Also sets the shared flag, because the running task stops on this flag rather
                // than on its own cancel state.
                ImageWarp.cancelled = true;
            }
            meshTask = new SlimFaceMeshTask(strength);
            meshTask.execute(0);
            return;
        }
        // Manual mode starts no task; the radius is the progress plus 30, so progress 0 gives 30.
        activity.slimFaceView.setManualR(strength + 30);
    }

    public final void refreshMesh() {
        // Does nothing until detection has succeeded; in auto mode it first points the slim face
        // view at the left and right face points, then replays the current progress.
        if (activity.detectSucceeded) {
            if (autoMode) {
                activity.slimFaceView.setIsAuto(true);
                SlimFaceView slimFaceView = activity.slimFaceView;
                slimFaceView.startPoint = leftFacePoint;
                slimFaceView.endPoint = rightFacePoint;
            }
            applySlimStrength(strengthSeekBar.getProgress());
        }
    }

}
