/*
 * Three constructors pass straight through to AppCompatTextView, so the view can be made in code
 * or inflated from XML with or without a default style attribute.
 */
package com.garlalor.tools.main.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that always reports itself as focused, so marquee scrolling keeps running.
 */
public class MarqueeTextView extends androidx.appcompat.widget.AppCompatTextView {


	public MarqueeTextView(Context context) {
		super(context);

	}

	public MarqueeTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

	}

	public MarqueeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	/**
	 * Only the query is overridden, so real focus and key handling stay unchanged; the layout must
	 * still set marquee ellipsizing.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}

}
