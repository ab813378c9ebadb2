/*
 * Relays background choices from the library's background panel to the collage view as local
 * broadcasts. Fill actions carry a file path, color actions carry a parsed color int, and the
 * restore, save and back-to-main actions carry no extras. Selecting a type resets that type's
 * adapter to item 0 and sends a default value: an empty path or white. enterBackgroundMode
 * enlarges the pager to 100dp and, after 200ms, opens the color list and requests a save of the
 * current background. resetBackgroundState requests a restore and shrinks the pager back to 50dp.
 */
package com.telvivo.photolib.collage.fragment;

import app.media.MediaUtils;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.DensityUtils;

public class BackgroundFragment extends com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment {

  @Override public void selectTypeOne() {
    typeOneAdapter.selectedPosition = 0;
    typeOneAdapter.notifyDataSetChanged();

    // notify the special view to set Bg
    Intent it = new Intent("receiver_background_set_fill");
    it.putExtra("position", 0);
    it.putExtra("filePath", "");

    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(it);
  }

  @Override public void selectTypeTwo() {
    typeTwoAdapter.selectedPosition = 0;
    typeTwoAdapter.notifyDataSetChanged();

    //notify the special view to set Bg
    Intent it = new Intent("receiver_background_set_color");
    it.putExtra("position", 0);
    // Type two starts at position 0 with opaque white.
    it.putExtra("bgColor", Color.parseColor("#ffffff"));

    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(it);
  }

  @Override public void selectTypeThree() {
    typeThreeAdapter.selectedPosition = 0;
    typeThreeAdapter.notifyDataSetChanged();

    // notify the special view to set Bg
    Intent it = new Intent("receiver_background_set_fill");
    it.putExtra("position", 0);
    it.putExtra("filePath", "");

    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(it);
  }

  @Override public void selectTypeFour() {
    typeFourAdapter.selectedPosition = 0;
    typeFourAdapter.notifyDataSetChanged();

    // notify the special view to set Bg
    Intent it = new Intent("receiver_background_set_fill");
    it.putExtra("position", 0);
    it.putExtra("filePath", "");

    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(it);
  }

  public void resetBackgroundPanelHeight() {
    LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) editActivity.viewPager.getLayoutParams();
    lps.width = ViewGroup.LayoutParams.MATCH_PARENT;
    lps.height = DensityUtils.dpToPx(50);
    editActivity.viewPager.setLayoutParams(lps);
  }

  @Override public void onSuccess(int position, String color) {
    //notify the special view to set Bg
    Intent it = new Intent("receiver_background_set_color");
    it.putExtra("position", position);
    // The color string arrives without the leading hash, so "ff8800" becomes "#ff8800".
    // Color.parseColor throws IllegalArgumentException for text it cannot parse, which would stop
    // both the broadcast and the scroll.
    it.putExtra("bgColor", Color.parseColor("#"+color));

    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(it);

    MediaUtils.scrollToNeighborItem(backgroundList, position);
  }

  @Override public void onFailure(int position, String filePath) {
    //notify the special view to set Bg
    Intent it = new Intent("receiver_background_set_fill");
    it.putExtra("position", position);
    it.putExtra("filePath", filePath);

    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(it);

    MediaUtils.scrollToNeighborItem(backgroundList, position);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Clearing editActivity makes the delayed save in enterBackgroundMode skip its broadcast if
    // the fragment is destroyed within the 200ms delay.
    editActivity = null;
  }

  @Override public void resetBackgroundState() {
    //notify the special view to restore Bg
    Intent it = new Intent("receiver_background_restore_bg");
    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(it);

    LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) editActivity.viewPager.getLayoutParams();
    lps.width = ViewGroup.LayoutParams.MATCH_PARENT;
    lps.height = DensityUtils.dpToPx(50);
    editActivity.viewPager.setLayoutParams(lps);


    Intent callBack = new Intent("receiver_back_to_main");
    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(callBack);
  }

  @Override public void enterBackgroundMode() {
    if (editActivity != null) {
      editActivity.currentMode = 4;

      editActivity.rightIcon.setVisibility(View.GONE);
      LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) editActivity.viewPager.getLayoutParams();
      lps.width = ViewGroup.LayoutParams.MATCH_PARENT;
      lps.height = DensityUtils.dpToPx(100);
      editActivity.viewPager.setLayoutParams(lps);
      // The click on colorLayout is skipped when that view is null, but the save broadcast is
      // still attempted through its own null check.
      editActivity.getWindow().getDecorView().postDelayed(new Runnable() {
        @Override public void run() {
          if (colorLayout != null) {
            colorLayout.performClick();
          }
          sendSaveBackgroundBroadcast(BackgroundFragment.this);
        }
      }, 200);
    }
  }

  /**
   * Static and null-checked so the delayed runnable can call it after the fragment may have lost
   * its activity. The activity serves as the broadcast context.
   */
  public static void sendSaveBackgroundBroadcast(BackgroundFragment fragment) {
    if (fragment.editActivity != null) {
      Intent callBack = new Intent("receiver_background_save_bg");
      LocalBroadcastManager.getInstance(fragment.editActivity).sendBroadcast(callBack);
    }
  }
}
