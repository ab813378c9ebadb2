/*
 * Draws a trim-selection overlay on top of a horizontally scrolling strip of video thumbnails and
 * turns touches on it into trim times and player seeks. onLayout places the overlay views from the
 * pixel fields scrollPanelLeft, scrollPanelRight and playheadX: the selection panel, the two
 * handle masks, the two gap views, the playhead and the duration label. dispatchDraw then paints
 * them over the list items. onLayout also refreshes the hit rectangles that onTouchEvent tests on
 * ACTION_DOWN to decide what is being dragged; each move updates the pixel fields, writes derived
 * times into the listener activity and requests a new layout. positionToTime and timeToPosition
 * convert between pixels and milliseconds, so duration and range width must be set before any time
 * is.
 */
package com.renverix.singleselector.videoclip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;
import app.media.util.BitmapUtil;

import com.google.android.exoplayer2.BasePlayer;

public class VideoTrimRangeBar extends RecyclerView {
    /**
     * Pixel length of track that stands for the whole duration; both conversions scale by it, so
     * it must be set before converting.
     */
    public int mRangeWidth;
    public View coverView;
    public RelativeLayout mScrollPanel;
    public RelativeLayout mLeftMask;
    public RelativeLayout mRightMask;
    public RelativeLayout mLeftGap;
    public RelativeLayout mRightGap;
    /**
     * Top offset shared by the panel, playhead and gap views, so they sit inside the bar rather
     * than flush with its top.
     */
    public int mVerticalMargin = DensityUtils.dpToPx(5);
    public int mEditMode;
    public VideoTrimListener mListener;
    public String mTag = VideoTrimRangeBar.class.getName();
    /**
     * Set only by setTrimStartTime; handle drags write the new start into the listener activity
     * instead of here.
     */
    public long mTrimStart;
    public long mTrimEnd;
    public long mTotalDuration;
    public RelativeLayout mPlayhead;
    public RelativeLayout mTimeTextLayout;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public ImageView lineView;

    static {
        ViewConfiguration.getLongPressTimeout();
    }

    /**
     * Posted 400 ms after a touch lands on the selection panel; handling it sets dragReady, so the
     * whole panel moves only after a hold.
     */
    private final static int MSG_DRAG = 2;
    private final static int MSG_LONG_CLICK = 3;

    public interface VideoTrimListener {
    }

    public VideoTrimRangeBar(Context context) {
        super(context);
        // Cached screen width, used to cap positions in getEndVisiblePosition and
        // getScrollXDistance.
        this.screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public VideoTrimRangeBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public VideoTrimRangeBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    }

