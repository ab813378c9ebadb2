/*
 * Handles a tap on one blur list item. It records the selection, then, if an item listener is set,
 * reloads the BlurView's shade bitmap and rotationAngle for that position and rebuilds the view.
 * Values come from ResourceArrays by position: shadeIds supplies the bitmap and blurStrengths the
 * angle, so the position must be within 0 to 15.
 */
package app.adapter.listeners;

import app.galdarix.ImageUtils;
import app.splash.resources.ResourceArrays;
import app.media.MediaUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.calvofen.splash.colorsplash.activity.BlurPhotoActivity;
import com.calvofen.splash.colorsplash.adapter.BlurItemAdapter;
import com.calvofen.splash.colorsplash.view.BlurView;

public class BlurPositionClickListener implements View.OnClickListener {
    public final BlurItemAdapter adapter;
    public final int position;

    public BlurPositionClickListener(BlurItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The selection is stored and the list refreshed even when itemClickListener is null.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();

        if (adapter.itemClickListener != null) {
            int index = position;
            BlurPhotoActivity.BlurSelectionListener listener = (BlurPhotoActivity.BlurSelectionListener) adapter.itemClickListener;

            // Positions 3 and above set adUnlocked true, and 0 to 2 set it false; for example,
            // position 4 gives true and position 2 gives false.
            if (index > 2) {
                listener.activity.adUnlocked = true;
            } else {
                listener.activity.adUnlocked = false;
            }

            MediaUtils.scrollToNeighborItem(listener.activity.recyclerView, index);

            BlurView view = listener.activity.blurView;

            // The previous shade is recycled before the new one is decoded and assigned.
            if (view.shadeBitmap != null) {
                view.shadeBitmap.recycle();
            }
            Bitmap shade = BitmapFactory.decodeResource(view.getResources(), ResourceArrays.shadeIds[index]);
            view.shadeBitmap = shade;
            // For example, position 1 sets 15, position 3 sets -1, and every other position sets
            // 0.
            view.rotationAngle = ResourceArrays.blurStrengths[index];

            // shadowBitmap is rebuilt from the new shade's alpha only when one already exists, so
            // a null shadowBitmap stays null.
            if ((view.shadowBitmap != null)) {
                view.shadowBitmap = shade.extractAlpha();
            }
            view.shadeWidth = view.shadeBitmap.getWidth();
            view.shadeHeight = view.shadeBitmap.getHeight();

            // The previous result is recycled and cleared before updateMatrix, redrawBlur and
            // invalidate run with the new shade and its size.
            if (view.resultBitmap != null) {
                view.resultBitmap.recycle();
                view.resultBitmap = null;
            }
            view.updateMatrix();
            view.redrawBlur();
            view.invalidate();

            ImageUtils.featureFlagS = false;
        }
    }
}
