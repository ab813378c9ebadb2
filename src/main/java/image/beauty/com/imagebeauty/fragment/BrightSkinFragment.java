/*
 * Whitens the skin over the whole image at a strength taken from a seek bar. In onActivityCreated
 * the touch layout and the seek bar get listeners bound to this fragment. applySkin turns the
 * bar's progress into a level and runs a WhiteSkinTask, which copies activity.sourceBitmap, passes
 * the copy to PhotoProcessing.handleWhiteSkin, and shows the result in mainImageTouch while
 * keeping it as originalBitmap. If the copy fails, the tool falls back to the source image, resets
 * and broadcasts an error. resetState and onDestroy cancel the task and recycle the kept bitmap.
 */
package image.beauty.com.imagebeauty.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.beauty.listener.BrightSkinSeekBarListener;
import app.beauty.listener.BrightSkinTouchListener;
import app.media.util.BitmapUtil;
import app.util.DensityUtils;
import app.resource.LayoutIds;
import app.resource2.ResourceIds2;

import com.brinelin.imageeditlibrary.editimage.fliter.PhotoProcessing;

import image.beauty.com.imagebeauty.BeautySelfie15Activity;

public class BrightSkinFragment extends BaseFragment {
    public BeautySelfie15Activity activity;
    public View rootView;
    public FrameLayout touchLayout;
    public TextView valueText;
    public SeekBar seekBar;
    public Dialog progressDialog;
    public Bitmap originalBitmap;
    /**
     * Computed as progress × 0.05, so 0 means no effect.
     */
    public float skinLevel = 0F;
    public WhiteSkinTask whiteSkinTask;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs rootView from onCreateView, since the views are looked up inside it.
        touchLayout = (FrameLayout) rootView.findViewById(ResourceIds2.brighten_seekbar_touch_layout);
        seekBar = (SeekBar)rootView.findViewById(ResourceIds2.brighten_seekbar);
        touchLayout.setOnTouchListener(new BrightSkinTouchListener(this));

        seekBar.setOnSeekBarChangeListener(new BrightSkinSeekBarListener(this));

        try
        {
            valueText = activity.brightenAlphaText;
        }catch (Exception e){}
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated against the container without attaching, so the container's layout params
            // apply. onDestroyView clears rootView, so each new view inflates afresh.
            rootView = inflater.inflate(LayoutIds.fragment_beauty_bright_skin, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BitmapUtil.recycleQuietly(originalBitmap);
        if (whiteSkinTask != null) {
            whiteSkinTask.cancel(true);
            whiteSkinTask = null;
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
        if (touchLayout != null) {
            touchLayout = null;
        }
        if (seekBar != null) {
            seekBar = null;
        }
    }

    public void resetState() {
        // Unlike the other fragments' resets this is not wrapped in a try, so activity, its
        // mainImageTouch and its compareButton must be present. The dialog is also dropped, so no
        // progress dialog shows until one is assigned again.
        if (activity.previewImage != null) {
            activity.previewImage.setVisibility(View.VISIBLE);
        }
        if (activity.resultImage != null) {
            activity.resultImage.setVisibility(View.VISIBLE);
        }
        if (seekBar != null) {
            // Detaching the listener first keeps setProgress(0) from re-entering this fragment.
            seekBar.setOnSeekBarChangeListener(null);
            seekBar.setProgress(0);
        }
        activity.mainImageTouch.setScaleEnabled(true);
        BitmapUtil.recycleQuietly(originalBitmap);
        if (whiteSkinTask != null) {
            whiteSkinTask.cancel(true);
            whiteSkinTask = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (valueText != null) {
            valueText.setVisibility(View.GONE);
        }

        //reset compare button position
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.compareButton.getLayoutParams();
        params.bottomMargin = DensityUtils.dp2px(5);
        activity.compareButton.setLayoutParams(params);
    }

    public void applySkin() {
        try {
            // A cancelled AsyncTask delivers to onCancelled instead of onPostExecute, so only the
            // newest task's result reaches the image.
            if (whiteSkinTask != null && !whiteSkinTask.isCancelled()) {
                whiteSkinTask.cancel(true);
            }
            // For example, progress 20 gives level 1.0. Level 0 restores the source image, hides
            // the compare button and closes the dialog without starting a task.
            skinLevel = seekBar.getProgress() * 0.05F;
            if (skinLevel == 0) {
                activity.mainImageTouch.setImageBitmap(activity.sourceBitmap);
                activity.compareButton.setVisibility(View.GONE);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return;
            }

            // The level is captured when the task is created, so later seek bar moves do not
            // change a task that is already running.
            whiteSkinTask = new WhiteSkinTask(skinLevel);
            whiteSkinTask.execute(0);
        } catch (Exception e) {

        }

    }

    public final class WhiteSkinTask extends AsyncTask<Integer, Void, Bitmap> {
        public float level;

        public WhiteSkinTask(float level) {
            this.level = level;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public Bitmap doInBackground(Integer... params) {
            Bitmap bitmap = null;
            try {
                // Works on a mutable ARGB_8888 copy, so sourceBitmap itself is left untouched. Any
                // failure or out-of-memory error returns null.
                bitmap = Bitmap.createBitmap(activity.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true));
            } catch (Exception | OutOfMemoryError e) {
                return bitmap;
            }
            // The result is the same bitmap object passed in here; the call's own return value is
            // not used.
            PhotoProcessing.handleWhiteSkin(bitmap, level);
            return bitmap;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (activity != null) {
                // Null means the copy failed, so the untouched source is shown again, the tool is
                // reset and an error is broadcast.
                if (bitmap == null) {
                    activity.mainImageTouch.setImageBitmap(activity.sourceBitmap);
                    resetState();
                    if (activity != null)
                        activity.sendErrorBroadcast();
                } else {
                    // The previously shown result is freed before being replaced. originalBitmap
                    // always holds the displayed result, so the next run or a reset can free it.
                    BitmapUtil.recycleQuietly(originalBitmap);

                    originalBitmap = bitmap;
                    activity.mainImageTouch.setImageBitmap(bitmap);
                    if (activity.rightIcon.getVisibility() == View.GONE) {
                        // Uses the fragment's current skinLevel, not this task's level, to decide
                        // whether the commit icon appears.
                        if (skinLevel != 0){
                            activity.rightIcon.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!activity.compareButton.isShown()){
                        activity.compareButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }
}