    {
        DensityUtils.dpToPx(0);
        DensityUtils.dpToPx(50);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DRAG: {
                    dragReady = true;
                    break;
                }
                case MSG_LONG_CLICK: {
                    longPressed = true;
                    break;
                }
            }
        }
    };

    /**
     * Snapshot taken on ACTION_DOWN; each move applies dx = current x minus downX to these saved
     * values, not to the live ones, so successive move events do not add up.
     */
    public float downX = 0, downY = 0;
    public int downScrollPanelLeft = 0;
    public int downScrollPanelRight = 0;
    public int downPlayheadX = 0;
    /**
     * Which overlay part the gesture started on; set once per ACTION_DOWN and read by every
     * ACTION_MOVE of that gesture.
     */
    public boolean scrollPanelTouched = false;
    public boolean leftMaskTouched = false;
    public boolean rightMaskTouched = false;
    public boolean playheadTouched = false;
    public boolean dragReady = false;
    public boolean longPressed;
    /**
     * Must be true, together with dragReady, for the whole selection panel to be dragged.
     */
    public boolean canTouchMove = false;
    /**
     * True while the playhead is being dragged; cleared on ACTION_UP.
     */
    public boolean seeking;

    public long getTrimEndTime() {
        return mTrimEnd;
    }

    public long getTrimStartTime() {
        return mTrimStart;
    }

    public long getmDuration() {
        return mTotalDuration;
    }

    public void setVideoTrimRangeBarListener(VideoTrimListener listener) {
        this.mListener = listener;
    }

    public void setTrimStartTime(long time) {
        // With mTotalDuration 0 the float division yields Infinity, or NaN for time 0, and the int
        // cast turns those into Integer.MAX_VALUE or 0.
        mTrimStart = time;
        scrollPanelLeft = timeToPosition((int) time);
    }

    public void setTrimEndTime(long time) {
        mTrimEnd = time;
        scrollPanelRight = timeToPosition((int) time);
        // Places the playhead on the selection's right edge whenever the end time is set.
        playheadX = scrollPanelRight;
    }

    public void setDuration(long duration) {
        mTotalDuration = duration;
    }

    public void setEditMode(int mode) {
        mEditMode = mode;
        requestLayout();
        invalidate();
    }

    public int getEditMode() {
        return mEditMode;
    }

    /**
     * The argument is stored as the track width despite its name.
     */
    public void setRangeWidth(int rangeStart) {
        mRangeWidth = rangeStart;
    }

    public void setCanTouchMove(boolean canTouchMove) {
        this.canTouchMove = canTouchMove;
    }

    public int getScrollPanelLeft() {
        return scrollPanelLeft;
    }

    public int getScrollPanelRight() {
        return scrollPanelRight;
    }

    /**
     * Expects mTimeTextLayout's first child to be a TextView; the relayout lets onLayout size the
     * label to its new measured width.
     */
    public void setTrimTimeText(String text) {
        ((TextView) mTimeTextLayout.getChildAt(0)).setText(text);
        requestLayout();
        invalidate();
    }

    /**
     * Subtracts the 40dp head offset, then scales by duration over track width; e.g. head 80 px,
     * width 600 px, duration 30000 ms: position 380 gives (300 / 600) * 30000 = 15000 ms.
     */
    public final int positionToTime(int position) {
        int time = (int) ((float) (position - getHeadPosition()) / mRangeWidth * getmDuration());
        return time;
    }

    /**
     * Inverse of positionToTime; with head 80 px, width 600 px and duration 30000 ms, 15000 ms
     * maps to 0.5 * 600 + 80 = 380 px.
     */
    public final int timeToPosition(int timeMs) {
        int time = (int) ((float) timeMs / mTotalDuration * mRangeWidth + getHeadPosition());
        return time;
    }

    /**
     * Track start, 40dp in from the bar's left edge; the left handle is clamped here.
     */
    private int getHeadPosition() {
        return DensityUtils.dpToPx(40);
    }

    /**
     * Track end, track start plus mRangeWidth; the right handle is clamped here.
     */
    private int getEndPosition() {
        return DensityUtils.dpToPx(40) + mRangeWidth;
    }

    private int getEndVisiblePosition() {
        // Right edge of the last visible thumbnail, capped at the screen width; any non-linear
        // layout manager gives 0.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            int lastPos = layoutManager.findLastVisibleItemPosition();
            View view = layoutManager.findViewByPosition(lastPos);
            if (view.getRight() > screenWidth) {
                return screenWidth;
            } else {
                return view.getRight();
            }
        } else {
            return 0;
        }
    }

    private int getScrollXDistance() {
        // Estimates scroll offset by assuming every item is as wide as the first visible one, then
        // adds half the screen; e.g. width 100, first index 3, left -20, screen 1080: 300 + 20 +
        // 540 = 860.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            int lastPos = layoutManager.findFirstVisibleItemPosition();
            View view = layoutManager.findViewByPosition(lastPos);
            int w = view.getWidth();
            int i = view.getLeft();

            int left2 = view.getLeft();
            lastPos = w * lastPos - view.getLeft();
            lastPos += screenWidth / 2;
            return lastPos;
        } else {
            return 0;
        }
    }

    public int screenWidth;

    /**
     * Hit rectangles in this view's coordinates, refreshed on every onLayout and tested on
     * ACTION_DOWN.
     */
    public Rect scrollPanelRect = new Rect();
    public Rect leftMaskRect = new Rect();
    public Rect rightMaskRect = new Rect();
    public Rect playheadRect = new Rect();
    public Rect centerRect = new Rect();

    {
        new Rect();
    }


    /**
     * Stops any auto-scroll, reports the start time to the listener, then moves the left edge by
     * the drag distance and resizes the panel.
     */
    public final void moveLeftHandle(final MotionEvent event) {
        removeCallbacks(scrollRightRunnable);
        removeCallbacks(scrollLeftRunnable);

        if (mListener != null) {
            // Time comes from scrollPanelLeft as it stands before this event's dx is applied
            // below.
            int startPosition = positionToTime(scrollPanelLeft);
            // The listener is cast to VideoSelfie15TrimActivity, so any other listener class
            // throws ClassCastException here.
            VideoSelfie15TrimActivity activity = (VideoSelfie15TrimActivity) mListener;
            activity.trimStartMs = startPosition;
            activity.trimStartTimeText.setText(BitmapUtil.formatDuration(activity.trimStartMs));
            String seconds = String.valueOf((activity.trimEndMs - activity.trimStartMs) * 1.0F / 1000.0F);
            // Keeps one digit after the point; e.g. (5500 - 1000) / 1000 = 4.5 gives "4.5", and
            // 12.345 gives "12.3".
            String trimmedSeconds = seconds.substring(0, seconds.lastIndexOf(".") + 2);
            activity.trimRangeBar.setTrimTimeText(trimmedSeconds + "s");
            BasePlayer player = activity.player;
            if (player != null) {
                // Seeks the player to the new start so the preview follows the handle.
                player.seekTo(activity.trimStartMs);
            }
        }
        float dx = event.getX() - downX;
        this.scrollPanelLeft = this.downScrollPanelLeft + (int) dx;
        // Clamps the left edge at the track start when moving left.
        if (this.scrollPanelLeft <= getHeadPosition() && dx < 0) {
            this.scrollPanelLeft = getHeadPosition();
            dx = 0;
        }
        // When the edges meet or cross while moving right, snaps the left edge to the right mask's
        // left, which onLayout sets to scrollPanelRight.
        if (this.scrollPanelRight - this.scrollPanelLeft <= 0) {
            if (dx > 0) {
                this.scrollPanelLeft = mRightMask.getLeft();
            }
        }
        // Panel width follows the edges; onMeasure re-applies the same width.
        ViewGroup.LayoutParams layoutParams = this.mScrollPanel.getLayoutParams();
        layoutParams.width = this.scrollPanelRight - this.scrollPanelLeft;
        this.mScrollPanel.setLayoutParams(layoutParams);
        this.mScrollPanel.requestLayout();

        requestLayout();
        invalidate();
    }

    /**
     * Mirror of moveLeftHandle for the right edge; the player still seeks to the trim start, not
     * the end.
     */
    public final void moveRightHandle(final MotionEvent event) {
        removeCallbacks(scrollRightRunnable);
        removeCallbacks(scrollLeftRunnable);

        if (mListener != null) {
            // Time comes from scrollPanelRight before this event's dx is applied below.
            int endPosition = positionToTime(scrollPanelRight);
            VideoSelfie15TrimActivity activity = (VideoSelfie15TrimActivity) mListener;
            activity.trimEndMs = endPosition;
            activity.trimEndTimeText.setText(BitmapUtil.formatDuration(activity.trimEndMs));
            String seconds = String.valueOf((activity.trimEndMs - activity.trimStartMs) * 1.0F / 1000.0F);
            String trimmedSeconds = seconds.substring(0, seconds.lastIndexOf(".") + 2);
            activity.trimRangeBar.setTrimTimeText(trimmedSeconds + "s");
            BasePlayer player = activity.player;
            if (player != null) {
                player.seekTo(activity.trimStartMs);
            }
        }
        float dx = event.getX() - downX;
        this.scrollPanelRight = this.downScrollPanelRight + (int) dx;
        // Clamps the right edge at the track end when moving right.
        if (this.scrollPanelRight >= getEndPosition() && dx > 0) {
            this.scrollPanelRight = getEndPosition();
            dx = 0;
        }
        // When the edges meet or cross while moving left, snaps the right edge to the left mask's
        // right, which onLayout sets to scrollPanelLeft.
        if (this.scrollPanelRight - this.scrollPanelLeft <= 0) {
            if (dx < 0) {
                this.scrollPanelRight = mLeftMask.getRight();
            }
        }

        ViewGroup.LayoutParams layoutParams = this.mScrollPanel.getLayoutParams();
        layoutParams.width = this.scrollPanelRight - this.scrollPanelLeft;

        this.mScrollPanel.setLayoutParams(layoutParams);
        this.mScrollPanel.requestLayout();
        requestLayout();
        invalidate();
    }

    /**
     * Scrolls the list 45 px and reposts itself after 100 ms, so it repeats until removeCallbacks
     * removes it.
     */
    public Runnable scrollRightRunnable = new Runnable() {
        @Override
        public void run() {
            smoothScrollBy(45, 0);
            postDelayed(scrollRightRunnable, 100);
        }
    };

    /**
     * Same as scrollRightRunnable but scrolls 45 px to the left.
     */
    public Runnable scrollLeftRunnable = new Runnable() {
        @Override
        public void run() {
            smoothScrollBy(-45, 0);
            postDelayed(scrollLeftRunnable, 100);
        }
    };

    /**
     * Selection edges in pixels of this view; they start at 0 and 180dp until setTrimStartTime and
     * setTrimEndTime set them.
     */
    public int scrollPanelLeft = DensityUtils.dpToPx(0f);
    public int scrollPanelRight = DensityUtils.dpToPx(180);
    public int playheadX = 0;
    public int offset = 0;

    @Override
    public void dispatchDraw(Canvas canvas) {
        // List items are drawn first so the overlay views cover them; the masks come last and sit
        // on top of the panel and label.
        super.dispatchDraw(canvas);
        drawChild(canvas, mLeftGap, getDrawingTime());
        drawChild(canvas, mRightGap, getDrawingTime());
        drawChild(canvas, mScrollPanel, getDrawingTime());
        drawChild(canvas, mPlayhead, getDrawingTime());
        drawChild(canvas, mTimeTextLayout, getDrawingTime());
        drawChild(canvas, mLeftMask, getDrawingTime());
        drawChild(canvas, mRightMask, getDrawingTime());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The panel spans the two edges vertically from mVerticalMargin to 50dp; label, masks and
        // gaps are placed from the same edges.
        this.mScrollPanel.layout(scrollPanelLeft, mVerticalMargin, scrollPanelRight, DensityUtils.dpToPx(50));
        mPlayhead.layout(playheadX, mVerticalMargin,
                playheadX + mPlayhead.getMeasuredWidth(), mVerticalMargin + mPlayhead.getMeasuredHeight());
        mTimeTextLayout.layout(scrollPanelLeft, 0,
                scrollPanelLeft + mTimeTextLayout.getMeasuredWidth(), mTimeTextLayout.getMeasuredHeight());
        // The masks sit just outside the selection, ending at the left edge and starting at the
        // right edge, so they serve as the drag handles.
        mLeftMask.layout(scrollPanelLeft - mLeftMask.getMeasuredWidth(), 0, scrollPanelLeft, mLeftMask.getMeasuredHeight());
        mRightMask.layout(scrollPanelRight, 0, scrollPanelRight + mRightMask.getMeasuredWidth(), mRightMask.getMeasuredHeight());

        // Left gap covers the track from its start up to the selection's left edge.
        mLeftGap.layout(getHeadPosition(), mVerticalMargin, scrollPanelLeft, mVerticalMargin + mLeftGap.getMeasuredHeight());
        // Right gap spans between the selection's right edge and the track end, ordered so left
        // stays below right, with 3dp extra.
        if(getEndPosition() < scrollPanelRight){
            mRightGap.layout(getEndPosition(), mVerticalMargin, scrollPanelRight + DensityUtils.dpToPx(3), mVerticalMargin + mRightGap.getMeasuredHeight());
        } else {
            mRightGap.layout(scrollPanelRight, mVerticalMargin, getEndPosition() + DensityUtils.dpToPx(3), mVerticalMargin + mRightGap.getMeasuredHeight());
        }

        //scroll mask area
        this.mScrollPanel.getHitRect(scrollPanelRect);
        // Read after the layout calls above so the touch tests use the geometry just set.
        this.mLeftMask.getHitRect(leftMaskRect);
        this.mRightMask.getHitRect(rightMaskRect);
        this.mPlayhead.getHitRect(playheadRect);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Any exception, such as an overlay field still null, is caught so the RecyclerView's own
        // measurement stands.
        try {
            ViewGroup.LayoutParams layoutParams = this.mScrollPanel.getLayoutParams();
            layoutParams.width = this.scrollPanelRight - this.scrollPanelLeft;
            this.mScrollPanel.setLayoutParams(layoutParams);
            measureChild(this.mScrollPanel, widthSpec, heightSpec);
            measureChild(this.mPlayhead, widthSpec, heightSpec);
            measureChild(this.mTimeTextLayout, widthSpec, heightSpec);
            measureChild(this.mLeftMask, widthSpec, heightSpec);
            measureChild(this.mRightMask, widthSpec, heightSpec);
            measureChild(this.mLeftGap, widthSpec, heightSpec);
            measureChild(this.mRightGap, widthSpec, heightSpec);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean awakenScrollBars(int startDelay, boolean invalidate) {
        return super.awakenScrollBars(startDelay, invalidate);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A drag on the selection panel takes precedence, then the left mask, right mask and
        // playhead; a handled move returns false without reaching RecyclerView.
        float touchX = e.getX();
        float touchY = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = e.getX();
                this.downY = e.getY();
                // The rectangles may overlap, so more than one flag can be true; the ACTION_MOVE
                // order decides which wins.
                this.scrollPanelTouched = this.scrollPanelRect.contains((int) this.downX, (int) this.downY);
                this.leftMaskTouched = this.leftMaskRect.contains((int) this.downX, (int) this.downY);
                this.rightMaskTouched = this.rightMaskRect.contains((int) this.downX, (int) this.downY);
                this.playheadTouched = this.playheadRect.contains((int) this.downX, (int) this.downY);
                this.centerRect.contains((int) this.downX, (int) this.downY);
                this.downScrollPanelLeft = this.scrollPanelLeft;
                this.downScrollPanelRight = this.scrollPanelRight;
                this.mScrollPanel.getMeasuredWidth();
                this.downPlayheadX = this.playheadX;
                // Starts the 400 ms hold timer; lifting earlier removes it on ACTION_UP, so the
                // whole panel is not dragged.
                if (this.scrollPanelTouched) {
                    handler.removeMessages(MSG_DRAG);
                    handler.sendEmptyMessageDelayed(MSG_DRAG, 400);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = (int) ((e.getX() - downX) / Resources.getSystem().getDisplayMetrics().density + 0.5f);
                int offsetY = Math.abs(offsetX);
                if (scrollPanelTouched && dragReady) {
                    if (!canTouchMove){
                        return false;
                    }
                    // Both edges get the same dx, so the width is kept unless one edge hits its
                    // clamp and the panel shrinks.
                    moveLeftHandle(e);
                    moveRightHandle(e);
                    return false;
                }
                else if (this.leftMaskTouched) {
                    moveLeftHandle(e);
                    return false;
                }
                else if (this.rightMaskTouched) {
                    moveRightHandle(e);
                    return false;
                }
                else if (this.playheadTouched) {
                    seeking = true;
                    if (mListener != null) {
                        // Seeks to the playhead's position before this event's dx is applied
                        // below.
                        int playheadPosition = positionToTime(playheadX);
                        BasePlayer player = ((VideoSelfie15TrimActivity) mListener).player;
                        if(player != null){
                            player.seekTo(playheadPosition);
                        }
                    }
                    float dx = e.getX() - this.downX;
                    this.playheadX = this.downPlayheadX + (int) dx;
                    // Keeps the playhead within the selection edges.
                    if (this.playheadX >= this.scrollPanelRight && dx > 0){
                        this.playheadX = scrollPanelRight;
                        dx = 0;
                    }
                    if (this.playheadX < scrollPanelLeft && dx < 0){
                        this.playheadX = scrollPanelLeft;
                    }
                    requestLayout();
                    invalidate();
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                seeking = false;
                // Stops auto-scroll and the hold timer and resets dragReady, so every gesture
                // starts fresh.
                removeCallbacks(scrollLeftRunnable);
                removeCallbacks(scrollRightRunnable);

                handler.removeMessages(MSG_DRAG);
                if (dragReady) {
                    dragReady = false;
                }
                // A lift within 10 px of the down point on both axes counts as a tap.
                if (Math.abs(e.getX() - downX) < 10 && Math.abs(e.getY() - downY) < 10){
                    // a tap needs the listener to be set
                    if (this.mListener == null) {
                        throw new NullPointerException();
                    }
                }
                requestLayout();
                invalidate();
                break;
        }
        // Down, up and unhandled moves reach RecyclerView, so the thumbnail strip scrolls when a
        // touch starts outside the overlay parts.
        return super.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }
}
