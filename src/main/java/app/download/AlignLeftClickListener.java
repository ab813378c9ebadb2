/*
 * Sets the current sticker of a FontTextColorFunctionLayout to normal alignment when the left
 * button is tapped, then swaps the three alignment icons so the left one shows its selected
 * drawable and accent tint. It uses the layout's sticker and icon fields directly on each click.
 */
package app.download;

import android.text.Layout;
import android.view.View;

import app.media.MediaUtils;

import com.example.fontlibs.FontTextColorFunctionLayout;

public class AlignLeftClickListener implements View.OnClickListener {
    private final FontTextColorFunctionLayout layout;

    public AlignLeftClickListener(FontTextColorFunctionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // ALIGN_NORMAL follows the text direction, so lines start at the left only for
        // left-to-right text; in right-to-left text they start at the right.
        layout.currentTextSticker.setAlignment(Layout.Alignment.ALIGN_NORMAL);
        layout.alignLeftView.setImageResource(R.drawable.font_ic_align_left_selected);
        layout.alignCenterView.setImageResource(R.drawable.font_ic_align_center);
        layout.alignRightView.setImageResource(R.drawable.font_ic_align_right);
        // The accent color depends on the package check: the poster accent when
        // MediaUtils.matchesEncodedValueS accepts the package name, the default accent otherwise.
        // The center and right icons always get the default text color.
        if(MediaUtils.matchesEncodedValueS(layout.context.getPackageName())) {
            layout.alignLeftView.setColorFilter(layout.getResources().getColor(R.color.font_theme_poster_accent_color));
            layout.alignCenterView.setColorFilter(layout.getResources().getColor(R.color.font_theme_default_text_color));
            layout.alignRightView.setColorFilter(layout.getResources().getColor(R.color.font_theme_default_text_color));
        }
        else{
            layout.alignLeftView.setColorFilter(layout.getResources().getColor(R.color.font_theme_default_accent_color));
            layout.alignCenterView.setColorFilter(layout.getResources().getColor(R.color.font_theme_default_text_color));
            layout.alignRightView.setColorFilter(layout.getResources().getColor(R.color.font_theme_default_text_color));
        }

    }
}
