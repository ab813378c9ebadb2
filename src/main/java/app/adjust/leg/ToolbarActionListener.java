/*
 * Turns the three ToolbarCallback outcomes into UI updates on the leg-adjust activity, and each
 * one first stops constellationLoading. Start hides the download view. Success calls performClick
 * on constellationFrame so its own click handler runs. Error shows the download view and creates
 * the directory given by ImageFileHelper.getConstellationDir.
 */
package app.adjust.leg;

import android.view.View;

import app.util.FileUtils;
import com.bramerel.adjustbody.AdjustSelfie15LegActivity;

/**
 * 工具栏操作监听器
 * 处理 ToolbarCallback 的回调事件：
 * - onStart: 结束加载并隐藏下载视图
 * - onSuccess: 结束加载并模拟点击框架按钮
 * - onError: 结束加载，显示下载视图并准备图片文件路径
 */
public class ToolbarActionListener implements ToolbarCallback {

    public final AdjustSelfie15LegActivity activity;

    public ToolbarActionListener(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.constellationLoading.stop();
        this.activity.constellationDownload.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {
        this.activity.constellationLoading.stop();
        this.activity.constellationFrame.performClick();
    }

    @Override
    public void onError() {
        this.activity.constellationLoading.stop();
        this.activity.constellationDownload.setVisibility(View.VISIBLE);
        // Directory creation failures are caught, so onError still finishes after the UI updates.
        try {
            FileUtils.createDirs(ImageFileHelper.getConstellationDir(this.activity));
        } catch (Exception e) {
        }
    }
}
