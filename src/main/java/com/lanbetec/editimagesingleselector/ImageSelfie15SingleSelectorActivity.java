/*
 * A screen that lets the user browse on-device image folders and pick images, then returns the
 * chosen file paths to the caller in a result intent under "select_result". launch starts it with
 * a maximum count and a single-select flag. onCreate binds the views, wires the listeners, builds
 * the grid adapter and then checks storage permission. Once permission is settled,
 * loadImageFolders fills the folder sheet and setCurrentFolder swaps the grid's image list. The
 * folder sheet slides in and out by translationY under a masking overlay, and folderListVisible
 * tracks its state. The back button and the hardware back key share the same exit logic built on
 * preference flags.
 */
package com.lanbetec.editimagesingleselector;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.strings.AppHelpers;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.util.DensityUtils;
import app.folders.Folder;
import app.loader.LoadCallback;
import app.res3.FolderListener;
import app.res3.HideFolderBarRunnable;
import app.res3.ShowFolderBarAnimatorListener;
import app.res3.DiscardSingleClickListener;
import app.res3.CancelExitSingleClickListener;
import app.res3.AnimationIds;
import app.res.ViewIds;
import app.resource.LayoutIds;
import app.ui.res.StringIds;
import app.media.util.BitmapUtil;
import app.galdarix.ImageUtils;
import app.toast.ToastUtils;

