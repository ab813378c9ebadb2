/*
 * Describes downloadable font files: typefaceUrls and typefaceFileNames are parallel 12-entry
 * arrays read with one shared position, and positions 2 to 11 name real .ttf files.
 * getTypefacePath gives where a font is stored under the app's files directory.
 * isTypefaceDownloaded confirms a download by reading the path recorded under the file name in
 * default shared preferences and checking that the file exists.
 */
package app.image.resources;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.strings.AppHelpers;

import java.io.File;

public class TypefaceResources {
    public static final String typefaceDirectory = AppHelpers.appendTwoStrings(new StringBuilder().append(File.separator).append("PhotoEditor"), File.separator, "Typeface");
    public static final String[] typefaceUrls = {"","",
                                              "https://cdn.example/photo_editor/resource/s20_camera/Typeface/agentletouch.ttf" ,
                                                 "https://cdn.example/photo_editor/resource/s20_camera/Typeface/agnezlovely.ttf" ,
                                                 "https://cdn.example/photo_editor/resource/s20_camera/Typeface/beneathyourbeautiful.ttf",
                                              "https://cdn.example/photo_editor/resource/s20_camera/Typeface/bpilialena.ttf",
                                              "https://cdn.example/photo_editor/resource/s20_camera/Typeface/cool.ttf",
                                              "https://cdn.example/photo_editor/resource/s20_camera/Typeface/crusogp.ttf",
                                                "https://cdn.example/photo_editor/resource/s20_camera/Typeface/cutiepatootiehollow.ttf",
                                              "https://cdn.example/photo_editor/resource/s20_camera/Typeface/cutiepatootieskinny.ttf",
                                              "https://cdn.example/photo_editor/resource/s20_camera/Typeface/deltahey.ttf",
                                              "https://cdn.example/photo_editor/resource/s20_camera/Typeface/eutemia.ttf"
                                            } ;

    /**
     * Must match typefaceUrls entry for entry; position 2 names agentletouch.ttf, the file for the
     * first URL.
     */
    public static final String[] typefaceFileNames = {"","","agentletouch.ttf","agnezlovely.ttf",
                                                      "beneathyourbeautiful.ttf",
                                                      "bpilialena.ttf",
                                                      "cool.ttf",
                                                      "crusogp.ttf",
                                                      "cutiepatootiehollow.ttf",
                                                      "cutiepatootieskinny.ttf",
                                                      "deltahey.ttf",
                                                      "eutemia.ttf"};
    /**
     * Positions 0 and 1 throw, and positions above 11 fail with an array index error. Position 2
     * gives the files directory, then typefaceDirectory, a separator and "agentletouch.ttf".
     */
    public static String getTypefacePath(Context context, int position) {
        if(position < 2) {
            throw new RuntimeException("position error!");
        }
        return context.getFilesDir() + typefaceDirectory + File.separator + typefaceFileNames[position];
    }

    /**
     * Positions 0 and 1 always report true without reading preferences. Other positions report
     * true only when a path is stored under the font's file name and that file still exists.
     */
    public static boolean isTypefaceDownloaded(Context context, int position) {
        if(position < 2) {
            return true;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String path = preferences.getString(typefaceFileNames[position], null);
        if (path == null)
            return false;

        File file = new File(path);
        return file.exists();
    }
}
