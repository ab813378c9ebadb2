/*
 * Click handler that makes tone the only selected beauty option, refreshes the beauty UI and moves
 * the main pager to page 1.
 */
package app.ui.listeners;

import android.view.View;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class ActivateTabListener implements View.OnClickListener {

  public final MainSelfie15Activity activity;

  public ActivateTabListener(MainSelfie15Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // A click while tone is already selected changes nothing, so repeated taps skip the refresh
    // and the page change.
    if (!this.activity.toneSelected) {
      this.activity.smoothSelected = false;
      this.activity.toneSelected = true;
      this.activity.faceliftSelected = false;
      this.activity.bigEyesSelected = false;
      this.activity.refreshBeautyUi();
      this.activity.mainViewPager.setCurrentItem(1);
    }
  }
}
