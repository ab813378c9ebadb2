/*
 * Adapts the image-edit library's filter list to the selfie editing screen. prepareImageViews puts
 * the activity into filter mode: it hides the other image views, disables scaling, raises the
 * compare button, enlarges the bottom pager and wires compare press and release. resetEditorView
 * undoes these layout changes and restores the source image.
 */
package image.beauty.com.imagebeauty.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.util.DensityUtils;
import app.media.MediaUtils;

import com.base.common.UI.CompareButton;

import image.beauty.com.imagebeauty.BeautySelfie15Activity;

public class FilterListFragment extends com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment {
    @Override
    public void resetEditorView() {
        try
        {
            editActivity.currentMode = 0;
            editActivity.previewImage.setVisibility(View.GONE);
            editActivity.resultImage.setVisibility(View.GONE);
            editActivity.mainImageTouch.setImageBitmap(editActivity.sourceBitmap);
            editActivity.mainImageTouch.setScaleEnabled(true);
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) editActivity.compareButton.getLayoutParams();
            params.bottomMargin = DensityUtils.dp2px(5);
            editActivity.compareButton.setLayoutParams(params);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)((BeautySelfie15Activity)editActivity).bottomPager.getLayoutParams();
            params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params1.height = DensityUtils.dp2px(70);
            ((BeautySelfie15Activity)editActivity).bottomPager.setLayoutParams(params1);
        }catch (Exception e){}
    }

    @Override
    public void prepareImageViews() {
        // As in the base: applyFilterIfAllowed tells "nothing applied" by identity with the source.
        displayBitmap = editActivity.sourceBitmap;
        // Unlike the reset, nothing here is guarded, so editActivity must be a
        // BeautySelfie15Activity for the pager cast below.
        editActivity.currentMode = 9;
        editActivity.mainContainer.setVisibility(View.GONE);
        editActivity.previewImage.setVisibility(View.GONE);
        editActivity.resultImage.setVisibility(View.GONE);
        editActivity.headerLayout.setVisibility(View.VISIBLE);
        // No filter adapter shows the commit button it is handed, so the page shows it.
        editActivity.rightIcon.setVisibility(View.VISIBLE);
        editActivity.mainImageTouch.setScaleEnabled(false);
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) editActivity.compareButton.getLayoutParams();
        // The 70 dp margin set here is undone back to 5 dp by resetEditorView.
        params.bottomMargin = DensityUtils.dp2px(70);//底部间距70dp
        editActivity.compareButton.setLayoutParams(params);
        // Pressing shows displayBitmap and releasing shows the source. Because displayBitmap
        // starts as the source, pressing changes nothing until a filter replaces it.
        editActivity.compareButton.setOnCompareTouchListener(new CompareButton.CompareListener() {
            @Override
            public void onPressed() {
                editActivity.mainImageTouch.setImageBitmap(displayBitmap);
            }

            @Override
            public void onReleased() {
                editActivity.mainImageTouch.setImageBitmap(editActivity.sourceBitmap);
            }
        });

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)((BeautySelfie15Activity)editActivity).bottomPager.getLayoutParams();
        params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The pager is 152 dp tall when the package-name check passes and 105 dp otherwise,
        // against 70 dp after a reset.
        if (MediaUtils.matchesEncodedValueF(getActivity().getPackageName())){
            params1.height = DensityUtils.dp2px(152);
        }else {
            params1.height = DensityUtils.dp2px(105);
        }
        ((BeautySelfie15Activity)editActivity).bottomPager.setLayoutParams(params1);
        // scrollToSelectedTab is deferred by 200 ms on the decor view rather than run directly
        // after the pager resize above.
        editActivity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToSelectedTab();
            }
        },200);
    }
}
