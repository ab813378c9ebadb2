package com.lanbetec.editimagesingleselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.folders.Folder;
import app.media.util.BitmapUtil;
import app.res3.ClearSelectionClickListener;
import app.res3.DefaultImageSelectListener;
import app.res3.DeleteClickListener;
import app.res3.FinishProductionClickListener;
import app.res3.GalleryScrollListener;
import app.res3.HideBarRunnable;
import app.res3.OpenFolderClickListener;
import app.res3.ProductionFolderListener;
import app.res3.ProductionImageListener;
import app.res3.SelectionChangeListener;
import app.res3.ToggleBottomBarClickListener;

import com.lanbetec.editimagesingleselector.adapter.ProductionFolderAdapter;
import com.lanbetec.editimagesingleselector.adapter.ProductionImageAdapter;
import com.lanbetec.editimagesingleselector.entry.Image;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The production picker: an image grid with a slide-up folder list and a multi-select toolbar.
 * The app/res3 and app/click Production* listeners do the work; a tap on an image returns its
 * position (select_position) with setResult and finishes.
 */
public class ImageSelfie15ProductionActivity extends AppCompatActivity {
    public ArrayList<Folder> folders;
    public String packageName;
    /**
     * Set with folderColumns when a loaded folder matches the remembered one; the folder list then
     * marks that row.
     */
    public boolean foregroundFlag;
    public int folderColumns;
    /**
     * Name of the folder shown in the grid.
     */
    public String folderName;
    public boolean folderListReady;
    public boolean folderVisible;
    public RelativeLayout backButton;
    public RelativeLayout closeButton;
    public ImageView deleteImage;
    public TextView selectCountText;
    public LinearLayout folderButton;
    public TextView timeLabel;
    public View maskView;
    public RecyclerView imageRecyclerView;
    public RecyclerView folderList;
    public GridLayoutManager gridLayoutManager;
    public ProductionImageAdapter imageAdapter;
    // Made once: showTimeLabel runs on every scroll step.
    public final SimpleDateFormat timeLabelFormat = new SimpleDateFormat("MMM dd yyyy");

    /**
     * Static so the app/res3 listeners can call in. A null folder, or a call before onCreate made
     * the adapter, is ignored.
     */
    public static void setFolder(ImageSelfie15ProductionActivity activity, Folder folder) {
        if (folder != null && activity.imageAdapter != null) {
            activity.folderName = folder.name;
            // Scrolls to the top before the swap so the new folder opens at its first row.
            activity.imageRecyclerView.scrollToPosition(0);
            // The adapter now holds the folder's own list.
            activity.imageAdapter.images = folder.images;
            activity.imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A fresh adapter is built on each call. It takes foregroundFlag and folderColumns as they are
     * at that moment.
     */
    public static void showFolderList(ImageSelfie15ProductionActivity activity) {
        activity.folderListReady = true;
        activity.folderList.setLayoutManager(new LinearLayoutManager(activity));
        ProductionFolderAdapter adapter = new ProductionFolderAdapter(activity, activity.folders, activity.foregroundFlag, activity.folderColumns);
        adapter.setOnFolderSelectListener(new ProductionFolderListener(activity));
        activity.folderList.setAdapter(adapter);
    }

    public static void hideFolders(ImageSelfie15ProductionActivity activity) {
        activity.hideFolderList();
    }

    /**
     * Shows the date of the first visible image, in the format of the gallery's date headers.
     */
    public static void showTimeLabel(ImageSelfie15ProductionActivity activity) {
        // dateTaken is in seconds, so it is multiplied by 1000 for Date; 1,600,000,000 s becomes
        // 1,600,000,000,000 ms.
        ArrayList<Image> images = activity.imageAdapter.images;
        int first = activity.gridLayoutManager.findFirstVisibleItemPosition();
        // first is -1 when no row is visible. The label then keeps its old text and visibility.
        if (images != null && first >= 0 && first < images.size()) {
            activity.timeLabel.setText(activity.timeLabelFormat.format(new Date(1000 * images.get(first).dateTaken)));
            activity.timeLabel.setVisibility(View.VISIBLE);
        }
    }

    public final void hideFolderList() {
        // Slides the list down by its height over 300 ms; the mask hides at once and the list is
        // set GONE when the slide ends.
        if (folderVisible) {
            maskView.setVisibility(View.GONE);
            // Uses the height at call time; a list not yet laid out has height 0 and does not
            // move.
            ObjectAnimator animator = ObjectAnimator.ofFloat(folderList, "translationY", 0.0f, folderList.getHeight());
            animator.setDuration(300).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    folderList.setVisibility(View.GONE);
                }
            });
            animator.start();
            // The flag drops when the slide starts, not when it ends.
            folderVisible = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_production_activity_image_select);
        packageName = getPackageName();
        backButton = findViewById(R.id.btn_back);
        closeButton = findViewById(R.id.btn_close);
        deleteImage = findViewById(R.id.delete_image);
        selectCountText = findViewById(R.id.select_count_text);
        folderButton = findViewById(R.id.btn_folder);
        timeLabel = findViewById(R.id.tv_time);
        maskView = findViewById(R.id.masking);
        imageRecyclerView = findViewById(R.id.rv_image);
        folderList = findViewById(R.id.rv_folder);

        // Grid of 4 columns.
        gridLayoutManager = new GridLayoutManager(this, 4);
        imageRecyclerView.setLayoutManager(gridLayoutManager);
        imageAdapter = new ProductionImageAdapter(this);
        imageAdapter.setOnItemClickListener(new ProductionImageListener(this));
        imageAdapter.setOnItemLongClickListener(new SelectionChangeListener(this));
        imageRecyclerView.setAdapter(imageAdapter);
        imageRecyclerView.addOnScrollListener(new GalleryScrollListener(this));

        backButton.setOnClickListener(new FinishProductionClickListener(this));
        closeButton.setOnClickListener(new ClearSelectionClickListener(this));
        deleteImage.setOnClickListener(new DeleteClickListener(this));
        folderButton.setOnClickListener(new ToggleBottomBarClickListener(this));
        maskView.setOnClickListener(new OpenFolderClickListener(this));

        // Started after the adapter is set, so setFolder, which skips a null imageAdapter, can
        // fill the grid.
        BitmapUtil.runInBackground(this, new DefaultImageSelectListener(this));
        // Posted so the list has its measured height when it is parked below the screen.
        folderList.post(new HideBarRunnable(this));
    }
}
