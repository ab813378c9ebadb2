package app.editor.core.edit.adapter.filter.common;

import android.view.View;

import com.brinelin.imageeditlibrary.editimage.adapter.filter.local.FruitFilterAdapter;

/**
 * Tap on a Fruit filter cell: marks it selected and hands its filter chain to the callback's
 * onTagAdded.
 */
public class FruitClickListener implements View.OnClickListener {
    public final FruitFilterAdapter adapter;
    public final int position;

    public FruitClickListener(FruitFilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The callback is null after release(), so a click after that is ignored.
        if (adapter.callback == null) {
            // Returns before any selection change, so the highlight stays where it was.
            return;
        }
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        // filterEffects and filterNames are both indexed by cell position, so they must line up
        // with the cells. No bitmap is built here.
        adapter.callback.onTagAdded(adapter.filterEffects.get(position), position, adapter.filterNames[position]);
    }
}
