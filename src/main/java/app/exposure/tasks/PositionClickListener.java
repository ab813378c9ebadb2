/*
 * Handles a tap on one adapter row by storing that row's fixed position as the adapter's
 * selection, redrawing the list, and passing the position to the activity's setMode.
 */
package app.exposure.tasks;

import android.view.View;

import com.example.blendexposure.MixedAdapter;

public class PositionClickListener implements View.OnClickListener {
    public final MixedAdapter adapter;
    public final int position;

    public PositionClickListener(MixedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Any exception is swallowed, and selectedPosition may already have changed by then.
        try {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
            if (adapter.activity != null) {
                adapter.activity.setMode(adapter.selectedPosition);
            }
        } catch (Exception ignored) {}
    }
}
