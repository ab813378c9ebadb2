/*
 * Reads every image row from MediaStore's external images on a worker thread, keeps those with a
 * plausible size, and groups them into folders. The first folder always holds all kept images,
 * newest first. Each further folder is named after a file's parent directory and holds the same
 * Image objects. Results go to the callback on this thread, then a ScanResultRunnable is posted to
 * the UI thread, so the context must be the ImageSelfie15SelectorActivity.
 */
package app.gallery.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.resource.StringResources;
import app.res4.ScanResultRunnable;
import app.gallery.folder.Folder;
import app.media.util.BitmapUtil;

import com.lanbetec.imageselector.ImageSelfie15SelectorActivity;
import com.lanbetec.editimagesingleselector.entry.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ImageScanTask implements Runnable {
	public final Context context;
	public final ImageScanCallback callback;

	public ImageScanTask(Context context, ImageScanCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = context.getApplicationContext().getContentResolver();
		// Rows come with no filter and are sorted by DATE_ADDED ascending; the reverse below makes
		// the list newest first.
		Cursor mCursor = mContentResolver.query(mImageUri, new String[]{
			MediaStore.Images.Media.DATA
			, MediaStore.Images.Media.DISPLAY_NAME
			, MediaStore.Images.Media.SIZE
			, MediaStore.Images.Media.DATE_ADDED
			, MediaStore.Images.Media._ID
		}, null, null,
			MediaStore.Images.Media.DATE_ADDED);

		ArrayList<Image> images = new ArrayList<>();
		// A null cursor leaves the list empty, but the all-pictures folder is still produced.
		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				// 获取图片的路径
				String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
				String name = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
				long dateAdded = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
				long size = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.Media.SIZE));
				// Only sizes above 0 and below 100 MiB (104857600 bytes) are kept.
				if (size <= 0 || size >= 100L * 1024L * 1024L)
					continue;
				String dateText = String.valueOf(dateAdded);
				// For example, 1600000000000 becomes 1600000000 once its last three digits are
				// dropped.
				if (dateText.length() == 13) {
					// millisecond timestamps are cut down to seconds
					String secondsText = dateText.substring(0, dateText.length() - 3);
					dateAdded = Long.valueOf(secondsText);
					Image image = new Image(path, dateAdded, name);
					images.add(image);
				} else {
					Image image = new Image(path, dateAdded, name);
					images.add(image);
				}
			}
			mCursor.close();
		}
		Collections.reverse(images);
		ArrayList<Folder> folders = new ArrayList<>();
		Folder allImagesFolder = new Folder(context.getResources().getString(StringResources.all_pictures), images);
		folders.add(allImagesFolder);
		if (!images.isEmpty()) {
			for (int i = 0, l = images.size(); i < l; i++) {
				String path = images.get(i).path;

				String folderName;
				if (BitmapUtil.hasNonEmptyText(path)) {
					// With '/' as separator, the parent directory is the second-to-last part:
					// /storage/emulated/0/DCIM/Camera/a.jpg gives Camera.
					String[] pathSplit = path.split(File.separator);
					if (pathSplit.length >= 2) {
						folderName = pathSplit[pathSplit.length - 2];
					} else {
						folderName = "";
					}
				} else {
					folderName = "";
				}
				// Images with no usable parent name stay only in the all-pictures folder.
				if (!BitmapUtil.hasNonEmptyText(folderName)) {
					continue;
				}
				// The lookup searches every folder by name, including the all-pictures one.
				Folder folder = getFolder(folderName, folders);
				if (folder == null) {
					folder = new Folder(folderName);
					folders.add(folder);
				}
				Image image = images.get(i);
				if (image != null && BitmapUtil.hasNonEmptyText(image.path)) {
					if (folder.images == null) {
						folder.images = new ArrayList<>();
					}
					folder.images.add(image);
				}
			}
		}
		// The cast comes before the callback, so a context of another type throws before any
		// result is delivered.
		ImageSelfie15SelectorActivity activity = (ImageSelfie15SelectorActivity) context;
		// Folders are handed over on this worker thread before the UI runnable is posted.
		callback.onScanComplete(folders);
		activity.runOnUiThread(new ScanResultRunnable(activity));
	}

	/**
	 * Returns the first folder whose name equals the given one, or null. It is a linear scan, so
	 * grouping costs images times folders comparisons.
	 */
	private Folder getFolder(String name, ArrayList<Folder> folders) {
		if (!folders.isEmpty()) {
			for (int i = 0, j = folders.size(); i < j; i++) {
				Folder folder = folders.get(i);
				if (name.equals(folder.name)) {
					return folder;
				}
			}
		}
		return null;
	}
}
