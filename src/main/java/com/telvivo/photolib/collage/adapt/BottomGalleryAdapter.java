/*
 * Supplies the bottom pager of PuzzleSelfie15Activity with nine tool pages. It returns the
 * fragment instances the activity already holds instead of creating new ones, so positions 0 to 8
 * each map to one activity field and the pager and the activity work with the same fragments.
 */
package com.telvivo.photolib.collage.adapt;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telvivo.photolib.collage.PuzzleSelfie15Activity;
import com.telvivo.photolib.collage.fragment.MainMenuFragment;

public class BottomGalleryAdapter extends FragmentPagerAdapter {

    public PuzzleSelfie15Activity activity;

    public BottomGalleryAdapter(FragmentManager mgr, PuzzleSelfie15Activity editImgActivity) {
        super(mgr);
        this.activity = editImgActivity;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem; a larger count would reach the default branch.
        return 9;
    }

    @Override
    public Fragment getItem(int pos) {

        switch (pos) {
            case 0:
                return activity.mainMenuFragment;
            case 1:
                return activity.addTextFragment;
            case 2:
                return activity.stickerFragment;
            case 3:
                return activity.doodleFragment;
            case 4:
                return activity.backgroundFragment;
            case 5:
                return activity.borderFragment;
            case 6:
                return activity.ratioFragment;
            case 7:
                return activity.addTagFragment;
            case 8:
                return activity.filterListFragment;
            default:
                // Not reached for positions below getCount; when hit, it yields a separate new
                // menu fragment that the activity does not hold.
                return new MainMenuFragment();
        }
    }
}
