/*
 * Deletes a text piece when its delete control is clicked, then tells the owning touch listener to
 * update its piece count, inputs and selection.
 */
package app.ui.textpiece;

import android.view.View;
import android.view.ViewGroup;

import com.brinelin.imageeditlibrary.editimage.ui.TextPiece;
import com.brinelin.imageeditlibrary.editimage.ui.TextStickerView;

public class TextPieceDeleteListener implements View.OnClickListener {
    public final TextPiece piece;

    public TextPieceDeleteListener(TextPiece piece) {
        this.piece = piece;
    }

    @Override
    public void onClick(View view) {
        // A piece that was already removed returns here, so repeated clicks decrement the count
        // only once.
        if (piece.getParent() == null)
            return;

        ((ViewGroup) piece.getParent()).removeView(piece);

        // The listener must be a TextStickerView.DefaultTextTouchListener; any other type throws
        // ClassCastException.
        if (piece.textTouchListener == null)
            return;

        ((TextStickerView.DefaultTextTouchListener) piece.textTouchListener).decrementPieceCount();
        ((TextStickerView.DefaultTextTouchListener) piece.textTouchListener).hideInputs();
        ((TextStickerView.DefaultTextTouchListener) piece.textTouchListener).clearSelectedPiece();
    }
}
