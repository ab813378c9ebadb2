/*
 * Receives the save dialog's outcome for the leg-adjust activity. An invalid result shows a short
 * error toast. A confirmed result stores the choice on the activity and starts saving through
 * scaleAndSave. When the user opts out of seeing the dialog again, the quality label and format
 * are also written to the default shared preferences.
 */
package app.adjust.leg;

import android.preference.PreferenceManager;
import android.widget.Toast;

import c.d.a.savedialog.SaveListener;
import c.d.a.savedialog.SaveResult;
import app.toast.ToastUtils;
import com.bramerel.adjustbody.AdjustSelfie15LegActivity;
import app.media.MediaUtils;

/**
 * 保存回调实现
 * 处理保存对话框的用户选择结果。
 * 将 SaveListener 接口的回调委托给 AdjustSelfie15LegActivity 的具体方法。
 * 设置 pendingSaveOption 为用户选择的保存选项，然后调用 scaleAndSave 执行保存。
 */
public class SaveCallback implements SaveListener {

    public final AdjustSelfie15LegActivity activity;

    // ========== 构造方法 ==========

    public SaveCallback(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
    }

    // ========== 对话框回调实现 ==========

    @Override
    public void onInvalid() {
        ToastUtils.makeText(activity, ResourceIds2.error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSave(SaveResult saveResult, boolean showAgain) {
        // With showAgain false, the opt-out flag is written first. The label from
        // MediaUtils.getResolutionLabel and saveResult.format are then saved under their own keys
        // in a second edit.
        if (!showAgain) {
            // 保存设置，下次不再显示保存对话框
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putBoolean("adjustbody_save_dialog_need_show", false).apply();
            String quality = MediaUtils.getResolutionLabel(saveResult);
            String format = saveResult.format;
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putString("adjustbody_save_quality_without_show_save_dialog", quality).putString("adjustbody_save_format_without_show_save_dialog", format).apply();
        }
        // The result is stored before the static scaleAndSave call, which is passed only the
        // activity, so the choice is already on the activity when saving starts.
        activity.pendingSaveOption = saveResult;
        AdjustSelfie15LegActivity.scaleAndSave(activity);
    }
}