import com.lanbetec.editimagesingleselector.adapter.FolderAdapter;
import com.lanbetec.editimagesingleselector.adapter.ImageAdapter;
import com.lanbetec.editimagesingleselector.entry.Image;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ImageSelfie15SingleSelectorActivity extends AppCompatActivity {
    /**
     * Set by the details dialog from the DATA column of the newest media-store row.
     */
    public String imagePath;
    public SimpleDateFormat dateFormat;
    /**
     * Read for the width and height in the details dialog when it is non-null, and recycled in
     * onDestroy.
     */
    public Bitmap bitmap;
    /**
     * Assigned inside the loader callback and then read on the UI thread; the first entry becomes
     * the folder shown at start.
     */
    public ArrayList<Folder> folders;
    /**
     * Compared with equals in setCurrentFolder so that choosing the folder already shown does not
     * reload the grid or reset its scroll.
     */
    public Folder current_folder;
    public TextView time;
    public RelativeLayout image_layout;
    public TextView select_image;
    public ImageView image_show;
    public ImageView image_detail;
    public LinearLayout btn_back, btn_folder;
    public RecyclerView rv_image, rv_folder;
    public ImageAdapter imageAdapter;
    public TextView tv_folder_name;
    public View masking;
    public ImageView image_zoom_in;
    /**
     * Comes from the "is_single" extra (default false) and is handed to ImageAdapter.
     */
    public boolean isSingleSlctType;
    public GridLayoutManager gridLayoutManager;
    /**
     * Comes from the "max_select_count" extra, which defaults to 0 when absent, and is passed to
     * ImageAdapter.
     */
    public int selectMaxCount;
    /**
     * Flipped as soon as a slide animation starts, not when it ends, so a second tap during the
     * 300 ms animation runs the opposite animation at once.
     */
    public boolean folderListVisible;
    /**
     * Stays false until a non-empty folder list has its adapter attached; until then the folder
     * button ignores taps.
     */
    public boolean foldersLoaded = false;
    public String displayName;
    public String dateTaken;
    public String imageWidth;
    public String imageHeight;
    public String imageSize;
    /**
     * When true, the next onStart clears it and runs checkStoragePermission again.
     */
    public boolean pendingPermissionCheck = false;
    public RequestOptions loader;

    /**
     * The RequestOptions instance exists before onCreate, which configures it in place.
     */
    public ImageSelfie15SingleSelectorActivity() {
        new Handler();
        loader = new RequestOptions();
    }

    public static void showFolder(ImageSelfie15SingleSelectorActivity activity, Folder folder) {
        activity.setCurrentFolder(folder);
    }

    /**
     * Opens the system app-details screen for this package, where the user can grant the storage
     * permission by hand.
     */
    public static void openAppSettings(ImageSelfie15SingleSelectorActivity activity) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    public static void closeFolderList(ImageSelfie15SingleSelectorActivity activity) {
        activity.hideFolderList();
    }

    public static void deliverSelection(ImageSelfie15SingleSelectorActivity activity) {
        activity.returnSelectedImages();
    }

    /**
     * The extra keys must match the ones read in onCreate. The caller receives the paths through
     * its own onActivityResult with the given requestCode.
     */
    public static void launch(Activity activity, int requestCode, boolean isSingle, int maxCount) {
        Intent intent = new Intent(activity, ImageSelfie15SingleSelectorActivity.class);
        intent.putExtra("max_select_count", maxCount);
        intent.putExtra("is_single", isSingle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Request code 18 is the preview screen. When it reports "is_confirm" as true, the selection
     * is returned at once. Otherwise the grid is rebound so selection changes made there show up
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 18) {
            if (data != null && data.getBooleanExtra("is_confirm", false)) {
                returnSelectedImages();
            } else {
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * If external storage is not mounted, nothing is loaded and no permission is asked. Only API
     * 23 to 32 requests WRITE_EXTERNAL_STORAGE at runtime; lower and higher levels load folders
     * directly. A request's outcome arrives in onRequestPermissionsResult with code 17.
     */
    public final void checkStoragePermission() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                loadImageFolders();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
            }
        } else {
            loadImageFolders();
        }
    }

    /**
     * The mask disappears immediately. The sheet then slides from 0 down by its own height over
     * 300 ms and is set to GONE only when the animation ends, so it stays drawn while it moves.
     * Calling this while the sheet is already hidden does nothing.
     */
    public final void hideFolderList() {
        if (folderListVisible) {
            masking.setVisibility(View.GONE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(rv_folder, "translationY", 0.0f, rv_folder.getHeight());
            animator.setDuration(300).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    rv_folder.setVisibility(View.GONE);
                }
            });
            animator.start();
            folderListVisible = false;
        }
    }

    /**
     * Does nothing if the grid adapter was never created. Otherwise it copies each selected
     * Image's path, in the adapter's list order, into the result. An empty selection still
     * finishes with RESULT_OK and an empty list. The exit transition is set after finish so it
     * applies to this closing.
     */
    public final void returnSelectedImages() {
        if (imageAdapter == null) {
            return;
        }

        ArrayList<Image> selectedList = imageAdapter.selectedImages;
        ArrayList<String> paths = new ArrayList<>();

        for (Image image : selectedList) {
            paths.add(image.path);
        }

        Intent data = new Intent();
        data.putStringArrayListExtra("select_result", paths);
        setResult(RESULT_OK, data);

        ImageUtils.adLoadingFlag = true;
        finish();
        overridePendingTransition(0, AnimationIds.activity_out);
    }

    /**
     * Uses 3 columns in portrait and 5 in any other orientation. The cast assumes the
     * RecyclerView's item animator is a SimpleItemAnimator, as the default one is. Turning off
     * change animations lets selection toggles rebind items without a cross-fade. Folders usually
     * load later and asynchronously, so the folder check here mostly finds null, and
     * loadImageFolders sets the first folder instead.
     */
    public final void setupImageList() {
        int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            gridLayoutManager = new GridLayoutManager(this, 3);
        } else {
            gridLayoutManager = new GridLayoutManager(this, 5);
        }

        rv_image.setLayoutManager(gridLayoutManager);
        imageAdapter = new ImageAdapter(this, selectMaxCount, isSingleSlctType);
        rv_image.setAdapter(imageAdapter);

        ((SimpleItemAnimator) rv_image.getItemAnimator()).setSupportsChangeAnimations(false);

        if (folders != null && !folders.isEmpty()) {
            setCurrentFolder(folders.get(0));
        }

        imageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
            public void onItemClick(Image image, boolean isSelected) {

            }
        });

        imageAdapter.setOnItemZoomListener(new ImageAdapter.OnItemZoomListener() {
            public void onZoom(Image image) {

            }
        });
    }

    public final void setupListeners() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the "change_photo" flag is set, it is cleared and the screen simply closes.
                // Otherwise a local "finish_activity" broadcast goes out first so that listening
                // screens can close too. Both paths clear "select_main_beauty_feature", and
                // onKeyDown repeats the same logic for the hardware back key.
                if (PreferenceManager.getDefaultSharedPreferences(ImageSelfie15SingleSelectorActivity.this)
                        .getBoolean("change_photo", false)) {
                    PreferenceManager.getDefaultSharedPreferences(ImageSelfie15SingleSelectorActivity.this)
                            .edit().putBoolean("change_photo", false).apply();
                    finish();
                    overridePendingTransition(0, AnimationIds.activity_out);
                    PreferenceManager.getDefaultSharedPreferences(ImageSelfie15SingleSelectorActivity.this)
                            .edit().putBoolean("select_main_beauty_feature", false).apply();
                } else {
                    AppHelpers.broadcastAction("finish_activity", LocalBroadcastManager.getInstance(ImageSelfie15SingleSelectorActivity.this));
                    finish();
                    overridePendingTransition(0, AnimationIds.activity_out);
                    PreferenceManager.getDefaultSharedPreferences(ImageSelfie15SingleSelectorActivity.this)
                            .edit().putBoolean("select_main_beauty_feature", false).apply();
                }
            }
        });

        btn_folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the folder adapter exists are ignored.
                if (!foldersLoaded) return;

                if (folderListVisible) {
                    hideFolderList();
                } else if (!folderListVisible) {
                    masking.setVisibility(View.VISIBLE);

                    // The sheet enters from one sheet-height below its resting place up to 0, the
                    // reverse of hideFolderList.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(rv_folder, "translationY",
                            rv_folder.getHeight(), 0);

                    animator.setDuration(300)
                            .addListener(new ShowFolderBarAnimatorListener(ImageSelfie15SingleSelectorActivity.this));
                    animator.start();
                    folderListVisible = true;
                }
            }
        });

        masking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFolderList();
            }
        });

        rv_image.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Returning true consumes every touch on the enlarged-image layer, so the grid underneath
        // gets none of them while the layer is shown.
        image_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        image_zoom_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image_layout.setVisibility(View.GONE);
            }
        });

        select_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelectedImages();
            }
        });

        // Shows a dialog with the details of the most recently taken image in the media store
        image_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception in building the dialog is swallowed and no dialog appears. For
                // example, with an empty media store moveToFirst finds no row and the getString
                // call throws.
                try {
                    if (bitmap != null) {
                        imageWidth = String.valueOf(bitmap.getWidth());
                        imageHeight = String.valueOf(bitmap.getHeight());
                    }

                    String[] projection = new String[]{
                            MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.DISPLAY_NAME,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.SIZE,
                            MediaStore.Images.Media.DATE_TAKEN
                    };

                    // Sorting by DATE_TAKEN descending puts the newest image in the first row, and
                    // only that row is read.
                    Cursor cursor = getApplicationContext().getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                            null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

                    if (cursor != null) {
                        cursor.moveToFirst();
                        displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                        dateTaken = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
                        imageSize = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                        imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        cursor.close();
                    }

                    View view = View.inflate(ImageSelfie15SingleSelectorActivity.this, LayoutIds.dialog_single_image_detail, null);
                    TextView title = view.findViewById(ViewIds.title);
                    TextView time = view.findViewById(ViewIds.time);
                    TextView width = view.findViewById(ViewIds.width);
                    TextView height = view.findViewById(ViewIds.height);
                    TextView size = view.findViewById(ViewIds.size);
                    TextView path = view.findViewById(ViewIds.path);
                    LinearLayout ok = view.findViewById(ViewIds.ok);

                    try {
                        // Drops the extension, so "photo.jpg" becomes "photo". A name with no dot
                        // makes lastIndexOf return -1, substring throws, and the full name is
                        // kept. A null name is also caught here.
                        displayName = displayName.substring(0, displayName.lastIndexOf("."));
                    } catch (Exception e) {
                    }

                    title.setText(getResources().getString(StringIds.image_title) + " : " + displayName);
                    // DATE_TAKEN is read as a string of epoch milliseconds and parsed to a Long
                    // for the formatter. A null value throws, which the outer catch swallows.
                    time.setText(getResources().getString(StringIds.image_time) + " : " + dateFormat.format(Long.valueOf(dateTaken)));
                    width.setText(getResources().getString(StringIds.image_width) + " : " + imageWidth);
                    height.setText(getResources().getString(StringIds.image_height) + " : " + imageHeight);

                    // Uses integer division, so values truncate. 3,500,000 bytes gives 3417 KB,
                    // which is over 1024, so it shows "3 MB". 512,000 bytes shows "500 KB".
                    // Exactly 1,048,576 bytes is 1024 KB, which is not over 1024, so it shows
                    // "1024 KB".
                    if ((Long.valueOf(imageSize) / 1024) > 1024) {
                        size.setText(getResources().getString(StringIds.image_size) + " : " + (Long.valueOf(imageSize) / 1024) / 1024 + " MB");
                    } else {
                        size.setText(getResources().getString(StringIds.image_size) + " : " + Long.valueOf(imageSize) / 1024 + " KB");
                    }

                    path.setText(getResources().getString(StringIds.image_path) + " : " + imagePath);

                    Dialog dialog = new Dialog(ImageSelfie15SingleSelectorActivity.this);
                    dialog.setContentView(view);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                    // getIdentifier returns 0 when the framework has no such id. The null check
                    // covers the case where no divider view is found.
                    int dividerId = getResources().getIdentifier("android:id/titleDivider", null, null);
                    View divider = dialog.findViewById(dividerId);
                    if (divider != null) {
                        divider.setBackgroundColor(Color.TRANSPARENT);
                    }

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    // 305 dp wide, wrap-content height, vertically centred. The
                    // attributes are applied after show() so they override the window defaults.
                    int dialogWidth = Math.round(DensityUtils.dpToPx(305.0f));
                    params.width = dialogWidth;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER_VERTICAL;
                    // The back key closes the dialog, but touches outside it do not; only the ok
                    // button or back dismisses it.
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.getWindow().setAttributes(params);

                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Also creates the date format the details dialog uses. It must run before setupListeners and
     * setupImageList, because both dereference these views.
     */
    public final void findViews() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        btn_back = findViewById(ViewIds.btn_back);
        btn_folder = findViewById(ViewIds.btn_folder);
        rv_image = findViewById(ViewIds.rv_image);
        rv_folder = findViewById(ViewIds.rv_folder);
        tv_folder_name = findViewById(ViewIds.tv_folder_name);
        time = findViewById(ViewIds.tv_time);
        masking = findViewById(ViewIds.masking);
        image_layout = findViewById(ViewIds.image_layout);
        image_zoom_in = findViewById(ViewIds.image_zoom_in);
        image_show = findViewById(ViewIds.image_show);
        image_detail = findViewById(ViewIds.image_detail);
        select_image = findViewById(ViewIds.image_select);
    }

    /**
     * The callback stores the list first, then moves to the UI thread through runOnUiThread before
     * touching any view. A null or empty result leaves foldersLoaded false, so the folder button
     * stays inert and the grid stays empty.
     */
    public final void loadImageFolders() {
        BitmapUtil.runInBackground(this, new LoadCallback() {
            @Override
            public void onImagesLoaded(ArrayList<Folder> folders) {
                ImageSelfie15SingleSelectorActivity.this.folders = folders;
                ImageSelfie15SingleSelectorActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (ImageSelfie15SingleSelectorActivity.this.folders != null && !ImageSelfie15SingleSelectorActivity.this.folders.isEmpty()) {
                            if (ImageSelfie15SingleSelectorActivity.this.folders != null && !ImageSelfie15SingleSelectorActivity.this.folders.isEmpty()) {
                                foldersLoaded = true;
                                rv_folder.setLayoutManager(new LinearLayoutManager(ImageSelfie15SingleSelectorActivity.this));
                                FolderAdapter adapter = new FolderAdapter(ImageSelfie15SingleSelectorActivity.this, ImageSelfie15SingleSelectorActivity.this.folders);
                                adapter.setOnFolderSelectListener(new FolderListener(ImageSelfie15SingleSelectorActivity.this));
                                rv_folder.setAdapter(adapter);
                            }

                            // The first folder is shown by default; setCurrentFolder skips it if
                            // it is already current.
                            ImageSelfie15SingleSelectorActivity.this.setCurrentFolder(ImageSelfie15SingleSelectorActivity.this.folders.get(0));
                        }
                    }
                });
            }
        });
    }

    /**
     * Ignored when the folder is null or the grid adapter does not exist yet. The adapter is given
     * the folder's list itself, not a copy, and the grid scrolls back to the top before the
     * rebind.
     */
    public final void setCurrentFolder(Folder folder) {
        if (folder != null && imageAdapter != null) {
            if (!folder.equals(current_folder)) {
                current_folder = folder;
                tv_folder_name.setText(folder.name);
                rv_image.scrollToPosition(0);
                imageAdapter.images = folder.images;
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The order matters. The extras must be read before setupImageList passes them to the adapter.
     * findViews must run before the listeners and the grid touch the views. The adapter must exist
     * before loading starts, because setCurrentFolder ignores calls while it is null. Any
     * exception closes the screen and shows an error toast.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(LayoutIds.single_activity_image_select);
            Intent intent = getIntent();
            selectMaxCount = intent.getIntExtra("max_select_count", 0);
            isSingleSlctType = intent.getBooleanExtra("is_single", false);

            // Glide's frame() takes microseconds, so this asks for the frame at 1000 µs. Results
            // are kept out of both the memory cache and the disk cache.
            loader.frame(1000L)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
                    .centerCrop();

            findViews();
            setupListeners();
            setupImageList();
            checkStoragePermission();

            // Posted to the view's message queue, so the runnable runs after onCreate returns,
            // when layout can have given rv_folder a height.
            rv_folder.post(new HideFolderBarRunnable(this));
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setBackgroundDrawable(null);
        } catch (Exception e) {
            finish();
            ToastUtils.makeText(this, StringIds.error, ToastUtils.LENGTH_SHORT).show();
        }
    }

    /**
     * Releases the bitmap's pixel memory, and nulls the field so nothing uses the recycled bitmap
     * afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Back is handled in priority order: first close an open folder sheet, then hide the
     * enlarged-image layer, and only then leave the screen. Returning true keeps the default back
     * handling from also finishing the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys and key-up events go to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, event);
        } else {
            if (folderListVisible) {
                hideFolderList();
            } else if (image_layout != null && image_layout.getVisibility() == View.VISIBLE) {
                image_layout.setVisibility(View.GONE);
            } else {
                if (PreferenceManager.getDefaultSharedPreferences(this)
                        .getBoolean("change_photo", false)) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit()
                            .putBoolean("change_photo", false).apply();
                    finish();
                    overridePendingTransition(0, AnimationIds.activity_out);
                    PreferenceManager.getDefaultSharedPreferences(this).edit()
                            .putBoolean("select_main_beauty_feature", false).apply();
                } else {
                    // Sends a local-only broadcast that receivers in this app can use to close
                    // along with this screen.
                    Intent intent = new Intent("finish_activity");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    finish();
                    overridePendingTransition(0, AnimationIds.activity_out);
                    PreferenceManager.getDefaultSharedPreferences(this)
                            .edit().putBoolean("select_main_beauty_feature", false).apply();
                }
            }

            return true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * A denial, or an empty result from a cancelled request, shows a non-cancelable dialog. Its
     * two buttons are the only way out of it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 17) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImageFolders();
            } else {
                new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setTitle("Tip")
                        .setMessage("Storage read/write permission is required to save photos")
                        .setNegativeButton("Cancel", new CancelExitSingleClickListener(this))
                        .setPositiveButton("Ok", new DiscardSingleClickListener(this))
                        .show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reruns the permission check on the first start after pendingPermissionCheck has been set,
     * then clears the flag.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (pendingPermissionCheck) {
            pendingPermissionCheck = false;
            checkStoragePermission();
        }
    }
}
