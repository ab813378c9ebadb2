package app.editor.library.internal.adapter;

import android.view.View;

import com.brinelin.imageeditlibrary.editimage.adapter.DoodleColorListAdapter;

/**
 * Click on one colour swatch: highlights it and passes its position and colour to the listener.
 */
public class ColorClickListener implements View.OnClickListener {
    public final DoodleColorListAdapter adapter;
    public final int position;
    public final int color;

    public ColorClickListener(DoodleColorListAdapter adapter, int position, int color) {
        this.adapter = adapter;
        this.position = position;
        this.color = color;
    }

    @Override
    public void onClick(View v) {
        // The highlight moves even when no listener is set.
        adapter.setSelectedIndex(position);
        if (adapter.listener != null) {
            // color is the value captured when the swatch was bound.
            adapter.listener.onColorSelected(position, color);
        }
    }
}
