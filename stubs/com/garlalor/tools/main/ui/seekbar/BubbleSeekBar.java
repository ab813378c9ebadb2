// Stand-in for xw BubbleSeekBar (com.xw.repo:bubbleseekbar, not served), under the name the camera code
// imports: a plain SeekBar over the float range min..max in sectionCount equal steps (no bubble drawn),
// reporting each change as (bar, progress, progressFloat). Only the members the code uses.
package com.garlalor.tools.main.ui.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import app.ui.listeners.seekbar.ConfigBuilder;

public class BubbleSeekBar extends SeekBar {
    public float min = 0.0F;
    public float max = 100.0F;
    public float progress = 0.0F;
    public boolean floatType;
    public int trackSize;
    public int secondTrackSize;
    public int thumbRadius;
    public int thumbRadiusOnDragging;
    public int trackColor;
    public int secondTrackColor;
    public int thumbColor;
    public int sectionCount = 10;
    public boolean showSectionMark;
    public boolean autoAdjustSectionMark;
    public boolean showSectionText;
    public int sectionTextSize;
    public int sectionTextColor;
    public int sectionTextPosition;
    public int sectionTextInterval = 1;
    public boolean showThumbText;
    public int thumbTextSize;
    public int thumbTextColor;
    public boolean showProgressInFloat;
    public long animDuration = 200L;
    public boolean touchToSeek;
    public boolean seekStepSection;
    public boolean seekBySection;
    public int bubbleColor;
    public int bubbleTextSize;
    public int bubbleTextColor;
    public boolean alwaysShowBubble;
    public long alwaysShowBubbleDelay;
    public boolean hideBubble;
    public boolean rtl;
    public OnBubbleProgressListener progressListener;
    public ConfigBuilder configBuilder;
    public OnProgressChangedListener customSectionTextArray;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int step, boolean fromUser) {
                BubbleSeekBar.this.progress = valueOfStep(step);
                if (progressListener != null) {
                    // The int passed here is the SeekBar step (0..sectionCount), not the value:
                    // min 0, max 100, 10 sections, value 50 gives 5. BubbleSeekBar passes the
                    // rounded value and also calls back on release.
                    progressListener.onProgressChanged(BubbleSeekBar.this, getProgress(), getProgressFloat());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        initConfigByPriority();
    }

    private float valueOfStep(int step) {
        return sectionCount <= 0 ? min : min + (max - min) * step / sectionCount;
    }

    /** The bar's current settings, to be changed and copied back. */
    public ConfigBuilder getConfigBuilder() {
        ConfigBuilder b = configBuilder = new ConfigBuilder(this);
        b.min = min; b.max = max; b.progress = progress; b.floatType = floatType;
        b.trackSize = trackSize; b.secondTrackSize = secondTrackSize;
        b.thumbRadius = thumbRadius; b.thumbRadiusOnDragging = thumbRadiusOnDragging;
        b.trackColor = trackColor; b.secondTrackColor = secondTrackColor; b.thumbColor = thumbColor;
        b.sectionCount = sectionCount; b.showSectionMark = showSectionMark; b.autoAdjustSectionMark = autoAdjustSectionMark;
        b.showSectionText = showSectionText; b.sectionTextSize = sectionTextSize; b.sectionTextColor = sectionTextColor;
        b.sectionTextPosition = sectionTextPosition; b.sectionTextInterval = sectionTextInterval;
        b.showThumbText = showThumbText; b.thumbTextSize = thumbTextSize; b.thumbTextColor = thumbTextColor;
        b.showProgressInFloat = showProgressInFloat; b.animDuration = animDuration;
        b.touchToSeek = touchToSeek; b.seekStepSection = seekStepSection; b.seekBySection = seekBySection;
        b.bubbleColor = bubbleColor; b.bubbleTextSize = bubbleTextSize; b.bubbleTextColor = bubbleTextColor;
        b.alwaysShowBubble = alwaysShowBubble; b.alwaysShowBubbleDelay = alwaysShowBubbleDelay;
        b.hideBubble = hideBubble; b.rtl = rtl;
        return b;
    }

    /** Applies the range: sectionCount steps from min to max, the thumb on the step nearest progress. */
    public void initConfigByPriority() {
        if (min > max) {
            float t = max; max = min; min = t;
        }
        progress = Math.max(min, Math.min(max, progress));
        setMax(Math.max(sectionCount, 0));
        int step = (sectionCount <= 0 || max == min) ? 0 : Math.round((progress - min) * sectionCount / (max - min));
        setProgress(step);
    }

    /** The stand-in draws no bubble, so there is no bubble radius to work out. */
    public void calculateRadiusOfBubble() {
    }

    public float getProgressFloat() {
        return progress;
    }

    /**
     * Only stored; no section text is drawn, whereas BubbleSeekBar labels its sections from this
     * array.
     */
    public void setCustomSectionTextArray(OnProgressChangedListener array) {
        this.customSectionTextArray = array;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.progressListener = listener;
    }

    public interface OnBubbleProgressListener {
        void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat);
    }

    public interface OnProgressChangedListener extends OnBubbleProgressListener {
        @Override
        default void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat) {
        }
    }
}
