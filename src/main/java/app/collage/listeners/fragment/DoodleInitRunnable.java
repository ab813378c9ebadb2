/*
 * Reveals the doodle fragment's gesture layout, doodle view and tools layout. It also wires the
 * doodle view to the activity's right icon as its commit button and to the gesture layout as its
 * paint gesture view.
 */
package app.collage.listeners.fragment;

import android.view.View;

import com.telvivo.photolib.collage.fragment.DoodleFragment;

public class DoodleInitRunnable
implements Runnable {
    public final DoodleFragment fragment;

    public DoodleInitRunnable(DoodleFragment doodleFragment) {
        this.fragment = doodleFragment;
    }

    public void run() {
        this.fragment.gestureLayout.setVisibility(View.VISIBLE);
        this.fragment.doodleView.setVisibility(View.VISIBLE);
        DoodleFragment doodleFragment = this.fragment;
        // The fragment's activity and gestureLayout are read here, so both must be set before this
        // runnable runs.
        doodleFragment.doodleView.setBtnCommit(doodleFragment.activity.rightIcon);
        doodleFragment = this.fragment;
        doodleFragment.doodleView.setPaintGestureView(doodleFragment.gestureLayout);
        this.fragment.toolsLayout.setVisibility(View.VISIBLE);
    }
}
