package app.media;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.galdarix.ContinueClickListener;
import app.galdarix.ImageUtils;
import app.galdarix.MediaScanner;
import app.galdarix.PrimeViewCloseListener;
import app.galdarix.RewardAdClickListener;
import app.filter.VignetteFilter;
import app.filter.extra.*;
import app.filter.fifth.*;
import app.filter.first.*;
import app.filter.fourth.*;
import app.filter.second.*;
import app.filter.third.*;
import app.math.MathUtils;
import app.render.BaseGlFilter;
import app.render.CameraPreviewFilter;
import c.d.a.savedialog.Resolution;
import c.d.a.savedialog.SaveResult;
import app.toast.ToastUtils;
import app.exposure.tasks.AnimIds;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.ui.ids.ViewIds;
import app.util.DensityUtils;
import app.util.FileUtils;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.google.android.gms.internal.play_billing.zzbx;
import com.google.android.gms.internal.play_billing.zzfa;
import com.google.android.gms.internal.play_billing.zzfb;
import com.google.android.gms.internal.play_billing.zzfh;
import com.google.android.gms.internal.play_billing.zzfj;
import com.garlalor.tools.main.filter.helper.FilterType;
import com.garlalor.tools.main.ui.CameraApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class MediaUtils {
    public static SharedPreferences zoomTipPrefs;
    public static ConnectivityManager connectivityManager;
    public static CheckBox notShowAgainCheckBox;
    public static View zoomTipView;
    public static Dialog zoomTipDialog;
    public static TextView continueButton;
    public static Context appContext;

    public static boolean isOnlyMobileNetworkUnavailable(Context context) {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isWifiAvailable = (networkInfo != null &&
                networkInfo.isConnected() && networkInfo.isAvailable());

        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isMobileNetAvailable = (networkInfo != null &&
                networkInfo.isConnected() && networkInfo.isAvailable());

        return !isMobileNetAvailable && !isWifiAvailable;
    }

    public static void openInPlayStore(Context ctx, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean success = false;
        intent.setData(Uri.parse("market://details?id=" + packageName));
        intent.setPackage("com.android.vending");
        try {
            ctx.startActivity(intent);
            success = true;
        } catch (Exception e) {
        }
        if (!success) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            intent.setPackage(null);
            try {
                ctx.startActivity(intent);
                success = true;
            } catch (Exception e) {
            }
            if (!success) {
                try {
                    ToastUtils.makeText(ctx, StringResources.no_google_play_toast, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
        }
    }

    public static void showZoomTipDialog(Activity activity) {
        zoomTipView = LayoutInflater.from(activity).inflate(LayoutIds.show_zoom_tip, null);
        continueButton = zoomTipView.findViewById(ViewIds.bt_continue);
        continueButton.setOnClickListener(new ContinueClickListener());
        notShowAgainCheckBox = zoomTipView.findViewById(ViewIds.cb_not_show);
        zoomTipPrefs = activity.getSharedPreferences("showZoomTip", Context.MODE_PRIVATE);

        zoomTipDialog = new Dialog(activity);
        zoomTipDialog.setContentView(zoomTipView);

        Window window = zoomTipDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        int res = activity.getResources().getIdentifier("android:id/titleDivider", null, null);
        View view = zoomTipDialog.findViewById(res);
        if (view != null) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public static boolean fileExistsForPath(Context context, String absolutePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (absolutePath.contains(context.getPackageName())) {
                File file = new File(absolutePath);
                return file.exists();
            } else {
                ParcelFileDescriptor parcelFileDescriptor = null;
                try {
                    parcelFileDescriptor = context.getApplicationContext().getContentResolver().openFileDescriptor(getMediaUriForPath(context, absolutePath), "r");
                    return (parcelFileDescriptor != null && parcelFileDescriptor.getFileDescriptor() != null);
                } catch (Exception e) {
                    return false;
                } finally {
                    if (parcelFileDescriptor != null) {
                        try {
                            parcelFileDescriptor.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        File file = new File(absolutePath);
        return file.exists();
    }

    public static boolean isGifOrJpgPath(String path) {
        try {
            String[] formatArr = new String[]{".gif", ".JPG"};
            for (String format : formatArr) {
                if (path.contains(format)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isImagePath(String path) {
        try {
            String[] formatArr = new String[]{".jpg", ".png", ".bmp", ".gif", ".JPG", ".PNG", ".BMP", ".GIF", ".JPEG", "jpeg", "webp", "WEBP"};
            for (String format : formatArr) {
                if (path.contains(format)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isValidPath(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    public static Bitmap decodeBitmapFromUri(Context context, String fileUriStr) {
        Bitmap bmp = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = context.getApplicationContext().getContentResolver().openFileDescriptor(getMediaUriForPath(context, fileUriStr), "r");
            if (parcelFileDescriptor != null && parcelFileDescriptor.getFileDescriptor() != null) {
                bmp = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
                bmp = ImageUtils.rotateBitmap(ImageUtils.getImageRotation(context, fileUriStr), bmp);
            }
        } catch (Exception e) {
        } finally {
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (Exception e) {
                }
            }
        }
        return bmp;
    }

    public static Bitmap decodeBitmapFromUriWithOptions(Context context, String fileUriStr, BitmapFactory.Options options) {
        Bitmap bmp = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = context.getApplicationContext().getContentResolver().openFileDescriptor(getMediaUriForPath(context, fileUriStr), "r");
            if (parcelFileDescriptor != null && parcelFileDescriptor.getFileDescriptor() != null) {
                bmp = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
                bmp = ImageUtils.rotateBitmap(ImageUtils.getImageRotation(context, fileUriStr), bmp);
            }
        } catch (Exception e) {
        } finally {
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (Exception e) {
                }
            }
        }
        return bmp;
    }

    public static Bitmap decodeBitmapFromPath(String imagePath) {
        if (!new File(imagePath).exists()) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(imagePath);
        } catch (Exception e) {
        }
        return bitmap;
    }

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static int compareFloats(float x, float y) {
        int xRounded = Math.round(x * 1000000);
        int yRounded = Math.round(y * 1000000);
        return (xRounded > yRounded) ? 1 : (xRounded < yRounded) ? -1 : 0;
    }

    public static void insertVideoToMediaStore(Context context, String videoFilePath) {
        try {
            if (!TextUtils.isEmpty(videoFilePath) && context != null) {
                ContentValues values = new ContentValues(2);
                String ext = getFileExtension(videoFilePath);
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/" + (TextUtils.isEmpty(ext) ? "mp4" : ext));
                values.put(MediaStore.Video.Media.DATA, videoFilePath);
                context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                new MediaScanner(context, videoFilePath);
            }
        } catch (Exception e) {
            new MediaScanner(context, videoFilePath);
        }
    }

    public static Uri getMediaUriForPath(Context context, String absolutePath) {
        Uri mediaUri = null;
        try {
            Cursor cursor = context.getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{absolutePath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                mediaUri = Uri.withAppendedPath(baseUri, "" + id);
                cursor.close();
            } else if (new File(absolutePath).exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, absolutePath);
                mediaUri = context.getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        } catch (Exception e) {
        }
        return mediaUri;
    }

    public static Uri getVideoMediaUriForPath(Context context, String absolutePath) {
        Uri mediaUri = null;
        try {
            Cursor cursor = context.getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=? ", new String[]{absolutePath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/video/media");
                mediaUri = Uri.withAppendedPath(baseUri, "" + id);
                cursor.close();
            } else if (new File(absolutePath).exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, absolutePath);
                mediaUri = context.getApplicationContext().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
        } catch (Exception e) {
        }
        return mediaUri;
    }

    public static Rect measureTextBounds(String text, float text_size) {
        Paint paint = new Paint();
        Rect bounds = new Rect();
        paint.setTextSize(text_size);
        paint.getTextBounds(text, 0, text.length(), bounds);
        paint.reset();
        return bounds;
    }

    public static void scrollToNeighborItem(RecyclerView recyclerView, int itemIndex) {
        try {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstItemVisible = linearLayoutManager.findFirstVisibleItemPosition();
            int firstItemCompletelyVisible = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastItemVisible = linearLayoutManager.findLastVisibleItemPosition();
            int lastItemCompletelyVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            int totalItemCount = recyclerView.getAdapter().getItemCount();
            boolean reachFirst = firstItemCompletelyVisible == 0;
            boolean reachFirstTwo = firstItemVisible == itemIndex || firstItemCompletelyVisible == itemIndex;
            boolean reachLast = lastItemCompletelyVisible == totalItemCount - 1;
            boolean reachLastTwo = lastItemVisible == itemIndex || lastItemCompletelyVisible == itemIndex;
            if (!reachFirst && reachFirstTwo) {
                int scrollPos = itemIndex - 1 >= 0 ? itemIndex - 1 : 0;
                recyclerView.smoothScrollToPosition(scrollPos);
            } else if (!reachLast && reachLastTwo) {
                int scrollPos = itemIndex + 1 <= totalItemCount - 1 ? itemIndex + 1 : totalItemCount - 1;
                recyclerView.smoothScrollToPosition(scrollPos);
            }
        } catch (Exception e) {
        }
    }

    public static void formatDurationLabel(Context context, long duration) {
        int v = 31;
        if (duration <= 5000) {
            v = 5;
        } else if (duration <= 10000) {
            v = 10;
        } else if (duration <= 15000) {
            v = 15;
        } else if (duration <= 20000) {
            v = 20;
        } else if (duration <= 25000) {
            v = 25;
        } else if (duration <= 30000) {
            v = 30;
        }
        String.valueOf(v);
    }

    public static String getFileExtension(String fileName) {
        if (fileName != null && fileName.length() > 0) {
            int i = fileName.lastIndexOf(46);
            if (i > -1 && i < fileName.length() - 1) {
                return fileName.substring(i + 1);
            }
        }
        return "";
    }

    public static void clearViews() {
        if (continueButton != null) {
            continueButton = null;
        }

        if (notShowAgainCheckBox != null) {
            notShowAgainCheckBox = null;
        }

        if (zoomTipView != null) {
            zoomTipView = null;
        }

        if (zoomTipDialog != null) {
            zoomTipDialog = null;
        }
    }

    public static void finishWithImagePath(Activity activity, String savedImagePath) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent("refresh_gallery_image");
        intent.putExtra("save_image_path", savedImagePath);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        activity.setResult(17, new Intent("reselect_image_Action"));
        activity.finish();
        activity.overridePendingTransition(0, AnimIds.activity_out);
    }

    public static void saveImageToMediaStore(Context context, String imageFilePath) {
        try {
            if (!TextUtils.isEmpty(imageFilePath) && context != null) {
                ContentValues values = new ContentValues(2);
                String ext = getFileExtension(imageFilePath);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + (TextUtils.isEmpty(ext) ? "jpeg" : ext));
                values.put(MediaStore.Images.ImageColumns.DATA, imageFilePath);
                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                new MediaScanner(context, imageFilePath);
            }
        } catch (Exception e) {
            new MediaScanner(context, imageFilePath);
        }
    }

    public static void scanFile(Context context, String filePath) {
        new MediaScanner(context, filePath);
    }

    public static void copyFileToVideos(Context context, String videoFilePath, String savedFileName, String relativePath) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DISPLAY_NAME, savedFileName);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/*");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + relativePath);
            Uri mediaUri = context.getApplicationContext().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            FileInputStream fileInputStream = null;
            OutputStream outputStream = null;
            boolean copied = false;
            try {
                fileInputStream = new FileInputStream(new File(videoFilePath));
                if (mediaUri != null) {
                    outputStream = context.getApplicationContext().getContentResolver().openOutputStream(mediaUri);
                }
                if (outputStream != null) {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = fileInputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    copied = true;
                }
            } catch (Exception e) {
            } finally {
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (copied) {
                        FileUtils.deleteFile(videoFilePath);
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    public static void copyInternalFileToVideos(Context context, String videoFilePath, String savedFileName, String relativePath) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DISPLAY_NAME, savedFileName);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/*");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + relativePath);
            Uri mediaUri = context.getApplicationContext().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            InputStream fileInputStream = null;
            OutputStream outputStream = null;
            boolean copied = false;
            try {
                fileInputStream = context.openFileInput(new File(videoFilePath).getName());
                if (mediaUri != null) {
                    outputStream = context.getApplicationContext().getContentResolver().openOutputStream(mediaUri);
                }
                if (outputStream != null) {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = fileInputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    copied = true;
                }
            } catch (Exception e) {
            } finally {
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (copied) {
                        FileUtils.deleteFile(videoFilePath);
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    public static int dpToPx(Context context, float dp) {
        if (context == null || compareFloats(0f, dp) == 0) {
            return 0;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

    public static ArrayList<Resolution> buildResolutionOptionsForFile(Context context, Resources resources, String savedFilePath, int defaultWidth, int defaultHeight) {
        if (savedFilePath.contains(context.getPackageName())) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(savedFilePath, options);
            int width, height;
            int orientation = ImageUtils.getImageRotation(context, savedFilePath);
            if (orientation == 90 || orientation == 270) {
                width = options.outHeight;
                height = options.outWidth;
            } else {
                width = options.outWidth;
                height = options.outHeight;
            }
            if (width != 0 && height != 0) {
                defaultWidth = width;
                defaultHeight = height;
            }
            return buildResolutionOptions(resources, defaultWidth, defaultHeight);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            ParcelFileDescriptor parcelFileDescriptor = null;
            try {
                parcelFileDescriptor = context.getApplicationContext().getContentResolver().openFileDescriptor(getMediaUriForPath(context, savedFilePath), "r");
                if (parcelFileDescriptor != null && parcelFileDescriptor.getFileDescriptor() != null) {
                    BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
                }
            } catch (Exception e) {
            } finally {
                if (parcelFileDescriptor != null) {
                    try {
                        parcelFileDescriptor.close();
                    } catch (Exception e) {
                    }
                }
            }
            int width, height;
            int orientation = ImageUtils.getImageRotation(context, savedFilePath);
            if (orientation == 90 || orientation == 270) {
                width = options.outHeight;
                height = options.outWidth;
            } else {
                width = options.outWidth;
                height = options.outHeight;
            }
            if (width != 0 && height != 0) {
                defaultWidth = width;
                defaultHeight = height;
            }
            return buildResolutionOptions(resources, defaultWidth, defaultHeight);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(savedFilePath, options);
        int width, height;
        int orientation = ImageUtils.getImageRotation(context, savedFilePath);
        if (orientation == 90 || orientation == 270) {
            width = options.outHeight;
            height = options.outWidth;
        } else {
            width = options.outWidth;
            height = options.outHeight;
        }
        if (width != 0 && height != 0) {
            defaultWidth = width;
            defaultHeight = height;
        }
        return buildResolutionOptions(resources, defaultWidth, defaultHeight);
    }

    public static ArrayList<Resolution> buildResolutionOptions(Resources resources, int width, int height) {
        float aspect = width * 1.0f / height;
        ArrayList<Resolution> resolutionList = new ArrayList<>();
        if (width >= 1080) {
            resolutionList.add(new Resolution(resources.getString(StringResources.Original), width, height));
            resolutionList.add(new Resolution(resources.getString(StringResources.Middle), 1080, (int) (1080 / aspect)));
            resolutionList.add(new Resolution(resources.getString(StringResources.Normal), 720, (int) (720 / aspect)));
        } else if (width >= 720 && width < 1080) {
            resolutionList.add(new Resolution(resources.getString(StringResources.Original), width, height));
            resolutionList.add(new Resolution(resources.getString(StringResources.High), 1080, (int) (1080 / aspect)));
            resolutionList.add(new Resolution(resources.getString(StringResources.Normal), 720, (int) (720 / aspect)));
        } else if (width < 720) {
            resolutionList.add(new Resolution(resources.getString(StringResources.Original), width, height));
            resolutionList.add(new Resolution(resources.getString(StringResources.High), 1080, (int) (1080 / aspect)));
            resolutionList.add(new Resolution(resources.getString(StringResources.Middle), 720, (int) (720 / aspect)));
        }
        return resolutionList;
    }

    public static boolean isBitmapValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }

    public static Bitmap drawableToBitmap(int width, int height, Drawable drawable) {
        Bitmap bitmap = null;
        try {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null && bitmap.getHeight() > 0) {
                    float scaleW = width * 1.0f / bitmap.getWidth();
                    float scaleH = height * 1.0f / bitmap.getHeight();
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleW, scaleH);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    return bitmap;
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static zzfb buildBillingResultLog(int reasonCode, int eventType, c.b.a.a.i_2 result) {
        zzfa logBuilder = zzfb.zzu();
        zzfh resultBuilder = zzfj.zzu();
        resultBuilder.zzj(result.a);
        resultBuilder.zzi(result.b);
        resultBuilder.zzk(reasonCode);
        logBuilder.zzi(resultBuilder);
        logBuilder.zzj(eventType);
        return (zzfb) ((zzbx) logBuilder).zzc();
    }

    public static Bitmap drawableResToBitmap(Context context, int width, int height, int drawableId) {
        if (context != null && width > 0 && height > 0 && drawableId != 0) {
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), drawableId, null);
            return drawableToBitmap(width, height, drawable);
        }
        return null;
    }

    public static Bitmap drawableToBitmapSized(Context context, int width, int height, Drawable drawable) {
        if (context == null || width <= 0 || height <= 0 || drawable == null) {
            return null;
        }
        return drawableToBitmap(width, height, drawable);
    }

    public static void copyInternalFileToImages(Context context, String imageFilePath, String savedFileName, String relativePath) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, savedFileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + relativePath);
            Uri mediaUri = context.getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            InputStream fis = null;
            OutputStream outputStream = null;
            boolean copied = false;
            try {
                fis = context.openFileInput(new File(imageFilePath).getName());
                if (mediaUri != null) {
                    outputStream = context.getApplicationContext().getContentResolver().openOutputStream(mediaUri);
                }
                if (outputStream != null) {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = fis.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    copied = true;
                }
            } catch (Exception e) {
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (copied) {
                        FileUtils.deleteFile(imageFilePath);
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    public static void copyAssetDirectory(Context context, String sourcePath, String destPath) {
        try {
            String[] files = context.getAssets().list(sourcePath);
            if (files.length > 0) {
                new File(destPath).mkdirs();
                for (String fileName : files) {
                    copyAssetDirectory(context, (sourcePath + "/" + fileName), (destPath + "/" + fileName));
                }
            } else {
                InputStream in = context.getAssets().open(sourcePath);
                FileOutputStream out = new FileOutputStream(new File(destPath));
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
                in.close();
                out.close();
            }
        } catch (Exception e) {
        }
    }

    // Throws any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        throw (T) ex;
    }

    public static String getFilePathFromUri(Context context, Uri imageUri) {
        String imagePath = null;
        try {
            if (DocumentsContract.isDocumentUri(context, imageUri)) {
                String docId = DocumentsContract.getDocumentId(imageUri);
                if ("com.android.providers.media.documents".equals(imageUri.getAuthority())) {
                    String id = docId.split(":")[1];
                    String selection = MediaStore.Images.Media._ID + "=?";
                    imagePath = queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, new String[]{id});
                } else if ("com.android.providers.downloads.documents".equals(imageUri.getAuthority())) {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = queryDataColumn(context, contentUri, null, null);
                }
            } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                imagePath = queryDataColumn(context, imageUri, null, null);
            } else if ("file".equals(imageUri.getScheme())) {
                imagePath = imageUri.getPath();
            }
        } catch (Exception e) {
        }
        return imagePath;
    }

    public static String queryDataColumn(Context context, Uri imageUri, String selection, String[] selectionArgs) {
        String path = null;
        try {
            String[] projection = new String[]{MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(imageUri, projection, selection, selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                    path = cursor.getString(columnIndex);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
        }
        return path;
    }

    public static boolean saveBitmapAsPng(Context context, Bitmap bitmap, String savedFileName, String relativePath) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, savedFileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + relativePath);
            Uri mediaUri = context.getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream fos = context.getApplicationContext().getContentResolver().openOutputStream(mediaUri);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean saveBitmapAsJpeg(Context context, Bitmap bitmap, String savedFileName, String relativePath) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, savedFileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + relativePath);
            Uri mediaUri = context.getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream fos = context.getApplicationContext().getContentResolver().openOutputStream(mediaUri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    // DES-decrypts a Base64 string; returns the input unchanged on failure
    public static String decryptString(String c) {
        try {
            String initKey = "DES_KEY_PLACEHOLDER";
            DESKeySpec dks = new DESKeySpec(initKey.getBytes("UTF-8"));
            SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = skf.generateSecret(dks);
            byte[] src = Base64.decode(c, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] result = cipher.doFinal(src);
            return new String(result);
        } catch (Exception e) {
            return c;
        }
    }

    public static boolean verifySignature(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            return false;
        }
        PublicKey publicKey;
        try {
            byte[] decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            throw rethrow(new IOException("Invalid key specification: " + e));
        }
        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return false;
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            verifier.update(signedData.getBytes());
            return verifier.verify(signatureBytes);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException | SignatureException e) {
            return false;
        }
    }

    public static boolean matchesEncodedValueI(String c) {
        return c.equals(decryptString(""));
    }

    public static boolean matchesEncodedValueC(String c) {
        return c.equals(decryptString(""));
    }

    public static boolean matchesEncodedValueD(String c) {
        return c.equals(decryptString(""));
    }

    public static boolean matchesEncodedValueE(String c) {
        return c.equals(decryptString(""));
    }

    public static boolean matchesEncodedValueF(String c) {
        return c.equals(decryptString(""));
    }

    public static boolean matchesEncodedValueL(String c) {
        return c.equals(decryptString(""));
    }

    public static boolean matchesEncodedValueN(String c) {
        return c.equals(decryptString(""));
    }

    public static boolean matchesEncodedValueO(String c) {
        return c.equals(decryptString(""));
    }

    public static boolean matchesEncodedValueP(String c) {
        return c.equals(decryptString(""));
    }

    public static boolean matchesEncodedValueQ(String c) {
        return c.equals(decryptString(""));
    }

    public static boolean matchesEncodedValueR(String c) {
        return c.equals(decryptString(""));
    }

    public static boolean matchesEncodedValueS(String c) {
        return c.equals(decryptString(""));
    }

    public static boolean matchesEncodedValueT(String c) {
        return c.equals(decryptString(""));
    }

    public static boolean matchesEncodedValueU(String c) {
        return c.equals(decryptString(""));
    }

    public static boolean matchesEncodedValueV(String c) {
        return c.equals(decryptString(""));
    }

    public static boolean matchesEncodedValueW(String c) {
        return c.equals(decryptString(""));
    }

    public static boolean matchesEncodedValueY(String c) {
        return c.equals(decryptString(""));
    }

    public static String getResolutionLabel(SaveResult result) {
        if (result == null) {
            throw new RuntimeException("saveOption = null");
        }
        Resolution res = result.resolution;
        if (res == null) {
            throw new RuntimeException("saveOption.getResolution() = null");
        }
        String option = null;
        if ("Original".equals(res.name)) {
            option = "Original";
        } else if (1080 == result.resolution.width) {
            option = "1080";
        } else if (720 == result.resolution.width) {
            option = "720";
        }
        return option;
    }

    public static void showVideoAdDialog(final Activity mainActivity, Bitmap bmp) {
        final View view = View.inflate(mainActivity, LayoutIds.dialog_video_ad, null);
        ImageView ivMain = view.findViewById(ViewIds.image);
        LinearLayout ll_reward = view.findViewById(ViewIds.reward_unlock);
        LinearLayout ll_boxs = view.findViewById(ViewIds.prime_unlock);
        if (bmp != null) {
            ivMain.setImageBitmap(bmp);
        }

        final Dialog dialog = new Dialog(mainActivity);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        int res = mainActivity.getResources().getIdentifier("android:id/titleDivider", null, null);
        View titleDivider = dialog.findViewById(res);
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
        }

        ll_reward.setOnClickListener(new RewardAdClickListener(mainActivity, dialog));

        ll_boxs.setOnClickListener(new PrimeViewCloseListener(dialog, mainActivity));

        try {
            dialog.show();
            int i = Math.round(DensityUtils.dpToPixels(326f));
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = i;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER_VERTICAL;
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setAttributes(attributes);

        } catch (Exception e) {
        }
    }

    public static void copyVideoUriToFile(Context context, String videoUri, String fileName) {
        InputStream fileInputStream = null;
        OutputStream outputStream = null;
        Uri mediaUri = getVideoMediaUriForPath(context, videoUri);
        try {
            fileInputStream = context.getApplicationContext().getContentResolver().openInputStream(mediaUri);
            if (fileInputStream != null) {
                outputStream = new FileOutputStream(fileName);
            }
            if (outputStream != null) {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = fileInputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public static void showZoomTipIfNeeded() {
        int i = zoomTipPrefs.getInt("showZoomTip", 0);
        if (i == 0) {
            try {
                zoomTipDialog.show();
                int viewWidth = Math.round(DensityUtils.dpToPixels(305f));
                WindowManager.LayoutParams layoutParams = zoomTipDialog.getWindow().getAttributes();
                layoutParams.width = viewWidth;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                zoomTipDialog.setCancelable(true);
                zoomTipDialog.setCanceledOnTouchOutside(false);
                zoomTipDialog.getWindow().setAttributes(layoutParams);
            } catch (Exception e2) {
            }
        }
    }

    public static BaseGlFilter createFilterHandler(FilterType selectedFilterType) {
        BaseGlFilter result;
        appContext = CameraApplication.instance;
        switch (selectedFilterType.ordinal()) {
            case 2:
                result = new Filter02(appContext);
                break;
            case 3:
                result = new Filter03(appContext);
                break;
            case 4:
                result = new Filter04(appContext);
                break;
            case 5:
                result = new Filter05(appContext);
                break;
            case 6:
                result = new Filter06(appContext);
                break;
            case 7:
                result = new Filter07(appContext);
                break;
            case 8:
                result = new Filter08(appContext);
                break;
            case 9:
                result = new Filter09(appContext);
                break;
            case 10:
                result = new Filter10(appContext);
                break;
            case 11:
                result = new Filter11(appContext);
                break;
            case 12:
                result = new Filter12(appContext);
                break;
            case 13:
                result = new Filter13(appContext);
                break;
            case 14:
                result = new Filter14(appContext);
                break;
            case 15:
                result = new Filter15(appContext);
                break;
            case 16:
                result = new Filter16(appContext);
                break;
            case 17:
                result = new Filter17(appContext);
                break;
            case 18:
                result = new Filter18(appContext);
                break;
            case 19:
                result = new Filter19(appContext);
                break;
            case 20:
                result = new Filter20(appContext);
                break;
            case 21:
                result = new Filter21(appContext);
                break;
            case 22:
                result = new Filter22(appContext);
                break;
            case 23:
                result = new Filter23(appContext);
                break;
            case 24:
                result = new Filter24(appContext);
                break;
            case 25:
                result = new Filter25(appContext);
                break;
            case 26:
                result = new Filter26(appContext);
                break;
            case 27:
                result = new Filter27(appContext);
                break;
            case 28:
                result = new Filter28(appContext);
                break;
            case 29:
                result = new Filter29(appContext);
                break;
            case 30:
                result = new Filter30(appContext);
                break;
            case 31:
                result = new Filter31(appContext);
                break;
            case 32:
                result = new Filter32(appContext);
                break;
            case 33:
                result = new Filter33(appContext);
                break;
            case 34:
                result = new Filter34(appContext);
                break;
            case 35:
                result = new Filter35(appContext);
                break;
            case 36:
                result = new Filter36(appContext);
                break;
            case 37:
                result = new Filter37(appContext);
                break;
            case 38:
                result = new Filter38(appContext);
                break;
            case 39:
                result = new Filter39(appContext);
                break;
            case 40:
                result = new Filter40(appContext);
                break;
            case 41:
                result = new Filter41(appContext);
                break;
            case 42:
                result = new Filter42(appContext);
                break;
            case 43:
                result = new Filter43(appContext);
                break;
            case 44:
                result = new Filter44(appContext);
                break;
            case 45:
                result = new Filter45(appContext);
                break;
            case 46:
                result = new Filter46(appContext);
                break;
            case 47:
                result = new Filter47(appContext);
                break;
            case 48:
                result = new Filter48(appContext);
                break;
            case 49:
                result = new Filter49(appContext);
                break;
            case 50:
                result = new Filter50(appContext);
                break;
            case 51:
                result = new Filter51(appContext);
                break;
            case 52:
                result = new Filter52(appContext);
                break;
            case 53:
                result = new Filter53(appContext);
                break;
            case 54:
                result = new Filter54(appContext);
                break;
            case 55:
                result = new Filter55(appContext);
                break;
            case 56:
                result = new Filter56(appContext);
                break;
            case 57:
                result = new Filter57(appContext);
                break;
            case 58:
                result = new Filter58(appContext);
                break;
            case 59:
                result = new Filter59(appContext);
                break;
            case 60:
                result = new Filter60(appContext);
                break;
            case 61:
                result = new Filter61(appContext);
                break;
            case 62:
                result = new Filter62(appContext);
                break;
            case 63:
                result = new Filter63(appContext);
                break;
            case 64:
                result = new Filter64(appContext);
                break;
            case 65:
                result = new Filter65(appContext);
                break;
            case 66:
                result = new Filter66(appContext);
                break;
            case 67:
                result = new Filter67(appContext);
                break;
            case 68:
                result = new Filter68(appContext);
                break;
            case 69:
                result = new Filter69(appContext);
                break;
            case 70:
                result = new Filter70(appContext);
                break;
            case 71:
                result = new Filter71(appContext);
                break;
            case 72:
                result = new Filter72(appContext);
                break;
            case 73:
                result = new Filter73(appContext);
                break;
            case 74:
                result = new Filter74(appContext);
                break;
            case 75:
                result = new Filter75(appContext);
                break;
            case 76:
                result = new Filter76(appContext);
                break;
            case 77:
                result = new Filter77(appContext);
                break;
            case 78:
                result = new Filter78(appContext);
                break;
            case 79:
                result = new Filter79(appContext);
                break;
            case 80:
                result = new Filter80(appContext);
                break;
            case 81:
                result = new Filter81(appContext);
                break;
            case 82:
                result = new Filter82(appContext);
                break;
            case 83:
                result = new Filter83(appContext);
                break;
            case 84:
                result = new Filter84(appContext);
                break;
            case 85:
                result = new Filter85(appContext);
                break;
            case 86:
                result = new Filter86(appContext);
                break;
            case 87:
                result = new Filter87(appContext);
                break;
            case 88:
                result = new Filter88(appContext);
                break;
            case 89:
                result = new Filter89(appContext);
                break;
            case 90:
                result = new Filter90(appContext);
                break;
            case 91:
                result = new Filter91(appContext);
                break;
            case 92:
                result = new Filter92(appContext);
                break;
            case 93:
                result = new Filter93(appContext);
                break;
            case 94:
                result = new Filter94(appContext);
                break;
            case 145:
                result = new VignetteFilter(appContext);
                break;
            default:
                result = new CameraPreviewFilter(appContext);
                break;
        }
        return result;
    }

    // Jacobi iteration: at most 50 sweeps, stops once the accumulated change is below 0.01
    public static void solveLinearSystem(float[][] A, float[] x, float[] b) {
        int n = x.length;
        float[] prev = new float[n];
        for (int iter = 0; iter < 50; iter++) {
            for (int i = 0; i < n; i++) {
                float sum = 0;
                for (int j = 0; j < i; j++) {
                    sum += A[i][j] * prev[j];
                }
                for (int j = i + 1; j < n; j++) {
                    sum += A[i][j] * prev[j];
                }
                x[i] = (b[i] - sum) / A[i][i];
            }

            float error = 0;
            for (int i = 0; i < n; i++) {
                float diff = x[i] - prev[i];
                error = MathUtils.accumulateError(x[i], prev[i], diff, error);
            }

            if (error < 0.01f) {
                break;
            }

            System.arraycopy(x, 0, prev, 0, n);
        }
    }

    public static int getOrientation(List<ImageHeaderParser> parsers, @Nullable InputStream is, ArrayPool byteArrayPool) {
        try {
            if (is == null) {
                return -1;
            }
            if (!is.markSupported()) {
                is = new RecyclableBufferedInputStream(is, byteArrayPool);
            }
            is.mark(5242880);
            int size = parsers.size();
            for (int i = 0; i < size; i++) {
                ImageHeaderParser parser = parsers.get(i);
                try {
                    int orientation = parser.getOrientation(is, byteArrayPool);
                    if (orientation != -1) {
                        return orientation;
                    }
                } finally {
                    is.reset();
                }
            }
            return -1;
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, @Nullable InputStream is, ArrayPool byteArrayPool) {
        try {
            if (is == null) {
                return ImageHeaderParser.ImageType.UNKNOWN;
            }
            if (!is.markSupported()) {
                is = new RecyclableBufferedInputStream(is, byteArrayPool);
            }
            is.mark(5242880);
            int size = parsers.size();
            for (int i = 0; i < size; i++) {
                ImageHeaderParser parser = parsers.get(i);
                try {
                    ImageHeaderParser.ImageType type = parser.getType(is);
                    if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                        return type;
                    }
                } finally {
                    is.reset();
                }
            }
            return ImageHeaderParser.ImageType.UNKNOWN;
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    public static boolean isThumbnailSize(int width, int height) {
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384;
    }
}
