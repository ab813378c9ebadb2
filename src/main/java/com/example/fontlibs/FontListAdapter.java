/*
 * Shows a list of font preview tiles with a fixed "system font" tile first, marking which fonts
 * are already saved locally and which item is selected. Position 0 is the system-font tile, and
 * every later position p reads index p-1 of both name lists, which the adapter keeps by reference
 * rather than copying. Each bind attaches a FontItemClickListener built from this adapter and the
 * position. A Handler passes progress values from messages to an optional progress dialog, and a
 * static helper writes byte arrays to a file on disk.
 */
package com.example.fontlibs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.ui.listeners.AppPrefsUtils;
import app.util.DensityUtils;
import app.download.ProgressDialog2;
import app.download.FontItemClickListener;
import app.download.DrawableIds;
import app.download.ViewIds;
import app.resource.LayoutIds;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class FontListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnFontItemClickListener itemClickListener;
    public ProgressDialog2 progressListener;
    /**
     * Glide options shared as defaults by every image request; they are configured once in the
     * constructor.
     */
    public RequestOptions requestManager = new RequestOptions();
    /**
     * Adapter position of the highlighted tile; -1 matches no position, so nothing is highlighted
     * at start.
     */
    public int selectedPosition = -1;
    public Context context;
    /**
     * fontPaths gives each tile's preview image source and fontFileNames its saved file name; both
     * are read at the same index, position-1.
     */
    public List<String> fontPaths, fontFileNames;
    public Activity activity;
    // Writes the given bytes to dirPath/fileName, creating the directory if needed; errors are ignored.
    public static void saveBytesToFile(byte[] data, String dirPath, String fileName) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File dir = null;
        try {
            dir = new File(dirPath);
            if (!dir.exists()) {//判断文件目录是否存在
                // If the directory can't be created, opening the stream below throws, the catch
                // swallows it, and no file is written.
                dir.mkdirs();
            }
            File myCaptureFile = new File(dirPath + File.separator + fileName);//文件路径和文件名
            fos = new FileOutputStream(myCaptureFile);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
        } catch (Exception e) {
        } finally {
            // Closing the buffered stream flushes its buffer and closes fos too; the later
            // fos.close() then has no effect on an already closed stream.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                }
            }
        }
    }
    // Forwards download progress, capped at 100, to the progress listener.
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what == 0 are handled; any other message is ignored.
            if (msg.what == 0) {
                if (progressListener != null) {
                    // For example, arg1 = 130 is shown as 100, while values of 100 or less,
                    // negatives included, pass through unchanged.
                    if (msg.arg1 <= 100) {
                        progressListener.updateProgress(msg.arg1);
                    } else {
                        progressListener.updateProgress(100);
                    }
                }
            }
        }
    };
    public FontListAdapter(Context context, OnFontItemClickListener listener, List<String> paths, List<String> names, List<String> pack, int selectedFontItem) {
        this.context = context;
        this.itemClickListener = listener;
        this.fontPaths = paths;
        this.fontFileNames = names;
        // Every image is center-cropped to 200x200 px, cached on disk in all forms and shown
        // without an animation.
        requestManager.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop().override(200, 200);
    }
    @Override
    public int getItemCount() {
        // The extra 1 is the system-font tile at position 0, so an empty path list still shows one
        // item.
        return fontPaths.size() + 1;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            // The shared options are set as this manager's defaults before loading, so the 200x200
            // center-crop also applies to the system-font icon.
            RequestManager builder = Glide.with(context);
            builder.setDefaultRequestOptions(requestManager);
            RequestBuilder<Drawable> request = builder.load(DrawableIds.font_ic_system_font);
            request.thumbnail(0.1f);
            request.into(((FontViewHolder) holder).serverView);
            ((FontViewHolder) holder).downloadView.setVisibility(View.GONE);

        } else {
            // The index is shifted by one because position 0 is taken by the system-font tile.
            String path = fontPaths.get(position - 1);
            // Any exception thrown while starting the image load is swallowed, so the rest of the
            // row still binds.
            try {
                RequestManager builder = Glide.with(context);
                builder.setDefaultRequestOptions(requestManager);
                RequestBuilder<Drawable> request = builder.load(path);
                request.thumbnail(0.1f);
                request.into(((FontViewHolder) holder).serverView);
            } catch (Exception e) {
            }
            boolean exist = false;
            // Only the part of the name after its last "/" is used, so "fonts/abc.ttf" is looked
            // up as "abc.ttf" in the fonts directory; a name with no "/" is used whole, because
            // lastIndexOf returns -1.
            String savePath = AppPrefsUtils.getFontsDirectory(context) + File.separator
                    + fontFileNames.get(position - 1).substring(fontFileNames.get(position - 1).lastIndexOf("/") + 1);
            try {
                File file = new File(savePath);
                exist = file.exists();
            } catch (Exception e2) {
                exist = false;
            }
            // The download badge shows only for fonts whose file isn't already in the fonts
            // directory; the system-font tile hides it above.
            if (exist) {
                ((FontViewHolder) holder).downloadView.setVisibility(View.GONE);

            } else {
                ((FontViewHolder) holder).downloadView.setVisibility(View.VISIBLE);
            }
        }
        // The selected tile gets one of two highlight drawables, chosen by checkSecret on the
        // package name; resource 0 clears the highlight so a recycled holder doesn't keep an old
        // one.
        if (selectedPosition == position) {
            if (AppPrefsUtils.checkSecret(context.getPackageName())) {
                ((FontViewHolder) holder).selectView.setBackgroundResource(DrawableIds.font_poster_background_color_select);
            } else {
                ((FontViewHolder) holder).selectView.setBackgroundResource(DrawableIds.font_background_color_select);
            }
        } else {
            ((FontViewHolder) holder).selectView.setBackgroundResource(0);
        }
        ((FontViewHolder) holder).serverView.setOnClickListener(new FontItemClickListener(this, position));
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every position inflates the same layout; viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.font_view_font_panel, parent, false);
        return new FontViewHolder(view);
    }
    public class FontViewHolder extends RecyclerView.ViewHolder {
        public View backgroundView, selectView;
        public ImageView serverView, downloadView;
        public FontViewHolder(View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(ViewIds.font_view_bg);
            serverView = itemView.findViewById(ViewIds.font_server_view);
            selectView = itemView.findViewById(ViewIds.font_select_view);
            downloadView = itemView.findViewById(ViewIds.font_download);
            // The cast requires these views to sit directly in a FrameLayout; any other parent
            // would throw a ClassCastException.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) backgroundView.getLayoutParams();
            // Three tiles fit per row: the real screen width minus 40 dp, divided by 3. For
            // example, if 40 dp is 120 px on a 1080 px screen, (1080 - 120) / 3 = 320 px, with a
            // fixed 40 dp height.
            lp.width = (AppPrefsUtils.getRealScreenWidth() - DensityUtils.dpToPx(40)) / 3;
            lp.height = DensityUtils.dpToPx(40);
            backgroundView.setLayoutParams(lp);

            // The preview image and selection overlay get the same size as the background so the
            // three layers stack exactly.
            FrameLayout.LayoutParams selectlp = (FrameLayout.LayoutParams) serverView.getLayoutParams();
            selectlp.width = (AppPrefsUtils.getRealScreenWidth() - DensityUtils.dpToPx(40)) / 3;
            selectlp.height = DensityUtils.dpToPx(40);
            serverView.setLayoutParams(selectlp);

            FrameLayout.LayoutParams slp = (FrameLayout.LayoutParams) selectView.getLayoutParams();
            slp.width = (AppPrefsUtils.getRealScreenWidth() - DensityUtils.dpToPx(40)) / 3;
            slp.height = DensityUtils.dpToPx(40);
            selectView.setLayoutParams(slp);

        }
    }
    /**
     * Callback the host implements to apply the font chosen at a list position.
     */
    public interface OnFontItemClickListener {
        void applyFont(int position, String fontName);
    }
}
