package com.example.blendexposure;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.exposure.tasks.ViewIds;
import app.resource.LayoutIds;

/**
 * Colour adjust tab of the double-exposure editor: brightness, contrast, saturation and hue, each
 * kept as its own colour matrix and combined into one filter on the blend view. The activity's
 * adjust seek bar edits the selected one (activity.adjustIndex 1 to 4; 0 is none). Bar positions
 * run 0 to 200: brightness and contrast are neutral at 100, saturation and hue at 0.
 */
public class ColorMatrixFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public ExposureChangeActivity activity;
    public View rootView;
    public Bitmap bitmap;
    public ExposureView exposureView;
    public LinearLayout adjustSeekbarLayout;
    public SeekBar adjustSeekbar;
    public View brightnessButton, contrastButton, saturationButton, hueButton;
    public ColorMatrix colorMatrix = new ColorMatrix();
    public ColorMatrix brightnessMatrix = new ColorMatrix();
    public ColorMatrix contrastMatrix = new ColorMatrix();
    public ColorMatrix saturationMatrix = new ColorMatrix();
    public ColorMatrix hueMatrix = new ColorMatrix();
    public float brightnessProgress = 100.0F;
    public float contrastProgress = 100.0F;
    public float saturationProgress = 0.0F;
    public float hueProgress = 0.0F;
    /**
     * Derived from the bar position: brightness = position - 100 (offset added to R, G and B),
     * contrast = position / 100, saturation = 1 + position / 100, hue = position * 1.8 degrees.
     */
    public float brightness = 0.0F;
    public float contrast = 1.0F;
    public float saturation = 1.0F;
    public float hue = 0.0F;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated once and kept, so a re-created view returns the same buttons, which still
            // hold their click listeners.
            rootView = inflater.inflate(LayoutIds.fragment_edit_image_colormatrix, null);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (ExposureChangeActivity.originalBitmap != null) {
            bitmap = ExposureChangeActivity.originalBitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        // Nothing is bound unless activity was set before this runs; the buttons then get no
        // listeners and the bar stays unbound.
        if (activity != null) {
            exposureView = activity.exposureView;
            adjustSeekbarLayout = activity.adjustSeekbarLayout;
            adjustSeekbar = activity.adjustSeekbar;
            // 200 gives the 0 to 200 range, with 100 as the neutral midpoint for brightness and
            // contrast.
            adjustSeekbar.setMax(200);
            // The bar belongs to the activity; setting this listener replaces any listener it had
            // before.
            adjustSeekbar.setOnSeekBarChangeListener(this);
            brightnessButton = rootView.findViewById(ViewIds.adjust_brightness);
            contrastButton = rootView.findViewById(ViewIds.adjust_contrast);
            saturationButton = rootView.findViewById(ViewIds.adjust_saturation);
            hueButton = rootView.findViewById(ViewIds.adjust_tone);
            brightnessButton.setOnClickListener(this);
            contrastButton.setOnClickListener(this);
            saturationButton.setOnClickListener(this);
            hueButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == brightnessButton) {
            activity.adjustIndex = 1;
        } else if (view == contrastButton) {
            activity.adjustIndex = 2;
        } else if (view == saturationButton) {
            activity.adjustIndex = 3;
        } else if (view == hueButton) {
            activity.adjustIndex = 4;
        }
        adjustSeekbarLayout.setVisibility(View.VISIBLE);
        updateViews();
    }

    /**
     * Marks the selected adjustment and puts the bar at its stored position.
     */
    public void updateViews() {
        // Returns early until onActivityCreated has bound the buttons.
        if (activity == null || brightnessButton == null) return;
        int index = activity.adjustIndex;
        brightnessButton.setSelected(index == 1);
        contrastButton.setSelected(index == 2);
        saturationButton.setSelected(index == 3);
        hueButton.setSelected(index == 4);
        if (index == 1) {
            // If the position differs, setProgress calls onProgressChanged, which rebuilds the
            // filter from the stored value. fromUser is not checked, so this acts like a drag.
            adjustSeekbar.setProgress(Math.round(brightnessProgress));
        } else if (index == 2) {
            adjustSeekbar.setProgress(Math.round(contrastProgress));
        } else if (index == 3) {
            adjustSeekbar.setProgress(Math.round(saturationProgress));
        } else if (index == 4) {
            adjustSeekbar.setProgress(Math.round(hueProgress));
        }
    }

    /**
     * Leaves the adjust tab: no adjustment is selected and the bar is hidden. The values stay.
     */
    public void resetAdjust() {
        if (activity != null) {
            activity.adjustIndex = 0;
        }
        if (adjustSeekbarLayout != null) {
            adjustSeekbarLayout.setVisibility(View.GONE);
        }
        // With index 0 every button is deselected, and the bar keeps its last position.
        updateViews();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity == null || exposureView == null) return;
        int index = activity.adjustIndex;
        if (index == 1) {
            brightnessProgress = progress;
            // Example: position 150 adds 50 to each colour channel. Alpha is left alone.
            brightness = progress - 100;
            brightnessMatrix.set(new float[]{1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0});
        } else if (index == 2) {
            contrastProgress = progress;
            contrast = progress / 100.0F;
            // Scales around 128. Example: position 150 gives contrast 1.5 and shift -64, so 128
            // stays 128 and 200 becomes 236.
            float shift = 128 * (1 - contrast);
            contrastMatrix.set(new float[]{contrast, 0, 0, 0, shift, 0, contrast, 0, 0, shift, 0, 0, contrast, 0, shift, 0, 0, 0, 1, 0});
        } else if (index == 3) {
            saturationProgress = progress;
            // Position 0 gives 1 (no change) and 200 gives 3, so the bar can only raise
            // saturation.
            saturation = 1 + progress / 100.0F;
            saturationMatrix.setSaturation(saturation);
        } else if (index == 4) {
            hueProgress = progress;
            // Position 0 to 200 maps to 0 to 360 degrees. Example: 100 gives 180.
            hue = progress * 1.8F;
            // setRotate resets the matrix first, so the three rotations start fresh each time
            // instead of piling up.
            hueMatrix.setRotate(0, hue);
            ColorMatrix rotation = new ColorMatrix();
            rotation.setRotate(1, hue);
            hueMatrix.postConcat(rotation);
            rotation.setRotate(2, hue);
            hueMatrix.postConcat(rotation);
        } else {
            // With no adjustment selected, nothing is stored and the filter is left unchanged.
            return;
        }
        // Rebuilt from the four stored matrices, so changing one keeps the others. Order matters:
        // postConcat applies brightness first, so contrast also scales the brightness offset.
        colorMatrix.reset();
        colorMatrix.postConcat(brightnessMatrix);
        colorMatrix.postConcat(contrastMatrix);
        colorMatrix.postConcat(saturationMatrix);
        colorMatrix.postConcat(hueMatrix);
        exposureView.setColorMatrixColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
