/*
 * Adapts the image-edit library's tag panel to this collage screen. It switches the activity's
 * mode value and the pager height between a 50dp resting panel and a 70dp tag panel.
 */
package com.telvivo.photolib.collage.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.strings.AppHelpers;
import app.util.DensityUtils;

public class AddTagFragment extends com.brinelin.imageeditlibrary.editimage.fragment.AddTagFragment {

  @Override public void buildTagName(int position) {
    getContext();
    AppHelpers.newBuilderFrom("tag").append(position + 1).toString();
  }

  @Override public void resetLayout() {
    // Mode 0 is the value that isIdle treats as idle.
    editActivity.currentMode = 0;
    LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) editActivity.viewPager.getLayoutParams();
    lps.width = ViewGroup.LayoutParams.MATCH_PARENT;
    lps.height = DensityUtils.dpToPx(50);
    editActivity.viewPager.setLayoutParams(lps);
  }

  @Override public void showTagLayer() {
    // Mode 7 marks tag editing, and it is paired with the 70dp height so that mode and panel size
    // stay in step.
    editActivity.currentMode = 7;
    editActivity.tagStickerView.setVisibility(View.VISIBLE);
    LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) editActivity.viewPager.getLayoutParams();
    lps.width = ViewGroup.LayoutParams.MATCH_PARENT;
    lps.height = DensityUtils.dpToPx(70);
    editActivity.viewPager.setLayoutParams(lps);
  }

  public void setPanelHeightSmall() {
    LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) editActivity.viewPager.getLayoutParams();
    lps.width = ViewGroup.LayoutParams.MATCH_PARENT;
    lps.height = DensityUtils.dpToPx(50);
    editActivity.viewPager.setLayoutParams(lps);
  }

  /**
   * Reports idle only when this fragment is hidden and the activity mode is 0. Any exception, such
   * as one from a null editActivity, yields false.
   */
  @Override public boolean isIdle() {
    try {
      if (isVisible()) {
        return false;
      } else return editActivity.currentMode == 0;
    } catch (Exception e) {
      return false;
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }
}
