/*
 * Maps the text size seekbar onto the current sticker, adding one to the progress.
 */
package app.download;

import android.widget.SeekBar;

import com.example.fontlibs.FontTextColorFunctionLayout;

public class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final FontTextColorFunctionLayout layout;

    public TextSizeSeekListener(FontTextColorFunctionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (layout.currentTextSticker != null) {
            // The +1 keeps the size at or above 1: progress 0 gives 1, and progress 49 gives 50.
            layout.currentTextSticker.setTextSize(progress + 1);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
