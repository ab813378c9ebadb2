/*
 * Loads a photo into a square view as wide as the display, then lets a second picture be layered
 * into it for a double exposure. onCreate registers a local finish receiver, sizes the exposure
 * view and starts LoadTask on the intent's path. LoadTask decodes the photo off the main thread,
 * fits it into a square canvas, hands it to the view and shows the cutout dialog. onResume
 * consumes two preference keys once each: "src_gallery_path" runs CutoutTask, which replaces the
 * view's source bitmap and the static cache, and "dst_gallery_path" reruns LoadTask. Static fields
 * keep the fit rectangle and cached scenery available without an instance.
 */
package com.example.blendexposure;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.galdarix.ImageUtils;
import app.toast.ToastUtils;
import app.exposure.tasks.ActivityCloseClickListener;
import app.exposure.tasks.AnimIds;
import app.exposure.tasks.DrawableIds;
import app.exposure.tasks.ExposureChangeConfirmListener;
import app.exposure.tasks.ExposureStateRefreshTask;
import app.resource.LayoutIds;
import app.exposure.tasks.RemoveBackgroundClickListener;
import app.ui.res.StringIds;
import app.exposure.tasks.ViewIds;
import app.util.DensityUtils;
import app.media.MediaUtils;

import com.base.common.loading.RotateLoading;
import com.google.mlkit.vision.segmentation.Segmenter;

public class DoubleExposureActivity extends AppCompatActivity {
	
