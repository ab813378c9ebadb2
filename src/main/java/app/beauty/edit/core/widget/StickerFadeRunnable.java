package app.beauty.edit.core.widget;

import image.beauty.com.imagebeauty.view.BeautyStickerView;

/**
 * Steps the view's fade paint down from its alpha by fadeStep every stepMs until it reaches 0,
 * redrawing each time.
 */
public class StickerFadeRunnable implements Runnable {
    public final BeautyStickerView view;
    public final long stepMs;

    public StickerFadeRunnable(BeautyStickerView view, long stepMs) {
        this.view = view;
        this.stepMs = stepMs;
    }

    @Override
    public void run() {
        // Alpha never goes below 0. Example: alpha 30 with fadeStep 20 gives 10, then 0, and the
        // reposting stops.
        int alpha = (int) Math.max(0, view.fadePaint.getAlpha() - view.fadeStep);
        view.fadePaint.setAlpha(alpha);
        view.invalidate();
        if (alpha > 0) {
            view.postDelayed(this, stepMs);
        }
    }
}
