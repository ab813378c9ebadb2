package app.res2;

import android.view.View;

import com.example.effectlibrary.RvBtnAdapter;

/**
 * Click on an effect button: marks it as the only selected row and hands its position to the
 * adapter's item listener.
 */
public class ButtonItemClickHandler implements View.OnClickListener {
    public final RvBtnAdapter adapter;
    public final ButtonItemHolder holder;

    public ButtonItemClickHandler(RvBtnAdapter adapter, ButtonItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Without a listener the click changes nothing, not even the selection.
        if (adapter.itemClickListener == null) return;
        int position = holder.getLayoutPosition();
        // Every flag is cleared first so that at most one row stays selected.
        for (int i = 0; i < adapter.selectedFlags.size(); i++) {
            adapter.selectedFlags.set(i, false);
        }
        adapter.selectedFlags.set(position, true);
        // The whole list is redrawn so the previously selected row loses its mark.
        adapter.notifyDataSetChanged();
        adapter.itemClickListener.onItemClick(view, position);
    }
}
