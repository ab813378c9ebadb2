/*
 * Binds the row of sticker-pack items in a RecyclerView. Each item is highlighted when it matches
 * selectedPosition and shows one of three states: installed, downloading or downloadable. An item
 * counts as installed when its pack's key in the default SharedPreferences is non-null. While the
 * key is null, a per-pack boolean decides whether the spinner runs. The download callbacks and
 * cancel listeners write these public fields and then ask the adapter to rebind. Every bind
 * attaches a StickerDownloadHandler that carries the adapter, the position and the holder to those
 * classes.
 */
package com.telvivo.photolib.collage.adapt;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.DrawableRes;
import app.resource.LayoutIds;
import app.res.ViewIds;

import com.base.common.loading.RotateLoading;
import com.telvivo.photolib.collage.fragment.StirckerFragment;

/**
 * There is no constructor. Callers set context, fragment, cacheDir and stickerNames directly,
 * because binding reads context and getItemCount reads stickerNames.
 */
public class StickerTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public StirckerFragment fragment;
    /**
     * Absolute path of the pack folder last opened, written by the download callbacks after a
     * successful install.
     */
    public String selectedPath;
    /**
     * Folder that sticker archives are unzipped into. The callbacks look for pack folders such as
     * wave and diary_love inside it.
     */
    public String cacheDir;

    /**
     * Index of the highlighted item. A finished download sets it to that item, and the cancel and
     * error paths set it back to 0.
     */
    public int selectedPosition = 0;

    /**
     * Its length is the item count. Positions past 14 fall through to the switch default and get
     * no download state.
     */
    public String[] stickerNames;

    // true while the sticker pack at that position is being downloaded
    public boolean arrowDownloaded;
    public boolean alienDownloaded;
    public boolean drinkDownloaded;
    public boolean weatherDownloaded;
    public boolean heartLoveDownloaded;
    public boolean diaryLoveDownloaded;
    public boolean waveDownloaded;

    /**
     * These six follow the same rule as the flags above, for positions 9 to 14.
     */
    public boolean emojisDownloaded;
    public boolean faceDownloaded;
    public boolean glassDownloaded;
    public boolean heartDownloaded;
    public boolean shinesDownloaded;
    public boolean starsDownloaded;

    public Context getContext() {
        return context;
    }

    public StirckerFragment getFragment() {
        return fragment;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item uses the same layout, and viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.view_sticker_type_item, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only returns ImageHolder.
        ImageHolder imageHolder = (ImageHolder) holder;
        imageHolder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // The background is set in both branches because holders are recycled. Without the reset,
        // a reused view would keep the highlight of an item it no longer shows.
        if (selectedPosition == position) {
            imageHolder.itemLayout.setBackgroundResource(DrawableRes.shape_filter_item_bg_sticker);
        } else {
            imageHolder.itemLayout.setBackgroundResource(0);
        }
        // Positions map to packs by fixed index. Items 0 and 1 have nothing to download, and items
        // 2 to 14 each check their own preference key and flag.
        switch (position) {
            // Items 0 and 1 never show the spinner or the download icon.
            case 0:
                imageHolder.progressBar.stop();
                imageHolder.progressBar.setVisibility(View.GONE);
                imageHolder.downloadIcon.setVisibility(View.GONE);
                break;

            case 1:
                imageHolder.progressBar.stop();
                imageHolder.progressBar.setVisibility(View.GONE);
                imageHolder.downloadIcon.setVisibility(View.GONE);
                break;

            // Rule for each downloadable item: a non-null key shows neither spinner nor icon. A
            // null key with the flag true shows the spinner plus the download icon, and a null key
            // with the flag false shows only the icon. For example, arrow with no stored value and
            // arrowDownloaded true shows both.
            case 2:     //arrow
                if (PreferenceManager.getDefaultSharedPreferences(context).getString("arrow", null) != null) {
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.progressBar.stop();
                    imageHolder.downloadIcon.setVisibility(View.GONE);
                } else {
                    if (arrowDownloaded) {
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                        imageHolder.progressBar.start();
                    } else {
                        imageHolder.progressBar.setVisibility(View.GONE);
                        imageHolder.progressBar.stop();
                    }
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
                }
                break;

            // Same rule with the key alien and the flag alienDownloaded.
            case 3:     //alien
                if (PreferenceManager.getDefaultSharedPreferences(context).getString("alien", null) != null) {
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.progressBar.stop();
                    imageHolder.downloadIcon.setVisibility(View.GONE);
                } else {
                    if (alienDownloaded) {
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                        imageHolder.progressBar.start();
                    } else {
                        imageHolder.progressBar.setVisibility(View.GONE);
                        imageHolder.progressBar.stop();
                    }
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
                }
                break;

            // Same rule with the key drink and the flag drinkDownloaded.
            case 4:     //drink
                if (PreferenceManager.getDefaultSharedPreferences(context).getString("drink", null) != null) {
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.progressBar.stop();
                    imageHolder.downloadIcon.setVisibility(View.GONE);
                } else {
                    if (drinkDownloaded) {
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                        imageHolder.progressBar.start();
                    } else {
                        imageHolder.progressBar.setVisibility(View.GONE);
                        imageHolder.progressBar.stop();
                    }
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
                }
                break;

            // Same rule with the key weather and the flag weatherDownloaded.
            case 5:     //weather
                if (PreferenceManager.getDefaultSharedPreferences(context).getString("weather", null) != null) {
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.progressBar.stop();
                    imageHolder.downloadIcon.setVisibility(View.GONE);
                } else {
                    if (weatherDownloaded) {
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                        imageHolder.progressBar.start();
                    } else {
                        imageHolder.progressBar.setVisibility(View.GONE);
                        imageHolder.progressBar.stop();
                    }
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
                }
                break;

            // HeartLoveCancelListener resets the heart_love key and heartLoveDownloaded on cancel.
            case 6:     //heart_love
                if (PreferenceManager.getDefaultSharedPreferences(context).getString("heart_love", null) != null) {
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.progressBar.stop();
                    imageHolder.downloadIcon.setVisibility(View.GONE);
                } else {
                    if (heartLoveDownloaded) {
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                        imageHolder.progressBar.start();
                    } else {
                        imageHolder.progressBar.setVisibility(View.GONE);
                        imageHolder.progressBar.stop();
                    }
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
                }
                break;

            // DiaryLoveDownloadCallback writes the diary_love key on success and resets it on
            // error. DiaryLoveCancelListener resets it on cancel.
            case 7:     //diary_love
                if (PreferenceManager.getDefaultSharedPreferences(context).getString("diary_love", null) != null) {
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.progressBar.stop();
                    imageHolder.downloadIcon.setVisibility(View.GONE);
                } else {
                    if (diaryLoveDownloaded) {
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                        imageHolder.progressBar.start();
                    } else {
                        imageHolder.progressBar.setVisibility(View.GONE);
                        imageHolder.progressBar.stop();
                    }
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
                }
                break;

            // WaveDownloadCallback writes the wave key on success and resets it on error.
            // WaveCancelListener resets it on cancel.
            case 8:     //wave
                if (PreferenceManager.getDefaultSharedPreferences(context).getString("wave", null) != null) {
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.progressBar.stop();
                    imageHolder.downloadIcon.setVisibility(View.GONE);
                } else {
                    if (waveDownloaded) {
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                        imageHolder.progressBar.start();
                    } else {
                        imageHolder.progressBar.setVisibility(View.GONE);
                        imageHolder.progressBar.stop();
                    }
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
                }
                break;

            // From here on the spinner is started before it is made visible, the reverse order of
            // the cases above; the visible outcome is the same.
            case 9:
                if (PreferenceManager.getDefaultSharedPreferences(context).getString("emojis", null) != null) {
                    imageHolder.progressBar.stop();
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.downloadIcon.setVisibility(View.GONE);
                } else {
                    if (emojisDownloaded) {
                        imageHolder.progressBar.start();
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                    } else {
                        imageHolder.progressBar.stop();
                        imageHolder.progressBar.setVisibility(View.GONE);
                    }
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
                }
                break;

            case 10:
                if (PreferenceManager.getDefaultSharedPreferences(context).getString("face", null) != null) {
                    imageHolder.progressBar.stop();
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.downloadIcon.setVisibility(View.GONE);
                } else {
                    if (faceDownloaded) {
                        imageHolder.progressBar.start();
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                    } else {
                        imageHolder.progressBar.stop();
                        imageHolder.progressBar.setVisibility(View.GONE);
                    }
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
                }
                break;

            case 11:
                if (PreferenceManager.getDefaultSharedPreferences(context).getString("glass", null) != null) {
                    imageHolder.progressBar.stop();
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.downloadIcon.setVisibility(View.GONE);
                } else {
                    if (glassDownloaded) {
                        imageHolder.progressBar.start();
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                    } else {
                        imageHolder.progressBar.stop();
                        imageHolder.progressBar.setVisibility(View.GONE);
                    }
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
                }
                break;

            case 12:
                if (PreferenceManager.getDefaultSharedPreferences(context).getString("heart", null) != null) {
                    imageHolder.progressBar.stop();
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.downloadIcon.setVisibility(View.GONE);
                } else {
                    if (heartDownloaded) {
                        imageHolder.progressBar.start();
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                    } else {
                        imageHolder.progressBar.stop();
                        imageHolder.progressBar.setVisibility(View.GONE);
                    }
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
                }
                break;

            case 13:
                if (PreferenceManager.getDefaultSharedPreferences(context).getString("shines", null) != null) {
                    imageHolder.progressBar.stop();
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.downloadIcon.setVisibility(View.GONE);
                } else {
                    if (shinesDownloaded) {
                        imageHolder.progressBar.start();
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                    } else {
                        imageHolder.progressBar.stop();
                        imageHolder.progressBar.setVisibility(View.GONE);
                    }
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
                }
                break;

            case 14:
                if (PreferenceManager.getDefaultSharedPreferences(context).getString("stars", null) != null) {
                    imageHolder.progressBar.stop();
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.downloadIcon.setVisibility(View.GONE);
                } else {
                    if (starsDownloaded) {
                        imageHolder.progressBar.start();
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                    } else {
                        imageHolder.progressBar.stop();
                        imageHolder.progressBar.setVisibility(View.GONE);
                    }
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
                }
                break;

            // Positions beyond 14 change no views here, though they still get a click handler
            // below.
            default:
                break;
        }

        // A new handler is attached on every bind and captures this position and holder, so a
        // click acts on the item as it is currently bound.
        imageHolder.icon.setOnClickListener(new StickerDownloadHandler(this, position, imageHolder));
    }

    @Override
    public int getItemCount() {
        // stickerNames must be set before the adapter is attached, since the count comes only from
        // its length.
        return stickerNames.length;
    }

    /**
     * Holds the four views of one item. The callbacks reach them through the handler to toggle the
     * spinner and the download icon.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        public FrameLayout itemLayout;
        public ImageView icon;
        public ImageView downloadIcon;
        public RotateLoading progressBar;

        public ImageHolder(View view) {
            super(view);
            // The casts require the layout's views to be of these types.
            itemLayout = (FrameLayout) view.findViewById(ViewIds.sticker_item_layout);
            icon = (ImageView) view.findViewById(ViewIds.icon);
            downloadIcon = (ImageView) view.findViewById(ViewIds.download_icon);
            progressBar = (RotateLoading) view.findViewById(ViewIds.progress_bar);
        }
    }
}