	public static Bitmap previewBitmap = null;
	public static Bitmap thumbnailBitmap = null;
	/**
	 * Last fit rectangle in view pixels, written by LoadTask and CutoutTask; CutoutTask sets it to
	 * null for scenery that is not taller than wide.
	 */
	public static RectF cropRect;
	public RotateLoading loadingView;
	public ExposureView exposureView;
	public ImageView backButton;
	/**
	 * At most one load runs at a time: any earlier task is cancelled before a new one is stored
	 * here.
	 */
	public LoadTask loadTask;
	public String inputFilePath;
	/**
	 * sceneryBitmap starts as the bundled scenery_1 and is replaced by CutoutTask's fitted
	 * picture; resultBitmap ends as the square-fitted photo.
	 */
	public Bitmap sceneryBitmap, resultBitmap;
	public CutoutTask cutoutTask;
	/**
	 * Width and height of the scaled scenery, as last measured by CutoutTask.
	 */
	public static int cachedWidth;
	public static int cachedHeight;
	/**
	 * Scaled scenery kept across instances; copyCachedBitmap refills it from scenery_1 when it is
	 * null or recycled.
	 */
	public static Bitmap cachedSourceBitmap = null;
	/**
	 * Captured in onCreate so the static helpers can decode drawables without an activity; before
	 * that sceneryResources falls back to system resources.
	 */
	private static Resources appResources;
	/**
	 * Written by LoadTask on its background thread.
	 */
	public int rotationDegrees;
	public Bitmap tempBitmap;
	public Bitmap overlayBitmap;
	public Segmenter segmenter;
	public boolean cutoutDone = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutIds.activity_double_exposure);
		appResources = getApplicationContext().getResources();
		
		// May be null; LoadTask then returns null and its onPostExecute closes the screen with an
		// error toast.
		inputFilePath = getIntent().getStringExtra("input_file_path");
		
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("receiver_finish_exposure");
		// Registered here and unregistered in onDestroy, so other code can close this screen by
		// sending the "receiver_finish_exposure" action.
		LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, localIntentFilter);
		
		loadingView = (RotateLoading) findViewById(ViewIds.loading_image);

		// Default scenery used until CutoutTask decodes a chosen picture.
		sceneryBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.scenery_1);
		
		backButton = (ImageView) findViewById(ViewIds.back_btn);
		backButton.setOnClickListener(new ActivityCloseClickListener(this));
		
		exposureView = findViewById(ViewIds.exposure);
		exposureView.setChanged(true);
		FrameLayout.LayoutParams exposureLayoutParams = (FrameLayout.LayoutParams) exposureView.getLayoutParams();
		// Both sides are set to the display width, giving a square view; the tasks below fit
		// images to that same square.
		exposureLayoutParams.width = getResources().getDisplayMetrics().widthPixels;
		exposureLayoutParams.height = getResources().getDisplayMetrics().widthPixels;
		exposureLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		exposureView.setLayoutParams(exposureLayoutParams);

		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		loadTask = new LoadTask();
		loadTask.execute(inputFilePath);
		
		getWindow().setBackgroundDrawable(null); 
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (finishReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
		}

		// cancel(true) makes AsyncTask skip onPostExecute, so a task finishing late does not touch
		// the views or fields of this destroyed screen.
		if (cutoutTask != null) {
			cutoutTask.cancel(true);
			cutoutTask = null;
		}
		
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}

		// Each bitmap this instance owns is recycled to free its pixels, and the field is nulled
		// so later checks see nothing.
		if (sceneryBitmap != null && !sceneryBitmap.isRecycled()) {
			sceneryBitmap.recycle();
			sceneryBitmap = null;
		}
		
		if (resultBitmap != null && !resultBitmap.isRecycled()) {
			resultBitmap.recycle();
			resultBitmap = null;
		}

		if (tempBitmap != null && !tempBitmap.isRecycled()) {
			tempBitmap.recycle();
			tempBitmap = null;
		}

		if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
			overlayBitmap.recycle();
			overlayBitmap = null;
		}
		
		// Dropping the static reference makes the next copyCachedBitmap call decode scenery_1
		// again.
		if (cachedSourceBitmap != null && !cachedSourceBitmap.isRecycled()) {
			cachedSourceBitmap.isRecycled();
			cachedSourceBitmap = null;
		}
		
		if (previewBitmap != null && !previewBitmap.isRecycled()) {
			previewBitmap.isRecycled();
			previewBitmap = null;
		}
		
		if (thumbnailBitmap != null && thumbnailBitmap.isRecycled()) {
			thumbnailBitmap.isRecycled();
			thumbnailBitmap = null;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with the exit animation instead of the default transition.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, AnimIds.activity_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			// Each key is cleared right after its task starts, so a later resume does not process
			// the same path twice; any exception or out-of-memory error is swallowed and the
			// screen stays as it is.
			String selectedScenery = PreferenceManager.getDefaultSharedPreferences(this).getString("src_gallery_path", null);
			if (selectedScenery != null) {
				if (cutoutTask != null) {
					cutoutTask.cancel(true);
					cutoutTask = null;
				}
				cutoutTask = new CutoutTask();
				cutoutTask.execute(selectedScenery);
				PreferenceManager.getDefaultSharedPreferences(this).edit().putString("src_gallery_path", null).apply();
			}
			String backgroundMask = PreferenceManager.getDefaultSharedPreferences(this).getString("dst_gallery_path", null);
			if (backgroundMask != null) {
				if (loadTask != null) {
					loadTask.cancel(true);
					loadTask = null;
				}
				loadTask = new LoadTask();
				loadTask.execute(backgroundMask);
				PreferenceManager.getDefaultSharedPreferences(this).edit().putString("dst_gallery_path", null).apply();
			}
		} catch (Exception | OutOfMemoryError ignore) {

		}
	}
	
	/**
	 * Closes the screen with the same exit animation as the back key when the matching action
	 * arrives; other intents are ignored.
	 */
	public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if (action != null) {
					if (action.equals("receiver_finish_exposure")) {
						finish();
						overridePendingTransition(0, AnimIds.activity_out);
					}
				}
			}
		}
	};
	
	/**
	 * Passes this screen's input path on, so the next screen works on the same photo, and plays
	 * the enter animation.
	 */
	public static void startExposureChange(DoubleExposureActivity activity) {
		Intent intent = new Intent(activity, ExposureChangeActivity.class);
		intent.putExtra("input_file_path", activity.inputFilePath);
		activity.startActivity(intent);
		activity.overridePendingTransition(AnimIds.activity_in, 0);
	}
	
	// Returns a copy of the cached source, falling back to the default scenery when it is unavailable
	public static Bitmap copyCachedBitmap() {
		try {
			// The decoded default is stored in the static cache so later calls reuse it; on an
			// exception the default is decoded fresh and not cached.
			if (cachedSourceBitmap == null || cachedSourceBitmap.isRecycled()) {
				cachedSourceBitmap = BitmapFactory.decodeResource(sceneryResources(), DrawableIds.scenery_1);
			}
			return Bitmap.createBitmap(cachedSourceBitmap);
		} catch (Exception e) {
			return BitmapFactory.decodeResource(sceneryResources(), DrawableIds.scenery_1);
		}
	}

	private static Resources sceneryResources() {
		return appResources != null ? appResources : Resources.getSystem();
	}
	
	// Opaque pixels become transparent, transparent pixels become white
	public static Bitmap invertMask(Bitmap mask) {
		if (mask != null) {
			Bitmap result = Bitmap.createBitmap(mask);

			int canvasWidth = mask.getWidth();
			int canvasHeight = mask.getHeight();
			// Pixels are read row by row into one array, so pixel (x, y) sits at y * width + x;
			// with width 4, pixel (1, 2) is index 9.
			int[] before = new int[canvasWidth * canvasHeight];
			result.getPixels(before, 0, canvasWidth, 0, 0, canvasWidth, canvasHeight);
			int[] after = new int[canvasWidth * canvasHeight];
			for (int y = 0; y < canvasHeight; ++y) {
				for (int x = 0; x < canvasWidth; ++x) {
					int index = y * canvasWidth + x;
					// Only an ARGB value of exactly 0 counts as transparent, so partly transparent
					// pixels are also turned transparent.
					if (before[index] != Color.TRANSPARENT) {
						after[index] = Color.TRANSPARENT;
					} else {
						after[index] = Color.WHITE;
					}
				}
			}

			// The output is always a new ARGB_8888 bitmap of the mask's size, whatever the input's
			// config.
			result = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
			result.setPixels(after, 0, canvasWidth, 0, 0, canvasWidth, canvasHeight);
			return result;
		}
		return null;
	}
	
	/**
	 * Decodes the main photo off the main thread and fits it into the square view, showing the
	 * spinner meanwhile.
	 */
	public final class LoadTask extends AsyncTask<Object, Void, Object> {
		// The screen this task runs for, read by the runnable it starts.
		public final DoubleExposureActivity owner = DoubleExposureActivity.this;

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before doInBackground, so the spinner is visible during the
			// decode.
			loadingView.setVisibility(View.VISIBLE);
			loadingView.start();
		}

		@Override
		public Object doInBackground(Object... params) {

			String selectedScenery = (String) params[0];
			if (selectedScenery == null) {
				return null;
			}
			
			try {
				Bitmap decodedBitmap;

				// From Android Q the path goes through MediaUtils and the rotation is only stored
				// in rotationDegrees; older versions decode the file directly and rotate the
				// pixels here.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					rotationDegrees = ImageUtils.getImageRotation(DoubleExposureActivity.this, (String) params[0]);
					BitmapFactory.Options options = new BitmapFactory.Options();
					// A bounds-only decode fills outWidth and outHeight without allocating pixels;
					// if either side is 3500 or more the real decode uses inSampleSize 4, so
					// 4000x3000 becomes 1000x750.
					options.inJustDecodeBounds = true;
					MediaUtils.decodeBitmapFromUriWithOptions(DoubleExposureActivity.this, (String) params[0], options);
					if (options.outWidth >= 3500 || options.outHeight >= 3500) {
						options.inJustDecodeBounds = false;
						options.inSampleSize = 4;
						decodedBitmap = MediaUtils.decodeBitmapFromUriWithOptions(DoubleExposureActivity.this, (String) params[0], options);
					} else {
						decodedBitmap = MediaUtils.decodeBitmapFromUri(DoubleExposureActivity.this, (String) params[0]);
					}
				} else {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile((String) params[0], options);
					if (options.outWidth >= 3500 || options.outHeight >= 3500) {
						options.inJustDecodeBounds = false;
						options.inSampleSize = 4;
						decodedBitmap = BitmapFactory.decodeFile((String) params[0], options);
					} else {
						decodedBitmap = BitmapFactory.decodeFile((String) params[0]);
					}
					rotationDegrees = ImageUtils.getImageRotation(DoubleExposureActivity.this, (String) params[0]);
					Matrix matrix = new Matrix();
					matrix.postRotate(rotationDegrees);
					// Rotates with filtering; a 90 degree angle swaps width and height, which
					// matters for the portrait test below.
					decodedBitmap = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), matrix, true);
				}
				resultBitmap = Bitmap.createBitmap(decodedBitmap);
				
				int bitmapWidth = decodedBitmap.getWidth();
				int bitmapHeight = decodedBitmap.getHeight();
				int screenWidth = getResources().getDisplayMetrics().widthPixels;
				// Both sides take the display width, matching the square view set in onCreate.
				int screenHeight = getResources().getDisplayMetrics().widthPixels;
				
				// rescaledWidth is the width the image would take if its height filled the square.
				// Because both sides are equal, in this portrait branch it never exceeds the side:
				// 3000x4000 in a 1080 square gives 810 and the rect (135, 0, 945, 1080), centred
				// horizontally.
				if (bitmapHeight > bitmapWidth) {
					int rescaledWidth = Math.round(screenHeight * 1.0F / (bitmapHeight * 1.0F / bitmapWidth * 1.0F));
					if (rescaledWidth > screenWidth) {
						float scale = screenWidth * 1.0F / bitmapWidth * 1.0F;
						// Both sides of this test build the same rectangle: full width, centred
						// vertically.
						if (screenHeight > bitmapHeight) {
							cropRect = new RectF(0, (screenHeight - bitmapHeight * scale) / 2, screenWidth, bitmapHeight * scale + (screenHeight - bitmapHeight * scale) / 2);
						} else {
							cropRect = new RectF(0, (screenHeight - bitmapHeight * scale) / 2, screenWidth, bitmapHeight * scale + (screenHeight - bitmapHeight * scale) / 2);
						}
					} else {
						cropRect = new RectF((screenWidth - rescaledWidth) / 2, 0, rescaledWidth + (screenWidth - rescaledWidth) / 2, screenHeight);
					}

					Bitmap canvas = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
					Canvas tempCanvas = new Canvas(canvas);
					Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
					paint.setDither(true);
					paint.setFilterBitmap(true);

					// A null source rectangle draws the whole image scaled into cropRect; the rest
					// of the new ARGB_8888 canvas stays transparent.
					tempCanvas.drawBitmap(decodedBitmap, null, cropRect, paint);
					resultBitmap = Bitmap.createBitmap(canvas);
				} else {
					// For landscape input rescaledWidth exceeds the side: 4000x3000 in 1080 gives
					// 1440, scale 0.27, height 810, so the rect is (0, 135, 1080, 945); a square
					// image gives exactly 1080 and fills the square.
					int rescaledWidth = Math.round(screenHeight * 1.0F / (bitmapHeight * 1.0F / bitmapWidth * 1.0F));
					if (rescaledWidth > screenWidth) {
						float scale = screenWidth * 1.0F / bitmapWidth * 1.0F;
						if (screenHeight > bitmapHeight) {
							cropRect = new RectF(0, (screenHeight - bitmapHeight * scale) / 2, screenWidth, bitmapHeight * scale + (screenHeight - bitmapHeight * scale) / 2);
						} else {
							cropRect = new RectF(0, (screenHeight - bitmapHeight * scale) / 2, screenWidth, bitmapHeight * scale + (screenHeight - bitmapHeight * scale) / 2);
						}
					} else {
						cropRect = new RectF((screenWidth - rescaledWidth) / 2, 0, rescaledWidth + (screenWidth - rescaledWidth) / 2, screenHeight);
					}

					Bitmap canvas = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
					Canvas tempCanvas = new Canvas(canvas);
					Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
					paint.setDither(true);
					paint.setFilterBitmap(true);
					
					tempCanvas.drawBitmap(decodedBitmap, null, cropRect, paint);
					resultBitmap = Bitmap.createBitmap(canvas);
				}

				return resultBitmap;

			} catch (Exception | OutOfMemoryError ignore) {
				
			}
			
			return null;
		}

		@Override
		public void onPostExecute(Object result) {
			super.onPostExecute(result);
			loadingView.stop();
			loadingView.setVisibility(View.GONE);
			
			if (result != null) {
				
				// Uses the resultBitmap field, the same object returned from doInBackground; the
				// matrix reset drops transforms left from an earlier image.
				exposureView.setSrcWithDither(resultBitmap);
				exposureView.changeMatrix.reset();
				exposureView.setVisibility(View.VISIBLE);
				
				// The refresh task gets this task and reads the screen through its owner field;
				// the cutout dialog follows every successful load.
				new Thread(new ExposureStateRefreshTask(this)).start();
				showAutoCutoutDialog();
				
			} else {
				// A failed load leaves nothing to edit, so the screen closes with an error toast.
				finish();
				ToastUtils.makeText(DoubleExposureActivity.this, StringIds.error, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Decodes the chosen scenery with the same downsampling as LoadTask; before Android Q it also
	 * rotates the pixels, keeping the angle in a local variable.
	 */
	public final class CutoutTask extends AsyncTask<Object, Void, Object> {
		
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			loadingView.setVisibility(View.VISIBLE);
			loadingView.start();
		}

		@Override
		public Object doInBackground(Object[] params) {
			String selectedScenery = (String) params[0];
			if (selectedScenery == null) {
				return null;
			}
			
			Bitmap bitmap = null;
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					MediaUtils.decodeBitmapFromUriWithOptions(DoubleExposureActivity.this, (String) params[0], options);
					if (options.outWidth >= 3500 || options.outHeight >= 3500) {
						options.inJustDecodeBounds = false;
						options.inSampleSize = 4;
						bitmap = MediaUtils.decodeBitmapFromUriWithOptions(DoubleExposureActivity.this, (String) params[0], options);
					} else {
						bitmap = MediaUtils.decodeBitmapFromUri(DoubleExposureActivity.this, (String) params[0]);
					}
				} else {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile((String) params[0], options);
					if (options.outWidth >= 3500 || options.outHeight >= 3500) {
						options.inJustDecodeBounds = false;
						options.inSampleSize = 4;
						bitmap = BitmapFactory.decodeFile((String) params[0], options);
					} else {
						bitmap = BitmapFactory.decodeFile((String) params[0]);
					}
					int rotationDegrees = ImageUtils.getImageRotation(DoubleExposureActivity.this, (String) params[0]);
					Matrix matrix = new Matrix();
					matrix.postRotate(rotationDegrees);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				}
			} catch (Exception | OutOfMemoryError ignore) {
			}
			// Null when the path is null or the first decode fails.
			return bitmap;
		}

		@Override
		public void onPostExecute(Object result) {
			super.onPostExecute(result);
			loadingView.stop();
			loadingView.setVisibility(View.GONE);
			
			if (result != null) {
				try {
					sceneryBitmap = Bitmap.createBitmap((Bitmap) result);
					
					int bitmapWidth = sceneryBitmap.getWidth();
					int bitmapHeight = sceneryBitmap.getHeight();
					int screenWidth = getResources().getDisplayMetrics().widthPixels;
					int screenHeight = getResources().getDisplayMetrics().widthPixels;

					// Only portrait scenery is fitted into a square ARGB_4444 canvas, as in
					// LoadTask, where 3000x4000 in a 1080 square gives (135, 0, 945, 1080); other
					// scenery keeps its decoded size.
					if (bitmapHeight > bitmapWidth) {
						int rescaledWidth = Math.round(screenHeight * 1.0F / (bitmapHeight * 1.0F / bitmapWidth * 1.0F));
						if (rescaledWidth > screenWidth) {
							float scale = screenWidth * 1.0F / bitmapWidth * 1.0F;
							if (screenHeight > bitmapHeight) {
								cropRect = new RectF(0, (screenHeight - bitmapHeight * scale) / 2, screenWidth, bitmapHeight * scale + (screenHeight - bitmapHeight * scale) / 2);
							} else {
								cropRect = new RectF(0, (screenHeight - bitmapHeight * scale) / 2, screenWidth, bitmapHeight * scale + (screenHeight - bitmapHeight * scale) / 2);
							}
						} else {
							cropRect = new RectF((screenWidth - rescaledWidth) / 2, 0, rescaledWidth + (screenWidth - rescaledWidth) / 2, screenHeight);
						}

						Bitmap canvas = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_4444);
						Canvas tempCanvas = new Canvas(canvas);
						Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
						paint.setDither(true);
						paint.setFilterBitmap(true);

						tempCanvas.drawBitmap((Bitmap) result, null, cropRect, paint);
						sceneryBitmap = Bitmap.createBitmap(canvas);
					} else {
						cropRect = null;
					}

					try {
						// A mutable ARGB_8888 copy is scaled by the view and becomes its source;
						// errors here are ignored so the cache below is still filled.
						Bitmap srcCopy = sceneryBitmap.copy(Bitmap.Config.ARGB_8888, true);
						Canvas srcCanvas = new Canvas(srcCopy);
						Paint srcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
						srcPaint.setDither(true);
						srcPaint.setFilterBitmap(true);
						srcCanvas.drawBitmap(srcCopy, 0.0F, 0.0F, srcPaint);
						exposureView.srcBitmap = exposureView.scaleToScreen(srcCopy);
						exposureView.invalidate();
					} catch (Exception | OutOfMemoryError ignore) {
					}

					// scaleToScreen is called three times, once for each of width, height and the
					// cached bitmap.
					cachedWidth = exposureView.scaleToScreen(sceneryBitmap).getWidth();
					cachedHeight = exposureView.scaleToScreen(sceneryBitmap).getHeight();
					cachedSourceBitmap = exposureView.scaleToScreen(sceneryBitmap);
					
					exposureView.changeMatrix.reset();

				} catch (OutOfMemoryError e) {
					Toast.makeText(DoubleExposureActivity.this, StringIds.error, Toast.LENGTH_LONG).show();
				}
			} else {
				// Unlike a failed load, a failed scenery decode leaves the screen open.
				ToastUtils.makeText(DoubleExposureActivity.this, StringIds.error, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Builds the auto-cutout dialog: cancel is handled by ExposureChangeConfirmListener and cutout
	 * by RemoveBackgroundClickListener, each given the dialog.
	 */
	public final void showAutoCutoutDialog() {
		final View getContentView = View.inflate(this, LayoutIds.dialog_auto_cutout, null);
		TextView tv_cancel = (TextView) getContentView.findViewById(ViewIds.cancel);
		TextView tv_select = (TextView) getContentView.findViewById(ViewIds.cutout);

		final Dialog cutoutDialog = new Dialog(DoubleExposureActivity.this);
		cutoutDialog.setContentView(getContentView);
		cutoutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Looks the platform title divider up by name; the null check covers platforms where no
		// such view is found.
		int dividerResId = this.getResources().getIdentifier("android:id/titleDivider", null, null);
		View divider = cutoutDialog.findViewById(dividerResId);
		if (null != divider) {
			divider.setBackgroundColor(Color.TRANSPARENT);
		}

		tv_cancel.setOnClickListener(new ExposureChangeConfirmListener(this, cutoutDialog));
		tv_select.setOnClickListener(new RemoveBackgroundClickListener(this, cutoutDialog));

		cutoutDialog.show();

		// The window attributes are changed after show() and applied by setAttributes: 305 dp
		// wide, wrapping its height.
		WindowManager.LayoutParams layoutParams = cutoutDialog.getWindow().getAttributes();
		layoutParams.width = DensityUtils.dpToPx(305.0F);
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		
		// Back and outside touches do not dismiss the dialog, so one of its two buttons must be
		// chosen.
		cutoutDialog.setCancelable(false);
		cutoutDialog.setCanceledOnTouchOutside(false);
		cutoutDialog.getWindow().setAttributes(layoutParams);
	}
}
