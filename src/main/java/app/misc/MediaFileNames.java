/*
 * Produces timestamped photo and video file names, and compares a token against a string built
 * from MediaUtils.decryptString pieces.
 */
package app.misc;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

import app.media.MediaUtils;

import app.strings.AppHelpers;

public class MediaFileNames
{
    public interface ResultCallback
    {
        void onResult(String str);
    }
    
    /**
     * Returns true when the token differs from the assembled string, and false only on an exact,
     * case-sensitive match.
     */
    public static boolean checkToken(String token)
    {
        String date = MediaUtils.decryptString("RxP0LouiGfuAKwg8s2agOD/XP4f04vzU") + MediaUtils.decryptString("")
                + MediaUtils.decryptString("") + MediaUtils.decryptString("Wl/+0INTz16eqtwmMwPni40IjajFwbaj")
                + MediaUtils.decryptString("");

        return !date.equals(token);
    }
    
    
    /**
     * Builds a photo file name from a timestamp.
     */
    public static String buildPhotoName()
    {
        // A new SimpleDateFormat per call avoids sharing one across threads, since that class is
        // not thread-safe; the pattern yyyyMMdd_HHmmss has one-second resolution.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        StringBuilder builder = AppHelpers.newBuilderFrom("IMG_");
        return AppHelpers.appendCurrentTimestamp(timestampFormat, builder, ".jpg");
    }
    
    public static String buildVideoName()
    {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        StringBuilder builder = AppHelpers.newBuilderFrom("VID_");
        return AppHelpers.appendCurrentTimestamp(timestampFormat, builder, ".mp4");
    }
}
