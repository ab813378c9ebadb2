/*
 * Captures the current rendered frame and then brings the camera screen back to a live state
 * through a chain of nested callbacks that move between the renderer's task queue and the UI
 * thread. The run method reads the frame from the renderer and flips it. On the UI thread it shows
 * that bitmap as a still under a visible blur view, queues a render toggle and restarts the camera
 * controller. A task posted to the same queue behind the toggle rebuilds the controls on the UI
 * thread. A frame-count callback then restarts the preview and hides the blur, but not before one
 * second has passed since the activity's last capture time.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import app.camera.ui.listeners.RenderToggleTask;
import app.state.AppState;

import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

public class CapturePhotoRunnable implements Runnable {
    public final MainSelfie15Activity activity;
    /**
     * Set by the caller. Values 0, 1 and 2 each lead to the flip preview at 180 degrees. Any other
     * value shows no still, but the rest of the chain still runs.
     */
    public final int mode;

    public CapturePhotoRunnable(MainSelfie15Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // readFrame is called before getFrameBitmap, so the bitmap returned is the frame just
        // read.
        activity.glRender.readFrame();
        Bitmap bitmap = activity.glRender.getFrameBitmap();

        // Only the flipped bitmap is used after this point. It is final so that the UI-thread
        // runnable below can capture it.
        final Bitmap flipped = activity.glRender.flipBitmap(bitmap);
        // Everything from here touches views, so it is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The blur view stays visible until one of the two preview-restart branches
                // further down sets it to GONE.
                activity.blurView.setVisibility(View.VISIBLE);

                switch (mode) {
                    case 1:
                    case 0:
                        MainSelfie15Activity.showFlipPreview(activity, flipped, 180f);
                        break;
                    case 2:
                        MainSelfie15Activity.showFlipPreview(activity, flipped, 180f);
                        break;
                }

                // The toggle is posted to the render queue before the controller restarts, and it
                // goes ahead of the follow-up task that is posted to the same queue below.
                activity.glRender.taskQueue.post(new RenderToggleTask(activity.glRender));

                activity.cameraController.restart();

                // This task is queued behind the toggle. It does no work on the render queue
                // itself; it only hops back to the UI thread.
                activity.glRender.taskQueue.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Flash buttons and exposure control are rebuilt first, after the
                                // controller restart above.
                                MainSelfie15Activity.updateFlashButtons(activity);
                                activity.setupExposureControl();

                                // In pro mode the ISO bar is rebuilt and all modes are reset. The
                                // bottom frame is hidden for the front camera and shown for the
                                // rear one.
                                if (activity.isProModeVisible()) {
                                    MainSelfie15Activity.setupIsoSeekBar(activity);
                                    activity.resetAllModes();
                                    if (activity.glRender.isFrontCamera) {
                                        activity.bottomFrame.setVisibility(View.GONE);
                                    } else {
                                        activity.bottomFrame.setVisibility(View.VISIBLE);
                                    }
                                }

                                // Outside pro mode, a HintFadeRunnable runs on the camera-mode
                                // label half a second later. It is posted on the label's own view,
                                // so it runs on the UI thread.
                                if (!activity.isProModeVisible()) {
                                    MainSelfie15Activity mainSelfie15Activity = activity;
                                    TextView textView = mainSelfie15Activity.findViewById(R.id.tv_camera_mode);
                                    HintFadeRunnable runnable = new HintFadeRunnable(mainSelfie15Activity, textView);
                                    textView.postDelayed(runnable, 500L);
                                }

                                // The callback runs only after five more frames have gone through
                                // the renderer. The null second argument is passed as is.
                                activity.glRender.runAfterFrames(5, new Runnable() {
                                    @Override
                                    public void run() {
                                        long now = System.currentTimeMillis();
                                        // abs is the time elapsed since the activity's last
                                        // capture, not an absolute value. For example, a capture
                                        // 300 ms ago gives abs = 300, which takes the delayed
                                        // branch.
                                        long abs = now - activity.lastCaptureTime;
                                        // At least one second has passed since the last capture,
                                        // so the preview is restored at once on the UI thread.
                                        if (abs >= 1000) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The camera manager may be null, and the preview
                                                    // start is skipped in that case.
                                                    if (activity.cameraController.cameraManager != null) {
                                                        activity.cameraController.cameraManager.startPreview();
                                                    }

                                                    // Resetting the layout adjuster and hiding the blur
                                                    // view ends the covered state that began when the
                                                    // still was shown.
                                                    activity.layoutAdjuster.reset();
                                                    activity.blurView.setVisibility(View.GONE);
                                                    if (!activity.isProModeVisible()) {
                                                        activity.refreshBeautyMode();
                                                    }

                                                    // Each enabled effect is switched off now and back
                                                    // on 200 ms later through the decor view. The
                                                    // controller is read again when the delayed runnable
                                                    // fires, so it is null-checked again there.
                                                    if (activity.isMivaVanOn() && activity.cameraController != null) {
                                                        activity.cameraController.setRoundEffectEnabled(false);
                                                        activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (activity.cameraController != null) {
                                                                    activity.cameraController.setRoundEffectEnabled(true);
                                                                }
                                                            }
                                                        }, 200L);
                                                    }
                                                    if (activity.isTiltLineShift() && activity.cameraController != null) {
                                                        activity.cameraController.setLineEffectEnabled(false);
                                                        activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (activity.cameraController != null) {
                                                                    activity.cameraController.setLineEffectEnabled(true);
                                                                }
                                                            }
                                                        }, 200L);
                                                    }

                                                    // After the flash mode update, a further 200 ms
                                                    // delay handles the panel. In AppState mode 1, the
                                                    // pro_mode view is made opaque if the pro panel is
                                                    // not hidden; otherwise the preview image is shown
                                                    // if it exists. refreshState runs in every mode.
                                                    MainSelfie15Activity.updateFlashMode(activity);
                                                    activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (AppState.mode == 1) {
                                                                if (!activity.proPanelHidden) {
                                                                    activity.findViewById(R.id.pro_mode).setAlpha(1.0f);
                                                                } else if (activity.previewImage != null) {
                                                                    activity.previewImage.setVisibility(View.VISIBLE);
                                                                }
                                                            }
                                                            MainSelfie15Activity.refreshState(activity);
                                                        }
                                                    }, 200L);
                                                }
                                            });
                                        } else {
                                            // Less than one second has passed since the last
                                            // capture. The same restore steps run, but only after
                                            // the rest of that second.
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The delay is 1000 - abs, so a capture 300 ms ago
                                                    // waits 700 ms, and the blur stays up until one
                                                    // second after the capture time.
                                                    activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // These steps match the immediate branch above step
                                                            // for step. A change to one branch needs the same
                                                            // change in the other.
                                                            if (activity.cameraController.cameraManager != null) {
                                                                activity.cameraController.cameraManager.startPreview();
                                                            }
                                                            activity.layoutAdjuster.reset();
                                                            activity.blurView.setVisibility(View.GONE);
                                                            if (!activity.isProModeVisible()) {
                                                                activity.refreshBeautyMode();
                                                            }

                                                            if (activity.isMivaVanOn() && activity.cameraController != null) {
                                                                activity.cameraController.setRoundEffectEnabled(false);
                                                                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        if (activity.cameraController != null) {
                                                                            activity.cameraController.setRoundEffectEnabled(true);
                                                                        }
                                                                    }
                                                                }, 200L);
                                                            }
                                                            if (activity.isTiltLineShift() && activity.cameraController != null) {
                                                                activity.cameraController.setLineEffectEnabled(false);
                                                                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        if (activity.cameraController != null) {
                                                                            activity.cameraController.setLineEffectEnabled(true);
                                                                        }
                                                                    }
                                                                }, 200L);
                                                            }

                                                            MainSelfie15Activity.updateFlashMode(activity);
                                                            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (AppState.mode == 1) {
                                                                        if (!activity.proPanelHidden) {
                                                                            activity.findViewById(R.id.pro_mode).setAlpha(1.0f);
                                                                        } else if (activity.previewImage != null) {
                                                                            activity.previewImage.setVisibility(View.VISIBLE);
                                                                        }
                                                                    }
                                                                    MainSelfie15Activity.refreshState(activity);
                                                                }
                                                            }, 200L);
                                                        }
                                                    }, 1000L - abs);
                                                }
                                            });
                                        }
                                    }
                                }, null);

                                // This runs right after runAfterFrames registers its callback, not
                                // after that callback fires. In AppState modes 4 and 5, the
                                // preview ratio layout is chosen from the saved video size of the
                                // active camera.
                                MainSelfie15Activity mainSelfie15Activity = activity;
                                int currentMode = AppState.mode;
                                if (currentMode == 4 || currentMode == 5) {
                                    try {
                                        if (mainSelfie15Activity.glRender.isFrontCamera) {
                                            String videoSize;
                                            // The front camera's default depends on memory. A
                                            // totalMemory of 1024 or less defaults to
                                            // video_size_vga, and anything above that defaults to
                                            // video_size_hd. A stored preference overrides either
                                            // default.
                                            if (CameraApplication.totalMemory <= 1024L) {
                                                videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).getString("front_camera_video_size", "video_size_vga");
                                            } else {
                                                videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).getString("front_camera_video_size", "video_size_hd");
                                            }
                                            // video_size_uhd, video_size_fhd and video_size_hd
                                            // select the "fs" layout, video_size_1_1 selects
                                            // "1x1", and video_size_vga selects "4x3". Any other
                                            // stored string leaves the layout as it was.
                                            if (videoSize.equals("video_size_uhd") || videoSize.equals("video_size_fhd") || videoSize.equals("video_size_hd")) {
                                                mainSelfie15Activity.applyRatioLayout("fs");
                                            } else if (videoSize.equals("video_size_1_1")) {
                                                mainSelfie15Activity.applyRatioLayout("1x1");
                                            } else if (videoSize.equals("video_size_vga")) {
                                                mainSelfie15Activity.applyRatioLayout("4x3");
                                            }
                                        } else {
                                            String videoSize;
                                            // The rear camera's default has three tiers. At 1024
                                            // or less it is video_size_vga, and above 2048 it is
                                            // video_size_fhd. A value in between, such as 1536,
                                            // fails both tests and defaults to video_size_hd.
                                            if (CameraApplication.totalMemory <= 1024L) {
                                                videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).getString("rear_camera_video_size", "video_size_vga");
                                            } else if (CameraApplication.totalMemory <= 1024L || CameraApplication.totalMemory > 2048L) {
                                                videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).getString("rear_camera_video_size", "video_size_fhd");
                                            } else {
                                                videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).getString("rear_camera_video_size", "video_size_hd");
                                            }
                                            if (videoSize.equals("video_size_uhd") || videoSize.equals("video_size_fhd") || videoSize.equals("video_size_hd")) {
                                                mainSelfie15Activity.applyRatioLayout("fs");
                                            } else if (videoSize.equals("video_size_1_1")) {
                                                mainSelfie15Activity.applyRatioLayout("1x1");
                                            } else if (videoSize.equals("video_size_vga")) {
                                                mainSelfie15Activity.applyRatioLayout("4x3");
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Any exception while reading the preference or applying a
                                        // layout falls back to the "fs" layout.
                                        mainSelfie15Activity.applyRatioLayout("fs");
                                    }
                                }
                                // These run in every mode, after any ratio layout above has been
                                // applied.
                                activity.adjustFilterAuxiliaryLayout();

                                MainSelfie15Activity.updateRecordOptions(activity);
                                activity.updateVideoSizeIcons();
                                MainSelfie15Activity.updateFlashVisibility(activity);
                                // Setting isCameraEnabled to true lets the switch-camera click go
                                // ahead, since that listener returns early while the flag is
                                // false. This is set before the five-frame callback's preview
                                // restart has run.
                                MainSelfie15Activity.isCameraEnabled = true;

                            }
                        });
                    }
                });
            }
        });
    }
}
