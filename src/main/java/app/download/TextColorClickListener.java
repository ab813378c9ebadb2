/*
 * Sets the text color of the current sticker in a FontTextColorFunctionLayout from the tapped
 * row's hex entry, then highlights that row.
 */
package app.download;

import android.view.View;

import com.example.fontlibs.FontTextColorFunctionLayout;
import com.example.fontlibs.FontTextStickerColorAdapter;

import app.strings.AppHelpers;

public class TextColorClickListener implements View.OnClickListener {
    private final FontTextStickerColorAdapter adapter;
    private final int position;

    public TextColorClickListener(FontTextStickerColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener!=null) {
            // The color comes from the "#" builder plus colorHexes[position]. The selection
            // changes only after the color has been applied.
            int color = AppHelpers.appendParseColor(AppHelpers.newBuilderFrom("#"), adapter.colorHexes[position]);
            ((FontTextColorFunctionLayout) adapter.listener).currentTextSticker.setTextColor(color);
            // Setting selectedPosition and rebinding every row moves the highlight from the
            // previous row to this one.
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
    }
}
