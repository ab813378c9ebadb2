/*
 * Realigns the leg, waist, breast and muscle adjustment views with the photo as currently
 * displayed. Each view receives the same two values: the static sourceBitmap's height times the
 * photo view's current scale, and the photo view's horizontal offset dx. The values are read fresh
 * on every run, so the handles track the latest zoom and pan.
 */
package app.adjust.leg;

import com.bramerel.adjustbody.AbdominalMusclesView;
import com.bramerel.adjustbody.AdjustLegView;
import com.bramerel.adjustbody.AdjustSelfie15LegActivity;
import com.bramerel.adjustbody.PlumpBreastView;
import com.bramerel.adjustbody.SlimerWaistView;

/**
 * 变形视图位置同步 Runnable
 *
 * 同步更新所有变形手柄的位置和尺寸：
 * - 传入图片当前 dx 偏移和缩放后的高度（用于计算手柄在屏幕上的位置）
 * - 调用各变形视图（长腿、瘦腰、丰胸、腹肌）的位置/尺寸更新方法
 */
public class SlimUpdateRunnable implements Runnable {

    public final AdjustSelfie15LegActivity activity;

    public SlimUpdateRunnable(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 同步所有变形控制点的位置和尺寸
        AdjustLegView adjustLegView = this.activity.adjustLegView;
        // For example, a 2000-pixel-tall source at scale 0.5 gives 1000. sourceBitmap must be
        // loaded before this runs, because its height is read directly.
        adjustLegView.setLengthAndOffset(this.activity.photoView.getScale() * AdjustSelfie15LegActivity.sourceBitmap.getHeight(), this.activity.photoView.getDx());
        SlimerWaistView slimerWaistView = this.activity.slimerWaistView;
        slimerWaistView.setWaist(this.activity.photoView.getScale() * AdjustSelfie15LegActivity.sourceBitmap.getHeight(), this.activity.photoView.getDx());
        PlumpBreastView plumpBreastView = this.activity.plumpBreastView;
        plumpBreastView.configure(this.activity.photoView.getScale() * AdjustSelfie15LegActivity.sourceBitmap.getHeight(), this.activity.photoView.getDx());
        AbdominalMusclesView muscleView = this.activity.muscleView;
        muscleView.setHeightAndOffset(this.activity.photoView.getScale() * AdjustSelfie15LegActivity.sourceBitmap.getHeight(), this.activity.photoView.getDx());
    }
}
