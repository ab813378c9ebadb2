/*
 * Renders a source image, fitted and centered in the view, with one of three effects chosen by
 * `type`: 41 draws a blurred zoom halo around a sharp radial center, 42 draws fading horizontally
 * shifted copies, and 43 draws a brightened blurred glow. setSourceBitmap must run before layout,
 * because onSizeChanged reads sourceBitmap to derive `scale` and the offsets that onDraw applies.
 * setActivity must also be called before drawing, since onDraw reads the activity's package name
 * and any exception there leaves the frame unpainted. getCroppedBitmap renders the view off-screen
 * and crops it back to the image area, then sets `state` to 2, which changes the transform of the
 * next onDraw.
 */
package com.bramerel.blur;

import app.media.MediaUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.ui.listeners.AppPrefsUtils;

/**
 * Tuning fields such as radius, contrast, shiftX, alpha, spread and gradientSize are public, set
 * to defaults in the constructor, and read on every onDraw, so a caller changes an effect by
 * writing a field and invalidating.
 */
public class BlurVagueView extends View {
	public int state;

	public Paint softPaint;

	public Paint maskPaint;

	public Bitmap blurredBitmap;

	public Bitmap sourceBitmap;
	public Bitmap bufferBitmap;

	public float scale = 1;

	public float offsetX;
	public float offsetY;
	public Paint fadePaint;
	public int contrast;
	public int radius;
	public int alpha;
	public int shiftX;
	public int step;
	public int gradientSize;
	public float spread;
	public int type;
	public int pixelCount;
	public Paint magentaPaint;
	public Paint cyanPaint;
	public Paint layerPaint;
	public Paint yellowPaint;
	public int screenWidth;
	public int screenHeight;
	public Xfermode xfermode;
	public PorterDuff.Mode blendMode;
	public BlurActivity activity;

