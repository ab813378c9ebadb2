package com.lanbetec.imageselector;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.lanbetec.editimagesingleselector.entry.Image;
import com.lanbetec.imageselector.adapter.ImagePagerAdapter;

import java.util.ArrayList;

import app.res4.PreviewBackClickListener;
import app.res4.PreviewPageChangeListener;
import app.res4.PreviewPagerListener;
import app.res4.PreviewSelectClickListener;
import tapstudio.photoremove.unwanted.object.R;

/**
 * Pages through images with a select toggle; the app/res4 Preview* listeners do the work. On
 * finish it returns "is_confirm", which the selectors read under request code 18.
 */
public class PreviewSelfie15Activity extends AppCompatActivity {
    public ViewPager viewPager;
    public TextView indicatorText;
    public RelativeLayout topBar;
    public RelativeLayout bottomBar;
    public TextView confirmButton;
    public TextView selectText;
    /**
     * The pager adapter is built from this list in onCreate. Assigning a new list to the field
     * later does not reach the adapter.
     */
    public ArrayList<Image> images = new ArrayList<>();
    public ArrayList<Image> selectedImages = new ArrayList<>();
    public boolean isSingle;
    public int maxSelectCount;
    public boolean confirmed;

    /**
     * Adds or clears the window's fullscreen flag; the status bar hides or shows with it.
     */
    public static void setFullscreen(PreviewSelfie15Activity activity, boolean fullscreen) {
        if (fullscreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void updateSelection(Image image) {
        // contains goes through Image.equals, so another instance for the same file still shows as
        // selected.
        selectText.setSelected(selectedImages.contains(image));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_activity_image);
        viewPager = findViewById(R.id.vp_image);
        indicatorText = findViewById(R.id.tv_indicator);
        topBar = findViewById(R.id.rl_top_bar);
        bottomBar = findViewById(R.id.rl_bottom_bar);
        confirmButton = findViewById(R.id.btn_confirm);
        selectText = findViewById(R.id.tv_select);

        ImagePagerAdapter adapter = new ImagePagerAdapter(this, images);
        adapter.setOnItemClickListener(new PreviewPagerListener(this));
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new PreviewPageChangeListener(this));
        confirmButton.setOnClickListener(new PreviewBackClickListener(this));
        selectText.setOnClickListener(new PreviewSelectClickListener(this));
    }

    @Override
    public void finish() {
        // Every exit passes through here, so back also returns RESULT_OK. Callers tell confirm
        // from back only by is_confirm.
        Intent data = new Intent();
        data.putExtra("is_confirm", confirmed);
        setResult(RESULT_OK, data);
        super.finish();
    }
}
