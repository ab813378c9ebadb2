/*
 * Fills a RecyclerView with sticker category rows and shows, for each row, whether its zip is
 * already unpacked, still downloading, or waiting to be fetched. Each row's state comes from two
 * sources: a default SharedPreferences string per category, which is non-null once installed, and
 * a public downloading flag per category on this adapter. The cancel listeners and download
 * callbacks change these, along with selectedPosition, and then call notifyItemChanged or
 * notifyDataSetChanged so onBindViewHolder redraws. Each bind hands a new StickerTypeClickListener
 * this adapter, the position and the holder, and the callbacks later use them to reach back into
 * this state.
 */
package com.brinelin.imageeditlibrary.editimage.adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import com.base.common.loading.RotateLoading;
import com.brinelin.imageeditlibrary.editimage.fragment.StirckerFragment;

public class StickerTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
	/**
	 * Used by onBindViewHolder to read the default SharedPreferences and by the callbacks to write
	 * them, so it must be set before the first bind.
	 */
	public Context context;
    
    /**
     * Download callbacks take a Context from it and call loadCategory on it after a successful
     * unzip.
     */
    public StirckerFragment fragment;
    
    /**
     * Only its length is used here: it sets the item count, so it must be non-null before the list
     * lays out.
     */
    public String[] paths;
    
    /**
     * Root folder that downloaded zips are unpacked into; the callbacks then load the subfolder
     * named after the category key, for example stickerDir plus "/wave".
     */
    public String stickerDir;

    /**
     * Download address of each category's zip, by adapter position.
     */
    public String[] downloadUrls;

    /**
     * Told which category folder to show, or that the shown category was tapped again and cleared.
     */
    public StickerTypeListener listener;

    public interface StickerTypeListener {
        void onStickerTypeSelected(String path, int position);

        void onStickerTypeCleared();
    }
    
    /**
     * One flag per downloadable category, read by onBindViewHolder to decide whether that row
     * spins; the cancel listeners and download callbacks set them back to false. A flag matters
     * only while its category's preference is still null.
     */
    public boolean alienDownloading = false;
    public boolean arrowDownloading = false;
    public boolean drinkDownloading = false;
    public boolean weatherDownloading = false;
    public boolean heartLoveDownloading = false;
    public boolean diaryLoveDownloading = false;
    public boolean waveDownloading = false;
    public boolean emojisDownloading = false;
    public boolean faceDownloading = false;
    public boolean glassDownloading = false;
    public boolean heartDownloading = false;
    public boolean shinesDownloading = false;
    public boolean starsDownloading = false;
    
    /**
     * Highlighted row, 0 by default; the cancel and error paths reset it to 0, and a successful
     * download sets it to that row's position.
     */
    public int selectedPosition = 0;
    
    /**
     * Folder of the category loaded after the latest successful download, set by the download
     * callbacks.
     */
    public String selectedPath;
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every row uses the same layout, and viewType is ignored.
		View inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.view_sticker_type_item,parent,false);
		
		ImageHolder imageHolder = new ImageHolder(inflate);
		
		return imageHolder;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		
		// The cast holds because onCreateViewHolder returns only ImageHolder instances.
		ImageHolder imageHolder=(ImageHolder)holder;
		
		imageHolder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		
		// if selected, set bg.
		if(selectedPosition ==position){
			imageHolder.itemLayout.setBackgroundResource
				(DrawableIds.shape_filter_item_bg_sticker);
		}else{
			// Resource 0 removes the background, which clears a highlight left on a recycled
			// holder.
			imageHolder.itemLayout.setBackgroundResource(0);
		}
		
		// Positions 2 to 14 each map to one preference key and flag: 2 arrow, 3 alien, 4 drink, 5
		// weather, 6 heart_love, 7 diary_love, 8 wave, 9 emojis, 10 face, 11 glass, 12 heart, 13
		// shines, 14 stars. A position past 14 matches no case and keeps whatever spinner and icon
		// state the recycled holder last showed.
		switch(position) {
            // Rows 0 and 1 never show a spinner or a download icon.
            case 0:
                imageHolder.progressBar.setVisibility(View.GONE);
                imageHolder.progressBar.stop();
                imageHolder.downloadIcon.setVisibility(View.GONE);
				break;
			case 1:
                imageHolder.progressBar.setVisibility(View.GONE);
                imageHolder.progressBar.stop();
                imageHolder.downloadIcon.setVisibility(View.GONE);
				break;
			case 2:
				// Every downloadable row follows the same rule: a non-null preference means
				// installed, so both indicators hide. Otherwise the download icon stays visible
				// and the spinner runs only while the flag is true. For example, with "arrow"
				// unset and arrowDownloading true, the row shows both the spinner and the icon.
				if(PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("arrow", null) != null) {
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.progressBar.stop();
                    imageHolder.downloadIcon.setVisibility(View.GONE);
				} else {
					if(arrowDownloading) {
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                        imageHolder.progressBar.start();
					} else {
                        imageHolder.progressBar.setVisibility(View.GONE);
                        imageHolder.progressBar.stop();
					}
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
				}
				break;
			case 3:
				// Same rule as row 2, using the "alien" key and alienDownloading.
				if(PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("alien", null) != null) {
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.progressBar.stop();
                    imageHolder.downloadIcon.setVisibility(View.GONE);
				} else {
					if(alienDownloading) {
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                        imageHolder.progressBar.start();
					} else {
                        imageHolder.progressBar.setVisibility(View.GONE);
                        imageHolder.progressBar.stop();
					}
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
				}
				break;
			case 4:
				if(PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("drink", null) != null) {
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.progressBar.stop();
                    imageHolder.downloadIcon.setVisibility(View.GONE);
				} else {
					if(drinkDownloading) {
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                        imageHolder.progressBar.start();
					} else {
                        imageHolder.progressBar.setVisibility(View.GONE);
                        imageHolder.progressBar.stop();
					}
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
				}
				break;
			case 5:
				if(PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("weather", null) != null) {
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.progressBar.stop();
                    imageHolder.downloadIcon.setVisibility(View.GONE);
				} else {
					if(weatherDownloading) {
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                        imageHolder.progressBar.start();
					} else {
                        imageHolder.progressBar.setVisibility(View.GONE);
                        imageHolder.progressBar.stop();
					}
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
				}
				break;
			case 6:
				// Must stay the same "heart_love" string that HeartLoveCancelListener writes.
				if(PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("heart_love", null) != null) {
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.progressBar.stop();
                    imageHolder.downloadIcon.setVisibility(View.GONE);
				} else {
					if(heartLoveDownloading) {
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                        imageHolder.progressBar.start();
					} else {
                        imageHolder.progressBar.setVisibility(View.GONE);
                        imageHolder.progressBar.stop();
					}
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
				}
				break;
			case 7:
				// Same "diary_love" key that DiaryLoveDownloadCallback stores on success and that
				// both it and DiaryLoveCancelListener reset; renaming one without the others
				// breaks this row's state.
				if(PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("diary_love", null) != null) {
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.progressBar.stop();
                    imageHolder.downloadIcon.setVisibility(View.GONE);
				} else {
					if(diaryLoveDownloading) {
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                        imageHolder.progressBar.start();
					} else {
                        imageHolder.progressBar.setVisibility(View.GONE);
                        imageHolder.progressBar.stop();
					}
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
				}
				break;
			case 8:
				// Key shared with WaveDownloadCallback and WaveCancelListener.
				if(PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("wave", null) != null) {
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.progressBar.stop();
                    imageHolder.downloadIcon.setVisibility(View.GONE);
				} else {
					if(waveDownloading) {
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                        imageHolder.progressBar.start();
					} else {
                        imageHolder.progressBar.setVisibility(View.GONE);
                        imageHolder.progressBar.stop();
					}
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
				}
				break;
			case 9:
				if(PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("emojis", null) != null) {
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.progressBar.stop();
                    imageHolder.downloadIcon.setVisibility(View.GONE);
				} else {
					if(emojisDownloading) {
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                        imageHolder.progressBar.start();
					} else {
                        imageHolder.progressBar.setVisibility(View.GONE);
                        imageHolder.progressBar.stop();
					}
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
				}
				break;
			case 10:
				if(PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("face", null) != null) {
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.progressBar.stop();
                    imageHolder.downloadIcon.setVisibility(View.GONE);
				} else {
					if(faceDownloading) {
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                        imageHolder.progressBar.start();
					} else {
                        imageHolder.progressBar.setVisibility(View.GONE);
                        imageHolder.progressBar.stop();
					}
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
				}
				break;
			case 11:
				if(PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("glass", null) != null) {
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.progressBar.stop();
                    imageHolder.downloadIcon.setVisibility(View.GONE);
				} else {
					if(glassDownloading) {
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                        imageHolder.progressBar.start();
					} else {
                        imageHolder.progressBar.setVisibility(View.GONE);
                        imageHolder.progressBar.stop();
					}
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
				}
				break;
			case 12:
				if(PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("heart", null) != null) {
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.progressBar.stop();
                    imageHolder.downloadIcon.setVisibility(View.GONE);
				} else {
					if(heartDownloading) {
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                        imageHolder.progressBar.start();
					} else {
                        imageHolder.progressBar.setVisibility(View.GONE);
                        imageHolder.progressBar.stop();
					}
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
				}
				break;
			case 13:
				if(PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("shines", null) != null) {
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.progressBar.stop();
                    imageHolder.downloadIcon.setVisibility(View.GONE);
				} else {
					if(shinesDownloading) {
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                        imageHolder.progressBar.start();
					} else {
                        imageHolder.progressBar.setVisibility(View.GONE);
                        imageHolder.progressBar.stop();
					}
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
				}
				break;
			case 14:
				if(PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("stars", null) != null) {
                    imageHolder.progressBar.setVisibility(View.GONE);
                    imageHolder.progressBar.stop();
                    imageHolder.downloadIcon.setVisibility(View.GONE);
				} else {
					if(starsDownloading) {
                        imageHolder.progressBar.setVisibility(View.VISIBLE);
                        imageHolder.progressBar.start();
					} else {
                        imageHolder.progressBar.setVisibility(View.GONE);
                        imageHolder.progressBar.stop();
					}
                    imageHolder.downloadIcon.setVisibility(View.VISIBLE);
				}
				break;
                       
		}
		
		// A new listener is made on every bind and replaces the one from the holder's previous
		// bind; the cancel listeners and download callbacks read its adapter, position and holder.
		imageHolder.icon.setOnClickListener(new StickerTypeClickListener(this, position, imageHolder));
		
	}
    
    @Override
	public int getItemCount() {
		// The row count comes from paths, not from how many cases onBindViewHolder handles.
		return paths.length;
	}
    
    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
		
		/**
		 * Receives the row's click listener on every bind.
		 */
		public ImageView icon;
        
        public ImageView downloadIcon;
        
        /**
         * Shown and started while the row's category downloads, and hidden and stopped otherwise.
         */
        public RotateLoading progressBar;
		
		public FrameLayout itemLayout;
        
        public ImageHolder(View itemView) {
			super(itemView);
			// Each cast requires the layout view with that id to be of that type, or construction
			// throws ClassCastException.
			itemLayout = (FrameLayout) itemView.findViewById(ViewIds.sticker_item_layout);
			icon=(ImageView) itemView.findViewById(ViewIds.icon);
            downloadIcon = (ImageView) itemView.findViewById(ViewIds.download_icon);
            progressBar = (RotateLoading) itemView.findViewById(ViewIds.progress_bar);
		}
    }
}
