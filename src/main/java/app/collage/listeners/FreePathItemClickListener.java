/*
 * Handles a tap on one entry of the free path layout list. It marks that entry as selected in the
 * adapter. When the adapter has an item click listener, it puts the owning activity into layout
 * mode 2, leaves only the free path view visible and loads the tapped layout model into it. The
 * listener is cast to PuzzleSelfie15Activity.FreePathItemListener to reach the activity. A local
 * broadcast with action receiver_free_path_item_click is sent at the end in every case.
 */
package app.collage.listeners;

import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.galdarix.ImageUtils;
import app.strings.AppHelpers;

import com.telvivo.photolib.FreePath.model.CollageLayoutModel;
import com.telvivo.photolib.collage.FreePathAdapter;
import com.telvivo.photolib.collage.PuzzleSelfie15Activity;

public class FreePathItemClickListener
implements View.OnClickListener {
    public final FreePathAdapter adapter;
    /**
     * Adapter position captured when the listener is built; it is not updated afterwards and
     * becomes the adapter's selectedPosition on each tap.
     */
    public final int index;
    public final CollageLayoutModel model;

    public FreePathItemClickListener(FreePathAdapter freePathAdapter, int position, CollageLayoutModel collageLayoutModel) {
        this.adapter = freePathAdapter;
        this.index = position;
        this.model = collageLayoutModel;
    }

    public void onClick(View view) {
        this.adapter.notifyDataSetChanged();
        // selectedPosition is set before the second notifyDataSetChanged, so the rebind that
        // follows draws the new selection.
        this.adapter.selectedPosition = this.index;
        this.adapter.notifyDataSetChanged();
        FreePathAdapter.OnItemClickListener onItemClickListener = this.adapter.onItemClickListener;
        if (onItemClickListener != null) {
            CollageLayoutModel collageLayoutModel = this.model;
            String name = collageLayoutModel.name;
            PuzzleSelfie15Activity.FreePathItemListener listener = (PuzzleSelfie15Activity.FreePathItemListener) onItemClickListener;
            // Switch the activity to free path mode and show the chosen layout
            try {
                if (listener.activity.layoutMode != 2) {
                    listener.activity.layoutMode = 2;
                }
                // Only one of the three collage views stays visible; the puzzle and free puzzle
                // views are hidden so they do not overlap the free path view.
                listener.activity.freePathView.setVisibility(View.VISIBLE);
                listener.activity.puzzleView.setVisibility(View.GONE);
                listener.activity.freePuzzleView.setVisibility(View.GONE);
                // The model must be stored before setCollageLayoutModel and fitAllPieces, which
                // read it from the activity field.
                listener.activity.selectedLayout = collageLayoutModel;
                listener.activity.freePathView.setCollageLayoutModel(listener.activity.selectedLayout);
                // fitAllPieces runs after the new model is set, so the pieces are laid out for
                // that layout; invalidate then requests a redraw.
                listener.activity.freePathView.fitAllPieces();
                listener.activity.freePathView.invalidate();
                // Resets the static ImageUtils.isSave flag to false after the layout change.
                ImageUtils.isSave = false;
            }
            catch (Exception exception) {
            }
        }
        // Any exception inside the try is caught and dropped, so the remaining view updates are
        // skipped but this broadcast still goes out; it also goes out when no item click listener
        // is set.
        AppHelpers.broadcastAction("receiver_free_path_item_click", LocalBroadcastManager.getInstance(this.adapter.context));
    }
}
