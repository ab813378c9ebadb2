/*
 * Base for collage edit panels that exposes the hosting PuzzleSelfie15Activity. The field is
 * filled in onActivityCreated only while still null, and the cast fails for any other host.
 */
package com.telvivo.photolib.collage.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.telvivo.photolib.collage.PuzzleSelfie15Activity;

public abstract class BaseEditFragment extends Fragment {
    public PuzzleSelfie15Activity activity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity == null) {
            activity = (PuzzleSelfie15Activity) getActivity();
        }
    }


}
