/*
 * Keeps a RecyclerView scrolling by 2 pixels on each axis about every 16 ms while both the
 * scrolling and autoPollEnabled flags are set, pausing when a touch goes down and resuming when it
 * ends. The view and its AutoScrollTask share those two flags: the task posts itself again only
 * while both hold, and stopAutoScroll clears scrolling and drops any pending run.
 */
package com.base.common.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView  extends RecyclerView {
    public boolean scrolling ;
    public boolean autoPollEnabled ;
    public AutoScrollTask autoScroller = new AutoScrollTask(this);
    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public void stopAutoScroll() {
        scrolling = false;
        this.removeCallbacks(autoScroller);
    }
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (scrolling) {
                    stopAutoScroll();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                if (autoPollEnabled) {
                    // Removing any pending run first keeps a single chain of posts; without it a
                    // second chain would start and double the scroll speed.
                    if(scrolling) {
                        stopAutoScroll();
                    }
                    autoPollEnabled = true;
                    scrolling = true;
                    this.postDelayed(autoScroller, 16);
                }
                break;
            default:break;
        }
        return super.onTouchEvent(e);
    }

    public static class AutoScrollTask implements Runnable {
        public final WeakReference<AutoPollRecyclerView> viewRef;

        public AutoScrollTask(AutoPollRecyclerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            final AutoPollRecyclerView view = viewRef.get();

            // A cleared reference or either flag being false ends the chain, because no further
            // post is made.
            if (view != null && view.scrolling && view.autoPollEnabled) {
                view.scrollBy(2,2);
                view.postDelayed(view.autoScroller, 16);
            }
        }
    }
}
