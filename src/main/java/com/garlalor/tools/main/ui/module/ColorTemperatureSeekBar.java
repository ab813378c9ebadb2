package com.garlalor.tools.main.ui.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Seek bar of the food mode's colour temperature. Each progress change is reported to the listener
 * with the bar, the value and whether the user moved it.
 */
public class ColorTemperatureSeekBar extends SeekBar {
    public OnChangeListener changeListener;

    public ColorTemperatureSeekBar(Context context) {
        this(context, null);
    }

    public ColorTemperatureSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar installs its own SeekBar listener. A later setOnSeekBarChangeListener call from
        // outside replaces it, and changeListener then hears nothing.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made before a listener is set are dropped, not queued.
                if (changeListener != null) {
                    changeListener.onColorTemperatureChanged(ColorTemperatureSeekBar.this, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * A single listener is kept; setting another replaces it, and null silences the bar.
     */
    public void setOnProgressChangedListener(OnChangeListener listener) {
        this.changeListener = listener;
    }

    public interface OnChangeListener {
        void onColorTemperatureChanged(ColorTemperatureSeekBar view, int value, boolean fromUser);
    }
}
