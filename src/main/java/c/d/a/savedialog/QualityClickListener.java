/*
 * Toggles the quality drop-down under SaveDialog.qualityText, using dialog.qualityPopup as a
 * cache: it is shown when hidden, dismissed when showing and built when null. Building inflates
 * the size-options layout and fills three name labels and three width * height labels from
 * options. It then attaches the original, middle and low row listeners for indices 0, 1 and 2, and
 * installs OutsideTouchListener. DismissListener resets the cache when the dialog closes.
 */
package c.d.a.savedialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import app.ui.ids.R;

public class QualityClickListener implements View.OnClickListener {
    public final ArrayList options;
    public final Context context;
    public final SaveDialog dialog;

    public QualityClickListener(SaveDialog dialog, Context context, ArrayList options) {
        this.dialog = dialog;
        this.context = context;
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        if (dialog.qualityPopup != null && !dialog.qualityPopup.isShowing()) {
            dialog.qualityPopup.showAsDropDown(dialog.qualityText, -dialog.xOffset, -dialog.yOffset);
        } else if (dialog.qualityPopup != null && dialog.qualityPopup.isShowing()) {
            dialog.qualityPopup.dismiss();
        } else {
            //创建一个PopupWindow
            dialog.qualityPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //配置PopupWindow布局
            View view = LayoutInflater.from(context).inflate(R.layout.layout_save_size_options_popup_window, null);
            dialog.qualityPopup.setContentView(view);
            dialog.qualityPopup.setOutsideTouchable(true);
            dialog.qualityPopup.setFocusable(true);
            dialog.qualityPopup
                    .setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.layerlist_save_option_popup_window_background));
            TextView quality1 = view.findViewById(R.id.quality1);
            TextView quality2 = view.findViewById(R.id.quality2);
            TextView quality3 = view.findViewById(R.id.quality3);
            TextView originalResolution = view.findViewById(R.id.original_resolution);
            TextView middleResolution = view.findViewById(R.id.middle_resolution);
            TextView lowResolution = view.findViewById(R.id.low_resolution);
            // Labels are filled only for exactly three options; with any other count the layout's
            // own texts remain. The row listeners still read indices 0, 1 and 2 when tapped, which
            // throws if the list is shorter.
            if (options != null && options.size() == 3) {
                quality1.setText(((Resolution) options.get(0)).name);
                quality2.setText(((Resolution) options.get(1)).name);
                quality3.setText(((Resolution) options.get(2)).name);
                originalResolution.setText(((Resolution) options.get(0)).describe());
                middleResolution.setText(((Resolution) options.get(1)).describe());
                lowResolution.setText(((Resolution) options.get(2)).describe());
            }
            LinearLayout originalLayout = view.findViewById(R.id.ll_original);
            LinearLayout middleLayout = view.findViewById(R.id.ll_middle);
            LinearLayout lowLayout = view.findViewById(R.id.ll_low);
            originalLayout.setOnClickListener(new OriginalQualityClickListener(dialog, options));
            middleLayout.setOnClickListener(new MiddleQualityClickListener(dialog, options));
            lowLayout.setOnClickListener(new LowQualityClickListener(dialog, options));
            // Outside taps go through OutsideTouchListener, which dismisses this popup and
            // consumes the event.
            dialog.qualityPopup.setTouchInterceptor(new OutsideTouchListener(dialog));
            // Same negative offsets as the format popup: left by xOffset and up by yOffset pixels.
            dialog.qualityPopup.showAsDropDown(dialog.qualityText, -dialog.xOffset, -dialog.yOffset);
        }
    }
}
