package com.bramerel.adjustbody;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.adjust.leg.LineLimitCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a bitmap drawn through a 32 by 32 warp mesh on a SurfaceView, with pan and pinch zoom held
 * in displayMatrix and mesh undo kept in undoStack.
 */
public class PhotoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public LineLimitListener lineLimitListener;
    public SurfaceHolder holder;
    public Canvas canvas;
    public Matrix displayMatrix;
    public Matrix inverseMatrix;
    public float[] matrixValues;
    public RectF imageBounds;

    public int imageWidth;
    public int imageHeight;
    public float minScale;
    public float maxScale;
    public Bitmap originalBitmap;

    public Bitmap currentBitmap;


    public Paint paint;
    public float lastTouchX;
    public float lastTouchY;
    public PointF imageCenter;
    public RectF mappedRect;
    public float lastPinchDistance;

    public int touchMode = 0;
    /**
     * 1024 points form the 32 by 32 grid that the 31 by 31 drawBitmapMesh calls expect; each point
     * takes an x and a y slot.
     */
    public int pointCount = 1024;
    public float[] originalPoints = new float[pointCount * 2];
    public float[] meshPoints     = new float[pointCount * 2];

    public boolean isBackupMode = false, meshModified = false;
    public float scale = 1.0f;
    public int offsetX, offsetY;

    public float[] initialPoints = new float[pointCount * 2];
    public float[] snapshotA     = new float[pointCount * 2];
    public float[] workingPoints = new float[pointCount * 2];
    public float[] snapshotB     = new float[pointCount * 2];
    public float[] rectPoints    = new float[6];
    public float[] tempPoint     = new float[2];


    public List<float[]> undoStack = new ArrayList<>(), redoStack = new ArrayList<>();

    public int historyIndex = -1;
    public int historySize = 0;



    public interface LineLimitListener{

    }

    public float getScale(){
        return scale;
    }


    /**
     * When historyIndex is not the last entry, the redo entries are dropped so the new state
     * becomes the newest one.
     */
    public void saveHistory() {
        // Nếu đã undo rồi lại vẽ tiếp → xóa các phần lịch sử bên phải (redo)
        if (historyIndex != historySize - 1) {
            historySize -= redoStack.size();
            redoStack.clear();
        }

        historyIndex++;
        historySize++;


        // The clone keeps the stored entry from following later edits to meshPoints.
        undoStack.add(meshPoints.clone());
    }

    public void commitWarp() {
        try {
            Bitmap newBmp = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(newBmp);

            // The warped image is baked into a new bitmap, and then the mesh goes back to the flat
            // grid so the warp is not applied twice.
            tempCanvas.drawBitmapMesh(currentBitmap, 31, 31, meshPoints, 0, null, 0, null);
            // Reset lưới về lưới gốc
            System.arraycopy(originalPoints, 0, meshPoints, 0, originalPoints.length);

            setBitmap(newBmp, false);

        }catch (Exception | OutOfMemoryError e){

        }

    }


    /**
     * Passing true makes the current mesh the new base grid; passing false throws the live warp
     * away and returns to the base grid. Either way history restarts with one entry.
     */
    public void storeOrRestore(boolean backupFlag) {
        if (backupFlag) {
            System.arraycopy(meshPoints, 0, originalPoints, 0, originalPoints.length);

            float[] snapshot = meshPoints.clone();
            undoStack.clear();
            undoStack.add(snapshot);

        } else {
            System.arraycopy(originalPoints, 0, meshPoints, 0, meshPoints.length);
            redraw();
            meshModified = false;
            isBackupMode = false;

            float[] snapshot = originalPoints.clone();
            undoStack.clear();
            undoStack.add(snapshot);
        }
        snapshotMesh();

        historyIndex = 0;
        historySize = 1;
        redoStack.clear();

    }


    public void applyBitmapToMesh(Bitmap srcSticker, Matrix stickerMatrix) {
        if (srcSticker == null || stickerMatrix == null) return;

        try {
            Bitmap resultBmp = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            Canvas resultCanvas = new Canvas(resultBmp);

            // Vẽ ảnh hiện tại theo mesh trước
            resultCanvas.drawBitmapMesh(currentBitmap, 31, 31, meshPoints, 0, null, 0, null);

            // --- Xử lý matrix sticker ---
            displayMatrix.getValues(matrixValues);
            // Moves the sticker matrix from view space into bitmap space by removing the display
            // translation and then the display scale. This uses MSCALE_X only, so it assumes
            // uniform scale with no rotation.
            stickerMatrix.postTranslate(-matrixValues[Matrix.MTRANS_X], -matrixValues[Matrix.MTRANS_Y]);
            float s = matrixValues[Matrix.MSCALE_X];
            stickerMatrix.postScale(1 / s, 1 / s);

            // --- Vẽ sticker ---
            resultCanvas.drawBitmap(srcSticker, stickerMatrix, null);

            // --- Đặt lại mesh ---
            System.arraycopy(originalPoints, 0, meshPoints, 0, originalPoints.length);

            // --- Cập nhật hiển thị ---
            setBitmap(resultBmp, false);

        }catch (Exception | OutOfMemoryError e){


        }

    }
    public PhotoSurfaceView(Context context) {
        super(context);
        init(context);

    }


    public void redraw() {
        // lockCanvas returns null while no surface exists, and then nothing is drawn.
        canvas = holder.lockCanvas();
        if (canvas == null) return;

        try {
            if (currentBitmap != null) {
                canvas.drawColor(Color.rgb(0, 0, 0));
                // The mesh is in bitmap pixels, so the display matrix is concatenated first to
                // place it on screen.
                canvas.concat(displayMatrix);
                // Vẽ bitmap theo mesh cong
                canvas.drawBitmapMesh(currentBitmap, 31, 31, meshPoints, 0, null, 0, paint);
            }
        } catch (Exception ignored) {

        }finally {
            if(canvas!=null){
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    public PhotoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    public final void init(Context context) {
        holder = getHolder();
        holder.addCallback(this);

        setFocusable(true);
        setFocusableInTouchMode(true);
        setKeepScreenOn(true);
        setZOrderOnTop(false);

        // Khởi tạo các đối tượng dùng chung
        this.displayMatrix = new Matrix();
        this.inverseMatrix = new Matrix();
        this.matrixValues = new float[9];
        this.imageBounds = new RectF();
        this.imageCenter = new PointF();
        this.mappedRect = new RectF();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setFilterBitmap(true);

    }



    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface size is only known once it exists, so the fit is rebuilt here while the
        // mesh is kept. Nothing is fitted while no bitmap is set.
        if (currentBitmap != null) {
            fitBitmapToView(currentBitmap, getWidth(), getHeight());
        }
        redraw();
    }

    public final void fitBitmapToView(Bitmap bitmap, int viewWidth, int viewHeight) {
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();

        imageBounds.set(0, 0, imageWidth, imageHeight);

        displayMatrix.reset();
        // Luôn đặt tâm ảnh là tâm của view
        imageCenter.set(viewWidth / 2f, viewHeight / 2f);

        float scaleWidth, scaleHeight;
        float scale = 1f;

        // Each case picks a fit scale for a different relation between image and view sizes.
        // Combinations not listed keep a scale of 1, for example a width equal to the view with a
        // height that fits.
        if (imageWidth > viewWidth && imageHeight < viewHeight) {
            scale = (viewWidth * 1f / imageWidth);
        }
        if (imageHeight > viewHeight && imageWidth < viewWidth) {
            scale = (viewHeight * 1f / imageHeight);
        }
        if (imageWidth > viewWidth && imageHeight > viewHeight) {
            scaleWidth = (viewWidth * 1f / imageWidth);
            scaleHeight = (viewHeight * 1f / imageHeight);
            scale = Math.min(scaleWidth, scaleHeight);
        }
        // Images smaller than the view are scaled up. For 500x400 in a 1000x1000 view, scale =
        // min(2, 2.5) = 2.
        if (imageWidth < viewWidth && imageHeight < viewHeight) {
            scaleWidth = (viewWidth * 1f / imageWidth);
            scaleHeight = (viewHeight * 1f / imageHeight);
            scale = Math.min(scaleWidth, scaleHeight);
        }
        if (imageWidth == viewWidth && imageHeight > viewHeight) {
            scale = (viewHeight * 1f / imageHeight);

        }

        // Tính offset để ảnh nằm giữa view
         offsetX = (viewWidth / 2) - ((int) ((imageWidth * scale) + 0.5f)) / 2;
         offsetY = (viewHeight / 2) - ((int) ((imageHeight * scale) + 0.5f)) / 2;

        // Cập nhật scale của class bằng scale đã tính
        this.scale = scale;
        // minScale and maxScale bound pinch zoom relative to the fitted scale.
        this.minScale = 1.0f * scale; // Không thu nhỏ hơn kích thước fit-to-view

        this.maxScale = 4.0f * scale; // Phóng to tối đa gấp 4 lần kích thước fit-to-view

        // Post-scale phải dựa trên scale ban đầu để đảm bảo tỉ lệ không đổi
        displayMatrix.postScale(scale, scale);
        displayMatrix.postTranslate(offsetX, offsetY);
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder,int format,int width,int height){

        if(currentBitmap==null){
            return;
        }

        fitBitmapToView(currentBitmap, width, height);
        redraw();

        // The listener must be a LineLimitCallback; any other implementation fails this cast. The
        // overlay views receive the displayed image height and left offset.
        if (lineLimitListener != null) {
            LineLimitCallback callback = (LineLimitCallback) lineLimitListener;
            AdjustLegView legView = callback.activity.adjustLegView;
            float limitHeight = imageHeight * scale;
            legView.setLengthAndOffset(limitHeight, offsetX);
            callback.activity.slimerWaistView.setWaist(limitHeight, offsetX);
            callback.activity.plumpBreastView.configure(limitHeight, offsetX);
            callback.activity.muscleView.setHeightAndOffset(limitHeight, offsetX);
        }
    }


    public int getDx() {
        return offsetX;
    }

    public int getLastListSize() {
        return undoStack.size();
    }

    public int getNextListSize() {
        return redoStack.size();
    }

    public Bitmap getSaveBitmap() {
        return currentBitmap != null ? currentBitmap : null;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Xử lý các sự kiện chạm để di chuyển (pan) và thu phóng (zoom) ảnh.
     * @param event Sự kiện chạm từ onTouchEvent.
     */
    public void handleTouch(MotionEvent event) {
        float currentX = event.getX();
        float currentY = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Chế độ 1: Một ngón tay, đang kéo (PAN)
                touchMode = 1;
                lastTouchX = currentX;
                lastTouchY = currentY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Sự kiện kết thúc, reset chế độ chạm
                touchMode = 0;
                break;

            // Lifting one finger recenters the image on any axis where it is narrower than the
            // view, and otherwise closes any gap at an edge.
            case MotionEvent.ACTION_POINTER_UP: {
                // Khi nhấc một ngón tay trong lúc zoom, snap ảnh về 4 cạnh
                displayMatrix.mapRect(mappedRect, imageBounds);
                int viewWidth = getWidth();
                int viewHeight = getHeight();
                float scaledImageWidth = mappedRect.width();
                float scaledImageHeight = mappedRect.height();
                float dx = 0, dy = 0;

                // Ghim ảnh vào chính giữa chiều ngang nếu nó nhỏ hơn view
                if (scaledImageWidth < viewWidth) {
                    dx = (viewWidth / 2f) - mappedRect.centerX();
                }
                // Nếu lớn hơn view, đảm bảo không để lộ khoảng trống nền
                else if (mappedRect.right < viewWidth) {
                    dx = viewWidth - mappedRect.right;
                } else if (mappedRect.left > 0) {
                    dx = -mappedRect.left;
                }
                // Ghim ảnh vào chính giữa chiều dọc nếu nó nhỏ hơn view
                if (scaledImageHeight < viewHeight) {
                    dy = (viewHeight / 2f) - mappedRect.centerY();
                }
                // Nếu lớn hơn view, đảm bảo không để lộ khoảng trống nền
                else if (mappedRect.bottom < viewHeight) {
                    dy = viewHeight - mappedRect.bottom;
                } else if (mappedRect.top > 0) {
                    dy = -mappedRect.top;
                }

                // Áp dụng phép dịch chuyển
                displayMatrix.postTranslate(dx, dy);
                redraw();
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN:
                // Chế độ 2: Hai ngón tay (ZOOM)
                touchMode = 2;
                // Ghi lại khoảng cách ban đầu giữa hai ngón tay để làm mốc zoom
                float dx1 = event.getX(0) - event.getX(1);
                float dy1 = event.getY(0) - event.getY(1);
                lastPinchDistance = (float) Math.sqrt(dx1 * dx1 + dy1 * dy1);
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    // --- XỬ LÝ DI CHUYỂN ẢNH (PAN) ---
                    float deltaX = currentX - lastTouchX;
                    float deltaY = currentY - lastTouchY;

                    displayMatrix.mapRect(mappedRect, imageBounds);
                    int viewWidth = getWidth();
                    int viewHeight = getHeight();

                    // Ngăn ảnh bị kéo ra khỏi màn hình (giới hạn ngang)
                    if (mappedRect.width() <= viewWidth) {
                        deltaX = 0; // Nếu ảnh nhỏ hơn view, không cho di chuyển theo phương ngang
                    } else {
                        // The delta is clamped so that an edge stops at the view border instead of
                        // passing it.
                        if (mappedRect.left + deltaX > 0) { // Nếu kéo sang phải quá giới hạn
                            deltaX = mappedRect.left < 0 ? -mappedRect.left : 0;
                        } else if (mappedRect.right + deltaX < viewWidth) { // Nếu kéo sang trái quá giới hạn
                            deltaX = mappedRect.right > viewWidth ? viewWidth - mappedRect.right : 0;
                        }
                    }

                    // Ngăn ảnh bị kéo ra khỏi màn hình (giới hạn dọc)
                    if (mappedRect.height() <= viewHeight) {
                        deltaY = 0; // Nếu ảnh nhỏ hơn view, không cho di chuyển theo phương dọc
                    } else {
                        if (mappedRect.top + deltaY > 0) {
                            deltaY = mappedRect.top < 0 ? -mappedRect.top : 0;
                        } else if (mappedRect.bottom + deltaY < viewHeight) {
                            deltaY = mappedRect.bottom > viewHeight ? viewHeight - mappedRect.bottom : 0;
                        }
                    }

                    // Áp dụng dịch chuyển
                    displayMatrix.postTranslate(deltaX, deltaY);
                    imageCenter.offset(deltaX, deltaY);

                    // Cập nhật vị trí chạm cuối
                    lastTouchX = currentX;
                    lastTouchY = currentY;

                } else if (touchMode == 2 && event.getPointerCount() == 2) {
                    // --- XỬ LÝ THU PHÓNG ẢNH (ZOOM) ---
                    float newDx = event.getX(0) - event.getX(1);
                    float newDy = event.getY(0) - event.getY(1);
                    float newDistance = (float) Math.sqrt(newDx * newDx + newDy * newDy);

                    // Tính toán điểm giữa giữa hai ngón tay để zoom từ tâm này
                    lastTouchX = (event.getX(0) + event.getX(1)) / 2f;
                    lastTouchY = (event.getY(0) + event.getY(1)) / 2f;

                    // Tính tỉ lệ zoom dựa trên sự thay đổi của khoảng cách
                    float scaleFactor = newDistance / lastPinchDistance;

                    // Lấy tỉ lệ hiện tại của ảnh
                    displayMatrix.getValues(matrixValues);
                    float currentScale = matrixValues[Matrix.MSCALE_X];

                    // Kiểm tra xem tỉ lệ mới có nằm trong giới hạn cho phép không
                    float nextScale = currentScale * scaleFactor;
                    // Any step that would leave the range is skipped completely, not clamped, so
                    // the scale can stop a little short of a limit.
                    if (nextScale >= minScale && nextScale <= maxScale) {
                        displayMatrix.postScale(scaleFactor, scaleFactor, lastTouchX, lastTouchY);
                    }

                    // Cập nhật khoảng cách cho lần so sánh tiếp theo
                    lastPinchDistance = newDistance;
                }
                redraw();
                break;
        }
    }


    public void snapshotMesh() {
        // These copies take every array slot, including the y value of the last grid point.
        System.arraycopy(meshPoints, 0, snapshotA, 0, snapshotA.length);
        System.arraycopy(meshPoints, 0, workingPoints, 0, workingPoints.length);
        System.arraycopy(meshPoints, 0, snapshotB, 0, snapshotB.length);
    }

    /**
     * Overwrites the current history entry in place. historyIndex must be a valid index into
     * undoStack.
     */
    public void updateHistoryEntry(){
        undoStack.set(historyIndex, meshPoints.clone());
    }

    public void setBitmap(Bitmap bm, boolean isOriginal) {
        if (bm == null) return;

        try {
            // Sao chép bitmap sang ARGB_8888 có thể chỉnh sửa
            Bitmap bmp = bm.copy(Bitmap.Config.ARGB_8888, true);
            currentBitmap = bmp;

            // Nếu là ảnh gốc, cập nhật originalBitmap
            if (isOriginal) {
                originalBitmap = currentBitmap;
            }

            // Khởi tạo mesh
            initMesh(currentBitmap, getWidth(), getHeight());
            redraw();


            // Lưu lịch sử nếu cần
            if (isOriginal) {
                // History only records bitmaps marked as original.
                saveHistory();
            }
        } catch (Exception | OutOfMemoryError e) {

        }
    }




    /**
     * Each call starts again from the base or backup grid, so strengths replace each other rather
     * than adding up.
     */
    public void warpRegion(Rect touchRect, float strength) {
        try {
            if(!isBackupMode){
                System.arraycopy(originalPoints, 0, workingPoints, 0, workingPoints.length);
            }else{
                System.arraycopy(snapshotA, 0, workingPoints, 0, workingPoints.length);
            }

            // Convert touchRect từ màn hình → ảnh gốc
            rectPoints[0] = touchRect.centerX();
            rectPoints[1] = touchRect.centerY();
            rectPoints[2] = touchRect.left;
            rectPoints[3] = touchRect.top;
            rectPoints[4] = touchRect.right;
            rectPoints[5] = touchRect.bottom;

            inverseMatrix.reset();
            // The touch rectangle is mapped back into bitmap coordinates so it can be compared
            // with the mesh points.
            displayMatrix.invert(inverseMatrix);
            inverseMatrix.mapPoints(rectPoints); // chuyển toạ độ vùng chới đổi từ vùng tác động và trở thành tọa độ trên ảnh gốc

            float centreX = rectPoints[0];
            float centreY = rectPoints[1];
            // The bitmap width is used as the bulge radius, so the falloff spans the whole image
            // width.
            float meshWidthInRectCenter = currentBitmap.getWidth();
            float meshHeightInRectCenter = currentBitmap.getHeight();

            applyBulge(centreX, centreY, meshWidthInRectCenter,
                    rectPoints[2], rectPoints[3], rectPoints[4], rectPoints[5], strength);

            // Áp dụng warp vào meshPoints
            System.arraycopy(workingPoints, 0, meshPoints, 0, meshPoints.length-1);


            redraw();
            meshModified = true;

        } catch (Exception ignored) {
        }
    }



    public final void applyBulge(float centreX, float centreY, float radius, float left, float top, float right, float bottom, float strength) {
        float effectiveHeight = (bottom - top) / 2.0f;
        float effectiveWidth = (right - left) / 2.0f;

        // Only x values move. Points in the rectangle are pulled toward centreX when strength is
        // positive, with weaker falloff farther from the centre.
        for (int i = 0; i < pointCount * 2; i += 2) {
            float dx = workingPoints[i] - centreX;
            float dy = workingPoints[i + 1] - centreY;

            if (Math.abs(dy) <= effectiveHeight && Math.abs(dx) <= effectiveWidth) {
                // distance is 1 at the centre and becomes smaller as |dx| grows. For a radius of
                // 1000 and |dx| of 100, it is 0.9.
                double distance = (radius - Math.abs(dx)) / radius;
                if (Math.abs(dx) < effectiveWidth / 4) {
                    workingPoints[i] = (float) (workingPoints[i] + -dx * distance * strength);
                } else if (Math.abs(dx) < effectiveWidth / 2) {
                    workingPoints[i] = (float) (workingPoints[i] + -dx * distance * distance * strength);
                } else {
                    workingPoints[i] = (float) (workingPoints[i] + -dx * distance * distance * strength / 4);
                }
            }
        }
    }


    public final void initMesh(Bitmap bitmap, int viewWidth, int viewHeight) {
        if(bitmap==null){
            return;
        }

        fitBitmapToView(bitmap, viewWidth, viewHeight);

        int index = 0;
        float totalWidth = currentBitmap.getWidth();
        float totalHeight = currentBitmap.getHeight();

        for (int y = 0; y < 32; y++) {
            // The rows are spaced evenly from 0 to the full height, so the last row lies exactly
            // on the bitmap edge.
            float positionY = y * totalHeight / 31;
            for (int x = 0; x < 32; x++) {
                meshPoints[index * 2] = x * totalWidth / 31;
                originalPoints[index * 2] = meshPoints[index * 2];

                meshPoints[index * 2 + 1] = positionY;
                originalPoints[index * 2 + 1] = meshPoints[index * 2 + 1];

                index++;
            }
        }

        snapshotMesh();
        // initialPoints keeps a copy of the flat grid for this bitmap.
        System.arraycopy(meshPoints, 0, initialPoints, 0, initialPoints.length);
    }



    public void setOutPutPath(String uri) {

    }


    public void setLineLimitInterface(LineLimitListener lineLimitListener) {
        this.lineLimitListener = lineLimitListener;
    }
}
