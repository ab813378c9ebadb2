/*
 * Handles a tap on one entry of the puzzle layout list. It marks that entry as selected in the
 * adapter. When an item click listener is set, it switches the activity to layout mode 0 and shows
 * only the puzzle view. It then builds a fresh PuzzleLayout from the tapped item's piece count and
 * type, installs it, and fills every piece of the view. A local broadcast with action
 * receiver_puzzle_item_click is sent at the end whatever happened before.
 */
package app.collage.listeners;

import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import puzzle.layout.PieceRenderer;
import puzzle.layout.PuzzleLayout;
import app.galdarix.ImageUtils;
import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;

import com.telvivo.photolib.collage.PuzzleAdapter;
import com.telvivo.photolib.collage.PuzzleSelfie15Activity;
import com.telvivo.photolib.puzzle.PuzzleView;

import java.util.List;

public class PuzzleItemClickListener
implements View.OnClickListener {
    public final PuzzleAdapter adapter;
    /**
     * Adapter position fixed at construction; it becomes selectedPosition on each tap.
     */
    public final int index;
    public final PuzzleLayout item;

    public PuzzleItemClickListener(PuzzleAdapter puzzleAdapter, int position, PuzzleLayout puzzleLayout) {
        this.adapter = puzzleAdapter;
        this.index = position;
        this.item = puzzleLayout;
    }

    public void onClick(View view) {
        this.adapter.notifyDataSetChanged();
        // The selection is stored before the second notifyDataSetChanged so the rebind highlights
        // the tapped entry.
        this.adapter.selectedPosition = this.index;
        this.adapter.notifyDataSetChanged();
        PuzzleAdapter.OnItemClickListener onItemClickListener = this.adapter.onItemClickListener;
        if (onItemClickListener != null) {
            PuzzleLayout layout = this.item;
            // Only the type and piece count of the tapped item are used; the item itself is never
            // handed to the view, a new layout is built from them instead.
            int type = layout.layoutType;
            PuzzleSelfie15Activity.PuzzleItemListener listener = (PuzzleSelfie15Activity.PuzzleItemListener) onItemClickListener;
            // Switch the activity to puzzle mode and apply the chosen layout
            try {
                if (listener.activity.layoutMode != 0) {
                    listener.activity.layoutMode = 0;
                }
                listener.activity.puzzleView.setVisibility(View.VISIBLE);
                listener.activity.freePuzzleView.setVisibility(View.GONE);
                listener.activity.freePathView.setVisibility(View.GONE);
                // The new layout is stored on the activity first because setPuzzleLayout reads it
                // back from that field.
                listener.activity.puzzleLayout = AppPrefsUtils.createPuzzleLayout(layout.getPieceCount(), type);
                listener.activity.puzzleView.setPuzzleLayout(listener.activity.puzzleLayout);
                PuzzleView puzzleView = listener.activity.puzzleView;
                List<PieceRenderer> areas = puzzleView.pieces;
                // The null and size check skips the loop when the view has no pieces; otherwise
                // fillArea is called once for each piece of the new layout.
                if (areas != null && areas.size() > 0) {
                    for (int i = 0; i < puzzleView.pieces.size(); i++) {
                        puzzleView.fillArea(puzzleView.pieces.get(i));
                    }
                }
                ImageUtils.isSave = false;
            }
            catch (Exception exception) {
            }
        }
        // Exceptions in the try are swallowed, so this broadcast is sent even if the layout switch
        // stopped partway or no listener was set.
        AppHelpers.broadcastAction("receiver_puzzle_item_click", LocalBroadcastManager.getInstance(this.adapter.context));
    }
}
