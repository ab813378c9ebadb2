/*
 * Container that inflates the mode indicator layout and moves its IndicatorScroller between mode
 * labels, keeping AppState.mode equal to the selected index. moveToPrevious and moveToNext step
 * one label and tell the listener, at once when swiping and after 950 ms otherwise; selectIndex,
 * reached from label clicks, jumps up to three labels through moveBackBy or moveForwardBy and
 * announces the change by a local broadcast instead. Each move sets the scroller's previousIndex
 * and currentIndex, scrolls by the distance between the two label centres, swaps highlights, then
 * updates AppState.mode.
 */
package com.garlalor.tools.main.indicator;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.state.AppState;
import app.strings.AppHelpers;
import app.ui.listeners.CameraModeListener;

import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MarqueeTextView;

import tapstudio.photoremove.unwanted.object.R;

public class IndicatorView extends LinearLayout implements View.OnClickListener {
	/**
	 * mActiveMoveScroller is set by the one-step moves and read later by the posted runnables.
	 */
	public IndicatorScroller scroller, mActiveMoveScroller;
	public MarqueeTextView foodie, manual,square, photo, video,shortVideo;
	public OnIndicatorChangeListener listener;
	public Handler leftHandler = new Handler();
	/**
	 * After moveToPrevious, previousIndex is the newly selected mode; the listener must be a
	 * CameraModeListener for this cast.
	 */
	public Runnable leftRunnable = new Runnable() {

		@Override
		public void run() {
			((CameraModeListener) listener)
					.onModeSelected(mActiveMoveScroller.previousIndex);
		}
	};
	public Handler rightHandler = new Handler();
	public Runnable rightRunnable = new Runnable() {

		@Override
		public void run() {
			((CameraModeListener) listener)
					.onModeSelected(mActiveMoveScroller.currentIndex);
		}
	};

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.indicator_scroller_layout, this, true);
	}

	/**
	 * isScrolling true clears AppState.busy and reports the selection at once; false sets busy,
	 * which lets IndicatorScroller schedule its settle work, reports switching immediately and the
	 * selection 950 ms later.
	 */
	public void moveToPrevious(boolean isScrolling) {
		AppState.paused = false;
		if (isScrolling) {
			AppState.busy = false;
		} else
			AppState.busy = true;

		mActiveMoveScroller = scroller;
		// AppState.mode must be at least 1 here, since the child at mode - 1 is dereferenced.
		mActiveMoveScroller.previousIndex = AppState.mode - 1;
		mActiveMoveScroller.currentIndex = AppState.mode;
		// Adjacent labels are half of each width apart centre to centre. Example: widths 100 and
		// 140 give round(240 / 2) = 120.
		int moveBy = Math
				.round((float) (mActiveMoveScroller
						.getChildAt(mActiveMoveScroller.previousIndex)
						.getWidth() + mActiveMoveScroller.getChildAt(
						mActiveMoveScroller.currentIndex).getWidth()) / 2);

		// A negative dx scrolls back, bringing the earlier label to the centre.
		mActiveMoveScroller.scroller.startScroll(
				mActiveMoveScroller.getScrollX(), 0, -moveBy, 0,
				mActiveMoveScroller.scrollDuration);
		mActiveMoveScroller.highlightTabs(mActiveMoveScroller.currentIndex,
				mActiveMoveScroller.previousIndex);
		// Decremented after highlighting, so previousIndex now equals AppState.mode.
		AppState.mode--;
		mActiveMoveScroller.invalidate();
		if (listener != null) {
			if (isScrolling) {
				// Removing first keeps at most one selection report pending.
				leftHandler.removeCallbacks(leftRunnable);
				leftHandler.post(leftRunnable);
			} else if (!isScrolling) {
				((CameraModeListener) listener)
						.onModeSwitching(mActiveMoveScroller.previousIndex);
				leftHandler.removeCallbacks(leftRunnable);
				leftHandler.postDelayed(leftRunnable, 950);
			}
		}
	}

	/**
	 * Unlike the one-step moves, this leaves busy, paused and the listener alone; selectIndex sets
	 * those afterwards.
	 */
	public void moveBackBy(int moveBy) {

		try {
			IndicatorScroller activeScroller = scroller;
			activeScroller.previousIndex = AppState.mode - moveBy;
			activeScroller.currentIndex = AppState.mode;
			float x = activeScroller.getChildAt(
					activeScroller.currentIndex).getLeft();
			// Distance between label centres from their left edges. Example: target left 0 width
			// 100 (centre 50) and current left 200 width 80 (centre 240) give 190, scrolled as
			// -190.
			int moveDistance = Math
					.round(x
							+ activeScroller.getChildAt(
									activeScroller.currentIndex).getWidth()
							/ 2.0F
							- activeScroller.getChildAt(
									activeScroller.previousIndex)
									.getWidth()
							/ 2.0F
							- activeScroller
									.getChildAt(
											activeScroller.previousIndex)
									.getLeft());
			activeScroller.scroller.startScroll(
					activeScroller.getScrollX(), 0, -moveDistance, 0,
					activeScroller.scrollDuration);
			activeScroller.highlightTabs(
					activeScroller.currentIndex,
					activeScroller.previousIndex);
			// Updated only after the scroll and highlight are done, so an exception, such as a
			// null child for an out-of-range index, leaves AppState.mode unchanged; the catch
			// swallows it.
			AppState.mode = AppState.mode - moveBy;
			activeScroller.invalidate();
		} catch (Exception e) {

		}
	}

	public void moveToNext(boolean isScrolling) {
		AppState.paused = false;
		if (isScrolling) {
			AppState.busy = false;
		} else {
			AppState.busy = true;
		}
		mActiveMoveScroller = scroller;
		mActiveMoveScroller.previousIndex = AppState.mode;
		// AppState.mode + 1 must be a valid child index.
		mActiveMoveScroller.currentIndex = AppState.mode + 1;
		int moveBy = Math
				.round((float) (mActiveMoveScroller.getChildAt(
						mActiveMoveScroller.previousIndex).getWidth() + mActiveMoveScroller
						.getChildAt(mActiveMoveScroller.currentIndex)
						.getWidth()) / 2);

		// A positive dx scrolls forward to the next label.
		mActiveMoveScroller.scroller.startScroll(
				mActiveMoveScroller.getScrollX(), 0, moveBy, 0,
				mActiveMoveScroller.scrollDuration);
		mActiveMoveScroller.highlightTabs(mActiveMoveScroller.previousIndex,
				mActiveMoveScroller.currentIndex);
		AppState.mode++;
		mActiveMoveScroller.invalidate();
		if (listener != null) {
			if (isScrolling) {
				rightHandler.removeCallbacks(rightRunnable);
				rightHandler.post(rightRunnable);

			} else if (!isScrolling) {
				((CameraModeListener) listener)
						.onModeSwitching(mActiveMoveScroller.currentIndex);
				rightHandler.removeCallbacks(rightRunnable);
				rightHandler.postDelayed(rightRunnable, 950);
			}
		}
	}

	public void moveForwardBy(int moveBy) {

		try {
			IndicatorScroller activeScroller = scroller;
			activeScroller.previousIndex = AppState.mode;
			activeScroller.currentIndex = AppState.mode + moveBy;
			float x = activeScroller.getChildAt(
					activeScroller.currentIndex).getLeft();
			// Same centre-to-centre distance as moveBackBy, with the target at the higher index,
			// so the scroll is positive.
			int moveDistance = Math
					.round(x
							+ activeScroller.getChildAt(
									activeScroller.currentIndex).getWidth()
							/ 2.0F
							- activeScroller.getChildAt(
									activeScroller.previousIndex)
									.getWidth()
							/ 2.0F
							- activeScroller
									.getChildAt(
											activeScroller.previousIndex)
									.getLeft());
			activeScroller.scroller.startScroll(
					activeScroller.getScrollX(), 0, moveDistance, 0,
					activeScroller.scrollDuration);
			activeScroller.highlightTabs(
					activeScroller.previousIndex,
					activeScroller.currentIndex);
			AppState.mode = AppState.mode + moveBy;
			activeScroller.invalidate();
		} catch (Exception e) {

		}
	}

	@Override
	public void onClick(View v) {
		// Each label id maps to its tab index, which becomes AppState.mode.
		switch (v.getId()) {
		case R.id.photo:
			selectIndex(3);
			break;
		case R.id.video:
			selectIndex(4);
			break;
		case R.id.short_video:
			selectIndex(5);
			break;
		case R.id.square:
			selectIndex(2);
			break;
		case R.id.manual:
			selectIndex(1);
			break;
		case R.id.foodie:
			selectIndex(0);
			break;
		}
	}

	public void selectIndex(int index) {

		// Only gaps of one to three labels move the indicator; a larger gap changes nothing but
		// still runs the state updates and broadcast below.
		if (AppState.mode == index) {
			return;
		}
		if (AppState.mode > index) {
			if (AppState.mode - index == 1)
				this.moveBackBy(1);
			else if (AppState.mode - index == 2)
				this.moveBackBy(2);
			else if (AppState.mode - index == 3)
				this.moveBackBy(3);
		} else if (AppState.mode < index) {
			if (index - AppState.mode == 1)
				this.moveForwardBy(1);
			else if (index - AppState.mode == 2)
				this.moveForwardBy(2);
			else if (index - AppState.mode == 3)
				this.moveForwardBy(3);
		}
		// busy false stops IndicatorScroller from scheduling its settle work; the click is
		// announced by a click_indicator_btn local broadcast rather than through the listener.
		AppState.busy = false;
		AppState.paused = true;
		AppHelpers.broadcastAction("click_indicator_btn",
				LocalBroadcastManager.getInstance(CameraApplication.instance));
	}

	public static interface OnIndicatorChangeListener {
		void onModeSwitching(int index);

		void onModeSelected(int index);
	}

	/**
	 * The listener is later cast to CameraModeListener, so it must implement that type.
	 */
	public void setOnScrollerViewStausChange(
			OnIndicatorChangeListener onScrollerStatusChangeListener) {
		this.listener = onScrollerStatusChangeListener;
	}

	public IndicatorScroller getIndicatorScroller() {
		return scroller;
	}
}
