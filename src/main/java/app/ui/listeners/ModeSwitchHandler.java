/*
 * Drives a camera mode switch in two steps chosen by the message code, working on the main
 * activity's fields and on static flags in AppState and CameraApplication. Code 2 blurs the
 * current preview bitmap, then on the activity's main handler shows the blurred mask, sets the
 * controls for AppState.mode and queues the ratio layout and video-mode flags. Code 1 resets the
 * renderer and refreshes the mode tabs. About 450 ms later it updates the settings list, flash
 * icons and panels, refreshes the camera, clears AppState.busy and fades out the mask that code 2
 * made visible. Any other code is ignored.
 */
package app.ui.listeners;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.state.AppState;

import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

/**
 * Runs on the Looper given to the constructor, so work done directly in handleMessage (renderer
 * reset, bitmap blur) happens on that thread, while view changes are posted to the UI thread or to
 * view and handler queues.
 */
public class ModeSwitchHandler extends Handler {
 public final MainSelfie15Activity activity;
 public ModeSwitchHandler(MainSelfie15Activity activity, Looper looper) {
  super(looper);
  this.activity = activity;
 }
 @Override
 public void handleMessage(android.os.Message msg) {
  // Only msg.what is read; values other than 1 and 2 fall through the switch with no effect.
  int cameraMode = msg.what;
  switch (cameraMode) {
   case 1:
    // apply the settings of the newly selected mode
    AppState.locked = false;
    // The reset is done here on the handler's thread, while the tab and mode UI update is handed
    // to the UI thread because views must be touched there.
    activity.cameraController.renderer.reset();
    activity.runOnUiThread(new Runnable() {
     @Override
     public void run() { activity.layoutAdjuster.updateModeUi(); activity.highlightSelectedTab(); }
    });
    // Setting locked after clearing it arms the delayed block below, which runs only while locked
    // is still true and clears it at once; when two code-1 messages arrive within 450 ms, the
    // first delayed block consumes the lock and the second returns early.
    AppState.locked = true;
    // While AppState.busy is set the whole delayed block is skipped; the 50 ms step at its end is
    // what clears busy.
    if (!AppState.busy) {
     // Posted on the decor view, so it runs on the UI thread 450 ms later.
     activity.getWindow().getDecorView().postDelayed(new Runnable() {
      @Override
      public void run() {
       if (!AppState.locked) return;
       AppState.locked = false;
       int newMode = AppState.mode;
       // Settings entry 9 (collage) becomes "collage_off" in modes 2 and 3; in every other mode it
       // becomes "collage_useless" and the collage fragment's 1x1 ratio button is clicked, but
       // only when the fragment and its view exist.
       if (newMode == 3 || newMode == 2) {
        activity.settingValues.set(9, "collage_off");
        activity.moreAdapter.notifyDataSetChanged();
       } else {
        activity.settingValues.set(9, "collage_useless");
        activity.moreAdapter.notifyDataSetChanged();
        Fragment frag = activity.getFragmentManager().findFragmentById(R.id.fragment_collage);
        if (frag != null) {
         View fragView = frag.getView();
         if (fragView != null) fragView.findViewById(R.id.ib_ratio_1x1).performClick();
        }
       }
       newMode = AppState.mode;
       // Entry 13 (speed) follows the "preference_video_speed_value" preference only in modes 4
       // and 5 on Lollipop or later; for example mode 4 on an older release, or mode 2 on any
       // release, gives "speed_useless".
       if (newMode == 4 || newMode == 5) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
         if (prefs.getBoolean("preference_video_speed_value", false)) {
          activity.settingValues.set(13, "speed_on");
          activity.moreAdapter.notifyDataSetChanged();
         } else {
          activity.settingValues.set(13, "speed_off");
          activity.moreAdapter.notifyDataSetChanged();
         }
        } else {
         activity.settingValues.set(13, "speed_useless");
         activity.moreAdapter.notifyDataSetChanged();
        }
       } else {
        activity.settingValues.set(13, "speed_useless");
        activity.moreAdapter.notifyDataSetChanged();
       }
       // In mode 1 an active night scene is passed to toggleNightScene before entry 12 is marked
       // "night_useless" and nightSceneAvailable is cleared; other modes keep "night_on" as it is,
       // turn any other value into "night_off", and set nightSceneAvailable.
       if (AppState.mode == 1) {
        if (activity.settingValues.get(12).equals("night_on")) {
         MainSelfie15Activity.toggleNightScene(activity);
        }
        activity.settingValues.set(12, "night_useless");
        activity.moreAdapter.notifyDataSetChanged();
        activity.nightSceneAvailable = false;
       } else {
        if (!activity.settingValues.get(12).equals("night_on")) {
         activity.settingValues.set(12, "night_off");
         activity.moreAdapter.notifyDataSetChanged();
        }
        activity.nightSceneAvailable = true;
       }
       // Mode 0 shows the food flash-off icon on flashButton2 without resetting flash state; every
       // other mode resets the flash state first and uses the standard flash-off icon.
       if (AppState.mode == 0) {
        if (activity.flashButton2 != null) {
         activity.flashButton2.setImageResource(R.drawable.ic_food_flash_off);
         activity.flashButton2.setColorFilter(Color.WHITE);
        }
       } else {
        activity.resetFlashState();
        if (activity.flashButton2 != null) {
         activity.flashButton2.setImageResource(R.drawable.ic_flash_off);
         activity.flashButton2.setColorFilter(Color.WHITE);
        }
       }
       newMode = AppState.mode;
       // HDR (entry 1) is marked useless in modes 0, 4 and 5; other modes leave that entry
       // untouched here.
       if (newMode == 0 || newMode == 4 || newMode == 5) {
        activity.settingValues.set(1, "hdr_useless");
        activity.moreAdapter.notifyDataSetChanged();
       }
       // Both follow-up steps are delayed from the same moment, so the 50 ms refresh below runs
       // before this 100 ms panel step.
       activity.indicatorScroller.postDelayed(new Runnable() {
        @Override
        public void run() {
         // A pending reduction is applied once and its flag cleared, so later switches don't
         // repeat it.
         if (activity.reductionPending) {
          activity.reductionPending = false;
          activity.applyReductionMode();
         }
         if (AppState.mode == 1) {
          ((RelativeLayout) activity.findViewById(R.id.pro_mode)).setVisibility(View.VISIBLE);
          // Zero-duration animations apply the pro panel state at once: when not hidden, the
          // bottom row returns to translation 0 and the preview image is hidden; otherwise the
          // hide/show layout is made opaque and the preview is shown.
          if (!activity.proPanelHidden) {
           activity.bottomRowLayout.animate().translationY(0.0F).setDuration(0L).start();
           activity.previewImage.setVisibility(View.GONE);
          } else {
           activity.proModeHideShowLayout.animate().alpha(1.0F).setDuration(0L).start();
           activity.previewImage.setVisibility(View.VISIBLE);
          }
          if (activity.filterButton != null) activity.filterButton.setVisibility(View.GONE);
         } else {
          if (activity.filterButton != null) activity.filterButton.setVisibility(View.VISIBLE);
          // Outside mode 1, bottomFrame is clicked when captureStarted is set.
          if (activity.captureStarted && activity.bottomFrame != null) activity.bottomFrame.performClick();
         }
        }
       }, 100L);
       activity.indicatorScroller.postDelayed(new Runnable() {
        @Override
        public void run() {
         // Finishes the switch: refreshes the camera, clears AppState.busy so the next code-1
         // message can run its delayed block, makes the flash button clickable again, drops every
         // pending callback and message on backgroundHandler (a null token matches all), and in
         // mode 0 calls applyMivaVan.
         MainSelfie15Activity.refreshCamera(activity);
         AppState.busy = false;
         if (activity.flashButton != null) activity.flashButton.setClickable(true);
         activity.updateFlashIcon();
         activity.backgroundHandler.removeCallbacksAndMessages(null);
         if (AppState.mode == 0) activity.applyMivaVan();
         // Fades the mask out over 400 ms; only its alpha changes, and its visibility is left as
         // it is.
         activity.findViewById(R.id.mask_view).animate().alpha(0.0F).setDuration(400L).start();
        }
       }, 50L);
      }
     }, 450L);
    }
    break;
   case 2:
    // cover the preview with a blurred frame while the mode changes
    final ImageView blurImageView = (ImageView) activity.findViewById(R.id.iv_blur_mask);
    // The blur runs here on the handler's thread with arguments 20 and 0.25; only the finished
    // bitmap is handed to the UI runnable.
    final Bitmap blurBitmap = AppPrefsUtils.blurBitmapCompat(CameraApplication.instance, activity.previewBitmap, 20, 0.25F);
    Runnable blurRunnable = new Runnable() {
     @Override
     public void run() {
      blurImageView.setImageBitmap(blurBitmap);
      activity.findViewById(R.id.mask_view).setVisibility(View.VISIBLE);
      // The mode is read when the runnable runs and kept final, so the queued second stage uses
      // the same mode even if AppState.mode changes in the meantime.
      final int savedMode = AppState.mode;
      // When busy, the blurred mask is still shown but the controls and layout are left alone.
      if (AppState.busy) return;
      // Controls per mode: the ratio button is visible only in mode 3. The zoom lens row is shown
      // unless beauty is on, except in mode 1, where it is made invisible. Modes 0 to 3 call
      // toggleRecording when cameraReady is true, and modes 4 and 5 call it when cameraReady is
      // false.
      switch (savedMode) {
       case 0:
        MainSelfie15Activity.updateFlashVisibility(activity);
        if (activity.ratioButton != null) activity.ratioButton.setVisibility(View.GONE);
        if (activity.zoomLensLayout != null && !activity.isBeautyOn) activity.zoomLensLayout.setVisibility(View.VISIBLE);
        if (activity.videoSpeedLayout != null) activity.videoSpeedLayout.setVisibility(View.GONE);
        if (activity.cameraReady) MainSelfie15Activity.toggleRecording(activity);
        break;
       case 1:
        MainSelfie15Activity.updateFlashVisibility(activity);
        activity.resetCollage();
        if (activity.ratioButton != null) activity.ratioButton.setVisibility(View.GONE);
        if (activity.filterButton != null) activity.filterButton.setVisibility(View.GONE);
        if (activity.zoomLensLayout != null) activity.zoomLensLayout.setVisibility(View.INVISIBLE);
        if (activity.videoSpeedLayout != null) activity.videoSpeedLayout.setVisibility(View.GONE);
        if (activity.flashButton != null) {
         activity.flashButton.setImageResource(R.drawable.ic_flash_off);
         activity.flashButton.setColorFilter(Color.WHITE);
        }
        if (activity.cameraReady) MainSelfie15Activity.toggleRecording(activity);
        break;
       case 2:
        MainSelfie15Activity.updateFlashVisibility(activity);
        if (activity.isZoomBarVisible()) activity.hideAdjustControls();
        activity.resetCollage();
        if (activity.ratioButton != null) activity.ratioButton.setVisibility(View.GONE);
        if (activity.zoomLensLayout != null && !activity.isBeautyOn) activity.zoomLensLayout.setVisibility(View.VISIBLE);
        if (activity.videoSpeedLayout != null) activity.videoSpeedLayout.setVisibility(View.GONE);
        // Mode 2 uses the square lens background; mode 3 uses the regular one.
        if (activity.lensLayoutPhoto != null) activity.lensLayoutPhoto.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
        if (activity.frontZoomLayout != null) activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
        if (activity.cameraReady) MainSelfie15Activity.toggleRecording(activity);
        break;
       case 3:
        MainSelfie15Activity.updateFlashVisibility(activity);
        if (activity.isZoomBarVisible()) activity.hideAdjustControls();
        if (activity.ratioButton != null) activity.ratioButton.setVisibility(View.VISIBLE);
        if (activity.zoomLensLayout != null && !activity.isBeautyOn) activity.zoomLensLayout.setVisibility(View.VISIBLE);
        if (activity.videoSpeedLayout != null) activity.videoSpeedLayout.setVisibility(View.GONE);
        if (activity.lensLayoutPhoto != null) activity.lensLayoutPhoto.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
        if (activity.frontZoomLayout != null) activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
        if (activity.cameraReady) MainSelfie15Activity.toggleRecording(activity);
        break;
       case 4:
        MainSelfie15Activity.updateFlashVisibility(activity);
        if (activity.isZoomBarVisible()) activity.hideAdjustControls();
        if (activity.ratioButton != null) activity.ratioButton.setVisibility(View.GONE);
        if (activity.zoomLensLayout != null && !activity.isBeautyOn) activity.zoomLensLayout.setVisibility(View.VISIBLE);
        if (activity.videoSpeedLayout != null) {
         // The speed row is only ever made visible here, when the speed preference is on; it is
         // not hidden when the preference is off.
         SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
         if (prefs.getBoolean("preference_video_speed_value", false)) activity.videoSpeedLayout.setVisibility(View.VISIBLE);
        }
        // The square lens background is used when either camera's video size is "video_size_1_1";
        // for example, front "video_size_hd" (its default) with rear "video_size_1_1" gives
        // square, while both defaults give the regular background.
        if (!PreferenceManager.getDefaultSharedPreferences(activity)
         .getString("front_camera_video_size", "video_size_hd").equals("video_size_1_1")
         && !PreferenceManager.getDefaultSharedPreferences(activity)
         .getString("rear_camera_video_size", "video_size_fhd").equals("video_size_1_1")) {
         if (activity.lensLayoutPhoto != null) activity.lensLayoutPhoto.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
         if (activity.frontZoomLayout != null) activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
        } else {
         if (activity.lensLayoutPhoto != null) activity.lensLayoutPhoto.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
         if (activity.frontZoomLayout != null) activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
        }
        if (!activity.cameraReady) MainSelfie15Activity.toggleRecording(activity);
        // Video modes turn collage off: the indicator is hidden, the flag cleared and the
        // controller passed 0.
        if (activity.collageEnabled) {
         activity.collageIndicator.setVisibility(View.GONE);
         activity.collageEnabled = false;
         activity.cameraController.setCollageFlag(0);
        }
        break;
       case 5:
        MainSelfie15Activity.updateFlashVisibility(activity);
        if (activity.isZoomBarVisible()) activity.hideAdjustControls();
        if (activity.ratioButton != null) activity.ratioButton.setVisibility(View.GONE);
        if (activity.zoomLensLayout != null && !activity.isBeautyOn) activity.zoomLensLayout.setVisibility(View.VISIBLE);
        if (activity.videoSpeedLayout != null) {
         SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
         if (prefs.getBoolean("preference_video_speed_value", false)) activity.videoSpeedLayout.setVisibility(View.VISIBLE);
        }
        if (!PreferenceManager.getDefaultSharedPreferences(activity)
         .getString("front_camera_video_size", "video_size_hd").equals("video_size_1_1")
         && !PreferenceManager.getDefaultSharedPreferences(activity)
         .getString("rear_camera_video_size", "video_size_fhd").equals("video_size_1_1")) {
         if (activity.lensLayoutPhoto != null) activity.lensLayoutPhoto.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
         if (activity.frontZoomLayout != null) activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
        } else {
         if (activity.lensLayoutPhoto != null) activity.lensLayoutPhoto.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
         if (activity.frontZoomLayout != null) activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
        }
        if (!activity.cameraReady) MainSelfie15Activity.toggleRecording(activity);
        if (activity.collageEnabled) {
         activity.collageIndicator.setVisibility(View.GONE);
         activity.collageEnabled = false;
         activity.cameraController.setCollageFlag(0);
        }
        // In mode 5 a set busyFlag also stops GL rendering, re-enables the more button, clears
        // busyFlag and cameraReady, and calls toggleRecording once more.
        if (activity.busyFlag) {
         if (activity.busyFlag) {
          activity.glRender.stopRendering();
          activity.enableMoreButton();
         }
         activity.busyFlag = false;
         activity.cameraReady = false;
         MainSelfie15Activity.toggleRecording(activity);
        }
        break;
      }
      // Posted with no delay, so the ratio layout and video-mode flags are applied after this
      // runnable returns, in queue order on indicatorScroller.
      activity.indicatorScroller.postDelayed(new Runnable() {
       @Override
       public void run() {
        // Each case uses a one-shot flag (isRecording, isEffectsPanelOpen, isLoadingEffects,
        // isSplitScreen, isBeautyOn, isGalleryLoading): when it is set, the layout or video size
        // is not applied this time and the flag is cleared, so the next switch applies it.
        // videoModeActive is set only in mode 4 and altVideoModeActive only in mode 5; modes 0 to
        // 3 clear both.
        switch (savedMode) {
         case 0:
          if (activity.isProModeVisible()) activity.resetProModeUi();
          activity.enableFoodMode();
          if (!activity.isRecording) activity.applyRatioLayout("4x3");
          activity.isRecording = false;
          activity.hideCollagePanel();
          CameraApplication.videoModeActive = false; CameraApplication.altVideoModeActive = false;
          break;
         case 1:
          activity.resetFlashState();
          ((RelativeLayout) activity.findViewById(R.id.pro_mode)).animate().alpha(1.0F).setDuration(0L).start();
          activity.bottomRowLayout.animate().alpha(1.0F).setDuration(0L).start();
          activity.proModeHideShowLayout.animate().alpha(1.0F).setDuration(0L).start();
          MainSelfie15Activity.resetCaptureState(activity);
          if (!activity.isEffectsPanelOpen) activity.applyRatioLayout("4x3");
          activity.isEffectsPanelOpen = false;
          activity.hideCollagePanel();
          CameraApplication.videoModeActive = false; CameraApplication.altVideoModeActive = false;
          break;
         case 2:
          activity.resetFlashState();
          if (activity.isProModeVisible()) activity.resetProModeUi();
          // Both branches apply the 1x1 layout; they differ only in defaultEnabled, which is false
          // when the controller has no preview size for 1x1.
          if (!activity.cameraController.hasPreviewSizeForRatio("1x1")) {
           CameraApplication.defaultEnabled = false;
           if (!activity.isLoadingEffects) activity.applyRatioLayout("1x1");
           activity.isLoadingEffects = false;
           activity.hideCollagePanel();
          } else {
           CameraApplication.defaultEnabled = true;
           if (!activity.isLoadingEffects) activity.applyRatioLayout("1x1");
           activity.isLoadingEffects = false;
           activity.hideCollagePanel();
          }
          CameraApplication.videoModeActive = false; CameraApplication.altVideoModeActive = false;
          break;
         case 3:
          if (activity.isProModeVisible()) activity.resetProModeUi();
          activity.resetFlashState();
          // isCameraBusy selects the full-screen "fs" layout instead of "4x3".
          if (MainSelfie15Activity.isCameraBusy) {
           if (!activity.isSplitScreen) activity.applyRatioLayout("fs");
           activity.isSplitScreen = false;
           activity.hideCollagePanel();
           CameraApplication.videoModeActive = false; CameraApplication.altVideoModeActive = false;
          } else {
           if (!activity.isSplitScreen) activity.applyRatioLayout("4x3");
           activity.isSplitScreen = false;
           activity.hideCollagePanel();
           CameraApplication.videoModeActive = false; CameraApplication.altVideoModeActive = false;
          }
          break;
         case 4:
          // Message.obtain takes a pooled message; code 1 is sent to backgroundHandler before the
          // video size is loaded.
          Message msg1 = Message.obtain(); msg1.what = 1;
          activity.backgroundHandler.sendMessage(msg1);
          if (!activity.isBeautyOn) MainSelfie15Activity.loadVideoSize(activity);
          activity.isBeautyOn = false;
          CameraApplication.videoModeActive = true; CameraApplication.altVideoModeActive = false;
          break;
         case 5:
          Message msg0 = Message.obtain(); msg0.what = 1;
          activity.backgroundHandler.sendMessage(msg0);
          if (!activity.isGalleryLoading) MainSelfie15Activity.loadVideoSize(activity);
          activity.isGalleryLoading = false;
          CameraApplication.altVideoModeActive = true; CameraApplication.videoModeActive = false;
          break;
        }
       }
      }, 0L);
     }
    };
    // The blur runnable is handed to the activity's main handler, carrying the blurred bitmap and
    // image view captured as finals.
    activity.mainHandler.post(blurRunnable);
    break;
  }
 }
}
