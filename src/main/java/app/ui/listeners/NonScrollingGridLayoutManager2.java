/*
 * Staggered grid layout manager whose canScrollVertically always returns false, so a RecyclerView
 * using it never scrolls vertically; horizontal behavior is left to the superclass.
 */
package app.ui.listeners;

import com.garlalor.tools.main.ui.CameraStaggeredGridLayoutManager;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

/**
 * LayoutManager that disables vertical scrolling.
 */
public class NonScrollingGridLayoutManager2 extends CameraStaggeredGridLayoutManager {

    public final MainSelfie15Activity activity;

    public NonScrollingGridLayoutManager2(MainSelfie15Activity activity, int spanCount, int orientation) {
        super(spanCount, orientation);
        this.activity = activity;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
