/*
 * Sets the free puzzle view's shadow blur radius from the border fragment's shadow seek bar. The
 * progress is converted through AppPrefsUtils.dpToPxFloat and rounded, and the view is redrawn.
 */
package app.collage.listeners.fragment;

import android.view.View;
import android.widget.SeekBar;

import app.ui.listeners.AppPrefsUtils;

import com.telvivo.photolib.collage.fragment.BorderFragment;

public class BorderShadowSeekBarListener
implements SeekBar.OnSeekBarChangeListener {
    public final BorderFragment fragment;

    public BorderShadowSeekBarListener(BorderFragment borderFragment) {
        this.fragment = borderFragment;
    }

    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        value = Math.round(AppPrefsUtils.dpToPxFloat(this.fragment.getContext(), value));
        // Unlike the circle listener there is no null check or catch here, so freePuzzleView must
        // be set before this seek bar moves.
        this.fragment.freePuzzleView.setShadowBlurRadius(value);
        this.fragment.freePuzzleView.invalidate();
        // mainView is revealed once the value exceeds 1 and is not hidden again here.
        if (value > 1) {
            this.fragment.mainView.setVisibility(View.VISIBLE);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
