/*
 * Serves as the PlumpBreastView.SeekBarController for the leg-adjust activity, holding only that
 * activity and declaring no methods beyond its constructor.
 */
package app.adjust.leg;

import com.bramerel.adjustbody.AdjustSelfie15LegActivity;
import com.bramerel.adjustbody.PlumpBreastView;

/**
 * 丰胸视图回调
 * 实现 PlumpBreastView.SeekBarController，持有所属的 AdjustSelfie15LegActivity。
 */
public class PlumpBreastCallback implements PlumpBreastView.SeekBarController {

    public final AdjustSelfie15LegActivity activity;

    // ========== 构造方法 ==========

    public PlumpBreastCallback(AdjustSelfie15LegActivity activity) {
        this.activity = activity;
    }
}
