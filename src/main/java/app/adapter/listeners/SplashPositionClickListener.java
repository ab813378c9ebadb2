/*
 * Handles a tap on one splash list item. It records the selection, then, if an item listener is
 * set, reloads the SplashView's mask, rotationAngle, stroke overlay and frame for that position
 * and rebuilds the view. Values come from ResourceArrays tables that share one index: maskIds,
 * shadeStrengths and strokeIds each hold 30 entries, so the position must be within 0 to 29, while
 * splashFrames is bounds-checked.
 */
package app.adapter.listeners;

import app.galdarix.ImageUtils;
import app.splash.resources.ResourceArrays;
import app.media.MediaUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.calvofen.splash.colorsplash.activity.SplashActivity;
import com.calvofen.splash.colorsplash.adapter.SplashItemAdapter;
import com.calvofen.splash.colorsplash.view.SplashView;

public class SplashPositionClickListener implements View.OnClickListener {
    public final SplashItemAdapter adapter;
    public final int position;

    public SplashPositionClickListener(SplashItemAdapter adapter, int position) {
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
            SplashActivity.SplashSelectionListener listener = (SplashActivity.SplashSelectionListener) adapter.itemClickListener;

            // Positions 3 and above set rewardPending true, and 0 to 2 set it false.
            if (index > 2) {
                listener.activity.rewardPending = true;
            } else {
                listener.activity.rewardPending = false;
            }

            MediaUtils.scrollToNeighborItem(listener.activity.effectList, index);

            SplashView view = listener.activity.splashView;

            // The previous mask is recycled before the new one is decoded and assigned.
            if (view.maskBitmap != null) {
                view.maskBitmap.recycle();
            }
            Bitmap mask = BitmapFactory.decodeResource(view.getResources(), ResourceArrays.maskIds[index]);
            view.maskBitmap = mask;
            // Positions 1 and 5 set 15, and every other position sets 0.
            view.rotationAngle = ResourceArrays.shadeStrengths[index];

            int overlay = ResourceArrays.strokeIds[index];
            // A strokeIds value of -1 recycles and clears any existing overlay. Any other value
            // decodes a new overlay into the field.
            if (overlay != -1) {
                view.overlayBitmap = BitmapFactory.decodeResource(view.getResources(), overlay);
            } else {
                if (view.overlayBitmap != null) {
                    view.overlayBitmap.recycle();
                    view.overlayBitmap = null;
                }
            }

            // The old frame is always dropped. Only positions 0 to 5 decode a new one: position 5
            // loads splash_frame_7, and position 6 leaves frameBitmap null.
            if (view.frameBitmap != null) {
                view.frameBitmap.recycle();
                view.frameBitmap = null;
            }

            if (index < ResourceArrays.splashFrames.length) {
                view.frameBitmap = BitmapFactory.decodeResource(view.getResources(), ResourceArrays.splashFrames[index]);
            }

            view.maskWidth = view.maskBitmap.getWidth();
            view.maskHeight = view.maskBitmap.getHeight();

            // The previous result is recycled and cleared before updateMatrix, redrawSplash and
            // invalidate run with the new mask and its size.
            if (view.splashBitmap != null) {
                view.splashBitmap.recycle();
                view.splashBitmap = null;
            }
            view.updateMatrix();
            view.redrawSplash();
            view.invalidate();

            ImageUtils.featureFlagR = false;
        }
    }
}
