package image.beauty.com.imagebeauty.fragment;

import androidx.fragment.app.Fragment;

/**
 * Common parent of the beauty tool panels.
 */
public class BaseFragment extends Fragment {
}
