/*
 * Tracks the card page shown by a horizontal RecyclerView and tells the snap helper when it rests
 * at either end. attach sums each scroll dx into scrollOffset, posts a ScrollToPositionTask that
 * sets pageWidth and scrolls to currentPosition, then attaches the snap helper.
 */
package app.snap;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.renverix.singleselector.view.CardLinearSnapHelper;

/**
 * 卡片吸附控制器
 */
public class CardSnapController {
    public Context context;
    /**
     * Both paddings are in dp; pageWidth is the view width minus twice their sum, converted to
     * pixels.
     */
    public int leftPadding = 15;
    public int rightPadding = 15;
    public CardLinearSnapHelper snapHelper;
    public RecyclerView recyclerView;
    public int viewWidth;
    public int itemSpacing;
    public int scrollOffset;
    public int pageWidth;
    public int currentPosition;

    public CardSnapController() {
        snapHelper = new CardLinearSnapHelper();
    }

    public void attach(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        context = recyclerView.getContext();

        // 监听滚动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // At rest the list is at an edge when the offset is 0 or (itemCount - 1) *
                // pageWidth, e.g. 0 or 3600 for 5 items 900 px wide.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 第一个位置或最后一个位置
                    snapHelper.atEdge = 0 == scrollOffset || scrollOffset == (recyclerView.getAdapter().getItemCount() - 1) * pageWidth;
                } else {
                    snapHelper.atEdge = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dx;
                // pageWidth stays 0 until the posted task runs, so this guard also keeps the
                // division below from dividing by zero.
                if (pageWidth > 0) {
                    // Example: pageWidth 900, position 0, offset 950 gives position 950 / 900 = 1;
                    // a later offset of 1700 is only 800 from 900, so it stays 1.
                    boolean isPositionChanged = (Math.abs(scrollOffset - (currentPosition * pageWidth)) >= pageWidth);

                    if (isPositionChanged) {
                        currentPosition = scrollOffset / pageWidth;
                    }
                }
            }
        });

        // 滚动到当前位置
        this.recyclerView.post(new ScrollToPositionTask(this));

        snapHelper.attachToRecyclerView(recyclerView);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