	/**
	 * Draws the whole view into a view-sized bitmap, then crops to the rectangle the fitted image
	 * occupies, using the same aspect comparison as onSizeChanged. Example: a 1000x500 image in a
	 * 500x800 view has ratio 2 > 0.625, so the crop is x 0, y (800-250)/2 = 275, 500 wide and 250
	 * high. Returns null when there is no source bitmap or when rendering or cropping throws.
	 */
	public Bitmap getCroppedBitmap() {
		Bitmap croppedImage;
		if (this.sourceBitmap != null) {
			try {
				Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				draw(canvas);
				int iWidth = this.sourceBitmap.getWidth();
				int iHeight = this.sourceBitmap.getHeight();
				int tWidth = getWidth();
				int tHeight = getHeight();
				// Landscape and portrait images are split first; each branch then checks whether
				// the image is wider or taller than the view to decide whether bars sit above and
				// below or left and right.
				if (iWidth > iHeight) {
					if (((iWidth * 1.0f) / (iHeight * 1.0f)) * 1.0f > ((tWidth * 1.0f) / (tHeight * 1.0f)) * 1.0f) {
						float f = (iWidth * 1.0f) / (iHeight * 1.0f);
						f *= 1.0f;
						croppedImage = AppPrefsUtils.cropBitmapRecycle(
								bitmap,
								0,
								(tHeight - Math.round(tWidth / f)) / 2,
								tWidth,
								Math.round(tWidth / ((iWidth * 1.0f) / (iHeight * 1.0f))),
								true);
					} else {
						croppedImage = AppPrefsUtils.cropBitmapRecycle(
								bitmap,
								(tWidth - Math
										.round(((iWidth * 1.0f) / (iHeight * 1.0f))
												* tHeight)) / 2, 0, Math
										.round(((iWidth * 1.0f) / (iHeight * 1.0f))
												* tHeight), tHeight, true);
					}
				} else if (((iHeight * 1.0f) / (iWidth * 1.0f)) * 1.0f > ((tHeight * 1.0f) / (tWidth * 1.0f)) * 1.0f) {
					float imageRatio = (iHeight * 1.0f) / (iWidth * 1.0f);
					imageRatio *= 1.0f;
					croppedImage = AppPrefsUtils
							.cropBitmapRecycle(
									bitmap,
									(tWidth - Math.round(tHeight / imageRatio)) / 2,
									0,
									Math.round(tHeight / ((iHeight * 1.0f) / (iWidth * 1.0f))),
									tHeight, true);
				} else {
					croppedImage = AppPrefsUtils
							.cropBitmapRecycle(
									bitmap,
									0,
									(tHeight - Math
											.round(((iHeight * 1.0f) / (iWidth * 1.0f))
													* tWidth)) / 2,
									tWidth,
									Math.round(((iHeight * 1.0f) / (iWidth * 1.0f))
											* tWidth), true);
				}
				// Set only after a successful crop; the next onDraw sees 2 and applies the extra
				// inverse steps once before resetting to 1.
				this.state = 2;
			} catch (Exception e) {
				croppedImage = null;
			}
			return croppedImage;
		}
		return null;
	}

	
	/**
	 * Shrinks by `scale`, blurs on RenderScript with the given radius, and writes the result back
	 * into the scaled bitmap. ScriptIntrinsicBlur accepts radii only in (0, 25]; any failure,
	 * including a radius outside that range, returns the input bitmap unblurred rather than
	 * throwing.
	 */
	public static Bitmap blurWithRenderScript(Context context, Bitmap bitmap, float radius, float scale) {
		try {
			// Scale the input before blurring
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
					(int) (bitmap.getWidth() * scale),
					(int) (bitmap.getHeight() * scale), false);

			RenderScript rs = RenderScript.create(context);
			Allocation input = Allocation.createFromBitmap(rs, scaled,
					Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
			Allocation output = Allocation.createTyped(rs, input.getType());

			ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs,
					Element.U8_4(rs));
			blurScript.setInput(input);
			blurScript.setRadius(radius);
			blurScript.forEach(output);

			// Copying the output allocation into `scaled` is what makes the returned bitmap carry
			// the blur; the RenderScript context is destroyed right after, so the allocations must
			// not be reused.
			output.copyTo(scaled);
			rs.destroy();
			
			return scaled;
		} catch (Exception e) {
			return bitmap;
		}
	}

	/**
	 * Stores a mutable copy, so the caller's bitmap is not changed by this view, and allocates a
	 * same-size ARGB_8888 buffer. It does not recompute the fit or invalidate; the fit is computed
	 * in onSizeChanged.
	 */
	public void setSourceBitmap(Bitmap bitmap) {
		this.sourceBitmap = bitmap.copy(
				bitmap.getConfig(), true);
		this.bufferBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(),
				this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
	}

	/**
	 * Applies the fit transform, fills a background, then draws the effect for the current `type`.
	 * Blurred bitmaps are recomputed on every call. Exceptions and out-of-memory errors are
	 * swallowed, so a failed frame simply stops at the point of failure.
	 */
	public void onDraw(Canvas canvas) {
		try {
			canvas.translate(this.offsetX, this.offsetY);
			canvas.scale(this.scale, this.scale);
			if (this.state == 2) {
				canvas.translate(-this.offsetX, -this.offsetY);
				canvas.scale(1 / this.scale, 1 / this.scale);
				this.state = 1;
			}
			super.onDraw(canvas);
			// The background is either "#121212" or black, chosen by the MediaUtils check on the
			// package name.
			if (MediaUtils.matchesEncodedValueF(this.activity.getPackageName())) {
				canvas.drawColor(Color.parseColor("#121212"));
			} else {
				canvas.drawColor(Color.BLACK);
			}
			int w = canvas.getWidth();
			int h = canvas.getHeight();
			if (this.sourceBitmap != null) {
				if (this.type == 41) {
					this.step = 1;
					canvas.save();
					canvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, null);
					canvas.restore();
					blurredBitmap = blurWithRenderScript(getContext(), sourceBitmap, 1f, 1f);
					// A spread of 1000 skips the halo and leaves only the sharp base and the
					// center mask.
					if (spread != 1000) {
						// Draws nine blurred copies, steps 1 to 9, each scaled by 1 + step/spread
						// about the bitmap center and clipped to an inset rectangle; softPaint's
						// alpha of 20 lets them build up gradually. With spread 80, step 9 scales
						// by 1.1125 and insets each side by width*9/160.
						while (this.step < 10) {
							canvas.save();
							canvas.scale(1.0f + ((float) this.step / this.spread), 1.0f + ((float) this.step / this.spread), this.blurredBitmap.getWidth() / 2, this.blurredBitmap.getHeight() / 2);
							canvas.clipRect(((((float) this.sourceBitmap.getWidth()) * ((float) this.step)) / this.spread) / 2.0f, ((((float) this.sourceBitmap.getHeight()) * ((float) this.step)) / this.spread) / 2.0f, ((float) this.sourceBitmap.getWidth()) - ((((float) this.sourceBitmap.getWidth()) * ((float) this.step)) / this.spread) / 2.0f, ((float) this.sourceBitmap.getHeight()) - ((((float) this.sourceBitmap.getHeight()) * ((float) this.step)) / this.spread) / 2.0f);
							canvas.drawBitmap(this.blurredBitmap, 0.0f, 0.0f, this.softPaint);
							canvas.restore();
							this.step++;
						}
					}
					Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
					BitmapShader bitmapShader = new BitmapShader(this.sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
					// The gradient radius grows with gradientSize: width/8 plus (width/8 *
					// gradientSize)/15 in integer math, so an 800-pixel-wide image with
					// gradientSize 20 gives 100 + 133 = 233. The colors -1, -1 and 0 are opaque
					// white, opaque white and transparent, so MULTIPLY keeps the sharp image in
					// the center and fades it out at the edge.
					RadialGradient gradient = new RadialGradient(this.sourceBitmap.getWidth() / 2, this.sourceBitmap.getHeight() / 2, (this.sourceBitmap.getWidth() / 8) + ((((this.sourceBitmap.getWidth() / 8) * this.gradientSize) / 15)), new int[]{-1, -1, 0}, null, Shader.TileMode.CLAMP);
					RadialGradient gradient2 = new RadialGradient(this.sourceBitmap.getWidth() / 2, this.sourceBitmap.getHeight() / 2, (this.sourceBitmap.getHeight() / 8) + ((((this.sourceBitmap.getHeight() / 8) * this.gradientSize) / 15)), new int[]{-1, -1, 0}, null, Shader.TileMode.CLAMP);
					ComposeShader composeShader = new ComposeShader(bitmapShader, gradient, PorterDuff.Mode.MULTIPLY);
					ComposeShader composeShader2 = new ComposeShader(bitmapShader, gradient2, PorterDuff.Mode.MULTIPLY);
					// The two extreme sizes bypass the gradient: 1 clips to a zero-radius circle,
					// which hides the sharp layer, and 100 clips to a circle larger than the
					// image, which covers it fully; maskPaint's inner blur softens the edge.
					if (this.gradientSize == 1 || this.gradientSize == 100) {
						canvas.save();
						Path path = new Path();
						if (this.gradientSize == 1) {
							path.addCircle(this.sourceBitmap.getWidth() / 2, this.sourceBitmap.getHeight() / 2, 0.0f, Path.Direction.CW);
						} else if (this.gradientSize == 100) {
							if (this.sourceBitmap.getWidth() > this.sourceBitmap.getHeight()) {
								path.addCircle(this.sourceBitmap.getWidth() / 2, this.sourceBitmap.getHeight() / 2, (float) this.sourceBitmap.getWidth(), Path.Direction.CW);
							} else {
								path.addCircle(this.sourceBitmap.getWidth() / 2, this.sourceBitmap.getHeight() / 2, (float) this.sourceBitmap.getHeight(), Path.Direction.CW);
							}
						}
						// Region.Op.REPLACE clipping is not accepted from API 28, so newer
						// versions use the plain intersecting clipPath.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
							canvas.clipPath(path);
						} else {
							canvas.clipPath(path, Region.Op.REPLACE);
						}
						canvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, this.maskPaint);
						canvas.restore();
					} else {
						// The radius is derived from the longer side, using the width-based
						// gradient for landscape and the height-based one otherwise.
						if (this.sourceBitmap.getWidth() > this.sourceBitmap.getHeight()) {
							paint.setShader(composeShader);
						} else {
							paint.setShader(composeShader2);
						}
						canvas.drawRect(0.0f, 0.0f, (float) this.sourceBitmap.getWidth(), (float) this.sourceBitmap.getHeight(), paint);
					}
				}
				if (this.type == 42) {
					this.step = 1;
					canvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, null);
					blurredBitmap = blurWithRenderScript(getContext(), sourceBitmap, 1f, 1f);
					// Steps 1 to 39 fade out through integer math: alpha = (10 - step/4) * alpha /
					// 100, so with alpha 85 step 1 gives 8 and step 39 gives (1 * 85)/100 = 0.
					while (this.step < 40) {
						this.fadePaint.setAlpha((10 - (this.step / 4)) * this.alpha / 100);
						// A positive shiftX draws blurred copies on both sides at step*shiftX/10
						// pixels (2 to 78 for shiftX 20). Zero or negative shiftX instead draws
						// sharp copies offset in one direction by step*shiftX/15.
						if (this.shiftX > 0) {
							canvas.save();
							canvas.translate((this.step * this.shiftX) / 10, 0.0f);
							canvas.drawBitmap(this.blurredBitmap, 0.0f, 0.0f, this.fadePaint);
							canvas.restore();
							canvas.save();
							canvas.translate(((-this.step) * this.shiftX) / 10, 0.0f);
							canvas.drawBitmap(this.blurredBitmap, 0.0f, 0.0f, this.fadePaint);
							canvas.restore();
						} else {
							canvas.save();
							canvas.translate((this.step * this.shiftX) / 15, 0.0f);
							canvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, this.fadePaint);
							canvas.restore();
						}
						this.step++;
					}
				}
				if (this.type == 43) {
					canvas.save();
					canvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, null);
					canvas.restore();
					// Values below 9 are raised to 8, so the blur radius radius/8, computed in
					// integer math, is at least 1; the default 40 gives 5.
					if (this.radius < 9) {
						this.radius = 8;
					}

					blurredBitmap = blurWithRenderScript(getContext(), sourceBitmap, this.radius / 8, 1f);
					// Adds contrast/2 to red, green and blue and leaves alpha unchanged, so the
					// default contrast of 35 brightens each channel by 17.
					ColorMatrix colorMatrix = new ColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, (float) (this.contrast / 2), 0.0f, 1.0f, 0.0f, 0.0f, (float) (this.contrast / 2), 0.0f, 0.0f, 1.0f, 0.0f, (float) (this.contrast / 2), 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
					Paint paint = new Paint();
					paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
					// The blurred bitmap is drawn plainly and then again through the brightening
					// filter inside an offscreen layer bounded by the image, and the layer is
					// composited back when it is restored.
					int save = canvas.saveLayer(0.0f, 0.0f, (float) this.sourceBitmap.getWidth(), (float) this.sourceBitmap.getHeight(), layerPaint, 31);
					canvas.drawBitmap(this.blurredBitmap, 0.0f, 0.0f, null);
					canvas.drawBitmap(this.blurredBitmap, 0.0f, 0.0f, paint);
					canvas.restoreToCount(save);
				}
			}
		} catch (Exception e2) {
		} catch (OutOfMemoryError e3) {
		}
	}

	public BlurVagueView(Context context) {
		this(context, null);
	}

	public BlurVagueView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Sets effect defaults and builds the paints; screen dimensions come from the display metrics
	 * because the view has no size yet.
	 */
	public BlurVagueView(Context context, @Nullable AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.type = 1;
		this.blendMode = PorterDuff.Mode.MULTIPLY;
		int halfWidth = this.screenWidth / 2;
		int halfHeight = this.screenHeight / 2;

		this.shiftX = 20;
		this.alpha = 85;
		this.radius = 40;
		this.contrast = 35;
		this.gradientSize = 20;
		this.pixelCount = 40401;

		float[] temp1 = new float[this.pixelCount * 2];
		float[] temp2 = new float[this.pixelCount * 2];
		float[] temp3 = new float[this.pixelCount * 2];
		this.step = 1;
		this.gradientSize = 20;
		this.spread = 80f;
		this.state = 1;
		setFocusable(true);
		DisplayMetrics metrics = new DisplayMetrics();
		metrics = getResources().getDisplayMetrics();
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		new Paint();
		this.softPaint = new Paint();
		// softPaint's low alpha is what lets the nine type-41 halo layers accumulate; fadePaint's
		// alpha is overwritten on each type-42 step.
		this.softPaint.setAlpha(20);
		this.fadePaint = new Paint();
		this.fadePaint.setAlpha(10);
		this.maskPaint = new Paint();
		this.maskPaint.setMaskFilter(new BlurMaskFilter(50.0f,
				BlurMaskFilter.Blur.INNER));
		this.magentaPaint = new Paint();
		this.cyanPaint = new Paint();
		this.layerPaint = new Paint();
		this.yellowPaint = new Paint(3);
		// The cyan and yellow paints share one MULTIPLY transfer mode, and each tint paint screens
		// its own fixed color.
		this.xfermode = new PorterDuffXfermode(this.blendMode);
		this.cyanPaint.setXfermode(this.xfermode);
		this.yellowPaint.setXfermode(this.xfermode);
		this.magentaPaint.setColorFilter(new PorterDuffColorFilter(
				Color.parseColor("#E600FF"), PorterDuff.Mode.SCREEN));
		this.cyanPaint.setColorFilter(new PorterDuffColorFilter(
				Color.parseColor("#00FBAB"), PorterDuff.Mode.SCREEN));
		this.yellowPaint.setColorFilter(new PorterDuffColorFilter(
				Color.parseColor("#FFDD00"), PorterDuff.Mode.SCREEN));

		new Paint();
		int limit;
		if (this.screenWidth > this.screenHeight) {
			limit = ((this.screenWidth / 10) * 60) / 100;
		} else {
			limit = ((this.screenHeight / 10) * 60) / 100;
		}
	}

	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Computes a fit-inside scale from whichever image side overflows the view more, then centers
	 * the scaled image. Example: a 1000x500 image in a 500x800 view gives scale 0.5, a 500x250
	 * drawn size and offsetY 275. Throws if no source bitmap was set before layout.
	 */
	public void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
		super.onSizeChanged(xNew, yNew, xOld, yOld);
		int iWidth = this.sourceBitmap.getWidth();
		int iHeight = this.sourceBitmap.getHeight();
		float tempW;
		float tempH;
		// Fit the bitmap inside the view and center it
		if (((iWidth * 1.0f) / (getWidth() * 1.0f)) * 1.0f > ((iHeight * 1.0f) / (getHeight() * 1.0f)) * 1.0f) {
			this.scale = 1.0f / ((iWidth * 1.0f) / (getWidth() * 1.0f));
			tempW = getWidth();
			tempH = (int) (((float) iHeight) * this.scale);
		} else {
			this.scale = 1.0f / ((iHeight * 1.0f) / (getHeight() * 1.0f));
			tempW = (int) (((float) iWidth) * this.scale);
			tempH = getHeight();
		}
		this.offsetX = (((float) getWidth()) - tempW) / 2.0f;
		this.offsetY = (((float) getHeight()) - tempH) / 2.0f;
		invalidate();
	}

	/**
	 * Returning true keeps the view receiving the gesture; only up and move events trigger a
	 * redraw.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				invalidate();
				break;
		}
		return true;
	}

	/**
	 * Required before the first draw because onDraw reads the activity's package name to pick the
	 * background.
	 */
	public void setActivity(BlurActivity activity) {
		this.activity = activity;
	}
}
