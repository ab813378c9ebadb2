/*
 * Shows a just-captured photo with cancel, save, edit and share actions. initViews decodes the
 * file named by the "saved_image_file" extra, picks a layout by its aspect ratio and applies the
 * EXIF rotation. It also installs an orientation listener whose rotateImage re-rotates the shown
 * bitmap as the device turns. Saving shows progress and, through handler message 0, opens
 * ShareSelfie15Activity with the output path and finishes; edit opens EditSelfie15ImageActivity.
 * The share bar (snackbarLayout) slides in and out by translationY, and a local "receiver_finish"
 * broadcast closes the screen.
 */
package com.garlalor.tools.main.ui;

import android.annotation.SuppressLint;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.media.MediaUtils;
import app.ui.listeners.AppPrefsUtils;
import app.strings.AppHelpers;
import app.ui.listeners.DeleteFileAndExitTask;
import app.ui.listeners.HideOnAnimationEndListener;
import app.ui.listeners.FacebookShareClickListener;
import app.ui.listeners.ShareInstagramClickListener2;
import app.ui.listeners.TwitterShareClickListener;
import app.ui.listeners.WhatsAppShareClickListener;
import app.ui.listeners.ShareImageClickListener;
import app.ui.listeners.SlideOutClickListener;

import tapstudio.photoremove.unwanted.object.R;
import com.base.common.ShareSelfie15Activity;
import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;
import com.garlalor.tools.main.glessential.GLRender;
import com.base.common.loading.RotateLoading;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * Activity for Showing a Shot Picture
 */
