/*
 * Callback interface through which editing screens report a selection change, a cancel and each
 * kind of applied edit. Eleven methods take a FilterItem, its position and a source string, two
 * take a BitmapDrawable instead, and onTagAdded takes a FilterChain. There are no default methods,
 * so every implementer must define all sixteen.
 */
package app.editor.callback;

import android.graphics.drawable.BitmapDrawable;

import image.lut.FilterItem;
import app.filter.FilterChain;

public interface EditActionCallback {

    void onSelectionChanged(int position, String tag);

    void onCancel();

    void onFilterApplied(FilterItem item, int position, String source);

    void onEffectApplied(FilterItem item, int position, String source);

    void onBitmapApplied(BitmapDrawable bitmap, int position, String source);

    void onBlendApplied(FilterItem item, int position, String source);

    void onOverlayApplied(FilterItem item, int position, String source);

    void onBorderApplied(FilterItem item, int position, String source);

    void onMaskApplied(FilterItem item, int position, String source);

    void onFrameApplied(FilterItem item, int position, String source);

    void onTextureApplied(FilterItem item, int position, String source);

    void onStickerAdded(FilterItem item, int position, String source);

    void onStickerRemoved(FilterItem item, int position, String source);

    void onBitmapChanged(BitmapDrawable bitmap, int position, String source);

    void onTextChanged(FilterItem item, int position, String source);

    /**
     * This is the only method that receives a FilterChain, even though the parameter is named item
     * like the FilterItem methods.
     */
    void onTagAdded(FilterChain item, int position, String source);

}
