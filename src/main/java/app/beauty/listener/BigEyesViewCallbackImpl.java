/*
 * Binds a BigEyesView touch callback to a BigEyesFragment; it keeps only the fragment reference
 * and declares no methods of its own.
 */
package app.beauty.listener;

import image.beauty.com.imagebeauty.fragment.BigEyesFragment;
import image.beauty.com.imagebeauty.view.BigEyesView;

/**
 * BigEyesView callback bound to a BigEyesFragment.
 */
public class BigEyesViewCallbackImpl implements BigEyesView.BigEyesTouchListener {

    public final BigEyesFragment fragment;

    public BigEyesViewCallbackImpl(BigEyesFragment fragment) {
        this.fragment = fragment;
    }
}
