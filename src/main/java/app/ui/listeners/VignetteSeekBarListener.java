/*
 * Turns seek bar progress into a vignette strength. Each change builds a new vignette filter,
 * records the strength on the renderer and swaps the filter into the render chain only when the
 * vignette entry is present.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import com.garlalor.tools.main.filter.helper.FilterType;
import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import app.filter.VignetteFilter;
import app.media.MediaUtils;

public class VignetteSeekBarListener implements SeekBar.OnSeekBarChangeListener{
    private final MainSelfie15Activity activity;

    public VignetteSeekBarListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        GLRender glRender = activity.glRender;
        // Progress shifts by one before scaling, so progress 0 gives 0.1 and 9 gives 1.0; strength
        // is never zero.
        float strength = (progress + 1)/10.0F;
        VignetteFilter filter = (VignetteFilter) MediaUtils.createFilterHandler(FilterType.VIGNETTE_FILTER);
        filter.strength = strength;
        // The strength is stored on the renderer even when no filter gets swapped in.
        glRender.vignetteStrength = strength;
        // only swap the filter in when the vignette is part of the active chain
        int index = glRender.filterList.indexOf(glRender.vignetteEntry);
        if (index != -1) {
            // The entry's index in filterList is used as the slot in filterGroup, so the
            // replacement keeps its place in the chain.
            glRender.filterGroup.replaceFilter(filter, index);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
