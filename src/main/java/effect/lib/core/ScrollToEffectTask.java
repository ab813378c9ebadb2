package effect.lib.core;

import androidx.recyclerview.widget.RecyclerView;

import com.example.effectlibrary.VagueActivity;

/**
 * Scrolls an effect list to the preselected item.
 */
public class ScrollToEffectTask implements Runnable {
    public final VagueActivity activity;
    public final RecyclerView list;
    public final int position;

    public ScrollToEffectTask(VagueActivity activity, RecyclerView list, int position) {
        this.activity = activity;
        this.list = list;
        this.position = position;
    }

    @Override
    public void run() {
        // Only starts an animated scroll, so the item may still be off screen when run returns.
        list.smoothScrollToPosition(position);
    }
}
