/*
 * Applies a preset text style to the sticker in a FontTextStickerEditLayout when the user taps a
 * row in a FontTextArtItemAdapter list, then marks that row as selected. Each listener is bound to
 * one fixed row position. On a click it reaches the sticker through the adapter's listener, which
 * must be a FontTextStickerEditLayout.ArtItemSelectListener. Row 0 resets the sticker, and rows 1
 * to 23 each pass their own fixed set of values to setTextStyle.
 */
package app.download;

import android.view.View;

import com.example.fontlibs.FontTextArtItemAdapter;
import com.example.fontlibs.FontTextStickerEditLayout;

public class ArtItemClickListener implements View.OnClickListener {
    private final FontTextArtItemAdapter adapter;
    private final int position;

    public ArtItemClickListener(FontTextArtItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // If the adapter has no listener, the tap does nothing: the sticker keeps its style and
        // the selection does not change.
        if (adapter.artItemClickListener != null) {
            int pos = position;
            // This is an unchecked cast. If the adapter's listener is any other type, the click
            // throws ClassCastException before any style is applied.
            FontTextStickerEditLayout.ArtItemSelectListener listener = (FontTextStickerEditLayout.ArtItemSelectListener) adapter.artItemClickListener;
            // Row 0 clears the style with resetStyle and does not call setTextStyle.
            if (pos == 0) {
                listener.editLayout.currentSticker.resetStyle();
            } else if (pos == 1) {
                // Rows 1 to 23 pass their own position first, followed by five fixed ints. Rows 1
                // to 7 pass 0 for the last two ints, and rows 16 to 23 pass 0 for the fourth.
                listener.editLayout.currentSticker.setTextStyle(pos, -16777216, -1, -15204356, 0, 0);
            } else if (pos == 2) {
                listener.editLayout.currentSticker.setTextStyle(pos, -16777216, -1, -59401, 0, 0);
            } else if (pos == 3) {
                listener.editLayout.currentSticker.setTextStyle(pos, -16777216, -1, -3817, 0, 0);
            } else if (pos == 4) {
                listener.editLayout.currentSticker.setTextStyle(pos, -1, 0, -35494, 0, 0);
            } else if (pos == 5) {
                listener.editLayout.currentSticker.setTextStyle(pos, -1, 0, -434945, 0, 0);
            } else if (pos == 6) {
                listener.editLayout.currentSticker.setTextStyle(pos, -1, 0, -11056385, 0, 0);
            } else if (pos == 7) {
                listener.editLayout.currentSticker.setTextStyle(pos, -1, 0, -10682440, 0, 0);
            } else if (pos == 8) {
                listener.editLayout.currentSticker.setTextStyle(pos, -1, 0, -8092, -8947969, -5362447);
            } else if (pos == 9) {
                listener.editLayout.currentSticker.setTextStyle(pos, -1, 0, -1822465, -15872769, -12099329);
            } else if (pos == 10) {
                listener.editLayout.currentSticker.setTextStyle(pos, -1, 0, -13715201, -340958, -510464);
            } else if (pos == 11) {
                listener.editLayout.currentSticker.setTextStyle(pos, -1, 0, -11518209, -773548, -92021);
            } else if (pos == 12) {
                listener.editLayout.currentSticker.setTextStyle(pos, -1, -1, -13172749, -3611654, -1694576);
            } else if (pos == 13) {
                listener.editLayout.currentSticker.setTextStyle(pos, -1, -1, -51592, -13651069, -15161237);
            } else if (pos == 14) {
                listener.editLayout.currentSticker.setTextStyle(pos, -1, -1, -19900, -14028388, -16604679);
            } else if (pos == 15) {
                listener.editLayout.currentSticker.setTextStyle(pos, -1, -4447517, -14811198, -4063799, -11012703);
            } else if (pos == 16) {
                listener.editLayout.currentSticker.setTextStyle(pos, -1, -1, 0, -585729, -15542561);
            } else if (pos == 17) {
                listener.editLayout.currentSticker.setTextStyle(pos, -1, -1, 0, -3325809, -16166973);
            } else if (pos == 18) {
                listener.editLayout.currentSticker.setTextStyle(pos, -1, -1, 0, -27828, -47280);
            } else if (pos == 19) {
                listener.editLayout.currentSticker.setTextStyle(pos, -1, -1, 0, -35699, -33361);
            } else if (pos == 20) {
                listener.editLayout.currentSticker.setTextStyle(pos, -1, -49525, 0, -5639713, -17477);
            } else if (pos == 21) {
                listener.editLayout.currentSticker.setTextStyle(pos, -1, -50551, 0, -13062738, -3397286);
            } else if (pos == 22) {
                listener.editLayout.currentSticker.setTextStyle(pos, -1, -13919269, 0, -5730050, -1405555);
            } else if (pos == 23) {
                listener.editLayout.currentSticker.setTextStyle(pos, -1, -34642, 0, -2574849, -14766440);
            }
            // A position above 23 matches no branch. The row still becomes selected, but the
            // sticker keeps whatever style it had.
            adapter.selectedPosition = position;
            // Rebinding every row is what clears the highlight from the row that was selected
            // before.
            adapter.notifyDataSetChanged();
        }
    }
}
