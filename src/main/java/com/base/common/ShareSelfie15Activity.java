package com.base.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;

import app.media.MediaUtils;
import tapstudio.photoremove.unwanted.object.R;

/**
 * The screen a saved picture opens on (camera, editors, collage): shows the file of extra
 * "extra_output" and shares it. With "enter_from_camera" the back button shows the back-to-camera
 * icon; either way it closes the screen.
 */
public class ShareSelfie15Activity extends AppCompatActivity implements View.OnClickListener {
    public String outputPath;
    public boolean enterFromCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_selfie15);
        // Null when the extra is missing; the picture is then not loaded and shareImage does
        // nothing.
        outputPath = getIntent().getStringExtra("extra_output");
        enterFromCamera = getIntent().getBooleanExtra("enter_from_camera", false);
        ImageView backButton = findViewById(R.id.share_back);
        if (enterFromCamera) {
            // Without the camera flag the icon set in the layout stays.
            backButton.setImageResource(R.drawable.selector_share_back_to_camera);
        }
        backButton.setOnClickListener(this);
        findViewById(R.id.more_share).setOnClickListener(this);
        if (outputPath != null) {
            Glide.with(this).load(new File(outputPath)).into((ImageView) findViewById(R.id.share_image));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.share_back) {
            finish();
        } else if (view.getId() == R.id.more_share) {
            shareImage();
        }
    }

    /** Offers the saved picture to the apps that take an image, like the picture screen's share. */
    public void shareImage() {
        if (outputPath == null) {
            return;
        }
        File file = new File(outputPath);
        // Nothing is shared if the path names no regular file, such as one already deleted or a
        // directory.
        if (!file.isFile()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? MediaUtils.getMediaUriForPath(this, file.getAbsolutePath()) : Uri.fromFile(file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.image_share));
        // The chooser title and the subject both use image_share.
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.image_share)));
    }
}
