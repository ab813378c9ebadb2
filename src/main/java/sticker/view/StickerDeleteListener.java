/*
 * Click handler that detaches a text piece from its parent view and then calls onRemove on the
 * piece's touch listener.
 */
package sticker.view;

import android.view.View;
import android.view.ViewGroup;

import com.telvivo.photolib.collage.view.TextPiece;
import com.telvivo.photolib.collage.view.TextStickerView;

public class StickerDeleteListener implements View.OnClickListener {

    public final TextPiece piece;

    public StickerDeleteListener(TextPiece piece) {
        this.piece = piece;
    }

    @Override
    public void onClick(View view) {
        // A piece without a parent is ignored; the listener must be a PieceTouchListener or the
        // cast throws.
        if (piece.getParent() != null) {
            ((ViewGroup) piece.getParent()).removeView(piece);
            TextPiece.TextPieceListener listener = piece.textTouchListener;
            if (listener != null)
                ((TextStickerView.PieceTouchListener) listener).onRemove();
        }
    }
}
