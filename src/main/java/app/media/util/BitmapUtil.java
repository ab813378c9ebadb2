/*
 * Static helpers for decoding, scaling, blurring and saving bitmaps; building 256-entry tone-curve
 * tables; trimming MP4 files at sync samples; applying a binary patch stream; checking a component
 * graph for cycles; grouping image lists into folders; showing progress dialogs; and reading
 * device identifiers. Several chains run inside the class: buildCurveTable passes its knots
 * through computeControlPoints and solveTridiagonal into buildCurveLookup, cropVideoFile calls
 * findSyncSampleTime, applyPatch hands each command to copyLiteralData or applyPatchCopy, and
 * awaitTask ends in getTaskResult. Methods that catch Throwable pass it on through
 * rethrowUnchecked. blurBitmap and showProgressDialog leave their results in static fields.
 */
package app.media.util;

import app.media.MediaUtils;
import prefs.storage.PrefsStorage;

import app.strings.AppHelpers;
import app.clipboard.ui.BgDownloadCallback;
import app.resource.LayoutIds;
import app.clipboard.ui.ClipboardStateListener;
import app.clipboard.ui.DrawableIds;
import app.clipboard.ui.PrefDismissListener;
import app.clipboard.ui.PrefResetClickListener;
import app.clipboard.ui.StringResIds;
import app.clipboard.ui.ViewIds;
import app.util.DensityUtils;
import app.resource.StringResources;
import app.loader.LoadCallback;
import app.loader.MediaLoadTask;
import app.folders.Folder;
import app.curve.CurvePoint;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.photoeditor.res.ViewIdConstants;
import app.thumbnail.ProgressAnimatorListener;
import app.thumbnail.ProgressUpdateListener;
import app.state2.SelectionHolder;
import app.storage.orm.model.TableModel;
import app.task.exec.CallbackRunnable;
import app.task.exec.TaskCallback;
import app.task.exec.TaskDispatcher;
import app.task.exec.TaskExecutors;
import app.toast.ToastUtils;

import app.beauty.geom.FaceBox;
import app.beauty.geom.FaceRect;
import app.beauty.geom.PointD;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RecentlyNonNull;
import androidx.core.content.res.ResourcesCompat;

import c.r.b.c.a.a.l0;
import c.r.b.c.a.c.q;
import c.r.b.c.a.c.r;
import c.r.b.c.a.c.y;
import c.r.b.c.a.h.d_2;
import c.r.b.c.a.h.h_2;
import c.r.b.c.a.h.p;
import c.r.d.a.m;
import c.r.d.a.n;
import c.r.d.a.o;

import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;
import com.coremedia.iso.boxes.Container;
import com.lanbetec.editimagesingleselector.entry.Image;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzjt;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzju;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzjw;
import com.google.android.play.core.internal.bz;
import com.google.firebase.components.DependencyCycleException;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetection;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.lzy.okgo.request.GetRequest;
import com.renverix.singleselector.videoclip.HorizontalProgressView;

