/*
 * Applies a stroke color from a FontTextStrokeColorAdapter row to the current sticker of the
 * FontTextColorFunctionLayout that serves as the adapter's listener. The layout's strokeEnabled
 * flag decides whether the default stroke size and seekbar position are applied.
 */
package app.download;

import android.view.View;

import com.example.fontlibs.FontTextColorFunctionLayout;
import com.example.fontlibs.FontTextStrokeColorAdapter;

import app.strings.AppHelpers;

public class StrokeColorClickListener implements View.OnClickListener {
    private final FontTextStrokeColorAdapter adapter;
    private final int position;

    public StrokeColorClickListener(FontTextStrokeColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // The color is set before the flag check, so the first pick gets both the new color
            // and the 12.5f default size.
            int color = AppHelpers.appendParseColor(AppHelpers.newBuilderFrom("#"), adapter.colorHexes[position]);
            ((FontTextColorFunctionLayout) adapter.listener).currentTextSticker.setStrokeColor(color);
            // First stroke color pick: show the stroke seekbar and apply a default size
            if (!((FontTextColorFunctionLayout) adapter.listener).strokeEnabled) {
                ((FontTextColorFunctionLayout) adapter.listener).strokeEnabled = true;
                ((FontTextColorFunctionLayout) adapter.listener).strokeSeekbarLayout.setVisibility(View.VISIBLE);
                ((FontTextColorFunctionLayout) adapter.listener).textStrokeSeekbar.setProgress(50);
                ((FontTextColorFunctionLayout) adapter.listener).currentTextSticker.setStrokeSize(12.5f);
            }
            // Once strokeEnabled is true, later picks change only the color and the highlighted
            // row, and keep the stroke size as it is.
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
    }
}
