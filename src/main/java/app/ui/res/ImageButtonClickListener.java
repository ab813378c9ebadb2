/*
 * Reacts to a tap on a brush row. Under certain package and preference conditions, the last ten
 * rows only request the premium view. Any other tap selects that row alone, puts the canvas in
 * tool mode 7, loads that row's brush bitmaps, and updates the activity's tint, seekbar panel and
 * paintMode.
 */
package app.ui.res;

import android.preference.PreferenceManager;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.doodle.MappingActivity;
import com.example.doodle.MyView;
import com.example.doodle.RvSCImageAdapter;

/**
 * 笔刷选择按钮监听器
 */
public class ImageButtonClickListener implements View.OnClickListener {
	public final RvSCImageAdapter adapter;
	public final int position;
	public final ImageItemHolder holder;

	public ImageButtonClickListener(RvSCImageAdapter adapter, int position, ImageItemHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		if (adapter.itemClickListener == null) return;

		// 未去广告且未订阅时，列表最后十项改为显示高级版界面
		if ((app.media.MediaUtils.matchesEncodedValueI(adapter.context.getPackageName()) || app.media.MediaUtils.matchesEncodedValueT(adapter.context.getPackageName())) &&
				!PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("is_remove_ad", false) &&
				!PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("is_prime_month", false) &&
				position > adapter.images.size() - 11) {

			// With 30 images the test is position > 19, so rows 20 to 29 broadcast show_prime_view
			// and return before any selection or brush change.
			app.strings.AppHelpers.broadcastAction("show_prime_view", LocalBroadcastManager.getInstance(adapter.context));
			return;
		}

		// The gate above used the position captured at construction, while everything from here
		// uses the holder's current layout position.
		int adapterPosition = holder.getLayoutPosition();
		for (int i = 0; i < adapter.isSelected.size(); i++) {
			adapter.isSelected.set(i, false);
		}
		adapter.isSelected.set(adapterPosition, true);
		adapter.notifyDataSetChanged();

		MappingActivity activity = (MappingActivity) adapter.context;
		if (adapterPosition > 1) {
			activity.pendingAd = true;
		} else {
			activity.pendingAd = false;
		}

		activity.canvasView.setToolMode(7);
		MyView canvasView = activity.canvasView;
		// Brush numbers are one-based: row 0 gives brushIndex and paintMode 1.
		int brushSelection = adapterPosition + 1;
		canvasView.brushIndex = brushSelection;
		canvasView.loadBrushBitmaps();

		activity.updatePaintTint();
		activity.showSeekbarPanel();
		activity.paintMode = brushSelection;
	}
}
