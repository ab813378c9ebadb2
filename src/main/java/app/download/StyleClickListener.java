/*
 * Applies a preset outline style from a FontTextStyleAdapter row to the current sticker of the
 * FontTextColorFunctionLayout that serves as the adapter's listener. Row 0 removes the stroke and
 * returns the fill to black. Every other row resets the sticker, then sets the fill and the stroke
 * from its two color entries and gives the stroke a 12.5f width. The code writes the sticker's
 * paints and fields directly, then calls refresh to draw them.
 */
package app.download;

import android.graphics.Color;
import android.view.View;

import com.example.fontlibs.FontTextColorFunctionLayout;
import com.example.fontlibs.FontTextStyleAdapter;

import app.strings.AppHelpers;

public class StyleClickListener implements View.OnClickListener {
    private final FontTextStyleAdapter adapter;
    private final int position;

    public StyleClickListener(FontTextStyleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            int pos = position;
            // Both colors are parsed before the branch, so row 0 also reads entries from both
            // arrays even though it uses neither.
            int pbgcolor = AppHelpers.appendParseColor(AppHelpers.newBuilderFrom("#"), adapter.backgroundColors[position]);
            int ptextcolor = AppHelpers.appendParseColor(AppHelpers.newBuilderFrom("#"), adapter.textColors[position]);
            FontTextColorFunctionLayout fontTextColorFunctionLayout = (FontTextColorFunctionLayout) adapter.listener;
            if (pos == 0) {
                // The stroke bar, the strokeSize field and the paint width all go to 0, so they
                // agree with one another.
                fontTextColorFunctionLayout.textStrokeSeekbar.setProgress(0);
                fontTextColorFunctionLayout.currentTextSticker.strokeSize = 0.0f;
                fontTextColorFunctionLayout.currentTextSticker.strokeColor = 0;
                fontTextColorFunctionLayout.currentTextSticker.textPaint.setColor(Color.BLACK);
                fontTextColorFunctionLayout.currentTextSticker.strokePaint.setColor(Color.TRANSPARENT);
                fontTextColorFunctionLayout.currentTextSticker.strokePaint.setStrokeWidth(fontTextColorFunctionLayout.currentTextSticker.strokeSize);
                fontTextColorFunctionLayout.currentTextSticker.refresh();
                // Row 1 of the text color list is highlighted, and the stroke list gets -1, a
                // position no row has, so no stroke color is shown as selected.
                fontTextColorFunctionLayout.stickerColorAdapter.selectedPosition = 1;
                fontTextColorFunctionLayout.stickerColorAdapter.notifyDataSetChanged();
                fontTextColorFunctionLayout.strokeColorAdapter.selectedPosition = -1;
                fontTextColorFunctionLayout.strokeColorAdapter.notifyDataSetChanged();
            } else {
                fontTextColorFunctionLayout.textStrokeSeekbar.setProgress(50);
                // resetStyle runs first, so the stroke and paint values written after it are the
                // ones left in place, whatever it resets.
                fontTextColorFunctionLayout.currentTextSticker.resetStyle();
                fontTextColorFunctionLayout.currentTextSticker.strokeSize = 12.5f;
                fontTextColorFunctionLayout.currentTextSticker.strokeColor = ptextcolor;
                // As written, the text paint takes the backgroundColors entry and the stroke paint
                // takes the textColors entry. strokeColor is stored so the sticker keeps the same
                // value the paint uses.
                fontTextColorFunctionLayout.currentTextSticker.textPaint.setColor(pbgcolor);
                fontTextColorFunctionLayout.currentTextSticker.strokePaint.setColor(ptextcolor);
                // The width is read back from strokeSize, so paint and field both hold 12.5f,
                // which matches the bar's progress of 50.
                fontTextColorFunctionLayout.currentTextSticker.strokePaint.setStrokeWidth(fontTextColorFunctionLayout.currentTextSticker.strokeSize);
                fontTextColorFunctionLayout.currentTextSticker.refresh();
            }
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
    }
}
