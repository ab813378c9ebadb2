/*
 * Handles each touch on the camera preview in three stages. The event first goes to the scale
 * detector. Then, while one of two overlay modes is on and the controls are shown and idle, the
 * round overlay (CropController) or the line overlay (LineViewController) can consume drags that
 * move or resize it. Touches the overlay leaves unclaimed go to swipe detection, where long
 * vertical swipes switch the camera source and horizontal swipes step the mode indicator. A
 * remaining ACTION_UP copies the overlay geometry into GLRender's blur fields in normalized
 * coordinates, then dismisses menus, starts a timed capture or runs tap-to-focus.
 */
package app.camera.ui.listeners;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

import app.misc.CropController;
import app.misc.LineViewController;
import app.camera.CameraDevice;
import app.state.AppState;
import app.mivavan.FocusPoint;
import app.ui.listeners.AppPrefsUtils;
import app.ui.listeners.MainActivityCallback;
import app.ui.listeners.MainActivityHolderListener;
import app.ui.listeners.ProModeAnimListener;

import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

public class PreviewTouchListener implements View.OnTouchListener {
	
	/**
	 * Holds the state shared across events: the scale detector, overlay controllers, renderer,
	 * down position and gesture flag.
	 */
	public final CameraController controller;
	
	public PreviewTouchListener(CameraController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Fed before any early return, so a pinch keeps tracking even when an overlay or a swipe
		// consumes the event.
		if (controller.scaleDetector != null) controller.scaleDetector.onTouchEvent(event);
		// Set to false when an overlay consumes a move or release; swipe detection is then
		// skipped, and on release only the renderer is updated.
		boolean shouldPerformAction = true;
		if (controller.activity != null) {
			if (controller.activity.isMivaVanOn()) {
				// Overlay handling runs only while controls are shown and the activity is not
				// busy; otherwise the event goes straight to swipe detection.
				if (!controller.activity.controlsHidden && !controller.activity.busy) {
					CropController roundController = controller.roundController;
					FocusPoint mDownPoint;
					if (roundController == null) throw null;
					switch (event.getActionMasked()) {

						case MotionEvent.ACTION_DOWN:
							mDownPoint = roundController.leftPoint;
							mDownPoint.x = event.getX();
							mDownPoint.y = event.getY();
							if (event.getPointerCount() != 1)
								break;
							// On a single-pointer down, dragging is reset and startTime is
							// stamped, so movement within the first 100 ms cannot start a move.
							roundController.dragging = false;
							roundController.startTime = System.currentTimeMillis();
							// A non-zero hitTest means a corner handle was grabbed: animating
							// marks a resize, handleState keeps the corner (1 to 4 in the switch
							// below), and touchX/touchY become the reference for the next move
							// delta.
							if (roundController.hitTest(event) != 0) {
								roundController.animating = true;
								roundController.handleState = roundController.hitTest(event);
								roundController.touchX = event.getX();
								roundController.touchY = event.getY();
							}
							break;

						case MotionEvent.ACTION_MOVE:
							mDownPoint = roundController.leftPoint;
							// (-1, -1) is the marker written by ACTION_POINTER_UP; the first move
							// after a second finger lifts only re-anchors leftPoint, so the
							// overlay does not jump.
							if (mDownPoint.x == -1f && mDownPoint.y == -1f) {
								mDownPoint.x = event.getX();
								mDownPoint.y = event.getY();
								break;
							}
							if (event.getPointerCount() != 1)
								break;
							roundController.rightPoint.x = event.getX();
							roundController.rightPoint.y = event.getY();
							if (roundController.animating) {
								if (!roundController.dragging) {
									roundController.dragging = true;
									roundController.roundView.startAnimation(roundController.slideInAnimation);
									roundController.activeHandle = 2;
								}
								float cX = roundController.center.x;
								float cY = roundController.center.y;
								// corner of the dragged handle; the center itself when no corner is hit
								float oX = cX;
								float oY = cY;
								// Corners lie handleOffset away on both axes: 1 top-left, 2
								// top-right, 3 bottom-left, 4 bottom-right, with y growing
								// downward.
								switch (roundController.handleState) {
									case 1:
										oX = cX - roundController.handleOffset;
										oY = cY - roundController.handleOffset;
										break;
									case 2:
										oX = cX + roundController.handleOffset;
										oY = cY - roundController.handleOffset;
										break;
									case 3:
										oX = cX - roundController.handleOffset;
										oY = cY + roundController.handleOffset;
										break;
									case 4:
										oX = cX + roundController.handleOffset;
										oY = cY + roundController.handleOffset;
										break;
								}
								float deltaX = roundController.rightPoint.x - roundController.touchX;
								float deltaY = roundController.rightPoint.y - roundController.touchY;
								float oldDistance = (oX - cX) * (oX - cX) + (oY - cY) * (oY - cY);
								float newDistance = (oX + deltaX - cX) * (oX + deltaX - cX) + (oY + deltaY - cY) * (oY + deltaY - cY);
								// The offset scales by the corner's distance from the center after
								// adding the finger delta, divided by the distance before.
								// Example: with offset 100 and corner 2, the corner sits at (+100,
								// -100) from the center; a delta of (+20, -20) gives distances
								// 141.4 and 169.7, a ratio of 1.2 and a new offset of 120.
								float distRatio = (float) Math.sqrt(newDistance) / (float) Math.sqrt(oldDistance);
								roundController.handleOffset *= distRatio;
								// A floor of 40 px keeps the handle from collapsing; nothing caps
								// it from above here.
								roundController.handleOffset = Math.max(roundController.handleOffset, 40f);
								roundController.moveHandle();
								// The reference advances on each event, so each delta covers only
								// the last move and not the whole distance from the down point.
								roundController.touchX = roundController.rightPoint.x;
								roundController.touchY = roundController.rightPoint.y;
								shouldPerformAction = false;
							} else if (Math.abs(roundController.rightPoint.x - roundController.leftPoint.x) > 0.00000001f
									&& Math.abs(roundController.rightPoint.y - roundController.leftPoint.y) > 0.00000001f
									&& System.currentTimeMillis() - roundController.startTime > 100L) {
								// A move needs a change on both axes and more than 100 ms since
								// the down, so a purely horizontal or vertical step fails. The
								// center moves only while roundView is visible, and leftPoint then
								// follows the finger.
								if (!roundController.dragging) {
									roundController.dragging = true;
									if (roundController.roundView.getVisibility() == View.VISIBLE) {
										roundController.roundView.startAnimation(roundController.slideInAnimation);
										roundController.activeHandle = 2;
									}
								}
								if (roundController.roundView.getVisibility() == View.VISIBLE) {
									roundController.center.x += roundController.rightPoint.x - roundController.leftPoint.x;
									roundController.center.y += roundController.rightPoint.y - roundController.leftPoint.y;
									roundController.leftPoint.x = roundController.rightPoint.x;
									roundController.leftPoint.y = roundController.rightPoint.y;
									roundController.moveHandle();
									shouldPerformAction = false;
									break;
								}
							}
							break;

						case MotionEvent.ACTION_UP:
							if (roundController.animating) {
								roundController.animating = false;
							}
							if (event.getPointerCount() != 1)
								break;
							// A release without a drag re-centers the overlay at the tap and plays
							// slide-out, and the tap continues on to focus or capture. A finished
							// drag plays slide-in and keeps the event.
							if (!roundController.dragging) {
								roundController.center.x = event.getX();
								roundController.center.y = event.getY();
								roundController.roundView.startAnimation(roundController.slideOutAnimation);
								roundController.activeHandle = 4;
								shouldPerformAction = true;
							} else if (roundController.roundView.getVisibility() == View.VISIBLE) {
								roundController.roundView.startAnimation(roundController.slideInAnimation);
								roundController.activeHandle = 1;
								roundController.moveHandle();
								shouldPerformAction = false;
							}
							break;
						case MotionEvent.ACTION_POINTER_DOWN:
							break;
						case MotionEvent.ACTION_POINTER_UP:
							mDownPoint = roundController.leftPoint;
							mDownPoint.x = -1f;
							mDownPoint.y = -1f;
							break;
					}
				}
			} else if (controller.activity.isTiltLineShift()) {
				if (!controller.activity.controlsHidden && !controller.activity.busy) {
					LineViewController lineController = controller.lineController;
					FocusPoint mDownPoint;
					if (lineController == null) throw null;
					switch (event.getActionMasked()) {
						case MotionEvent.ACTION_DOWN:
							mDownPoint = lineController.startPos;
							mDownPoint.x = event.getX();
							mDownPoint.y = event.getY();
							if (event.getPointerCount() != 1)
								break;
							// offsetX/offsetY store the down position, so ACTION_UP can tell a tap
							// (under 20 px on both axes) from a drag.
							lineController.offsetX = event.getX();
							lineController.offsetY = event.getY();
							lineController.drawEnabled = false;
							// A non-zero touch zone means a band edge was grabbed. lineColor keeps
							// the zone (1 is the upper edge and 2 the lower edge, by the offsets
							// below), and baseWidth keeps the y used as the resize reference.
							if (lineController.getTouchZone(event) != 0) {
								lineController.pressed = true;
								lineController.lineColor = lineController.getTouchZone(event);
								lineController.baseWidth = event.getY();
							}
							break;
						case MotionEvent.ACTION_MOVE:
							mDownPoint = lineController.startPos;
							if (mDownPoint.x == -1f && mDownPoint.y == -1f) {
								mDownPoint.x = event.getX();
								mDownPoint.y = event.getY();
								break;
							}
							if (event.getPointerCount() != 1)
								break;
							lineController.currentPos.x = event.getX();
							lineController.currentPos.y = event.getY();
							if (lineController.pressed) {
								if (!lineController.drawEnabled) {
									lineController.drawEnabled = true;
									lineController.lineView.startAnimation(lineController.alphaInAnim);
									lineController.animState = 2;
								}
								float diff = 0;
								switch (lineController.lineColor) {
									case 1:
										diff = lineController.centerPos.y - (lineController.touchRange / 2f);
										break;
									case 2:
										diff = lineController.centerPos.y + (lineController.touchRange / 2f);
										break;
									default:
										diff = lineController.centerPos.y;
								}
								// diff is the grabbed edge's y and scaleDiff is that y moved by
								// the finger's vertical delta; the range grows or shrinks by the
								// change in the edge's distance from the center. Example: center
								// 500, range 400, zone 2 gives an edge at 700. A move of +30 makes
								// deltaO 230 against deltaS 200, so destMoveRatio is 15 and the
								// range grows by 30 to 430.
								float scaleDiff = diff + (lineController.currentPos.y - lineController.baseWidth);
								float deltaS = diff - lineController.centerPos.y;
								float deltaO = scaleDiff - lineController.centerPos.y;
								float destMoveRatio = (deltaO - deltaS) / 2f;
								float SD = destMoveRatio * destMoveRatio;
								if (Math.sqrt(deltaO*deltaO) > Math.sqrt(deltaS*deltaS))
									lineController.touchRange += 2f * (float) Math.sqrt(SD);
								else if (Math.sqrt(deltaO*deltaO) < Math.sqrt(deltaS*deltaS))
									lineController.touchRange -= 2f * (float) Math.sqrt(SD);
								// Clamped to 20%–60% of screenHeight; on a 2000 px screen the
								// range stays between 400 and 1200.
								lineController.touchRange = Math.max(lineController.touchRange,
										lineController.screenHeight * 0.2f);
								lineController.touchRange = Math.min(lineController.touchRange,
										lineController.screenHeight * 0.6f);
								lineController.updateLinePosition();
								lineController.baseWidth = lineController.currentPos.y;
								shouldPerformAction = false;
								break;
							} else {
								// With no edge grabbed, the band moves only once the finger's y is
								// more than 5 px from the band center's y; centerPos then follows
								// the finger by its delta from startPos.
								if (Math.abs(lineController.currentPos.y - lineController.centerPos.y) > 5f) {
									if (!lineController.drawEnabled) {
										lineController.drawEnabled = true;
										lineController.lineView.startAnimation(lineController.slideOutAnim);
										lineController.animState = 2;
									}
									lineController.currentPos.x = event.getX();
									lineController.currentPos.y = event.getY();
									lineController.centerPos.x += lineController.currentPos.x - lineController.startPos.x;
									lineController.centerPos.y += lineController.currentPos.y - lineController.startPos.y;
									lineController.startPos.x = lineController.currentPos.x;
									lineController.startPos.y = lineController.currentPos.y;
									lineController.updateLinePosition();
									shouldPerformAction = false;
									break;
								}
							}
							break;
						case MotionEvent.ACTION_UP:
							if (lineController.pressed)
								lineController.pressed = false;
							if (event.getPointerCount() != 1)
								break;
							float x = event.getX();
							float y = event.getY();
							float dx = Math.abs(x - lineController.offsetX);
							float dy = Math.abs(y - lineController.offsetY);
							// A release with no drag, or a drag ending within 20 px of the down
							// point on both axes, places the band at the tap with its center half
							// a range below the finger and lets the tap continue. Any other drag
							// is consumed.
							if (!lineController.drawEnabled) {
								lineController.centerPos.x = event.getX();
								lineController.centerPos.y = event.getY() + (lineController.touchRange / 2f);
								lineController.lineView.startAnimation(lineController.slideOutAnim);
								lineController.animState = 1;
								shouldPerformAction = true;
							} else if (dx < 20 && dy < 20) {
								lineController.centerPos.x = x;
								lineController.centerPos.y = y + (lineController.touchRange / 2f);
								lineController.lineView.startAnimation(lineController.slideOutAnim);
								lineController.animState = 1;
								shouldPerformAction = true;
							} else {
								shouldPerformAction = false;
							}
							break;
						case MotionEvent.ACTION_POINTER_DOWN:
							break;
						case MotionEvent.ACTION_POINTER_UP:
							mDownPoint = lineController.startPos;
							mDownPoint.x = -1f;
							mDownPoint.y = -1f;
							break;
					}
				}
			}
		}

		if (shouldPerformAction) {
			// Events other than ACTION_UP only record the down position, from a single-pointer
			// down or from every event while gestureActive, and are consumed here. Only a release
			// reaches the swipe and tap checks.
			if (event.getAction() != MotionEvent.ACTION_UP) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (event.getPointerCount() == 1) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							controller.downX = event.getX();
							controller.downY = event.getY();
						}
					}
				}
				if (controller.gestureActive) {
					controller.downX = event.getX();
					controller.downY = event.getY();
				}
				return true;
			}
			long nowTime = System.currentTimeMillis();
			float newX = event.getX();
			float newY = event.getY();
			float offsetX = newX - controller.downX;
			float offsetY = newY - controller.downY;
			float deltaSquare = offsetX * offsetX + offsetY * offsetY;
			// basePx is 31 dp in pixels. diffPx is the tap slop and diffPx2, about four times
			// larger, is the vertical swipe distance. At density 3 they are 93.5 px and 372.5 px.
			float basePx = CameraApplication.instance.getResources().getDisplayMetrics().density * 31f;
			float diffPx = basePx + 0.5f;
			float diffPx2 = basePx * 4 + 0.5f;
			float yDev = Math.abs(newY - controller.downY);
			float xDev = Math.abs(newX - controller.downX);
			// Swipe angle from horizontal in degrees. When xDev is 0 the result is 90° or NaN, and
			// both fail the 40° test below.
			double verticalFriction = Math.atan(yDev / xDev) * 180.0d / 3.141592653589793d;
			boolean hasNewEvent = true;
			// A downward swipe past diffPx2 requests camera source 2 and an upward one requests
			// source 1. Both first call onCameraIdle and hideAdLabel, skip the switch while
			// focusBusy, busy or busyFlag is set or the camera is disabled, and consume the event.
			if (offsetY > 0f && offsetY > diffPx2) {
				if (controller.frameCallback != null) {
					CameraController.ModeChangeCallback ma = controller.frameCallback;
					MainSelfie15Activity.onCameraIdle(((MainActivityCallback) ma).activity);
					((MainActivityCallback) ma).activity.hideAdLabel();
					if (!CameraController.focusBusy)
						try {
							if (!((MainActivityCallback) ma).activity.busy && !((MainActivityCallback) ma).activity.busyFlag
									&& MainSelfie15Activity.isCameraEnabled)
								MainSelfie15Activity.switchCameraSource(((MainActivityCallback) ma).activity, 2);
						} catch (Exception | Error e) {
						}
				}
				hasNewEvent = false;
			} else if (offsetY < 0f && -offsetY > diffPx2) {
				if (controller.frameCallback != null) {
					CameraController.ModeChangeCallback ma = controller.frameCallback;
					MainSelfie15Activity.onCameraIdle(((MainActivityCallback) ma).activity);
					((MainActivityCallback) ma).activity.hideAdLabel();
					if (!CameraController.focusBusy)
						try {
							if (!((MainActivityCallback) ma).activity.busy && !((MainActivityCallback) ma).activity.busyFlag
									&& MainSelfie15Activity.isCameraEnabled)
								MainSelfie15Activity.switchCameraSource(((MainActivityCallback) ma).activity, 1);
						} catch (Exception | Error e) {
						}
				}
				hasNewEvent = false;
			} else {
				// A rightward swipe of at least 30 raw pixels is paced by AppState.lastTime.
				// Within 200 ms of the last step nothing happens. Between 200 and 950 ms it steps
				// with false and sets indicatorPending. After 950 ms it steps with true and clears
				// the flag. Only modes above 0 can step back.
				if (offsetX >= 30f && verticalFriction <= 40d) {
					if (controller.frameCallback != null) {
						CameraController.ModeChangeCallback ma = controller.frameCallback;
						if (nowTime - AppState.lastTime < 200L || nowTime - AppState.lastTime > 950L) {
							if (nowTime - AppState.lastTime > 950L) {
								MainActivityCallback CM = (MainActivityCallback) controller.frameCallback;
								if (CM == null) throw null;
								if (AppState.mode > 0
										&& !CM.activity.controlsHidden && !CM.activity.busy && !CM.activity.busyFlag) {
									CM.activity.indicatorPending = false;
									MainSelfie15Activity.resetCameraUi(CM.activity);
									CM.activity.indicatorView.moveToPrevious(true);
								}
								AppState.lastTime = System.currentTimeMillis();
							}
						} else {
							MainActivityCallback CM = (MainActivityCallback) ma;
							if (AppState.mode > 0
									&& !CM.activity.controlsHidden && !CM.activity.busy && !CM.activity.busyFlag) {
								CM.activity.indicatorPending = true;
								MainSelfie15Activity.resetCameraUi(CM.activity);
								CM.activity.indicatorView.moveToPrevious(false);
							}
							AppState.lastTime = System.currentTimeMillis();
						}
					}
					hasNewEvent = false;
				} else if (offsetX <= -30f && verticalFriction <= 40d) {
					if (controller.frameCallback != null) {
						CameraController.ModeChangeCallback ma = controller.frameCallback;
						if (nowTime - AppState.lastTime < 200L || nowTime - AppState.lastTime > 950L) {
							if (nowTime - AppState.lastTime > 950L) {
								MainActivityCallback CM = (MainActivityCallback) controller.frameCallback;
								if (CM == null) throw null;
								if (AppState.mode < 5
										&& !CM.activity.controlsHidden && !CM.activity.busy && !CM.activity.busyFlag) {
									CM.activity.indicatorPending = false;
									MainSelfie15Activity.resetCameraUi(CM.activity);
									CM.activity.indicatorView.moveToNext(true);
								}
								AppState.lastTime = System.currentTimeMillis();
							}
						} else {
							MainActivityCallback CM = (MainActivityCallback) ma;
							if (AppState.mode < 5
									&& !CM.activity.controlsHidden && !CM.activity.busy && !CM.activity.busyFlag) {
								CM.activity.indicatorPending = true;
								MainSelfie15Activity.resetCameraUi(CM.activity);
								CM.activity.indicatorView.moveToNext(false);
							}
							AppState.lastTime = System.currentTimeMillis();
						}
					}
					hasNewEvent = false;
				} else if (deltaSquare > diffPx * diffPx) {
					hasNewEvent = false;
				}
			}
			if (!hasNewEvent)
				return true;
		}

		if (controller.gestureActive) {
			controller.gestureActive = false;
		}
		// Tap handling is skipped while a pinch is in progress.
		if (controller.scaleDetector != null && !controller.scaleDetector.isInProgress()) {
			if (controller.actionCallback != null) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (controller.activity != null) {
						if (controller.activity.isMivaVanOn()) {
							CropController roundController = controller.roundController;
							float realX = roundController.center.x;
							float realY = roundController.center.y;
							float width = roundController.handleOffset;
							GLRender renderer = controller.renderer;
							// The round overlay is normalized by the surface size, and y is
							// flipped as 1 − y/height. Example: on a 1080×1920 surface, center
							// (540, 960) gives focus (0.5, 0.5) and handleOffset 216 gives radius
							// 0.2, normalized by width only.
							float normX = realX / renderer.surfaceWidth;
							float normY = realY / renderer.surfaceHeight;
							float normW = width / renderer.surfaceWidth;
							renderer.focusX = normX;
							renderer.focusY = 1.0f - normY;
							renderer.focusRadius = normW;
							renderer.circleBlur.center[0] = normX;
							renderer.circleBlur.center[1] = renderer.focusY;
							renderer.circleBlur.radius = normW;
						} else if (controller.activity.isTiltLineShift()) {
							float realY = controller.lineController.centerPos.y;
							float realX = controller.lineController.centerPos.x;
							float width = controller.lineController.touchRange;
							GLRender renderer = controller.renderer;
							float height = renderer.surfaceHeight;
							// touchRange is normalized by the surface height; 480 px on a 1920 px
							// surface gives a spread of 0.25.
							float normSecondaryZ = width / height;
							float normX = realX / renderer.surfaceWidth;
							float normY = realY / renderer.surfaceHeight;
							renderer.focusX = normX;
							renderer.focusY = 1.0f - normY;
							renderer.focusSpread = normSecondaryZ;
							renderer.lineBlur.center[0] = normX;
							renderer.lineBlur.center[1] = renderer.focusY;
							renderer.lineBlur.tiltHeight = normSecondaryZ;
						}
					}
					// The renderer is updated even after overlay drags; only releases the overlay
					// left unclaimed go further.
					if (!shouldPerformAction)
						return true;
					// While focusBusy is set, the tap is deferred: message 0 is queued again 200
					// ms later, and removeMessages keeps only one pending copy.
					if (CameraController.focusBusy) {
						controller.messageHandler.removeMessages(0);
						controller.messageHandler.sendEmptyMessageDelayed(0, 200);
						return true;
					} else {
						Object action = controller.actionCallback;
						MainActivityHolderListener main = (MainActivityHolderListener) action;
						if (AppPrefsUtils.verifyToken(CameraApplication.channelId))
							return event.getPointerCount() == 1;
						MainSelfie15Activity.onCameraIdle(main.activity);
						main.activity.hideAdLabel();
						// Each release does one thing, in this order: hide a visible cached
						// shutter button, reset a selected more button, restore hidden controls,
						// start a timed capture when setting 3 is "touch_on", or else focus or
						// capture by location. The first three also clear menuExpanded.
						if (main.activity.cachedShutterButton != null
								&& main.activity.cachedShutterButton.getVisibility() == View.VISIBLE){
							main.activity.cachedShutterButton.setVisibility(View.GONE);
							if (main.activity.menuExpanded) main.activity.menuExpanded = false;
						}
						else if (main.activity.moreButton.isSelected()) {
							main.activity.resetMoreButton();
							if (main.activity.menuExpanded) main.activity.menuExpanded = false;
						} else if (main.activity.controlsHidden) {
							main.activity.restoreControls();
							if (main.activity.menuExpanded) main.activity.menuExpanded = false;
						} else if (main.activity.settingValues.get(3).equals("touch_on")) {
							main.activity.startTimedCapture();
						} else {
							float x = event.getX();
							float y = event.getY();
							// focusRect is built from the static last-touch values. A release
							// inside it starts a timed capture unless tapAreaLocked is set, then
							// zeroes those values. The rect is then empty, so contains() fails for
							// the next tap.
							main.activity.focusRect.set(MainSelfie15Activity.lastTouchX, MainSelfie15Activity.lastTouchY, MainSelfie15Activity.lastRawX, MainSelfie15Activity.lastRawY);
							if (main.activity.focusRect.contains(x, y)) {
								if (!main.activity.tapAreaLocked) {
									main.activity.startTimedCapture();
									MainSelfie15Activity.lastTouchX = 0.0f;
									MainSelfie15Activity.lastTouchY = 0.0f;
									MainSelfie15Activity.lastRawX = 0.0f;
									MainSelfie15Activity.lastRawY = 0.0f;
								}
							} else {
								CameraDevice device = main.activity.cameraController.cameraManager;
								if (device != null) {
									// Focus work holds the camera device's lock and runs only
									// while the device is opened; the old focus state is cleared
									// before the new touch focus is requested.
									synchronized (device) {
										if (device.opened) {
											try {
												main.activity.cameraController.clearFocusState();
												main.activity.cameraController.onTouchFocus(event);
											} catch (Exception e) {
												e.getMessage();
											} catch (Error e) {
												e.getMessage();
											}
											// The exposure slider is set up only when the renderer
											// is idle, the controls are shown, no capture or save
											// is running and auto-exposure is not locked.
											if (!main.activity.glRender.busy) {
												try {
													if (!main.activity.controlsHidden && !main.activity.isCapturing() && !main.activity.cameraController.aeLocked && !main.activity.isSaving)
														MainSelfie15Activity.setupExposureSlider(main.activity);
												} catch (Exception | Error e) {
												}
											}
										}
									}
								}
								// Same pro-panel slide-out as the panel click handler, but it ends
								// with ProModeAnimListener.
								if (main.activity.bottomRowLayout != null && main.activity.proModeHideShowLayout != null && main.activity.previewImage != null
										&& !main.activity.proPanelHidden) {
									float panelHeight = main.activity.bottomRowLayout.getHeight();
									ObjectAnimator animSlideOut = ObjectAnimator.ofFloat(main.activity.bottomRowLayout, "translationY", 0, panelHeight);
									animSlideOut.setDuration(300L);
									animSlideOut.start();
									animSlideOut.addListener(new ProModeAnimListener(main));
									main.activity.resetExposureButton();
									main.activity.resetIsoButton();
									main.activity.resetSceneButton();
									main.activity.resetWhiteBalance();
									main.activity.resetFocusButton();
									main.activity.resetColorButton();
									main.activity.hintText.setVisibility(View.INVISIBLE);
									main.activity.overlayView.setVisibility(View.INVISIBLE);
									main.activity.proPanelHidden = true;
									main.activity.proModeHideShowLayout.animate().translationYBy(panelHeight).alpha(1.0f).setDuration(100L).start();
								}
							}
						}
					}
				}
			}
		}
		// The event counts as handled only when exactly one pointer is down.
		return event.getPointerCount() == 1;
	}
}
