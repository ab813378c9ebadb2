/*
 * Turns a flat image list into the adapter's list. The first image of each day is preceded by a
 * header entry that carries that day's formatted date. The grouping runs off the main thread.
 * onPreExecute may show a loading dialog for large lists and stamps the start time. onPostExecute
 * swaps the result into the adapter, refreshes it and broadcasts "show_folder_image".
 */
package app.listeners;

import app.galdarix.LoadingDialogHelper;
import app.media.MediaUtils;

import android.content.Intent;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renverix.singleselector.adapter.ProductionImageAdapter;
import com.lanbetec.editimagesingleselector.entry.Image;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class GroupByDateTask extends AsyncTask<Void, Void, ArrayList<Image>> {
    public final ProductionImageAdapter imageAdapter;
    public final ArrayList<Image> images;

    public GroupByDateTask(ProductionImageAdapter adapter, ArrayList<Image> images) {
        this.imageAdapter = adapter;
        this.images = images;
    }

    @Override
    public ArrayList<Image> doInBackground(Void... voids) {
        try {
            SimpleDateFormat format;
            // When either MediaUtils check on the package name matches, month names in headers are
            // forced to English. Otherwise they follow the device's default locale.
            if (MediaUtils.matchesEncodedValueC(imageAdapter.context.getPackageName())
                    || MediaUtils.matchesEncodedValueS(imageAdapter.context.getPackageName())) {
                format = new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH);
            } else {
                format = new SimpleDateFormat("MMM dd yyyy");
            }
            ArrayList<Image> groupedImages = new ArrayList<>();
            groupedImages.clear();
            int count = images.size();
            ArrayList<String> dates = new ArrayList<>();
            dates.clear();
            for (int i = 0; i < count; i++) {
                Image currentImage = images.get(i);
                // The multiply by 1000 treats dateTaken as seconds, turning 1700000000 into the
                // 1700000000000 milliseconds that Date expects.
                String dateString = format.format(new Date(1000 * currentImage.dateTaken));
                // Insert a date header item before the first image of each day
                if (!dates.contains(dateString)) {
                    Image header = new Image();
                    // A header is marked by type 0 and the path "time_item", and its date text is
                    // carried in the mimeType field.
                    header.type = 0;
                    header.path = "time_item";
                    header.mimeType = dateString;
                    groupedImages.add(header);
                    dates.add(dateString);
                }
                // Each image is copied into a new type 1 entry that carries only dateTaken, size,
                // name and path from the source.
                Image item = new Image();
                item.type = 1;
                item.dateTaken = currentImage.dateTaken;
                item.size = currentImage.size;
                item.name = currentImage.name;
                item.path = currentImage.path;
                groupedImages.add(item);
            }
            return groupedImages;
        } catch (Exception e) {
            // Any exception yields null. onPostExecute then leaves the adapter's images as they
            // were and only dismisses the dialog.
            return null;
        }
    }

    @Override
    public void onPostExecute(ArrayList<Image> result) {
        super.onPostExecute(result);
        try {
            if (result != null) {
                LoadingDialogHelper.dismissLoading();
                imageAdapter.images = result;
                imageAdapter.notifyDataSetChanged();
                LocalBroadcastManager.getInstance(imageAdapter.context).sendBroadcast(new Intent("show_folder_image"));
                // lastClickTime is overwritten with the completion time. Its difference from
                // lastUpdateTime, set in onPreExecute, is the run's duration in milliseconds.
                imageAdapter.lastClickTime = System.currentTimeMillis();
                long timeDiff = imageAdapter.lastClickTime - imageAdapter.lastUpdateTime;
                if (timeDiff < 10000) {
                    String sDiff = (1.0f * timeDiff / 1000.0f) + "s";
                }
                imageAdapter.animate = true;
                return;
            }
            imageAdapter.animate = true;
            LoadingDialogHelper.dismissLoading();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try {
            // The dialog appears only for more than 10000 images and only while animate is true.
            // Both paths of onPostExecute set animate back to true.
            if (images.size() > 10000 && imageAdapter.animate) {
                try {
                    LoadingDialogHelper.showLoading(imageAdapter.context, "Loading...");
                } catch (Exception ignored) {
                }
            }
            imageAdapter.lastUpdateTime = System.currentTimeMillis();
        } catch (Exception ignored) {
        }
    }
}
