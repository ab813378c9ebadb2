/*
 * Toggles the format drop-down under SaveDialog.formatText, caching it in dialog.formatPopup. A
 * click shows the popup if it is hidden and dismisses it if it is showing. When the field is null,
 * the click inflates the layout, wires the JPG and PNG rows to their listeners and shows it.
 * DismissListener nulls the field when the dialog closes, which forces a rebuild on the next
 * click.
 */
package c.d.a.savedialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.ui.ids.R;

public class FormatClickListener implements View.OnClickListener {

    public final SaveDialog dialog;
    public final String[] formats;
    public final Context context;

    public FormatClickListener(SaveDialog dialog, Context context, String[] formats) {
        this.dialog = dialog;
        this.context = context;
        this.formats = formats;
    }

    @Override
    public void onClick(View v) {
        if (dialog.formatPopup != null && !dialog.formatPopup.isShowing()) {
            // Negative offsets shift the drop-down left by xOffset and up by yOffset pixels from
            // its anchor, e.g. 14 and 6 pixels at density 2.0.
            dialog.formatPopup.showAsDropDown(dialog.formatText, -dialog.xOffset, -dialog.yOffset);
        } else if (dialog.formatPopup != null && dialog.formatPopup.isShowing()) {
            dialog.formatPopup.dismiss();
        } else {
            //创建一个PopupWindow
            dialog.formatPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //配置PopupWindow布局
            View view = LayoutInflater.from(context).inflate(R.layout.layout_save_format_options_popup_window, null);
            dialog.formatPopup.setContentView(view);
            dialog.formatPopup.update();
            dialog.formatPopup.setOutsideTouchable(true);
            dialog.formatPopup.setFocusable(true);
            dialog.formatPopup
                    .setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.layerlist_save_option_popup_window_background));
            LinearLayout jpgLayout = view.findViewById(R.id.ll_jpg_format);
            LinearLayout pngLayout = view.findViewById(R.id.ll_png_format);
            // Both rows get the same formats array; each row listener picks its own index from it
            // and closes this popup.
            jpgLayout.setOnClickListener(new JpgFormatClickListener(dialog, formats));
            pngLayout.setOnClickListener(new PngFormatClickListener(dialog, formats));
            dialog.formatPopup.setTouchInterceptor(new FormatTouchListener(dialog));
            dialog.formatPopup.showAsDropDown(dialog.formatText, -dialog.xOffset, -dialog.yOffset);
        }
    }
}
