package effect.lib.core;

import androidx.recyclerview.widget.RecyclerView;

import com.example.effectlibrary.VagueActivity;

import app.res2.ButtonItemHolder;

/**
 * Applies the preselected effect by clicking its item, as a tap on it would.
 */
public class ApplyEffectTask implements Runnable {
    public final VagueActivity activity;
    public final RecyclerView list;
    public final int position;

    public ApplyEffectTask(VagueActivity activity, RecyclerView list, int position) {
        this.activity = activity;
        this.list = list;
        this.position = position;
    }

    @Override
    public void run() {
        // Returns null while the item is not laid out (for example, before a scroll to it has
        // finished); the instanceof check then skips the click.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder instanceof ButtonItemHolder) {
            ((ButtonItemHolder) holder).imageView.performClick();
        }
    }
}
