/*
 * Manages three downloadable resource sets kept under the app's external files directory. A set
 * counts as present when its folder exists. download() shows a progress dialog and fetches a zip
 * through an OkGo request tagged with the set name, then unzips the zip into the target directory.
 * The default shared preference keyed by that tag is the shared completion flag. The success path
 * writes a path to it, while failure, close and cancel write null. The dismiss listener reads it
 * to decide whether to cancel the request and report an error through the ToolbarCallback.
 */
package app.adjust.leg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.ui.listeners.AppPrefsUtils;
import app.strings.AppHelpers;
import app.util.DensityUtils;

import com.garlalor.tools.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;

import java.io.File;

import net.eltaria.CallResult;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.OkGo;
import app.resource.LayoutIds;

/**
 * Загрузка наборов ресурсов для коррекции фигуры и пути к ним.
 */
public class ImageFileHelper {

    /**
     * Built once when the class loads. getBaseDir appends it directly to the external files path,
     * with no separator added there.
     */
    public static final String ADJUST_DIR = AppHelpers.appendTwoStrings(
            new StringBuilder().append(File.separator).append("PhotoEditor"), File.separator, "Adjust");

    /**
     * Each name is the folder under the base dir, the request tag and the preference key for one
     * set. The order must match remotePaths and the getters' indices.
     */
    public static final String[] RESOURCE_NAMES = {"constellation", "coloredtattoo", "bodyabs"};

    public static final String[] remotePaths = {
            "https://cdn.example/photo_editor/resource/s20_camera/constellation.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/coloredtattoo.zip",
            "https://cdn.example/photo_editor/resource/s20_camera/bodyabs.zip"
    };

    /**
     * This check looks only at whether the folder exists, so a folder left from a partial
     * extraction also counts as downloaded.
     */
    public static boolean isConstellationDownloaded(Context context) {
        File dir = new File(getConstellationDir(context));
        return dir.exists();
    }

    public static boolean isColoredTattooDownloaded(Context context) {
        File dir = new File(getColoredTattooDir(context));
        return dir.exists();
    }

    public static boolean isAbsDownloaded(Context context) {
        File dir = new File(getAbsDir(context));
        return dir.exists();
    }

    /**
     * Indices 0, 1 and 2 here and in the two getters below must follow the order of
     * RESOURCE_NAMES.
     */
    public static String getConstellationDir(Context context) {
        return getBaseDir(context) + File.separator + RESOURCE_NAMES[0];
    }

    public static String getColoredTattooDir(Context context) {
        return getBaseDir(context) + File.separator + RESOURCE_NAMES[1];
    }

    public static String getAbsDir(Context context) {
        return getBaseDir(context) + File.separator + RESOURCE_NAMES[2];
    }

    /**
     * Returns a plain path string and creates no directory.
     */
    public static String getBaseDir(Context context) {
        return context.getExternalFilesDir(null) + ADJUST_DIR;
    }

