/*
 * Maps the line spacing seekbar onto the current sticker at one tenth of the progress, with a
 * floor so the spacing never becomes zero.
 */
package app.download;

import android.widget.SeekBar;

import com.example.fontlibs.FontTextColorFunctionLayout;

public class LineSpacingSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final FontTextColorFunctionLayout layout;

    public LineSpacingSeekListener(FontTextColorFunctionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (layout.currentTextSticker != null) {
            // Progress 0 would give 0, so it is raised to 0.1f, the same value progress 1 gives.
            // Progress 15 gives 1.5f.
            if (progress == 0) {
                layout.currentTextSticker.setLineSpacing(0.1f);
            } else
                layout.currentTextSticker.setLineSpacing(1.0f * progress / 10);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
