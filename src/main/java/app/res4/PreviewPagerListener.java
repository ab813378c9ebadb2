/*
 * Pager item-click listener that only holds the preview activity and declares no method of its
 * own.
 */
package app.res4;

import com.lanbetec.imageselector.PreviewSelfie15Activity;
import com.lanbetec.imageselector.adapter.ImagePagerAdapter;

public class PreviewPagerListener implements ImagePagerAdapter.PagerItemClickListener {
    public final PreviewSelfie15Activity activity;

    public PreviewPagerListener(PreviewSelfie15Activity activity) {
        this.activity = activity;
    }
}
