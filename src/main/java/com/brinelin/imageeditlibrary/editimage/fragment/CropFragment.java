/*
 * Presents a strip of crop-ratio options and runs the crop itself in CropTask, a background
 * AsyncTask. onCreateView inflates and caches rootView, and onActivityCreated looks up the option
 * views, sends their clicks to onClick and makes the host activity's right icon visible when the
 * strip is touched. CropTask maps the CropImageView rectangle into bitmap pixels and cuts that
 * region out of its bitmap argument. It then rescales the full-resolution size kept in
 * ModeState.currentMode and ModeState.lastMode by the crop, and onPostExecute hands the result to
 * editActivity.updateBitmap before calling backToMain. editActivity and cropImageView must be
 * assigned before the task runs.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.toast.ToastUtils;
import app.galdarix.ImageUtils;
import app.resource.ViewIds;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.image.matrix.Matrix3x3;
import app.image.matrix.ModeState;
import app.image.matrix.SelectionState;

import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;
import com.bramerel.cropandrotate.CropImageView;

/*********************************************************************
 *
 * 模块说明： 图片裁剪界面
 *
 **********************************************************************
 */
public class CropFragment extends BaseEditFragment implements View.OnClickListener {

    /*********************************************************************
     *
     *--------------------------------------------------------------------
     *控件变量
     *--------------------------------------------------------------------
     *
     **********************************************************************
     */
    // 裁剪界面
    public CropImageView cropImageView;
    // 按钮区域
    public HorizontalScrollView cropOptionsScrollView;

    // 自定义裁剪控件
    public LinearLayout customCropLayout;
    public ImageView customImage;
    public TextView customText;

    // 1：1图片控件
    public LinearLayout ratio11Layout;
    public ImageView ratio11Image;
    public TextView ratio11Text;

    // 4:5图片控件
    public LinearLayout ratio45Layout;
    public ImageView ratio45Image;
    public TextView ratio45Text;

    //4:3图片控件
    public LinearLayout ratio43Layout;
    public ImageView ratio43Image;
    public TextView ratio43Text;

    // 2:1图片控件
    public LinearLayout ratio21Layout;
    public ImageView ratio21Image;
    public TextView ratio21Text;

    // 2:3图片控件
    public LinearLayout ratio23Layout;
    public ImageView ratio23Image;
    public TextView ratio23Text;

    // cover图片控件
    public LinearLayout coverLayout;
    public ImageView coverImage;
    public TextView coverText;

    // 16:9图片控件
    public LinearLayout ratio169Layout;
    public ImageView ratio169Image;
    public TextView ratio169Text;

    // 9:16图片控件
    public LinearLayout ratio916Layout;
    public ImageView ratio916Image;
    public TextView ratio916Text;

    // 3:4图片控件
    public LinearLayout ratio34Layout;
    public ImageView ratio34Image;
    public TextView ratio34Text;

    // 3:2图片控件
    public LinearLayout ratio32Layout;
    public ImageView ratio32Image;
    public TextView ratio32Text;

    /*********************************************************************
     *
     *--------------------------------------------------------------------
     *其他变量
     *--------------------------------------------------------------------
     *
     **********************************************************************
     */
    public View rootView;
    /**
     * Region cut from the task's input bitmap by doInBackground; it is kept as a field, so it
     * stays reachable after the task ends.
     */
    public Bitmap croppedBitmap;
    /**
     * Bitmap built from croppedBitmap with Bitmap.createBitmap; on success doInBackground returns
     * this one, not croppedBitmap.
     */
    public Bitmap croppedBitmapCopy;

    /**
     * Host editor whose mainImageTouch, sourceBitmap, filePath, currentMode and rightIcon this
     * fragment reads or writes. Nothing in this class assigns it, so it must be set from outside
     * before onClick, backToMain or CropTask can act.
     */
    public EditSelfie15ImageActivity editActivity;
    public CropTask cropTask;



