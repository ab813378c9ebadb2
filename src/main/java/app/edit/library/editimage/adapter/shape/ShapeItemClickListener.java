package app.edit.library.editimage.adapter.shape;

import android.view.View;

import com.brinelin.imageeditlibrary.editimage.adapter.shape.BaseShapeAdapter;

/**
 * Click on one frame or texture thumbnail: moves the highlight to it and applies it in the frame tool.
 */
public class ShapeItemClickListener implements View.OnClickListener {
    public final BaseShapeAdapter adapter;
    public final int itemIndex;

    public ShapeItemClickListener(BaseShapeAdapter adapter, int itemIndex) {
        this.adapter = adapter;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onClick(View v) {
        // The selection is stored before notifyDataSetChanged, so the redraw puts the highlight on
        // this item.
        adapter.selectedPosition = itemIndex;
        adapter.notifyDataSetChanged();
        // The frame is applied after the list redraw is requested. itemIndex is fixed when the
        // listener is made.
        adapter.fragment.selectFrame(itemIndex);
    }
}
