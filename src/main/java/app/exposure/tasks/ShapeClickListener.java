package app.exposure.tasks;

import android.graphics.BitmapFactory;
import android.view.View;

import com.example.blendexposure.ExposureView;
import com.example.blendexposure.ShapeAdapter;

/**
 * Click on a shape: makes it the selected one and masks the top image with the shape's picture.
 * Position 0 ("Original") removes the mask.
 */
public class ShapeClickListener implements View.OnClickListener {
    public final ShapeAdapter adapter;
    public final int position;

    public ShapeClickListener(ShapeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            // The selection is updated before the null checks, so the highlight moves even when
            // there is no view to mask.
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
            // Without an activity or exposure view, only the list changes.
            if (adapter.activity != null && adapter.activity.exposureView != null) {
                ExposureView exposureView = adapter.activity.exposureView;
                if (position == 0) {
                    exposureView.setMask(false, null);
                } else {
                    // Each tap decodes the full resource. If decoding throws, setMask is not
                    // reached and the previous mask stays.
                    exposureView.setMask(true, BitmapFactory.decodeResource(view.getResources(), adapter.shapeIcons[position]));
                }
            }
        } catch (Exception | OutOfMemoryError ignored) {
        }
    }
}
