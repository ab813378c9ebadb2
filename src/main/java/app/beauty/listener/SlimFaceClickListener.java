/*
 * Switches the slim-face tool between its two modes on each click, then rebuilds the slim-face
 * view's working image. The fragment's autoMode flag is flipped: true pairs with the manual icon
 * and label and setIsAuto(true), and false pairs with the auto icon and label, setIsAuto(false)
 * and a manual radius. The view's current mesh and undo history are then discarded, and autoBitmap
 * is redrawn from the source bitmap through the original mesh before a redraw is requested.
 */
package app.beauty.listener;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.media.MediaUtils;
import app.resource.StringResources;
import app.resource2.ResourceIds;
import image.beauty.com.imagebeauty.fragment.SlimFaceFragment;

public class SlimFaceClickListener implements View.OnClickListener {

    public final SlimFaceFragment fragment;

    public SlimFaceClickListener(SlimFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // With a detected face, the tools layout is shown only while autoMode is true. Without
        // one, the strength bar and hint view swap visibility instead.
        if (fragment.activity.detectSucceeded) {
            if (fragment.autoMode) {
                MediaUtils.showZoomTipIfNeeded();
                fragment.autoMode = false;
                fragment.activity.previewImage.setVisibility(View.VISIBLE);

                fragment.previewImage.setImageResource(ResourceIds.beauty_ic_auto);
                fragment.statusView.setText(StringResources.auto);
                fragment.toolsLayout.setVisibility(View.GONE);

                fragment.strengthSeekBar.setMax(100);
                fragment.strengthSeekBar.setProgress(50);

                // The bar has just been set to 50, so the manual radius starts at 50 + 50 = 100.
                fragment.activity.slimFaceView.setManualR(fragment.strengthSeekBar.getProgress() + 50);
                fragment.activity.slimFaceView.setIsAuto(false);

                fragment.getContext();
            } else {
                fragment.autoMode = true;
                fragment.activity.previewImage.setVisibility(View.GONE);

                fragment.previewImage.setImageResource(ResourceIds.beauty_ic_manual);
                fragment.statusView.setText(StringResources.manual);

                fragment.strengthSeekBar.setMax(100);
                // This is half of the max of 100, so the thumb starts at 50 in this mode as well.
                fragment.strengthSeekBar.setProgress(fragment.strengthSeekBar.getMax() / 2);

                fragment.toolsLayout.setVisibility(View.VISIBLE);
                fragment.activity.slimFaceView.setIsAuto(true);
            }
        } else {
            if (fragment.autoMode) {
                MediaUtils.showZoomTipIfNeeded();
                fragment.autoMode = false;
                fragment.activity.previewImage.setVisibility(View.VISIBLE);

                fragment.strengthSeekBar.setMax(100);
                fragment.strengthSeekBar.setProgress(50);

                fragment.activity.slimFaceView.setManualR(fragment.strengthSeekBar.getProgress() + 50);
                fragment.toolsLayout.setVisibility(View.GONE);

                fragment.previewImage.setImageResource(ResourceIds.beauty_ic_auto);
                fragment.statusView.setText(StringResources.auto);

                fragment.strengthSeekBar.setVisibility(View.VISIBLE);
                fragment.hintView.setVisibility(View.GONE);
                fragment.activity.previewImage.setVisibility(View.VISIBLE);
                fragment.activity.slimFaceView.setIsAuto(false);
                fragment.getContext();
            } else {
                fragment.autoMode = true;
                fragment.activity.previewImage.setVisibility(View.GONE);

                fragment.previewImage.setImageResource(ResourceIds.beauty_ic_manual);
                fragment.statusView.setText(StringResources.manual);

                fragment.strengthSeekBar.setVisibility(View.GONE);
                fragment.hintView.setVisibility(View.VISIBLE);
                fragment.activity.slimFaceView.setIsAuto(true);
            }
        }


        // Clearing the current mesh and the undo stack discards warps made in the previous mode.
        // The activity's preview image then gets the undo icon and is disabled, since the stack is
        // now empty.
        if (fragment.activity.slimFaceView.currentMesh != null) {
            fragment.activity.slimFaceView.currentMesh = null;
            fragment.activity.slimFaceView.undoStack.clear();
            fragment.activity.slimFaceView.activity.previewImage.setImageResource(ResourceIds.ic_undo_select_beauty);
            fragment.activity.slimFaceView.activity.previewImage.setEnabled(false);
        }

        // The old bitmap's pixels are released before the field is replaced, because another
        // full-size ARGB_8888 bitmap is allocated next.
        if (fragment.activity.slimFaceView.autoBitmap != null) {
            fragment.activity.slimFaceView.autoBitmap.recycle();
        }

        fragment.activity.slimFaceView.autoBitmap = Bitmap.createBitmap(fragment.activity.slimFaceView.imageWidth, fragment.activity.slimFaceView.imageHeight, Bitmap.Config.ARGB_8888);
        fragment.activity.slimFaceView.meshCanvas = new Canvas(fragment.activity.slimFaceView.autoBitmap);
        fragment.activity.slimFaceView.meshCanvas.setDrawFilter(fragment.activity.slimFaceView.drawFilter);
        // Draws the view's source bitmap through originalMesh, using meshWidth by meshHeight cells
        // and no vertex colours, into the fresh bitmap that the view then redraws.
        fragment.activity.slimFaceView.meshCanvas.drawBitmapMesh(fragment.activity.slimFaceView.sourceBitmap, fragment.activity.slimFaceView.meshWidth, fragment.activity.slimFaceView.meshHeight, fragment.activity.slimFaceView.originalMesh, 0, null, 0, null);
        fragment.activity.slimFaceView.meshCanvas.setBitmap(fragment.activity.slimFaceView.autoBitmap);


        fragment.activity.slimFaceView.invalidate();

        // Whichever branch runs, the unconditional hide that follows leaves the compare button
        // hidden after every click.
        if (fragment.autoMode) {
            fragment.activity.compareButton.setVisibility(View.VISIBLE);
        } else {
            fragment.activity.compareButton.setVisibility(View.GONE);
        }

        fragment.activity.compareButton.setVisibility(View.GONE);

    }
}