    /**
     * downloadDir is both the folder the zip is written to and the folder it is unzipped into. tag
     * does three jobs: it picks the dialog icon, it tags the request so cancelTag can stop it, and
     * it is the preference key.
     */
    public static void download(Context context, String url, String downloadDir, String fileName, String tag, ToolbarCallback callback, Activity activity) {
        View dialogLayout = View.inflate(activity, LayoutIds.dialog_base_download, null);
        ImageView icon = (ImageView) dialogLayout.findViewById(ResourceIds.logo);
        ImageView closeButton = (ImageView) dialogLayout.findViewById(ResourceIds.close);
        MarqueeTextView statusText = (MarqueeTextView) dialogLayout.findViewById(ResourceIds.content);
        final NumberProgressBar progressBar = (NumberProgressBar) dialogLayout.findViewById(ResourceIds.number_bar);

        // A tag that matches none of the three names leaves the layout's default icon in place.
        if (tag.equals(RESOURCE_NAMES[0])) {
            icon.setImageResource(DrawableIds.animal_tattoos);
        } else if (tag.equals(RESOURCE_NAMES[1])) {
            icon.setImageResource(DrawableIds.colorful_tattoos);
        } else if (tag.equals(RESOURCE_NAMES[2])) {
            icon.setImageResource(DrawableIds.abdominal_muscle);
        }

        final Dialog downloadDialog = new Dialog(activity);
        downloadDialog.setContentView(dialogLayout);
        downloadDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The platform title divider is looked up by name, and the null check covers themes where
        // it does not exist.
        View titleDivider = downloadDialog.findViewById(activity.getResources().getIdentifier("android:id/titleDivider", null, null));
        if (null != titleDivider) {
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
        }

        // callback is dereferenced directly here, so it must be non-null even though the later
        // calls check for null.
        callback.onStart();

            GetRequest<File> request = new GetRequest<File>(url).tag(tag);
            request.execute(new FileCallback(downloadDir, fileName) {
                @Override
                public void onSuccess(CallResult<File> response) {
                    // A response that reports no success is ignored here, and the dialog stays
                    // open until the user closes it.
                    if (response.isSuccessful()) {
                        try {
                            File resultFile = response.data;
                            AppPrefsUtils.unzipFile(resultFile.getAbsolutePath(), downloadDir);

                            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                            // The key now holds a non-null value, which marks completion. The zip
                            // it points to is deleted just below, so only whether the value is
                            // null matters, not its contents.
                            sp.edit().putString(tag, resultFile.getAbsolutePath()).apply();

                            if (resultFile.exists()) {
                                resultFile.delete();
                            }

                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } catch (Exception exception) {
                            // If extraction fails, clearing the key lets the dismiss listener
                            // treat the download as failed.
                            PreferenceManager.getDefaultSharedPreferences(context)
                                    .edit().putString(tag, null).apply();
                            if (callback != null) {
                                callback.onError();
                            }
                        }

                        try {
                            // Dismissing fires the dismiss listener, which reads the key set
                            // above. After a failed unzip the key is null, so the listener also
                            // cancels the tag and calls onError a second time.
                            downloadDialog.dismiss();
                        } catch (Exception ignored) {
                        }
                    }
                }

                @Override
                public void onError(CallResult<File> response) {
                    // On a network error the dialog stays open showing the message. The partial
                    // file is removed and the key cleared, and the user leaves through the close
                    // button.
                    super.onError(response);
                    statusText.setText("The server is busy, please try later");
                    OkGo.getInstance().cancelTag(tag);

                    File failedFile = response.data;
                    if (failedFile != null && failedFile.exists()) {
                        failedFile.delete();
                    }

                    PreferenceManager.getDefaultSharedPreferences(context)
                            .edit().putString(tag, null).apply();
                    if (callback != null) {
                        callback.onError();
                    }
                }

                @Override
                public void downloadProgress(Progress progress) {
                    // currentSize is passed as a float together with totalSize and a scale of 100.
                    // The helper's int result sets the bar.
                    int currentProgress = AppHelpers.roundProductQuotient(1.0f * progress.currentSize,
                            progress.totalSize, 1.0f, 100.0f);
                    progressBar.setProgress(currentProgress);

                    // The status reads "Downloaded" only when the received size equals the total
                    // size.
                    if (progress.currentSize == progress.totalSize) {
                        statusText.setText("Downloaded");
                    } else {
                        statusText.setText("Downloading");
                    }
                }
            });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing cancels the request and clears the key before dismissing. The dismiss
                // listener then finds null and calls onError again.
                OkGo.getInstance().cancelTag(tag);
                PreferenceManager.getDefaultSharedPreferences(context)
                        .edit().putString(tag, null).apply();
                if (callback != null) {
                    callback.onError();
                }
                try {
                    downloadDialog.dismiss();
                } catch (Exception ignored) {
                }
            }
        });

        downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                String savedPath = PreferenceManager.getDefaultSharedPreferences(context)
                        .getString(tag, null);
                // A non-null value means the success branch stored a path, so the download is left
                // alone.
                if (savedPath == null) {
                    OkGo.getInstance().cancelTag(tag);
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }
        });

        try {
            downloadDialog.show();
            WindowManager.LayoutParams layoutParams = downloadDialog.getWindow().getAttributes();
            // The 305 dp width is converted to pixels and applied after show(), when the window
            // attributes exist.
            int dialogWidth = Math.round(DensityUtils.dpToPx(305.0F));
            layoutParams.width = dialogWidth;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            // Back and outside touches cannot dismiss the dialog. It closes only through the close
            // button or the success branch.
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.getWindow().setAttributes(layoutParams);
        } catch (Exception ignored) {
        }
    }
}
