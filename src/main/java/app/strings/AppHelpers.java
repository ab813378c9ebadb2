/*
 * Static helpers that each wrap one or two calls: string building, float and int arithmetic,
 * default shared preferences, view styling, Glide loading, Parcel and binder reads, and list
 * edits. No state is kept between calls, so they can be called in any order. Many take a caller's
 * StringBuilder, append to it and leave the appended text in it, so the same builder carries that
 * text into later calls.
 */
package app.strings;

import app.effect.resource.EffectRegistry;
import app.media.MediaUtils;
import puzzle.layout.cell.PuzzleCell;
import app.model.TextPair;
import app.ui.listeners.VideoSettingsFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.RemoteException;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import android.renderscript.Allocation;
import android.renderscript.Element;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.MainMenuFragment;
import com.google.android.exoplayer2.util.Log;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzcgg;
import com.google.android.gms.internal.mlkit_vision_face.zzcp;
import com.google.android.gms.internal.mlkit_vision_face.zzct;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzby;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzcc;
import com.googlecode.mp4parser.RequiresParseDetailAspect;
import com.googlecode.mp4parser.h264.read.CAVLCReader;
import com.garlalor.tools.main.ui.CameraSelfie15HomePageActivity;
import com.garlalor.tools.main.ui.MainSelfie15Activity;
import com.umeng.commonsdk.debug.UMLogUtils;

import org.mp4parser.aspectj.lang.JoinPoint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* Shared small helpers for string building, arithmetic, preferences and view setup. */
public class AppHelpers {
    public static String concatWithNumbers(int i, String s, int i1) {
        // The first int is the builder's initial capacity, not text, so concatWithNumbers(16, "w",
        // 3) returns "w3".
        return new StringBuilder(i).append(s).append(i1).toString();
    }

    public static float scaledDifferenceSum(float f, float f1, float f2, float f3, float f4) {
        // Same as scaledDifferenceMinus plus f4, for example 10 - 2*3 - 1 + 4 = 7.
        return f2 - f * f1 - f3 + f4;
    }

    public static String concatSizedPair(int i, String s, int i1, String s1, int i2) {
        // As in concatWithNumbers, i only sizes the builder, so (32, "x", 4, "y", 5) gives "x4y5".
        return new StringBuilder(i).append(s).append(i1).append(s1).append(i2).toString();
    }

    public static void removeFromEnd(ArrayList list, int i) {
        // Removes the i-th element counted from the end, so i = 1 drops the last one; i = 0 or i
        // above the size throws IndexOutOfBoundsException.
        list.remove(list.size() - i);
    }

    public static String appendExceptionLabel(RecyclerView view, StringBuilder builder) {
        // Adds the view, its adapter, layout manager and context, each through its toString, after
        // whatever the builder already holds.
        builder.append(" ").append(view).append(", adapter:").append(view.getAdapter()).append(", layout:").append(view.getLayoutManager()).append(", context:").append(view.getContext());
        return builder.toString();
    }

    public static void copyFromEnd(ArrayList list, int i, ArrayList list1) {
        // Reads without removing, so i = 1 copies the last element of list onto the end of list1
        // and list keeps it.
        list1.add(list.get(list.size() - i));
    }

    public static String concatInt(String s, int i) {
        return s + i;
    }

    public static void appendSizeAndSuffix(ArrayList list, StringBuilder builder, String s) {
        builder.append(list.size());
        builder.append(s);
    }

    public static String concatIntWith(String s, int i, String s1) {
        return s + i + s1;
    }

    public static boolean isElementCompatible(Allocation allocation, Element element) {
        // True when the allocation's own element, taken from its type, is compatible with the
        // given RenderScript element.
        return allocation.getType().getElement().isCompatible(element);
    }

    public static String concatWithLong(String s, long l) {
        return s + l;
    }

    public static boolean isPackageFlagC(FilterListFragment fragment) {
        // Hands the package name of the fragment's host activity to MediaUtils; getActivity()
        // returns null once the fragment is detached, so it must be attached.
        return MediaUtils.matchesEncodedValueC(fragment.getActivity().getPackageName());
    }

    public static String concatUri(String s, Uri uri) {
        return s + uri;
    }

    public static boolean isPackageFlagS(FilterListFragment fragment) {
        return MediaUtils.matchesEncodedValueS(fragment.getActivity().getPackageName());
    }

    public static String concatFragment(String s, Fragment fragment, String s1) {
        return s + fragment + s1;
    }

    public static boolean getDefaultBooleanPref(MainMenuFragment fragment, String key, boolean defaultValue) {
        // Reads from the app's default preferences file, the one the put helpers below also write,
        // and returns defaultValue when the key is absent.
        return PreferenceManager.getDefaultSharedPreferences(fragment.getContext()).getBoolean(key, defaultValue);
    }

