/*
 * Lets the user pick images from scanned device folders and returns the chosen paths to the caller
 * as a string list under "select_result". A caller starts it through startSelector, whose extras
 * onCreate reads before it binds views, wires listeners, sets up the grid and preview strip, and
 * asks for storage access, which leads to loadImages scanning on a background thread. Tapping a
 * grid item opens a full-screen preview overlay, and its select button appends the image to
 * selectedList and to the static selectedImages, which feed the horizontal preview strip and carry
 * picks into the next instance. The confirm and collage buttons both end in returnSelectedImages,
 * which reads the adapter's own selection rather than selectedList. Back presses close the folder
 * panel first, then the overlay, then the activity.
 */
package com.lanbetec.imageselector;

import app.media.MediaUtils;
import app.strings.AppHelpers;
import app.gallery.folder.Folder;
import app.gallery.scan.ImageScanCallback;
import app.gallery.scan.ImageScanTask;
import app.res4.ImageDeleteClickListener;
import app.exposure.tasks.AnimIds;
import app.resource.StringResources;
import app.res4.ColorResources;
import app.res4.DrawableRes;
import app.res4.ShowPanelListener;
import app.res4.HidePanelRunnable;
import app.resource.LayoutIds;
import app.res4.ExitClickListener;
import app.res4.ConfirmClickListener;
import app.res4.ResourceIds;
import app.util.DensityUtils;
import app.toast.ToastUtils;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.lanbetec.imageselector.adapter.ImageAdapter;
import com.lanbetec.editimagesingleselector.entry.Image;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ImageSelfie15SelectorActivity extends AppCompatActivity {

    {
        new Handler();
    }

    /**
     * Main-thread handler with two message codes. Code 0 resets the count label and the collage
     * button background once the preview selection is empty. Code 1 scrolls the preview strip one
     * full width to the right. The select button sends code 1 after a 100 ms delay, so the scroll
     * runs after the notifyDataSetChanged it has just requested.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The reset happens only when the list exists and is empty, so a stray code 0
                    // message with images still selected changes nothing.
                    if (selectedList != null && selectedList.size() == 0) {
                        imageCountText.setText("(0)");
                        goToCollageButton.setBackgroundResource(DrawableRes.btn_collage_default_start_bg);
                    }
                    break;
                case 1:
                    // Scrolling by the view's own width moves the strip forward one screenful.
                    // Near the end, RecyclerView clamps the scroll, so the newest thumbnail comes
                    // into view.
                    int width = previewRecycler.getWidth();
                    previewRecycler.scrollBy(width, 0);
                    break;
            }
        }
    };

    /**
     * Static forwarders let listener objects that hold only the activity reach its instance
     * methods. In this class, the confirm button uses confirmSelection and the mask uses
     * dismissFolderList.
     */
    public static void confirmSelection(ImageSelfie15SelectorActivity activity) {
        activity.returnSelectedImages();
    }

    public static void refreshConfirmCount(ImageSelfie15SelectorActivity activity, int count) {
        activity.updateConfirmButton(count);
    }

    public static void applyFolder(ImageSelfie15SelectorActivity activity, Folder folder) {
        activity.showFolder(folder);
    }

    public static void dismissFolderList(ImageSelfie15SelectorActivity activity) {
        activity.hideFolderList();
    }

    /**
     * The two extras are read back in onCreate, with defaults of 0 and false when absent. The
     * chosen paths come back through onActivityResult under requestCode, as "select_result".
     */
    public static void startSelector(Activity activity, int requestCode, boolean isSingle, int maxSelectCount) {
        Intent intent = new Intent(activity, ImageSelfie15SelectorActivity.class);
        intent.putExtra("max_select_count", maxSelectCount);
        intent.putExtra("is_single", isSingle);
        // If no activity resolves for the intent, the call returns without starting anything or
        // signalling the caller.
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public Folder currentFolder;
    public ImageAdapter imageAdapter;
    public ArrayList<Folder> folders;
    public GridLayoutManager gridLayoutManager;
    public View maskView;
    public RecyclerView imageRecycler;
    public RecyclerView folderRecycler;
    public RelativeLayout topBar;
    public ImageView backIcon;
    public TextView titleText;
    public TextView timeText;
    public TextView folderNameText;
    public TextView confirmText;
    public boolean singleMode;
    public boolean folderButtonEnabled;
    public LinearLayout confirmButton;
    public int maxSelectCount;
    public boolean folderListShown;
    public View bottomDivider;
    public TextView selectTextView;
    public TextView imageCountText;

    public RecyclerView previewRecycler;
    public ImagePreViewAdapter previewAdapter;

    public RelativeLayout imageLayout;
    public RelativeLayout imageBottomBar;
    public TextView selectButton;
    public TextView goToCollageButton;
    public ImageView zoomInButton;
    public ImageView imageShowView;
    public ImageView detailButton;
    public Bitmap bitmap;
    public boolean permissionPending = false;

    /**
     * Storage access decides when the scan starts. If external storage is not reported as
     * "mounted", it returns and no scan runs. On API 23 to 32 it needs WRITE_EXTERNAL_STORAGE.
     * Below 23, and on 33 and later, it scans straight away without asking.
     */
    public final void requestStoragePermission() {
        if (!Environment.getExternalStorageState().equals("mounted")) {
            return;
        }
        int version = Build.VERSION.SDK_INT;
        if (version >= 23 && version < Build.VERSION_CODES.TIRAMISU) {
            // A result of 0 is PERMISSION_GRANTED. Otherwise the request uses code 17, which
            // onRequestPermissionsResult matches to continue or to show the refusal dialog.
            if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
                loadImages();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
            }
        } else {
            loadImages();
        }

    }

    /**
     * Builds the image grid and the preview strip. Both adapters must exist before onCreate
     * restores earlier picks into them and before any listener touches them.
     */
    public final void setupRecyclerViews() {
        // Orientation 1 is portrait, which gets 3 columns. Landscape and any other value get 5
        // columns.
        if (getResources().getConfiguration().orientation == 1) {
            gridLayoutManager = new GridLayoutManager(this, 3);
        } else {
            gridLayoutManager = new GridLayoutManager(this, 5);
        }

        imageRecycler.setLayoutManager(gridLayoutManager);
        imageAdapter = new ImageAdapter(this, maxSelectCount, singleMode);
        imageRecycler.setAdapter(imageAdapter);
        ((SimpleItemAnimator) imageRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

        // 初始化第一个文件夹的内容
        if (folders != null && !folders.isEmpty()) {
            showFolder(folders.get(0));
        }


        // Both the select and unselect callbacks recount from the adapter's full selection instead
        // of adding or subtracting one, so the label cannot drift from the real count.
        imageAdapter.setOnImageSelectListener(new ImageAdapter.ImageSelectListener() {
            @Override
            public void onImageSelect(Image image) {
                updateConfirmButton(imageAdapter.selectedImages.size());
            }
        });
        imageAdapter.setOnImageUnSelectListener(new ImageAdapter.ImageDeselectListener() {
            @Override
            public void onImageUnSelect(Image image) {
                updateConfirmButton(imageAdapter.selectedImages.size());
            }
        });
        imageAdapter.setOnItemClickListener(new ImageAdapter.ImageItemClickListener() {
            @Override
            public void onItemClick(ArrayList<Image> images, int position) {
                currentPosition = position;
                currentImage = images.get(currentPosition);
                imageLayout.setVisibility(View.VISIBLE);
                try {
                    Glide.with(ImageSelfie15SelectorActivity.this).load(currentImage.path).into(imageShowView);
                } catch (Exception ignored) {

                }
            }
        });
        imageAdapter.setOnImageZoomListener(new ImageAdapter.ImagePreviewListener() {
            @Override
            public void imagePreviewListener(Image image) {

            }
        });

        /*
         * 选中数据展示
         * */
        previewAdapter = new ImagePreViewAdapter();
        previewRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        previewRecycler.setAdapter(previewAdapter);
    }

    /**
     * Finishes with RESULT_OK and the path of each image in imageAdapter.selectedImages, in
     * selection order. An empty selection still returns RESULT_OK with an empty list. With no
     * adapter yet, it returns and the activity stays open.
     */
    public final void returnSelectedImages() {
        if (imageAdapter == null) {
            return;
        }
        ArrayList<Image> selected = imageAdapter.selectedImages;
        ArrayList<String> paths = new ArrayList<>();
        for (Image image : selected) {
            paths.add(image.path);
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("select_result", paths);
        setResult(Activity.RESULT_OK, intent);
        finish();
        // Passing 0 as the enter animation means only this activity animates out.
        overridePendingTransition(0, AnimIds.activity_out);
    }

    /**
     * Switches the grid to a folder. Null, a missing adapter, or a folder equal to the current one
     * is ignored, so choosing the same folder again neither reloads nor scrolls. The adapter gets
     * the folder's list itself, not a copy. Scrolling to 0 first makes the new contents start at
     * the top.
     */
    public final void showFolder(Folder folder) {
        if (folder != null && imageAdapter != null && !folder.equals(currentFolder)) {
            currentFolder = folder;
            folderNameText.setText(folder.name);
            imageRecycler.scrollToPosition(0);
            imageAdapter.images = folder.images;
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the confirm control from a selection count. With 0, the button is disabled and grey
     * (0xFF787878), and the count label and collage background go back to their defaults.
     * Otherwise it is enabled in the accent color. Single mode shows the plain label. With a limit
     * it shows, for example, "(2/9)" for 2 of 9, and without one it shows "(2)". The non-zero
     * branch leaves the count label and collage background to the preview binding.
     */
    public final void updateConfirmButton(int selectedCount) {
        if (selectedCount == 0) {
            confirmButton.setEnabled(false);
            confirmText.setText(getResources().getString(StringResources.confirm));
            confirmText.setTextColor(0xFF787878);
            imageCountText.setText("(0)");
            goToCollageButton.setBackgroundResource(DrawableRes.btn_collage_default_start_bg);
        } else {
            confirmButton.setEnabled(true);
            if (singleMode) {
                confirmText.setText(getResources().getString(StringResources.confirm));
                confirmText.setTextColor(getResources().getColor(ColorResources.accent_color));
            } else {
                if (maxSelectCount > 0) {
                    confirmText.setText(getResources().getString(StringResources.confirm) + "(" + selectedCount + "/" + maxSelectCount + ")");
                    confirmText.setTextColor(getResources().getColor(ColorResources.accent_color));
                } else {
                    confirmText.setText(getResources().getString(StringResources.confirm) + "(" + selectedCount + ")");
                    confirmText.setTextColor(getResources().getColor(ColorResources.accent_color));
                }
            }
        }
    }

    public final void hideFolderList() {
        // The flag guards against animating a panel that is already hidden. The mask goes away at
        // once so the grid takes touches during the slide.
        if (folderListShown) {
            maskView.setVisibility(View.GONE);
            // Slides the panel down by its own height over 300 ms. It is set to GONE only in
            // onAnimationEnd, so the slide stays visible. folderListShown is cleared as the
            // animation starts, not when it ends.
            ObjectAnimator animator = ObjectAnimator.ofFloat(
                    folderRecycler,
                    "translationY",
                    0,
                    folderRecycler.getHeight()
            ).setDuration(300);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    folderRecycler.setVisibility(View.GONE);
                }
            });
            animator.start();
            folderListShown = false;
        }
    }

    /**
     * Adapter for the strip of selected thumbnails. Its row count is selectedList.size(), and each
     * bind also refreshes the count label and the collage button styling.
     */
    public class ImagePreViewAdapter extends RecyclerView.Adapter {
        public final ImageSelfie15SelectorActivity activity = ImageSelfie15SelectorActivity.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createPreviewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindPreviewHolder((ImagePreViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return selectedList.size();
        }

        public ImagePreViewHolder createPreviewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(ImageSelfie15SelectorActivity.this).inflate(LayoutIds.image_preview_item, parent, false);
            return new ImagePreViewHolder(view);
        }

        /**
         * Every bind writes the current size into imageCountText, for example "(3)" with three
         * picks. So the label follows the list whenever the strip redraws, not only when a button
         * handler sets it. Any failure while binding is swallowed and leaves the row as it was.
         */
        private void bindPreviewHolder(ImagePreViewHolder holder, int position) {
            try {
                if (selectedList != null && selectedList.size() > 0) {
                    imageCountText.setText("(" + selectedList.size() + ")");
                    ImagePreViewHolder viewHolder = holder;
                    Image image = selectedList.get(position);
                    try {
                        // From Android Q on, the path is turned into a content Uri, picking the
                        // image or video helper from the path. Earlier versions load the raw file
                        // path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            String path = image.path;
                            if (MediaUtils.isImagePath(path)) {
                                RequestManager loader = Glide.with(ImageSelfie15SelectorActivity.this);
                                // loaderConfig is applied as the default on each bind, so every
                                // thumbnail skips the memory and disk caches and is
                                // center-cropped.
                                loader.setDefaultRequestOptions(loaderConfig);
                                loader.load(MediaUtils.getMediaUriForPath(ImageSelfie15SelectorActivity.this, image.path)).into(holder.imageView);
                            } else {
                                RequestManager loader = Glide.with(ImageSelfie15SelectorActivity.this);
                                loader.setDefaultRequestOptions(loaderConfig);
                                loader.load(MediaUtils.getVideoMediaUriForPath(ImageSelfie15SelectorActivity.this, image.path)).into(holder.imageView);
                            }
                        } else {
                            RequestManager loader = Glide.with(ImageSelfie15SelectorActivity.this);
                            loader.setDefaultRequestOptions(loaderConfig);
                            loader.load(image.path).into(holder.imageView);
                        }
                    } catch (Exception ignored) {
                    }

                    // The click listener is given this adapter and the row position, captured at
                    // bind time.
                    viewHolder.itemContainer.setOnClickListener(new ImageDeleteClickListener(this, position));
                    // The generic selected background is set first. The package-name chain then
                    // swaps in the first matching variant. If no check matches, the generic one
                    // stays.
                    goToCollageButton.setBackgroundResource(DrawableRes.btn_collage_select_start_bg);
                    if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                        goToCollageButton.setBackgroundResource(DrawableRes.cool_mi_btn_collage_select_start_bg);
                    } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                        goToCollageButton.setBackgroundResource(DrawableRes.cool_s20_btn_collage_select_start_bg);
                    } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                        goToCollageButton.setBackgroundResource(DrawableRes.os13_btn_collage_select_start_bg);
                    } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                        goToCollageButton.setBackgroundResource(DrawableRes.hw_btn_collage_select_start_bg);
                    } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                        goToCollageButton.setBackgroundResource(DrawableRes.s10_btn_collage_select_start_bg);
                    } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                        goToCollageButton.setBackgroundResource(DrawableRes.s20_btn_collage_select_start_bg);
                    } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                        goToCollageButton.setBackgroundResource(DrawableRes.s2_btn_collage_select_start_bg);
                    } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                        goToCollageButton.setBackgroundResource(DrawableRes.mix_btn_collage_select_start_bg);
                    } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                        goToCollageButton.setBackgroundResource(DrawableRes.os14_btn_collage_select_start_bg);
                    }
                }
            } catch (Exception ignored) {
            }


        }

    }

    /**
     * Holds the tappable container and the thumbnail view of one preview row, looked up once per
     * inflated row.
     */
    public static class ImagePreViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout itemContainer;
        public ImageView imageView;

        public ImagePreViewHolder(View itemView) {
            super(itemView);
            this.itemContainer = itemView.findViewById(ResourceIds.item);
            this.imageView = itemView.findViewById(ResourceIds.image);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only OutOfMemoryError is caught: the activity finishes and shows an error toast.
        try {
            super.onCreate(savedInstanceState);
            setContentView(LayoutIds.multi_activity_image_select);
            Intent intent = getIntent();
            // With no extras, the limit is 0 and multi-select is on. A limit of 0 makes
            // updateConfirmButton show "(n)" with no maximum.
            maxSelectCount = intent.getIntExtra("max_select_count", 0);
            singleMode = intent.getBooleanExtra("is_single", false);
            // The options are set up before any thumbnail binds. frame(1000L) asks for the video
            // frame 1000 microseconds in when the source is a video.
            loaderConfig.frame(1000L).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().centerCrop();
            // bindViews must run before bindClickListeners and setupRecyclerViews, since both use
            // the view fields it assigns.
            bindViews();
            bindClickListeners();
            // Runs before requestStoragePermission, so folders is normally still null here and the
            // first folder is not shown yet; showing it is left to the ScanResultRunnable that the
            // scan posts to the UI thread once it has assigned folders.
            setupRecyclerViews();
            requestStoragePermission();
            // Posting defers HidePanelRunnable until after onCreate returns, on the UI thread.
            folderRecycler.post(new HidePanelRunnable(this));
            // Starts with the confirm button disabled and the count label at "(0)".
            updateConfirmButton(0);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setBackgroundDrawable(null);
            // selectedImages is static and outlives earlier instances. Its entries are copied into
            // both the preview list and the adapter's selection, so earlier picks come back
            // selected and in the strip. Both targets are cleared first so an entry is not added
            // twice.
            if (selectedImages.size() > 0) {
                imageAdapter.selectedImages.clear();
                selectedList.clear();
                for (int i = 0; i < selectedImages.size(); i++) {
                    Image image = selectedImages.get(i);
                    selectedList.add(image);
                    imageAdapter.selectedImages.add(image);
                }
                previewAdapter.notifyDataSetChanged();
            }
        } catch (OutOfMemoryError ex) {
            finish();
            ToastUtils.makeText(this, StringResources.error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The following fields are filled by the detail dialog's MediaStore query and by the preview
     * bitmap, then shown as text.
     */
    public SimpleDateFormat dateFormat;
    public String displayName;
    public String dateTaken;
    public String imagePath;
    public String imageSize;
    public String imageWidth;
    public String imageHeight;
    /**
     * Set to the tapped grid index when the preview opens. The select button reuses it as a count.
     */
    public int currentPosition;
    public Image currentImage;

    /**
     * Wires every button and overlay of the screen. It needs all view fields from bindViews to be
     * set, and the adapters from setupRecyclerViews by the time a click arrives.
     */
    public final void bindClickListeners() {
        findViewById(ResourceIds.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the "finish_activity" local broadcast before closing, so other listeners
                // can close too. No result is set, so the caller gets RESULT_CANCELED.
                AppHelpers.broadcastAction("finish_activity", LocalBroadcastManager.getInstance(ImageSelfie15SelectorActivity.this));
                ImageSelfie15SelectorActivity.this.finish();
                ImageSelfie15SelectorActivity.this.overridePendingTransition(0, AnimIds.activity_out);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection(ImageSelfie15SelectorActivity.this);
            }
        });
        findViewById(ResourceIds.btn_folder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder button does nothing until folderButtonEnabled is true. Otherwise it
                // toggles the panel: it slides up from its own height to 0 over 300 ms and shows
                // the mask behind it.
                if (folderButtonEnabled) {
                    if (folderListShown) {
                        hideFolderList();
                    } else if (!folderListShown) {
                        maskView.setVisibility(View.VISIBLE);
                        ObjectAnimator animator = ObjectAnimator.ofFloat(
                                folderRecycler,
                                "translationY",
                                folderRecycler.getHeight(),
                                0
                        ).setDuration(300);
                        animator.addListener(new ShowPanelListener(ImageSelfie15SelectorActivity.this));
                        animator.start();
                        folderListShown = true;
                    }
                }
            }
        });
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissFolderList(ImageSelfie15SelectorActivity.this);
            }
        });
        imageRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        goToCollageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedList != null && selectedList.size() > 0) {
                    returnSelectedImages();
                } else {
                    ToastUtils.makeText(ImageSelfie15SelectorActivity.this, StringResources.no_select_image_toast, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Returning true takes every touch on the preview's bottom bar and overlay, so taps never
        // reach the grid underneath.
        imageBottomBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        imageLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // Closes the preview and removes the previewed image from the adapter's selection.
        // selectedList and the static list keep it.
        zoomInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageLayout.setVisibility(View.GONE);
                imageAdapter.selectedImages.remove(currentImage);
            }
        });
        // Adds the previewed image to the strip and the static list with no duplicate check, so
        // picking the same image twice lists it twice. It then refreshes the strip, schedules
        // handler code 1 to scroll it, closes the overlay and redraws the grid.
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentPosition holds the selection size that ImagePreviewClickListener set when
                // the preview opened, so the confirm label shows the count.
                updateConfirmButton(currentPosition);
                selectedList.add(currentImage);
                selectedImages.add(currentImage);
                previewAdapter.notifyDataSetChanged();
                previewRecycler.setNestedScrollingEnabled(false);
                handler.sendEmptyMessageDelayed(1, 100);
                imageLayout.setVisibility(View.GONE);
                imageAdapter.notifyDataSetChanged();
            }
        });
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole detail dialog sits in one catch. Any failure, such as no matching row,
                // no dot in the name, or a null date or size, means no dialog opens.
                try {
                    // Width and height come only from bitmap, which ImagePreviewClickListener decodes
                    // when the preview opens; if that decode fails they keep their previous value or
                    // stay null.
                    if (bitmap != null) {
                        imageWidth = String.valueOf(bitmap.getWidth());
                        imageHeight = String.valueOf(bitmap.getHeight());
                    }

                    String selectionArgs;
                    // The query takes the row of the image being previewed, matched by its path.
                    String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE, MediaStore.Images.ImageColumns.DATE_TAKEN};
                    selectionArgs = "datetaken DESC";
                    Uri sourceFileUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // The last argument is the sort order, "datetaken DESC", despite the
                    // variable name.
                    Cursor cursor = getApplicationContext().getContentResolver().query(sourceFileUri, projection, MediaStore.Files.FileColumns.DATA + "=?", new String[]{currentImage.path}, selectionArgs);
                    if (cursor != null) {
                        // If no row matches, moveToFirst fails and the getString calls throw,
                        // which ends in the catch below.
                        cursor.moveToFirst();
                        displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                        dateTaken = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
                        imageSize = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
                        imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                        cursor.close();//关闭cursor
                    }

                    View view = View.inflate(ImageSelfie15SelectorActivity.this, LayoutIds.dialog_single_image_detail, null);
                    TextView detailTitle = view.findViewById(ResourceIds.title);
                    TextView detailTime = view.findViewById(ResourceIds.time);
                    TextView detailWidth = view.findViewById(ResourceIds.width);
                    TextView detailHeight = view.findViewById(ResourceIds.height);
                    TextView detailSize = view.findViewById(ResourceIds.size);
                    TextView detailPath = view.findViewById(ResourceIds.path);
                    LinearLayout ok = view.findViewById(ResourceIds.ok);
                    TextView okText = view.findViewById(ResourceIds.ok_text);
                    // Drops the extension from the last dot: "IMG_01.jpg" becomes "IMG_01". A name
                    // with no dot gives lastIndexOf of -1, and substring throws.
                    displayName = displayName.substring(0, displayName.lastIndexOf("."));
                    detailTitle.setText(getResources().getString(StringResources.image_title) + " : " + displayName);
                    // DATE_TAKEN is epoch milliseconds, read as a string, parsed, and shown with
                    // the "yyyy-MM-dd HH:mm:ss" pattern set in bindViews.
                    detailTime.setText(getResources().getString(StringResources.image_time) + " : " + dateFormat.format(Long.valueOf(dateTaken)));
                    detailWidth.setText(getResources().getString(StringResources.image_width) + " : " + imageWidth);
                    detailHeight.setText(getResources().getString(StringResources.image_height) + " : " + imageHeight);
                    // Integer division picks the unit. 3,500,000 bytes is 3417 KB, which is above
                    // 1024, so it shows "3 MB". 500,000 bytes shows "488 KB". Exactly 1024 KB
                    // stays "1024 KB".
                    if (Long.valueOf(imageSize) / 1024 > 1024) {
                        detailSize.setText(getResources().getString(StringResources.image_size) + " : " + Long.valueOf(imageSize) / 1024 / 1024 + " MB");
                    } else {
                        detailSize.setText(getResources().getString(StringResources.image_size) + " : " + Long.valueOf(imageSize) / 1024 + " KB");
                    }
                    detailPath.setText(getResources().getString(StringResources.image_path) + " : " + imagePath);
                    // The OK text takes the accent color of the first matching package-name check.
                    // With none it keeps the layout's color.
                    if (MediaUtils.matchesEncodedValueD(getPackageName())) {
                        okText.setTextColor(getResources().getColor(ColorResources.cool_mi_accent_color));
                    } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
                        okText.setTextColor(getResources().getColor(ColorResources.cool_s20_accent_color));
                    } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
                        okText.setTextColor(getResources().getColor(ColorResources.os13_accent_color));
                    } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
                        okText.setTextColor(getResources().getColor(ColorResources.hw_accent_color));
                    } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
                        okText.setTextColor(getResources().getColor(ColorResources.s10_accent_color));
                    } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
                        okText.setTextColor(getResources().getColor(ColorResources.s20_accent_color));
                    } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
                        okText.setTextColor(getResources().getColor(ColorResources.s2_accent_color));
                    } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
                        okText.setTextColor(getResources().getColor(ColorResources.mix_accent_color));
                    } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
                        okText.setTextColor(getResources().getColor(ColorResources.os14_accent_color));
                    }
                    Dialog dialog = new Dialog(ImageSelfie15SelectorActivity.this);
                    dialog.setContentView(view);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // The platform title divider is looked up by name and made transparent if the
                    // dialog has one.
                    View titleDivider = dialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
                    if (titleDivider != null) {
                        titleDivider.setBackgroundColor(Color.TRANSPARENT);
                    }
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    // Size and gravity are set after show(). The dialog is 305 dp wide and as tall
                    // as its content. Back closes it, but a touch outside does not.
                    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                    layoutParams.width = Math.round(DensityUtils.dpToPx(305.0F));
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.getWindow().setAttributes(layoutParams);
                } catch (Exception ignored) {
                }
            }
        });

    }

    /**
     * Shared Glide options for the preview strip. onCreate configures them once and every
     * thumbnail bind reapplies them.
     */
    public RequestOptions loaderConfig = new RequestOptions();

    /**
     * Looks up every view, sets the date pattern for the detail dialog, and applies the light or
     * dark theme. The theme comes from the "use_default_theme" preference, whose default of true
     * gives the white variant.
     */
    public final void bindViews() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        topBar = findViewById(ResourceIds.rl_top_bar);
        backIcon = findViewById(ResourceIds.btn_back_icon);
        titleText = findViewById(ResourceIds.title_bar_text);
        imageRecycler = findViewById(ResourceIds.rv_image);
        folderRecycler = findViewById(ResourceIds.rv_folder);
        confirmText = findViewById(ResourceIds.tv_confirm);
        confirmButton = findViewById(ResourceIds.btn_confirm);
        folderNameText = findViewById(ResourceIds.tv_folder_name);
        timeText = findViewById(ResourceIds.tv_time);
        maskView = findViewById(ResourceIds.masking);
        selectTextView = findViewById(ResourceIds.tv_image_select_text);
        imageCountText = findViewById(ResourceIds.image_count);
        previewRecycler = findViewById(ResourceIds.image_preview);
        goToCollageButton = findViewById(ResourceIds.go_to_collage);
        // The hint uses maxSelectCount as given: a limit of 9 reads "Select 1-9 pictures", and a
        // missing extra reads "1-0".
        selectTextView.setText("Select" + " 1-" + maxSelectCount + " pictures");
        imageCountText.setText("(0)");
        imageBottomBar = findViewById(ResourceIds.image_bottom_bar);
        imageLayout = findViewById(ResourceIds.image_layout);
        zoomInButton = findViewById(ResourceIds.image_zoom_in);
        imageShowView = findViewById(ResourceIds.image_show);
        detailButton = findViewById(ResourceIds.image_detail);
        selectButton = findViewById(ResourceIds.image_select);
        bottomDivider = findViewById(ResourceIds.bottom_divider);
        boolean isDefaultTheme = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("use_default_theme", true);//使用默认主题
        if (isDefaultTheme) {
            backIcon.setImageResource(DrawableRes.ic_activity_dark_back);
            titleText.setTextColor(getResources().getColor(ColorResources.dark_text_color));
            folderNameText.setTextColor(getResources().getColor(ColorResources.dark_text_color));
            selectTextView.setTextColor(getResources().getColor(ColorResources.dark_text_color));
            imageCountText.setTextColor(getResources().getColor(ColorResources.dark_text_color));
            bottomDivider.setBackgroundColor(getResources().getColor(ColorResources.white_divider_color));
            topBar.setBackgroundColor(Color.WHITE);
            imageBottomBar.setBackgroundColor(Color.WHITE);
            folderRecycler.setBackgroundColor(Color.WHITE);
        } else {
            backIcon.setImageResource(DrawableRes.dark_back_icon);
            titleText.setTextColor(getResources().getColor(ColorResources.dark_theme_text_color));
            folderNameText.setTextColor(getResources().getColor(ColorResources.dark_theme_text_color));
            selectTextView.setTextColor(getResources().getColor(ColorResources.dark_theme_text_color));
            imageCountText.setTextColor(getResources().getColor(ColorResources.dark_theme_text_color));
            bottomDivider.setBackgroundColor(getResources().getColor(ColorResources.dark_theme_divider_color));
            topBar.setBackgroundColor(Color.BLACK);
            imageBottomBar.setBackgroundColor(Color.BLACK);
            folderRecycler.setBackgroundColor(Color.BLACK);
        }

        // The select button background follows the same package-name chain as the collage button.
        // With no match, it keeps the layout's background.
        if (MediaUtils.matchesEncodedValueD(getPackageName())) {
            selectButton.setBackgroundResource(DrawableRes.cool_mi_btn_collage_select_start_bg);
        } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {
            selectButton.setBackgroundResource(DrawableRes.cool_s20_btn_collage_select_start_bg);
        } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {
            selectButton.setBackgroundResource(DrawableRes.os13_btn_collage_select_start_bg);
        } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {
            selectButton.setBackgroundResource(DrawableRes.hw_btn_collage_select_start_bg);
        } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {
            selectButton.setBackgroundResource(DrawableRes.s10_btn_collage_select_start_bg);
        } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {
            selectButton.setBackgroundResource(DrawableRes.s20_btn_collage_select_start_bg);
        } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {
            selectButton.setBackgroundResource(DrawableRes.s2_btn_collage_select_start_bg);
        } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {
            selectButton.setBackgroundResource(DrawableRes.mix_btn_collage_select_start_bg);
        } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {
            selectButton.setBackgroundResource(DrawableRes.os14_btn_collage_select_start_bg);
        }

    }

    /**
     * Source list of the preview strip and the count label. The select button and onCreate fill
     * it. It is separate from imageAdapter.selectedImages, which decides what returnSelectedImages
     * sends back.
     */
    public ArrayList<Image> selectedList = new ArrayList<>();// 点击选中的图片

    /**
     * Scans on a plain background thread. The callback only assigns folders and refreshes nothing
     * itself; the scan then posts ScanResultRunnable to the UI thread, which fills the folder list
     * and shows the first folder.
     */
    public final void loadImages() {
        ImageScanTask scanner = new ImageScanTask(this, new ImageScanCallback() {
            @Override
            public void onScanComplete(ArrayList<Folder> scannedFolders) {
                folders = scannedFolders;
            }
        });
        // Each call starts a new scan thread and nothing cancels an earlier one. folders is
        // assigned from that thread.
        new Thread(scanner).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 17) {
            // An empty result array or a first result other than 0 (granted) counts as refused.
            // That shows a non-cancelable dialog whose two buttons are the only way out.
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                new AlertDialog.Builder(this).setCancelable(false).setTitle("Tip").setMessage("Storage read/write permission is required to save photos").setNegativeButton("Cancel", new ExitClickListener(this)).setPositiveButton("Ok", new ConfirmClickListener(this)).show();
            } else {
                loadImages();
            }
        }
    }

    /**
     * Opens this app's system details screen through a "package:<name>" Uri. A null activity
     * throws a NullPointerException.
     */
    public static void openAppSettings(ImageSelfie15SelectorActivity activity) {
        if (activity == null) {
            throw null;
        } else {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse(AppHelpers.newBuilderFrom("package:").append(activity.getPackageName()).toString()));
            activity.startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (folderListShown) {
                hideFolderList();
            } else {
                if (imageLayout != null && imageLayout.getVisibility() == View.VISIBLE) {
                    imageLayout.setVisibility(View.GONE);
                    // Closing the overlay with back also removes the previewed image from the
                    // adapter's selection, as the zoom button does.
                    imageAdapter.selectedImages.remove(currentImage);
                } else {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("finish_activity"));
                    this.finish();
                    this.overridePendingTransition(0, AnimIds.activity_out);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is cleared before the request, so each time it is set the permission is asked
        // for again once, on the next start.
        if (this.permissionPending) {
            this.permissionPending = false;
            requestStoragePermission();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The preview bitmap is recycled when the activity is destroyed and the field is cleared
        // so nothing else uses it afterwards.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 18 with "is_confirm" true finishes with the current selection. A null
        // intent or any other answer redraws the grid and recounts the confirm button from the
        // adapter's selection.
        if (requestCode == 18) {
            if (data != null && data.getBooleanExtra("is_confirm", false)) {
                returnSelectedImages();
            } else {
                imageAdapter.notifyDataSetChanged();
                updateConfirmButton(imageAdapter.selectedImages.size());
            }
        }
    }

    /**
     * Static, so picks outlive this activity and are restored in the next onCreate. In this class
     * it is only read or appended to, never cleared.
     */
    public static ArrayList<Image> selectedImages = new ArrayList<>();

}
