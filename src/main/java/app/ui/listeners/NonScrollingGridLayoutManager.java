/*
 * Staggered grid layout manager that keeps the main activity reference and returns false from
 * canScrollVertically, so the list it lays out does not scroll vertically.
 */
package app.ui.listeners;

import com.garlalor.tools.main.ui.CameraStaggeredGridLayoutManager;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class NonScrollingGridLayoutManager extends CameraStaggeredGridLayoutManager {

    public final MainSelfie15Activity activity;

    public NonScrollingGridLayoutManager(MainSelfie15Activity act, int spanCount, int orientation) {
        super(spanCount, orientation);
        this.activity = act;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