    public static float scaledDifference(float f, float f1, float f2, float f3) {
        // For example (10 - 2*3) * 0.5 = 2.
        return (f2 - f * f1) * f3;
    }

    public static boolean readIndexedBool(String s, int i, String s1, CAVLCReader reader) throws java.io.IOException {
        // The three parts only build the label handed to the reader, such as "flag" + 2 + "_set";
        // the returned value comes from the reader's stream.
        return reader.readBool(new StringBuilder(s).append(i).append(s1).toString());
    }

    public static String concatTwo(String s, String s1) {
        return s + s1;
    }

    public static int roundScaledSum(float f, float f1, float f2) {
        // Math.round on a float returns an int and rounds halves up, so (1 + 0.5) * 3 = 4.5 gives
        // 5 while -4.5 would give -4.
        return Math.round((f + f1) * f2);
    }

    public static String concatThree(String s, String s1, String s2) {
        return s + s1 + s2;
    }

    public static String appendLogUrl(String s, StringBuilder builder) {
        // The URL text comes from UMLogUtils.makeUrl(s) and is kept in the builder after the call.
        builder.append(UMLogUtils.makeUrl(s));
        return builder.toString();
    }

    public static String appendIntChar(StringBuilder builder, int i, char c1) {
        builder.append(i);
        builder.append(c1);
        return builder.toString();
    }

    public static String appendIntString(StringBuilder builder, int i, String s) {
        builder.append(i);
        builder.append(s);
        return builder.toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String s, String s1) {
        builder.append(s);
        builder.append(s1);
        return builder.toString();
    }

    public static String appendThreeStrings(StringBuilder builder, String s, String s1, String s2) {
        builder.append(s);
        builder.append(s1);
        builder.append(s2);
        return builder.toString();
    }

    public static String appendCurrentTimestamp(SimpleDateFormat format, StringBuilder builder, String s) {
        // The date is formatted at call time with the caller's pattern and locale, then the suffix
        // follows it.
        builder.append(format.format(new Date()));
        builder.append(s);
        return builder.toString();
    }

    public static String buildTimestampPath(SimpleDateFormat format, StringBuilder builder, String s) {
        builder.append(format.format(new Date()));
        builder.append(s);
        // The whole builder text, timestamp plus suffix, is used as the type name under the public
        // external storage directory, and the path of that directory is returned.
        return Environment.getExternalStoragePublicDirectory(builder.toString()).getPath();
    }

    public static StringBuilder newBuilderFrom(String s) {
        return new StringBuilder().append(s);
    }

    public static float linearMap(float f, float f1, float f2, float f3) {
        // Division by a zero f2 gives infinity or NaN instead of throwing, since these are floats.
        return f * f1 / f2 + f3;
    }

    public static StringBuilder concat3(String s, int i, String s1) {
        return new StringBuilder().append(s).append(i).append(s1);
    }

    public static StringBuilder newBuilderConcatTwo(String s, String s1) {
        return new StringBuilder().append(s).append(s1);
    }

    public static StringBuilder beforeParse(JoinPoint joinPoint, String s) {
        RequiresParseDetailAspect.aspectOf().before(joinPoint);
        // The aspect's before-advice runs for the join point first, and only then is the builder
        // seeded with s.
        return new StringBuilder(s);
    }

    public static Map unmodifiableCopy(HashMap map) {
        // Copies the entries first, so later changes to map do not show through; the copy is
        // shallow and any put on the result throws UnsupportedOperationException.
        return Collections.unmodifiableMap(new HashMap<>(map));
    }

    public static void noopSum(int i, int i1, Context context, String s) {
        String.valueOf(i + i1);
    }

    public static void setTextWithNumber(int i, StringBuilder builder, String s, TextView view) {
        builder.append(String.valueOf(i));
        builder.append(s);
        // The view shows the builder's full text, anything already in it plus the number and
        // suffix.
        view.setText(builder.toString());
    }

    public static double sqrtPowPlus(double d, double d1, double d2) {
        // For example sqrt(3^2 + 16) = 5; a negative sum gives NaN.
        return Math.sqrt(Math.pow(d, d1) + d2);
    }

    public static void setDialogContentAndBackground(Dialog dialog, View view, int backgroundResId) {
        dialog.setContentView(view);
        // The content view is set before the window background is replaced.
        dialog.getWindow().setBackgroundDrawableResource(backgroundResId);
    }

