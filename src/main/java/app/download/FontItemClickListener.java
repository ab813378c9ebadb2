/*
 * Handles a tap on one row of the font list and applies the chosen font through the adapter's
 * listener. Row 0 stands for the system font. Any other row n maps to fontFileNames.get(n - 1),
 * and the last path segment of that entry names a file in the fonts directory. If the file is
 * already there, it is applied at once. Otherwise the progress dialog opens, NetworkClient
 * downloads the entry, and the response callback saves the body under that name and applies it on
 * the UI thread. Failures show a toast, dismiss the dialog and reset its progress.
 */
package app.download;

import android.view.View;
import android.widget.Toast;

import app.ui.listeners.AppPrefsUtils;

import com.example.fontlibs.FontListAdapter;
import com.example.fontlibs.FontTextStickerEditLayout;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FontItemClickListener implements View.OnClickListener {
    public final FontListAdapter adapter;
    /**
     * Row index in the adapter; 0 is the system-font row, and any n above 0 reads
     * fontFileNames.get(n - 1).
     */
    public final int position;

    public FontItemClickListener(FontListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Row 0 has no file behind it, so it is applied under the name "system" with no disk or
        // network access.
        if (position == 0) {
            adapter.selectedPosition = position;
            FontListAdapter.OnFontItemClickListener listener = adapter.itemClickListener;
            if (listener != null) {
                ((FontTextStickerEditLayout) listener).applyFont(position, "system");
            }
            // Rebinds every row so the new selectedPosition is shown.
            adapter.notifyDataSetChanged();
        } else {
            boolean fontFileExists;
            // The file name is the text after the last '/' of the entry. For example, an entry
            // ending in /fonts/a.ttf gives a.ttf in the fonts directory. An entry with no '/' is
            // used whole, because lastIndexOf returns -1 and substring then starts at 0.
            File fontFile = new File(AppPrefsUtils.getFontsDirectory(adapter.context)
                    + File.separator
                    + adapter.fontFileNames.get(position - 1).substring(adapter.fontFileNames.get(position - 1).lastIndexOf("/") + 1));
            if (adapter != null) {
                try {
                    // An exception while checking counts as a missing file, which sends the tap to
                    // the download path.
                    fontFileExists = fontFile.exists();
                } catch (Exception ignored) {
                    fontFileExists = false;
                }
            } else {
                throw null;
            }
            if (fontFileExists) {
                adapter.selectedPosition = position;
                FontListAdapter.OnFontItemClickListener listener = adapter.itemClickListener;
                if (listener != null) {
                    ((FontTextStickerEditLayout) listener).applyFont(position, adapter.fontFileNames.get(position - 1).substring(adapter.fontFileNames.get(position - 1).lastIndexOf("/") + 1));
                }
                adapter.notifyDataSetChanged();
            } else {
                // The dialog is shown and set to 0 before the request is queued, so it is already
                // visible if a callback arrives quickly.
                adapter.progressListener.show();
                adapter.progressListener.updateProgress(0);
                // The listener's onprogress is empty, so no byte progress reaches the dialog from
                // this call.
                NetworkClient.download(adapter.fontFileNames.get(position - 1), new ProgressResponseBody.ProgressListener() {
                    @Override
                    public void onprogress(long bytesRead, long totalBytes, boolean done) {
                    }
                }, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException ioException) {
                        // OkHttp runs this callback on a worker thread, so the toast and dialog
                        // calls are posted to the UI thread.
                        try {
                            FontItemClickListener.this.adapter.handler.removeMessages(0);
                            FontItemClickListener.this.adapter.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(FontItemClickListener.this.adapter.context, "Network failure, please try again", Toast.LENGTH_SHORT).show();
                                    FontItemClickListener.this.adapter.progressListener.dismiss();
                                    FontItemClickListener.this.adapter.progressListener.updateProgress(0);
                                }
                            });
                        } catch (Exception ignored) {
                            // If the handler call throws, the same failure toast and dialog reset
                            // are still posted.
                            FontItemClickListener.this.adapter.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(FontItemClickListener.this.adapter.context, "Network failure, please try again", Toast.LENGTH_SHORT).show();
                                    FontItemClickListener.this.adapter.progressListener.dismiss();
                                    FontItemClickListener.this.adapter.progressListener.updateProgress(0);
                                }
                            });
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response != null) {
                            try {
                                FontItemClickListener.this.adapter.handler.removeMessages(0);
                                // isSuccessful is false for any code outside 200 to 299. Such a
                                // code becomes an IOException, so it ends in the same catch as a
                                // failed read or save.
                                if (!response.isSuccessful()) {
                                    throw new IOException("Unexpected response code " + response.code());
                                }
                                // bytes() reads the whole body into memory. The font file is
                                // written into the fonts directory under the same file name that
                                // onClick checks for existence.
                                FontListAdapter.saveBytesToFile(response.body().bytes(), AppPrefsUtils.getFontsDirectory(FontItemClickListener.this.adapter.context), FontItemClickListener.this.adapter.fontFileNames.get(FontItemClickListener.this.position - 1).substring(FontItemClickListener.this.adapter.fontFileNames.get(FontItemClickListener.this.position - 1).lastIndexOf("/") + 1));
                                // applyFont is called on the UI thread, together with the list
                                // refresh.
                                FontItemClickListener.this.adapter.activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // itemClickListener is read when this runs, so whichever
                                        // listener is set when the download finishes receives the
                                        // font.
                                        if (FontItemClickListener.this.adapter.itemClickListener != null) {
                                            ((FontTextStickerEditLayout) FontItemClickListener.this.adapter.itemClickListener).applyFont(FontItemClickListener.this.position, FontItemClickListener.this.adapter.fontFileNames.get(FontItemClickListener.this.position - 1).substring(FontItemClickListener.this.adapter.fontFileNames.get(FontItemClickListener.this.position - 1).lastIndexOf("/") + 1));
                                        }
                                        // Selection moves only after the file is saved, so a
                                        // failed download keeps the earlier selection.
                                        FontItemClickListener.this.adapter.selectedPosition = position;
                                        FontItemClickListener.this.adapter.notifyDataSetChanged();
                                        FontItemClickListener.this.adapter.progressListener.dismiss();
                                        FontItemClickListener.this.adapter.progressListener.updateProgress(0);
                                    }
                                });
                            } catch (Exception ignored) {
                                // Any exception from the status check, the body read or the save
                                // lands here. The font is not applied, the selection stays, and
                                // the user sees the failure toast.
                                FontItemClickListener.this.adapter.activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(FontItemClickListener.this.adapter.context, "Network failure, please try again", Toast.LENGTH_SHORT).show();
                                        FontItemClickListener.this.adapter.progressListener.dismiss();
                                        FontItemClickListener.this.adapter.progressListener.updateProgress(0);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }
    }
}
