/*
 * Sets the current text sticker of a FontTextColorFunctionLayout to centered alignment when the
 * center button is tapped, then repaints all three alignment icons so only the center one looks
 * selected. The listener keeps the layout and reads its sticker and icon views on every click, so
 * they must already exist before a tap.
 */
package app.download;

import android.text.Layout;
import android.view.View;

import app.media.MediaUtils;

import com.example.fontlibs.FontTextColorFunctionLayout;

public class AlignCenterClickListener implements View.OnClickListener {
    private final FontTextColorFunctionLayout layout;

    public AlignCenterClickListener(FontTextColorFunctionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // ALIGN_CENTER means the same thing in both left-to-right and right-to-left text, so this
        // button needs no direction handling.
        layout.currentTextSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
        layout.alignLeftView.setImageResource(R.drawable.font_ic_align_left);
        layout.alignCenterView.setImageResource(R.drawable.font_ic_align_center_selected);
        layout.alignRightView.setImageResource(R.drawable.font_ic_align_right);
        // The selected icon takes the poster accent color when the package name passes
        // MediaUtils.matchesEncodedValueS, and the default accent otherwise; the two unselected
        // icons get the default text color in both cases.
        if(MediaUtils.matchesEncodedValueS(layout.context.getPackageName())) {
            layout.alignLeftView.setColorFilter(layout.getResources().getColor(R.color.font_theme_default_text_color));
            layout.alignCenterView.setColorFilter(layout.getResources().getColor(R.color.font_theme_poster_accent_color));
            layout.alignRightView.setColorFilter(layout.getResources().getColor(R.color.font_theme_default_text_color));
        }
        else{
            layout.alignLeftView.setColorFilter(layout.getResources().getColor(R.color.font_theme_default_text_color));
            layout.alignCenterView.setColorFilter(layout.getResources().getColor(R.color.font_theme_default_accent_color));
            layout.alignRightView.setColorFilter(layout.getResources().getColor(R.color.font_theme_default_text_color));
        }
    }
}
