/*
 * Static helpers shared by the app's screens. They cover screen and density measurements, bitmap
 * decoding, cropping, scaling, blurring and saving, OpenGL shader compilation, turning content and
 * document URIs into files, download progress dialogs, collage cell and line construction, filter
 * asset path lists, ZIP extraction and a packed encrypted message format. Most methods stand alone
 * and take what they need as arguments, while several reach the application through
 * CameraApplication.instance and the activity list in AppContextHolder. Some calls chain:
 * decodeBitmapFromPath sizes its decode with calculateInSampleSize, createShaderProgram builds on
 * compileShader, resolveFileFromUri falls back through queryFileFromUri and resolveInside, and
 * encryptMessage writes the byte layout that decryptMessage reads.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;
import com.telvivo.photolib.FreePath.model.CollageLayoutModel;
import com.telvivo.photolib.puzzle.model.Line;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShop;
import com.lzy.okgo.request.GetRequest;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.AbstractSequentialList;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callback.FileWriteCallback;
import app.misc.CancelClickListener;
import app.misc.FinishActivityListener;
import app.misc.PermissionRecheckListener;
import app.misc.PermissionRequestListener;
import app.puzzle.lib.model.geometry.Point2F;
import app.collage.core.free.layout.EdgeHandle;
import app.collage.core.free.layout.LayoutCell;
import app.collage.core.free.layout.LayoutEdge;
import feedback.chat.AesCipher;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.resource.ViewIds;
import app.image.resources.BackgroundDownloadCallback;
import app.image.resources.ClearResourceClickListener;
import app.image.resources.ClearResourceDismissListener;
import app.image.resources.FileDownloadCallback;
import app.image.resources.ResetResourceClickListener;
import app.image.resources.ResetResourceDismissListener;
import app.image.resources.ResourceCallback;
import app.editor.selfie.filter.FilterResourceNames;
import app.strings.AppHelpers;
import app.media.MediaUtils;
import puzzle.layout.PuzzleLayout;
import puzzle.layout.cell.PuzzleCell;
import puzzle.layout.EightPieceLayout;
import puzzle.layout.FivePieceLayout;
import puzzle.layout.FourPieceLayout;
import puzzle.layout.NinePieceLayout;
import puzzle.layout.OnePieceLayout;
import puzzle.layout.SevenPieceLayout;
import puzzle.layout.SixPieceLayout;
import puzzle.layout.ThreePieceLayout;
import puzzle.layout.TwoPieceLayout;
import feedback.chat.ChatMessage;
import support.SafeToastHandler;
import app.toast.ToastUtils;

/**
 * Every member is static, so the public static fields act as process-wide values that any caller
 * can read or overwrite; they are the only state the class holds.
 */
public class AppPrefsUtils {

    public static List<Field> cachedFields;
    // Set by the spiral screen when its photo could not be decoded.
    public static boolean imageLoadFailed;
    // Set by the cut-out screen while back may leave it without asking.
    public static boolean canExitDirectly;

    /**
     * Returns the width reported by Display.getSize, which leaves out space taken by system
     * decorations such as the navigation bar, so it can be smaller than getRealScreenWidth. It
     * uses the application instance rather than an Activity and returns -1 when the window service
     * is unavailable.
     */
    public static int getScreenWidth() {
        final Context context = com.garlalor.tools.main.ui.CameraApplication.instance;
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.x;
    }

    /**
     * Height counterpart of getScreenWidth, with the same -1 result when no WindowManager is
     * available. With an on-screen navigation bar in portrait, the bar's height is not part of
     * this value.
     */
    public static int getScreenHeight() {
        final Context context = com.garlalor.tools.main.ui.CameraApplication.instance;
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.y;
    }
    /**
     * Uses getRealSize, which includes the system bars, so this is the full width of the default
     * display; -1 when the window service is missing.
     */
    public static int getRealScreenWidth() {
        final Context context = com.garlalor.tools.main.ui.CameraApplication.instance;
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        return size.x;
    }
    /**
     * Full display height including the system bars, as with getRealScreenWidth; -1 when the
     * window service is missing.
     */
    public static int getRealScreenHeight() {
        final Context context = com.garlalor.tools.main.ui.CameraApplication.instance;
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        return size.y;
    }

    /**
     * Counts a null bitmap, or one with a zero width or height, as empty. isRecycled is not
     * checked here, which is why saveBitmap and the JPEG and PNG savers test it separately.
     */
    public static boolean isBitmapEmpty(final Bitmap src) {
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }

    /**
     * Non-recycling form of cropBitmapRecycle: src stays usable after the call.
     */
    public static Bitmap cropBitmap(Bitmap src, int x, int y, int width, int height) {
        return cropBitmapRecycle(src, x, y, width, height, false);
    }

    // Cuts the given rectangle out of src; with recycle the source is freed once it is no longer the result.
    public static Bitmap cropBitmapRecycle(Bitmap src, int x, int y, int width, int height, boolean recycle) {
        if (isBitmapEmpty(src)) {
            return null;
        }
        // Bitmap.createBitmap can return the source instance itself when the rectangle covers the
        // whole immutable bitmap. The result != src test keeps the method from recycling the
        // bitmap it is about to return. The rectangle must lie inside src, otherwise createBitmap
        // throws IllegalArgumentException.
        Bitmap result = Bitmap.createBitmap(src, x, y, width, height);
        if (recycle && result != src && !src.isRecycled()) {
            src.recycle();
        }
        return result;
    }