    /*********************************************************************
     *
     * 函数名称：onCreate
     *
     * 功能描述：创建功能
     *
     * 参数说明：savedInstanceState：savedInstanceState
     *
     * 返回结果：
     *
     **********************************************************************
     */   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /*********************************************************************
     *
     * 函数名称：onCreateView
     *
     * 功能描述：创建视图
     *
     * 参数说明：inflater：inflater、container：container、savedInstanceState：savedInstanceState
     *
     * 返回结果：视图
     *
     **********************************************************************
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception during inflation is swallowed, and null is returned, so the fragment then
        // has no view.
        try {
            // Inflation happens only while rootView is null. onDestroyView clears it, so each new
            // view lifecycle inflates a fresh layout. Because the parent is null, the root's
            // layout_ attributes from the XML are not turned into layout params here.
            if (rootView == null) {
                rootView = inflater.inflate(LayoutIds.fragment_edit_image_crop, null);
            }
            return rootView;
        } catch (Exception e) {
            return null;
        }
    }

    /*********************************************************************
     *
     * 函数名称：onActivityCreated
     *
     * 功能描述：查找视图
     *
     * 参数说明：savedInstanceState：savedInstanceState
     *
     * 返回结果：
     *
     **********************************************************************
     */   
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All lookups share one try. If a view is missing, the first setOnClickListener on it
        // throws, the remaining fields stay null and the error is dropped.
        try {

            // 按钮区域
            cropOptionsScrollView = (HorizontalScrollView) rootView.findViewById(ViewIds.crop_btn_layout);

            // There are eleven option layouts, all with this fragment as their click listener;
            // onClick tells them apart by reference, not by id.
            customCropLayout = (LinearLayout) rootView.findViewById(ViewIds.crop_custom);//自定义
            ratio11Layout = (LinearLayout) rootView.findViewById(ViewIds.crop_1_1);
            ratio45Layout = (LinearLayout) rootView.findViewById(ViewIds.crop_4_5);
            ratio43Layout = (LinearLayout) rootView.findViewById(ViewIds.crop_4_3);
            ratio21Layout = (LinearLayout) rootView.findViewById(ViewIds.crop_2_1);
            ratio23Layout = (LinearLayout) rootView.findViewById(ViewIds.crop_2_3);
            coverLayout = (LinearLayout) rootView.findViewById(ViewIds.crop_cover);
            ratio169Layout = (LinearLayout) rootView.findViewById(ViewIds.crop_16_9);
            ratio916Layout = (LinearLayout) rootView.findViewById(ViewIds.crop_9_16);
            ratio34Layout = (LinearLayout) rootView.findViewById(ViewIds.crop_3_4);
            ratio32Layout = (LinearLayout) rootView.findViewById(ViewIds.crop_3_2);

            customCropLayout.setOnClickListener(this);
            ratio11Layout.setOnClickListener(this);
            ratio45Layout.setOnClickListener(this);
            ratio43Layout.setOnClickListener(this);
            ratio21Layout.setOnClickListener(this);
            ratio23Layout.setOnClickListener(this);
            coverLayout.setOnClickListener(this);
            ratio169Layout.setOnClickListener(this);
            ratio916Layout.setOnClickListener(this);
            ratio34Layout.setOnClickListener(this);
            ratio32Layout.setOnClickListener(this);

            // The icon and label views of each option are looked up here and released in
            // onDestroyView.
            customImage = (ImageView) rootView.findViewById(ViewIds.crop_custom_image);//自定义
            ratio11Image = (ImageView) rootView.findViewById(ViewIds.crop_1_1_image);
            ratio45Image = (ImageView) rootView.findViewById(ViewIds.crop_4_5_image);
            ratio43Image = (ImageView) rootView.findViewById(ViewIds.crop_4_3_image);
            ratio21Image = (ImageView) rootView.findViewById(ViewIds.crop_2_1_image);
            ratio23Image = (ImageView) rootView.findViewById(ViewIds.crop_2_3_image);
            coverImage = (ImageView) rootView.findViewById(ViewIds.crop_cover_image);
            ratio169Image = (ImageView) rootView.findViewById(ViewIds.crop_16_9_image);
            ratio916Image = (ImageView) rootView.findViewById(ViewIds.crop_9_16_image);
            ratio34Image = (ImageView) rootView.findViewById(ViewIds.crop_3_4_image);
            ratio32Image = (ImageView) rootView.findViewById(ViewIds.crop_3_2_image);

            customText = (TextView) rootView.findViewById(ViewIds.crop_custom_text);//自定义
            ratio11Text = (TextView) rootView.findViewById(ViewIds.crop_1_1_text);
            ratio45Text = (TextView) rootView.findViewById(ViewIds.crop_4_5_text);
            ratio43Text = (TextView) rootView.findViewById(ViewIds.crop_4_3_text);
            ratio21Text = (TextView) rootView.findViewById(ViewIds.crop_2_1_text);
            ratio23Text = (TextView) rootView.findViewById(ViewIds.crop_2_3_text);
            coverText = (TextView) rootView.findViewById(ViewIds.crop_cover_text);
            ratio169Text = (TextView) rootView.findViewById(ViewIds.crop_16_9_text);
            ratio916Text = (TextView) rootView.findViewById(ViewIds.crop_9_16_text);
            ratio34Text = (TextView) rootView.findViewById(ViewIds.crop_3_4_text);
            ratio32Text = (TextView) rootView.findViewById(ViewIds.crop_3_2_text);

            // Touching the option strip reveals the activity's right icon. The listener returns
            // false, so the HorizontalScrollView still receives the event and scrolls.
            cropOptionsScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        // Errors here, such as editActivity not yet being set, are swallowed, and
                        // the touch still falls through to the scroll view.
                        if (editActivity.rightIcon != null) {
                            editActivity.rightIcon.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {

                    }
                    return false;
                }
            });
        } catch (Exception e) {

        }
    }

    /*********************************************************************
     *
     * 函数名称：onClick
     *
     * 功能描述：点击事件
     *
     * 参数说明：v：view
     *
     * 返回结果：
     *
     **********************************************************************
     */   
    @Override
    public void onClick(View v) {
    	// 自定义裁剪
        if (v == customCropLayout) {
            // Each option acts only when the host activity is set and its touch view reports a
            // bitmap rectangle. A click from any other view matches no branch and is ignored.
            if (editActivity != null && editActivity.mainImageTouch.getBitmapRect()!= null) {
                editActivity.mainImageTouch.getBitmapRect();
                throw null;
            }
        }
        // 1：1比例裁剪
        else if (v == ratio11Layout) {
            if (editActivity != null && editActivity.mainImageTouch.getBitmapRect()!= null) {
                editActivity.mainImageTouch.getBitmapRect();
                throw null;
            }
        }
        // 4:5比例裁剪
        else if (v == ratio45Layout) {
            if (editActivity != null && editActivity.mainImageTouch.getBitmapRect()!= null) {
                editActivity.mainImageTouch.getBitmapRect();
                throw null;
            }
        }
        //4:3比例裁剪
        else if (v == ratio43Layout) {
            if (editActivity != null && editActivity.mainImageTouch.getBitmapRect()!= null) {
                editActivity.mainImageTouch.getBitmapRect();
                throw null;
            }
        }
        // 2:1比例裁剪
        else if (v == ratio21Layout) {
            if (editActivity != null && editActivity.mainImageTouch.getBitmapRect()!= null) {
                editActivity.mainImageTouch.getBitmapRect();
                throw null;
            }
        }
        // 2:3比例裁剪
        else if (v == ratio23Layout) {
            if (editActivity != null && editActivity.mainImageTouch.getBitmapRect()!= null) {
                editActivity.mainImageTouch.getBitmapRect();
                throw null;
            }
        }
        // cover比例裁剪
        else if (v == coverLayout) {
            if (editActivity != null && editActivity.mainImageTouch.getBitmapRect()!= null) {
                editActivity.mainImageTouch.getBitmapRect();
                throw null;
            }
        }
        // 16:9比例裁剪
        else if (v == ratio169Layout) {
            if (editActivity != null && editActivity.mainImageTouch.getBitmapRect()!= null) {
                editActivity.mainImageTouch.getBitmapRect();
                throw null;
            }
        }
        // 9:16比例裁剪
        else if (v == ratio916Layout) {
            if (editActivity != null && editActivity.mainImageTouch.getBitmapRect()!= null) {
                editActivity.mainImageTouch.getBitmapRect();
                throw null;
            }
        }
        // 3:4比例裁剪
        else if (v == ratio34Layout) {
            if (editActivity != null && editActivity.mainImageTouch.getBitmapRect()!= null) {
                editActivity.mainImageTouch.getBitmapRect();
                throw null;
            }
        }
        // 3:2比例裁剪
        else if (v == ratio32Layout) {
            if (editActivity != null && editActivity.mainImageTouch.getBitmapRect()!= null) {
                editActivity.mainImageTouch.getBitmapRect();
                throw null;
            }
        }
    }

    /*********************************************************************
     *
     * 函数名称：onDestroyView
     *
     * 功能描述：销毁视图
     *
     * 参数说明：
     *
     * 返回结果：
     *
     **********************************************************************
     */
    @Override
    public void onDestroyView() {
        // Drops every view reference so the fragment does not hold the destroyed hierarchy; the
        // bitmaps, editActivity and cropTask are left as they are.
        super.onDestroyView();
        // With rootView null, the next onCreateView inflates the layout again instead of reusing
        // the old tree.
        if (rootView != null)
            rootView = null;
        if (cropOptionsScrollView != null)
            cropOptionsScrollView = null;

        if (customCropLayout != null)
            customCropLayout = null;
        if (ratio11Layout != null)
            ratio11Layout = null;
        if (ratio45Layout != null)
            ratio45Layout = null;
        if (ratio43Layout != null)
            ratio43Layout = null;
        if (ratio21Layout != null)
            ratio21Layout = null;
        if (ratio23Layout != null)
            ratio23Layout = null;
        if (coverLayout != null)
            coverLayout = null;
        if (ratio169Layout != null)
            ratio169Layout = null;
        if (ratio916Layout != null)
            ratio916Layout = null;
        if (ratio34Layout != null)
            ratio34Layout = null;
        if (ratio32Layout != null)
            ratio32Layout = null;

        if (customImage != null)
            customImage = null;
        if (ratio11Image != null)
            ratio11Image = null;
        if (ratio45Image != null)
            ratio45Image = null;
        if (ratio43Image != null)
            ratio43Image = null;
        if (ratio21Image != null)
            ratio21Image = null;
        if (ratio23Image != null)
            ratio23Image = null;
        if (coverImage != null)
            coverImage = null;
        if (ratio169Image != null)
            ratio169Image = null;
        if (ratio916Image != null)
            ratio916Image = null;
        if (ratio34Image != null)
            ratio34Image = null;
        if (ratio32Image != null)
            ratio32Image = null;

        if (customText != null)
            customText = null;
        if (ratio11Text != null)
            ratio11Text = null;
        if (ratio45Text != null)
            ratio45Text = null;
        if (ratio43Text != null)
            ratio43Text = null;
        if (ratio21Text != null)
            ratio21Text = null;
        if (ratio23Text != null)
            ratio23Text = null;
        if (coverText != null)
            coverText = null;
        if (ratio169Text != null)
            ratio169Text = null;
        if (ratio916Text != null)
            ratio916Text = null;
        if (ratio34Text != null)
            ratio34Text = null;
        if (ratio32Text != null)
            ratio32Text = null;
    }


    /*********************************************************************
     *
     * 函数名称：backToMain
     *
     * 功能描述： 重置编辑状态
     *
     * 参数说明：
     *
     * 返回结果：
     *
     **********************************************************************
     */   
    public void backToMain() {
        try {
            // The activity's edit mode goes back to 0 first; any exception in this method is
            // caught and ignored.
            editActivity.currentMode = 0;
            throw null;
        } catch (Exception e) {

        }
    }


    /*********************************************************************
     *
     *                    内部类
     *
     **********************************************************************
     */   
    public final class CropTask extends AsyncTask<Bitmap, Integer, Bitmap> {

        /**
         * Public: the editor starts this task when the crop is committed.
         */
        public CropTask() {
        }

        /*********************************************************************
         *
         * 函数名称：onPreExecute
         *
         * 功能描述： 预处理过程
         *
         * 参数说明：
         *
         * 返回结果：
         *
         **********************************************************************
         */       
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /*********************************************************************
         *
         * 函数名称：doInBackground
         *
         * 功能描述： 后台处理过程
         *
         * 参数说明：params：Bitmap
         *
         * 返回结果：
         *
         **********************************************************************
         */
        @Override
        public Bitmap doInBackground(Bitmap... params) {
            // 进行裁剪操作
            Matrix3x3 matrix;
            try {
                // Crop rectangle as drawn on screen, in view coordinates.
                RectF cropRect = cropImageView.getCropRect();

                // The image view's matrix maps bitmap pixels to the screen. Its nine values, read
                // in row-major order, are passed through Matrix3x3.invert and copied back into an
                // android Matrix.
                Matrix touchMatrix = editActivity.mainImageTouch.getImageViewMatrix();
                float[] values = new float[9];
                touchMatrix.getValues(values);
                matrix = new Matrix3x3(values);
                matrix = matrix.invert();  
                Matrix m = new Matrix();
                m.setValues(matrix.copyValues());
                // mapRect rewrites cropRect in place, so from here on it is in bitmap pixels.
                // Example: a view matrix that scales by 0.5 and shifts by 10 inverts so that a
                // view left edge of 60 becomes (60 - 10) / 0.5 = 100.
                m.mapRect(cropRect);

                // Fast path for a rectangle that lies strictly inside the bitmap: left and top are
                // truncated, while width and height are rounded. A left or top of exactly 0, or an
                // edge touching the bitmap border, fails these strict tests and goes to the
                // clamping branch.
                if (params[0].getWidth() > (int) cropRect.left + Math.round(cropRect.width())
                        && params[0].getHeight() > (int) cropRect.top + Math.round(cropRect.height())
                        && (cropRect.left > 0.0f && cropRect.top > 0.0f)) {
                    if (cropImageView.getRatio() == 1.0f) {
                        croppedBitmap = Bitmap.createBitmap(params[0], (int) cropRect.left, (int) cropRect.top, Math.round(cropRect.width()), Math.round(cropRect.height()));
                        croppedBitmapCopy = Bitmap.createBitmap(croppedBitmap);
                    } else {
                        croppedBitmap = Bitmap.createBitmap(params[0], (int) cropRect.left, (int) cropRect.top, Math.round(cropRect.width()), Math.round(cropRect.height()));
                        croppedBitmapCopy = Bitmap.createBitmap(croppedBitmap);
                    }
                } else {
                    // Clamps the rectangle into the bitmap. Example: with a bitmap width of 1000,
                    // a left of -5.3 truncates to -5 and becomes 0. A width of 1010.6 rounds to
                    // 1011, and since 0 + 1011 is not below 1000, the width becomes 1000 - 0 =
                    // 1000.
                    int left = (int) cropRect.left < 0 ? 0 : (int) cropRect.left;
                    int top = (int) cropRect.top < 0 ? 0 : (int) cropRect.top;
                    // If left already lies at or past the bitmap's right edge, width becomes zero
                    // or negative. Bitmap.createBitmap then throws IllegalArgumentException, and
                    // the catch below returns sourceBitmap.
                    int width = (left + Math.round(cropRect.width())) < params[0].getWidth() ? Math.round(cropRect.width()) : (params[0].getWidth() - left);
                    int height = (top + Math.round(cropRect.height())) < params[0].getHeight() ? Math.round(cropRect.height()) : (params[0].getHeight() - top);

                    if (cropImageView.getRatio() == 1.0f) {
                        croppedBitmap = Bitmap.createBitmap(params[0],
                                left,
                                top,
                                width,
                                height);
                        croppedBitmapCopy = Bitmap.createBitmap(croppedBitmap);
                    } else {
                        croppedBitmap = Bitmap.createBitmap(params[0],
                                left,
                                top,
                                width,
                                height);
                        croppedBitmapCopy = Bitmap.createBitmap(croppedBitmap);
                    }
                }

                // 尚未记录原图尺寸时，从文件读取
                if (ModeState.currentMode == 0 || ModeState.lastMode == 0) {
                    // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight from
                    // the file header, without allocating pixels.
                    BitmapFactory.Options bfo = new BitmapFactory.Options();
                    bfo.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(editActivity.filePath, bfo);

                    int rotate = ImageUtils.getImageRotation(editActivity, editActivity.filePath);

                    // A file rotation of 90 or 270 swaps the stored pair, so currentMode ends up
                    // as the displayed width and lastMode as the displayed height.
                    if (rotate == 90 || rotate == 270) {
                        ModeState.currentMode = bfo.outHeight;
                        ModeState.lastMode = bfo.outWidth;
                    } else {
                        ModeState.currentMode = bfo.outWidth;
                        ModeState.lastMode = bfo.outHeight;
                    }

                    // A further swap happens when SelectionState.lastIndex is an odd multiple of
                    // 90: 90 and 270 swap, while 0 and 180 do not. Java's % keeps the sign, so -90
                    // % 180 is -90, and a negative value never swaps.
                    if (SelectionState.lastIndex % 180 == 90) {
                        int tmp = ModeState.currentMode;
                        ModeState.currentMode = ModeState.lastMode;
                        ModeState.lastMode = tmp;
                    }
                }

                // From here, ModeState is scaled by the crop's share of sourceBitmap. w and h come
                // from sourceBitmap, while cropW and cropH come from the mapped rectangle before
                // any clamping.
                float ratio = cropImageView.getRatio();
                int w = editActivity.sourceBitmap.getWidth();
                int h = editActivity.sourceBitmap.getHeight();
                int cropW = Math.round(cropRect.width());
                int cropH = Math.round(cropRect.height());

                // A ratio of -1 scales each side on its own. Example: currentMode 4000, w 1000 and
                // cropW 500 give 4000 * 500 / 1000 = 2000.
                if (ratio == -1f) {
                    ModeState.currentMode = (int) (ModeState.currentMode * cropW * 1.0f / w);
                    ModeState.lastMode = (int) (ModeState.lastMode * cropH * 1.0f / h);
                } else if (ratio == 1.0f) {
                    // For a 1:1 ratio, both sides get one value. It is taken from the height side
                    // when sourceBitmap is wider than tall, and from the width side otherwise.
                    // Example: w 1000, h 800, lastMode 3200 and cropH 400 give 1600 for both.
                    if (w > h) {
                        ModeState.currentMode = ModeState.lastMode = (int) (ModeState.lastMode * cropH * 1.0f / h);
                    } else {
                        ModeState.currentMode = ModeState.lastMode = (int) (ModeState.currentMode * cropW * 1.0f / w);
                    }
                } else {
                    // Ratios above 1 scale the width and derive the height from it. Example:
                    // currentMode 4000, cropW 800 and w 1000 give 3200, and a ratio of 2 then
                    // gives a height of 1600.
                    if (ratio > 1.0f) {
                        ModeState.currentMode = (int) (ModeState.currentMode * cropW * 1.0f / w);
                        ModeState.lastMode = (int) (ModeState.currentMode / ratio);
                    } else {
                        // Any ratio below 1 other than -1 lands here, scaling the height and
                        // deriving the width. Example: lastMode 3000, cropH 500 and h 1000 give
                        // 1500, and a ratio of 0.75 gives 1125.
                        ModeState.lastMode = (int) (ModeState.lastMode * cropH * 1.0f / h);
                        ModeState.currentMode = (int) (ModeState.lastMode * ratio);
                    }
                }

            } catch (Exception e) {
                // Any failure returns sourceBitmap uncropped, and ModeState may already have been
                // changed by then. A non-null sourceBitmap takes the success path in
                // onPostExecute.
                return editActivity.sourceBitmap;
            }
            // 获取操作后的结果bitmap的拷贝对象
            return croppedBitmapCopy;
        }

        /**
         * This overload of onCancelled exists only from API 11, hence the TargetApi mark. Both
         * cancel callbacks only defer to AsyncTask, and onPostExecute does not run after a cancel.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void onCancelled(Bitmap result) {
            super.onCancelled(result);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }


        /*********************************************************************
         *
         * 函数名称：onPostExecute
         *
         * 功能描述： 进程执行后处理过程
         *
         * 参数说明：result：Bitmap
         *
         * 返回结果：
         *
         **********************************************************************
         */   
        @Override
        public void onPostExecute(Bitmap result) {
            // Runs on the main thread with doInBackground's return value.
            super.onPostExecute(result);
            try {
                // With the doInBackground above, null arrives when its catch path returns a null
                // sourceBitmap.
                if (result != null) {
                    // 创建一份图片的拷贝
                    Bitmap cloneBitmap = Bitmap.createBitmap(result);
                    // 使用拷贝对象更新图片
                    editActivity.updateBitmap(cloneBitmap);

                    // The mode is reset only after the editor has the new bitmap.
                    backToMain();
                } else {
                    // 使用原图更新图片
                    editActivity.updateBitmap(editActivity.sourceBitmap);

                    backToMain();

                    // getActivity is null once the fragment is detached, so the error toast is
                    // skipped then.
                    if (getActivity() != null) {
                        ToastUtils.makeText(getActivity(), StringResources.error, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {

            }
        }
    }
}
