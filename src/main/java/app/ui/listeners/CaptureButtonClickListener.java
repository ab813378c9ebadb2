/*
 * Click handler for the capture/gallery button whose behaviour is chosen by static flags on the
 * activity. While isGridVisible is set, each click toggles pause and resume of a recording. It
 * does this by pausing or resuming the effect pipeline's two filters or the recording timer,
 * swapping the button icon and starting or cancelling a pulse animation on the time display.
 * Otherwise, when the gallery pulse is idle and the camera is enabled, it stops recording, gathers
 * every image and video row from MediaStore, sorts them and opens an activity on that list. It
 * opens a different activity when the list is empty or the query fails. In the remaining state it
 * only shows a progress toast.
 */
package app.ui.listeners;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.camera.ui.listeners.CameraController;
import video.encoder.EffectFilter;
import video.encoder.EffectPipeline;
import video.encoder.RecordingTimer;
import app.folders.SharedImageHolder;
import app.misc.ClickThrottle;
import app.toast.ToastUtils;
import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;
import com.renverix.singleselector.ImageSelfie15ProductionActivity;
import com.renverix.singleselector.ShowSelfie15ProductionImageActivity;
import com.lanbetec.editimagesingleselector.entry.Image;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.TimerTask;

import tapstudio.photoremove.unwanted.object.R;

/**
 * Holds the activity and reads or writes its fields and static flags directly; no state of its
 * own.
 */
public class CaptureButtonClickListener implements View.OnClickListener {
   public final MainSelfie15Activity activity;

   public CaptureButtonClickListener(MainSelfie15Activity act) {
      this.activity = act;
   }

