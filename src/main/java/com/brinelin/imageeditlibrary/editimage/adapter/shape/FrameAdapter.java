/*
 * Shows 16 frame shapes, each with a bundled thumbnail drawable. Index 0 maps to frame 01 and
 * index 15 maps to frame 16.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.shape;

import android.content.Context;

import app.resource.DrawableIds;
import app.image.resources.ShapeResources;

import com.brinelin.imageeditlibrary.editimage.fragment.FrameFragment;

import java.io.File;

public class FrameAdapter extends BaseShapeAdapter {
    public int[] thumbResIds = {DrawableIds.shape_frame_01_thumb, DrawableIds.shape_frame_02_thumb, DrawableIds.shape_frame_03_thumb,
            DrawableIds.shape_frame_04_thumb, DrawableIds.shape_frame_05_thumb, DrawableIds.shape_frame_06_thumb,
            DrawableIds.shape_frame_07_thumb, DrawableIds.shape_frame_08_thumb, DrawableIds.shape_frame_09_thumb,
            DrawableIds.shape_frame_10_thumb, DrawableIds.shape_frame_11_thumb, DrawableIds.shape_frame_12_thumb,
            DrawableIds.shape_frame_13_thumb, DrawableIds.shape_frame_14_thumb, DrawableIds.shape_frame_15_thumb,
            DrawableIds.shape_frame_16_thumb};

    public FrameAdapter(FrameFragment frameFragment) {
        super(frameFragment);
    }

    @Override
    public int countItems() {
        // Must equal the length of thumbResIds, because getThumbRes indexes that array directly
        // and any larger count would throw ArrayIndexOutOfBoundsException during bind.
        return 16;
    }

    @Override
    public int getThumbRes(int itemIndex) {
        // The array holds resource ids, so this does not return the -1 fallback marker for any of
        // the 16 valid indexes.
        return this.thumbResIds[itemIndex];
    }

    @Override
    public String buildThumbPath(Context context, String number) {
        // For example, with number "07" this gives <frame path>/shape_frame_07.png.
        return ShapeResources.getFramePath(context) + File.separator + "shape_frame_" + number + ".png";
    }
}
