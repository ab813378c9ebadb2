/*
 * Draws the camera overlay by passing each onDraw to the CameraController given at construction.
 * It sizes itself to the parent width, with a height from aspectRatio once canvasWidth and
 * canvasHeight are both nonzero. redrawTask invalidates the view and re-posts itself on
 * redrawHandler every 100 ms while it runs.
 */
package com.garlalor.tools.main.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;

import app.camera.ui.listeners.CameraController;

/**
 * Canvas View for Drawing the Scene
 */
public class CanvasView extends View {
	/**
	 * Renderer
	 */
	public final CameraController renderer;
	/**
	 * Canvas Height
	 */
	public int canvasHeight;
	/**
	 * Canvas Width
	 */
	public int canvasWidth;
	/**
	 * Re Draw Handler
	 */
    public final Handler redrawHandler = new Handler();
	/**
	 * Re Draw Task
	 */
	public final Runnable redrawTask;
	/**
	 * Aspect Ratio
	 */
	public double aspectRatio;
	
	public CanvasView(Context context, CameraController cameraController) {
		super(context);

		this.renderer = cameraController;

		redrawTask = new Runnable() {
			public void run() {
				invalidate();
				redrawHandler.postDelayed(this, 100);
			}
		};
	}

	@Override
	public void onDraw(Canvas canvas) {
		try {
			// Exceptions from overlay drawing are swallowed, so a failed frame leaves the view
			// blank instead of crashing.
			renderer.drawOverlay(canvas);
		} catch (Exception e) {
		}
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (canvasWidth != 0 && canvasHeight != 0) {
			 // Example: a parent width of 1080 with aspectRatio 0.75 gives a height of 1440.
			 setMeasuredDimension(parentWidth, (int) (parentWidth / aspectRatio));
		} else {
			setMeasuredDimension(parentWidth, parentHeight);
		}
	}
}
