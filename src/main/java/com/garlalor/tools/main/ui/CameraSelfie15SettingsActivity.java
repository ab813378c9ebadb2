/*
 * Hosts the camera settings screen. onCreate reads the front-facing and collage flags from the
 * launching intent and hands them to a VideoSettingsFragment that is added 200 ms later.
 * onBackPressed either pops a nested settings page or closes the activity. A CameraSession is
 * built against this activity and kept in settingsHelper.
 */
package com.garlalor.tools.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.CameraSession;
import app.ui.listeners.VideoSettingsFragment;
import app.ui.listeners.SettingsBackClickListener;

import tapstudio.photoremove.unwanted.object.R;

/**
 * Settings Activity for the Camera
 */
public class CameraSelfie15SettingsActivity extends AppCompatActivity {
	/**
	 * Back Button
	 */
	public ImageButton backButton;
	/**
	 * Title
	 */
	public TextView titleView;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(tapstudio.photoremove.unwanted.object.R.layout.activity_settings);

		settingsHelper = new CameraSession(this);

		Intent intent = getIntent();
		// Both flags default to false when the caller leaves them out, and are copied into a
		// Bundle so the fragment reads them through getArguments.
		final Boolean isCameraFacingFront = intent.getBooleanExtra("isCameraFacingFront", false);
		final Boolean isCollageMode = intent.getBooleanExtra("isCollageMode", false);

		final Bundle bundle = new Bundle();
		bundle.putBoolean("isCameraFacingFront", isCameraFacingFront);
		bundle.putBoolean("isCollageMode", isCollageMode);

		getWindow().getDecorView().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					// The tag check stops a second copy being added when a fragment with this tag
					// is already present, for example one the framework restored.
					if (getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT") != null) return;
					PreferenceFragment fragment = new VideoSettingsFragment();
					fragment.setArguments(bundle);
					// The root fragment itself goes on the back stack, so a count of 1 in
					// onBackPressed means only it is showing. commitAllowingStateLoss lets the
					// delayed commit run even after state was saved.
					getFragmentManager().beginTransaction().add(tapstudio.photoremove.unwanted.object.R.id.prefs_container, fragment, "PREFERENCE_FRAGMENT").addToBackStack(null).commitAllowingStateLoss();
				} catch (IllegalStateException e) {
					return;
				}
			}
		}, 200);
		titleView = findViewById(R.id.title);
		backButton = findViewById(R.id.back_btn);
		backButton.setColorFilter(getResources().getColor(tapstudio.photoremove.unwanted.object.R.color.s10_accent_color));
		backButton.setOnClickListener(new SettingsBackClickListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// A count of 1 is the root page, so back closes the screen; deeper pages are popped and
		// the title is reset to the camera settings string.
		if (getFragmentManager().getBackStackEntryCount() == 1) {
			finish();
			overridePendingTransition(0, R.anim.activity_out);
		} else {
			getFragmentManager().popBackStack();
			titleView.setText(getResources().getString(tapstudio.photoremove.unwanted.object.R.string.camera_settings));
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			getWindow().getDecorView().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Once the window has focus, its background is cleared 800 ms later so only
					// the layout draws.
					getWindow().setBackgroundDrawable(null);
				}
			}, 800);
		}
	}

	/**
	 * Settings Helper
	 */
	public CameraSession settingsHelper;
}
