package com.lanbetec.imageselector.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.lanbetec.editimagesingleselector.entry.Image;

import java.util.ArrayList;

import app.media.MediaUtils;

/**
 * One page per image for the preview pager. Below API 29 a page loads the path; from API 29 it
 * loads the image's media-store uri.
 */
public class ImagePagerAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<Image> images;
    public PagerItemClickListener itemClickListener;

    public ImagePagerAdapter(Context context, ArrayList<Image> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of failing.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object is the ImageView returned by instantiateItem, so a page matches only its
        // own view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        String path = images.get(position).path;
        // From API 29 (Q) the page loads a media-store uri looked up from the path instead of the
        // raw path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Glide.with(context).load(path).into(imageView);
        } else {
            Glide.with(context).load(MediaUtils.getMediaUriForPath(context, path)).into(imageView);
        }
        // The view must be in the container before it is returned, because destroyItem removes
        // this same view.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setOnItemClickListener(PagerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface PagerItemClickListener {
    }
}
