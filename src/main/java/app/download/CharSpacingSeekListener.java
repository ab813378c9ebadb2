/*
 * Maps the character spacing seekbar onto the current sticker of a FontTextColorFunctionLayout,
 * dividing the progress by ten.
 */
package app.download;

import android.widget.SeekBar;

import com.example.fontlibs.FontTextColorFunctionLayout;

public class CharSpacingSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final FontTextColorFunctionLayout layout;

    public CharSpacingSeekListener(FontTextColorFunctionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (layout.currentTextSticker != null) {
            // For example, progress 25 gives 1.0f * 25 / 10 = 2.5f. The 1.0f factor forces float
            // division, so progress 5 gives 0.5f and not 0.
            layout.currentTextSticker.setCharSpacing(1.0f * progress / 10);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
