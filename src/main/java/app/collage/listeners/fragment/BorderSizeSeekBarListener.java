/*
 * Drives border thickness on all collage views from the border fragment's size seek bar. The same
 * converted value becomes the free puzzle view's border size, the puzzle view's outline width and
 * cell gap, and the free path view's border margin.
 */
package app.collage.listeners.fragment;

import android.view.View;
import android.widget.SeekBar;

import app.ui.listeners.AppPrefsUtils;

import com.telvivo.photolib.FreePath.FreePathView;
import com.telvivo.photolib.collage.fragment.BorderFragment;

public class BorderSizeSeekBarListener
implements SeekBar.OnSeekBarChangeListener {
    public final BorderFragment fragment;

    public BorderSizeSeekBarListener(BorderFragment borderFragment) {
        this.fragment = borderFragment;
    }

    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        // The cast truncates where the other border listeners round, so a converted 7.9 becomes 7.
        value = (int)AppPrefsUtils.dpToPxFloat(this.fragment.getContext(), value);
        // freePuzzleView and puzzleView are used without null checks, so both must exist; only
        // freePathView is checked.
        this.fragment.freePuzzleView.setBorderSize(value);
        this.fragment.freePuzzleView.invalidate();
        this.fragment.puzzleView.setOutLineWidth(value);
        this.fragment.puzzleView.setCellGap(value);
        this.fragment.puzzleView.invalidate();
        BorderFragment borderFragment = this.fragment;
        FreePathView freePathView = borderFragment.freePathView;
        if (freePathView != null) {
            freePathView.setBorderMargin(value);
        }
        // mainView becomes visible once the value is above 1.
        if (value > 1) {
            this.fragment.mainView.setVisibility(View.VISIBLE);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
