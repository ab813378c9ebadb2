package app.editor.library.internal.adapter;

import android.content.Context;
import android.view.View;

import app.image.resources.ResourceCallback;
import app.image.resources.TypefaceResources;
import app.ui.listeners.AppPrefsUtils;

import com.brinelin.imageeditlibrary.editimage.adapter.FontListAdapter;

/**
 * Click on one font of the text/tag font list. Bundled fonts (positions 0 and 1) and downloaded
 * ones are selected at once; any other font is downloaded first and selected when it arrives.
 */
public class FontClickListener implements View.OnClickListener {
    public final FontListAdapter adapter;
    public final int position;
    public final FontListAdapter.FontViewHolder holder;

    public FontClickListener(FontListAdapter adapter, int position, FontListAdapter.FontViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final Context context = adapter.context.getApplicationContext();
        // Positions 0 and 1 are bundled. They report their fontPaths entry through onFontDownload,
        // not onFontClick.
        if (position < 2) {
            adapter.setSelectedIndex(position);
            if (adapter.listener != null) adapter.listener.onFontDownload(position, adapter.fontPaths[position]);
        } else if (TypefaceResources.isTypefaceDownloaded(context, position)) {
            adapter.setSelectedIndex(position);
            if (adapter.listener != null) adapter.listener.onFontClick(position);
        } else {
            // fileName and URL come from the TypefaceResources arrays at this position, so those
            // arrays must cover every font cell.
            String fileName = TypefaceResources.typefaceFileNames[position];
            AppPrefsUtils.showStickerDownloadDialog(context, TypefaceResources.typefaceUrls[position],
                    context.getFilesDir() + TypefaceResources.typefaceDirectory, fileName, fileName, new ResourceCallback() {
                        @Override
                        public void onStarted() {
                            // The download icon is hidden and the spinner shown for as long as the
                            // download runs.
                            holder.downloadIcon.setVisibility(View.GONE);
                            holder.loadingView.setVisibility(View.VISIBLE);
                            holder.loadingView.start();
                        }

                        @Override
                        public void onSucceeded() {
                            holder.loadingView.setVisibility(View.GONE);
                            holder.loadingView.stop();
                            // Selection happens only after a successful download. A failed one
                            // leaves the previous font selected.
                            adapter.setSelectedIndex(position);
                            if (adapter.listener != null)
                                adapter.listener.onFontDownload(position, TypefaceResources.getTypefacePath(context, position));
                        }

                        @Override
                        public void onFailed() {
                            // The download icon comes back so the user can retry.
                            holder.downloadIcon.setVisibility(View.VISIBLE);
                            // The spinner is hidden and stopped, the same as on success.
                            holder.loadingView.setVisibility(View.GONE);
                            holder.loadingView.stop();
                        }
                    }, adapter.activity);
        }
    }
}