   @Override
   @SuppressWarnings("deprecation")
   public void onClick(View v) {
      // Inside recording mode, isCapturing is false before a pause and true while paused, so a
      // click on a false flag pauses and a click on a true flag resumes.
      if (MainSelfie15Activity.isGridVisible) {
         if (!MainSelfie15Activity.isCapturing) {
            MainSelfie15Activity.isCapturing = true;
            CameraController controller = this.activity.cameraController;
            if (controller != null) {
               // The pause moment is parked in recordStartTime so the resume branch can subtract
               // it.
               controller.recordStartTime = System.currentTimeMillis();
               GLRender render = controller.renderer;
               if (render != null) {
                  // With isAutoFocusEnabled the pause is done by the pipeline's primary and
                  // secondary filters; without it, RecordingTimer keeps the pause start in
                  // pausedMillis and raises its paused flag.
                  if (MainSelfie15Activity.isAutoFocusEnabled) {
                     EffectPipeline pipeline = render.effectPipeline;
                     if (pipeline != null) {
                        EffectFilter filter1 = pipeline.primaryFilter;
                        if (filter1 != null) {
                           filter1.pause();
                        }

                        filter1 = pipeline.secondaryFilter;
                        if (filter1 != null) {
                           filter1.pause();
                        }
                     }
                  } else {
                     RecordingTimer.pausedMillis = System.currentTimeMillis();
                     RecordingTimer.paused = true;
                  }
               }
            }

            this.activity.galleryThumb.setImageResource(R.drawable.ic_video_pause);
            final View videoTimeLayout = this.activity.findViewById(R.id.ll_video_time);
            // The animator is built once and cached on the activity, so later pauses only restart
            // it. It fades the time layout from 0 to 1 to 0 every 1000 ms and repeats until
            // cancelled.
            if (this.activity.pulseAnimator == null) {
               this.activity.pulseAnimator = ObjectAnimator.ofFloat(videoTimeLayout, "alpha", 0.0F, 1.0F, 0.0F);
               this.activity.pulseAnimator.setRepeatMode(ObjectAnimator.RESTART);
               this.activity.pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
               this.activity.pulseAnimator.setDuration(1000);
               this.activity.pulseAnimator.start();
            } else {
               this.activity.pulseAnimator.start();
            }
         } else {
            MainSelfie15Activity.isCapturing = false;
            CameraController controller = this.activity.cameraController;
            if (controller != null) {
               long current = System.currentTimeMillis();
               // delta is the pause length. For example, pausing at 10000 and resuming at 13000
               // gives 3000; that is written back to recordStartTime and added to totalRecordTime.
               long delta = current - controller.recordStartTime;
               controller.recordStartTime = delta;
               controller.totalRecordTime += delta;
               GLRender render = controller.renderer;
               if (render != null) {
                  if (MainSelfie15Activity.isAutoFocusEnabled) {
                     EffectPipeline pipeline = render.effectPipeline;
                     if (pipeline != null) {
                        EffectFilter filter1 = pipeline.primaryFilter;
                        if (filter1 != null) {
                           filter1.resume();
                        }
                        filter1 = pipeline.secondaryFilter;
                        if (filter1 != null) {
                           filter1.resume();
                        }
                     }
                  } else {
                     // pausedMillis becomes the pause length, e.g. 13000 minus 10000 gives 3000.
                     RecordingTimer.pausedMillis = System.currentTimeMillis() - RecordingTimer.pausedMillis;
                     RecordingTimer.paused = false;
                  }
               }
            }

            this.activity.galleryThumb.setImageResource(R.drawable.ic_video_play);
            // The time layout is made fully visible and the pulse is stopped, so the display is
            // steady while recording runs.
            this.activity.findViewById(R.id.ll_video_time).setAlpha(1.0F);
            if (this.activity.pulseAnimator != null) {
               this.activity.pulseAnimator.cancel();
            }
         }
      } else {
         // Outside recording mode, galleryPulseIdle chooses between opening the media list and
         // showing the toast. With the camera disabled this branch returns without doing anything.
         if (this.activity.galleryPulseIdle) {
            if (!MainSelfie15Activity.isCameraEnabled) {
               return;
            }

            this.activity.stopRecording();
            this.activity.enableMoreButton();
            // only_load_image is reset to false before either target activity is opened.
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("only_load_image", false).apply();
            this.activity.hideAdLabel();
            try {
               // When verifyCode returns true for the channel id, the click ends here, after
               // recording has already been stopped and the ad label hidden.
               if (ClickThrottle.verifyCode(CameraApplication.channelId)) {
                  return;
               }
               // itemNames is reused across clicks, so it is emptied before refilling.
               this.activity.itemNames.clear();
               ArrayList<Image> list = new ArrayList<Image>();

               // Images are read with path, size and date added, newest first. Rows with a size of
               // 0 or less are skipped.
               Cursor cursor = this.activity.getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                       "_data",
                       MediaStore.Images.ImageColumns.SIZE,
                       MediaStore.Images.ImageColumns.DATE_ADDED
               }, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
               if (cursor != null) {
                  while (cursor.moveToNext()) {
                     String path = cursor.getString(cursor.getColumnIndex("_data"));
                     long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
                     long sz = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE));
                     if (sz > 0L) {
                        String dateText = String.valueOf(dateAdded);
                        // 13 digits means milliseconds; keep the seconds part
                        if (dateText.length() == 13) {
                           String subDate = dateText.substring(0, 10);
                           list.add(new Image(path, Long.valueOf(subDate), null, 0));
                        } else {
                           list.add(new Image(path, dateAdded, null, 0));
                        }
                     }
                  }

                  cursor.close();
               }

               // Videos are read the same way but kept only with a positive duration, so both
               // media kinds end up in one list.
               cursor = this.activity.getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "duration",
                       MediaStore.Video.VideoColumns.DATE_ADDED}, null, null, MediaStore.Video.VideoColumns.DATE_ADDED + " DESC");
               if (cursor != null) {
                  while (cursor.moveToNext()) {
                     String path = cursor.getString(cursor.getColumnIndex("_data"));
                     // The image constant names the same date_added column that the video
                     // projection requests.
                     long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
                     long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                     if (duration > 0L) {
                        String dateText = String.valueOf(dateAdded);
                        if (dateText.length() == 13) {
                           String subDate = dateText.substring(0, 10);
                           list.add(new Image(path, Long.valueOf(subDate), null, 0));
                        } else {
                           list.add(new Image(path, dateAdded, null, 0));
                        }
                     }
                  }

                  cursor.close();
               }

               // The sort uses an Image instance as comparator, so the final order comes from
               // Image's compare rule rather than from the two query orders.
               Collections.sort(list, new Image());
               Iterator<Image> it = list.iterator();

               while (it.hasNext()) {
                  Image img = it.next();
                  String path = img.path;
                  // Entries with a null path are dropped; itemNames keeps only the paths, in
                  // sorted order.
                  if (path != null) {
                     this.activity.itemNames.add(path);
                  }
               }

               // With at least one path, cameraFacingMode is incremented and stored under
               // enter_production_activity_count. The path list is then shared through
               // SharedImageHolder and the activity is opened at position 0.
               if (this.activity.itemNames != null && this.activity.itemNames.size() > 0) {
                  try {
                     MainSelfie15Activity.cameraFacingMode++;
                     PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putInt("enter_production_activity_count", MainSelfie15Activity.cameraFacingMode).apply();
                     // The activity's own list object is assigned, so a later clear of itemNames
                     // also empties SharedImageHolder.images.
                     SharedImageHolder.images = this.activity.itemNames;
                     Intent intent = new Intent(this.activity, ShowSelfie15ProductionImageActivity.class);
                     intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     intent.putExtra("select_image_from_where", "select_image_from_main");
                     intent.putExtra("select_position", 0);
                     this.activity.startActivity(intent);
                     this.activity.overridePendingTransition(R.anim.activity_in, 0);
                  } catch (Exception ex) {
                     ToastUtils.makeText(this.activity, "Internal error, please reopen the app", Toast.LENGTH_SHORT).show();
                  }
               } else {
                  try {
                     Intent intent = new Intent(this.activity, ImageSelfie15ProductionActivity.class);
                     intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     this.activity.startActivity(intent);
                     this.activity.overridePendingTransition(R.anim.activity_in, 0);
                  } catch (Exception ex) {
                     ToastUtils.makeText(this.activity, "Internal error, please reopen the app", Toast.LENGTH_SHORT).show();
                  }
               }
            } catch (SQLiteException ex) {
               try {
                  Intent intent = new Intent(this.activity, ImageSelfie15ProductionActivity.class);
                  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  this.activity.startActivity(intent);
                  this.activity.overridePendingTransition(R.anim.activity_in, 0);
               } catch (Exception e) {
                  ToastUtils.makeText(this.activity, "Internal error, please reopen the app", Toast.LENGTH_SHORT).show();
               }
            } catch (Exception ex) {
               try {
                  Intent intent = new Intent(this.activity, ImageSelfie15ProductionActivity.class);
                  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  this.activity.startActivity(intent);
                  this.activity.overridePendingTransition(R.anim.activity_in, 0);
               } catch (Exception e) {
                  ToastUtils.makeText(this.activity, "Internal error, please reopen the app", Toast.LENGTH_SHORT).show();
               }
            }

            // When the controls are hidden, the pending hide task is cancelled and nulled so it
            // cannot fire afterwards, and the gallery thumbnail is made invisible.
            if (this.activity.controlsHidden) {
               TimerTask task = this.activity.hideTask;
               if (task != null) {
                  task.cancel();
                  this.activity.hideTask = null;
               }

               ImageView thumb = this.activity.galleryThumb;
               if (thumb != null) {
                  thumb.setVisibility(View.INVISIBLE);
               }
            }
         } else {
            // Shown when the gallery pulse is not idle: a custom toast whose text is the video
            // message when cameraReady is set and the image string otherwise. Any failure building
            // it is ignored.
            try {
               int size = AppPrefsUtils.getScreenHeight();
               ToastUtils loadingToast = ToastUtils.makeText(this.activity, "", Toast.LENGTH_SHORT);
               View toastView = View.inflate(this.activity, R.layout.toast_generating_view, null);
               TextView msgText = toastView.findViewById(R.id.text);
               if (this.activity.cameraReady) {
                  msgText.setText("Generating video");
               } else {
                  msgText.setText(this.activity.getResources().getString(R.string.generating_image));
               }

               loadingToast.setView(toastView);
               loadingToast.toast.setDuration(Toast.LENGTH_SHORT);
               // The toast sits a third of the screen height above the bottom.
               loadingToast.toast.setGravity(Gravity.BOTTOM, 0, size / 3);
               loadingToast.show();
            } catch (Exception ignored) {
            }
         }
      }
   }
}
