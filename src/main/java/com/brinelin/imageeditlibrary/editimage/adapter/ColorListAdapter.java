/*
 * Variant of the doodle colour adapter without the leading mosaics item, so every position is a
 * colour row and maps straight to a palette index.
 */
package com.brinelin.imageeditlibrary.editimage.adapter;

import android.content.Context;

import app.strings.AppHelpers;

public class ColorListAdapter extends DoodleColorListAdapter {

    public ColorListAdapter(Context context, OnColorSelectListener listener) {
        super(context, listener);
        // Starts highlighted at index 1, the second colour, because there is no mosaics offset
        // here.
        selectedIndex = 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public void selectByColor(int color) {
        for (int i = 0; i < colors.length; i++) {
            if (color == AppHelpers.appendParseColor(AppHelpers.newBuilderFrom("#"), colors[i])) {
                setSelectedIndex(i);
                return;
            }
        }

        setSelectedIndex(-1);
    }

    @Override
    public int getItemCount() {
        // Returning exactly colors.length is what makes the inherited bind read colors[position]
        // instead of colors[position-1].
        return colors.length;
    }
}
