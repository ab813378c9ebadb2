/*
 * On click, jumps the main activity's effect list back to its first item. scrollToPosition moves
 * there immediately, without a smooth scroll.
 */
package app.ui.listeners;

import android.view.View;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class ScrollToTopClickListener implements View.OnClickListener {
    private final MainSelfie15Activity activity;

    public ScrollToTopClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.effectRecyclerView.scrollToPosition(0);
    }
}
