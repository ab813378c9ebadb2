/*
 * Draws a circular selection marker into an offscreen bitmap and shows that bitmap as the view's
 * image. The marker is a translucent white circle outline, short brackets at the four corners of
 * the square around it, a small centre icon, and a radial gradient that washes white over
 * everything outside the circle. Use the (Context, int, int) constructor before drawRound: it
 * alone creates the bitmap, the canvas and the paints, and the attrs constructor leaves them null.
 * setBound can optionally confine drawing to a rectangle, which drawRound moves to the canvas
 * centre once, on its first use.
 */
package com.garlalor.tools.main.ui.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.ui.listeners.AppPrefsUtils;

import tapstudio.photoremove.unwanted.object.R;

public class RoundView extends AppCompatImageView {
	/**
	 * Converts dp to pixels throughout, rounded by adding 0.5F; for example, a 1.5dp stroke at
	 * density 3 gives 1.5 * 3 + 0.5 = 5.0 px.
	 */
	public final float density = getResources().getDisplayMetrics().density;

	public Paint clearPaint;
	public Paint gradientPaint;
	public Paint strokePaint;
	public Paint dashPaint;

	public Bitmap bitmap;
	public Canvas canvas;
	public Bitmap centerBitmap;
	/**
	 * Clip rectangle that setBound copies in; while it is non-null, each drawRound only changes
	 * pixels inside it.
	 */
	public RectF bound;
	/**
	 * Stays true until drawRound has moved bound to the canvas centre; later calls clip to the
	 * same spot, and setBound does not set it back to true.
	 */
	public boolean boundCentered = true;
	public Context context;

	public RoundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public RoundView(Context context, int width, int height) {
		this(context, null);
		this.context = context;

		this.centerBitmap = getCenterBitmap();
		// The bitmap size fixes the drawable area; the gradient rectangle and the clip centre in
		// drawRound both come from it.
		this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		if (canvas == null) {
			if ((bitmap != null)) {
				canvas = new Canvas(bitmap);
			}
		}
		if (clearPaint == null) {
			clearPaint = new Paint();
			// CLEAR mode makes drawPaint reset every pixel inside the current clip to transparent,
			// so each drawRound starts from an empty frame.
			clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		}
		if (strokePaint == null) {
			strokePaint = new Paint();
			strokePaint.setAntiAlias(true);
			strokePaint.setStyle(Paint.Style.STROKE);
			// White at alpha 178 of 255 gives an outline that is about 70% opaque.
			strokePaint.setARGB(178, 255, 255, 255);
			strokePaint.setStrokeWidth(1.5F * this.density + 0.5F);
		}
		if (gradientPaint == null) {
			gradientPaint = new Paint();
			// Alpha 127 roughly halves the opacity of the gradient colours when the shader is
			// drawn with this paint.
			gradientPaint.setARGB(127, 255, 255, 255);
		}
		if (dashPaint == null) {
			dashPaint = new Paint();
			dashPaint.setStyle(Paint.Style.STROKE);
			dashPaint.setAntiAlias(true);
			dashPaint.setColor(Color.parseColor("#66ffffff"));
			dashPaint.setStrokeWidth(1.5F * this.density + 0.5F);
			dashPaint.setPathEffect(new DashPathEffect(new float[]{50, 30}, 0));
		}
	}

