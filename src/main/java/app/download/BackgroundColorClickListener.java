/*
 * Applies a background color picked from a FontTextBackgroundColorAdapter to the current sticker
 * of the FontTextColorFunctionLayout that serves as the adapter's listener. It also resets the
 * alpha, the alpha seekbar and the bubble list to match the new color. Each listener is bound to
 * one row position, and its hex string is parsed on every tap.
 */
package app.download;

import android.view.View;

import com.example.fontlibs.FontTextBackgroundColorAdapter;
import com.example.fontlibs.FontTextColorFunctionLayout;
import com.example.fontlibs.FontTextSticker;

import app.strings.AppHelpers;

public class BackgroundColorClickListener implements View.OnClickListener {
    private final FontTextBackgroundColorAdapter adapter;
    private final int position;

    public BackgroundColorClickListener(FontTextBackgroundColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.colorClickListener != null) {
            // The int color is built by AppHelpers.appendParseColor from a builder seeded with "#"
            // and the hex entry at this row.
            int color = AppHelpers.appendParseColor(AppHelpers.newBuilderFrom("#"), adapter.colorHexes[position]);
            ((FontTextColorFunctionLayout) adapter.colorClickListener).currentTextSticker.setBackgroundColor(color);
            FontTextSticker textSticker = ((FontTextColorFunctionLayout) adapter.colorClickListener).currentTextSticker;
            // Both the current alpha and the last alpha are set to the value
            // getLastBackgroundAlpha returns. The new color therefore keeps the alpha from
            // earlier, and refresh redraws it with that alpha.
            textSticker.lastBackgroundAlpha = textSticker.backgroundAlpha = textSticker.getLastBackgroundAlpha();
            // After the refresh, the 0–100 alpha bar is set from the stored 0–255 alpha. For
            // example, 255 / 2.55 = 100, and 128 / 2.55 = 50.19, which is truncated to 50. The
            // bubble list then returns to row 0, and the alpha seekbar row is shown.
            textSticker.refresh();
            ((FontTextColorFunctionLayout) adapter.colorClickListener).textBgAlphaSeekbar.setProgress((int) ((float) ((FontTextColorFunctionLayout) adapter.colorClickListener).currentTextSticker.getLastBackgroundAlpha() / 2.55f));
            ((FontTextColorFunctionLayout) adapter.colorClickListener).bubbleListAdapter.selectedPosition = 0;
            ((FontTextColorFunctionLayout) adapter.colorClickListener).bubbleListAdapter.notifyDataSetChanged();
            ((FontTextColorFunctionLayout) adapter.colorClickListener).backgroundSeekbarLayout.setVisibility(View.VISIBLE);
            // The row is marked as selected only after the sticker and the side controls have been
            // updated.
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
    }
}
