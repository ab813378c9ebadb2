/*
 * Forwards a tap on a colour list entry to the adapter's OnColorSelectListener with the position
 * fixed at construction; when no listener is set the tap does nothing.
 */
package app.collage.listeners.color;

import android.view.View;

import com.telvivo.photolib.collage.adapt.ColorListAdapter;

public class ColorItemClickListener
implements View.OnClickListener {
    public final ColorListAdapter adapter;
    public final int index;

    public ColorItemClickListener(ColorListAdapter colorListAdapter, int position) {
        this.adapter = colorListAdapter;
        this.index = position;
    }

    public void onClick(View view) {
        ColorListAdapter.OnColorSelectListener onColorSelectListener = this.adapter.listener;
        if (onColorSelectListener != null) {
            onColorSelectListener.onColorSelected(this.index);
        }
    }
}
