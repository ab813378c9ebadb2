/*
 * Reads images and videos from MediaStore's external storage on whatever thread runs it, keeping
 * rows that pass a size or duration check. It cuts millisecond timestamps down to seconds, sorts
 * both lists and passes them to BitmapUtil.buildMediaFolders, whose result goes to the callback.
 * allImages mixes images and videos unless the "only_load_image" preference is set, while
 * mediaList gets every kept video. An exception before the callback ends the run silently without
 * calling it.
 */
package app.media2;

import app.media.util.BitmapUtil;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.lanbetec.editimagesingleselector.entry.Image;

import java.util.ArrayList;
import java.util.Collections;

public class MediaQueryTask implements Runnable {
    public final Context context;
    public final FoldersLoadedCallback callback;

    public MediaQueryTask(Context context, FoldersLoadedCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
            Cursor cursor = contentResolver.query(imagesUri,
                    new String[]{"_data", "_display_name", "_size", "date_added", "_id"},
                    null, null, "date_added DESC");
            ArrayList<Image> allImages = new ArrayList<>();
            ArrayList<Image> mediaList = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex("_data"));
                    String name = cursor.getString(cursor.getColumnIndex("_display_name"));
                    long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
                    long size = cursor.getLong(cursor.getColumnIndex("_size"));
                    // Only images with a positive size below 104857600 bytes (100 × 1024 × 1024)
                    // are kept, so rows reporting size 0 are skipped.
                    if (size > 0 && size < 104857600) {
                        String dateStr = String.valueOf(dateAdded);
                        // Millisecond timestamps are cut down to seconds
                        if (dateStr.length() == 13) {
                            String trimmed = dateStr.substring(0, 10);
                            // Images pass 0 in the slot that the video rows fill with their
                            // duration.
                            allImages.add(new Image(path, Long.valueOf(trimmed).longValue(), name, 0));
                        } else {
                            allImages.add(new Image(path, dateAdded, name, 0));
                        }
                    }
                }
                cursor.close();
            }
            // The video query does not request _size, so videos are filtered only by a positive
            // duration.
            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"_data", "_display_name", "date_added", "_id", "duration"},
                    null, null, "date_added DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex("_data"));
                    String name = cursor.getString(cursor.getColumnIndex("_display_name"));
                    long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
                    long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                    if (duration > 0) {
                        String dateStr = String.valueOf(dateAdded);
                        if (dateStr.length() == 13) {
                            String trimmed = dateStr.substring(0, 10);
                            // The preference is read once per video row. When it is true, videos
                            // stay out of allImages but still go into mediaList.
                            if (!PreferenceManager.getDefaultSharedPreferences(context)
                                    .getBoolean("only_load_image", false)) {
                                allImages.add(new Image(path, Long.valueOf(trimmed).longValue(), name, duration));
                            }
                            mediaList.add(new Image(path, Long.valueOf(trimmed).longValue(), name, duration));
                        } else {
                            if (!PreferenceManager.getDefaultSharedPreferences(context)
                                    .getBoolean("only_load_image", false)) {
                                allImages.add(new Image(path, dateAdded, name, duration));
                            }
                            mediaList.add(new Image(path, dateAdded, name, duration));
                        }
                    }
                }
                cursor.close();
            }
            // Each query comes back sorted on its own, so appending videos after images leaves
            // allImages unordered. Sorting with an Image comparator and then reversing puts both
            // lists in the reverse of that comparator's order.
            Collections.sort(allImages, new Image());
            Collections.reverse(allImages);
            Collections.sort(mediaList, new Image());
            Collections.reverse(mediaList);
            // The callback runs on this task's thread, which is not necessarily the main thread.
            callback.onFoldersLoaded(BitmapUtil.buildMediaFolders(context, allImages, mediaList));
        } catch (Exception ignored) {
        }
    }
}
