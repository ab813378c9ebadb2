package com.example.fontlibs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import app.download.BitmapRenderer;
import app.download.Renderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Base view of the text stickers: holds the placement matrix, the renderers the sticker bitmap is
 * drawn through, and the sticker's time window (start, end, creation time stamp).
 */
public class FontBaseImageView extends View {
    public Matrix matrix = new Matrix();
    /** Frame times handed to the renderers with every draw. */
    public long frameTimeMillis, firstFrameMillis;
    public int mirror;
    /** Centre of the sticker's diagonal, the point the renderers draw around. */
    public float[] renderPoint;
    public List<Renderer> renderers = new ArrayList<>();
    public Renderer defaultRenderer = new BitmapRenderer(0);
    public float minCenterX, maxCenterY;
    /** Set when the sticker was removed from its layout. */
    public boolean isDeleted;
    /**
     * Plain fields set through the setters below. Nothing here checks that startTime comes before
     * endTime.
     */
    public long startTime, endTime, timeStamp;

    public FontBaseImageView(Context context) {
        super(context);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Returns null in this base class, so callers must allow for null.
     */
    public Bitmap getBitmap() {
        return null;
    }

    public Bitmap getMatrixBitmap() {
        return null;
    }

    public List<Bitmap> getBitmapList() {
        // Returns a new empty list on each call here, never null.
        return new ArrayList<>();
    }

    /**
     * Does nothing in this base class.
     */
    public void setInEdit(boolean inEdit) {
    }
}
