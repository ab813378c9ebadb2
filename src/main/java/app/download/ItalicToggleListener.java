/*
 * Toggles italic on the current sticker by switching its skew between -0.25f and zero, and shows
 * the state in the italic button's background.
 */
package app.download;

import android.view.View;

import app.media.MediaUtils;

import com.example.fontlibs.FontTextColorFunctionLayout;

public class ItalicToggleListener implements View.OnClickListener {
    private final FontTextColorFunctionLayout layout;

    public ItalicToggleListener(FontTextColorFunctionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Float == treats -0.0 and 0.0 as equal, so any zero skew, whatever its sign, counts as
        // upright. Any other skew, including values set elsewhere, leads to the else branch and is
        // reset to zero.
        if (layout.currentTextSticker.getSkewX() == -0.0) {
            layout.currentTextSticker.setSkewX(-0.25f);
            layout.currentTextSticker.invalidate();
            if(MediaUtils.matchesEncodedValueS(layout.context.getPackageName())) {
                layout.italicItemLayout.setBackgroundResource(R.drawable.font_poster_shape_text_bold_selected);
            }
            else{
                layout.italicItemLayout.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
            }
        } else {
            layout.currentTextSticker.setSkewX(-0.0f);
            layout.currentTextSticker.invalidate();
            // The unselected background is the same in both themes; only the selected drawable
            // depends on the package check.
            layout.italicItemLayout.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
        }
    }
}