public class CameraShowSelfie15PictureActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Root View
	 */
	public FrameLayout rootLayout;
	/**
	 * Date formatter created on construction but never used
	 */
	{
		new SimpleDateFormat("yyyyMMdd_HHmmss");
	}
	/**
	 * Image View
	 */
	public ImageView imageView;
	/**
	 * Bottom Buttons
	 */
	public LinearLayout buttonLayout;
	/**
	 * Tap targets for the cancel, save and edit actions; their clicks all go through onClick.
	 */
	public LinearLayout cancelLayout;
	public FrameLayout saveLayout;
	public LinearLayout editLayout;
	
	/**
	 * My Snackbar
	 */
	public LinearLayout snackbarLayout;
	/**
	 * Share targets inside snackbarLayout, each wired in initViews to its own listener class;
	 * downLayout gets a SlideOutClickListener.
	 */
	public LinearLayout instagramLayout;
	public LinearLayout facebookLayout;
	public LinearLayout twitterLayout;
	public LinearLayout whatsappLayout;
	public LinearLayout moreShareLayout;
	public LinearLayout downLayout;
	/**
	 * Bottom Background
	 */
	public FrameLayout bottomLayout;
	/**
	 * Texts
	 */
	public TextView cancelText;
	public TextView saveText;
	public TextView editText;
	/**
	 * Cancel Icon
	 */
	public ImageView cancelIcon;
	/**
	 * Save Button
	 */
	public ImageView saveButton;
	/**
	 * Edit Button
	 */
	public ImageView editButton;
	/**
	 * Progress BAr
	 */
	public RotateLoading progressBar;
	/**
	 * Save Started
	 */
	public boolean saveStarted;
	/**
	 * Bitmap
	 */
	public Bitmap bitmap;
	/**
	 * Saved Image Path
	 */
	public String savedImagePath;
	/**
	 * Background Is Dark
	 */
	public boolean isDarkBackground = false;

	/**
	 * Handles only message 0, which onClick posts 500 ms after a save tap. It stops the progress
	 * bar, shows the save icon again, starts ShareSelfie15Activity and finishes this one. Any
	 * exception is dropped, so a failure leaves this screen open.
	 */
	@SuppressLint({"HandlerLeak"})
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				try {
					if (progressBar != null) {
						progressBar.stop();
					}
					if (saveButton != null) {
						saveButton.setVisibility(View.VISIBLE);
						if (isDarkBackground) {
							saveButton.setImageResource(R.drawable.ic_photo_save);
						} else {
							saveButton.setImageResource(R.drawable.ic_photo_save);
						}
					}
					Intent intent = new Intent(CameraShowSelfie15PictureActivity.this, ShareSelfie15Activity.class);
					intent.putExtra("enter_from_camera", true);
					// From Android Q on, the path comes from the static GLRender.outputImagePath
					// rather than the intent extra; the edit action makes the same choice.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						intent.putExtra("extra_output", GLRender.outputImagePath);
					} else {
						intent.putExtra("extra_output", savedImagePath);
					}
					startActivity(intent);

					finish();
					overridePendingTransition(R.anim.activity_in, 0);
				} catch (Exception e) {
				}
			}
		}
	};
	/**
	 * Finish Receiver
	 */
	public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Registered through LocalBroadcastManager, so it only gets broadcasts sent inside
			// this app. A null intent is ignored, and only the "receiver_finish" action closes the
			// screen with the exit animation.
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			if (action != null && action.equals("receiver_finish")) {
				finish();
				overridePendingTransition(0, R.anim.activity_out);
			}
		}
	};
	
	/**
	 * Original Rotation
	 */
	public float originalRotation;
	/**
	 * Rotation Offset
	 */
	public float rotationOffset;
	/**
	 * Current Rotation
	 */
	public int currentRotation;
	/**
	 * Orientation Listener
	 */
	public OrientationEventListener orientationListener;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// Any exception or OutOfMemoryError during inflation, receiver registration or the
		// decoding in initViews finishes the activity at once.
		try {
			super.onCreate(savedInstanceState);
			setContentView(tapstudio.photoremove.unwanted.object.R.layout.activity_show_picture);

			IntentFilter filter = new IntentFilter();
			filter.addAction("receiver_finish");
			// Registered here and unregistered in onDestroy.
			LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);

			initViews();
			getWindow().setBackgroundDrawable(null);
		} catch (Exception | OutOfMemoryError e) {
			finish();
		}
	}

	public final void initViews() {
		savedImagePath = getIntent().getStringExtra("saved_image_file");
		// originalRotation keeps the extra unchanged (0 when absent), and rotateImage uses it to
		// choose the scale type. rotationOffset tracks how far the displayed bitmap is already
		// turned.
		rotationOffset = originalRotation = (float) getIntent().getIntExtra("saved_image_rotation", 0);
		//Images saved at 90 or 270 degrees start without a rotation offset
		if(rotationOffset == 270.0f){
			rotationOffset = 0.0f;
		} else if(rotationOffset == 90.0f){
			rotationOffset = 0.0f;
		}

		rootLayout = findViewById(tapstudio.photoremove.unwanted.object.R.id.root_view);
		bottomLayout = findViewById(tapstudio.photoremove.unwanted.object.R.id.bottom_layout);

		imageView = findViewById(tapstudio.photoremove.unwanted.object.R.id.image);

		buttonLayout = findViewById(tapstudio.photoremove.unwanted.object.R.id.btn_layout);

		//Cancel Button
		cancelLayout = findViewById(tapstudio.photoremove.unwanted.object.R.id.cancel_layout);

		//Save Button
		saveLayout = findViewById(tapstudio.photoremove.unwanted.object.R.id.save_layout);

		//Edit Button
		editLayout = findViewById(tapstudio.photoremove.unwanted.object.R.id.edit_layout);

		//Cancel Icon
		cancelIcon = findViewById(R.id.cancel_icon);

		//Save Button
		saveButton = findViewById(tapstudio.photoremove.unwanted.object.R.id.btn_save);

		//Edit Button
		editButton = findViewById(tapstudio.photoremove.unwanted.object.R.id.btn_edit);

		progressBar = findViewById(tapstudio.photoremove.unwanted.object.R.id.progress_bar);

		//Text
		cancelText = findViewById(R.id.cancel_text);
		saveText = findViewById(tapstudio.photoremove.unwanted.object.R.id.save_text);
		editText = findViewById(tapstudio.photoremove.unwanted.object.R.id.edit_text);

		// The root view, the three action layouts and share_layout all route to onClick, which
		// switches on the view id.
		rootLayout.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
		saveLayout.setOnClickListener(this);
		editLayout.setOnClickListener(this);
		findViewById(tapstudio.photoremove.unwanted.object.R.id.share_layout).setOnClickListener(this);
		Animation fadeIn = AnimationUtils.loadAnimation(this, tapstudio.photoremove.unwanted.object.R.anim.fadein);
		buttonLayout.clearAnimation();
		buttonLayout.setVisibility(View.VISIBLE);
		buttonLayout.startAnimation(fadeIn);

		// A null path or an undecodable file leaves the image view empty, while the rest of the
		// screen is still set up.
		if (savedImagePath != null) {
			Bitmap decodedBitmap = BitmapFactory.decodeFile(savedImagePath);
			if (decodedBitmap != null) {
				// Width over height: 1000x1000 gives 1.0, 4000x3000 gives 1.3333334f and 3000x4000
				// gives 0.75f. The checks below compare these floats exactly, so any other size
				// falls to the full-screen branch.
				float ratio = (decodedBitmap.getWidth() * 1f / decodedBitmap.getHeight() * 1f);
				if (ratio == 1.0f) {
					// Square image: a screen-width square box on a white background with black
					// labels.
					imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
					imageParams.width = AppPrefsUtils.getScreenWidth();
					imageParams.height = AppPrefsUtils.getScreenWidth();
					imageView.setLayoutParams(imageParams);
					cancelIcon.setImageResource(R.drawable.bg_exit_photo);
					saveButton.setImageResource(R.drawable.ic_photo_save);
					editButton.setImageResource(R.drawable.ic_photo_edit);
					rootLayout.setBackgroundColor(Color.WHITE);
					bottomLayout.setBackground(null);
					cancelText.setTextColor(Color.BLACK);
					saveText.setTextColor(Color.BLACK);
					editText.setTextColor(Color.BLACK);
					isDarkBackground = false;
				} else if (ratio == 1.3333334f || ratio == 0.75f) {
					imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
					imageParams.width = AppPrefsUtils.getScreenWidth();
					// 4:3 in either direction: the box is screen-width wide, with its height taken
					// from AppHelpers.roundQuotientScaled on the screen width with 3 and 4.
					imageParams.height = AppHelpers.roundQuotientScaled(AppPrefsUtils.getScreenWidth(), 3.0f, 4.0f);
					imageView.setLayoutParams(imageParams);
					cancelIcon.setImageResource(R.drawable.bg_exit_photo);
					saveButton.setImageResource(R.drawable.ic_photo_save);
					editButton.setImageResource(R.drawable.ic_photo_edit);
					rootLayout.setBackgroundColor(Color.WHITE);
					bottomLayout.setBackground(null);
					cancelText.setTextColor(Color.BLACK);
					saveText.setTextColor(Color.BLACK);
					editText.setTextColor(Color.BLACK);
					isDarkBackground = false;
				} else {
					// Any other ratio fills the screen with CENTER_CROP. It uses the full-screen
					// icons and bottom background and white labels, and marks the background dark.
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
					imageParams.width = AppPrefsUtils.getScreenWidth();
					imageParams.height = AppPrefsUtils.getScreenHeight();
					imageView.setLayoutParams(imageParams);
					cancelIcon.setImageResource(tapstudio.photoremove.unwanted.object.R.drawable.bg_exit_video_fs);
					saveButton.setImageResource(R.drawable.ic_photo_save);
					editButton.setImageResource(R.drawable.ic_photo_edit_fs);
					rootLayout.setBackgroundColor(Color.WHITE);
					bottomLayout.setBackgroundResource(tapstudio.photoremove.unwanted.object.R.drawable.ic_bottom_bg);
					cancelText.setTextColor(Color.WHITE);
					saveText.setTextColor(Color.WHITE);
					editText.setTextColor(Color.WHITE);
					isDarkBackground = true;
				}
				/*
				Set the image's orientation for the ImageView as per the orientation tag
				 */
				ExifInterface exif;
				int rotationAngle = 0;

				// Only the three rotate tags map to an angle. Normal, flipped or transposed tags,
				// a missing tag, or an IOException all leave 0.
				try {
					exif = new ExifInterface(savedImagePath);
					int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

					if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
						rotationAngle = 90;
					} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
						rotationAngle = 180;
					} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
						rotationAngle = 270;
					}
				} catch (IOException e) {
				}
				Matrix matrix = new Matrix();
				matrix.postRotate(rotationAngle);
				// The displayed bitmap is a rotated copy, and the filter flag smooths the
				// resample. Example: ORIENTATION_ROTATE_90 on a 4000x3000 decode yields a
				// 3000x4000 bitmap.
				bitmap = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(),
						decodedBitmap.getHeight(), matrix, true);


				if (bitmap != null && !bitmap.isRecycled()) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}

		//Share Layout
		snackbarLayout = findViewById(tapstudio.photoremove.unwanted.object.R.id.my_snackbar);
		instagramLayout = findViewById(tapstudio.photoremove.unwanted.object.R.id.instagram);
		twitterLayout = findViewById(tapstudio.photoremove.unwanted.object.R.id.twitter);
		whatsappLayout = findViewById(tapstudio.photoremove.unwanted.object.R.id.whatsapp);
		facebookLayout = findViewById(tapstudio.photoremove.unwanted.object.R.id.facebook);
		moreShareLayout = findViewById(tapstudio.photoremove.unwanted.object.R.id.more_share);
		downLayout = findViewById(tapstudio.photoremove.unwanted.object.R.id.down_btn);

		snackbarLayout.setVisibility(View.VISIBLE);

		// Starts the share bar at translationY 0 and moves it down by its own height over 20 ms;
		// HideOnAnimationEndListener receives the end of that animation.
		ObjectAnimator animator = ObjectAnimator.ofFloat(snackbarLayout, "translationY", (float) 0, (float) snackbarLayout.getHeight());
		animator.setDuration(20);
		animator.start();
		animator.addListener(new HideOnAnimationEndListener(this));
		//OnClick Listener
		facebookLayout.setOnClickListener(new FacebookShareClickListener(this));
		instagramLayout.setOnClickListener(new ShareInstagramClickListener2(this));
		twitterLayout.setOnClickListener(new TwitterShareClickListener(this));
		whatsappLayout.setOnClickListener(new WhatsAppShareClickListener(this));
		moreShareLayout.setOnClickListener(new ShareImageClickListener(this));
		downLayout.setOnClickListener(new SlideOutClickListener(this));

		//Set Orientation Listener
		orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
			@Override
			public void onOrientationChanged(int orientation) {
				//Device has just been Rotated
				try {
					rotateImage(orientation);
				} catch (Exception | OutOfMemoryError e) {
				}
			}
		};
	}

	/**
	 * Rotate the Image
	 * @param orientation device orientation in degrees
	 */
	public void rotateImage(int orientation) {
		// -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported when the device lies flat.
		// It is ignored so the last orientation is kept.
		if (orientation == -1) {
			return;
		}
		// Distance around the circle: from 0 to 350 is 10, not 350.
		int diff = Math.abs(orientation - currentRotation);
		if (diff > 180) {
			diff = 360 - diff;
		}
		// We only keep the last known orientation. So if the user first orient
		// the camera then point the camera to floor or sky, we still have
		// the correct orientation.
		if (diff > 60) {
			// Readings within 60 degrees of currentRotation are ignored, so small wobbles do not
			// flip the image. Otherwise the reading snaps to the nearest multiple of 90: 100 gives
			// (145/90)*90 = 90, 290 gives 270, and 359 gives 360, which the modulo turns into 0.
			orientation = (orientation + 45) / 90 * 90;
			orientation = orientation % 360;
			if (orientation != currentRotation) {
				currentRotation = orientation;
				int degrees = 0;
				switch (getWindowManager().getDefaultDisplay()
						.getRotation()) {
					case Surface.ROTATION_0:
						degrees = 0;
						break;
					case Surface.ROTATION_90:
						degrees = 90;
						break;
					case Surface.ROTATION_180:
						degrees = 180;
						break;
					case Surface.ROTATION_270:
						degrees = 270;
						break;
				}
				// Adds the display rotation and inverts the sum to get the turn that keeps the
				// image upright for the viewer. Example: device at 90 with display ROTATION_0
				// gives (90+0)%360 = 90, then (360-90)%360 = 270.
				int rotation = (currentRotation + degrees) % 360;
				rotation = (360 - rotation) % 360;
				// Sideways rotations swap which scale type fits. An image saved at 90 or 270 is
				// cropped and any other fits inside; upright rotations do the reverse.
				if (rotation == 90 || rotation == 270) {
					if (originalRotation == 90 || originalRotation == 270) {
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					} else {
						imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					}
				} else {
					if (originalRotation == 90 || originalRotation == 270) {
						imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					} else {
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					}
				}
				// The bitmap already carries rotationOffset, so only the difference is applied.
				// Going from offset 0 to rotation 270 turns it by 270, and a later return to 0
				// turns it by -270. rotationOffset is then set to the new rotation.
				float rotationDifference = ((float) rotation) - rotationOffset;
				Matrix matrix = new Matrix();
				matrix.postRotate(rotationDifference);
				if (bitmap != null && !bitmap.isRecycled()) {
					// The new copy replaces bitmap, so each call rotates the previous result
					// rather than the decoded original.
					bitmap = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					imageView.setImageBitmap(bitmap);
				}
				rotationOffset = (float) rotation;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// A tap on the background slides a visible share bar down by its height over 350 ms and
		// sets it GONE when the animation ends.
		case tapstudio.photoremove.unwanted.object.R.id.root_view:
			if (snackbarLayout != null && snackbarLayout.getVisibility() == View.VISIBLE) {
				ObjectAnimator animator = ObjectAnimator.ofFloat(snackbarLayout, "translationY", (float) 0, (float) snackbarLayout.getHeight());
				animator.setDuration(350);
				animator.start();
				animator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						snackbarLayout.setVisibility(View.GONE);
					}
				});
			}
			break;
		case tapstudio.photoremove.unwanted.object.R.id.share_layout:
			// The share button makes the bar visible and slides it up from its height to 0 over
			// 350 ms.
			snackbarLayout.setVisibility(View.VISIBLE);
			ObjectAnimator animator = ObjectAnimator.ofFloat(snackbarLayout, "translationY", (float) snackbarLayout.getHeight(), (float) 0);
			animator.setDuration(350);
			animator.start();
			break;
		case tapstudio.photoremove.unwanted.object.R.id.save_layout:
			// saveStarted changes how cancel and back exit. Disabling saveLayout blocks repeat
			// taps while the 500 ms delayed message is pending.
			saveStarted = true;
			saveLayout.setEnabled(false);
			saveButton.setVisibility(View.GONE);
			progressBar.start();
			handler.sendEmptyMessageDelayed(0, 500);
			break;
		case tapstudio.photoremove.unwanted.object.R.id.edit_layout:
			// Editing takes its path from the same source as the save handler:
			// GLRender.outputImagePath on Q and later, savedImagePath before. The edit activity is
			// started with an empty string, 2 and "single_image_to_edit".
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				if (TextUtils.isEmpty(GLRender.outputImagePath) && !MediaUtils.isValidPath(GLRender.outputImagePath)) {
					return;
				}
				EditSelfie15ImageActivity.start(CameraShowSelfie15PictureActivity.this,
						GLRender.outputImagePath,
						"",
						2,
						"single_image_to_edit");
			} else {
				if (TextUtils.isEmpty(savedImagePath) && !MediaUtils.isValidPath(savedImagePath)) {
					return;
				}
				EditSelfie15ImageActivity.start(CameraShowSelfie15PictureActivity.this,
						savedImagePath,
						"",
						2,
						"single_image_to_edit");
			}
			break;
		case tapstudio.photoremove.unwanted.object.R.id.cancel_layout:
			// Before a save, exit goes through DeleteFileAndExitTask; after a save, the activity
			// simply finishes with the exit animation.
			if (!saveStarted) {
				new DeleteFileAndExitTask(this).execute();
			} else {
				finish();
				overridePendingTransition(0, R.anim.activity_out);
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the finish receiver, recycles the displayed bitmap and removes any pending
		// save message, so handleMessage cannot start the share screen after destruction. Any
		// error here is swallowed.
		try {
			if (finishReceiver != null) {
				LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
			}
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
			if(handler != null){
				handler.removeCallbacksAndMessages(null);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open share bar; otherwise it exits the same way as the cancel
		// action. Returning true consumes the key so the default finish does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (snackbarLayout != null && snackbarLayout.getVisibility() == View.VISIBLE) {
				ObjectAnimator animator = ObjectAnimator.ofFloat(snackbarLayout, "translationY", (float) 0, (float) snackbarLayout.getHeight());
				animator.setDuration(350);
				animator.start();
				animator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						snackbarLayout.setVisibility(View.GONE);
					}
				});
			} else {
				if (!saveStarted) {
					new DeleteFileAndExitTask(this).execute();
				} else {
					finish();
					overridePendingTransition(0, R.anim.activity_out);
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onPause(){
		super.onPause();
		try {
			// The sensor listener runs only while the activity is in the foreground; the try keeps
			// a failure here from propagating.
			orientationListener.disable();
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			orientationListener.enable();
		} catch (Exception e) {
		}
	}


	/**
	 * Share Image Using Share Intent
	 * @param activity activity holding the saved image
	 * @param packageName PackageName
	 */
	public static void shareImage(CameraShowSelfie15PictureActivity activity, String packageName) {
		// Builds an ACTION_SEND for savedImagePath aimed at packageName and shows it in a chooser.
		// A missing file still sends the intent, just without EXTRA_STREAM. A null path throws
		// inside the try, and then nothing is shared.
		try {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			File imageFile = new File(activity.savedImagePath);
			Uri imageUri;
			if (imageFile.exists() && imageFile.isFile()) {
                if (Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.N)
                {
                	shareIntent.setType("image/*");
					imageUri = MediaUtils.getMediaUriForPath(activity, imageFile.getAbsolutePath());
					shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                }
                else {
					shareIntent.setType("image/*");
					imageUri = Uri.fromFile(imageFile);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                }
			}

			shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(tapstudio.photoremove.unwanted.object.R.string.image_share));
			shareIntent.putExtra(Intent.EXTRA_TEXT, "");
			shareIntent.setPackage(packageName);
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(tapstudio.photoremove.unwanted.object.R.string.image_share)));
		} catch (Exception ignored) {
		}
		return;
	}
}
