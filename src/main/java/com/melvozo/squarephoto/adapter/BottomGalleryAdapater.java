package com.melvozo.squarephoto.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of the square screen's bottom panels: one page per fragment of the given list, in order.
 */
public class BottomGalleryAdapater extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    public BottomGalleryAdapater(FragmentManager manager, List<Fragment> fragments) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The page count follows the list given at construction, and a null list throws here.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The position is the list index.
        return fragments.get(position);
    }
}
