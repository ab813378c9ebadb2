package app.editor.core.edit.adapter.filter.common;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.brinelin.imageeditlibrary.editimage.adapter.filter.local.ArtFilterAdapter;

/**
 * Tap on a Art filter cell: marks it selected and hands the filtered picture (none for the
 * original at position 0) to the callback's onBitmapChanged.
 */
public class ArtClickListener implements View.OnClickListener {
    public final ArtFilterAdapter adapter;
    public final int position;

    public ArtClickListener(ArtFilterAdapter adapter, int position) {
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
        // The index is set before the redraw so the new cell shows as selected.
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        // Position 0 passes null, which means the original. Any other tap builds a new filtered
        // bitmap on the UI thread.
        adapter.drawable = position == 0 ? null
                : new BitmapDrawable(adapter.resources, adapter.createFilteredBitmap(position));
        // filterNames needs an entry for every cell position.
        adapter.listener.onBitmapChanged(adapter.drawable, position, adapter.filterNames[position]);
    }
}