import j.b.a.a.a.a$b;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class BitmapUtil {
   /**
    * Set by showProgressDialog to the dialog it opens; each call replaces the reference without
    * dismissing the earlier dialog, so code that dismisses through this field reaches only the
    * latest one.
    */
   public static Dialog progressDialog;
   /**
    * Holds the bitmap made by the most recent successful blurBitmap call; the same object is also
    * returned to that caller.
    */
   public static Bitmap blurredBitmap;
   public static String tag;
   public static TaskDispatcher taskExecutor;
   /** The ads manager's preferences store, attached by AdManager. */
   public static PrefsStorage storage;
   public static l0 pendingTask;
   /**
    * These four RenderScript objects are recreated by every blurBitmap call and stay in the static
    * fields afterwards; the context is destroyed before a successful call returns.
    */
   public static RenderScript renderScript;
   public static ScriptIntrinsicBlur blurScript;
   public static Allocation blurInput;
   public static Allocation blurOutput;
   /**
    * Must be true before the service-binding identifier lookup runs; that method throws a
    * RuntimeException while it is false.
    */
   public static boolean initialized;
   public static boolean enabled;
   public static Method cachedMethod;

   /**
    * Resizes by scale factors rather than by decoding again: a 400x200 source with target 100x100
    * gives factors 0.25 and 0.5, applied with filtering, so the aspect ratio is not kept.
    */
   public static Bitmap scaleBitmap(final Bitmap sourceBitmap, final int targetWidth, final int targetHeight) {
      // Zero or negative targets become 1, so the scale factors stay positive and the result has
      // at least one pixel per side.
      int safeWidth = targetWidth > 0 ? targetWidth : 1;
      int safeHeight = targetHeight > 0 ? targetHeight : 1;
      int originalWidth = sourceBitmap.getWidth();
      int originalHeight = sourceBitmap.getHeight();
      float scaleX = (float)safeWidth / (float)originalWidth;
      float scaleY = (float)safeHeight / (float)originalHeight;
      Matrix scaleMatrix = AppHelpers.createScaleMatrix(scaleX, scaleY);
      return Bitmap.createBitmap(sourceBitmap, 0, 0, originalWidth, originalHeight, scaleMatrix, true);
   }

   /**
    * Returns a bitmap shrunk by the power-of-two sample size from calculateInSampleSize, or null
    * when the file cannot be opened or decoded; every exception is swallowed.
    */
   public static Bitmap decodeSampledBitmap(final Context context, final String filePath, final int targetWidth, final int targetHeight) {
      try {
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // First pass reads the dimensions only, second pass decodes the scaled bitmap
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
            // RGB_565 stores two bytes per pixel and no alpha, half the memory of ARGB_8888, so
            // any transparency in the source is lost.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(filePath, options);
         }

         // Scoped storage: decode through a content descriptor
         BitmapFactory.Options options = new BitmapFactory.Options();
         options.inJustDecodeBounds = true;
         Bitmap bitmap = null;
         ParcelFileDescriptor descriptor = null;
         try {
            // The path is turned into a media Uri by MediaUtils.getMediaUriForPath and opened
            // read-only; the same descriptor serves both passes and is closed in finally whether
            // or not decoding succeeded.
            descriptor = context.getApplicationContext().getContentResolver()
                    .openFileDescriptor(MediaUtils.getMediaUriForPath(context, filePath), "r");
            if (descriptor != null && descriptor.getFileDescriptor() != null) {
               FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
               BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
               options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
               options.inPreferredConfig = Bitmap.Config.RGB_565;
               options.inJustDecodeBounds = false;
               bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            }
         } catch (Exception e) {
         } finally {
            if (descriptor != null) {
               try {
                  descriptor.close();
               } catch (Exception e) {
               }
            }
         }
         // Stays null when the Uri lookup, the open or either decode fails, so callers must check
         // for null.
         return bitmap;
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Doubles the sample size while both halved sides still reach the request, so the result is a
    * power of two and the decoded image stays at least the requested size. Example: 4000x3000 with
    * request 1000x750 gives halves 2000x1500; the loop passes at 1 and 2, stops at 4 since 375 <
    * 750, and returns 4, decoding to 1000x750.
    */
   public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
      int height = options.outHeight;
      int width = options.outWidth;
      int inSampleSize = 1;
      // An image already within the request in both directions keeps sample size 1; outWidth and
      // outHeight must come from a bounds-only decode.
      if (height > reqHeight || width > reqWidth) {
         int halfHeight = height / 2;
         int halfWidth = width / 2;
         while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2;
         }
      }
      return inSampleSize;
   }

   public static int getScreenWidth(final Context context) {
      return context.getResources().getDisplayMetrics().widthPixels;
   }

   /**
    * Trims an MP4 to the span between startMs and endMs, widened to sync samples, and writes the
    * result to croppedVideoPath. Any failure, including a bad path or a span that maps to no
    * samples, reaches the caller as an unchecked throw of the original exception.
    */
   public static void cropVideoFile(String originalVideoPath, String croppedVideoPath, double startMs, double endMs) {
      try {
         Movie originalVideo = MovieCreator.build(originalVideoPath);
         List<Track> originalTracks = originalVideo.getTracks();
         // The track list is cleared here and refilled below with cropped versions of the saved
         // tracks, so the builder sees only the trimmed tracks.
         originalVideo.setTracks(new LinkedList<>());
         double startTime = startMs / 1000.0D;
         double endTime = endMs / 1000.0D;

         // Snap the cut points to sync samples, stopping at the video track
         for (Track currentTrack : originalTracks) {
            if (currentTrack.getSyncSamples() == null || currentTrack.getSyncSamples().length <= 0) {
               continue;
            }
            // Start moves back to the last sync sample at or before it and end forward to the
            // first sync sample after it; tracks without sync samples keep whatever times earlier
            // tracks produced.
            startTime = findSyncSampleTime(currentTrack, startTime, false);
            endTime = findSyncSampleTime(currentTrack, endTime, true);
            if (currentTrack.getHandler().equals("vide")) {
               break;
            }
         }

         // For each track, startSample and endSample become the zero-based index of the last
         // sample whose start time is at or before the snapped time. Example: samples of 0.5 s
         // each and startTime 1.0 give start times 0, 0.5 and 1.0, so startSample is 2.
         for (Track currentTrack : originalTracks) {
            double currentTime = 0.0D;
            long endSample = -1L;
            long currentSample = 0L;
            double lastTime = -1.0D;
            long startSample = -1L;
            for (int i = 0; i < currentTrack.getSampleDurations().length; i++) {
               long delta = currentTrack.getSampleDurations()[i];
               // currentTime > lastTime fails only for a sample starting at the same time as the
               // one before, after a zero-length sample, so equal start times keep the earlier
               // index.
               if (currentTime > lastTime && currentTime <= startTime) {
                  startSample = currentSample;
               }
               if (currentTime > lastTime && currentTime <= endTime) {
                  endSample = currentSample;
               }
               double deltaSeconds = (double)delta;
               double timeScale = (double)currentTrack.getTrackMetaData().getTimescale();
               currentSample++;
               lastTime = currentTime;
               // The division turns duration ticks into seconds: 512 ticks at timescale 12800 add
               // 0.04 s.
               currentTime = deltaSeconds / timeScale + currentTime;
            }
            // The trim is rejected only when both indices are zero or unset, as when both snapped
            // times fall inside the first sample.
            if (startSample <= 0L && endSample <= 0L) {
               throw new RuntimeException("clip failed !!");
            }
            // Every track, audio included, is cut at indices computed from the same snapped times.
            originalVideo.addTrack(new CroppedTrack(currentTrack, startSample, endSample));
         }

         // The builder turns the movie into a container written through the file's channel; an
         // existing file at croppedVideoPath is overwritten.
         Container container = new DefaultMp4Builder().build(originalVideo);
         FileOutputStream outputStream = new FileOutputStream(croppedVideoPath);
         FileChannel channel = outputStream.getChannel();
         container.writeContainer(channel);
         channel.close();
         outputStream.close();
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   public static int getScreenHeight(final Context context) {
      return context.getResources().getDisplayMetrics().heightPixels;
   }

   /**
    * Converts value in the given TypedValue unit to pixels with this context's display metrics.
    */
   public static float dimenToPixels(final Context context, final int unit, final float value) {
      return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
   }

   public static float dipToPixels(final Context context, final float dip) {
      return TypedValue.applyDimension(1, dip, context.getResources().getDisplayMetrics());
   }

   /**
    * Null-tolerant close; an exception from close is printed and not thrown, so callers in finally
    * blocks keep their own exception or result.
    */
   public static void closeQuietly(Closeable closeable) {
      if (closeable == null) {
         return;
      }

      try {
         closeable.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Throws NullPointerException with message when obj is null and otherwise returns it, so it can
    * wrap an argument inline; requireNonNullValue and checkNotNullValue behave the same way.
    */
   public static <T> T ensureNonNull(T obj, String message) {
      if (obj == null) {
         throw new NullPointerException(message);
      }

      return obj;
   }

   public static <T> T requireNonNullValue(T object, String message) {
      if (object == null) {
         throw new NullPointerException(message);
      } else {
         return object;
      }
   }

   public static <T> T checkNotNullValue(T object, String message) {
      if (object == null) {
         throw new NullPointerException(message);
      }
      return object;
   }

   /**
    * Maps point through matrix and writes the result back into the same PointF, changing the
    * caller's object.
    */
   @KeepForSdk
   public static void mapPoint(@RecentlyNonNull PointF point, @RecentlyNonNull Matrix matrix) {
      float[] mappedPoints = new float[]{point.x, point.y};
      matrix.mapPoints(mappedPoints);
      point.set(mappedPoints[0], mappedPoints[1]);
   }

   /**
    * Compares after rounding both values to millionths: 0.1000004 and 0.1 both round to 100000 and
    * give 0. Math.round on a float saturates at the int limits, so any two values above about
    * 2147.48 compare as equal.
    */
   public static int compareFloats(float x, float y) {
      int xRounded = Math.round(x * 1.0E6F);
      int yRounded = Math.round(y * 1.0E6F);
      return xRounded > yRounded ? 1 : (xRounded < yRounded ? -1 : 0);
   }

   /**
    * One mapPoints call transforms the whole list; each PointF is updated in place, and an empty
    * list changes nothing.
    */
   @KeepForSdk
   public static void mapPoints(@RecentlyNonNull List<PointF> points, @RecentlyNonNull Matrix matrix) {
      // Convert PointF list to flat float array [x0, y0, x1, y1, ...]
      float[] flatPoints = new float[points.size() * 2];
      for (int i = 0; i < points.size(); i++) {
         flatPoints[2 * i] = points.get(i).x;
         flatPoints[2 * i + 1] = points.get(i).y;
      }

      // Apply matrix transformation to all points
      matrix.mapPoints(flatPoints);

      // Update PointF objects with transformed values
      for (int i = 0; i < points.size(); i++) {
         points.get(i).set(flatPoints[2 * i], flatPoints[2 * i + 1]);
      }
   }


   /**
    * Accepts only the four right angles; any other value, including -90 or 360, throws
    * IllegalArgumentException rather than being normalised.
    */
   @KeepForSdk
   public static int degreesToRotationIndex(int degrees) {
      switch (degrees) {
         case 0:
            return 0;
         case 90:
            return 1;
         case 180:
            return 2;
         case 270:
            return 3;
         default:
            // Uses concatWithNumbers to format the error message
            throw new IllegalArgumentException(AppHelpers.concatWithNumbers(29, "Invalid rotation: ", degrees));
      }
   }


   /**
    * With rotation the mapped RectF is the bounding box of the turned rectangle; the int casts
    * then truncate toward zero, so 10.9 becomes 10 and -0.5 becomes 0.
    */
   @KeepForSdk
   public static void mapRect(@RecentlyNonNull Rect rect, @RecentlyNonNull Matrix matrix) {
      RectF mappedRect = new RectF(rect);
      matrix.mapRect(mappedRect);
      rect.set((int)mappedRect.left, (int)mappedRect.top, (int)mappedRect.right, (int)mappedRect.bottom);
   }

   /**
    * Returns a sync-sample time in seconds: with endTime true the first sync time strictly after
    * startTime, otherwise the last at or before it, or 0 when the first sync time is already
    * later. Example: sync times 0, 2 and 4 with target 3.0 give 4 for an end and 2 for a start; a
    * target at or past the last sync time gets that time in either mode.
    */
   public static double findSyncSampleTime(Track originalTrack, double startTime, boolean endTime) {
      int syncCount = originalTrack.getSyncSamples().length;
      double[] syncTimes = new double[syncCount];
      double currentSyncTime = 0.0D;
      long sampleCount = 0L;
      double currentSampleTime = 0.0D;

      for (int i = 0; i < originalTrack.getSampleDurations().length; ++i) {
         long duration = originalTrack.getSampleDurations()[i];
         long[] syncSamples = originalTrack.getSyncSamples();
         ++sampleCount;
         // Sync-sample entries are one-based sample numbers, so sampleCount is incremented before
         // the lookup; binarySearch needs the array ascending, and a hit stores that sample's
         // start time in the matching slot.
         int index = Arrays.binarySearch(syncSamples, sampleCount);
         if (index >= 0) {
            syncTimes[index] = currentSampleTime;
         }
         double durationSeconds = (double)duration;
         double timeScale = (double)originalTrack.getTrackMetaData().getTimescale();
         currentSampleTime += durationSeconds / timeScale;
      }

      for (int syncIndex = 0; syncIndex < syncCount; ++syncIndex) {
         double x = syncTimes[syncIndex];
         if (x > startTime) {
            return endTime ? x : currentSyncTime;
         }

         currentSyncTime = x;
      }

      return syncTimes[syncCount - 1];
   }

   /**
    * Sets outBounds to the box around the x,y pairs in points, each coordinate first rounded to
    * one decimal; an odd trailing value is never read.
    */
   public static void boundsOfPoints(@NonNull RectF outBounds, @NonNull float[] points) {
      outBounds.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

      for(int i = 1; i < points.length; i += 2) {
         // Rounding to tenths: 1.26 becomes 13 / 10 = 1.3 and 1.24 becomes 1.2.
         float pointX = (float)Math.round(points[i - 1] * 10.0F) / 10.0F;
         float pointY = (float)Math.round(points[i] * 10.0F) / 10.0F;
         outBounds.left = Math.min(pointX, outBounds.left);
         outBounds.top = Math.min(pointY, outBounds.top);
         outBounds.right = Math.max(pointX, outBounds.right);
         outBounds.bottom = Math.max(pointY, outBounds.bottom);
      }

      // With no pairs the box is still inverted at the infinities; sort swaps those sides, giving
      // an unbounded box instead of an empty one.
      outBounds.sort();
   }

   /**
    * Appends every key with each of its values as key=value, encoding values as UTF-8 form data
    * but keys unchanged. Example: url /p with {q: [a b]} gives /p?q=a+b; a key with two values
    * appears twice.
    */
   public static String appendQueryParams(String url, Map<String, List<String>> params) {
      try {
         StringBuilder builder = new StringBuilder();
         builder.append(url);

         // A '?' or '&' after the first character means a query exists and pairs join with '&'; a
         // url whose only '?' is at index 0 gets another '?'.
         if (url.indexOf('&') > 0 || url.indexOf('?') > 0) {
            builder.append("&");
         } else {
            builder.append("?");
         }

         for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            for (String value : entry.getValue()) {
               String encodedValue = URLEncoder.encode(value, "UTF-8");
               builder.append(entry.getKey())
                      .append("=")
                      .append(encodedValue)
                      .append("&");
            }
         }

         // Remove trailing '&'
         builder.deleteCharAt(builder.length() - 1);

         // With an empty map or only empty value lists, the deletion removes the separator just
         // added, so the result equals url.
         return builder.toString();

      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
         return url;
      }
   }

   /**
    * Turns 256 curve outputs into ints in 0..255: above 255 becomes 255, below 0 becomes 0, the
    * rest round half up, so 127.5 gives 128. curveData needs at least 256 entries; a NaN fails
    * both tests and rounds to 0.
    */
   public static int[] buildCurveLookup(float[] curveData) {
      int[] lookup = new int[256];

      for (int i = 0; i < 256; i++) {
         if (curveData[i] > 255.0F) {
            lookup[i] = 255;
         } else if (curveData[i] < 0.0F) {
            lookup[i] = 0;
         } else {
            lookup[i] = Math.round(curveData[i]);
         }
      }

      return lookup;
   }


   /**
    * Treats the knot curve as a PathInterpolator, so knot coordinates are divided by 255 into the
    * unit square and sampled outputs are scaled back to 0..255.
    */
   @SuppressLint("NewApi")
   private static int[] buildLollipopCurveTable(CurvePoint[] knots) {
      CurvePoint[] controlPoints = computeControlPoints(knots);
      Path curvePath = new Path();

      // Lines from (0,0) to the first knot and from the last knot to (1,1) give the end points a
      // PathInterpolator demands; it also rejects a path that turns back in x, so knots need
      // ascending x.
      curvePath.moveTo(0.0F, 0.0F);
      curvePath.lineTo(knots[0].x / 255.0F, knots[0].y / 255.0F);
      curvePath.moveTo(knots[0].x / 255.0F, knots[0].y / 255.0F);

      for (int i = 1; i < knots.length; i++) {
         curvePath.quadTo(controlPoints[i - 1].x / 255.0F, controlPoints[i - 1].y / 255.0F,
                 knots[i].x / 255.0F, knots[i].y / 255.0F);
         curvePath.moveTo(knots[i].x / 255.0F, knots[i].y / 255.0F);
      }

      curvePath.lineTo(1.0F, 1.0F);
      curvePath.moveTo(1.0F, 1.0F);


      float[] curveValues = new float[256];

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         for (int x = 0; x < 256; x++) {
            // Each x from 0 to 255 is read at x/255; x = 128 reads the curve at about 0.502, and
            // the output is multiplied back by 255. A new interpolator is built for every sample.
            curveValues[x] = new PathInterpolator(curvePath).getInterpolation(x / 255.0F) * 255.0F;
         }
      }

      // Both ends are pinned to the first and last knot outputs, overriding the sampled values.
      curveValues[0] = knots[0].y;
      curveValues[255] = knots[knots.length - 1].y;

      return buildCurveLookup(curveValues);
   }

   /**
    * Needs at least two knots: null throws NullPointerException and a single knot throws
    * IllegalArgumentException. From Lollipop the interpolator route is taken; older versions walk
    * the path with PathMeasure in 0..255 coordinates.
    */
   public static int[] buildCurveTable(CurvePoint[] knots) {
      if (knots == null) {
         throw new NullPointerException("Knots cannot be null");
      } else if (knots.length - 1 < 1) {
         throw new IllegalArgumentException("Atleast two points are required");
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         return buildLollipopCurveTable(knots);
      } else {
         // Same path as the Lollipop branch but unscaled, since no interpolator is involved.
         CurvePoint[] controlPoints = computeControlPoints(knots);
         Path curvePath = new Path();

         curvePath.moveTo(0.0F, 0.0F);
         curvePath.lineTo(knots[0].x, knots[0].y);
         curvePath.moveTo(knots[0].x, knots[0].y);

         for (int i = 1; i < knots.length; i++) {
            curvePath.quadTo(controlPoints[i - 1].x, controlPoints[i - 1].y,
                    knots[i].x, knots[i].y);
            curvePath.moveTo(knots[i].x, knots[i].y);
         }

         curvePath.lineTo(255.0F, 255.0F);
         curvePath.moveTo(255.0F, 255.0F);

         float[] curveValues = new float[256];
         // Each moveTo starts a new contour, so nextContour steps through the segments one by one
         // while index carries on across them.
         PathMeasure pathMeasure = new PathMeasure(curvePath, false);

         // -1 marks slots the walk does not reach; the fill pass below copies earlier values into
         // them.
         for (int i = 0; i < 256; i++) {
            curveValues[i] = -1.0F;
         }

         float pathLength = 0.0F;
         float[] position = new float[]{0.0F, 0.0F};
         int index = 0;

         do {
            pathLength = pathMeasure.getLength();

            // Samples every 0.08 length units; the first position whose integer x exceeds index
            // stores its y at index and advances index by one. A jump of several x units in one
            // step fills one slot and leaves the rest at -1.
            for (float distance = 0.0F; distance <= pathLength; distance += 0.08F) {
               pathMeasure.getPosTan(distance, position, (float[]) null);
               if ((int) position[0] > index && index < 256) {
                  curveValues[index++] = position[1];
               }

               // Once all 256 slots are filled, each later contour breaks out at its first sample.
               if (index > 255) {
                  break;
               }
            }
         } while (pathMeasure.nextContour());

         // Slot 0 gets the first knot's output before the fill pass, so that pass starts from a
         // known value instead of reading before the array.
         curveValues[0] = knots[0].y;

         // Copies the nearest earlier value into each unreached slot: 10, -1, -1, 14 becomes 10,
         // 10, 10, 14.
         for (int i = 0; i < 256; i++) {
            if (curveValues[i] == -1.0F) {
               curveValues[i] = curveValues[i - 1];
            }
         }

         curveValues[255] = knots[knots.length - 1].y;

         return buildCurveLookup(curveValues);
      }
   }

   /**
    * Returns one quadratic control point per segment between consecutive knots and needs at least
    * two knots. With more than one segment, x and y are solved as separate tridiagonal systems,
    * and solution i becomes control point i.
    */
   public static CurvePoint[] computeControlPoints(CurvePoint[] knots) {
      int segmentCount = knots.length - 1;
      CurvePoint[] controlPoints = new CurvePoint[segmentCount];
      if (segmentCount != 1) {
         float[] rhs = new float[segmentCount];
         int last = segmentCount - 1;
         for (int i = 1; i < last; i++) {
            rhs[i] = knots[i + 1].x * 2.0F + knots[i].x * 4.0F;
         }
         // Interior rows use 4k[i] + 2k[i+1]; the first row uses k[0] + 2k[1] and the last
         // (8k[last] + k[n]) / 2, paired with the end diagonals 1 and 3.5 inside solveTridiagonal.
         rhs[0] = knots[1].x * 2.0F + knots[0].x;
         rhs[last] = (knots[last].x * 8.0F + knots[segmentCount].x) / 2.0F;
         float[] xs = solveTridiagonal(rhs);

         // rhs is reused for the y system; xs is a separate array returned by the solver, so
         // overwriting rhs leaves it intact.
         for (int i = 1; i < last; i++) {
            rhs[i] = knots[i + 1].y * 2.0F + knots[i].y * 4.0F;
         }
         rhs[0] = knots[1].y * 2.0F + knots[0].y;
         rhs[last] = (knots[last].y * 8.0F + knots[segmentCount].y) / 2.0F;
         float[] ys = solveTridiagonal(rhs);

         for (int i = 0; i < segmentCount; i++) {
            controlPoints[i] = new CurvePoint(xs[i], ys[i]);
         }
         return controlPoints;
      }
      // A single segment gets the point one third of the way from the first knot to the second:
      // knots (0,0) and (255,255) give (85,85).
      controlPoints[0] = new CurvePoint((knots[0].x * 2.0F + knots[1].x) / 3.0F, (knots[0].y * 2.0F + knots[1].y) / 3.0F);
      return controlPoints;
   }

   /**
    * Solves a tridiagonal system whose off-diagonals are all 1 and whose diagonal is 1 in the
    * first row, 4 in middle rows and 3.5 in the last, by forward sweep and back substitution.
    * Example: rhs [3, 8] gives divisor 3.5 - 1 = 2.5, x1 = (8 - 3) / 2.5 = 2, then x0 = 3 - 2 = 1.
    * A one-element rhs returns rhs[0]; an empty one throws.
    */
   public static float[] solveTridiagonal(float[] rhs) {
      int length = rhs.length;
      float[] solution = new float[length];
      float[] factors = new float[length];
      solution[0] = rhs[0] / 1.0F;
      float divisor = 1.0F;
      // Forward sweep
      for (int i = 1; i < length; i++) {
         // factors[i] keeps 1 / previous divisor, the multiplier used again in back substitution.
         factors[i] = 1.0F / divisor;
         divisor = (i < length - 1 ? 4.0F : 3.5F) - factors[i];
         solution[i] = (rhs[i] - solution[i - 1]) / divisor;
      }
      // Back substitution
      for (int i = 1; i < length; i++) {
         int index = length - i;
         solution[index - 1] -= factors[index] * solution[index];
      }
      return solution;
   }

   public static boolean isValidBitmap(Bitmap bmp) {
      return bmp != null && !bmp.isRecycled() && bmp.getWidth() > 0 && bmp.getHeight() > 0;
   }

   /**
    * Recycles only a present, not yet recycled bitmap; any exception from recycle is ignored.
    */
   public static void recycleQuietly(Bitmap bmp) {
      try {
         if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Mode 1 selects zzju.zzb and any other mode zzju.zzc; the raw-size-mask flag and combine ratio
    * are copied as they are.
    */
   public static zzjw toProto(app.kit.vision.segmentation.selfie.options.SegmenterOptions options) {
      zzjt protoOptionsBuilder = new zzjt();
      if (options.mode == 1) {
         protoOptionsBuilder.zza(zzju.zzb);
      } else {
         protoOptionsBuilder.zza(zzju.zzc);
      }

      protoOptionsBuilder.zzc(options.rawSizeMask);
      protoOptionsBuilder.zzb(options.combineRatio);
      return protoOptionsBuilder.zze();
   }

   /**
    * Deletes a file or a directory tree depth first; it returns true on every path, including a
    * null or missing target and failed deletes, so callers cannot learn from it whether anything
    * was removed.
    */
   public static boolean deleteRecursively(File target) {
      if (target != null && target.exists()) {
         if (target.isFile()) {
            target.delete();
         } else if (target.isDirectory()) {
            File[] fileArray = target.listFiles();
            if (fileArray != null) {
               for (File child : fileArray) {
                  // Children go first because File.delete fails on a directory that still has
                  // entries; a null listFiles result, as on an I/O error, goes straight to
                  // deleting the directory.
                  deleteRecursively(child);
               }
            }

            target.delete();
         }

         return true;
      } else {
         return true;
      }
   }

   /**
    * Registers every class each component provides, links components through their dependencies,
    * then peels nodes starting from those for which a() holds. If fewer nodes are peeled than
    * there are components, the components still linked are thrown in a DependencyCycleException.
    */
   public static void checkDependencyCycles(List<c.r.d.a.c_2<?>> components) {
      HashMap componentDependencies = new HashMap<>(components.size());
      Iterator componentIterator = components.iterator();

      while (componentIterator.hasNext()) {
         c.r.d.a.c_2 component = (c.r.d.a.c_2) componentIterator.next();
         m componentNode = new m(component);
         for (Iterator providedIterator = component.a.iterator(); providedIterator.hasNext();) {
            Class dependency = (Class) providedIterator.next();
            // Keys combine the provided class with !component.b(); components whose keys n treats
            // as equal share one set of nodes.
            n key = new n(dependency, !component.b(), null);
            if (!componentDependencies.containsKey(key)) {
               componentDependencies.put(key, new HashSet<>());
            }

            Set nodes = (Set) componentDependencies.get(key);
            // A second provider for an existing key throws unless key.b is true; with it true the
            // set holds every provider.
            if (!nodes.isEmpty() && !key.b) {
               throw new IllegalArgumentException(String.format("Multiple components provide %s.", dependency));
            }

            nodes.add(componentNode);
         }
      }

      // Edges are added only after every provider is registered, so a dependency on a later
      // component still finds it. componentNode.b collects the providers it needs, and each
      // provider's c collects the nodes needing it.
      Iterator nodeSetIterator = componentDependencies.values().iterator();
      while (nodeSetIterator.hasNext()) {
         for (m componentNode : (Set<m>) nodeSetIterator.next()) {
            for (o dependencyReq : componentNode.a.b) {
               // Only direct injections form edges
               if (dependencyReq.c_4 != 0) {
                  continue;
               }
               // A dependency without a registered provider adds no edge and is not reported here.
               Set requiredNodes = (Set) componentDependencies.get(new n(dependencyReq.a, dependencyReq.a(), null));
               if (requiredNodes == null) {
                  continue;
               }
               for (m dependencyNode : (Set<m>) requiredNodes) {
                  componentNode.b.add(dependencyNode);
                  dependencyNode.c.add(componentNode);
               }
            }
         }
      }

      // A component providing several classes sits in several sets; the HashSet keeps one copy of
      // its node.
      HashSet allNodes = new HashSet<>();
      for (Set nodes : (Collection<Set>) componentDependencies.values()) {
         allNodes.addAll(nodes);
      }

      HashSet nodesWithoutDeps = new HashSet<>();
      for (m node : (HashSet<m>) allNodes) {
         if (node.a()) {
            nodesWithoutDeps.add(node);
         }
      }

      int visitedCount = 0;
      // Each pass removes one node, deletes it from the c set of every node in its b set, and
      // queues those for which a() now holds; visitedCount counts removals.
      while (!nodesWithoutDeps.isEmpty()) {
         m currentNode = (m) nodesWithoutDeps.iterator().next();
         nodesWithoutDeps.remove(currentNode);
         visitedCount++;
         for (m dependentNode : currentNode.b) {
            dependentNode.c.remove(currentNode);
            if (dependentNode.a()) {
               nodesWithoutDeps.add(dependentNode);
            }
         }
      }

      // An equal count means every component was peeled. A component providing no class has no
      // node, so it also leaves the count short.
      if (visitedCount == components.size()) {
         return;
      }

      // Collects the components of nodes for which a() is still false and b is not empty.
      ArrayList nodesInCycle = new ArrayList<>();
      for (m currentNode : (HashSet<m>) allNodes) {
         if (!currentNode.a() && !currentNode.b.isEmpty()) {
            nodesInCycle.add(currentNode.a);
         }
      }

      throw new DependencyCycleException(nodesInCycle);
   }

   /**
    * Wraps the action and callback in a CallbackRunnable for the shared TaskExecutors.executor and
    * returns without waiting.
    */
   public static void executeWithCallback(Runnable action, TaskCallback callback) {
      CallbackRunnable task = new CallbackRunnable(action, callback);
      TaskExecutors.executor.execute(task);
   }

   /**
    * Adds 0.5 after scaling but never truncates, so the fraction stays: 10dp at density 2.0
    * returns 20.5.
    */
   public static float dpToPxFloat(Context context, float dp) {
      float scale = context.getResources().getDisplayMetrics().density;
      return dp * scale + 0.5F;
   }

   public static int dpToPxInt(Context context, float dp) {
      // Returns 0 for a null context or a dp equal to zero at compareFloats precision; otherwise
      // adds 0.5 before the int cast, so 10dp at density 2.75 gives 28. The cast truncates toward
      // zero, so -10dp at 2.0 gives -19.
      return context != null && compareFloats(0.0F, dp) != 0 ? (int)(dp * context.getResources().getDisplayMetrics().density + 0.5F) : 0;
   }

   /**
    * Distance between pointers 0 and 1 as a double; getPointerSpacing returns the same value as a
    * float. The event must hold at least two pointers.
    */
   public static double getPointerDistance(MotionEvent event) {
      float dx = Math.abs(event.getX(0) - event.getX(1));
      float dy = Math.abs(event.getY(0) - event.getY(1));
      return Math.sqrt(dy * dy + dx * dx);
   }

   public static float getPointerSpacing(MotionEvent event) {
      float dx = event.getX(0) - event.getX(1);
      float dy = event.getY(0) - event.getY(1);
      return (float) Math.sqrt(dy * dy + dx * dx);
   }

   /**
    * Angle of the vector from pointer 1 to pointer 0 in degrees between -180 and 180; pointer 0 at
    * (10,10) and pointer 1 at (0,0) give 45.
    */
   public static float getPointerAngle(MotionEvent event) {
      double dx = event.getX(0) - event.getX(1);
      return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), dx));
   }

   /**
    * Only null and empty strings return false; a string of spaces counts as text.
    */
   public static boolean hasNonEmptyText(String value) {
      return value != null && value.length() > 0;
   }


   /**
    * A BitmapDrawable with a usable bitmap is scaled into a new bitmap of width by height; any
    * other drawable is drawn onto a blank ARGB_8888 bitmap. On an exception it returns whatever
    * was assigned by then: the drawable's own bitmap, a blank one, or null.
    */
   public static Bitmap drawableToBitmap(int width, int height, Drawable drawable) {
      Bitmap bitmap = null;

      try {
         if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable)drawable).getBitmap();
            if (bitmap != null && bitmap.getHeight() > 0) {
               Matrix matrix = new Matrix();
               // Separate factors stretch to the exact size: a 100x50 bitmap to 200x200 uses 2.0
               // and 4.0, ignoring the aspect ratio.
               matrix.postScale((float)width * 1.0F / (float)bitmap.getWidth(), (float)height * 1.0F / (float)bitmap.getHeight());
               return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
         }

         bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(bitmap);
         // Setting bounds to the whole canvas makes the drawable fill the bitmap, and also changes
         // the bounds of the caller's drawable.
         drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
         drawable.draw(canvas);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return bitmap;
   }

   /**
    * Returns null without loading for a null context, a non-positive size or resource id 0; the
    * drawable is loaded with no theme.
    */
   public static Bitmap resourceToBitmap(Context context, int width, int height, int resourceId) {
      if (context != null && width > 0 && height > 0 && resourceId != 0) {
         Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), resourceId, null);
         return drawableToBitmap(width, height, drawable);
      } else {
         return null;
      }
   }

   /**
    * A null context or drawable or a non-positive size returns null instead of reaching
    * drawableToBitmap.
    */
   public static Bitmap drawableToBitmapSized(Context context, int width, int height, Drawable drawable) {
      return context != null && width > 0 && height > 0 && drawable != null ? drawableToBitmap(width, height, drawable) : null;
   }

   /**
    * Blurs through RenderScript into a new ARGB_8888 bitmap of the source's size, leaving the
    * source untouched. Each call creates its own RenderScript context, stores every object in the
    * static fields and destroys the context before returning.
    */
   @SuppressLint("NewApi")
   public static Bitmap blurBitmap(Context context, Bitmap originalBitmap, float radius) {
      try {
         blurredBitmap = Bitmap.createBitmap(
                 originalBitmap.getWidth(),
                 originalBitmap.getHeight(),
                 Bitmap.Config.ARGB_8888
         );

         renderScript = RenderScript.create(context);

         blurScript = ScriptIntrinsicBlur.create(
                 renderScript,
                 Element.U8_4(renderScript)
         );

         blurInput = Allocation.createFromBitmap(renderScript, originalBitmap);
         blurOutput = Allocation.createFromBitmap(renderScript, blurredBitmap);

         // ScriptIntrinsicBlur accepts radii above 0 up to 25; a radius outside that throws and
         // lands in the catch.
         blurScript.setRadius(radius);
         blurScript.setInput(blurInput);
         blurScript.forEach(blurOutput);

         blurOutput.copyTo(blurredBitmap);

         renderScript.destroy();

         return blurredBitmap;
      } catch (Exception e) {
         // Fallback: blur failed, return original bitmap
         return originalBitmap;
      }
   }

   /**
    * Each color pairs with the state set at the same position, and a ColorStateList takes the
    * first set that matches, so the two-attribute sets come first. The last two sets name one
    * attribute, once plain and once negated, so together they match any state.
    */
   public static ColorStateList buildTintStateListA(int color) {
      int[][] states = new int[][]{{-16842910, 16842912}, {-16842910}, {16842912, 16842919}, {-16842912, 16842919}, {16842912}, {-16842912}};
      int[] colors = new int[]{color - -520093696, 268435456, color - -805306368, 536870912, color - -805306368, 536870912};
      return new ColorStateList(states, colors);
   }

   /**
    * Same first-match ordering as buildTintStateListA, with a different middle order and fixed
    * colors for some states.
    */
   public static ColorStateList buildTintStateListB(int color) {
      int[][] states = new int[][]{{-16842910, 16842912}, {-16842910}, {16842919, -16842912}, {16842919, 16842912}, {16842912}, {-16842912}};
      int[] colors = new int[]{color - -1442840576, -4539718, color - -1728053248, color - -1728053248, color | -16777216, -1118482};
      return new ColorStateList(states, colors);
   }

   /**
    * Returns two boxes built from keyPoints 7, 10, 84, 128 and 130, so the list needs at least 131
    * entries. The second spans x from point 130 to point 7 and y from point 84 to point 10; the
    * first has the same size and ends at point 128's x.
    */
   public static FaceRect[] computeCropRects(ArrayList<PointD> keyPoints) {
      float l;
      float t;
      float r;
      float b;
      RectF lefEyeRect;
      RectF rightEyeRect;
      // Expanding the terms gives left = x128 + x130 - x7 and right = x128. Example: x128 = 100,
      // x130 = 120, x7 = 180 give a first box from 40 to 100 and a second from 120 to 180.
      l = (float)(keyPoints.get(130).x - (keyPoints.get(130).x - keyPoints.get(128).x) - (keyPoints.get(7).x - keyPoints.get(130).x));
      t = (float)keyPoints.get(84).y;
      r = (float)(keyPoints.get(7).x - (keyPoints.get(130).x - keyPoints.get(128).x) - (keyPoints.get(7).x - keyPoints.get(130).x));
      b = (float)keyPoints.get(10).y;
      lefEyeRect = new RectF(l, t, r, b);
      l = (float)keyPoints.get(130).x;
      t = (float)keyPoints.get(84).y;
      r = (float)keyPoints.get(7).x;
      b = (float)keyPoints.get(10).y;
      rightEyeRect = new RectF(l, t, r, b);
      FaceRect cropRectLeft = new FaceRect(lefEyeRect, 0);
      FaceRect cropRectRight = new FaceRect(rightEyeRect, 0);
      return new FaceRect[]{cropRectLeft, cropRectRight};
   }

   /**
    * Delegates to FaceDetection.getClient with the given options.
    */
   @NonNull
   public static FaceDetector createFaceDetector(@RecentlyNonNull c.r.e.b.b.c_2 detectorOptions) {
      return FaceDetection.getClient(detectorOptions);
   }

   /**
    * Returns two boxes and two anchors from keyPoints 36 to 48; the second box is the first moved
    * along x by x46 - x45. The vertical margin is 40dp on screens taller than 1.9 times their
    * width and 30dp otherwise; the sideways margin is 5dp in both.
    */
   public static FaceBox[] layoutPairRectsA(Context context, ArrayList<PointD> keyPoints) {
      DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
      float screenWidth = (float)displayMetrics.widthPixels * 1.0F;
      float aspectRatio = (float)displayMetrics.heightPixels * 1.0F / screenWidth;
      // Height over width: 1080x2340 gives about 2.17 and takes the larger margins, 1080x1920
      // about 1.78 and the smaller; landscape metrics give a ratio below 1.
      if ((double)aspectRatio > 1.9) {
         RectF leftEyeBox = new RectF(
                 (float)(keyPoints.get(36).x - DensityUtils.dpToPx(5.0F)),
                 (float)(keyPoints.get(38).y - DensityUtils.dpToPx(40.0F)),
                 (float)(keyPoints.get(45).x + DensityUtils.dpToPx(5.0F)),
                 (float)(keyPoints.get(43).y + DensityUtils.dpToPx(40.0F))
         );
         RectF rightEyeBox = new RectF(
                 (float)(keyPoints.get(36).x - DensityUtils.dpToPx(5.0F) + keyPoints.get(46).x - keyPoints.get(45).x),
                 (float)(keyPoints.get(38).y - DensityUtils.dpToPx(40.0F)),
                 (float)(keyPoints.get(45).x + DensityUtils.dpToPx(5.0F) + keyPoints.get(46).x - keyPoints.get(45).x),
                 (float)(keyPoints.get(43).y + DensityUtils.dpToPx(40.0F))
         );
         PointD eyeCenterLeft = new PointD(keyPoints.get(38).x, keyPoints.get(38).y);
         // The second anchor takes x from point 48 but y from point 38, so both anchors share one
         // horizontal line.
         PointD eyeCenterRight = new PointD(keyPoints.get(48).x, keyPoints.get(38).y);
         return new FaceBox[]{
                 new FaceBox(eyeCenterLeft, leftEyeBox, 0),
                 new FaceBox(eyeCenterRight, rightEyeBox, 0)
         };
      } else {
         RectF leftEyeBox = new RectF(
                 (float)(keyPoints.get(36).x - DensityUtils.dpToPx(5.0F)),
                 (float)(keyPoints.get(38).y - DensityUtils.dpToPx(30.0F)),
                 (float)(keyPoints.get(45).x + DensityUtils.dpToPx(5.0F)),
                 (float)(keyPoints.get(43).y + DensityUtils.dpToPx(30.0F))
         );
         RectF rightEyeBox = new RectF(
                 (float)(keyPoints.get(36).x - DensityUtils.dpToPx(5.0F) + keyPoints.get(46).x - keyPoints.get(45).x),
                 (float)(keyPoints.get(38).y - DensityUtils.dpToPx(30.0F)),
                 (float)(keyPoints.get(45).x + DensityUtils.dpToPx(5.0F) + keyPoints.get(46).x - keyPoints.get(45).x),
                 (float)(keyPoints.get(43).y + DensityUtils.dpToPx(30.0F))
         );
         PointD eyeCenterLeft = new PointD(keyPoints.get(38).x, keyPoints.get(38).y);
         PointD eyeCenterRight = new PointD(keyPoints.get(48).x, keyPoints.get(38).y);
         return new FaceBox[]{
                 new FaceBox(eyeCenterLeft, leftEyeBox, 0),
                 new FaceBox(eyeCenterRight, rightEyeBox, 0)
         };
      }
   }

   /**
    * Builds two separate boxes from points 56 to 84 rather than a shifted copy; margins are 25dp
    * sideways and 30dp vertically on screens taller than 1.9 times their width, 15dp and 20dp
    * otherwise. Anchors are points 60 and 76, both at point 60's y.
    */
   public static FaceBox[] layoutPairRectsB(Context context, ArrayList<PointD> keyPoints) {
      DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
      float screenWidth = (float)displayMetrics.widthPixels * 1.0F;
      float aspectRatio = (float)displayMetrics.heightPixels * 1.0F / screenWidth;
      if ((double)aspectRatio > 1.9) {
         RectF leftEyeBox = new RectF(
                 (float)(keyPoints.get(56).x - DensityUtils.dpToPx(25.0F)),
                 (float)(keyPoints.get(60).y - DensityUtils.dpToPx(30.0F)),
                 (float)(keyPoints.get(64).x + DensityUtils.dpToPx(25.0F)),
                 (float)(keyPoints.get(68).y + DensityUtils.dpToPx(30.0F))
         );
         RectF rightEyeBox = new RectF(
                 (float)(keyPoints.get(72).x - DensityUtils.dpToPx(25.0F)),
                 (float)(keyPoints.get(76).y - DensityUtils.dpToPx(30.0F)),
                 (float)keyPoints.get(80).x + DensityUtils.dpToPx(25.0F),
                 (float)(keyPoints.get(84).y + DensityUtils.dpToPx(30.0F))
         );
         PointD eyeCenterLeft = new PointD(keyPoints.get(60).x, keyPoints.get(60).y);
         PointD eyeCenterRight = new PointD(keyPoints.get(76).x, keyPoints.get(60).y);
         return new FaceBox[]{
                 new FaceBox(eyeCenterLeft, leftEyeBox, 0),
                 new FaceBox(eyeCenterRight, rightEyeBox, 0)
         };
      } else {
         RectF leftEyeBox = new RectF(
                 (float)(keyPoints.get(56).x - DensityUtils.dpToPx(15.0F)),
                 (float)(keyPoints.get(60).y - DensityUtils.dpToPx(20.0F)),
                 (float)(keyPoints.get(64).x + DensityUtils.dpToPx(15.0F)),
                 (float)(keyPoints.get(68).y + DensityUtils.dpToPx(20.0F))
         );
         RectF rightEyeBox = new RectF(
                 (float)(keyPoints.get(72).x - DensityUtils.dpToPx(15.0F)),
                 (float)(keyPoints.get(76).y - DensityUtils.dpToPx(20.0F)),
                 (float)(keyPoints.get(80).x + DensityUtils.dpToPx(15.0F)),
                 (float)(keyPoints.get(84).y + DensityUtils.dpToPx(20.0F))
         );
         PointD eyeCenterLeft = new PointD(keyPoints.get(60).x, keyPoints.get(60).y);
         PointD eyeCenterRight = new PointD(keyPoints.get(76).x, keyPoints.get(60).y);
         return new FaceBox[]{
                 new FaceBox(eyeCenterLeft, leftEyeBox, 0),
                 new FaceBox(eyeCenterRight, rightEyeBox, 0)
         };
      }
   }

   /**
    * Computes the same boxes and anchors as layoutPairRectsB, from the same points and margins.
    */
   public static FaceBox[] layoutPairRectsC(Context context, ArrayList<PointD> keyPoints) {
      DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
      float screenWidth = (float)displayMetrics.widthPixels * 1.0F;
      float aspectRatio = (float)displayMetrics.heightPixels * 1.0F / screenWidth;
      if ((double)aspectRatio > 1.9) {
         RectF leftEyeBox = new RectF(
                 (float)(keyPoints.get(56).x - DensityUtils.dpToPx(25.0F)),
                 (float)(keyPoints.get(60).y - DensityUtils.dpToPx(30.0F)),
                 (float)(keyPoints.get(64).x + DensityUtils.dpToPx(25.0F)),
                 (float)(keyPoints.get(68).y + DensityUtils.dpToPx(30.0F))
         );
         RectF rightEyeBox = new RectF(
                 (float)(keyPoints.get(72).x - DensityUtils.dpToPx(25.0F)),
                 (float)(keyPoints.get(76).y - DensityUtils.dpToPx(30.0F)),
                 (float)keyPoints.get(80).x + DensityUtils.dpToPx(25.0F),
                 (float)(keyPoints.get(84).y + DensityUtils.dpToPx(30.0F))
         );
         PointD eyeCenterLeft = new PointD(keyPoints.get(60).x, keyPoints.get(60).y);
         PointD eyeCenterRight = new PointD(keyPoints.get(76).x, keyPoints.get(60).y);
         return new FaceBox[]{
                 new FaceBox(eyeCenterLeft, leftEyeBox, 0),
                 new FaceBox(eyeCenterRight, rightEyeBox, 0)
         };
      } else {
         RectF leftEyeBox = new RectF(
                 (float)(keyPoints.get(56).x - DensityUtils.dpToPx(15.0F)),
                 (float)(keyPoints.get(60).y - DensityUtils.dpToPx(20.0F)),
                 (float)(keyPoints.get(64).x + DensityUtils.dpToPx(15.0F)),
                 (float)(keyPoints.get(68).y + DensityUtils.dpToPx(20.0F))
         );
         RectF rightEyeBox = new RectF(
                 (float)(keyPoints.get(72).x - DensityUtils.dpToPx(15.0F)),
                 (float)(keyPoints.get(76).y - DensityUtils.dpToPx(20.0F)),
                 (float)(keyPoints.get(80).x + DensityUtils.dpToPx(15.0F)),
                 (float)(keyPoints.get(84).y + DensityUtils.dpToPx(20.0F))
         );
         PointD eyeCenterLeft = new PointD(keyPoints.get(60).x, keyPoints.get(60).y);
         PointD eyeCenterRight = new PointD(keyPoints.get(76).x, keyPoints.get(60).y);
         return new FaceBox[]{
                 new FaceBox(eyeCenterLeft, leftEyeBox, 0),
                 new FaceBox(eyeCenterRight, rightEyeBox, 0)
         };
      }
   }

   /**
    * Boxes come from points 59 to 76; the second box is the first moved along x by x76 - x61. Tall
    * screens add 2dp sideways and 5dp vertically; other screens add no sideways margin, 3dp
    * vertically on the first box and 2dp on the second.
    */
   public static FaceBox[] layoutPairRectsD(Context context, ArrayList<PointD> keyPoints) {
      DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
      float screenWidth = (float)displayMetrics.widthPixels * 1.0F;
      float aspectRatio = (float)displayMetrics.heightPixels * 1.0F / screenWidth;
      if ((double)aspectRatio > 1.9) {
         RectF leftEyeBox = new RectF(
                 (float)(keyPoints.get(59).x - DensityUtils.dpToPx(2.0F)),
                 (float)(keyPoints.get(61).y - DensityUtils.dpToPx(5.0F)),
                 (float)(keyPoints.get(67).x + DensityUtils.dpToPx(2.0F)),
                 (float)(keyPoints.get(69).y + DensityUtils.dpToPx(5.0F))
         );
         RectF rightEyeBox = new RectF(
                 (float)(keyPoints.get(59).x - DensityUtils.dpToPx(2.0F) + keyPoints.get(76).x - keyPoints.get(61).x),
                 (float)(keyPoints.get(61).y - DensityUtils.dpToPx(5.0F)),
                 (float)(keyPoints.get(67).x + DensityUtils.dpToPx(2.0F) + keyPoints.get(76).x - keyPoints.get(61).x),
                 (float)(keyPoints.get(69).y + DensityUtils.dpToPx(5.0F))
         );
         PointD eyeCenterLeft = new PointD(keyPoints.get(60).x, keyPoints.get(60).y);
         PointD eyeCenterRight = new PointD(keyPoints.get(76).x, keyPoints.get(60).y);
         return new FaceBox[]{
                 new FaceBox(eyeCenterLeft, leftEyeBox, 0),
                 new FaceBox(eyeCenterRight, rightEyeBox, 0)
         };
      } else {
         RectF leftEyeBox = new RectF(
                 (float)keyPoints.get(59).x,
                 (float)(keyPoints.get(61).y - DensityUtils.dpToPx(3.0F)),
                 (float)keyPoints.get(67).x,
                 (float)(keyPoints.get(69).y + DensityUtils.dpToPx(3.0F))
         );
         RectF rightEyeBox = new RectF(
                 (float)(keyPoints.get(59).x + keyPoints.get(76).x - keyPoints.get(61).x),
                 (float)(keyPoints.get(61).y - DensityUtils.dpToPx(2.0F)),
                 (float)(keyPoints.get(67).x + keyPoints.get(76).x - keyPoints.get(61).x),
                 (float)(keyPoints.get(69).y + DensityUtils.dpToPx(2.0F))
         );
         PointD eyeCenterLeft = new PointD(keyPoints.get(60).x, keyPoints.get(60).y);
         PointD eyeCenterRight = new PointD(keyPoints.get(76).x, keyPoints.get(60).y);
         return new FaceBox[]{
                 new FaceBox(eyeCenterLeft, leftEyeBox, 0),
                 new FaceBox(eyeCenterRight, rightEyeBox, 0)
         };
      }
   }

   /**
    * Snaps to min below min + 1e-8 and to max above max - 1e-8, compared in double: clamp(1.5, 0,
    * 1) is 1 and clamp(-0.2, 0, 1) is 0. When min exceeds max the max test runs last and wins; a
    * NaN fails both tests and comes back unchanged.
    */
   public static float clamp(float value, float min, float max) {
      double eps = 1.0E-8D;
      double minValue = (double)min;
      if ((double)value < minValue + eps) {
         value = min;
      }
      double maxValue = (double)max;
      return (double)value > maxValue - eps ? max : value;
   }

   /**
    * Distance from vertexC to the line through vertexA and vertexB, as the sine of the angle at A,
    * derived from the cosine-rule cosine, times AC. With true distances, A(0,0), B(4,0), C(0,3)
    * give AB 4, AC 3, BC 5, cosine 0 and altitude 3. A coinciding with B or C divides by zero and
    * yields NaN.
    */
   public static float computeTriangleAltitude(PointF vertexA, PointF vertexB, PointF vertexC) {
      // Calculate distance AB
      double distanceAB = AppHelpers.sqrtPowPlus(vertexA.y - vertexB.y, 2.0, Math.pow(vertexA.x - vertexB.x, 2.0));

      // Calculate distance AC
      double distanceAC = AppHelpers.sqrtPowPlus(vertexA.y - vertexC.y, 2.0, Math.pow(vertexA.x - vertexC.x, 2.0));

      // Calculate distance BC
      double distanceBC = AppHelpers.sqrtPowPlus(vertexC.y - vertexB.y, 2.0, Math.pow(vertexC.x - vertexB.x, 2.0));

      // Use the cosine rule to find the angle at vertex A
      double cosAngleA = (Math.pow(distanceAB, 2.0) + Math.pow(distanceAC, 2.0) - Math.pow(distanceBC, 2.0))
               / (distanceAB * 2.0 * distanceAC);

      // Distance from vertex C to the line AB
      double altitude = Math.sqrt(1.0 - Math.pow(cosAngleA, 2.0)) * distanceAC;

      // For nearly collinear points rounding can push the cosine just past 1 in size, and the
      // square root of the negative difference then gives NaN instead of 0.
      return (float) altitude;
   }

   /**
    * Streams every file in list order through one digest obtained under the name SHA256, so the
    * result covers the concatenated bytes: files holding ab and c give the same value as a and bc.
    * An empty list yields the digest of no input; the result is Base64 text with flags 11.
    */
   public static String computeFilesDigest(List<File> files) {
      try {
         MessageDigest digest = MessageDigest.getInstance("SHA256");
         byte[] buffer = new byte[8192];
         for (File file : files) {
            InputStream inputStream = new FileInputStream(file);
            try {
               int read;
               do {
                  read = inputStream.read(buffer);
                  if (read > 0) {
                     digest.update(buffer, 0, read);
                  }
               } while (read != -1);
            } catch (Throwable readError) {
               // On a read failure the stream is closed and the read error rethrown; an error from
               // that close is handed to y.a.a with the read error instead of replacing it.
               try {
                  inputStream.close();
               } catch (Throwable closeError) {
                  y.a.a(readError, closeError);
               }
               throw readError;
            }
            inputStream.close();
         }
         return Base64.encodeToString(digest.digest(), 11);
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   /**
    * Rebuilds a file of newSize bytes onto output from a patch stream and fileOld: after a fixed
    * magic int and version byte 4, each command copies literal bytes from the patch or a range of
    * fileOld, until command 0. Any failure surfaces as an unchecked throw of the original
    * exception.
    */
   public static void applyPatch(q fileOld, InputStream patch, OutputStream output, long newSize) {
      try {
         byte[] scratch = new byte[16384];
         BufferedInputStream bufferedPatch = new BufferedInputStream(patch, 4096);
         DataInputStream dataIn = new DataInputStream(bufferedPatch);

         // The first four bytes, read big-endian, must equal the fixed magic value; anything else
         // throws bz with the value in hex.
         int ctrl = dataIn.readInt();
         if (ctrl != -771763713) {
            String hex;
            throw new bz((hex = String.valueOf(String.format("%x", Integer.valueOf(ctrl)))).length() != 0
                    ? "Unexpected magic=".concat(hex) : new String("Unexpected magic="));
         }
         // The version is one byte; end of stream reads as -1 and fails this check too.
         ctrl = dataIn.read();
         if (ctrl != 4) {
            throw new bz(AppHelpers.concatWithNumbers(30, "Unexpected version=", ctrl));
         }

         long outPos = 0L;
         try {
            while (true) {
               // Each command is limited to what remains of newSize: after 90 of 100 bytes, a
               // 12-byte copy throws Output length overrun.
               long remainingSize = newSize - outPos;
               int cmd = dataIn.read();
               if (cmd == -1) {
                  throw new IOException("Patch file overrun");
               }
               if (cmd == 0) {
                  return;
               }

               long readPos;
               switch (cmd) {
                  // 247 and 248 are literals with an unsigned-short or int length; 249 to 255 copy
                  // from fileOld with offset and length read as u16/u8, u16/u16, u16/int, int/u8,
                  // int/u16, int/int and long/int respectively.
                  case 247:
                     ctrl = dataIn.readUnsignedShort();
                     copyLiteralData(scratch, dataIn, output, ctrl, remainingSize);
                     break;
                  case 248:
                     ctrl = dataIn.readInt();
                     copyLiteralData(scratch, dataIn, output, ctrl, remainingSize);
                     break;
                  case 249:
                     readPos = dataIn.readUnsignedShort();
                     ctrl = dataIn.read();
                     // A missing one-byte length is caught here because read() returns -1 at end
                     // of stream, while readUnsignedShort and readInt throw EOFException.
                     if (ctrl == -1) {
                        throw new IOException("Unexpected end of patch");
                     }
                     applyPatchCopy(scratch, fileOld, output, readPos, ctrl, remainingSize);
                     break;
                  case 250:
                     readPos = dataIn.readUnsignedShort();
                     ctrl = dataIn.readUnsignedShort();
                     applyPatchCopy(scratch, fileOld, output, readPos, ctrl, remainingSize);
                     break;
                  case 251:
                     readPos = dataIn.readUnsignedShort();
                     ctrl = dataIn.readInt();
                     applyPatchCopy(scratch, fileOld, output, readPos, ctrl, remainingSize);
                     break;
                  case 252:
                     readPos = dataIn.readInt();
                     ctrl = dataIn.read();
                     if (ctrl == -1) {
                        throw new IOException("Unexpected end of patch");
                     }
                     applyPatchCopy(scratch, fileOld, output, readPos, ctrl, remainingSize);
                     break;
                  case 253:
                     readPos = dataIn.readInt();
                     ctrl = dataIn.readUnsignedShort();
                     applyPatchCopy(scratch, fileOld, output, readPos, ctrl, remainingSize);
                     break;
                  case 254:
                     readPos = dataIn.readInt();
                     ctrl = dataIn.readInt();
                     applyPatchCopy(scratch, fileOld, output, readPos, ctrl, remainingSize);
                     break;
                  case 255:
                     readPos = dataIn.readLong();
                     ctrl = dataIn.readInt();
                     applyPatchCopy(scratch, fileOld, output, readPos, ctrl, remainingSize);
                     break;
                  default:
                     // Commands below 247 carry their own literal length
                     ctrl = cmd;
                     copyLiteralData(scratch, dataIn, output, ctrl, remainingSize);
                     break;
               }
               // outPos grows by each command's length, shrinking remainingSize for the next
               // command; negative lengths were already rejected by the copy methods.
               outPos += (long) ctrl;
            }
         } finally {
            // Flushing in finally pushes out what was written even when a command fails, so output
            // may hold a partial result.
            output.flush();
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   /**
    * Copies copyLength bytes of source from inputOffset to output through buffer in chunks of up
    * to 16384 bytes, so buffer must be at least that large. A negative length or offset, or a
    * length above maxLength, throws IOException before any copying.
    */
   public static void applyPatchCopy(byte[] buffer, q source, OutputStream output, long inputOffset, int copyLength, long maxLength) {
      try {
         if (copyLength < 0) {
            throw new IOException("copyLength negative");
         }
         if (inputOffset < 0L) {
            throw new IOException("inputOffset negative");
         }
         long length = copyLength;
         if (length > maxLength) {
            throw new IOException("Output length overrun");
         }
         try {
            // The slice built with r covers exactly the requested range, and its stream is opened
            // from 0 to the length b() reports.
            q slice = new r(source, inputOffset, length);
            InputStream inputStream;
            synchronized (slice) {
               inputStream = slice.c(0L, slice.b());
            }
            try {
               while (copyLength > 0) {
                  int chunk = Math.min(copyLength, 16384);
                  int read;
                  // read may return fewer bytes than asked, so the inner loop repeats until the
                  // chunk is full; -1 before then means fileOld ended early.
                  for (int offset = 0; offset < chunk; offset += read) {
                     read = inputStream.read(buffer, offset, chunk - offset);
                     if (read == -1) {
                        throw new IOException("truncated input stream");
                     }
                  }
                  output.write(buffer, 0, chunk);
                  copyLength -= chunk;
               }
            } catch (Throwable copyError) {
               if (inputStream != null) {
                  try {
                     inputStream.close();
                  } catch (Throwable closeError) {
                     y.a.a(copyError, closeError);
                  }
               }
               throw copyError;
            }
            if (inputStream != null) {
               inputStream.close();
            }
         } catch (EOFException e) {
            throw new IOException("patch underrun", e);
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   /**
    * Copies copyLength bytes from the patch itself to output in chunks of up to 16384, so buffer
    * must hold that many; negative lengths and lengths above maxLength throw before anything is
    * read.
    */
   public static void copyLiteralData(byte[] buffer, DataInputStream dataIn, OutputStream output, int copyLength, long maxLength) {
      try {
         if (copyLength < 0) {
            throw new IOException("copyLength negative");
         }
         if (copyLength > maxLength) {
            throw new IOException("Output length overrun");
         }
         while (copyLength > 0) {
            try {
               int chunk = Math.min(copyLength, 16384);
               // readFully blocks until the whole chunk arrives; an EOFException becomes patch
               // underrun without the original as cause.
               dataIn.readFully(buffer, 0, chunk);
               output.write(buffer, 0, chunk);
               copyLength -= chunk;
            } catch (EOFException e) {
               throw new IOException("patch underrun");
            }
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   /**
    * Blocks the calling thread until task finishes, then returns its result or throws its failure
    * wrapped in ExecutionException; an already complete task returns at once without listeners.
    */
   public static <ResultT> ResultT awaitTask(@NonNull p<ResultT> task) {
      try {
         if (task == null) {
            throw new NullPointerException("Task must not be null");
         }
         boolean isComplete;

         synchronized (task.a) {
            isComplete = task.c;
         }

         if (isComplete) {
            return getTaskResult(task);
         }

         // Create a listener used only to wait for completion
         c.r.b.c.a.h.q dummyListener = new c.r.b.c.a.h.q(null);

         // Add success listener
         Executor executor = d_2.b;
         task.b.a(new c.r.b.c.a.h.j_2<>(executor, dummyListener));
         task.c();

         // Add failure listener
         Executor failureExecutor = d_2.b;
         task.b.a(new h_2<>(failureExecutor, dummyListener));
         task.c();

         // Wait for dummy listener to "complete"
         dummyListener.a.await();

         return getTaskResult(task);
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   /**
    * If e() holds the result comes from d(); otherwise the exception in e, read under lock a, is
    * wrapped in ExecutionException and thrown unchecked, though the method declares no checked
    * exception.
    */
   public static <ResultT> ResultT getTaskResult(p<ResultT> task) {
      try {
         if (task.e()) {
            return (ResultT) task.d();
         }
         Exception failure;
         synchronized (task.a) {
            failure = task.e;
         }
         throw new ExecutionException(failure);
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }


   public static boolean isNotEmptyCollection(Collection<?> collection) {
      return !(collection == null || collection.isEmpty());
   }

   /**
    * Returns the whole imageList under the localized all-pictures name first, then one folder per
    * parent directory name in the order first seen. Folders match by name only, so two directories
    * called Camera under different parents share one folder.
    */
   public static ArrayList<Folder> buildImageFolders(Context context, ArrayList<Image> imageList) {
      ArrayList<Folder> folders = new ArrayList<>();
      folders.add(new Folder(context.getResources().getString(StringResources.all_pictures), imageList));

      if (!imageList.isEmpty()) {
         int size = imageList.size();
         for (int i = 0; i < size; ++i) {
            String imagePath = imageList.get(i).path;
            String folderName = "";
            if (isNotBlankString(imagePath)) {
               // The second-to-last segment is the parent name: /sdcard/DCIM/Camera/a.jpg splits
               // into an empty string, sdcard, DCIM, Camera and a.jpg, giving Camera. A path of
               // one segment yields no folder.
               String[] pathParts = imagePath.split(File.separator);
               if (pathParts.length >= 2) {
                  folderName = pathParts[pathParts.length - 2];
               }
            }

            if (isNotBlankString(folderName)) {
               Folder existingFolder = null;

               if (!folders.isEmpty()) {
                  int folderCount = folders.size();
                  for (int j = 0; j < folderCount; ++j) {
                     Folder folder = folders.get(j);
                     if (folderName.equals(folder.name)) {
                        existingFolder = folder;
                        break;
                     }
                  }
               }

               // The first image from a directory creates its folder at the end of the list, so
               // folder order follows image order.
               if (existingFolder == null) {
                  existingFolder = new Folder(folderName);
                  folders.add(existingFolder);
               }

               Image image = imageList.get(i);
               // Only images with a non-empty path are added; the folder's list is created here
               // when still null.
               if (image != null && isNotBlankString(image.path)) {
                  if (existingFolder.images == null) {
                     existingFolder.images = new ArrayList<>();
                  }
                  existingFolder.images.add(image);
               }
            }
         }
      }

      return folders;
   }

   /**
    * Groups the same way as buildImageFolders, after three fixed entries: favourites backed by
    * SelectionHolder.favoriteImages, all pictures, and all videos. Only images are grouped; videos
    * appear only in the all-videos entry.
    */
   public static ArrayList<app.folders.Folder> buildMediaFolders(Context context,
           ArrayList<Image> imageList,
           ArrayList<Image> videoList) {
      ArrayList<app.folders.Folder> folders = new ArrayList<>();
      folders.add(new app.folders.Folder(context.getResources().getString(StringResources.my_favorite), SelectionHolder.favoriteImages));
      folders.add(new app.folders.Folder(context.getResources().getString(StringResources.all_pictures), imageList));
      folders.add(new app.folders.Folder(context.getResources().getString(StringResources.all_videos), videoList));

      if (!imageList.isEmpty()) {
         int size = imageList.size();
         for (int i = 0; i < size; ++i) {
            String imagePath = imageList.get(i).path;
            String folderName = "";
            if (isPresentText(imagePath)) {
               String[] pathParts = imagePath.split(File.separator);
               if (pathParts.length >= 2) {
                  folderName = pathParts[pathParts.length - 2];
               }
            }

            if (isPresentText(folderName)) {
               app.folders.Folder currentFolder = null;

               if (!folders.isEmpty()) {
                  int folderCount = folders.size();
                  for (int j = 0; j < folderCount; ++j) {
                     app.folders.Folder folder = folders.get(j);
                     if (folderName.equals(folder.name)) {
                        currentFolder = folder;
                        break;
                     }
                  }
               }

               if (currentFolder == null) {
                  currentFolder = new app.folders.Folder(folderName);
                  folders.add(currentFolder);
               }

               Image image = imageList.get(i);
               if (image != null && isPresentText(image.path)) {
                  if (currentFolder.images == null) {
                     currentFolder.images = new ArrayList<>();
                  }
                  currentFolder.images.add(image);
               }
            }
         }
      }

      return folders;
   }


   /**
    * Only null and empty strings are rejected, so whitespace counts; isPresentText performs the
    * same test.
    */
   public static boolean isNotBlankString(String value) {
      return value != null && value.length() > 0;
   }

   public static boolean isPresentText(String value) {
      return value != null && value.length() > 0;
   }

   /**
    * Starts a new thread for each call running MediaLoadTask and returns at once; how callback is
    * reached is left to that task.
    */
   public static void runInBackground(Context context, LoadCallback callback) {
      (new Thread(new MediaLoadTask(context, callback))).start();
   }

   /**
    * Compiles one shader on the GL context current on the calling thread and returns its handle,
    * or 0 on failure, which no valid shader name equals.
    */
   public static int compileShader(String shaderSource, int shaderType) {
      int[] compileStatus = new int[1];
      int shaderHandle = GLES20.glCreateShader(shaderType);
      GLES20.glShaderSource(shaderHandle, shaderSource);
      GLES20.glCompileShader(shaderHandle);
      GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
      if (compileStatus[0] == 0) {
         GLES20.glGetShaderInfoLog(shaderHandle);
         return 0;
      }
      return shaderHandle;
   }

   /**
    * Measures with an otherwise default Paint; the bounds are relative to the baseline at (0,0),
    * so top is usually negative.
    */
   public static Rect measureTextBounds(String text, float textSize) {
      Paint paint = new Paint();
      Rect bounds = new Rect();
      paint.setTextSize(textSize);
      paint.getTextBounds(text, 0, text.length(), bounds);
      paint.reset();
      return bounds;
   }

   /**
    * Alternates characters starting with first, which must be as long as second or one longer: ace
    * and bd give abcde, while ab with abc throws.
    */
   public static String interleave(String first, String second) {
      int difference = first.length() - second.length();
      if (difference < 0 || difference > 1) {
         throw new IllegalArgumentException("Invalid input received");
      }
      int length = first.length();
      StringBuilder builder = new StringBuilder(second.length() + length);
      for (int i = 0; i < first.length(); i++) {
         builder.append(first.charAt(i));
         if (second.length() > i) {
            builder.append(second.charAt(i));
         }
      }
      return builder.toString();
   }

   /**
    * Shows a non-cancelable download dialog and starts a GET of downloadURL tagged with fileNameB;
    * BgDownloadCallback receives the dialog, message view and progress bar. Without an activity
    * only an error toast appears and no download starts.
    */
   public static void showDownloadDialog(final Context context, final String downloadURL,
                                         String dirA, String fileNameA, String fileNameB,
                                         final ClipboardStateListener downloadCallback, Activity activity) {
      if (activity == null) {
         try {
            ToastUtils.makeText(context, StringResIds.error, Toast.LENGTH_SHORT).show();
         } catch (Exception e) {
            ;
         }
      } else {
         View dialogView = View.inflate(activity, LayoutIds.dialog_base_download, null);
         ImageView ivLogo = (ImageView)dialogView.findViewById(ViewIds.logo);
         final ImageView ivClose = (ImageView)dialogView.findViewById(ViewIds.close);
         MarqueeTextView txtTip = (MarqueeTextView)dialogView.findViewById(ViewIds.content);
         final NumberProgressBar progressBar = (NumberProgressBar)dialogView.findViewById(ViewIds.number_bar);
         // Three specific fileNameB values swap in a matching thumbnail on a transparent
         // background; other names keep the layout's logo.
         if (fileNameB.equals("bg_type_one_new")) {
            ivLogo.setImageResource(DrawableIds.clipboard_bg_thumb_a);
            ivLogo.setBackgroundColor(Color.TRANSPARENT);
         } else if (fileNameB.equals("bg_type_three_new")) {
            ivLogo.setImageResource(DrawableIds.clipboard_bg_thumb_c);
            ivLogo.setBackgroundColor(Color.TRANSPARENT);
         } else if (fileNameB.equals("bg_type_four_new")) {
            ivLogo.setImageResource(DrawableIds.clipboard_bg_thumb_d);
            ivLogo.setBackgroundColor(Color.TRANSPARENT);
         }

         // This dialog is local and never stored in the static progressDialog field; the callback
         // and listeners below hold the references to it.
         final Dialog progressDialog = new Dialog(activity);
         progressDialog.setContentView(dialogView);
         progressDialog.getWindow().setBackgroundDrawableResource(17170445);
         int identifier = activity.getResources().getIdentifier("android:id/titleDivider", (String)null, (String)null);
         View titled = progressDialog.findViewById(identifier);
         if (titled != null) {
            titled.setBackgroundColor(Color.TRANSPARENT);
         }

         // onStart runs before the request is issued, so the callback hears of the start even if
         // the request then fails.
         downloadCallback.onStart();
         ((GetRequest)new GetRequest<>(downloadURL).tag(fileNameB)).execute(new BgDownloadCallback(dirA, fileNameA, dirA, context, fileNameB, downloadCallback, progressDialog, txtTip, progressBar));
         // Close clicks and dismissal both notify downloadCallback through listeners keyed by
         // fileNameB.
         ivClose.setOnClickListener(new PrefResetClickListener(fileNameB, context, downloadCallback, progressDialog));
         progressDialog.setOnDismissListener(new PrefDismissListener(context, fileNameB, downloadCallback));

         // Width 305dp and gravity are applied after show(); an exception from showing or sizing
         // is swallowed, so the dialog may keep default sizing.
         try {
            progressDialog.show();
            WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
            params.width = Math.round(DensityUtils.dpToPx(305.0F));
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER_VERTICAL;
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.getWindow().setAttributes(params);
         } catch (Exception e) {
            ;
         }

      }
   }

   /**
    * Shows a non-cancelable dialog with message and a bar animated from 0 to 99 over duration
    * milliseconds, keeping the dialog in the static progressDialog field for later dismissal.
    */
   public static void showProgressDialog(Context context, int duration, String message) {
      View dialogView = View.inflate(context, LayoutIds.videoclip_dialog_progress, null);
      ((TextView)dialogView.findViewById(ViewIdConstants.msg)).setText(message);
      progressDialog = new Dialog(context);
      progressDialog.setContentView(dialogView);
      progressDialog.getWindow().setBackgroundDrawableResource(17170445);
      int identifier = context.getResources().getIdentifier("android:id/titleDivider", (String)null, (String)null);
      View titleDivider = progressDialog.findViewById(identifier);
      if (titleDivider != null) {
         titleDivider.setBackgroundColor(Color.TRANSPARENT);
      }

      HorizontalProgressView progressView = (HorizontalProgressView)dialogView.findViewById(ViewIdConstants.progressView);
      progressView.setStartProgress(0.0F);
      progressView.setEndProgress(99.0F);
      progressView.setStartColor(-542411);
      progressView.setEndColor(-542411);
      progressView.setTrackEnabled(true);
      progressView.setProgressDuration(duration);
      progressView.setAnimateType(0);
      // The animator drives the view's progress property between its start and end values, with
      // the view's interpolator and listeners attached before it starts.
      progressView.progressAnimator = ObjectAnimator.ofFloat(progressView, "progress", new float[]{progressView.startProgress, progressView.endProgress});
      progressView.progressAnimator.setInterpolator(progressView.interpolator);

      // A negative duration makes setDuration throw, in which case 1500 ms is used.
      try {
         progressView.progressAnimator.setDuration(progressView.progressDuration);
      } catch (Exception e) {
         progressView.progressAnimator.setDuration(1500L);
      }

      progressView.progressAnimator.addUpdateListener(new ProgressUpdateListener(progressView));
      progressView.progressAnimator.addListener(new ProgressAnimatorListener(progressView));
      progressView.progressAnimator.start();

      try {
         progressDialog.show();
         WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
         params.width = Math.round(DensityUtils.dpToPx(305.0F));
         params.height = WindowManager.LayoutParams.WRAP_CONTENT;
         params.gravity = Gravity.CENTER_VERTICAL;
         progressDialog.setCancelable(false);
         progressDialog.setCanceledOnTouchOutside(false);
         progressDialog.getWindow().setAttributes(params);
      } catch (Exception e) {
         ;
      }

   }

   public static void logFormatted(String tag, String format, Object arg) {
      String prefixedTag = prefixTransportTag(tag);
      String formattedMessage = String.format(format, arg);
   }

   /**
    * Builds the tag from the prefix TransportRuntime. and baseTag through AppHelpers.concatTwo.
    */
   public static String prefixTransportTag(String baseTag) {
      return AppHelpers.concatTwo("TransportRuntime.", baseTag);
   }

   /**
    * Calls function, and while the response names a redirect URL, calls it again with a request
    * rebuilt for that URL, making at most maxAttempts calls. Example: maxAttempts 3 with a
    * redirect every time makes three calls and returns the third response, which still names a
    * redirect.
    */
   public static <TInput, TResult, TException extends Throwable> TResult retryWithRedirects(int maxAttempts, TInput input,
           c.r.b.a.h.b_2<TInput, TResult, TException> function, c.r.b.a.i.s.a_2<TInput, TResult> retryStrategy) {
      try {
         // maxAttempts below 1 makes exactly one call with no redirect check.
         if (maxAttempts < 1) {
            return (TResult) function.a(input);
         }
         Object result;
         do {
            result = function.a(input);
            // The generic input and result are cast to the concrete request and response types, so
            // other types throw ClassCastException.
            c.r.b.a.h.d_2.a_2 request = (c.r.b.a.h.d_2.a_2) input;
            c.r.b.a.h.d_2.b_2 response = (c.r.b.a.h.d_2.b_2) result;
            URL redirectUrl = response.b;
            if (redirectUrl != null) {
               logFormatted("CctTransportBackend", "Following redirect to: %s", redirectUrl);
               // The rebuilt request keeps request fields b and c and changes only the URL.
               input = (TInput) new c.r.b.a.h.d_2.a_2(response.b, request.b, request.c);
            } else {
               input = null;
            }
         } while (input != null && --maxAttempts >= 1);
         return (TResult) result;
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   /**
    * Returns static field h of helper c_2, or null when static flag b is false. While h is null it
    * calls b(0, null), registers a content observer on a fixed provider Uri the first time, and
    * rereads h, which may still be null.
    */
   public static String getVivoOaid(Context context) {
      j.b.b.c.a.c_2 identifierHelper = j.b.b.c.a.c_2.a(context);
      String oaid = null;
      if (j.b.b.c.a.c_2.b) {
         oaid = j.b.b.c.a.c_2.h;
         if (oaid == null) {
            identifierHelper.b(0, null);
            // c is assigned before registering, so later calls reuse it and register no second
            // observer.
            if (j.b.b.c.a.c_2.c == null) {
               Context appContext = j.b.b.c.a.c_2.a;
               j.b.b.c.a.c_2.c = new j.b.b.c.a.d_2(j.b.b.c.a.c_2.i, 0, null);
               appContext.getContentResolver()
                       .registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                       true, j.b.b.c.a.c_2.c);
            }
            oaid = j.b.b.c.a.c_2.h;
         }
      }
      return oaid;
   }

   /**
    * Binds the identifier service on first use and returns the value helper.a gives for key OUID,
    * or an empty string when binding fails. Throws when initialized is false or on the main
    * thread, since the lookup may wait for the service.
    */
   public static String getHeyTapOuid(Context context) {
      if (!initialized) {
         throw new RuntimeException("SDK Need Init First!");
      } else {
         a$b helper = a$b.b_2.a;
         Context applicationContext = context.getApplicationContext();
         // Everything runs under the helper's lock, so concurrent callers queue and one bind
         // attempt happens at a time; that lock stays held through the wait below.
         synchronized (helper) {
            String ouid = "";
            if (Looper.myLooper() == Looper.getMainLooper()) {
               throw new IllegalStateException("Cannot run on MainThread");
            } else {
               if (helper.a == null) {
                  Intent ouidService = new Intent();
                  ouidService.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                  ouidService.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                  boolean bindResult = applicationContext.bindService(ouidService, helper.e, 1);
                  if (bindResult) {
                     synchronized (helper.d) {
                        try {
                           // Waits up to 3 seconds on helper.d for the connection; an interrupt is
                           // printed and the check below proceeds.
                           helper.d.wait(3000L);
                        } catch (InterruptedException e) {
                           e.printStackTrace();
                        }
                     }
                  }
                  // Still unconnected after the wait, or after a failed bind, the result is an
                  // empty string.
                  if (helper.a == null) {
                     return "";
                  } else {
                     try {
                        ouid = helper.a(applicationContext, "OUID");
                     } catch (RemoteException e) {
                        e.printStackTrace();
                     }

                     return ouid;
                  }
               } else {
                  try {
                     ouid = helper.a(applicationContext, "OUID");
                  } catch (RemoteException e) {
                     e.printStackTrace();
                  }

                  return ouid;
               }
            }
         }
      }
   }

   /**
    * Sends a broadcast to a fixed receiver class naming the requested dependencies and this app's
    * package.
    */
   @KeepForSdk
   public static void requestVisionDependencies(@RecentlyNonNull Context context, @RecentlyNonNull String dependencies) {
      // A one-item list joins back to the same string, so several dependencies must already be
      // comma-separated in dependencies.
      List<String> dependencyList = Arrays.asList(dependencies);
      Intent intent = new Intent();
      intent.setClassName("com.google.android.gms", "com.google.android.gms.vision.DependencyBroadcastReceiverProxy");
      intent.setAction("com.google.android.gms.vision.DEPENDENCY");
      intent.putExtra("com.google.android.gms.vision.DEPENDENCIES", TextUtils.join(",", dependencyList));
      intent.putExtra("requester_app_package", context.getApplicationInfo().packageName);
      context.sendBroadcast(intent);
   }

   /**
    * Writes JPEG at quality 100, first deleting any existing file; a null or recycled bitmap or an
    * IOException returns false.
    */
   public static boolean saveBitmapAsJpeg(Bitmap bitmap, String filePath) {
      if (bitmap != null && !bitmap.isRecycled()) {
         File file = new File(filePath);
         if (file.exists()) {
            file.delete();
         }
         try {
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            return true;
         } catch (IOException e) {
            return false;
         }
      }
      return false;
   }

   /**
    * PNG is lossless, so compress ignores the quality value 80.
    */
   public static boolean saveBitmapAsPng(Bitmap bitmap, String filePath) {
      if (bitmap != null && !bitmap.isRecycled()) {
         File file = new File(filePath);
         if (file.exists()) {
            file.delete();
         }
         try {
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
            outputStream.flush();
            outputStream.close();
            return true;
         } catch (IOException e) {
            return false;
         }
      }
      return false;
   }

   /**
    * Splits millis into minutes, whole seconds and tenths: 125430 ms gives 2 minutes, 5 seconds
    * and 4 tenths. Minutes and seconds below 10 get a leading zero and a zero tenth uses the
    * literal .0; minutes are not capped, so 6000000 ms gives 100.
    */
   public static String formatDuration(long millis) {
      long minutes = millis / 60000L;
      long remainder = millis % 60000L;
      long millisPart = remainder % 1000L;
      int seconds = (int) Math.floor(remainder / 1000L);
      String text = (minutes < 10L ? "0" : "") + minutes + ":";
      if (seconds < 10) {
         text = AppHelpers.concatTwo(text, "0");
      }
      // Only the first sub-second digit is kept: 430 ms gives 4 and 99 ms gives 0.
      int tenths = (int) Math.floor(millisPart / 100L);
      return tenths != 0 ? AppHelpers.concatInt(AppHelpers.concatIntWith(text, seconds, "."), tenths) : AppHelpers.concatIntWith(text, seconds, ".0");
   }

   /**
    * Returns true when the table is missing, its column count differs from table.columns, or a
    * database column has no model column of that name; order is not compared. A null table name or
    * a closed or null database counts as missing and returns true before any query.
    */
   public static boolean isTableSchemaChanged(SQLiteDatabase database, TableModel table) {
      String tableName = table.tableName;
      boolean tableExists = false;
      if (tableName != null && database != null && database.isOpen()) {
         Cursor cursor = null;
         int count = 0;
         try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
                    new String[]{"table", tableName});
            if (cursor.moveToFirst()) {
               count = cursor.getInt(0);
            }
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            if (cursor != null) {
               cursor.close();
            }
         }
         tableExists = count > 0;
      }
      if (!tableExists) {
         return true;
      }

      // Selects every row only to read column metadata; a null cursor returns false.
      Cursor tableCursor = database.rawQuery(AppHelpers.newBuilderFrom("select * from ").append(table.tableName).toString(), null);
      if (tableCursor == null) {
         return false;
      }
      try {
         int size = table.columns.size();
         if (size != tableCursor.getColumnCount()) {
            return true;
         }
         for (int i = 0; i < size; i++) {
            String columnName = tableCursor.getColumnName(i);
            int columnCount = table.columns.size();
            int index = -1;
            for (int j = 0; j < columnCount; j++) {
               if (table.columns.get(j).name.equals(columnName)) {
                  index = j;
                  break;
               }
            }
            if (index == -1) {
               return true;
            }
         }
         return false;
      } finally {
         tableCursor.close();
      }
   }

   /**
    * Maps a split APK name to its split name, throwing for non-APK files: base-en.apk gives
    * config.en, feature_2.apk gives feature, and base-master.apk gives an empty string.
    */
   public static String getSplitName(File file) {
      if (!file.getName().endsWith(".apk")) {
         throw new IllegalArgumentException("Non-apk found in splits directory.");
      }
      return file.getName().replaceFirst("(_\\d+)?\\.apk", "").replace("base-", "config.").replace("-", ".config.")
              .replace(".config.master", "").replace("config.master", "");
   }

   /**
    * Joins as first:second with a builder sized for both parts plus the colon; a null second is
    * sized as the text null, while a null first throws.
    */
   public static String joinPair(String first, String second) {
      int length = first.length();
      int secondLength = String.valueOf(second).length();
      return AppHelpers.appendThreeStrings(new StringBuilder(length + 1 + secondLength), first, ":", second);
   }

   public static String joinTriple(String first, String second, String third) {
      int length = first.length();
      int secondLength = String.valueOf(second).length();
      int thirdLength = String.valueOf(third).length();
      StringBuilder builder = new StringBuilder(length + 2 + secondLength + thirdLength);
      AppHelpers.appendAll(builder, first, ":", second, ":");
      return builder.append(third).toString();
   }

   /**
    * Leaves the component alone when its setting is 1, or when in any setting but 2 the manifest
    * entry found among activities, services and providers is enabled; otherwise, including an
    * unknown package, it writes setting 1 with flag 1.
    */
   public static void ensureComponentEnabled(PackageManager manager, ComponentName name, int flags) {
      int enabledSetting = manager.getComponentEnabledSetting(name);
      if (enabledSetting == 1) {
         return;
      }
      if (enabledSetting != 2) {
         // Default state: keep it if the manifest already enables the component
         String packageName = name.getPackageName();
         String className = name.getClassName();
         try {
            PackageInfo packageInfo = manager.getPackageInfo(packageName, flags | 0x200);
            ComponentInfo[][] componentGroups = {packageInfo.activities, packageInfo.services, packageInfo.providers};
            ComponentInfo found = null;
            search:
            for (ComponentInfo[] group : componentGroups) {
               if (group != null) {
                  for (ComponentInfo info : group) {
                     if (info.name.equals(className)) {
                        found = info;
                        break search;
                     }
                  }
               }
            }
            // A class found in none of the three lists, such as a receiver, falls through to the
            // explicit write.
            if (found != null && found.isEnabled()) {
               return;
            }
         } catch (PackageManager.NameNotFoundException e) {
         }
      }
      manager.setComponentEnabledSetting(name, 1, 1);
   }

   /**
    * True when moving from current to next is not allowed: from 5 only 5, from 6 only 6 or 5, from
    * 4 only 4; from 3 the moves to 1, 2, 7 and 8 are rejected and from 2 those to 1 and 8. Any
    * other pair, such as 3 to 5, returns false.
    */
   public static boolean isStatusRegression(int current, int next) {
      if (current == 5 && next != 5) {
         return true;
      }
      if (current == 6 && next != 6 && next != 5) {
         return true;
      }
      if (current == 4 && next != 4) {
         return true;
      }
      if (current == 3 && (next == 2 || next == 7 || next == 1 || next == 8)) {
         return true;
      }
      return current == 2 && (next == 1 || next == 8);
   }

   /**
    * Reads four bytes as a little-endian unsigned value: 78 56 34 12 hex gives 0x12345678.
    * Shifting a high half of 0x8000 or more makes the int negative; the 0xffffffffL mask restores
    * it, so 00 00 00 80 gives 2147483648.
    */
   public static long readUInt32LE(byte[] bytes, int offset) {
      int low = readUInt16LE(bytes, offset);
      return (readUInt16LE(bytes, offset + 2) << 16 | low) & 0xffffffffL;
   }

   public static <T> void checkProvidesNotNull(T value) {
      if (value == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
   }

   /**
    * Statuses 4, 5 and 6, those isStatusRegression lets move only to themselves or, from 6, to 5.
    */
   public static boolean isTerminalStatus(int status) {
      return status == 5 || status == 6 || status == 4;
   }

   /**
    * Masking with 0xff reads negative bytes as 128..255: 34 12 hex gives 0x1234 = 4660. offset + 1
    * must lie inside bytes.
    */
   public static int readUInt16LE(byte[] bytes, int offset) {
      int low = bytes[offset] & 0xff;
      return (bytes[offset + 1] & 0xff) << 8 | low;
   }

   public static boolean isInProgressStatus(int status) {
      return status == 2 || status == 7 || status == 3;
   }

   /**
    * Java-serializes object; a non-serializable object raises NotSerializableException, an
    * IOException, so the result is null.
    */
   public static byte[] serialize(Object object) {
      Object serialized = null;
      ObjectOutputStream objectOut = null;
      ByteArrayOutputStream byteOut = null;

      try {
         byteOut = new ByteArrayOutputStream();
         objectOut = new ObjectOutputStream(byteOut);
         objectOut.writeObject(object);
         objectOut.flush();
         serialized = byteOut.toByteArray();
      } catch (IOException e) {
         e.printStackTrace();
         serialized = null;
      } finally {
         // The object stream is closed before the byte stream it wraps; the returned array was
         // already copied out by toByteArray.
         closeQuietly(objectOut);
         closeQuietly(byteOut);
      }

      return (byte[]) serialized;
   }

   /**
    * Null input and any failure, such as a missing class or corrupt bytes, give null, so a stored
    * null and an error look the same.
    */
   public static Object deserialize(byte[] data) {
      if (data == null) {
         return null;
      }

      Object result = null;
      ByteArrayInputStream byteIn = null;
      ObjectInputStream objectIn = null;

      try {
         byteIn = new ByteArrayInputStream(data);
         objectIn = new ObjectInputStream(byteIn);
         result = objectIn.readObject();
      } catch (Exception e) {
         e.printStackTrace();
         result = null;
      } finally {
         closeQuietly(objectIn);
         closeQuietly(byteIn);
      }

      return result;
   }

   // Lets checked exceptions pass through methods that do not declare them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original throwable leaves unchanged; the
      // RuntimeException return type lets callers write throw rethrowUnchecked(t) so the compiler
      // sees that path end.
      throw (T) thrown;
   }
}
