/*
 * Applies a hair color when a swatch in HairAdapter is tapped. It marks the swatch selected,
 * decodes the swatch drawable listed in HairColors.hairColors for that position, samples one pixel
 * from it and passes that color to the fragment's applyHairColor.
 */
package app.beauty.click;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import app.beauty.decor.HairColors;

import image.beauty.com.imagebeauty.adapter.HairAdapter;

public class HairClickListener implements View.OnClickListener {
    public final HairAdapter adapter;

    public final int position;

    public HairClickListener(HairAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            // Selection is set and the list redrawn before the fragment check, so the highlight
            // changes even when fragment is null or a later step throws; the catch below ignores
            // every exception.
            adapter.selectedIndex = position;
            adapter.notifyDataSetChanged();
            if (adapter.fragment != null) {
                Bitmap hairColor = BitmapFactory.decodeResource(adapter.fragment.getActivity().getResources(), HairColors.hairColors[position]);
                // Samples the horizontal centre at three quarters of the height, with the integer
                // division done first. For example, a height of 50 gives 50 / 4 = 12, times 3 =
                // row 36.
                int color = hairColor.getPixel(hairColor.getWidth() / 2, hairColor.getHeight() / 4 * 3);
                adapter.fragment.applyHairColor(color);
                // Results are not used.
                adapter.fragment.getContext();
                String.valueOf(position + 1);
            }
        } catch (Exception e) {
        }

    }
}