    /**
     * Reads widthPixels from the given context's resource metrics rather than querying the
     * WindowManager as getScreenWidth does.
     */
    public static int getDisplayWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    /**
     * Height from the context's resource display metrics, the companion of getDisplayWidth.
     */
    public static int getDisplayHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    /**
     * Converts dp to whole pixels by multiplying by the display density and adding 0.5 before the
     * int cast, which rounds to nearest for positive values: 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28. For negative input the cast truncates toward zero, so -10 dp at that density gives
     * -27.
     */
    public static int dpToPxInt(Context context, float dpValue) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final float scale = dm.density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Same arithmetic as dpToPxInt without the cast, so the returned float sits half a pixel above
     * the exact product: 10 dp at density 2 returns 20.5.
     */
    public static float dpToPxFloat(Context context, float dpValue) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final float scale = dm.density;
        return dpValue * scale + 0.5f;
    }

    /**
     * Decrypts the Base64 text held in pad with DES, under a key built from the UTF-8 bytes of the
     * fixed key string. It reports whether secret equals the decrypted text, which is read with
     * the platform default charset. DESKeySpec uses the first 8 key bytes and throws if there are
     * fewer; such a failure, a bad padding or bad Base64 all land in the catch. secret must be
     * non-null because equals is called on it.
     */
    public static boolean checkSecret(String secret){
        boolean equal=false;
        String pad="ZDOipOMeIRz3rNu9xqhiE8fgo/41fXiD";
        String key="DES_KEY_PLACEHOLDER";
        try{
            DESKeySpec desKeySpec=new DESKeySpec(key.getBytes("UTF-8"));
            SecretKeyFactory keyFactory=null;
            keyFactory=SecretKeyFactory.getInstance("DES");
            SecretKey secretKey3DES=keyFactory.generateSecret(desKeySpec);
            byte[]  b64decodec=Base64.decode(pad, Base64.DEFAULT);
            byte[] utf8dencode=new byte[0];
            Cipher decipher=null;
            decipher=Cipher.getInstance("DES");
            decipher.init(Cipher.DECRYPT_MODE,secretKey3DES);
            utf8dencode=decipher.doFinal(b64decodec);
            pad=new String(utf8dencode);
        }
        catch(Exception e){
            // the encoded text is compared when decryption fails
        }

        if(secret.equals(pad))
            equal=true;
        return equal;
    }

    /**
     * Makes sure filePath exists as a directory, creating parents as needed, then makes sure
     * fileName exists inside it as an empty file. An existing file is left untouched. A creation
     * failure is only printed, so the void return gives the caller no sign of it.
     */
    public static void createFileIfMissing(String filePath, String fileName) {
        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(filePath + "/" + fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes writeStr as UTF-8 into filePath/fileName, replacing earlier content because
     * FileOutputStream opens without append. The directory must already exist, which
     * createFileIfMissing ensures in getOrCreateUid. On an IOException nothing is reported beyond
     * the printed stack trace.
     */
    public static void writeTextFile(String writeStr, String filePath, String fileName) {
        try {
            File file = new File(filePath, fileName);
            OutputStreamWriter os = new OutputStreamWriter(new FileOutputStream(file), "utf-8");
            BufferedWriter bw = new BufferedWriter(os);
            bw.write(writeStr);
            bw.flush();
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
            String wrLog = "" + e;
        }
    }
    /**
     * Reads the file line by line and joins the lines with no separator, so "ab" on one line and
     * "cd" on the next come back as "abcd". FileReader uses the platform default charset, which is
     * UTF-8 on Android and so matches what writeTextFile writes. Returns null when the file is
     * missing or a read fails.
     */
    public static String readFileText(String filePath, String fileName) {
        String res = null;
        try {
            File file = new File(filePath, fileName);
            FileReader fileReader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            res = sb.toString();
            bufferedReader.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }
    /**
     * Decides in two stages whether a navigation bar is showing. First it looks among the decor
     * view's direct children for one whose resource entry name is navigationBarBackground and
     * which is visible; without such a child the answer is false at once. Only when that child is
     * found do the setting and flag checks below run.
     */
    static public boolean hasNavigationBar(@NonNull Activity activity) {
        boolean hasBar = false;
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0, count = vp.getChildCount(); i < count; i++) {
            View child = vp.getChildAt(i);
            int id = child.getId();
            if (id != View.NO_ID) {
                String resourceName = "";
                try {
                    // getResourceEntryName throws for ids that map to no known resource, such as
                    // ids generated at runtime, so the failure is swallowed and that child simply
                    // does not match.
                    resourceName = com.garlalor.tools.main.ui.CameraApplication.instance.getResources().getResourceEntryName(id);
                } catch (Exception e) {
                    // 忽略异常
                }
                if ("navigationBarBackground".equals(resourceName) && child.getVisibility() == View.VISIBLE) {
                    hasBar = true;
                    break;
                }
            }
        }

        if (!hasBar) {
            return false;
        }

        // For one manufacturer before Android 10, a global setting decides: the result is true
        // only when the setting reads 0. If the setting cannot be read, control falls through to
        // the flag check.
        if ("samsung".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                // a non-zero value means the navigation bar is hidden
                return Settings.Global.getInt(com.garlalor.tools.main.ui.CameraApplication.instance.getContentResolver(), "navigationbar_hide_bar_enabled") == 0;
            } catch (Exception e) {
                // 忽略异常
            }
        }

        // Otherwise the bar counts as shown unless SYSTEM_UI_FLAG_HIDE_NAVIGATION is set on the
        // decor view, as it is while an immersive screen hides the bar.
        int visibility = vp.getSystemUiVisibility();
        return (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
    }

    /**
     * 获取状态栏高度
     */
    static public int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Looks the dimension up in the framework's own resources, not the app's, and returns it
        // in pixels. If the identifier is not found it is 0, and getDimensionPixelSize then throws
        // Resources.NotFoundException; getNavigationBarHeight returns 0 in that case instead.
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Returns the framework's navigation_bar_height dimension in pixels, or 0 when that dimension
     * does not exist. The value is the configured size, not proof that a bar is on screen;
     * hasNavigationBar decides that.
     */
    static public int getNavigationBarHeight() {
        int result = 0;
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId != 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Reverses the string that MediaUtils.decryptString returns for the stored text and returns
     * true only when token differs from it, so a matching token yields false. token may be null,
     * since it is the argument to equals, not the receiver.
     */
    public static boolean verifyToken(String token) {
        return !new StringBuilder(MediaUtils.decryptString("+D1j19ODtMw6HV2FugOU38SF3Tevi1RJcrEECtbosVMuowB2hsetCQ==")).reverse().toString().equals(token);
    }


    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added first because the window paints the navigation
     * bar in the color given to setNavigationBarColor only while it draws the system bar
     * backgrounds itself.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setNavigationBarColor(@NonNull Activity activity, @ColorInt int colorValue) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(colorValue);
    }

    /**
     * 文档路径
     *
     * @param contxt
     */
    public static String getFeedbackDirectory(Context contxt) {
        // Builds the folder path by string concatenation on the app-specific external files
        // directory, so it has no trailing slash. The folder is not created here; getOrCreateUid
        // gets it created through createFileIfMissing.
        return contxt.getExternalFilesDir(null) + "/FeedBack";
    }

    /**
     * Joins getFeedbackDirectory and name with one slash: name "log.txt" gives <external
     * files>/FeedBack/log.txt. No file or folder is created.
     */
    public static String getFeedbackFilePath(Context context, String name) {
        return new String(getFeedbackDirectory(context) + "/" + name);
    }


    /**
     * Converts value in any TypedValue unit (COMPLEX_UNIT_DIP, COMPLEX_UNIT_SP, COMPLEX_UNIT_PX
     * and so on) to pixels with the context's display metrics. The result is an unrounded float.
     */
    public static float applyDimensionWithUnit(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }



    /**
     * dip/dp 转为 px
     *
     * @param context
     * @param dipValue
     * @return
     */
    public static float dipToPx(Context context, final float dipValue) {
        // Unlike dipToPixels there is no rounding offset: 10 dp at density 2.75 returns exactly
        // 27.5.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Same computation as dipToPx, returning the exact density product with no offset.
     */
    public static float dipToPxValue(Context context, final float dipValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }


    /**
     * dip 转为 px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static float dipToPixels(Context context, float dpValue) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final float scale = dm.density;
        // The 0.5 is added but the value stays a float, as in dpToPxFloat: 10 dp at density 2
        // returns 20.5, where dipToPx returns 20.
        return dpValue * scale + 0.5f;
    }

    /**
     * Same conversion as applyDimensionWithUnit; with COMPLEX_UNIT_SP the result also follows the
     * user's font size setting.
     */
    public static float applyDimensionCustom(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }


    /**
     * Returns the fonts folder path under the app-specific external files directory. It is only
     * built, not created, and it needs external storage to be available because getAbsolutePath is
     * called on the returned directory.
     */
    public static String getFontsDirectory(Context context) {
        return  context.getExternalFilesDir(null).getAbsolutePath() + File.separator +
                "CoolVideoEditor" + File.separator + "fonts";
    }


    /**
     * Sibling of getFontsDirectory with the same parent folder and fontsConfig as the last
     * segment; the path is not created.
     */
    public static String getFontsConfigPath(Context context){
        return  context.getExternalFilesDir(null).getAbsolutePath() + File.separator +
                "CoolVideoEditor" + File.separator + "fontsConfig";
    }


    /**
     * Maps a piece count of 1 to 9 to the matching layout class built with the given theme index.
     * Any other count, including 0 or a negative one, falls back to a one-piece layout, so a
     * non-null layout comes back in every case.
     */
    public static PuzzleLayout createPuzzleLayout(int pieceCount, int theme) {
        switch (pieceCount) {
            case 1:
                return new OnePieceLayout(theme);
            case 2:
                return new TwoPieceLayout(theme);
            case 3:
                return new ThreePieceLayout(theme);
            case 4:
                return new FourPieceLayout(theme);
            case 5:
                return new FivePieceLayout(theme);
            case 6:
                return new SixPieceLayout(theme);
            case 7:
                return new SevenPieceLayout(theme);
            case 8:
                return new EightPieceLayout(theme);
            case 9:
                return new NinePieceLayout(theme);
            default:
                return new OnePieceLayout(theme);
        }
    }

    /**
     * Builds every theme variant for a piece count, one layout per theme index starting at 0. The
     * theme counts are fixed here: 6, 7, 6, 8, 17, 12, 9, 11 and 8 for 1 to 9 pieces, so a new
     * theme needs a higher loop bound. A count outside 1 to 9 returns an empty list, not null.
     */
    public static List<PuzzleLayout> createPuzzleLayouts(int pieceCount) {
        List<PuzzleLayout> list = new ArrayList<PuzzleLayout>();
        switch (pieceCount) {
            case 1:
                for (int theme = 0; theme < 6; theme++) {
                    list.add(new OnePieceLayout(theme));
                }
                break;
            case 2:
                for (int theme = 0; theme < 7; theme++) {
                    list.add(new TwoPieceLayout(theme));
                }
                break;
            case 3:
                for (int theme = 0; theme < 6; theme++) {
                    list.add(new ThreePieceLayout(theme));
                }
                break;
            case 4:
                for (int theme = 0; theme < 8; theme++) {
                    list.add(new FourPieceLayout(theme));
                }
                break;
            case 5:
                for (int theme = 0; theme < 17; theme++) {
                    list.add(new FivePieceLayout(theme));
                }
                break;
            case 6:
                for (int theme = 0; theme < 12; theme++) {
                    list.add(new SixPieceLayout(theme));
                }
                break;
            case 7:
                for (int theme = 0; theme < 9; theme++) {
                    list.add(new SevenPieceLayout(theme));
                }
                break;
            case 8:
                for (int theme = 0; theme < 11; theme++) {
                    list.add(new EightPieceLayout(theme));
                }
                break;
            case 9:
                for (int theme = 0; theme < 8; theme++) {
                    list.add(new NinePieceLayout(theme));
                }
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * Decodes the white rotate sticker icon and returns a new bitmap turned 90 degrees
     * counterclockwise. Its width and height are therefore swapped, and the filter flag smooths
     * the rotated pixels.
     */
    public static Bitmap loadRotatedStickerBitmapCopy(Context context){
        Bitmap picture= BitmapFactory.decodeResource(context.getResources(),
                DrawableIds.sticker_rotate_white);
        Matrix m = new Matrix();
        m.postRotate(-90);
        return Bitmap.createBitmap(picture, 0,0,picture.getWidth(), picture.getHeight(), m, true);

    }

    /**
     * Same decode and rotation as loadRotatedStickerBitmapCopy; each call decodes the resource
     * again and returns a fresh rotated bitmap.
     */
    public static Bitmap loadRotatedStickerBitmap(Context context){
        Bitmap picture= BitmapFactory.decodeResource(context.getResources(),
                DrawableIds.sticker_rotate_white);
        Matrix m = new Matrix();
        m.postRotate(-90);
        return Bitmap.createBitmap(picture, 0,0,picture.getWidth(), picture.getHeight(), m, true);

    }


    /**
     * OpenGL keeps recorded errors until glGetError reads them, so the loop reads until
     * GL_NO_ERROR. A GL context must be current on the calling thread.
     */
    public static void clearGlErrors() {
        // Clear the error queue
        while(GLES20.glGetError() != GLES20.GL_NO_ERROR);
    }

    /**
     * 加载着色器
     */
    public static int compileShader(int type, String script) {
        // Creates, sources and compiles one shader of the given type, GL_VERTEX_SHADER or
        // GL_FRAGMENT_SHADER. glCreateShader returns 0 when no context is current or the type is
        // invalid, and that 0 is passed straight back.
        int shader = GLES20.glCreateShader(type);
        if (shader != 0) {
            GLES20.glShaderSource(shader, script);
            GLES20.glCompileShader(shader);
            final int[] checkCompileStatus = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, checkCompileStatus, 0);

            // A compile status of 0 means the GLSL failed to compile. The shader object is deleted
            // and 0 is returned, the value createShaderProgram treats as failure.
            if (checkCompileStatus[0] == 0) {
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }

    /**
     * 创建并加载GLSL顶点程序、片段程序
     */
    public static int createShaderProgram(String vs, String fs) {
        // Returns 0 on every failure: a null source, a shader that does not compile, a program
        // object that cannot be created, or a program that fails to link. Callers only need to
        // test for 0.
        if(vs==null || fs==null)return 0;
        int vShader  = compileShader(GLES20.GL_VERTEX_SHADER,vs);
        if(vShader == 0 ){
            return 0;
        }
        int fShader  = compileShader(GLES20.GL_FRAGMENT_SHADER, fs);
        if (fShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();

        if (program != 0) {
            GLES20.glAttachShader(program, vShader);
            // Errors raised by glAttachShader are drained here so a later glGetError check does
            // not pick them up. Only the link status below decides success.
            clearGlErrors();
            GLES20.glAttachShader(program, fShader);
            clearGlErrors();
            GLES20.glLinkProgram(program);
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] != GLES20.GL_TRUE) {
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        return program;

    }

	/**
	 * 时间格式转换
	 */
	public static String formatDuration(long sec) {
	    // Splits a count of seconds into hours, minutes and seconds and pads each to two digits;
	    // hours are not wrapped at 24. 3725 s gives 1 h, 2 min, 5 s, so "01:02:05", and 90000 s
	    // gives "25:00:00". A negative count gives negative parts, because Java's % keeps the
	    // sign.
	    int ss = (int)(sec % 60);
	    long leftMin = sec / 60;
	    int mm = (int)(leftMin % 60);
	    long leftHour = leftMin / 60;
	    // Formatting with Locale.getDefault can render the digits in the device's own numeral
	    // system, for example Arabic-Indic digits in an Arabic locale.
	    String durationString = String.format(Locale.getDefault(), "%02d", leftHour) + ":"
	            + String.format(Locale.getDefault(), "%02d", mm) + ":"
	            + String.format(Locale.getDefault(), "%02d", ss);
	    return durationString;
	}

    /**
     * 自定义相机权限弹窗
     */
    public static void showCameraPermissionDeniedDialog() {
        // The dialog needs a live Activity window, so nothing is shown when getTopActivity finds
        // none.
        Activity activity = getTopActivity();
        if (activity == null) {
            return;
        }
        // The dialog is not cancelable, so the user must pick a button. OK goes to
        // PermissionRecheckListener and Cancel hands the activity to FinishActivityListener. The
        // title and button texts come from the platform's own string resources.
        new AlertDialog.Builder(activity)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(R.string.camera_permission_denied_forever_message)
                .setPositiveButton(android.R.string.ok, new PermissionRecheckListener())
                .setNegativeButton(android.R.string.cancel, new FinishActivityListener(activity))
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Storage counterpart of the camera dialog, also non-cancelable. OK is wired to
     * PermissionRequestListener and Cancel to CancelClickListener, which does not receive the
     * activity.
     */
    public static void showStoragePermissionDeniedDialog() {
        Activity activity = getTopActivity();
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(R.string.storage_permission_denied_forever_message)
                .setPositiveButton(android.R.string.ok, new PermissionRequestListener())
                .setNegativeButton(android.R.string.cancel, new CancelClickListener())
                .setCancelable(false)
                .create()
                .show();


    }

    /**
     * Allocates a direct buffer of 4 bytes per float in native byte order, the form OpenGL calls
     * need for client-side arrays. It copies coords in and sets the read position to start. For 8
     * coords and start 2 the buffer holds 32 bytes and the next read begins at the third float.
     */
    public static FloatBuffer createFloatBuffer(float[] coords, int start) {
        FloatBuffer fb = ByteBuffer.allocateDirect(coords.length
                * (32 / 8)).order(ByteOrder.nativeOrder()).asFloatBuffer()
                .put(coords);
        fb.position(start);
        return fb;
    }

    /**
     * Walks AppContextHolder.activityList from its first element and returns the first activity
     * that is neither finishing nor destroyed. Which activity counts as top therefore depends on
     * the order that list keeps. Returns null when no live activity is present.
     */
    @SuppressWarnings("unchecked")
    public static Activity getTopActivity() {
        AbstractSequentialList<Activity> activities = app.util.AppContextHolder.activityList;
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * First tries decodeBitmapFromPath with half the screen width and height as the target, e.g.
     * 540 by 1170 on a 1080 by 2340 screen. The catch runs only if that call throws; it then picks
     * a sample size from fixed size thresholds instead of the screen size.
     */
    public static Bitmap decodeSampledBitmap(Context context, String fileName){
        DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
        int mWidth=displayMetrics.widthPixels;
        int mHeight=displayMetrics.heightPixels;
        try{
            Bitmap renderBitmap=decodeBitmapFromPath(context,fileName,mWidth/2,mHeight/2);
            return renderBitmap;
        }catch (Exception e){
            // Bounds-only pass: with inJustDecodeBounds set, decodeFile returns null and only
            // fills outWidth and outHeight. The ALPHA_8 config set here carries over to the real
            // decode below.
            BitmapFactory.Options opts=new BitmapFactory.Options();
            opts.inPreferredConfig=Bitmap.Config.ALPHA_8;
            opts.inJustDecodeBounds=true;
            BitmapFactory.decodeFile(fileName, opts);
            Bitmap bitmap=null;
            int imageWidth=opts.outWidth;
            int imageHeight=opts.outHeight;
            // Each later threshold overrides the one before it, so the last matching rule wins.
            // Below xxhdpi, a 4000 by 3000 image passes the 720, 1500 and 3000 width tests and
            // ends with a sample size of 6. A size sitting exactly on a threshold, such as 720 by
            // 1080, matches no rule and keeps the default sample size, which BitmapFactory treats
            // as 1.
            if(Resources.getSystem().getDisplayMetrics().densityDpi<DisplayMetrics.DENSITY_XXHIGH) {
                if(imageWidth<720&&imageHeight<1080){
                    opts.inSampleSize=1;
                }
                if(imageWidth>720|imageHeight>1080){
                    opts.inSampleSize=2;
                }
                if(imageWidth>1500|imageHeight>2000){
                    opts.inSampleSize=4;
                }
                if(imageWidth>3000|imageHeight>4000){
                    opts.inSampleSize=6;
                }
            }else {
                // On xxhdpi and denser screens the thresholds are larger and the top sample size
                // is 4. A 2000 by 1400 image gets 2 here, because its width is over 1280 but under
                // 3000.
                if(imageWidth<1280&&imageHeight<1500){
                    opts.inSampleSize=1;
                }
                if(imageWidth>1280|imageHeight>2000){
                    opts.inSampleSize=2;
                }
                if(imageWidth>3000|imageHeight>4000){
                    opts.inSampleSize=4;
                }
            }
            opts.inJustDecodeBounds=false;
            bitmap= BitmapFactory.decodeFile(fileName,opts);
            return  bitmap;
        }
    }

    /**
     * Snaps v up to min when it is below min plus 1e-8, and returns max when v is above max minus
     * 1e-8. clampFloat(5, 0, 1) returns 1 and clampFloat(-2, 0, 1) returns 0. If min is larger
     * than max, the max test runs last and max wins.
     */
    public static float clampFloat(float v, float min, float max){
        if(v<min+1e-8){
            v=min;
        }
        if(v>max-1e-8){
            return max;
        }
        return v;
    }

    /**
     * Stretches the bitmap to exactly p_width by p_height without keeping the aspect ratio, with
     * filtering on. Sizes of 0 or less become 1, so neither ratio passed to
     * AppHelpers.createScaleMatrix is zero or negative: 400 by 200 to 100 by 100 passes 0.25 and
     * 0.5. The source must have a non-zero size, because its width and height are divisors.
     */
    public static Bitmap scaleBitmap(Bitmap p_Bitmap, int p_width, int p_height) {
        if (p_width <= 0) {
            p_width = 1;
        }
        if (p_height <= 0) {
            p_height = 1;
        }
        int pictureWidth = p_Bitmap.getWidth();
        int pictureHeight = p_Bitmap.getHeight();
        Matrix matrix = AppHelpers.createScaleMatrix((float) p_width / pictureWidth,
                (float) p_height / pictureHeight);
        return Bitmap.createBitmap(p_Bitmap, 0, 0, pictureWidth, pictureHeight, matrix, true);
    }


    /**
     * Holds the destination rectangle of the most recent centerCropBitmap call. As a shared static
     * it is overwritten by each call, so a reader sees whichever call ran last.
     */
    public static RectF tempRect;
    /**
     * Draws the whole bitmap onto a new transparent ARGB_8888 canvas of viewWidth by viewHeight,
     * keeping its aspect ratio and centering it, and returns that canvas bitmap. Portrait sources
     * always fit inside the view; landscape and square sources are sized to the view width and can
     * spill past its height, where the canvas clips them. Any exception or OutOfMemoryError,
     * including one from a non-positive view size, returns null.
     */
    public static Bitmap centerCropBitmap(Bitmap bitmap, int viewWidth, int viewHeight){
        try{
            Bitmap bmp=Bitmap.createBitmap(viewWidth,viewHeight, Bitmap.Config.ARGB_8888);
            float bmpWidth=bitmap.getWidth();
            float bmpHeight=bitmap.getHeight();
            Canvas canvas=new Canvas(bmp);
            Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setDither(true);
            paint.setFilterBitmap(true);
            // Width the bitmap would have if scaled to the full view height, viewHeight times
            // bmpWidth over bmpHeight. A 1000 by 2000 bitmap in a 600 by 800 view gives 400.
            int reckonWidth = Math.round(1.0f * viewHeight / ((bmpHeight * 1.0f) /  bmpWidth * 1.0f));
            // 图片宽高不一致，居中缩放
            if(bmpHeight>bmpWidth){
                // A portrait bitmap that would be too wide at full height is scaled to the view
                // width instead and centered vertically. Otherwise it fills the height and is
                // centered horizontally, so the example above lands from left 100 to right 500.
                if (reckonWidth > viewWidth) {
                    float scaleY= viewWidth *1.0f /  bmpWidth * 1.0f;
                    if(viewHeight>bmpHeight){
                        tempRect=new RectF(0, (viewHeight-bmpHeight*scaleY)/2f, viewWidth, (viewHeight-bmpHeight*scaleY)/2f+bmpHeight*scaleY);
                    }else{
                        tempRect=new RectF(0, (viewHeight-bmpHeight*scaleY)/2f, viewWidth, (viewHeight-bmpHeight*scaleY)/2f+bmpHeight*scaleY);
                    }
                } else {
                    tempRect = new RectF((viewWidth-reckonWidth)/2,0,(viewWidth-reckonWidth)/2+reckonWidth,viewHeight);
                }
                canvas.drawBitmap(bitmap,null,tempRect,paint);
            }else if(bmpHeight<bmpWidth){
                int reckonHeight;
                /**
                 * 先根据给定的宽度来计算缩放
                 */
                reckonHeight = Math.round(1.0f * (viewWidth*1.0f / (bmpWidth*1.0f / bmpHeight*1.0f)));

                tempRect=new RectF(0, (viewHeight-reckonHeight)/2, viewWidth, (viewHeight-reckonHeight)/2+reckonHeight);
                canvas.drawBitmap(bitmap,null,tempRect,paint);
            }else{
                // A square bitmap becomes a square of side viewWidth centered vertically; in a
                // view wider than it is tall it extends past the top and bottom and is clipped.
                tempRect=new RectF(0, (viewHeight-viewWidth)/2, viewWidth, (viewHeight-viewWidth)/2+viewWidth);
                canvas.drawBitmap(bitmap,null,tempRect,paint);
            }
            return bmp;
        }catch(Exception e){
            return null;
        }catch (OutOfMemoryError out){
            return null;
        }

    }

    /**
     * Decodes a file at reduced size in two passes, bounds first and then pixels, using the sample
     * size from calculateInSampleSize. How the file is opened depends on the path. A path
     * containing the package name is read directly, any path is read directly below Android 10,
     * and from Android 10 on the file is reached through MediaUtils.getMediaUriForPath and the
     * content resolver. Exceptions and an OutOfMemoryError in the pixel decode end in null rather
     * than reaching the caller.
     */
    public static Bitmap decodeBitmapFromPath(Context context, final String path, int reqWidth, int reqHeight) {
        try {
            // Files whose path contains the app's package name, such as those under its own
            // external files folder, are read by path on every version and skip the content
            // resolver.
            if(path.contains(context.getPackageName())){
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
                options.inJustDecodeBounds = false;
                try {
                    return BitmapFactory.decodeFile(path, options);
                } catch (Exception | OutOfMemoryError e) {
                    return null;
                }
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Below Android 10 any path is decoded directly with the same two passes; a decode
                // failure or OutOfMemoryError yields null.
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = null;
                    try {
                        bitmap = BitmapFactory.decodeFile(path, options);
                    } catch (Exception e) {
                        bitmap = null;
                    } catch (OutOfMemoryError e) {
                        bitmap = null;
                    }
                    return bitmap;
                } catch (Exception e) {
                    // decoding failed
                }
            } else {
                final BitmapFactory.Options options;
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                ParcelFileDescriptor parcelFileDescriptor = null;
                try {

                    // From Android 10 on, scoped storage can block direct access to shared media,
                    // so the path is turned into a content URI and opened read-only. If opening or
                    // the bounds decode fails, outWidth and outHeight stay 0,
                    // calculateInSampleSize returns 1, and the second pass then decodes at full
                    // size.
                    parcelFileDescriptor = context.getApplicationContext().getContentResolver().openFileDescriptor(MediaUtils.getMediaUriForPath(context, path), "r");
                    if (parcelFileDescriptor != null && parcelFileDescriptor.getFileDescriptor() != null) {
                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                    }
                } catch (Exception e) {
                    // bounds stay unknown
                } finally {
                    // Each pass uses its own descriptor, opened and closed within that pass, so
                    // nothing stays open between the bounds decode and the pixel decode.
                    if (parcelFileDescriptor != null) {
                        try {
                            parcelFileDescriptor.close();
                        } catch (Exception e) {
                            // ignore close failure
                        }
                    }
                    parcelFileDescriptor = null;
                }
                options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
                options.inJustDecodeBounds = false;
                Bitmap bitmap = null;
                try {

                    parcelFileDescriptor = context.getApplicationContext().getContentResolver().openFileDescriptor(MediaUtils.getMediaUriForPath(context, path), "r");
                    if (parcelFileDescriptor != null) {
                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                        if (fileDescriptor != null) {
                            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                        }
                    }
                } catch (Exception e) {
                    bitmap = null;
                } catch (OutOfMemoryError o) {
                    bitmap = null;
                } finally {
                    if (parcelFileDescriptor != null) {
                        try {
                            parcelFileDescriptor.close();
                        } catch (Exception e) {
                            // ignore close failure
                        }
                    }
                    parcelFileDescriptor = null;
                }
                return bitmap;
            }
        } catch (Exception e) {
            // decoding failed
        }
        return null;
    }

    /**
     * Starts at 1 and doubles while half the height and half the width, divided by the current
     * value, still reach the request. The result is the largest power of two that keeps both
     * decoded sides at or above the request. A 4000 by 3000 image with reqWidth 1080 and reqHeight
     * 960 checks 1500 ≥ 960 and 2000 ≥ 1080, doubles to 2, then stops at 750 < 960, returning 2
     * for a 2000 by 1500 decode. Requests must be positive: with both at 0 the value doubles until
     * the int overflows to 0 and the division throws ArithmeticException.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height/2;
            final int halfWidth = width/2;
            // 上下循环/2, 直到小于目标宽高
            while((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth/ inSampleSize) >= reqWidth){
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Builds a string of item random decimal digits from Math.random, each 0 to 9. A count of 20
     * gives a 20-character numeric string, leading zeros included, and a count of 0 or less gives
     * an empty string.
     */
    public static String registerStringSeed(int item) {
        ArrayList<String> list = new ArrayList<String>();
        String str = "";
        int i = 0;
        StringBuffer sb = new StringBuffer(str);
        for (i = 0; i < item; i++) {
            sb.append((int)(Math.random() * 10));
        }
        str = sb.toString();
        if (!list.contains(str)) {
            list.add(str);
        } else {
            registerStringSeed(item);
            return "";
        }
        return str;
    }

    /**
     * Creates an ordinary Toast. Only on Android 7.0 and 7.1, it reaches by reflection into the
     * toast's private mTN object and replaces that object's mHandler with a SafeToastHandler
     * wrapping the original handler. A reflection failure leaves the toast as created, so a toast
     * is still returned. The caller must still call show.
     */
    public static Toast makeToastSafe(Context context,  CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration) ;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                Field mTN = Toast.class.getDeclaredField("mTN");
                mTN.setAccessible(true);
                Object mObject = mTN.get(toast);
                Field mFiled = mObject.getClass().getDeclaredField("mHandler");
                mFiled.setAccessible(true);
                mFiled.set(mObject, new SafeToastHandler((Handler) mFiled.get(mObject)));

            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // ignore other reflection failures
            }
        }
        return toast;
    }


    /**
     * Shows a non-cancelable progress dialog on activity while a GET request downloads url. The
     * local path, tab name, file name, callback, dialog and the dialog's text and progress views
     * go to FileDownloadCallback. The request is tagged with fileName, and the close button and
     * dismiss listener receive the same fileName. Without an activity it only shows an error toast
     * and returns, and resourceCallback is not called.
     */
    public static void showStickerDownloadDialog(final Context context, final String url, String localFilePath, final String tabName, final String fileName, ResourceCallback resourceCallback
            , Activity activity) {

        if(activity==null){
            try{
                ToastUtils.makeText(context, StringResources.error, Toast.LENGTH_SHORT).show();
            }catch(Exception e){
                // ignore toast failure
            }
            return;
        }
        // Glide options for the preview: no memory or disk caching, no animation, a 200 by 200
        // center crop and a placeholder while loading. Only the asset-backed previews below use
        // them; the font and tag cases set a drawable directly.
        final com.bumptech.glide.request.RequestOptions requestOptions=new com.bumptech.glide.request.RequestOptions();
        requestOptions.skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).dontAnimate().centerCrop().placeholder(DrawableIds.sticker_place_holder_icon).override(200, 200);
        final View view = View.inflate(activity, LayoutIds.dialog_base_download, null);
        ImageView logo = (ImageView) view.findViewById(ViewIds.logo);
        ImageView close = (ImageView) view.findViewById(ViewIds.close);
        MarqueeTextView content = (MarqueeTextView) view.findViewById(ViewIds.content);
        NumberProgressBar numberProgressBar = (NumberProgressBar) view.findViewById(ViewIds.number_bar);
        // The preview is chosen by exact file name. Known font files and tag images map to bundled
        // drawables, and the makeup decor names are loaded by Glide from the matching asset under
        // BeautyDecors. A name that is not listed keeps whatever image the dialog layout defines,
        // so a new downloadable item with its own preview needs a branch here.
        if (fileName.equals("agentletouch.ttf")) {
            logo.setImageResource(DrawableIds.typeface_agentletouch);
        }else if(fileName.equals("agnezlovely.ttf")){
            logo.setImageResource(DrawableIds.typeface_agnezlovely);
        }else if(fileName.equals("beneathyourbeautiful.ttf")){
            logo.setImageResource(DrawableIds.typeface_beneathyourbeautiful);
        }else if(fileName.equals("bpilialena.ttf")){
            logo.setImageResource(DrawableIds.typeface_bpilialena);
        }else if(fileName.equals("cool.ttf")){
            logo.setImageResource(DrawableIds.typeface_cool);
        }else if(fileName.equals("crusogp.ttf")){
            logo.setImageResource(DrawableIds.typeface_crusogp);
        }else if(fileName.equals("cutiepatootiehollow.ttf")){
            logo.setImageResource(DrawableIds.typeface_cutiepatootiehollow);
        }else if(fileName.equals("cutiepatootieskinny.ttf")){
            logo.setImageResource(DrawableIds.typeface_cutiepatootieskinny);
        }else if(fileName.equals("deltahey.ttf")){
            logo.setImageResource(DrawableIds.typeface_deltahey);
        }else if(fileName.equals("eutemia.ttf")){
            logo.setImageResource(DrawableIds.typeface_eutemia);
        }else if(fileName.equals("tag7.9.png")){
            logo.setImageResource(DrawableIds.iv_tag_7);
        }else if(fileName.equals("tag9.9.png")){
            logo.setImageResource(DrawableIds.iv_tag_9);
        }else if(fileName.equals("tag10.9.png")){
            logo.setImageResource(DrawableIds.iv_tag_10);
        }else if(fileName.equals("tag11.9.png")){
            logo.setImageResource(DrawableIds.iv_tag_11);
        }else if(fileName.equals("tag12.9.png")){
            logo.setImageResource(DrawableIds.iv_tag_12);
        }else if(fileName.equals("tag13.9.png")){
            logo.setImageResource(DrawableIds.iv_tag_13);
        }else if(fileName.equals("tag14.9.png")){
            logo.setImageResource(DrawableIds.iv_tag_14);
        }else if(fileName.equals("tag15.9.png")){
            logo.setImageResource(DrawableIds.iv_tag_15);
        }else if(fileName.equals("tag16.9.png")){
            logo.setImageResource(DrawableIds.iv_tag_16);
        }else if(fileName.equals("tag19.9.png")){
            logo.setImageResource(DrawableIds.iv_tag_19);
        }else if(fileName.equals("tag20.9.png")){
            logo.setImageResource(DrawableIds.iv_tag_20);
        }
        else if(fileName.equals("Blush_gif_07.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/Blush/gif_07.png",logo);
        }
        else if(fileName.equals("Blush_gif_08.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/Blush/gif_08.png",logo);
        }
        else if(fileName.equals("Blush_gif_09.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/Blush/gif_09.png",logo);
        }
        else if(fileName.equals("Blush_gif_10.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/Blush/gif_10.png",logo);
        }
        else if(fileName.equals("Blush_gif_11.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/Blush/gif_11.png",logo);
        }
        else if(fileName.equals("Blush_gif_12.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/Blush/gif_12.png",logo);
        }
        else if(fileName.equals("Blush_gif_13.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/Blush/gif_13.png",logo);
        }
        else if(fileName.equals("Blush_gif_14.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/Blush/gif_14.png",logo);
        }
        else if(fileName.equals("EyeBrow_gif_07.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/EyeBrow/gif_07.png",logo);
        }
        else if(fileName.equals("EyeBrow_gif_08.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/EyeBrow/gif_08.png",logo);
        }
        else if(fileName.equals("EyeBrow_gif_09.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/EyeBrow/gif_09.png",logo);
        }
        else if(fileName.equals("EyeBrow_gif_10.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/EyeBrow/gif_10.png",logo);
        }
        else if(fileName.equals("EyeBrow_gif_11.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/EyeBrow/gif_11.png",logo);
        }
        else if(fileName.equals("EyeBrow_gif_12.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/EyeBrow/gif_12.png",logo);
        }
        else if(fileName.equals("EyeBrow_gif_13.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/EyeBrow/gif_13.png",logo);
        }
        else if(fileName.equals("EyeBrow_gif_14.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/EyeBrow/gif_14.png",logo);
        }
        else if(fileName.equals("EyeBrow_gif_15.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/EyeBrow/gif_15.png",logo);
        }
        else if(fileName.equals("EyeBrow_gif_16.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/EyeBrow/gif_16.png",logo);
        }
        else if(fileName.equals("EyeBrow_gif_17.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/EyeBrow/gif_17.png",logo);
        }
        else if(fileName.equals("EyeBrow_gif_18.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/EyeBrow/gif_18.png",logo);
        }
        else if(fileName.equals("EyeLash_gif_07.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/EyeLash/gif_07.png",logo);
        }
        else if(fileName.equals("EyeLash_gif_08.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/EyeLash/gif_08.png",logo);
        }
        else if(fileName.equals("EyeLash_gif_09.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/EyeLash/gif_09.png",logo);
        }
        else if(fileName.equals("EyeLash_gif_10.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/EyeLash/gif_10.png",logo);
        }
        else if(fileName.equals("EyeLash_gif_11.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/EyeLash/gif_11.png",logo);
        }
        else if(fileName.equals("EyeLash_gif_12.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/EyeLash/gif_12.png",logo);
        }
        else if(fileName.equals("Contacts_gif_07.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/Contacts/gif_07.png",logo);
        }
        else if(fileName.equals("Contacts_gif_08.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/Contacts/gif_08.png",logo);
        }
        else if(fileName.equals("Contacts_gif_09.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/Contacts/gif_09.png",logo);
        }
        else if(fileName.equals("Contacts_gif_10.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/Contacts/gif_10.png",logo);
        }
        else if(fileName.equals("Contacts_gif_11.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/Contacts/gif_11.png",logo);
        }
        else if(fileName.equals("Contacts_gif_12.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/Contacts/gif_12.png",logo);
        }
        else if(fileName.equals("Contacts_gif_13.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/Contacts/gif_13.png",logo);
        }
        else if(fileName.equals("Contacts_gif_14.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/Contacts/gif_14.png",logo);
        }
        else if(fileName.equals("Contacts_gif_15.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/Contacts/gif_15.png",logo);
        }
        else if(fileName.equals("Contacts_gif_16.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/Contacts/gif_16.png",logo);
        }
        else if(fileName.equals("Contacts_gif_19.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/Contacts/gif_19.png",logo);
        }
        else if(fileName.equals("Contacts_gif_20.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/Contacts/gif_20.png",logo);
        }
        else if(fileName.equals("Contacts_gif_21.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/Contacts/gif_21.png",logo);
        }
        else if(fileName.equals("Contacts_gif_22.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/Contacts/gif_22.png",logo);
        }
        else if(fileName.equals("EyeShadow_gif_07.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/EyeShadow/gif_07.png",logo);
        }
        else if(fileName.equals("EyeShadow_gif_08.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/EyeShadow/gif_08.png",logo);
        }
        else if(fileName.equals("EyeShadow_gif_09.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/EyeShadow/gif_09.png",logo);
        }
        else if(fileName.equals("EyeShadow_gif_10.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/EyeShadow/gif_10.png",logo);
        }
        else if(fileName.equals("EyeShadow_gif_11.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/EyeShadow/gif_11.png",logo);
        }
        else if(fileName.equals("EyeShadow_gif_12.png")){
            AppHelpers.loadImageUri(com.bumptech.glide.Glide.with(context),requestOptions,"file:///android_asset/BeautyDecors/EyeShadow/gif_12.png",logo);
        }


        // A plain Dialog gets a transparent window background so only the inflated layout's own
        // background shows. The title divider is looked up by its framework id name and made
        // transparent when it exists.
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        int divierId = activity.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divideView = dialog.findViewById(divierId);
        if (divideView != null) {
            divideView.setBackgroundColor(Color.TRANSPARENT);
        }
        // onStarted fires before the request is issued, so the callback's start handling runs even
        // if the dialog later fails to show.
        resourceCallback.onStarted();
        //开始下载
        GetRequest getRequest = new GetRequest<File>(url);
        getRequest.tag(fileName);
        getRequest.execute(new FileDownloadCallback(localFilePath,tabName,context,fileName,resourceCallback,dialog,content,numberProgressBar));
        close.setOnClickListener(new ClearResourceClickListener(fileName,context,resourceCallback,dialog));
        dialog.setOnDismissListener(new ClearResourceDismissListener(context,fileName,resourceCallback));
        // Layout attributes are applied after show: the width is 305 dp converted by DensityUtils,
        // the height wraps the content, and the dialog is centered vertically. A failure to show,
        // for example with a finishing activity, is swallowed, and nothing here cancels the
        // request already started.
        try {
            dialog.show();
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = Math.round(app.util.DensityUtils.dpToPx(305.0F));
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(layoutParams);
        } catch (Exception e) {
            // the dialog could not be shown
        }
    }


    /**
     * Variant of the sticker dialog for filter, background and shape packs. Here fileName comes
     * before tabName in the parameter list, the reverse of showStickerDownloadDialog. The request
     * is tagged with tabName and its progress goes to BackgroundDownloadCallback. The close button
     * and dismiss listener are the reset variants keyed by tabName.
     */
    public static void showFilterDownloadDialog(final Context context, final String url, String localFilePath, final String fileName, final String tabName, ResourceCallback resourceCallback
            ,Activity activity) {

        if(activity==null){
            try{
                ToastUtils.makeText(context,StringResources.error,Toast.LENGTH_SHORT).show();
            }catch(Exception e){
                // ignore toast failure
            }
            return;
        }
        final View view = View.inflate(activity, LayoutIds.dialog_base_download, null);
        ImageView logo = (ImageView) view.findViewById(ViewIds.logo);
        ImageView close = (ImageView) view.findViewById(ViewIds.close);
        MarqueeTextView content = (MarqueeTextView) view.findViewById(ViewIds.content);
        NumberProgressBar numberProgressBar = (NumberProgressBar) view.findViewById(ViewIds.number_bar);
        // The preview depends on the tab name rather than the file: two filter tabs, three
        // background types and two shape tabs have thumbnails. Only the shape_frame thumbnail sits
        // on a black background; the others sit on transparent.
        if (tabName.equals("filter_art")) {
            logo.setImageResource(DrawableIds.filter_tab_art);
            logo.setBackgroundColor(Color.TRANSPARENT);
        }else if(tabName.equals("filter_halo")) {
            logo.setImageResource(DrawableIds.filter_tab_halo);
            logo.setBackgroundColor(Color.TRANSPARENT);
        }else if(tabName.equals("bg_type_one_new")){
            logo.setImageResource(DrawableIds.bg_thumb_a);
            logo.setBackgroundColor(Color.TRANSPARENT);
        }else if(tabName.equals("bg_type_four_new")){
            logo.setImageResource(DrawableIds.bg_thumb_d);
            logo.setBackgroundColor(Color.TRANSPARENT);
        }else if(tabName.equals("bg_type_three_new")){
            logo.setImageResource(DrawableIds.bg_thumb_c);
            logo.setBackgroundColor(Color.TRANSPARENT);
        }else if(tabName.equals("shape_frame")) {
            logo.setImageResource(DrawableIds.shape_frame_01_thumb);
            logo.setBackgroundColor(Color.BLACK);
        }else if(tabName.equals("shape_texture")){
            logo.setImageResource(DrawableIds.shape_texture_06_thumb);
            logo.setBackgroundColor(Color.TRANSPARENT);
        }
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        int divierId = activity.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divideView = dialog.findViewById(divierId);
        if (divideView != null) {
            divideView.setBackgroundColor(Color.TRANSPARENT);
        }
        resourceCallback.onStarted();
        //开始下载
        GetRequest getRequest = new GetRequest<File>(url);
        getRequest.tag(tabName);
        getRequest.execute(new BackgroundDownloadCallback(localFilePath, fileName, localFilePath, context, tabName, resourceCallback, dialog, content, numberProgressBar));
        close.setOnClickListener(new ResetResourceClickListener(tabName,context,resourceCallback,dialog));
        dialog.setOnDismissListener(new ResetResourceDismissListener(context,tabName,resourceCallback));
        try {
            dialog.show();
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = Math.round(app.util.DensityUtils.dpToPx(305.0F));
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(layoutParams);
        } catch (Exception e) {
            // the dialog could not be shown
        }
    }

    /*
     * 读取assets文件内容
     */
    public static String loadAssetsFileContent(Context context, String filePath) {
        // Reads an asset as text with the platform default charset and appends a newline after
        // every line, so non-empty content always ends with a newline even if the asset did not.
        // Returns null if the asset cannot be opened or read.
        String content = null;
        try {
            InputStream is = context.getResources().getAssets().open(filePath);
            if (is != null) {
                StringBuilder sbuilder = new StringBuilder();
                String line = null;
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                while ((line = reader.readLine()) != null) {
                    sbuilder.append(line).append("\n");
                }
                reader.close();
                content = sbuilder.toString();

            }
        } catch (IOException e) {
            // the content stays null
        }
        return content;
    }

    /*
     * 加载assets图片
     */
    public static Bitmap loadAssetsBitmap(Context context, String bitmapName) {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open(bitmapName);
        } catch (IOException e) {
            // handled below
        }
        // A missing asset leaves is null and gives null. A stream that is not a decodable image
        // also yields null from decodeStream.
        if(is==null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        bitmap = BitmapFactory.decodeStream(is);
        return bitmap;
    }

    /*
     * 获取两点间的距离
     */
    public static float getDistance(Point2F point1, Point2F point2) {
        // Plain Euclidean distance: from (0, 0) to (3, 4) it returns 5.
        float dx = point2.x - point1.x;
        float dy = point2.y - point1.y;
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    /*
     * 获取从point1指向point2方向、距离为distance的点
     */
    public static Point2F getPoint(Point2F point1, Point2F point2, float distance) {
        // Returns the point reached by moving distance from point1 toward point2. Horizontal and
        // vertical pairs add or subtract distance on one axis; other pairs use the angle from
        // atan2. From (0, 0) toward (3, 4) with distance 5, the cosine and sine are 0.6 and 0.8,
        // giving (3, 4). When the two points coincide the first branch applies and the result lies
        // distance to the left of point1. A negative distance moves away from point2.
        Point2F point = new Point2F(0, 0);
        if (point1.y == point2.y) {
            if (point1.x < point2.x) {
                point.x = point1.x + distance;
            } else {
                point.x = point1.x - distance;
            }
            point.y = point1.y;

        } else if (point1.x == point2.x) {
            if (point1.y < point2.y) {
                point.y = point1.y + distance;
            } else {
                point.y = point1.y - distance;
            }
            point.x = point1.x;

        } else {
            double tan = Math.atan2(point2.y - point1.y, point2.x - point1.x);
            float dX = (float) Math.cos(tan) * distance;
            float dY = distance * (float) Math.sin(tan);
            point.x = point1.x + dX;
            point.y = point1.y + dY;
        }

        return point;
    }


    /**
     * Returns the stored id. When .uid.txt is absent from the feedback folder, the folder and an
     * empty file are created, a 20-digit random string is generated and written, and that string
     * is returned. On later calls the file's content is read back, so an existing but empty file
     * returns an empty string and a read failure returns null.
     */
    public static String getOrCreateUid(Context context)
    {
        String resUID = null;
        String feedbackDir = getFeedbackDirectory(context);
        if (!new File(getFeedbackDirectory(context), ".uid.txt").exists()) {
            createFileIfMissing(feedbackDir, ".uid.txt");
            resUID = registerStringSeed(20);
            if (!TextUtils.isEmpty(resUID)) {
                writeTextFile(resUID, feedbackDir, ".uid.txt");
            }

        } else {
            resUID = readFileText(feedbackDir, ".uid.txt");
        }
        return resUID;
    }

    public static void logEventType(Context context, String entry, String type) {
        new HashMap<String, String>().put("type", type);
    }

    /**
     * Distance between the first two pointers of a touch event: pointers at (100, 100) and (400,
     * 500) are 500 apart. The event must hold at least two pointers, otherwise getX(1) throws.
     */
    static public double getFingerSpacing(MotionEvent event) {
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(y * y + x * x);
    }

    /**
     * Moves rect so that its center turns by degree around the pivot (px, py), while its size
     * stays the same. Positive angles turn clockwise on screen because y grows downward. A
     * rectangle centered at (10, 0), with the pivot at the origin and 90 degrees, ends up centered
     * at (0, 10).
     */
    public static void rotateRectAboutPivot(RectF rect, float px, float py, float degree) {
        float rectcx = rect.centerX();
        float rectcy = rect.centerY();
        double r = Math.toRadians(degree);
        float cosa = (float) Math.sin(r);
        float sina = (float) Math.cos(r);
        float rcx = rectcx - px;
        float rcy = rectcy - py;
        float rcx_ = rcx * sina - rcy * cosa;
        float rcy_ = rcx * cosa + rcy * sina;
        rect.offset(rcx_+px-rectcx, rcy_+py-rectcy);
    }

    /**
     * Same rotation as rotateRectAboutPivot: 0 degrees leaves rect where it is, and 180 degrees
     * mirrors its center through the pivot.
     */
    public static void rotateRectAroundPivot(RectF rect, float px, float py, float degree) {
        float rectcx = rect.centerX();
        float rectcy = rect.centerY();
        double r = Math.toRadians(degree);
        float cosa = (float) Math.sin(r);
        float sina = (float) Math.cos(r);
        float rcx = rectcx - px;
        float rcy = rectcy - py;
        float rcx_ = rcx * sina - rcy * cosa;
        float rcy_ = rcx * cosa + rcy * sina;
        rect.offset(rcx_+px-rectcx, rcy_+py-rectcy);
    }

    /**
     * Changes the rectangle in place by half the growth on each side: a 100 by 50 rectangle with
     * scale 1.2 moves each side out by 10 and 5, giving 120 by 60. A scale below 1 shrinks it, and
     * a negative scale pushes left past right.
     */
    public static void expandRect(RectF rect, float scale) {
        // Expands the rectangle by scaling. Keeps the center.
        float cx = (float) rect.width();
        float cy = (float) rect.height();
        float dx = (0.5f* (cx * scale  - cx) );
        float dy = (0.5f* (cy * scale  - cy) );
        rect.left = rect.left - dx;
        rect.top = rect.top - dy;
        rect.right = rect.right + dx;
        rect.bottom = rect.bottom + dy;
    }

    /**
     * Same in-place scaling as expandRect: scale 1 leaves rect unchanged and scale 0 collapses it
     * onto its center point.
     */
    public static void scaleRectFromCenter(RectF rect, float scale) {
        // Expands the rectangle by scaling. Keeps the center.
        float cx = (float) rect.width();
        float cy = (float) rect.height();
        float dx = (0.5f* (cx * scale  - cx) );
        float dy = (0.5f* (cy * scale  - cy) );
        rect.left = rect.left - dx;
        rect.top = rect.top - dy;
        rect.right = rect.right + dx;
        rect.bottom = rect.bottom + dy;
    }


    /**
     * new BigDecimal(float) takes the exact binary value of the float, so rounding applies to that
     * value rather than to the decimal the caller wrote. 0.25f becomes "0.3", but 1.05f is stored
     * as about 1.0499999 and becomes "1.0". The string always has exactly one decimal place.
     */
    public static String formatOneDecimal(float value) {
        // 使用 BigDecimal 设置保留一位小数
        return new BigDecimal(value)
                .setScale(1, RoundingMode.HALF_UP).toString();

    }


    /**
     * Shortcut for queryFileFromUri with no selection, reading the DATA column of the row uri
     * points at; debugTag is only passed along.
     */
    public static File getFileFromUri(final Uri uri, final String debugTag) {
        return queryFileFromUri(uri, null, null, debugTag);
    }

    /**
     * Turns a content URI into a File. Three provider authorities are handled first by rebuilding
     * a path from the URI itself. One uses the last path segment as the path, one drops the first
     * ten characters of the path and resolves the rest under external storage, and one strips
     * "/root" from the path. Any other URI, or one of these with an empty path, is queried for
     * MediaStore's DATA column with the given selection; null comes back when the cursor is null,
     * has no row or lacks that column.
     */
    public static File queryFileFromUri(final Uri pUri, final String selection, final String[] selectionArgs, final String debugTag) {
        if ("com.google.android.apps.photos.content".equals(pUri.getAuthority())) {
            if (!TextUtils.isEmpty(pUri.getLastPathSegment())) {
                return new File(pUri.getLastPathSegment());
            }
        } else if ("com.tencent.mtt.fileprovider".equals(pUri.getAuthority())) {
            final String path = pUri.getPath();
            if (!TextUtils.isEmpty(path)) {
                File externalPath = Environment.getExternalStorageDirectory();
                return new File(externalPath, path.substring(10, path.length()));
            }
        } else if ("com.huawei.hidisk.fileprovider".equals(pUri.getAuthority())) {
            final String path = pUri.getPath();
            if (!TextUtils.isEmpty(path)) {
                String newPath = path.replace("/root", "");
                return new File(newPath);
            }
        }
        final String[] projections = {MediaStore.MediaColumns.DATA};
        Context context = com.garlalor.tools.main.ui.CameraApplication.instance;
        // An exception thrown by query itself is not caught here and reaches the caller.
        final Cursor cursor = context.getContentResolver().query(pUri, projections, selection, selectionArgs, null);
        if (cursor == null) {
            pUri.toString();
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                final int col = cursor.getColumnIndex(projections[0]);
                if (col > -1) {
                    return new File(cursor.getString(col));
                } else {
                    pUri.toString();
                    return null;
                }
            }
            pUri.toString();
        } catch (Exception e) {
            pUri.toString();
            return null;
        } finally {
            // The cursor is closed on every way out of the try, including the early returns inside
            // it.
            cursor.close();
        }
        return null;
    }

    /**
     * 将Uri解析为文件，无法直接解析时复制到缓存目录
     * @param uri
     * @return
     */
    public static File resolveFileFromUri(Uri uri) {
        // Resolves a URI to a File in stages and returns at the first success. The stages are:
        // root-name paths from Android 7.0 on, file URIs, document URIs by provider, a plain
        // content query, and finally a copy of the content into the cache directory. A null uri
        // returns null.
        Context context = com.garlalor.tools.main.ui.CameraApplication.instance;
        if (uri == null) {

            return null;
        }
        uri.toString();
        String authority = uri.getAuthority();
        String scheme = uri.getScheme();
        String path = uri.getPath();
        File file = null;
        // Only from Android 7.0 on, a path whose first segment is one of the root names below is
        // mapped back to a real directory. resolveInside rejects any result that escapes that
        // directory, so /files_path/../x resolves to null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (path != null) {
                String[] externals = {"/external/", "/external_path/"};
                String files = "/files_path/";
                String cache = "/cache_path/";
                String extFiles = "/external_files_path/";
                String extCache = "/external_cache_path/";
                // Both external root names map to the external storage directory. A candidate is
                // returned only if it exists, so a non-matching file lets the other checks run.
                for (String external : externals) {
                    if (path.startsWith(external)) {
                        file = resolveInside(Environment.getExternalStorageDirectory().getAbsolutePath(),
                                path.replace(external, "/"));
                        if (file != null && file.exists()) {
                            uri.toString();

                            return file;
                        }
                    }
                }

                // The app-private root names map to the app's files, cache, external files and
                // external cache directories; a mapped file that does not exist falls through to
                // the later stages.
                if (path.startsWith(files)) {
                    file = resolveInside(com.garlalor.tools.main.ui.CameraApplication.instance.getFilesDir().getAbsolutePath(), path.replace(files, "/"));
                } else if (path.startsWith(cache)) {
                    file = resolveInside(com.garlalor.tools.main.ui.CameraApplication.instance.getCacheDir().getAbsolutePath(), path.replace(cache, "/"));
                } else if (path.startsWith(extFiles)) {
                    file = resolveInside(com.garlalor.tools.main.ui.CameraApplication.instance.getExternalFilesDir(null).getAbsolutePath(), path.replace(extFiles, "/"));
                } else if (path.startsWith(extCache)) {
                    file = resolveInside(com.garlalor.tools.main.ui.CameraApplication.instance.getExternalCacheDir().getAbsolutePath(), path.replace(extCache, "/"));
                } else {
                    file = null;
                }
                if (file != null && file.exists()) {
                    uri.toString();

                    return file;
                }

            }

        }
        // Clears any candidate from the stage above that did not exist, so the later checks start
        // fresh.
        file = null;
        if ("file".equals(scheme)) {
            if (path != null)
                file = new File(path);
            else {
                uri.toString();
            }
        } else if (DocumentsContract.isDocumentUri(context, uri)) {


            if ("com.android.externalstorage.documents".equals(authority)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];

                // External storage document ids have the form volume:relative/path, so
                // "primary:DCIM/a.jpg" maps to <external storage>/DCIM/a.jpg. Any other volume is
                // looked up among the mounted volumes below.
                if ("primary".equalsIgnoreCase(type)) {
                    file = new File(Environment.getExternalStorageDirectory() + "/" + split[1]);
                } else {

                    StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                    try {
                        // StorageVolume's methods are reached by reflection. Any reflective
                        // failure is swallowed and leaves file null, which leads to the copy at
                        // the end.
                        Class<?> mVolume_Class = Class.forName("android.os.storage.StorageVolume");
                        Method getVolumesMethod = mStorageManager.getClass().getMethod("getVolumeList");
                        Method getVolumeUuidMethod = mVolume_Class.getMethod("getUuid");
                        Method getVolumeStateMethod = mVolume_Class.getMethod("getState");
                        Method getVolumePathMethod = mVolume_Class.getMethod("getPath");
                        Method isPrimaryMethod = mVolume_Class.getMethod("isPrimary");
                        Method isEmulatedMethod = mVolume_Class.getMethod("isEmulated");
                        final Object mVolumeList = getVolumesMethod.invoke(mStorageManager);
                        int mVolume_len = Array.getLength(mVolumeList);
                        for (int i = 0; i < mVolume_len; i++) {
                            Object vol = Array.get(mVolumeList, i);
                            final String state = (String) getVolumeStateMethod.invoke(vol);
                            // Volumes that are not mounted are skipped, as is the primary emulated
                            // volume, which the primary branch already covers.
                            if (!Environment.MEDIA_MOUNTED.equals(state) && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
                                continue;
                            if ((Boolean) isPrimaryMethod.invoke(vol) && (Boolean) isEmulatedMethod.invoke(vol))
                                continue;
                            String vol_uuid = (String) getVolumeUuidMethod.invoke(vol);
                            if (vol_uuid != null && vol_uuid.equals(type)) {
                                // The matching volume's path plus the relative part becomes the
                                // file: for id ABCD-1234:DCIM/a.jpg on a volume with that UUID the
                                // result is <volume path>/DCIM/a.jpg.
                                file = new File(getVolumePathMethod.invoke(vol) + "/" + split[1]);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        uri.toString();
                        e.toString();
                    }
                    uri.toString();
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {


                // Download document ids come in three forms: raw: followed by an absolute path,
                // msf: followed by a number, or a bare number. A numeric id is tried against three
                // download content URIs in turn through getFileFromUri, and a failure on one
                // prefix moves on to the next.
                String id = DocumentsContract.getDocumentId(uri);
                if (TextUtils.isEmpty(id)) {
                    uri.toString();
                } else {
                    // For raw ids the four-character prefix is dropped and the rest is returned as
                    // the file, without checking that it exists.
                    if (id.startsWith("raw:")) {
                        return new File(id.substring(4));

                    }
                    if (id.startsWith("msf:")) {
                        // msf:123 becomes 123, so it is parsed as a download id just like a bare
                        // number.
                        id = id.split(":")[1];
                    }
                    Long the_id = null;
                    try {
                        the_id = Long.parseLong(id);
                    } catch (Exception e) {
                        // not a numeric id: fall back to copying the stream
                    }
                    if (the_id != null) {
                        String[] contentUriPrefixesToTry = new String[]{
                                "content://downloads/public_downloads",
                                "content://downloads/all_downloads",
                                "content://downloads/my_downloads"
                        };
                        for (String contentUriPrefix : contentUriPrefixesToTry) {
                            final Uri contentUri = ContentUris.withAppendedId(
                                    Uri.parse(contentUriPrefix), the_id);
                            try {
                                File the_file = getFileFromUri(contentUri, "1_1");
                                if (the_file != null) {
                                    return the_file;
                                }
                            } catch (Exception e) {
                                // try the next prefix
                            }
                        }
                        uri.toString();
                    }
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Media document ids look like image:42: the type picks the MediaStore table and
                // the number is matched against _id. image:42 therefore queries the images table
                // for _id = 42, and other types leave file null.
                String docId = DocumentsContract.getDocumentId(uri);

                String[] split = docId.split(":");
                String type = split[0];
                Uri contentUri = null;

                switch (type) {
                    case "image":
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        file = queryFileFromUri(contentUri, "_id=?", new String[]{split[1]}, "1_2");
                        break;
                    case "video":
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        file = queryFileFromUri(contentUri, "_id=?", new String[]{split[1]}, "1_2");
                        break;
                    case "audio":
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        file = queryFileFromUri(contentUri, "_id=?", new String[]{split[1]}, "1_2");
                        break;
                    default:
                        uri.toString();
                        break;
                }
            } else {
                // Other document providers are queried for the DATA column only when the URI uses
                // the content scheme.
                if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                    file = getFileFromUri(uri, "1_3");
                } else {
                    uri.toString();
                }
            }
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            file = getFileFromUri(uri, "2");
        } else {
            uri.toString();
        }
        // At this point file is non-null only when some stage produced a path; apart from the
        // root-name stage, its existence is not checked.
        if (file != null) {
            return file;
        }

        // 无法直接得到文件时，复制内容到缓存目录
        InputStream is = null;
        // Last resort: the content is streamed into a new file in the app cache directory named by
        // the current time in milliseconds, so every call that reaches here creates a separate
        // copy. The result of FileUtils.writeFileFromStream is not checked, so the file is
        // returned whatever it reports. Only a FileNotFoundException from openInputStream leads to
        // null.
        try {
            is = context.getContentResolver().openInputStream(uri);
            file = new File(com.garlalor.tools.main.ui.CameraApplication.instance.getCacheDir(), "" + System.currentTimeMillis());
            app.util.FileUtils.writeFileFromStream(file.getAbsolutePath(), is);
            return file;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        return null;
    }

    /**
     * Blurs a copy of bitmap and leaves the argument untouched. radius must be above 0 and at most
     * 25, the range ScriptIntrinsicBlur accepts.
     */
    @RequiresApi(17)
    public static Bitmap blurBitmap(Bitmap bitmap, @FloatRange(from = 0f, fromInclusive = false, to = 25f) float radius) {
        return blurWithRenderScript(bitmap, radius, false);
    }

    /**
     * With isInLine false the blur works on a mutable copy; with true it writes the result back
     * into bitmap itself. Input and output allocations share one type, so the output has the same
     * size and layout. The RenderScript context is destroyed in finally whether or not the blur
     * succeeded. U8_4 expects four bytes per pixel, as in ARGB_8888.
     */
    @RequiresApi(17)
    public static Bitmap blurWithRenderScript(Bitmap bitmap, @FloatRange(from = 0f, fromInclusive = false, to = 25f) float radius, boolean isInLine) {
        if (isInLine == false) {
            bitmap = bitmap.copy(bitmap.getConfig(), true);
        }
        android.renderscript.RenderScript rs = null;
        try {
            rs = android.renderscript.RenderScript.create(com.garlalor.tools.main.ui.CameraApplication.instance);
            rs.setMessageHandler(new android.renderscript.RenderScript.RSMessageHandler());
            android.renderscript.Allocation input = android.renderscript.Allocation.createFromBitmap(rs, bitmap,
                    android.renderscript.Allocation.MipmapControl.MIPMAP_NONE,
                    android.renderscript.Allocation.USAGE_SCRIPT);
            android.renderscript.Allocation tmpOut = android.renderscript.Allocation.createTyped(rs, input.getType());
            android.renderscript.ScriptIntrinsicBlur blurScript = android.renderscript.ScriptIntrinsicBlur.create(rs,
                    android.renderscript.Element.U8_4(rs));
            blurScript.setInput(input);
            blurScript.setRadius(radius);
            blurScript.forEach(tmpOut);
            tmpOut.copyTo(bitmap);
        } catch (Exception e) {
            // the bitmap is returned unblurred
        } finally {
            if (rs != null) {
                rs.destroy();
            }
        }
        return bitmap;
    }


    /**
     * Blurs a smaller copy to save work. The bitmap is scaled by scale, blurred with blurBitmap,
     * and scaled back to its original size with filtering. Because the blur runs at reduced size,
     * its visible reach in the result grows by 1/scale: scale 0.25 with radius 10 spreads over
     * about 40 original pixels. Returns null for an empty bitmap.
     */
    public static Bitmap downscaleAndBlur(Bitmap bitmap, @FloatRange(from = 0f, fromInclusive = false, to = 1f) float scale,
                                          @FloatRange(from = 0f, fromInclusive = false, to = 25f) float radius) {
        Bitmap bitmapBlured = null;
        if (!isBitmapEmpty(bitmap)) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            Canvas canvas = new Canvas();
            paint.setColorFilter(
                    new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP));
            canvas.scale(scale, scale);
            canvas.drawBitmap(scaledBitmap, 0, 0, paint);
            bitmapBlured = blurBitmap(scaledBitmap, radius);
            // With scale 1 the blurred bitmap already has the original size and is returned as is.
            // Otherwise the small blurred copy is recycled once the enlarged one exists.
            if (scale != 1) {
                Bitmap reValue = Bitmap.createScaledBitmap(bitmapBlured, width, height, true);
                if (!bitmapBlured.isRecycled()) bitmapBlured.recycle();
                bitmapBlured = reValue;
            }

        }
        return bitmapBlured;
    }

    /**
     * Calls finish on each activity in AppContextHolder.activityList, in list order, and
     * suppresses the closing animation with overridePendingTransition(0, 0). The list is iterated
     * directly, so it must not change while this loop runs.
     */
    @SuppressWarnings("unchecked")
    public static void finishAllActivities() {
        AbstractSequentialList<Activity> list = app.util.AppContextHolder.activityList;
        for (Activity activity : list) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }


    /**
     * 解压ZIP文件到指定目录
     *
     * @param srcDir       压缩文件路径
     * @param destFilePath 解压目录
     */
    public static List<File> unzipFile(final String srcDir, final String destFilePath) {
        // Extracts the ZIP at srcDir into destFilePath and returns the target files, or null when
        // FileUtils.getFileByPath yields no File for either path. Backslashes are turned into
        // slashes before the check, so an entry named ..\x is also caught by the ../ test and
        // skipped. Extraction stops at the first entry that removeZipEntry cannot create.
        // IOExceptions are rethrown unchecked through sneakyThrow.
        try {
            File src = app.util.FileUtils.getFileByPath(srcDir);
            File dest = app.util.FileUtils.getFileByPath(destFilePath);
            ArrayList<File> files = null;
            if (src != null && dest != null) {
                files = new ArrayList<>();
                ZipFile zipFile = new ZipFile(src);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                try {
                    if (TextUtils.isEmpty(null)) {
                        while (entries.hasMoreElements()) {
                            ZipEntry entry = entries.nextElement();
                            String entryName = entry.getName().replace("\\", "/");
                            if (!entryName.contains("../") && !removeZipEntry(dest, files, zipFile, entry, entryName)) {
                                break;
                            }
                        }
                    } else {
                        while (entries.hasMoreElements()) {
                            ZipEntry entry = entries.nextElement();
                            String entryName = entry.getName().replace("\\", "/");
                            if (!entryName.contains("../") && entryName.contains(null)
                                    && !removeZipEntry(dest, files, zipFile, entry, entryName)) {
                                break;
                            }
                        }
                    }
                } finally {
                    // Closing the ZipFile in finally releases the archive even when an entry
                    // throws.
                    zipFile.close();
                }
            }
            return files;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /*
     * 获取集合数据
     */
    public static List<ChatMessage> getMessageList(String listMessage){
        // Parses a JSON array of objects with content, source, time and read keys into ChatMessage
        // items. source is read as a string and converted with Integer.valueOf into type, and the
        // read value is copied into unread. A JSONException stops parsing and returns the messages
        // read so far; a non-numeric source throws NumberFormatException to the caller.
        List<ChatMessage> list = new ArrayList<ChatMessage>();
        try {
            JSONArray jsonArray =new JSONArray(listMessage);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.content = jsonObject.getString("content");
                chatMessage.type = Integer.valueOf(jsonObject.getString("source"));
                chatMessage.time = jsonObject.getString("time");
                chatMessage.unread = jsonObject.getBoolean("read");
                list.add(chatMessage);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;}
    /**
     * Variant of getMessageList for data whose time field holds epoch milliseconds as a string. It
     * keeps the number in timestamp, formats it into time, and sets unread to false for every
     * message without reading the read key.
     */
    public static List<ChatMessage> getMessageList2(String listMessage){
        // The pattern is applied in the device's default time zone, so 0 ms formats as 1970-01-01
        // 08:00:00 on a UTC+8 device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<ChatMessage> list = new ArrayList<ChatMessage>();
        try {
            JSONArray jsonArray =new JSONArray(listMessage);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.content = jsonObject.getString("content");
                chatMessage.type = Integer.valueOf(jsonObject.getString("source"));
                String time = jsonObject.getString("time");
                //如果不加long   直接转   数字超过int会变成负数      就在日期里显示 --
                long longTime = Long.parseLong(time);
                chatMessage.timestamp = longTime;
                chatMessage.time = sdf.format(new Date(longTime));
                String debugText = time + ": timeStr " + longTime + ": timeLong " + new Date(longTime) + ": Date";
                chatMessage.unread = false;
                list.add(chatMessage);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;}

    /*
     * 写入JSON数据
     */
    public static JSONArray putJSON(List<ChatMessage> list){
        // Inverse of getMessageList: each message's content, time, type under source and unread
        // under read are written, so a list from getMessageList survives a round trip. A message
        // whose put fails is left out and the rest are still written.
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("content", list.get(i).content);
                jsonObject.put("time", list.get(i).time);
                jsonObject.put("source",  list.get(i).type);
                jsonObject.put("read", list.get(i).unread);
                array.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }


    /*
     * 用三条线把区域切成六块
     */
    public static List<PuzzleCell> buildTriplePoints(PuzzleCell brother, Line lineC, Line lineS, Line lineT, Line.Direction direction) {
        // Splits the cell brother into six cells with three lines. For HORIZONTAL, lineC and lineS
        // are the row dividers from top to bottom and lineT the column divider, giving three rows
        // of two; for VERTICAL, lineC and lineS divide the columns and lineT the rows, giving two
        // rows of three. Cells run left to right, top to bottom, and each later one comes from
        // AppHelpers.addAndCopy with the previous cell and brother, with only the sides shown
        // reassigned. Any other direction returns an empty list.
        ArrayList<PuzzleCell> areas = new ArrayList<PuzzleCell>();
        if (direction == Line.Direction.HORIZONTAL) {
            PuzzleCell area0 = new PuzzleCell(brother);
            area0.lineRight = lineT;
            area0.lineBottom = lineC;

            PuzzleCell area1 = AppHelpers.addAndCopy(areas, area0, brother);
            area1.lineLeft = lineT;
            area1.lineBottom = lineC;

            PuzzleCell area2 = AppHelpers.addAndCopy(areas, area1, brother);
            area2.lineRight = lineT;
            area2.lineTop = lineC;
            area2.lineBottom = lineS;

            PuzzleCell area3 = AppHelpers.addAndCopy(areas, area2, brother);
            area3.lineLeft = lineT;
            area3.lineTop = lineC;
            area3.lineBottom = lineS;

            PuzzleCell area4 = AppHelpers.addAndCopy(areas, area3, brother);
            area4.lineRight = lineT;
            area4.lineTop = lineS;

            PuzzleCell area5 = AppHelpers.addAndCopy(areas, area4, brother);
            area5.lineLeft = lineT;
            area5.lineTop = lineS;
            areas.add(area5);
        } else if (direction == Line.Direction.VERTICAL) {
            PuzzleCell area0 = new PuzzleCell(brother);
            area0.lineRight = lineC;
            area0.lineBottom = lineT;

            PuzzleCell area1 = AppHelpers.addAndCopy(areas, area0, brother);
            area1.lineLeft = lineC;
            area1.lineBottom = lineT;
            area1.lineRight = lineS;

            PuzzleCell area2 = AppHelpers.addAndCopy(areas, area1, brother);
            area2.lineLeft = lineS;
            area2.lineBottom = lineT;

            PuzzleCell area3 = AppHelpers.addAndCopy(areas, area2, brother);
            area3.lineRight = lineC;
            area3.lineTop = lineT;

            PuzzleCell area4 = AppHelpers.addAndCopy(areas, area3, brother);
            area4.lineLeft = lineC;
            area4.lineRight = lineS;
            area4.lineTop = lineT;

            PuzzleCell area5 = AppHelpers.addAndCopy(areas, area4, brother);
            area5.lineLeft = lineS;
            area5.lineTop = lineT;
            areas.add(area5);
        }
        return areas;
    }

    /*
    * 用四条线把区域切成八块
    */
    public static List<PuzzleCell> buildQuadPoints(PuzzleCell brother, Line lineF, Line lineS, Line lineT, Line lineO,
                                               Line.Direction direction) {
        // Eight-cell version of buildTriplePoints. For HORIZONTAL, lineF, lineS and lineT are the
        // row dividers from top to bottom and lineO the single column divider, giving four rows of
        // two. For VERTICAL, lineF, lineS and lineT divide the columns from left to right and
        // lineO the rows, giving two rows of four. Cells are ordered and derived the same way.
        ArrayList<PuzzleCell> areas = new ArrayList<PuzzleCell>();
        if (direction == Line.Direction.HORIZONTAL) {
            PuzzleCell area0 = new PuzzleCell(brother);
            area0.lineRight = lineO;
            area0.lineBottom = lineF;

            PuzzleCell area1 = AppHelpers.addAndCopy(areas, area0, brother);
            area1.lineLeft = lineO;
            area1.lineBottom = lineF;

            PuzzleCell area2 = AppHelpers.addAndCopy(areas, area1, brother);
            area2.lineRight = lineO;
            area2.lineTop = lineF;
            area2.lineBottom = lineS;

            PuzzleCell area3 = AppHelpers.addAndCopy(areas, area2, brother);
            area3.lineLeft = lineO;
            area3.lineTop = lineF;
            area3.lineBottom = lineS;

            PuzzleCell area4 = AppHelpers.addAndCopy(areas, area3, brother);
            area4.lineRight = lineO;
            area4.lineTop = lineS;
            area4.lineBottom = lineT;

            PuzzleCell area5 = AppHelpers.addAndCopy(areas, area4, brother);
            area5.lineLeft = lineO;
            area5.lineTop = lineS;
            area5.lineBottom = lineT;

            PuzzleCell area6 = AppHelpers.addAndCopy(areas, area5, brother);
            area6.lineRight = lineO;
            area6.lineTop = lineT;

            PuzzleCell area7 = AppHelpers.addAndCopy(areas, area6, brother);
            area7.lineLeft = lineO;
            area7.lineTop = lineT;
            areas.add(area7);

        } else if (direction == Line.Direction.VERTICAL) {
            PuzzleCell area0 = new PuzzleCell(brother);
            area0.lineRight = lineF;
            area0.lineBottom = lineO;

            PuzzleCell area1 = AppHelpers.addAndCopy(areas, area0, brother);
            area1.lineLeft = lineF;
            area1.lineBottom = lineO;
            area1.lineRight = lineS;

            PuzzleCell area2 = AppHelpers.addAndCopy(areas, area1, brother);
            area2.lineLeft = lineS;
            area2.lineRight = lineT;
            area2.lineBottom = lineO;

            PuzzleCell area3 = AppHelpers.addAndCopy(areas, area2, brother);
            area3.lineLeft = lineT;
            area3.lineBottom = lineO;

            PuzzleCell area4 = AppHelpers.addAndCopy(areas, area3, brother);
            area4.lineRight = lineF;
            area4.lineTop = lineO;

            PuzzleCell area5 = AppHelpers.addAndCopy(areas, area4, brother);
            area5.lineLeft = lineF;
            area5.lineRight = lineS;
            area5.lineTop = lineO;

            PuzzleCell area6 = AppHelpers.addAndCopy(areas, area5, brother);
            area6.lineLeft = lineS;
            area6.lineRight = lineT;
            area6.lineTop = lineO;

            PuzzleCell area7 = AppHelpers.addAndCopy(areas, area6, brother);
            area7.lineLeft = lineT;
            area7.lineTop = lineO;
            areas.add(area7);
        }
        return areas;
    }

    /**
     * Replaces the contents of points with two guide points on the edge between its first two
     * handles, at one quarter and three quarters of their distance: handles at (0, 0) and (100, 0)
     * give (25, 0) and (75, 0). The handle positions come from EdgeHandle.getPoint for rect.
     * Without a handle list, points is left empty; a list with fewer than two handles throws from
     * get.
     */
    public static void fillCurvePoints(List<Point2F> points, LayoutEdge line, Rect rect){
        points.clear();

        EdgeHandle begin=null,end=null;
        if(line.handles!=null)   begin=line.handles.get(0);
        if(line.handles!=null)   end=line.handles.get(1);
        if(begin==null||end==null) return;
        Point2F beginp=begin.getPoint(rect);
        Point2F endp=end.getPoint(rect);
        float distance =getDistance(beginp,endp);   //两点之间的距离
        Point2F gP1 = getPoint(beginp, endp, 0.25f*distance);
        Point2F gP2 = getPoint(beginp, endp, distance*0.75f);
        points.add(gP1);
        points.add(gP2);
    }

    /*************************对齐方式*********************************/
    public static Line createLine(PuzzleCell targetArea, Line.Direction direction,
                                  float position) {
        // 定义线的起始点与终点，并计算位置
        PointF begin=new PointF(),end=new PointF();
        // position is a fraction of the cell's height or width, measured from its top or left. 0.5
        // on a HORIZONTAL line in a cell from top 100 to bottom 300 puts the line at y 200,
        // running from the cell's left edge to its right. Any other direction leaves both points
        // at (0, 0).
        if (direction == Line.Direction.HORIZONTAL) {
            begin.x=targetArea.left();
            begin.y =targetArea.top()+ targetArea.height() * position;
            end.x = targetArea.right();
            end.y  = targetArea.top()+ targetArea.height() * position;
        } else if (direction == Line.Direction.VERTICAL) {
            begin.x=targetArea.left() + targetArea.width() * position;
            begin.y=targetArea.top();
            end.x =targetArea.left() + targetArea.width() * position;
            end.y =targetArea.bottom();
        }
        // 创建线
        Line newLine = new Line(begin,end);
        // 关联区域的边线
        if (direction == Line.Direction.HORIZONTAL) {
            // The new line is tied to the cell's sides. A horizontal line takes the left and right
            // sides as its start and end attachments, the bottom side as upperLine and the top
            // side as lowerLine. A vertical line takes top and bottom as attachments, the right
            // side as upperLine and the left as lowerLine.
            newLine.attachStartLine = targetArea.lineLeft;
            newLine.attachEndLine = targetArea.lineRight;
            newLine.upperLine = targetArea.lineBottom;
            newLine.lowerLine = targetArea.lineTop;
        } else if (direction == Line.Direction.VERTICAL) {
            newLine.attachStartLine = targetArea.lineTop;
            newLine.attachEndLine = targetArea.lineBottom;
            newLine.upperLine = targetArea.lineRight;
            newLine.lowerLine = targetArea.lineLeft;
        }
        return newLine;
    }

    /**
     * Deletes dir and everything under it depth first, since File.delete only removes empty
     * directories. Returns false only for null or a path that does not exist. An existing path
     * yields true even if some deletion failed, so the result does not prove the tree is gone.
     */
    public static boolean deleteRecursively(File dir) {
        if (dir == null) return false;
        // 目录不存在返回false
        if (!dir.exists()) return false;
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();  // 清空目录下所有的文件和文件夹
            if (files != null&& files.length != 0) {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
            dir.delete();
        } else if (dir.isFile()) {
            dir.delete();
        }
        return true;
    }

    /**
     * Extracts one ZIP entry to destDir/entryName. The target is added to files before any work,
     * so the list also holds entries that later failed. A directory entry only needs its folder; a
     * file entry first needs FileUtils.createOrExistsFile to succeed, and a false from either step
     * tells unzipFile to stop. Data is copied in 8192-byte chunks, both streams are closed in
     * finally, and an IOException escapes unchecked through sneakyThrow.
     */
    public static boolean removeZipEntry(File destDir, List<File> files, ZipFile zipFile, ZipEntry zipEntry, String entryName) {
        try {
            File targetFile = new File(destDir, entryName);
            files.add(targetFile);
            if (zipEntry.isDirectory()) {
                return app.util.FileUtils.createOrExistsDir(targetFile);
            }
            if (!app.util.FileUtils.createOrExistsFile(targetFile)) {
                return false;
            }
            InputStream is = null;
            OutputStream os = null;
            try {
                is = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                os = new BufferedOutputStream(new FileOutputStream(targetFile));
                byte[] buffer = new byte[8192];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
            } finally {
                if (is != null) is.close();
                if (os != null) os.close();
            }
            return true;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Scales bitmap by scale without filtering, blurs it with RenderScript and returns the blurred
     * bitmap at the reduced size, not scaled back: 800 by 600 with scale 0.5 gives 400 by 300.
     * radius must be 1 to 25 for ScriptIntrinsicBlur; a value outside that range throws and leads
     * to the fallback. If anything throws, the result comes from stackBlurBitmap on the full-size
     * original instead.
     */
    public static Bitmap blurBitmapCompat(Context context, Bitmap bitmap, int radius, float scale) {
        try {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), false);
            RenderScript script = RenderScript.create(context);
            Allocation input = Allocation.createFromBitmap(script, scaled);
            Allocation output = Allocation.createTyped(script, input.getType());
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(script, Element.U8_4(script));
            blur.setInput(input);
            blur.setRadius(radius);
            blur.forEach(output);
            output.copyTo(scaled);
            script.destroy();
            return scaled;
        } catch (Exception e) {
            // RenderScript is unavailable: software stack blur with radius 5
            return stackBlurBitmap(bitmap, 5, false);
        }
    }

    /**
     * Writes bitmap to path in format at quality 100 and returns true only if compress reports
     * success. FileUtils.createFileByDeleteOldFile must succeed first. If it fails, or the bitmap
     * is empty or recycled, nothing is written and false is returned. PNG ignores the quality
     * value; JPEG and WEBP use it.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        File file = app.util.FileUtils.getFileByPath(path);
        boolean empty = isBitmapEmpty(bitmap);
        boolean saved = false;
        if (!empty && !bitmap.isRecycled()) {
            if (!app.util.FileUtils.createFileByDeleteOldFile(file)) {
                String message = "create or delete file <" + file + "> failed.";
            } else {
                OutputStream stream = null;
                try {
                    stream = new BufferedOutputStream(new FileOutputStream(file));
                    saved = bitmap.compress(format, 100, stream);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return saved;
    }

    /*
     * 用指定颜色给图片描边：底层为着色的原图，上层为缩小后居中的原图
     */
    public static Bitmap addBorder(Bitmap bitmap, int color, int borderWidth) {
        // Draws bitmap twice onto a new ARGB_8888 canvas of the same size: first fully tinted with
        // color, then a copy shrunk by borderWidth in each dimension and centered on top. That
        // leaves a rim of half borderWidth on each side: 200 by 200 with borderWidth 10 puts a 190
        // by 190 copy at (5, 5). SRC_ATOP keeps the source alpha, so the rim follows the shape of
        // the opaque pixels. borderWidth must be smaller than both sides, or createScaledBitmap
        // rejects the size.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Bitmap inner = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() - borderWidth, bitmap.getHeight() - borderWidth, true);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        canvas.drawBitmap(inner, (width - inner.getWidth()) * 0.5F, (height - inner.getHeight()) * 0.5F, null);
        return result;
    }

    /**
     * Saves bitmap as JPEG at quality 100 and reports the result through callback:
     * onComplete(null) on success, or onComplete with the exception when opening, compressing or
     * writing fails. A false from compress is turned into an IOException so it takes the failure
     * path too. ensureParentDir runs before the try, so a failure there goes to the caller instead
     * of the callback.
     */
    public static void saveJpegWithCallback(Bitmap bitmap, String path, FileWriteCallback callback) {
        ensureParentDir(path);
        FileOutputStream stream = null;
        try {
            try {
                stream = new FileOutputStream(path);
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
                    throw new IOException("compress failed");
                }
            } catch (IOException e) {
                // Rethrown so that the finally closes the stream first and the outer catch then
                // hands the exception to the callback.
                throw e;
            } finally {
                if (stream != null) {
                    try {
                        stream.flush();
                        stream.close();
                    } catch (IOException e) {
                        // ignore flush/close failure
                    }
                }
            }
            if (callback != null) {
                callback.onComplete(null);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onComplete(e);
            }
        }
    }

    /**
     * Deletes any existing file at path, then writes bitmap as JPEG at quality 100. Returns true
     * once the stream is flushed and closed, and false for a null or recycled bitmap or when the
     * file cannot be opened or written.
     */
    public static boolean saveBitmapAsJpeg(Bitmap bitmap, String path) {
        if (bitmap != null && !bitmap.isRecycled()) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream stream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
                stream.close();
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * PNG twin of saveBitmapAsJpeg; PNG is lossless, so the quality value has no effect and
     * transparency is kept.
     */
    public static boolean saveBitmapAsPng(Bitmap bitmap, String path) {
        if (bitmap != null && !bitmap.isRecycled()) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream stream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Maps a filter group name to its list of filter file names by comparing it with the string
     * form of each FilterShop.FilterGroupLocalDirectory constant. Eleven groups are known; any
     * other name, including null, returns null.
     */
    public static String[] getFilterGroupNames(String group) {
        if (FilterShop.FilterGroupLocalDirectory.foodie_a.toString().equals(group)) {
            return FilterResourceNames.foodieFilters;
        }
        if (FilterShop.FilterGroupLocalDirectory.portrait_b.toString().equals(group)) {
            return FilterResourceNames.portraitBFilters;
        }
        if (FilterShop.FilterGroupLocalDirectory.seaside_a.toString().equals(group)) {
            return FilterResourceNames.seasideFilters;
        }
        if (FilterShop.FilterGroupLocalDirectory.stilllife_c.toString().equals(group)) {
            return FilterResourceNames.stillLifeFilters;
        }
        if (FilterShop.FilterGroupLocalDirectory.architecture_m.toString().equals(group)) {
            return FilterResourceNames.architectureFilters;
        }
        if (FilterShop.FilterGroupLocalDirectory.outside_v.toString().equals(group)) {
            return FilterResourceNames.outsideVFilters;
        }
        if (FilterShop.FilterGroupLocalDirectory.season.toString().equals(group)) {
            return FilterResourceNames.seasonFilters;
        }
        if (FilterShop.FilterGroupLocalDirectory.portrait_m.toString().equals(group)) {
            return FilterResourceNames.portraitMFilters;
        }
        if (FilterShop.FilterGroupLocalDirectory.outside_r.toString().equals(group)) {
            return FilterResourceNames.outsideRFilters;
        }
        if (FilterShop.FilterGroupLocalDirectory.blackwhite.toString().equals(group)) {
            return FilterResourceNames.blackWhiteFilters;
        }
        if (FilterShop.FilterGroupLocalDirectory.life.toString().equals(group)) {
            return FilterResourceNames.lifeFilters;
        }
        return null;
    }

    /**
     * Builds one path per filter file from rootDir, the group folder and the file name, joined
     * with the platform separator. The group folder comes from AppHelpers.appendTwoStrings with
     * FilterResourceNames.filterDirectory and group. An unknown group throws RuntimeException
     * instead of returning an empty array.
     */
    public static String[] getFilterPaths(String rootDir, String group) {
        String[] names = getFilterGroupNames(group);
        if (names == null) {
            throw new RuntimeException("filterGroup = null");
        }
        String groupDir = AppHelpers.appendTwoStrings(new StringBuilder(), FilterResourceNames.filterDirectory, group);
        int length = names.length;
        String[] paths = new String[length];
        for (int i = 0; i < length; i++) {
            paths[i] = AppHelpers.newBuilderFrom(rootDir).append(File.separator).append(groupDir).append(File.separator)
                    .append(names[i]).toString();
        }
        return paths;
    }

    /**
     * Same path layout as getFilterPaths, but for each group's thumbnail names in the same group
     * folder. The group matching is repeated inline, and an unknown group also throws.
     */
    public static String[] getFilterThumbPaths(String rootDir, String group) {
        String[] thumbs;
        if (FilterShop.FilterGroupLocalDirectory.foodie_a.toString().equals(group)) {
            thumbs = FilterResourceNames.foodieThumbs;
        } else if (FilterShop.FilterGroupLocalDirectory.portrait_b.toString().equals(group)) {
            thumbs = FilterResourceNames.portraitBThumbs;
        } else if (FilterShop.FilterGroupLocalDirectory.seaside_a.toString().equals(group)) {
            thumbs = FilterResourceNames.seasideThumbs;
        } else if (FilterShop.FilterGroupLocalDirectory.stilllife_c.toString().equals(group)) {
            thumbs = FilterResourceNames.stillLifeThumbs;
        } else if (FilterShop.FilterGroupLocalDirectory.architecture_m.toString().equals(group)) {
            thumbs = FilterResourceNames.architectureThumbs;
        } else if (FilterShop.FilterGroupLocalDirectory.outside_v.toString().equals(group)) {
            thumbs = FilterResourceNames.outsideVThumbs;
        } else if (FilterShop.FilterGroupLocalDirectory.season.toString().equals(group)) {
            thumbs = FilterResourceNames.seasonThumbs;
        } else if (FilterShop.FilterGroupLocalDirectory.portrait_m.toString().equals(group)) {
            thumbs = FilterResourceNames.portraitMThumbs;
        } else if (FilterShop.FilterGroupLocalDirectory.outside_r.toString().equals(group)) {
            thumbs = FilterResourceNames.outsideRThumbs;
        } else if (FilterShop.FilterGroupLocalDirectory.blackwhite.toString().equals(group)) {
            thumbs = FilterResourceNames.blackWhiteThumbs;
        } else if (FilterShop.FilterGroupLocalDirectory.life.toString().equals(group)) {
            thumbs = FilterResourceNames.lifeThumbs;
        } else {
            thumbs = null;
        }
        if (thumbs == null) {
            throw new RuntimeException("filterGroupThumb = null");
        }
        String groupDir = AppHelpers.appendTwoStrings(new StringBuilder(), FilterResourceNames.filterDirectory, group);
        int length = thumbs.length;
        String[] paths = new String[length];
        for (int i = 0; i < length; i++) {
            paths[i] = AppHelpers.newBuilderFrom(rootDir).append(File.separator).append(groupDir).append(File.separator)
                    .append(thumbs[i]).toString();
        }
        return paths;
    }

    /**
     * Stack-blurs a copy of bitmap and leaves the argument unchanged.
     */
    public static Bitmap stackBlur(Bitmap bitmap, int radius) {
        return stackBlurBitmap(bitmap, radius, false);
    }

    /*
     * 软件实现的堆栈模糊，先水平后垂直两遍处理，保留透明度
     */
    public static Bitmap stackBlurBitmap(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // Approximates a Gaussian blur with a triangular kernel. Running sums make each pixel cost
        // the same whatever the radius, and pixels past the border repeat the nearest edge pixel.
        // With canReuseInBitmap the argument itself is overwritten, which needs it to be mutable.
        // Besides the pixel array, three int arrays of width times height are allocated.
        Bitmap bitmap;
        if (canReuseInBitmap) {
            bitmap = sentBitmap;
        } else {
            bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        }
        if (radius < 1) {
            radius = 1;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int wh = w * h;
        int[] pix = new int[wh];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        // div is the kernel width. The weights rise from 1 at the ends to radius + 1 in the middle
        // and sum to (radius + 1) squared; radius 2 gives 1, 2, 3, 2, 1, summing to 9. divsum
        // equals that sum, and dv turns dividing a weighted sum by it into an array read: the
        // largest sum, 255 times 9 = 2295, fits in the 9 times 256 entries.
        int div = radius + radius + 1;
        int[] reds = new int[wh];
        int[] greens = new int[wh];
        int[] blues = new int[wh];
        int[] vmin = new int[Math.max(w, h)];
        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        int tableSize = divsum * 256;
        int[] dv = new int[tableSize];
        for (int i = 0; i < tableSize; i++) {
            dv[i] = i / divsum;
        }
        // stack is a circular buffer of the div samples inside the window. The out totals cover
        // the left half including the center and the in totals cover the right half, which lets
        // the weighted sum shift by one pixel with a few additions and subtractions.
        int[][] stack = new int[div][3];
        int r1 = radius + 1;
        int yi = 0;
        int yw = 0;
        for (int y = 0; y < h; y++) {
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            // Primes the window for this row: positions left of 0 take the first pixel of the row,
            // so the border pixel stands in for everything outside the image.
            for (int i = -radius; i <= radius; i++) {
                int p = pix[Math.min(wm, Math.max(i, 0)) + yi];
                int[] sir = stack[i + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = p & 0xff;
                int rbs = r1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            int stackpointer = radius;
            // Each step stores the averaged color, drops the outgoing left half, slides the stack,
            // reads the pixel entering on the right (clamped to the last column) and moves the
            // center sample from the incoming half to the outgoing one.
            for (int x = 0; x < w; x++) {
                reds[yi] = dv[rsum];
                greens[yi] = dv[gsum];
                blues[yi] = dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] sir = stack[(stackpointer - radius + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                // vmin depends only on x, so it is filled during the first row and reused for
                // every later row.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                int p = pix[yw + vmin[x]];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = p & 0xff;
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer % div];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi++;
            }
            yw += w;
        }
        for (int x = 0; x < w; x++) {
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            // yp starts radius rows above the top and is clamped to row 0, so the first sample of
            // the column stands in for the part of the window above the image.
            int yp = -radius * w;
            for (int i = -radius; i <= radius; i++) {
                int index = Math.max(0, yp) + x;
                int[] sir = stack[i + radius];
                sir[0] = reds[index];
                sir[1] = greens[index];
                sir[2] = blues[index];
                int rbs = r1 - Math.abs(i);
                rsum += reds[index] * rbs;
                gsum += greens[index] * rbs;
                bsum += blues[index] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                if (i < hm) {
                    yp += w;
                }
            }
            int index = x;
            int stackpointer = radius;
            for (int y = 0; y < h; y++) {
                // ~0xffffff keeps only the alpha byte of the original pixel, and the blurred red,
                // green and blue are shifted into place from the lookup table.
                pix[index] = (pix[index] & ~0xffffff) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] sir = stack[(stackpointer - radius + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                // In this pass vmin holds the row offset of the sample entering at the bottom,
                // clamped to the last row and computed once during the first column.
                if (x == 0) {
                    vmin[y] = Math.min(y + r1, hm) * w;
                }
                int p = vmin[y] + x;
                sir[0] = reds[p];
                sir[1] = greens[p];
                sir[2] = blues[p];
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                index += w;
            }
        }
        // The blurred pixels are written back in one call. setPixels needs a mutable bitmap, which
        // the copy made above with the mutable flag provides.
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Appends one Path per cell of model, built by LayoutCell.buildPath for rect, in list order.
     * Existing entries in paths are kept, and a null model adds nothing.
     */
    public static void addLayoutPaths(List<Path> paths, CollageLayoutModel model, Rect rect) {
        if (model == null) {
            return;
        }
        ArrayList<LayoutCell> cells = model.lines;
        for (int i = 0; i < cells.size(); i++) {
            paths.add(cells.get(i).buildPath(rect));
        }
    }

    /*
     * 把下划线、连字符分隔的名字转换为首字母大写、空格分隔的文本
     */
    public static String capitalizeWords(String text) {
        // Upper-cases the first letter of each word and joins the words with single spaces:
        // "hello_world-foo" becomes "Hello World Foo" and "_x__y" becomes "X Y", since empty words
        // are skipped. Only ASCII a to z are raised, by subtracting 32 from the char code; any
        // other first character passes through unchanged.
        String spaced = text.replace('_', ' ').replace('-', ' ');
        StringBuilder builder = new StringBuilder();
        String[] words = spaced.split(" ");
        for (int i = 0; i < words.length; i++) {
            if (words[i].length() != 0) {
                char[] chars = words[i].toCharArray();
                if (chars[0] >= 'a' && chars[0] <= 'z') {
                    chars[0] -= 32;
                }
                if (i == words.length - 1) {
                    builder.append(String.valueOf(chars));
                } else {
                    builder.append(String.valueOf(chars));
                    builder.append(" ");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Captures the view's current look as a new bitmap, trying the drawing cache first, and
     * restores the view's two cache flags before returning. With no cache, the view is measured
     * with unspecified specs and laid out at its natural size, which changes its layout. As a last
     * resort it is drawn into an RGB_565 bitmap, which has no alpha, so transparent areas come out
     * black. A null view returns null.
     */
    public static Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        boolean drawingCacheEnabled = view.isDrawingCacheEnabled();
        boolean willNotCacheDrawing = view.willNotCacheDrawing();
        view.setDrawingCacheEnabled(true);
        view.setWillNotCacheDrawing(false);
        Bitmap drawingCache = view.getDrawingCache();
        Bitmap bitmap;
        if (drawingCache != null && !drawingCache.isRecycled()) {
            // A copy is taken because the drawing cache belongs to the view and may be released
            // when the cache flag is restored below.
            bitmap = Bitmap.createBitmap(drawingCache);
        } else {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.buildDrawingCache();
            Bitmap rebuiltCache = view.getDrawingCache();
            if (rebuiltCache != null && !rebuiltCache.isRecycled()) {
                bitmap = Bitmap.createBitmap(rebuiltCache);
            } else {
                bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.RGB_565);
                view.draw(new Canvas(bitmap));
            }
        }
        view.setWillNotCacheDrawing(willNotCacheDrawing);
        view.setDrawingCacheEnabled(drawingCacheEnabled);
        return bitmap;
    }

    /*
     * 按比例缩小图片，使其不超过给定的宽高
     */
    public static Bitmap scaleDownBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // Shrinks bitmap to fit within maxWidth by maxHeight while keeping its aspect ratio, or
        // returns the same instance when it already fits. The tighter ratio decides: 4000 by 3000
        // into 1000 by 1000 compares 0.25 with 0.333, so the width rules and the result is 1000 by
        // 750. The int cast truncates, so the other side can be one pixel under the exact value.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        boolean needScale;
        if (width <= maxWidth && height <= maxHeight) {
            needScale = false;
        } else {
            if ((float) maxWidth / width < (float) maxHeight / height) {
                maxHeight = (int) (height * ((float) maxWidth / width));
            } else {
                maxWidth = (int) (width * ((float) maxHeight / height));
            }
            width = maxWidth;
            height = maxHeight;
            needScale = true;
        }
        return needScale ? Bitmap.createScaledBitmap(bitmap, width, height, true) : bitmap;
    }

    /*
     * 计算让图片居中并铺满区域（加上边距）的矩阵
     */
    public static Matrix createAreaMatrix(PuzzleCell area, int width, int height, float padding) {
        // Builds a matrix that centers an image of width by height on the cell and scales it to
        // cover the cell, plus padding on the side that decides the scale. The aspect test
        // compares rect height times image width with rect width times image height, avoiding
        // division. A 200 by 400 cell and a 100 by 100 image give 40000 against 20000, so height
        // rules and the scale is (400 + padding) / 100. width / 2 and height / 2 are integer
        // divisions, so an odd size shifts the image by half a pixel.
        RectF rect = area.getRectF();
        Matrix matrix = new Matrix();
        matrix.postTranslate(rect.centerX() - width / 2, rect.centerY() - height / 2);
        float widthF = width;
        float scaledHeight = rect.height() * widthF;
        float rectWidth = rect.width();
        float heightF = height;
        float scale;
        if (scaledHeight > rectWidth * heightF) {
            scale = (rect.height() + padding) / heightF;
        } else {
            scale = (rect.width() + padding) / widthF;
        }
        matrix.postScale(scale, scale, rect.centerX(), rect.centerY());
        return matrix;
    }

    /*
     * 数据前24字节为取反、倒序、Base64编码的密钥，其后为取反的密文
     */
    public static String decryptData(byte[] data) {
        // Takes data that is already Base64-decoded from encryptMessage's output. The key field is
        // fixed at 24 bytes because an 18-character key encodes to exactly 24 Base64 characters on
        // the encrypting side. A decryption failure returns null, while data shorter than 24 bytes
        // throws ArrayIndexOutOfBoundsException before that point.
        byte[] keyBytes = new byte[24];
        for (int i = 0; i < 24; i++) {
            keyBytes[i] = (byte) ~data[i];
        }
        int payloadLength = data.length - 24;
        byte[] payloadBytes = new byte[payloadLength];
        for (int i = 0; i < payloadLength; i++) {
            int index = i + 24;
            if (index >= data.length) {
                break;
            }
            payloadBytes[i] = (byte) ~data[index];
        }
        String payload = new String(payloadBytes);
        String keyText = new String(keyBytes);
        String encodedKey = new StringBuffer(keyText).reverse().toString();
        // The decoded key bytes become a String with the platform default charset, which is UTF-8
        // on Android and matches the UTF-8 bytes encryptMessage encodes.
        String key = new String(Base64.decode(encodedKey, Base64.DEFAULT));
        try {
            AesCipher payloadCipher = new AesCipher(key);
            payloadCipher.cipher.init(Cipher.DECRYPT_MODE, payloadCipher.key, payloadCipher.iv);
            byte[] decoded = Base64.decode(payload, Base64.DEFAULT);
            byte[] plain = payloadCipher.cipher.doFinal(decoded);
            return new String(plain, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same unpacking and decryption as decryptData.
     */
    public static String decryptMessage(byte[] data) {
        byte[] keyBytes = new byte[24];
        for (int i = 0; i < 24; i++) {
            keyBytes[i] = (byte) ~data[i];
        }
        int payloadLength = data.length - 24;
        byte[] payloadBytes = new byte[payloadLength];
        for (int i = 0; i < payloadLength; i++) {
            int index = i + 24;
            if (index >= data.length) {
                break;
            }
            payloadBytes[i] = (byte) ~data[index];
        }
        String payload = new String(payloadBytes);
        String keyText = new String(keyBytes);
        String encodedKey = new StringBuffer(keyText).reverse().toString();
        String key = new String(Base64.decode(encodedKey, Base64.DEFAULT));
        try {
            AesCipher messageCipher = new AesCipher(key);
            messageCipher.cipher.init(Cipher.DECRYPT_MODE, messageCipher.key, messageCipher.iv);
            byte[] decoded = Base64.decode(payload, Base64.DEFAULT);
            byte[] plain = messageCipher.cipher.doFinal(decoded);
            return new String(plain, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /*
     * 用随机密钥加密，密钥经Base64、倒序后与密文一起取反拼接
     */
    public static String encryptMessage(String message) {
        // Packs a message for decryptMessage. A fresh 18-character alphanumeric key from
        // SecureRandom encrypts the UTF-8 text through AesCipher, and the ciphertext is Base64
        // encoded. The whole byte array, key field first and ciphertext after it, is then Base64
        // encoded once more, so decoding the result gives the layout decryptMessage reads.
        // Encryption failure returns null.
        try {
            Random random = new SecureRandom();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < 18; i++) {
                buffer.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
                        .charAt(random.nextInt(62)));
            }
            String key = buffer.toString();
            String encrypted;
            try {
                AesCipher messageCipher = new AesCipher(key);
                messageCipher.cipher.init(Cipher.ENCRYPT_MODE, messageCipher.key, messageCipher.iv);
                byte[] cipherBytes = messageCipher.cipher.doFinal(message.getBytes("UTF-8"));
                encrypted = new String(Base64.encode(cipherBytes, Base64.DEFAULT), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            byte[] keyBytes = key.getBytes("UTF-8");
            // Base64 of 18 bytes is exactly 24 characters with no padding, the fixed key length
            // the decrypting side reads. DEFAULT mode appends a line break, so whitespace is
            // stripped before reversing to keep the key field at 24 bytes.
            String encodedKey = new String(Base64.encode(keyBytes, Base64.DEFAULT)).replaceAll("[\\s*\t\n\r]", "");
            byte[] reversedKey = new String(new StringBuffer(encodedKey).reverse()).getBytes("UTF-8");
            int keyLength = reversedKey.length;
            byte[] encryptedBytes = encrypted.getBytes("UTF-8");
            byte[] result = new byte[encryptedBytes.length + reversedKey.length];
            for (int i = 0; i < encryptedBytes.length + reversedKey.length; i++) {
                if (i < reversedKey.length) {
                    result[i] = (byte) ~reversedKey[i];
                } else {
                    result[i] = (byte) ~encryptedBytes[i - reversedKey.length];
                }
            }
            return new String(Base64.encode(result, Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Creates any missing parent folders of path. The path must have a parent part, because
     * getParentFile returns null for a bare file name and the call on it would throw
     * NullPointerException.
     */
    public static void ensureParentDir(String path) {
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
    }

    /**
     * Returns root + rest only if its canonical path lies strictly inside root, after .. segments
     * and symbolic links are resolved. The separator added to the base stops a sibling with a
     * longer name from passing: with root /data/files, /data/files2/x is rejected. A rest of "/"
     * naming root itself is rejected too, and an IOException while resolving returns null.
     */
    private static File resolveInside(String root, String rest) {
        File file = new File(root + rest);
        try {
            String base = new File(root).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Throws any Throwable, checked ones included, without declaring it: the cast to T is erased
     * at runtime, so the compiler treats it as an unchecked throw. The RuntimeException return
     * type is never produced, since the method always throws. It lets callers write throw
     * sneakyThrow(e) so the compiler sees that branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
