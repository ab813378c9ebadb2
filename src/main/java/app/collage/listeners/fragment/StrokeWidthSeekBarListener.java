/*
 * Sets the doodle view's stroke width from the seek bar. It converts a third of the progress from
 * dp to pixels using the fragment's display metrics.
 */
package app.collage.listeners.fragment;

import android.util.TypedValue;

import com.base.common.imageanim.MySeekBarView;
import com.telvivo.photolib.collage.fragment.DoodleFragment;

public class StrokeWidthSeekBarListener
implements MySeekBarView.OnProgressChangedListener {
    public final DoodleFragment fragment;

    public StrokeWidthSeekBarListener(DoodleFragment doodleFragment) {
        this.fragment = doodleFragment;
    }

    public void onProgressChanged(MySeekBarView mySeekBarView, int progress, boolean fromUser) {
        // progress / 3 is integer division, so 0 to 2 give 0 and 7 gives 2 dp.
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, progress / 3, this.fragment.getResources().getDisplayMetrics());
        this.fragment.doodleView.setStrokeWidth(strokeWidth);
    }
}
