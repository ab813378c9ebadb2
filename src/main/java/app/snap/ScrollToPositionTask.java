/*
 * Runs once after attach to work out the controller's page width from the RecyclerView's width and
 * scroll to currentPosition; above position 3 it jumps most of the way before smooth-scrolling the
 * rest.
 */
package app.snap;

import app.media.util.BitmapUtil;

/**
 * 滚动定位任务
 */
public class ScrollToPositionTask implements Runnable {
    public final CardSnapController controller;

    public ScrollToPositionTask(CardSnapController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            controller.viewWidth = controller.recyclerView.getWidth();
            // Example: width 1080 px, paddings 15 + 15 dp doubled to 60 dp, which at density 3 is
            // 180 px, so pageWidth is 900.
            controller.itemSpacing = controller.viewWidth - Math.round(BitmapUtil.dpToPxInt(controller.context, (controller.leftPadding + controller.rightPadding) * 2));
            controller.pageWidth = controller.itemSpacing;

            if (controller.currentPosition == 0) {
                controller.recyclerView.smoothScrollToPosition(controller.currentPosition);
            } else if (controller.currentPosition > 3) {
                // scrollBy's onScrolled moves currentPosition one short, so the target is kept.
                int position = controller.currentPosition;
                // Jumps all but one page at once, e.g. position 6 jumps 5 pages, so the smooth
                // scroll covers only the last page.
                controller.recyclerView.scrollBy(controller.pageWidth * (position - 1), 0);
                controller.recyclerView.smoothScrollToPosition(position);
            } else {
                controller.recyclerView.smoothScrollToPosition(controller.currentPosition);
            }
        } catch (Exception e) {
            // Any failure recomputes the same sizes and falls back to the first card.
            controller.viewWidth = controller.recyclerView.getWidth();
            controller.itemSpacing = controller.viewWidth - Math.round(BitmapUtil.dpToPxInt(controller.context, (controller.leftPadding + controller.rightPadding) * 2));
            controller.pageWidth = controller.itemSpacing;
            controller.recyclerView.smoothScrollToPosition(0);
        }
    }
}
