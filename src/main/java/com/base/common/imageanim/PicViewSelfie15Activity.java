/*
 * Shows one image full screen, animating it out of a thumbnail rectangle given in the intent.
 * onCreate decodes or loads the file, then a posted task uses the laid-out view size to build the
 * entry animation: the mask grows from thumbRect to the full view, and the image matrix goes from
 * initialMatrix to identity while the background fades in. finish plays this in reverse using the
 * thumbRect and initialMatrix saved by that task, and only really closes when the fade ends.
 * Tapping the image calls finish.
 */
package com.base.common.imageanim;

import app.media.MediaUtils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.resource.LayoutIds;
import app.ui.ids.ViewIds;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class PicViewSelfie15Activity extends AppCompatActivity {

    public PinchImageView pinchImage;
    public View background;
    public ObjectAnimator fadeAnimator;
    public RectF thumbRect;
    public Matrix initialMatrix;

    @Override
    public void finish() {
        // While a fade is running, further finish calls are ignored. This covers a second tap, and
        // also a tap during the entry fade, which uses the same animator field.
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            return;
        }
        // Starts from the current alpha, so the fade-out continues smoothly from wherever the
        // background is.
        fadeAnimator = ObjectAnimator.ofFloat(background, "alpha",background.getAlpha(), 0f);
        fadeAnimator.setDuration(200);
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Calls super.finish to skip this override. overridePendingTransition(0, 0) turns
                // off the window animation so only the fade is seen.
                PicViewSelfie15Activity.super.finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        fadeAnimator.start();

        if (pinchImage != null) {
            pinchImage.animateMaskTo(thumbRect, 200);
            pinchImage.animateMatrixTo(initialMatrix, 200);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);

            // The intent carries the file path as "image_file", the thumbnail bounds as "rect" and
            // the thumbnail's ImageView.ScaleType as "scaleType".
            String photoPath = this.getIntent().getStringExtra("image_file");
            final Rect rect = this.getIntent().getParcelableExtra("rect");
            final ImageView.ScaleType scaleType = (ImageView.ScaleType) this.getIntent().getSerializableExtra("scaleType");
            setContentView(LayoutIds.activity_pic_view);
            pinchImage = (PinchImageView) this.findViewById(ViewIds.pic);
            background = findViewById(ViewIds.background);

            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MediaUtils.decodeBitmapFromUriWithOptions(this, (photoPath), options);
                } else {
                    BitmapFactory.decodeFile(photoPath, options);
                }
                // Images under 3500 px on both sides go through Glide with no memory or disk
                // cache, no animation and centre crop. Larger ones are decoded directly at
                // inSampleSize 4, so an 8000x6000 file becomes about 2000x1500, a sixteenth of the
                // pixels.
                if (options.outWidth < 3500 && options.outHeight < 3500) {

                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().centerCrop();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        RequestManager loader = Glide.with(this);
                        // The options are set as this RequestManager's defaults, so the load below
                        // uses them without passing them again.
                        loader.setDefaultRequestOptions(requestOptions);

                        loader.load(MediaUtils.getMediaUriForPath(this, photoPath)).into(pinchImage);
                    } else {
                        RequestManager loader = Glide.with(this);
                        loader.setDefaultRequestOptions(requestOptions);
                        loader.load(photoPath).into(pinchImage);
                    }
                } else {
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = 4;
                    Bitmap bitmap = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        bitmap  = MediaUtils.decodeBitmapFromUriWithOptions(this, photoPath, options);
                    } else {
                        bitmap  = BitmapFactory.decodeFile(photoPath, options);
                    }
                    pinchImage.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
            }



            // Posting defers this until the view has been laid out, so getWidth and getHeight give
            // real sizes for the mask and matrix.
            pinchImage.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        pinchImage.setAlpha(1);

                        fadeAnimator = ObjectAnimator.ofFloat(background, "alpha", 0f, 1f);
                        fadeAnimator.setDuration(200);
                        fadeAnimator.start();

                        thumbRect = new RectF(rect);
                        RectF mRect = new RectF(0, 0, pinchImage.getWidth(), pinchImage.getHeight());
                        // A duration of 0 snaps the mask to the thumbnail bounds at once, then it
                        // animates to the full view over 200 ms.
                        pinchImage.animateMaskTo(thumbRect, 0);
                        pinchImage.animateMaskTo(mRect, 200);

                        RectF originRect = new RectF();

                        // Both calls pass the same 100 by 100 size, so originRect and currentRect
                        // differ only in the frame and scale type they were given.
                        PinchImageView.RectUtils.calculateScaledRect(new RectF(rect), 100, 100, scaleType, originRect);

                        RectF currentRect = new RectF();
                        PinchImageView.RectUtils.calculateScaledRect(new RectF(0, 0, pinchImage.getWidth(), pinchImage.getHeight()), 100, 100, ImageView.ScaleType.FIT_CENTER, currentRect);

                        initialMatrix = new Matrix();

                        Matrix m = initialMatrix;
                        // Guards the divisions below. Example: currentRect (0,200,1080,1280) and
                        // originRect (100,100,300,300) translate by (0,-200), scale by 200/1080 on
                        // both axes, then translate by (100,100).
                        if (m != null && currentRect.width() != 0 && currentRect.height() != 0) {
                            //得到把currentRect变换成originRect的矩阵
                            m.reset();
                            //先把currentRect的左上角移动到原点
                            m.postTranslate(-currentRect.left, -currentRect.top);
                            //再scale到大小一样
                            m.postScale(originRect.width() / currentRect.width(), originRect.height() / currentRect.height());
                            //在移动到 originRect的位置
                            m.postTranslate(originRect.left, originRect.top);
                        }

                        // Snaps the image into thumbnail placement, then animates it to the
                        // identity matrix, which is its full-view placement.
                        pinchImage.animateMatrixTo(initialMatrix, 0);
                        pinchImage.animateMatrixTo(new Matrix(), 200);
                    } catch (Exception e) {
                    }
                }
            });

            if (pinchImage != null) {
                pinchImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }

        }catch (Exception | OutOfMemoryError e){
            // Any failure during setup, including running out of memory, closes the screen through
            // the animated finish.
            finish();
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
    public void onDestroy() {
        super.onDestroy();
        if (pinchImage != null) {
            // Clearing the drawable's callback drops its reference back to this view, and nulling
            // the field lets finish skip the image animations.
            Drawable bitmapDrawable = pinchImage.getDrawable();
            if (bitmapDrawable != null) {
                bitmapDrawable.setCallback(null);
            }
            pinchImage.setBackground(null);
            pinchImage = null;
        }
    }
}
