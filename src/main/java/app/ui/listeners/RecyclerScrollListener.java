/*
 * Refreshes the filter list when one scroll callback moves it horizontally by more than 5 pixels
 * and the adapter has set needsRefresh. The flag is cleared before notifyDataSetChanged, so one
 * request yields one refresh; dx of -6 triggers it, dx of 5 does not.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    private final MainSelfie15Activity activity;

        public RecyclerScrollListener(MainSelfie15Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Exceptions are swallowed, so a failing refresh still leaves needsRefresh false.
            try {
                final int SCROLL_REFRESH_THRESHOLD_PX = 5;
                if (Math.abs(dx) > SCROLL_REFRESH_THRESHOLD_PX && activity.filterAdapter.needsRefresh) {
                    activity.filterAdapter.needsRefresh = false;
                    activity.filterAdapter.notifyDataSetChanged();
                }
            } catch (Exception ignored) {}
        }
}
