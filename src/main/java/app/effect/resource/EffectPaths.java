/*
 * Builds the folder paths where effect packages, online effects and stickers are kept in the
 * application's storage. The three static fields are fixed once, at class initialization, under
 * the internal files directory with the folder "S10camera". The three getters instead work out a
 * path on every call under "OneS10camera", using external app storage when it is mounted and the
 * internal files directory otherwise. The getters share one shape and differ only in the leaf
 * folder, and each catches failures so that it returns a path string rather than throwing.
 */
package app.effect.resource;

import android.os.Environment;

import app.strings.AppHelpers;

import com.garlalor.tools.main.ui.CameraApplication;

import java.io.File;

public class EffectPaths {

    /**
     * Evaluated during class initialization, so CameraApplication.instance must already be set the
     * first time EffectPaths is used. Because it uses "S10camera", this field names a different
     * folder from getLocalEffectDir.
     */
    public static final String localEffectDir =
        AppHelpers.appendTwoStrings(
            new StringBuilder().append(CameraApplication.instance.getFilesDir())
                .append(File.separator).append("S10camera"),
            File.separator,
            "LocalEffect");

    public static final String onlineEffectDir =
        AppHelpers.appendTwoStrings(
            new StringBuilder().append(CameraApplication.instance.getFilesDir())
                .append(File.separator).append("S10camera"),
            File.separator,
            "OnlineEffect");

    public static final String stickerDir =
        AppHelpers.appendTwoStrings(
            new StringBuilder().append(CameraApplication.instance.getFilesDir())
                .append(File.separator).append("S10camera"),
            File.separator,
            "Sticker");

    /**
     * Returns the folder that ResourceExtractor wipes and then fills with bundled assets. The
     * result can change between calls as storage is mounted or unmounted. Example: with external
     * storage mounted and an external files dir of /ext/files, the result is
     * /ext/files/OneS10camera/LocalEffect.
     */
    public static String getLocalEffectDir() {
        try {
            // "mounted" is the string value of Environment.MEDIA_MOUNTED. Any other state, such as
            // removed or read-only media, falls through to the internal files directory below.
            if (Environment.getExternalStorageState().equals("mounted")) {
                try {
                    return CameraApplication.instance.getExternalFilesDir(null)
                        + File.separator + "OneS10camera" + File.separator + "LocalEffect";
                } catch (Exception e) {
                    // Falls back to internal storage if the request for the external files
                    // directory throws.
                    return CameraApplication.instance.getFilesDir()
                        + File.separator + "OneS10camera" + File.separator + "LocalEffect";
                }
            }
            return CameraApplication.instance.getFilesDir()
                + File.separator + "OneS10camera" + File.separator + "LocalEffect";
        } catch (Exception e2) {
            // Reached if reading the storage state or the app instance throws. It builds the
            // internal-storage path with the AppHelpers helper instead of plain concatenation.
            return AppHelpers.appendTwoStrings(
                new StringBuilder().append(CameraApplication.instance.getFilesDir())
                    .append(File.separator).append("OneS10camera"),
                File.separator, "LocalEffect");
        } catch (ExceptionInInitializerError err) {
            // ExceptionInInitializerError is an Error, not an Exception, so the catch above never
            // sees it. It arises when a class first touched inside the try fails its static
            // initializer.
            return AppHelpers.appendTwoStrings(
                new StringBuilder().append(CameraApplication.instance.getFilesDir())
                    .append(File.separator).append("OneS10camera"),
                File.separator, "LocalEffect");
        }
    }

    /**
     * Makes the same storage choice with the same fallbacks as getLocalEffectDir, ending in
     * OnlineEffect. ResourceExtractor.extractFile unpacks archives here.
     */
    public static String getOnlineEffectDir() {
        try {
            if (Environment.getExternalStorageState().equals("mounted")) {
                try {
                    return CameraApplication.instance.getExternalFilesDir(null)
                        + File.separator + "OneS10camera" + File.separator + "OnlineEffect";
                } catch (Exception e) {
                    return CameraApplication.instance.getFilesDir()
                        + File.separator + "OneS10camera" + File.separator + "OnlineEffect";
                }
            }
            return CameraApplication.instance.getFilesDir()
                + File.separator + "OneS10camera" + File.separator + "OnlineEffect";
        } catch (Exception e2) {
            return AppHelpers.appendTwoStrings(
                new StringBuilder().append(CameraApplication.instance.getFilesDir())
                    .append(File.separator).append("OneS10camera"),
                File.separator, "OnlineEffect");
        } catch (ExceptionInInitializerError err) {
            return AppHelpers.appendTwoStrings(
                new StringBuilder().append(CameraApplication.instance.getFilesDir())
                    .append(File.separator).append("OneS10camera"),
                File.separator, "OnlineEffect");
        }
    }

    /**
     * Makes the same storage choice with the same fallbacks as getLocalEffectDir, ending in
     * Sticker, for example /ext/files/OneS10camera/Sticker.
     */
    public static String getStickerDir() {
        try {
            if (Environment.getExternalStorageState().equals("mounted")) {
                try {
                    return CameraApplication.instance.getExternalFilesDir(null)
                        + File.separator + "OneS10camera" + File.separator + "Sticker";
                } catch (Exception e) {
                    return CameraApplication.instance.getFilesDir()
                        + File.separator + "OneS10camera" + File.separator + "Sticker";
                }
            }
            return CameraApplication.instance.getFilesDir()
                + File.separator + "OneS10camera" + File.separator + "Sticker";
        } catch (Exception e2) {
            return AppHelpers.appendTwoStrings(
                new StringBuilder().append(CameraApplication.instance.getFilesDir())
                    .append(File.separator).append("OneS10camera"),
                File.separator, "Sticker");
        } catch (ExceptionInInitializerError err) {
            return AppHelpers.appendTwoStrings(
                new StringBuilder().append(CameraApplication.instance.getFilesDir())
                    .append(File.separator).append("OneS10camera"),
                File.separator, "Sticker");
        }
    }
}
