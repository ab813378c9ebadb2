/*
 * Applies a lip color when a swatch in LipAdapter is tapped. It parses the hex string for that
 * position in LipColors.lipHexColors, scrolls the fragment's list near the selected item and may
 * switch the activity's tool to paint. It then pushes the color into hairLipView through its paint
 * and mask calls and redraws the view.
 */
package app.beauty.click;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import app.beauty.decor.LipColors;

import app.media.MediaUtils;

import app.strings.AppHelpers;

import image.beauty.com.imagebeauty.adapter.LipAdapter;
import image.beauty.com.imagebeauty.fragment.LipFragment;

public class LipClickListener implements View.OnClickListener {

    public final LipAdapter adapter;

    public final int position;

    public LipClickListener(LipAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Selection is set and the list redrawn before any color work.
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();

        // Color.parseColor throws IllegalArgumentException for a malformed string, and nothing in
        // this method catches it.
        int color = Color.parseColor(LipColors.lipHexColors[position]);
        LipFragment lipFragment = adapter.fragment;
        MediaUtils.scrollToNeighborItem(lipFragment.lipRecyclerView, lipFragment.lipAdapter.selectedIndex);

        ImageView paintButton = lipFragment.activity.paintButton;
        // paintButton is clicked only when it is not clickable and eraserButton is clickable; if
        // either is null, the tool state is left alone.
        if (paintButton != null && !paintButton.isClickable()) {
            ImageView eraseButton = lipFragment.activity.eraserButton;
            if (eraseButton != null && eraseButton.isClickable()) {
                lipFragment.activity.paintButton.performClick();
            }
        }

        // In paint mode the color goes to the temporary paint and the color filter is reapplied;
        // in mode 2 the paint is reset instead; other modes skip both. setColorPaintColor and
        // applyMask then run in every case.
        if (lipFragment.activity.hairLipView.isPaintMode()) {
            lipFragment.activity.hairLipView.setTempPaintColor(color);
            lipFragment.activity.hairLipView.applyColorFilter();
        } else if (lipFragment.activity.hairLipView.mode == 2) {
            lipFragment.activity.hairLipView.resetPaint();
        }

        lipFragment.activity.hairLipView.setColorPaintColor(color);
        lipFragment.activity.hairLipView.applyMask();

        lipFragment.activity.hairLipView.invalidate();
        // paintColor is stored after the view is invalidated, so it always holds the most recently
        // clicked color.
        lipFragment.activity.hairLipView.paintColor = color;

        Context context = adapter.fragment.getContext();
        // This is the same per-position call as in the decor listener, with its own key for the
        // lipstick list.
        AppHelpers.noopSum(position, 1, context, "beauty_click_lipstick_para");
    }

}
