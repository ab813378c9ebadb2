/*
 * Builds and shows the save-options dialog: a quality field, a format field, a "don't show again"
 * box, the folder of savePath and a save button. The constructor inflates the layout, seeds the
 * fields from the first resolution and defaultFormat, and attaches the listeners. Those listeners
 * read and write this object's public fields: the two popups, the offsets, showAgain and
 * saveResult. show() then sizes the window, and the outcome reaches SaveListener through
 * SaveClickListener. An empty resolution list leaves dialog null, so onInvalid fires from the
 * constructor and again from each show() call.
 */
package c.d.a.savedialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import app.ui.ids.R;

/**
 * 保存图片选项对话框
 */
public class SaveDialog {

    public Dialog dialog;
    public TextView qualityText;
    public TextView formatText;
    public Button saveButton;
    public String defaultFormat;
    public String savePath;
    public PopupWindow qualityPopup;
    public PopupWindow formatPopup;
    public int xOffset;
    public int yOffset;
    /**
     * Reported to onSave; false while the "don't show again" box is checked. It starts false to
     * match the initially checked box.
     */
    public boolean showAgain = false;
    public SaveResult saveResult;
    public SaveListener listener;

    public SaveDialog(Context context, String defaultQuality, String defaultFormat, String savePath, ArrayList<Resolution> resolutions,
                      SaveListener listener) {
        this.defaultFormat = defaultFormat;
        this.savePath = savePath;
        // 7 dp and 3 dp are converted to pixels and truncated by the int cast, e.g. density 2.0
        // gives xOffset 14 and yOffset 6; the popup listeners apply them as negative drop-down
        // offsets.
        xOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                7, context.getResources().getDisplayMetrics());
        yOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                3, context.getResources().getDisplayMetrics());
        this.listener = listener;
        // With no resolutions the layout is never inflated, so qualityText, formatText and
        // saveButton stay null; show() then reports onInvalid instead of displaying anything.
        if (resolutions.size() == 0) {
            if (this.listener != null) {
                this.listener.onInvalid();
            }
            this.dialog = null;
            return;
        }
        String[] formats = context.getResources().getStringArray(R.array.save_format_options);
        final View v = LayoutInflater.from(context).inflate(R.layout.dialog_save_options_layout, null);
        qualityText = v.findViewById(R.id.save_quality);
        formatText = v.findViewById(R.id.save_format);
        RelativeLayout notShowLayout = v.findViewById(R.id.not_show_layout);
        TextView savePathText = v.findViewById(R.id.tv_save_path);
        CheckBox notShowCheckBox = v.findViewById(R.id.cb_not_show);
        saveButton = v.findViewById(R.id.save);
        FrameLayout frameAdLayout = v.findViewById(R.id.frame_ad_layout);
        LinearLayout adLayout = v.findViewById(R.id.ad_layout);
        v.findViewById(R.id.divider);
        notShowLayout.setVisibility(View.VISIBLE);
        saveButton.setAllCaps(false);
        saveButton.setText(R.string.Save);
        // The name and size are joined by four spaces, the separator SaveClickListener splits on
        // to find the chosen name.
        qualityText.setText(resolutions.get(0).name + "    " + resolutions.get(0).describe());
        formatText.setText(this.defaultFormat);
        qualityText.setOnClickListener(new QualityClickListener(this, context, resolutions));
        formatText.setOnClickListener(new FormatClickListener(this, context, formats));
        showAgain = false;
        // Checked before the listener is attached, so this initial state does not flip
        // showAgain.
        notShowCheckBox.setChecked(true);
        notShowCheckBox.setOnCheckedChangeListener(new NotShowCheckedListener(this));
        // savePath must contain File.separator: the text shows everything before the last one,
        // e.g. "/a/b/c.png" shows "/a/b". With no separator, index is -1 and substring throws.
        int index = this.savePath.lastIndexOf(File.separator);
        savePathText.setText(this.savePath.substring(0, index));
        saveButton.setOnClickListener(new SaveClickListener(this, resolutions));
        this.dialog = new Dialog(context);
        dialog.setContentView(v);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The platform title divider id is looked up by name; when the dialog has no such view the
        // lookup yields null and the step is skipped.
        int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
        View devider = dialog.findViewById(dividerId);
        if (devider != null) {
            devider.setBackgroundColor(Color.TRANSPARENT);
        }
        dialog.setOnDismissListener(new DismissListener(this));
        // 这里设置了对话框将不能响应外部触控, 按回退键可以dismiss弹窗
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
    }

    public void show() {
        if (dialog != null) {
            try {
                // Window attributes are changed after show(); any exception from showing or sizing
                // is swallowed.
                dialog.show();
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // Width comes from app.util.DensityUtils.dpToPx(305.0F), rounded to whole pixels.
                lp.width = Math.round(app.util.DensityUtils.dpToPx(305.0F));
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER_VERTICAL;
                dialog.setCancelable(true);
                // 更新dialog宽高和属性
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setAttributes(lp);
            } catch (Exception e) {
            }
        } else {
            if (listener != null) {
                listener.onInvalid();
            }
        }
    }
}
