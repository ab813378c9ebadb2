/*
 * Scans the external image store and passes the result, grouped into folders, to a LoadCallback.
 * run queries MediaStore for path, name, size, date added and id, and filters rows by size. It
 * normalises dates to seconds, reverses the list and groups it with BitmapUtil.buildImageFolders.
 * The query blocks, and the callback runs on whichever thread called run.
 */
package app.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.media.util.BitmapUtil;
import app.folders.Folder;

import com.lanbetec.editimagesingleselector.entry.Image;

import java.util.ArrayList;
import java.util.Collections;

public class MediaLoadTask implements Runnable {

    public final LoadCallback callback;
    public final Context context;

    public MediaLoadTask(Context context, LoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Rows come back sorted by DATE_ADDED ascending; the reverse below turns this into
            // newest first.
            Cursor cursor = context.getApplicationContext().getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                                    MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED,
                                    MediaStore.Images.Media._ID },
                            null, null, MediaStore.Images.Media.DATE_ADDED);


            ArrayList<Image> images = new ArrayList<>();

            if (null != cursor) {
                while (cursor.moveToNext()) { // 游标向下移动
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)); // 路径
                    String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                    Long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                    Long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                    // 1024 * 1024 * 100 = 104,857,600 bytes. Zero-size entries and files of that
                    // size or larger are skipped.
                    if (size > 0 && size < 1024 * 1024 * 100) {
                        // 13 位的毫秒时间戳截为 10 位的秒
                        String dateText = String.valueOf(dateAdded);
                        // Example: 1700000000123 has 13 digits and becomes 1700000000. A 10-digit
                        // value is stored unchanged.
                        if (dateText.length() == 13) {
                            String secondsText = dateText.substring(0, 10);
                            images.add(new Image( path, Long.valueOf(secondsText), name));
                        }else{
                            images.add(new Image( path, dateAdded, name));
                        }

                    }
                }
                cursor.close();
            }

            Collections.reverse(images);

            // Any exception in the query or grouping is swallowed by the catch below, and the
            // callback is then never called.
            ArrayList<Folder> folders = BitmapUtil.buildImageFolders(context, images);


            // ===== 回调 =====
            callback.onImagesLoaded(folders);


        } catch (Exception e) {
        }
    }
}
