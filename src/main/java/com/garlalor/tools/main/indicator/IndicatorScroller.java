/*
 * Horizontal strip of mode labels that centres the label at AppState.mode and slides between
 * labels with a Scroller. onLayout places the children once in a row, IndicatorView sets
 * previousIndex and currentIndex and starts scrolls, and computeScroll advances them frame by
 * frame. When a scroll has settled while AppState.busy is set, darkenRunner runs two seconds later
 * and, if AppState.locked is also set, pushes mode-specific settings and flash state into the
 * activity reached through the listener. Touches are intercepted, and so kept from the labels,
 * unless click handling is enabled.
 */
package com.garlalor.tools.main.indicator;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import app.state.AppState;
import app.ui.listeners.ActivityIndicatorListener;
import app.ui.listeners.MaskHideRunnable;
import app.ui.listeners.ProModeRefresher;

import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class IndicatorScroller extends LinearLayout {

	/**
	 * Holds the animation state that computeScroll reads; IndicatorView starts scrolls on it.
	 */
	public Scroller scroller;
	/**
	 * Static, so it is shared by every instance; each constructor clears it, so the next layout
	 * pass of any instance positions children again.
	 */
	public static boolean init = false;
	public int currentIndex;
	public int previousIndex;
	public OnScrollerStatusChangeListener scrollerStatusListener;
	/**
	 * Duration in milliseconds passed to Scroller.startScroll by IndicatorView.
	 */
	public int scrollDuration = 250;
	/**
	 * While false, onInterceptTouchEvent returns true and the child labels receive no touch
	 * events.
	 */
	public boolean mClickEnable = false;
	public Handler scrollerViewHandler = new Handler();
	/**
	 * Posted by computeScroll after a scroll settles; the listener must be an
	 * ActivityIndicatorListener because it is cast to reach the activity.
	 */
	public Runnable darkenRunner = new Runnable() {

		@Override
		public void run() {
			if (scrollerStatusListener != null) {
				ActivityIndicatorListener listener = (ActivityIndicatorListener) scrollerStatusListener;
				// Applies the newly selected camera mode once the indicator has settled.
				if (AppState.busy && AppState.locked) {
					// Clearing locked first makes any later run a no-op until locked is set again.
					AppState.locked = false;
					listener.activity.highlightSelectedTab();
					int mode = AppState.mode;
					// Mode 0 also enables food mode and mode 1 resets capture state; modes 0 and 2
					// reset the pro mode UI when it is visible, and modes 1 to 3 reset flash
					// state.
					if (mode == 0) {
						if (listener.activity.isProModeVisible()) {
							listener.activity.resetProModeUi();
						}
						listener.activity.enableFoodMode();
					} else if (mode == 1) {
						listener.activity.resetFlashState();
						MainSelfie15Activity.resetCaptureState(listener.activity);
					} else if (mode == 2) {
						listener.activity.resetFlashState();
						if (listener.activity.isProModeVisible()) {
							listener.activity.resetProModeUi();
						}
					} else if (mode == 3) {
						listener.activity.resetFlashState();
					}
					mode = AppState.mode;
					if (mode != 3 && mode != 2) {
						// Slot 9 of settingValues holds the collage setting; it is usable only in
						// modes 2 and 3, and leaving those modes also resets the collage ratio to
						// 1x1.
						listener.activity.settingValues.set(9, "collage_useless");
						listener.activity.moreAdapter.notifyDataSetChanged();
						Fragment fragment = listener.activity.getFragmentManager()
								.findFragmentById(R.id.fragment_collage);
						if (fragment != null) {
							View view = fragment.getView();
							if (view != null) {
								view.findViewById(R.id.ib_ratio_1x1).performClick();
							}
						}
					} else {
						listener.activity.settingValues.set(9, "collage_off");
						listener.activity.moreAdapter.notifyDataSetChanged();
					}
					mode = AppState.mode;
					if (mode != 4 && mode != 5) {
						// Slot 13 holds the speed setting, usable only in modes 4 and 5 on
						// Lollipop or later, where it mirrors the preference_video_speed_value
						// preference.
						listener.activity.settingValues.set(13, "speed_useless");
						listener.activity.moreAdapter.notifyDataSetChanged();
					} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						if (PreferenceManager.getDefaultSharedPreferences(listener.activity)
								.getBoolean("preference_video_speed_value", false)) {
							listener.activity.settingValues.set(13, "speed_on");
							listener.activity.moreAdapter.notifyDataSetChanged();
						} else {
							listener.activity.settingValues.set(13, "speed_off");
							listener.activity.moreAdapter.notifyDataSetChanged();
						}
					} else {
						listener.activity.settingValues.set(13, "speed_useless");
						listener.activity.moreAdapter.notifyDataSetChanged();
					}
					if (AppState.mode == 1) {
						// Mode 1 turns night scene off through toggleNightScene if it was on, then
						// marks slot 12 useless; other modes keep night_on and change any other
						// value to night_off.
						if (listener.activity.settingValues.get(12).equals("night_on")) {
							MainSelfie15Activity.toggleNightScene(listener.activity);
						}
						listener.activity.settingValues.set(12, "night_useless");
						listener.activity.moreAdapter.notifyDataSetChanged();
						listener.activity.nightSceneAvailable = false;
					} else {
						if (!listener.activity.settingValues.get(12).equals("night_on")) {
							listener.activity.settingValues.set(12, "night_off");
							listener.activity.moreAdapter.notifyDataSetChanged();
						}
						listener.activity.nightSceneAvailable = true;
					}
					// setColorFilter(-1) applies the color int 0xFFFFFFFF, opaque white; mode 0
					// shows the food flash icon instead of the regular one.
					if (AppState.mode != 0) {
						listener.activity.resetFlashState();
						ImageButton flashButton = listener.activity.flashButton;
						if (flashButton != null) {
							flashButton.setImageResource(R.drawable.ic_flash_off);
							listener.activity.flashButton.setColorFilter(-1);
						}
					} else {
						ImageButton flashButton = listener.activity.flashButton;
						if (flashButton != null) {
							flashButton.setImageResource(R.drawable.ic_food_flash_off);
							listener.activity.flashButton.setColorFilter(-1);
						}
					}
					mode = AppState.mode;
					// Only modes 0, 4 and 5 mark the HDR setting in slot 1 useless; other modes
					// leave its value as it is.
					if (mode == 0 || mode == 4 || mode == 5) {
						listener.activity.settingValues.set(1, "hdr_useless");
						listener.activity.moreAdapter.notifyDataSetChanged();
					}
					// The 300 ms and 350 ms delays run the mask hide before the pro mode refresh.
					listener.activity.mainHandler.postDelayed(new MaskHideRunnable(listener), 300L);
					listener.activity.mainHandler.postDelayed(new ProModeRefresher(listener), 350L);
				}
			}
		}
	};

	public IndicatorScroller(Context context, AttributeSet attrs) {

		super(context, attrs);
		scroller = new Scroller(context);
		init = false;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are measured against the parent's specs, and the strip always takes the full
		// spec sizes, whatever the spec mode.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// children are laid out only once; later scrolling moves them
		if (init)
			return;
		else
			init = true;
		// offSet sums the widths of the children before the selected one. Example: widths 100,
		// 120, 80, mode 2 and strip width 400 give offSet 220, so child 0 starts at (400 - 80) / 2
		// - 220 = -60, child 1 at 40 and child 2 at 160, centred.
		int childCount = getChildCount();
		int offSet = 0;
		int toModeIndex = AppState.mode;
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			if (i < toModeIndex) {
				offSet = offSet + childWidth;
			}
		}
		// the selected child is centered, the rest follow it in a row
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			int childLeft = 0;
			if (i != 0) {
				// Each child starts at the previous child's right edge, so this loop must run from
				// first to last.
				View lastChild = getChildAt(i - 1);
				childLeft = lastChild.getRight();
			} else {
				childLeft = (getWidth() - getChildAt(toModeIndex)
						.getMeasuredWidth())
						/ 2 - offSet;

			}
			int childWidth = child.getMeasuredWidth();
			int childTop = top;
			int childBottom = bottom;
			child.layout(childLeft, childTop, childLeft + childWidth,
					childBottom);
		}

		// The child at the mode index must be a TextView for this cast.
		TextView tv = (TextView) getChildAt(toModeIndex);
		tv.setTextColor(Color.parseColor("#ffa200"));
		tv.setBackgroundResource(R.drawable.indicator_select_bg);
	}
	/**
	 * Unhighlights the first index and highlights the second; getChildAt returns null for an index
	 * out of range, so such an index is skipped.
	 */
	public final void highlightTabs(int previousTabIndex, int currentTabIndex) {
		TextView tv = (TextView) getChildAt(previousTabIndex);
		if (tv != null) {
			tv.setTextColor(Color.WHITE);
			tv.setBackgroundResource(R.drawable.indicator_unselect_bg);
		}
		tv = (TextView) getChildAt(currentTabIndex);
		if (tv != null) {
			tv.setTextColor(Color.parseColor("#ffa200"));
			tv.setBackgroundResource(R.drawable.indicator_select_bg);
		}
	}

	@Override
	public void computeScroll() {
		// While the scroll runs, each call moves the content and invalidates to draw the next
		// frame; once finished, every call made while busy restarts the 2000 ms delay, so
		// darkenRunner runs two seconds after the last such call.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			invalidate();
		} else {
			if (AppState.busy) {
				scrollerViewHandler.removeCallbacks(darkenRunner);
				scrollerViewHandler.postDelayed(darkenRunner, 2000);
			}
		}
		super.computeScroll();
	}

	public void setOnScrollerViewStausChange(
			OnScrollerStatusChangeListener onScrollerStatusChangeListener) {
		this.scrollerStatusListener = onScrollerStatusChangeListener;
	}

	public void setIsClickEnable(boolean isEnable) {
		this.mClickEnable = isEnable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !this.mClickEnable;
	}

	public static interface OnScrollerStatusChangeListener {
	}
}
