/*
 * Shifts the skin tone of the whole image by adding a fixed offset to the red channel, or to green
 * and blue together, pixel by pixel, and shows the result in the activity's main image. The pixel
 * arrays, adjustedBitmap, its size and the offset flags are public fields filled from outside
 * before a ColorAdjustTask runs. Its doInBackground calls applyColorAdjust, which fills
 * adjustedPixels and copies them into adjustedBitmap. onPostExecute then displays that bitmap, or
 * resets on failure. resetSkinColor and onDestroy both release the arrays and bitmap and cancel
 * the task.
 */
package image.beauty.com.imagebeauty.fragment;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.DensityUtils;
import app.media.util.BitmapUtil;

import app.resource.LayoutIds;
import app.resource2.ResourceIds2;
import app.beauty.listener.SkinColorTouchListener;
import app.beauty.listener.SkinColorSeekBarListener;

import image.beauty.com.imagebeauty.BeautySelfie15Activity;

import java.lang.ref.WeakReference;

public class SkinColorFragment extends BaseFragment {
    public BeautySelfie15Activity activity;
    public View skinView;
    public FrameLayout touchLayout;
    public SeekBar seekBar;
    public int bitmapHeight;
    public int bitmapWidth;
    public Bitmap adjustedBitmap;
    /**
     * originalPixels is the unchanged source, and adjustedPixels receives each result at the same
     * index. Both must cover bitmapWidth × bitmapHeight for setPixels to succeed.
     */
    public int[] originalPixels;
    public int[] adjustedPixels;
    /**
     * adjustRed wins when both flags are set; with neither flag set, pixels are copied unchanged.
     */
    public boolean adjustRed;
    public boolean adjustGreenBlue;
    public int redOffset;
    public int greenBlueOffset;
    public ColorAdjustTask colorTask;
    public TextView valueLabel;
    public WeakReference<Bitmap> previewRef;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        touchLayout = skinView.findViewById(ResourceIds2.skintone_seekbar_touch_layout);
        seekBar = skinView.findViewById(ResourceIds2.skintone_seekbar);
        touchLayout.setOnTouchListener(new SkinColorTouchListener(this));
        seekBar.setOnSeekBarChangeListener(new SkinColorSeekBarListener(this));
        // If activity is unset, the try keeps setup going; valueLabel then stays null, and
        // resetSkinColor skips hiding it.
        try {
            valueLabel = activity.toneAlphaText;
        } catch (Exception unused) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (skinView == null) {
            skinView = inflater.inflate(LayoutIds.fragment_beauty_skin_color, container, false);
        }
        return skinView;
    }

    @Override
    public void onDestroy() {
        // Frees the same resources as resetSkinColor without touching views; cancel(true) may also
        // interrupt the worker thread.
        super.onDestroy();
        BitmapUtil.recycleQuietly(adjustedBitmap);
        originalPixels = null;
        adjustedPixels = null;
        if (previewRef != null) {
            previewRef.clear();
            previewRef = null;
        }
        if (colorTask != null) {
            colorTask.cancel(true);
            colorTask = null;
        }
        activity = null;
        skinView = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (skinView != null) {
            skinView = null;
        }
        if (touchLayout != null) {
            touchLayout = null;
        }
        if (seekBar != null) {
            seekBar = null;
        }
    }

    public class ColorAdjustTask extends AsyncTask<Void, Integer, Bitmap> {
        public ColorAdjustTask() {
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap means applyColorAdjust left adjustedBitmap null, for example because a
            // pixel array was missing. The editor is then reset, and an error broadcast is sent if
            // the activity is still attached.
            if (bitmap == null) {
                resetSkinColor();
                BeautySelfie15Activity activity = SkinColorFragment.this.activity;
                if (activity != null) {
                    activity.sendErrorBroadcast();
                }
            } else {
                adjustedBitmap = bitmap;
                previewRef = new WeakReference<>(adjustedBitmap);
                activity.mainImageTouch.setImageBitmap(previewRef.get());
                // rightIcon appears only when one of the offsets is non-zero, so a zero shift
                // leaves it hidden.
                if (activity.rightIcon.getVisibility() == View.GONE && (redOffset != 0 || greenBlueOffset != 0)) {
                    activity.rightIcon.setVisibility(View.VISIBLE);
                }
                if (!activity.compareButton.isShown()) {
                    activity.compareButton.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected Bitmap doInBackground(Void... voidArr) {
            // Cancellation is checked once here and then per pixel inside applyColorAdjust. A
            // cancelled AsyncTask delivers onCancelled instead of onPostExecute.
            if (isCancelled()) {
                return null;
            }
            System.currentTimeMillis();
            applyColorAdjust(SkinColorFragment.this);
            System.currentTimeMillis();
            // Returns the same adjustedBitmap that applyColorAdjust updated in place, not a new
            // bitmap.
            return adjustedBitmap;
        }

        @TargetApi(11)
        @Override
        protected void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
        }
    }

    public static void applyColorAdjust(SkinColorFragment fragment) {
        try {
            if (fragment.originalPixels == null || fragment.adjustedPixels == null) {
                fragment.adjustedBitmap = null;
                return;
            }
            // Worked example: the pixel (200, 100, 50) with adjustRed and redOffset 70 gives red =
            // min(255, 270) = 255, so (255, 100, 50). With adjustGreenBlue and greenBlueOffset 30,
            // the same pixel becomes (200, 130, 80). Color.rgb always writes alpha 255, so any
            // source transparency is dropped.
            for (int i = 0; i < fragment.originalPixels.length; i++) {
                // Checking per pixel lets cancel() stop a long pass early; the partly written
                // array is then never copied into the bitmap.
                if (fragment.colorTask != null && fragment.colorTask.isCancelled()) {
                    return;
                }
                int pixel = fragment.originalPixels[i];
                int red = Color.red(pixel);
                int green = Color.green(pixel);
                int blue = Color.blue(pixel);
                if (fragment.adjustRed) {
                    red = Math.min(255, red + fragment.redOffset);
                } else if (fragment.adjustGreenBlue) {
                    green = Math.min(255, green + fragment.greenBlueOffset);
                    blue = Math.min(255, blue + fragment.greenBlueOffset);
                }
                if (fragment.adjustedPixels != null) {
                    fragment.adjustedPixels[i] = Color.rgb(red, green, blue);
                }
            }
            // setPixels is skipped for a missing or recycled bitmap. It needs a mutable bitmap,
            // and any exception it throws is swallowed by the catch below.
            if (!(fragment.adjustedBitmap == null || fragment.adjustedBitmap.isRecycled())) {
                fragment.adjustedBitmap.setPixels(fragment.adjustedPixels, 0, fragment.bitmapWidth, 0, 0, fragment.bitmapWidth, fragment.bitmapHeight);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Puts the editor back to its untouched state. It shows the preview and result images, sets
     * the seek bar to 50, re-enables scaling, frees the bitmap and arrays, cancels any running
     * task and restores the compare button's 5 dp margin. Everything runs inside one try, so an
     * exception, such as one from an unset activity, stops the remaining steps.
     */
    public void resetSkinColor() {

        try {
            if (activity.previewImage != null) {
                activity.previewImage.setVisibility(View.VISIBLE);
            }
            if (activity.resultImage != null) {
                activity.resultImage.setVisibility(View.VISIBLE);
            }
            if (seekBar != null) {
                seekBar.setProgress(50);
            }
            activity.mainImageTouch.setScaleEnabled(true);
            BitmapUtil.recycleQuietly(adjustedBitmap);
            originalPixels = null;
            adjustedPixels = null;
            if (previewRef != null) {
                previewRef.clear();
                previewRef = null;
            }
            if (colorTask != null) {
                colorTask.cancel(true);
                colorTask = null;
            }
            if (valueLabel != null) {
                valueLabel.setVisibility(View.GONE);
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.compareButton.getLayoutParams();
            layoutParams.bottomMargin = DensityUtils.dp2px(5.0F);
            activity.compareButton.setLayoutParams(layoutParams);
        } catch (Exception unused) {
        }
    }
}
