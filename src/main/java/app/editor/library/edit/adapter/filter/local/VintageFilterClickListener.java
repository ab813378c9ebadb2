package app.editor.library.edit.adapter.filter.local;

import android.view.View;

import com.brinelin.imageeditlibrary.editimage.adapter.filter.local.VintageFilterAdapter;

/**
 * Tap on a Vintage filter cell: marks it selected and reports its position (the effect number)
 * to the callback's onSelectionChanged.
 */
public class VintageFilterClickListener implements View.OnClickListener {
    public final VintageFilterAdapter adapter;
    public final int position;

    public VintageFilterClickListener(VintageFilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is null after release(), so a click after that is ignored.
        if (adapter.listener == null) {
            // Returns before any selection change, so nothing is highlighted either.
            return;
        }
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        // Only the position and name are reported, with no bitmap. filterNames needs an entry per
        // cell.
        adapter.listener.onSelectionChanged(position, adapter.filterNames[position]);
    }
}
