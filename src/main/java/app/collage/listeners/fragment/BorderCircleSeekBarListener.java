/*
 * Applies the border fragment's circle seek bar to whichever collage views exist. The progress is
 * passed through AppPrefsUtils.dpToPxFloat and rounded. The result is set as the circular size of
 * the free puzzle view and as the circle radius of the puzzle and free path views.
 */
package app.collage.listeners.fragment;

import android.view.View;
import android.widget.SeekBar;

import app.ui.listeners.AppPrefsUtils;

import com.telvivo.photolib.FreePath.FreePathView;
import com.telvivo.photolib.collage.fragment.BorderFragment;

public class BorderCircleSeekBarListener
implements SeekBar.OnSeekBarChangeListener {
    public final BorderFragment fragment;

    public BorderCircleSeekBarListener(BorderFragment borderFragment) {
        this.fragment = borderFragment;
    }

    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        try {
            // The progress parameter is overwritten with the converted, rounded value; everything
            // below uses that value.
            value = Math.round(AppPrefsUtils.dpToPxFloat(this.fragment.getContext(), value));
            BorderFragment borderFragment = this.fragment;
            // Each view is null-checked on its own, so a missing view does not stop the others
            // from updating.
            if (borderFragment.freePuzzleView != null) {
                borderFragment.freePuzzleView.setCircularSize(value);
                this.fragment.freePuzzleView.invalidate();
            }
            borderFragment = this.fragment;
            if (borderFragment.puzzleView != null) {
                borderFragment.puzzleView.setCircleRadius(value);
                this.fragment.puzzleView.invalidate();
            }
            borderFragment = this.fragment;
            FreePathView freePathView = borderFragment.freePathView;
            if (freePathView != null) {
                // Unlike the other two views, the free path view is not invalidated here.
                freePathView.setCircleRadius(value);
            }
            // mainView is shown once the value passes 1 and is never hidden by this listener; any
            // exception above ends the update silently.
            if (value > 1) {
                this.fragment.mainView.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception exception) {}
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