    public static float scaleOffset(float f, float f1, float f2, float f3) {
        // Shifts f by f1, scales and offsets it, for example (5 - 2) * 2 + 1 = 7.
        return (f - f1) * f2 + f3;
    }

    public static void putStringPref(Context context, String key, String value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // without reporting failure.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static int roundScaledQuotient(float f, float f1, float f2) {
        // Multiplies before dividing, for example 3 * 5 / 2 = 7.5, which rounds to 8.
        return Math.round(f * f1 / f2);
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int roundQuotientScaled(float f, float f1, float f2) {
        // Divides before multiplying, unlike roundScaledQuotient, so (3, 2, 5) gives 1.5 * 5 =
        // 7.5, which rounds to 8.
        return Math.round(f / f1 * f2);
    }

    public static void appendFilesDirPath(Context context, StringBuilder builder) {
        builder.append(context.getFilesDir().getAbsolutePath());
    }

    public static int roundProductQuotient(float f, float f1, float f2, float f3) {
        // For example 3 / 4 * 2 * 10 = 15.
        return Math.round(f / f1 * f2 * f3);
    }

    public static float fractionOffset(float f, float f1, float f2, float f3) {
        // For example 1 / 4 * 100 + 10 = 35.
        return f / f1 * f2 + f3;
    }

    public static int intScaledDifference(int i, int i1, int i2, int i3) {
        // Integer arithmetic: (10 - 3) * 2 / 4 = 14 / 4 = 3 after truncation toward zero; a zero
        // i3 throws ArithmeticException, and the product can overflow int before the division.
        return (i - i1) * i2 / i3;
    }

    public static void putCurrentTime(SharedPreferences.Editor editor, String key) {
        // Stores the current time in milliseconds under key. The write is queued by apply().
        editor.putLong(key, System.currentTimeMillis()).apply();
    }

    public static int scaleIntOffset(int i, int i1, int i2, int i3) {
        // Also truncates: 7 * 3 / 2 + 1 = 21 / 2 + 1 = 10 + 1 = 11.
        return i * i1 / i2 + i3;
    }

    public static void appendResourceStringToView(Resources resources, int stringResId, StringBuilder builder, TextView view) {
        builder.append(resources.getString(stringResId));
        // getString throws Resources.NotFoundException for an unknown id, before the view is
        // touched.
        view.setText(builder.toString());
    }

    public static int appendSum(int i, int i1, StringBuilder builder, String s) {
        int i2 = i + i1;
        builder.append(i2);
        builder.append(s);
        // Returns the sum itself, so (4, 5, builder, "px") appends "9px" and returns 9.
        return i2;
    }

    public static void loadImageUri(RequestManager requests, RequestOptions options, String uri, ImageView view) {
        // Setting default options on the RequestManager affects every later load it starts, not
        // only this one.
        requests.setDefaultRequestOptions(options);
        requests.load(Uri.parse(uri)).into(view);
    }

    public static int hashStep(String s, int i, int i1) {
        // Int overflow wraps silently; "a" has hashCode 97, so ("a", 1, 31) gives (97 + 1) * 31 =
        // 3038.
        return (s.hashCode() + i) * i1;
    }

    public static void putActivityBooleanPref(CameraSelfie15HomePageActivity activity, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(key, value).apply();
    }

    public static int readIndexedUE(String s, int i, String s1, CAVLCReader reader) throws java.io.IOException {
        // As in readIndexedBool, the built string is only the label for the reader's unsigned
        // Exp-Golomb read.
        return reader.readUE(new StringBuilder(s).append(i).append(s1).toString());
    }

    public static void setButtonColorFilter(MainSelfie15Activity activity, int colorResId, ImageButton button) {
        // The color resource is resolved to an ARGB int through the activity's resources, then
        // applied as a tint with ImageView's default SRC_ATOP mode.
        button.setColorFilter(activity.getResources().getColor(colorResId));
    }

    public static int appendParseColor(StringBuilder builder, String s) {
        builder.append(s);
        // Parses the builder's whole text, so a builder holding "#" plus "ff0000" yields opaque
        // red; text Color cannot parse throws IllegalArgumentException.
        return Color.parseColor(builder.toString());
    }

    public static void setImageColorFilter(MainSelfie15Activity activity, int colorResId, ImageView view) {
        view.setColorFilter(activity.getResources().getColor(colorResId));
    }

    public static Matrix createScaleMatrix(float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        // Post-scaling an identity matrix leaves a pure scale about the origin.
        matrix.postScale(scaleX, scaleY);
        return matrix;
    }

    public static void setTextColorResource(MainSelfie15Activity activity, int colorResId, TextView view) {
        view.setTextColor(activity.getResources().getColor(colorResId));
    }

    public static float multiplyOffset(float f, float f1, float f2, float f3) {
        return f * f1 - f2 + f3;
    }

    public static void setPreferenceSummary(VideoSettingsFragment fragment, int stringResId, Preference preference) {
        preference.setSummary(fragment.getResources().getString(stringResId));
    }

    public static Matrix newMatrixWithFilter(Paint paint, boolean filterBitmap) {
        paint.setFilterBitmap(filterBitmap);
        // The bitmap filtering flag is set on the caller's paint; the returned matrix is a new
        // identity matrix unrelated to it.
        return new Matrix();
    }

    public static void putConcatString(String keyPrefix, int index, SharedPreferences.Editor editor, String value) {
        // The key is keyPrefix followed by index, so "slot" and 3 give the key "slot3".
        editor.putString(keyPrefix + index, value).apply();
    }

    public static Paint newPaintWithStroke(Paint paint, float strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
        // The stroke width goes on the paint passed in, and the returned Paint is a fresh one with
        // default settings.
        return new Paint();
    }

    public static void warnInt(String message, int value, String tag) {
        Log.w(tag, message + value);
    }

    public static RemoteException logRemoteError(String s, Throwable e) {
        zzcgg.zzg(s, e);
        // Hands the message and cause to zzcgg.zzg, then returns, not throws, a RemoteException
        // with no message.
        return new RemoteException();
    }

    public static float divideChain(float f, float f1, float f2, float f3) {
        // Equal to f * f3 / (f1 * f2), for example 12 / 2 / 3 * 5 = 10.
        return f / f1 / f2 * f3;
    }

    public static PuzzleCell addAndCopy(ArrayList list, PuzzleCell item, PuzzleCell source) {
        list.add(item);
        // Only item is added to the list; the PuzzleCell built from source is returned to the
        // caller.
        return new PuzzleCell(source);
    }

    public static void addItem(String id, int order, String fileName, String ignored, List list) {
        // All four arguments, including the one named ignored, go to the BeautyEntry constructor.
        list.add(new EffectRegistry.BeautyEntry(id, order, fileName, ignored));
    }

    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The binder is read before the parcel is recycled, and the caller must not use the parcel
        // after this returns.
        parcel.recycle();
        return wrapper;
    }

