package app.editor.library.internal.adapter;

import android.view.View;

import com.brinelin.imageeditlibrary.editimage.adapter.DoodleColorListAdapter;

/**
 * Click on the mosaics item of the doodle palette: highlights it and tells the listener.
 */
public class MosaicClickListener implements View.OnClickListener {
    public final DoodleColorListAdapter adapter;
    public final int position;

    public MosaicClickListener(DoodleColorListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The highlight moves even when no listener is set.
        adapter.setSelectedIndex(position);
        if (adapter.listener != null) {
            // Only the position is passed. Mosaics carry no colour, unlike the swatches.
            adapter.listener.onMosaicsSelected(position);
        }
    }
}
