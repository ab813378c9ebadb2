package app.editor.library.edit.adapter.filter.store;

import android.view.View;

import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.BaseLutFilterAdapter;

/**
 * Tap on a LUT filter cell: marks it selected and passes its cached LUT filter (the identity
 * filter at position 0) to the pack's applyLut, which reports it to the fragment.
 */
public class LutFilterClickListener implements View.OnClickListener {
    public final BaseLutFilterAdapter adapter;
    public final int position;

    public LutFilterClickListener(BaseLutFilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.filterNames == null) {
            // With no names loaded, taps are ignored before any selection change.
            return;
        }
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        // lutCache, filterNames and the cells share one position index. Position 0 is expected to
        // hold the identity filter.
        adapter.applyLut(adapter.lutCache.get(position), position, adapter.filterNames[position]);
    }
}
