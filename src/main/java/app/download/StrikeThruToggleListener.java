/*
 * Toggles strikethrough on the current sticker of a FontTextColorFunctionLayout. The sticker's
 * strikeThru field chooses the direction, and each tap swaps the button background to match.
 */
package app.download;

import android.view.View;

import app.media.MediaUtils;

import com.example.fontlibs.FontTextColorFunctionLayout;

public class StrikeThruToggleListener implements View.OnClickListener {
    private final FontTextColorFunctionLayout layout;

    public StrikeThruToggleListener(FontTextColorFunctionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // The public field is read instead of a getter, so it must stay in step with what
        // setStrikeThru stores.
        if (!layout.currentTextSticker.strikeThru) {
            layout.currentTextSticker.setStrikeThru(true);
            layout.currentTextSticker.invalidate();
            if(MediaUtils.matchesEncodedValueS(layout.context.getPackageName())) {
                layout.strikethruItemLayout.setBackgroundResource(R.drawable.font_poster_shape_text_bold_selected);
            }
            else{
                layout.strikethruItemLayout.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
            }
        } else {
            // invalidate is called after each setter so the sticker redraws with the new state.
            // The unselected background is shared by both themes.
            layout.currentTextSticker.setStrikeThru(false);
            layout.currentTextSticker.invalidate();
            layout.strikethruItemLayout.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
        }
    }
}
