package app.collage.lib.view.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.telvivo.photolib.collage.view.TextPiece;
import com.telvivo.photolib.collage.view.TextStickerView;

/**
 * Delete button of a collage text piece: takes the piece off its TextStickerView, keeps the view's
 * hand-kept piece count in step and drops the piece as the current one.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final TextPiece piece;

    public DeleteClickListener(TextPiece piece) {
        this.piece = piece;
    }

    @Override
    public void onClick(View view) {
        // A piece already detached is left as is, so a repeated click does nothing.
        if (piece.getParent() == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) piece.getParent();
        parent.removeView(piece);
        if (parent instanceof TextStickerView) {
            TextStickerView stickerView = (TextStickerView) parent;
            stickerView.setTextPieceCount(stickerView.textPieceCount - 1);
            if (stickerView.currentTextPiece == piece) {
                stickerView.currentTextPiece = null;
            }
        }
    }
}
