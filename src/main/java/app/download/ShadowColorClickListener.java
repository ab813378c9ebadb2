/*
 * Applies a shadow color from a FontTextShadowColorAdapter row to the current sticker of the
 * FontTextColorFunctionLayout that serves as the adapter's listener, and highlights that row. The
 * layout's shadowEnabled flag is shared by every row's listener, so the default setup runs only on
 * the first pick made while the flag is false.
 */
package app.download;

import android.view.View;

import com.example.fontlibs.FontTextColorFunctionLayout;
import com.example.fontlibs.FontTextShadowColorAdapter;

import app.strings.AppHelpers;

public class ShadowColorClickListener implements View.OnClickListener {
    private final FontTextShadowColorAdapter adapter;
    private final int position;

    public ShadowColorClickListener(FontTextShadowColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            // The color is parsed from "#" plus this row's hexColors entry and set before the
            // enable check, so the first pick gets both the color and the default radius.
            int _color = AppHelpers.appendParseColor(AppHelpers.newBuilderFrom("#"), adapter.hexColors[position]);
            ((FontTextColorFunctionLayout) adapter.clickListener).currentTextSticker.setShadowColor(_color);
            // First shadow color pick: show the shadow seekbar and apply a default radius
            if (!((FontTextColorFunctionLayout) adapter.clickListener).shadowEnabled) {
                ((FontTextColorFunctionLayout) adapter.clickListener).shadowEnabled = true;
                ((FontTextColorFunctionLayout) adapter.clickListener).shadowSeekbarLayout.setVisibility(View.VISIBLE);
                ((FontTextColorFunctionLayout) adapter.clickListener).shadowDistanceSeekbar.setProgress(50);
                ((FontTextColorFunctionLayout) adapter.clickListener).currentTextSticker.setShadowRadius(5.0f);
            }
            // Later picks skip the setup block, so they change only the color and leave the
            // current radius and seekbar as they are.
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
    }
}