    public static void describeFragment(String s, Fragment fragment) {
        String s1 = s + fragment;
    }

    public static void broadcastAction(String action, LocalBroadcastManager manager) {
        // The Intent carries only the action, and LocalBroadcastManager delivers it inside this
        // app's process.
        manager.sendBroadcast(new Intent(action));
    }

    public static void buildErrorLabel(String s, Exception e) {
        String s1 = s + e;
    }

    public static zzct buildFace(int i) {
        zzcp builder = new zzcp();
        builder.zza(i);
        return builder.zzb();
    }

    public static void warnConcat(String s, String s1, String tag) {
        Log.w(tag, s + s1);
    }

    public static zzcc buildSegmentation(int i) {
        zzby builder = new zzby();
        builder.zza(i);
        return builder.zzb();
    }

    public static void describeThrowable(String s, Throwable e) {
        String s1 = s + e;
    }

    public static TextPair addAndCreatePair(List list, TextPair pair, String s, String s1) {
        list.add(pair);
        // Only the given pair is added; the new pair built from s and s1 is returned.
        return new TextPair(s, s1);
    }

    public static void addParsedColor(String s, List list) {
        // An unparsable color string throws before anything is added.
        list.add(Integer.valueOf(Color.parseColor(s)));
    }

    public static float scaledDifferenceMinus(float f, float f1, float f2, float f3) {
        return f2 - f * f1 - f3;
    }

    public static void putIndexedString(StringBuilder builder, int index, SharedPreferences.Editor editor, String value) {
        builder.append(index);
        // Changes the caller's builder, so a builder "k" given 1 and then 2 produces keys "k1" and
        // then "k12".
        editor.putString(builder.toString(), value).apply();
    }

    public static Object elementFromEnd(ArrayList list, int i) {
        // The index is size plus i, so i must be negative: -1 gives the last element and -size the
        // first.
        return list.get(list.size() + i);
    }

    public static void appendWithSeparator(StringBuilder builder, String s, char c1, String s1) {
        builder.append(s);
        builder.append(c1);
        builder.append(s1);
    }

    public static String appendSumString(int i, int i1, StringBuilder builder) {
        // Appends the arithmetic sum, so 2 and 3 add "5", not "23".
        builder.append(i + i1);
        return builder.toString();
    }

    public static void appendAll(StringBuilder builder, String s, String s1, String s2, String s3) {
        builder.append(s);
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
    }
}
