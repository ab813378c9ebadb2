package adjust.effect;

import com.adjust.RangeSeekBar;

/** Callbacks of RangeSeekBar. Listeners that only follow the value need not implement the touch pair. */
public interface RangeChangeListener {
    /**
     * fromUser is false when the activity set the value itself rather than a drag.
     */
    void onRangeChanged(RangeSeekBar seekBar, float value, float rightValue, boolean fromUser);

    default void onStartTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
    }

    default void onStopTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
    }
}
