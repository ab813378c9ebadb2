/*
 * Sets the current sticker of a FontTextColorFunctionLayout to opposite alignment when the right
 * button is tapped, then marks the right icon as selected and the other two as unselected. Every
 * click reads the layout's sticker and icon fields directly.
 */
package app.download;

import android.text.Layout;
import android.view.View;

import app.media.MediaUtils;

import com.example.fontlibs.FontTextColorFunctionLayout;

public class AlignRightClickListener implements View.OnClickListener {
    private final FontTextColorFunctionLayout layout;

    public AlignRightClickListener(FontTextColorFunctionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // ALIGN_OPPOSITE is the end opposite the text direction: the right edge for left-to-right
        // text and the left edge for right-to-left text.
        layout.currentTextSticker.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
        layout.alignLeftView.setImageResource(R.drawable.font_ic_align_left);
        layout.alignCenterView.setImageResource(R.drawable.font_ic_align_center);
        layout.alignRightView.setImageResource(R.drawable.font_ic_align_right_selected);
        // The accent tint on the right icon is the poster color when
        // MediaUtils.matchesEncodedValueS accepts the package name, and the default accent
        // otherwise. The left and center icons get the default text color in both branches.
        if(MediaUtils.matchesEncodedValueS(layout.context.getPackageName())) {
            layout.alignLeftView.setColorFilter(layout.getResources().getColor(R.color.font_theme_default_text_color));
            layout.alignCenterView.setColorFilter(layout.getResources().getColor(R.color.font_theme_default_text_color));
            layout.alignRightView.setColorFilter(layout.getResources().getColor(R.color.font_theme_poster_accent_color));
        }
        else{
            layout.alignLeftView.setColorFilter(layout.getResources().getColor(R.color.font_theme_default_text_color));
            layout.alignCenterView.setColorFilter(layout.getResources().getColor(R.color.font_theme_default_text_color));
            layout.alignRightView.setColorFilter(layout.getResources().getColor(R.color.font_theme_default_accent_color));
        }
    }
}
