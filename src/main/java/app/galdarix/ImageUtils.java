package app.galdarix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import app.media.MediaUtils;

import java.io.FileDescriptor;

public class ImageUtils {
    public static final String primaryPackageName = MediaUtils.decryptString("");
    public static final String secondaryPackageName = MediaUtils.decryptString("");
    public static final String encodedStringC = MediaUtils.decryptString("");
    public static final String encodedStringD = MediaUtils.decryptString("");
    public static final String encodedStringE = MediaUtils.decryptString("");
    public static final String encodedStringF = MediaUtils.decryptString("");
    public static final String encodedStringG = MediaUtils.decryptString("");
    public static final String encodedStringH = MediaUtils.decryptString("");
    public static final String encodedStringI = MediaUtils.decryptString("");
    public static final String encodedStringJ = MediaUtils.decryptString("");
    public static final String encodedStringK = MediaUtils.decryptString("");
    public static final String encodedStringL = MediaUtils.decryptString("");
    public static final String encodedStringM = MediaUtils.decryptString("");

    public static boolean adLoadingFlag = false;

    public static boolean debugFlag = false;

    // Screen states shared between a screen and its tasks: the beauty photo not edited yet and
    // opened from a single image, and whether the colour splash, clipboard, collage and blur results are saved.
    public static boolean isUnedited = false;
    public static boolean fromSingleImage = false;
    public static boolean saveFinished = false;
    public static boolean isSaved = false;
    public static boolean isSave = false;
    public static boolean imageSaved = false;


    public static int sampleCounter = 0;

    public static Bitmap loadScaledBitmap(Context context, String path) {
        if (path == null) return null;
        Bitmap result = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (path.contains(context.getPackageName())) {
                BitmapFactory.decodeFile(path, opts);
            } else {
                MediaUtils.decodeBitmapFromUriWithOptions(context, path, opts);
            }

        } else {
            BitmapFactory.decodeFile(path, opts);
        }

        if (Math.max(opts.outWidth, opts.outHeight) >= 3500 && Math.max(opts.outWidth, opts.outHeight) < 5000) {
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = 2;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (path.contains(context.getPackageName())) {
                    result = BitmapFactory.decodeFile(path, opts);
                    result = rotateBitmap(getImageRotation(context, path), result);
                } else {
                    result = MediaUtils.decodeBitmapFromUriWithOptions(context, path, opts);
                }
            } else {
                result = BitmapFactory.decodeFile(path, opts);
                result = rotateBitmap(getImageRotation(context, path), result);
            }
        } else if (Math.max(opts.outWidth, opts.outHeight) >= 5000 && Math.max(opts.outWidth, opts.outHeight) < 10000) {
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = 4;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (path.contains(context.getPackageName())) {
                    result = BitmapFactory.decodeFile(path, opts);
                    result = rotateBitmap(getImageRotation(context, path), result);
                } else {
                    result = MediaUtils.decodeBitmapFromUriWithOptions(context, path, opts);
                }
            } else {
                result = BitmapFactory.decodeFile(path, opts);
                result = rotateBitmap(getImageRotation(context, path), result);
            }
        } else if (Math.max(opts.outWidth, opts.outHeight) >= 10000 && Math.max(opts.outWidth, opts.outHeight) < 20000) {
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = 8;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (path.contains(context.getPackageName())) {
                    result = BitmapFactory.decodeFile(path, opts);
                    result = rotateBitmap(getImageRotation(context, path), result);
                } else {
                    result = MediaUtils.decodeBitmapFromUriWithOptions(context, path, opts);
                }
            } else {
                result = BitmapFactory.decodeFile(path, opts);
                result = rotateBitmap(getImageRotation(context, path), result);
            }
        } else if (opts.outWidth >= 20000 || opts.outHeight >= 20000) {
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = 16;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (path.contains(context.getPackageName())) {
                    result = BitmapFactory.decodeFile(path, opts);
                    result = rotateBitmap(getImageRotation(context, path), result);
                } else {
                    result = MediaUtils.decodeBitmapFromUriWithOptions(context, path, opts);
                }
            } else {
                result = BitmapFactory.decodeFile(path, opts);
                result = rotateBitmap(getImageRotation(context, path), result);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (path.contains(context.getPackageName())) {
                    result = BitmapFactory.decodeFile(path);
                    result = rotateBitmap(getImageRotation(context, path), result);
                } else {
                    result = MediaUtils.decodeBitmapFromUri(context, path);
                }
            } else {
                result = BitmapFactory.decodeFile(path);
                result = rotateBitmap(getImageRotation(context, path), result);
            }
        }
        if (result != null) {
            return result;
        } else {

            return null;
        }
    }

    public static boolean isPremiumDisabled() {
        return false;
    }

    public static boolean featureFlagN = false;
    public static boolean featureFlagO = false;
    public static boolean featureFlagP = false;
    public static boolean featureFlagQ = false;
    public static boolean featureFlagR = false;
    public static boolean featureFlagS = false;
    public static boolean featureFlagT = false;
    public static boolean featureFlagU = false;
    public static boolean featureFlagV = false;
    public static boolean featureFlagW = false;
    public static boolean featureFlagY = false;
    public static volatile boolean featureFlagZ = false;

    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isAvailable();
        }
        return false;
    }

    public static boolean isXiaomiDevice() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }


    public static int getImageRotation(Context context, String imgPath) {
        int rotation = 0;
        if (imgPath.contains(context.getPackageName())) {
            try {
                ExifInterface ei = new ExifInterface(imgPath);
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                }
            } catch (Exception ignored) {
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ParcelFileDescriptor parcelFileDescriptor = null;
                try {
                    parcelFileDescriptor = context.getApplicationContext().getContentResolver().openFileDescriptor(MediaUtils.getMediaUriForPath(context, imgPath), "r");
                    if (parcelFileDescriptor != null && parcelFileDescriptor.getFileDescriptor() != null) {
                        FileDescriptor fd = parcelFileDescriptor.getFileDescriptor();
                        ExifInterface ei = new ExifInterface(fd);
                        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                rotation = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                rotation = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                rotation = 270;
                                break;
                        }
                    }

                } catch (Exception ignored) {
                } finally {
                    if (parcelFileDescriptor != null) {
                        try {
                            parcelFileDescriptor.close();
                        } catch (Exception ignore) {
                        }
                    }
                }
            } else {
                try {
                    ExifInterface ei = new ExifInterface(imgPath);
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotation = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotation = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotation = 270;
                            break;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return rotation;
    }

    public static Bitmap rotateBitmap(int degree, Bitmap image) {
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate((float) degree);
            return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        } catch (Exception | OutOfMemoryError ex) {
            return image;
        }
    }
}
