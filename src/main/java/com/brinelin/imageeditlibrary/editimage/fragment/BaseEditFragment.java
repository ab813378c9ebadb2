package com.brinelin.imageeditlibrary.editimage.fragment;

import androidx.fragment.app.Fragment;

/**
 * Common parent of the editing tool panels; each panel finds its host through getActivity().
 */
public abstract class BaseEditFragment extends Fragment {
}
