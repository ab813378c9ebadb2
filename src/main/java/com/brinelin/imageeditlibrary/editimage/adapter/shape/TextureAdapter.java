/*
 * Shows 26 texture shapes, each with a bundled thumbnail drawable. The list starts at texture 07,
 * runs through 26, and then wraps to 01 through 06. So index 0 shows texture 07 and index 20 shows
 * texture 01.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.shape;

import android.content.Context;

import app.resource.DrawableIds;

import com.brinelin.imageeditlibrary.editimage.fragment.FrameFragment;

import java.io.File;

public class TextureAdapter extends BaseShapeAdapter {
    public int[] thumbResIds = {DrawableIds.shape_texture_07_thumb, DrawableIds.shape_texture_08_thumb, DrawableIds.shape_texture_09_thumb,
            DrawableIds.shape_texture_10_thumb, DrawableIds.shape_texture_11_thumb, DrawableIds.shape_texture_12_thumb,
            DrawableIds.shape_texture_13_thumb, DrawableIds.shape_texture_14_thumb, DrawableIds.shape_texture_15_thumb,
            DrawableIds.shape_texture_16_thumb, DrawableIds.shape_texture_17_thumb, DrawableIds.shape_texture_18_thumb,
            DrawableIds.shape_texture_19_thumb, DrawableIds.shape_texture_20_thumb, DrawableIds.shape_texture_21_thumb,
            DrawableIds.shape_texture_22_thumb, DrawableIds.shape_texture_23_thumb, DrawableIds.shape_texture_24_thumb,
            DrawableIds.shape_texture_25_thumb, DrawableIds.shape_texture_26_thumb, DrawableIds.shape_texture_01_thumb,
            DrawableIds.shape_texture_02_thumb, DrawableIds.shape_texture_03_thumb, DrawableIds.shape_texture_04_thumb,
            DrawableIds.shape_texture_05_thumb, DrawableIds.shape_texture_06_thumb};

    public TextureAdapter(FrameFragment frameFragment) {
        super(frameFragment);
    }

    @Override
    public int countItems() {
        // Has to match the 26 entries of thumbResIds, since getThumbRes reads that array without a
        // bounds check.
        return 26;
    }

    @Override
    public int getThumbRes(int itemIndex) {
        // Order follows the array, e.g. index 19 yields shape_texture_26_thumb and index 25 yields
        // shape_texture_06_thumb.
        return this.thumbResIds[itemIndex];
    }

    @Override
    public String buildThumbPath(Context context, String number) {
		return "file:///android_asset/frame_color" + File.separator + "shape_texture_" + number + ".png";
    }
}
