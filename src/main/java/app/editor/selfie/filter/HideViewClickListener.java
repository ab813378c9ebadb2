/*
 * Click handler that hides the shop activity's primeBannerLayout with View.GONE, so the banner
 * also gives up its layout space.
 */
package app.editor.selfie.filter;

import android.view.View;

import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterSelfie15ShopActivity;

public class HideViewClickListener implements View.OnClickListener {

    private final FilterSelfie15ShopActivity activity;

    public HideViewClickListener(FilterSelfie15ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.primeBannerLayout.setVisibility(View.GONE);
    }
}
