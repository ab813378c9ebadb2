/*
 * Reacts to a tap on a colour row. The tapped row becomes the only selected one in the adapter and
 * the list redraws. The activity's colour at that row then becomes the canvas brush colour,
 * together with the activity's paintAlpha.
 */
package app.ui.res;

import android.view.View;

import com.example.doodle.MappingActivity;
import com.example.doodle.RvColorBtnAdapter;

/**
 * 颜色选择按钮监听器
 *
 * <p>处理用户选择不同颜色的操作：</p>
 * <ul>
 *   <li>更新选中状态</li>
 *   <li>通知监听器颜色变化</li>
 *   <li>触发UI更新</li>
 * </ul>
 */
public class ColorButtonClickListener implements View.OnClickListener {

	public final RvColorBtnAdapter adapter;
	public final ColorButtonHolder holder;

	public ColorButtonClickListener(RvColorBtnAdapter adapter, ColorButtonHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// Without an itemClickListener on the adapter, the tap is ignored entirely; here the
		// listener is only checked, never called.
		if (adapter.itemClickListener == null) return;

		int adapterPosition = holder.getLayoutPosition();
		for (int i = 0; i < adapter.isSelected.size(); i++) {
			adapter.isSelected.set(i, false);
		}
		adapter.isSelected.set(adapterPosition, true);
		adapter.selectedPosition = adapterPosition;
		adapter.notifyDataSetChanged();
		// The adapter's context is the MappingActivity that registered the listener; any other
		// context makes this cast fail with ClassCastException.
		MappingActivity activity = (MappingActivity) adapter.context;
		MappingActivity.refreshPaintTint(activity);
		if (activity.canvasView.toolMode == 2) {
			activity.canvasView.setToolMode(1);
			activity.hardLayout.setVisibility(View.VISIBLE);
			activity.hideBackgrounds();
			activity.bgP1.setVisibility(View.VISIBLE);
		}
		// The row index reads activity.colors directly, so that list needs an entry for every row
		// the adapter shows.
		activity.currentColor = activity.colors.get(adapterPosition);
		activity.canvasView.setBrushColor(activity.currentColor);
        activity.canvasView.setBrushAlpha(activity.paintAlpha);
		activity.showSeekbarPanel();

	}
}
