/*
 * Toggles bold on the current sticker of a FontTextColorFunctionLayout and shows the new state in
 * the bold button's background. The sticker's public bold field decides which way each tap goes.
 */
package app.download;

import android.view.View;

import app.media.MediaUtils;

import com.example.fontlibs.FontTextColorFunctionLayout;

public class BoldToggleListener implements View.OnClickListener {
    private final FontTextColorFunctionLayout layout;

    public BoldToggleListener(FontTextColorFunctionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // The field is read directly, so the toggle depends on setBold keeping bold in step with
        // the sticker's state.
        if (!layout.currentTextSticker.bold) {
            layout.currentTextSticker.setBold(true);
            layout.currentTextSticker.invalidate();
            if(MediaUtils.matchesEncodedValueS(layout.context.getPackageName())) {
                layout.boldItemLayout.setBackgroundResource(R.drawable.font_poster_shape_text_bold_selected);
            }
            else{
                layout.boldItemLayout.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
            }
        } else {
            layout.currentTextSticker.setBold(false);
            layout.currentTextSticker.invalidate();
            // The unselected background is the same drawable whatever the package check returns;
            // only the selected look has a poster version.
            layout.boldItemLayout.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
        }
    }
}