	/**
	 * Scales the decoded icon to a 25dp square, e.g. 75x75 px at density 3; it reads context, so
	 * the constructor sets that field before calling it.
	 */
	private Bitmap getCenterBitmap() {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.photo_blur_round_center);
		int size = (int) (25 * context.getResources().getDisplayMetrics().density + 0.5F);
		return AppPrefsUtils.scaleBitmap(bitmap, size, size);
	}

	/**
	 * x and y are the circle centre and radius its size, all in bitmap pixels; each corner bracket
	 * runs 20dp (60.5 px at density 3) along both edges of the circle's bounding square.
	 */
	public void drawRound(float x, float y, float radius) {
		// save
		this.canvas.save();
		// clip to the bound, centred on the canvas the first time
		if (bound != null) {
			if (boundCentered) {
				// The clip is read after save() and before clipRect, so it is still the whole
				// bitmap, and its centre is the bitmap centre.
				Rect clip = canvas.getClipBounds();
				int centerX = clip.centerX();
				int centerY = clip.centerY();

				float boundX = bound.centerX();
				float boundY = bound.centerY();

				// Shifts bound so that its centre lands on the canvas centre; e.g. canvas
				// 1080x1920 (centre 540,960) and bound (0,0,200,100) (centre 100,50) give an
				// offset of (440,910), so bound becomes (440,910,640,1010).
				bound.offset(centerX - boundX, centerY - boundY);
				boundCentered = false;
			}
			this.canvas.clipRect(bound);
		}
		// clear canvas
		this.canvas.drawPaint(this.clearPaint);
		// circle outline
		this.canvas.drawCircle(x, y, radius, this.strokePaint);
		// TL
		this.canvas.drawLine(x - radius, y - radius, x - radius, (float) (y - radius + (20 * density + 0.5F)), this.strokePaint);
		this.canvas.drawLine(x - radius, y - radius, (float) (x - radius + (20 * density + 0.5F)), y - radius, this.strokePaint);
		// TR
		this.canvas.drawLine(x + radius, y - radius, x + radius, (float) (y - radius + (20 * density + 0.5F)), this.strokePaint);
		this.canvas.drawLine(x + radius, y - radius, (float) (x + radius - (20 * density + 0.5F)), y - radius, this.strokePaint);
		// BL
		this.canvas.drawLine(x - radius, y + radius, x - radius, (float) (y + radius - (20 * density + 0.5F)), this.strokePaint);
		this.canvas.drawLine(x - radius, y + radius, (float) (x - radius + (20 * density + 0.5F)), y + radius, this.strokePaint);
		// BR
		this.canvas.drawLine(x + radius, y + radius, x + radius, (float) (y + radius - (20 * density + 0.5F)), this.strokePaint);
		this.canvas.drawLine(x + radius, y + radius, (float) (x + radius - (20 * density + 0.5F)), y + radius, this.strokePaint);
		// center bitmap
		if (centerBitmap != null) {
			if (!centerBitmap.isRecycled()) {
				// getWidth()/2 is integer division, so for an odd icon size the icon sits up to
				// half a pixel left of or above (x, y).
				this.canvas.drawBitmap(this.centerBitmap, x - centerBitmap.getWidth() / 2, y - centerBitmap.getHeight() / 2, null);
			}
		}
		// gradient
		int w = 0, h = 0;
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				w = bitmap.getWidth();
				h = bitmap.getHeight();
			}
		}

		// The first two colours are fully transparent white and -1 is opaque white (0xffffffff).
		int[] arrayOfInt = new int[]{0x00ffffff, 0x00ffffff, -1, -1};
		Math.max(Math.min(radius - radius / 2, w), 0);
		// When radius does not exceed the bitmap width, t equals radius and temp is 1, so the
		// stops become {0, 0.9, 1, 1}: clear out to 90% of the radius, fading to white at the
		// edge, and CLAMP keeps white beyond it.
		float t = Math.max(Math.min(radius, w), 0);

		float temp = t / radius;
		float[] arrayOfFloat = {0, 0.9F, temp, 1};
		RadialGradient radialGradient = new RadialGradient(x, y, radius, arrayOfInt, arrayOfFloat, Shader.TileMode.CLAMP);
		this.gradientPaint.setShader(radialGradient);
		// The rectangle covers the whole bitmap, so the shader paints every pixel the clip allows;
		// if the bitmap is missing or recycled, w and h stay 0 and nothing is drawn.
		this.canvas.drawRect(0.0F, 0.0F, w, h, this.gradientPaint);
		// restore
		this.canvas.restore();
		if ((bitmap != null) && (!bitmap.isRecycled())) {
			// Handing the same bitmap back to the ImageView after each redraw makes it show the
			// new frame.
			setImageBitmap(bitmap);
		}
	}

	public RectF getBound() {
		return bound;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// After detaching, drawRound finds bitmap null, so it draws a zero-sized gradient and no
		// longer sets the image.
		if (bitmap != null) {
			bitmap = null;
		}
	}

	/**
	 * Copies the values into a RectF this view owns, so later edits to the caller's rectangle do
	 * not move the clip.
	 */
	public void setBound(RectF bound) {
		if (this.bound == null) {
			this.bound = new RectF();
		}
		this.bound.set(bound);
	}
}
