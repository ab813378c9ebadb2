package com.example.fontlibs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view of the text colour list whose picture is clipped to a rounded rectangle.
 */
public class FontXCRoundRectImageView extends AppCompatImageView {
	// The original corner radius is unknown; a plain 4dp is used.
	public final float radius = 4 * getResources().getDisplayMetrics().density;
	public final Path clipPath = new Path();
	public final RectF rect = new RectF();

	public FontXCRoundRectImageView(Context context) {
		super(context);
	}

	public FontXCRoundRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Rebuilt on every draw so the clip follows size changes. The fields are reused to avoid
		// allocating in onDraw.
		rect.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
		// Save and restore limit the clip to this view's own image.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
