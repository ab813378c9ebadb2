/*
 * Plays an animated Movie decoded from a raw resource or a file and loops it by elapsed uptime.
 * onMeasure fits the movie to the measure specs and stores the scale and scaled size, onLayout
 * centres it using that size, and onDraw picks the frame time, draws it and asks for another
 * frame. The visible flag, refreshed by onLayout, onVisibilityChanged and onScreenStateChanged,
 * gates that request, so frames stop being posted while hidden or with the screen off and resume
 * when a callback reports visible again. When paused, the last frame time is redrawn without
 * scheduling more frames.
 */
package com.calvira.config.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import app.collage.lib.Styles;
import app.download.StyleableResources;

import java.io.File;

public class GifView extends View {
    /**
     * Holds -1 when the gif attribute is absent; the constructor decodes a movie only when it is
     * not -1.
     */
    public int movieResourceId       = 0;
    public Movie movie               = null;
    /**
     * Uptime in ms of the first unpaused draw, with 0 meaning not started yet; neither movie
     * setter resets it.
     */
    public long  startTime           = 0;
    /**
     * Offset into the movie in ms that is passed to Movie.setTime; while paused it keeps its last
     * value, so the same frame is redrawn.
     */
    public int   frameTime           = 0;
    public float offsetX             = 0;
    public float offsetY             = 0;
    /**
     * Set by onMeasure only when a movie exists; drawMovie both scales the canvas by it and
     * divides the offsets by it.
     */
    public float scale               = 0;
    public int   movieWidth          = 0;
    public int   movieHeight         = 0;
    public boolean visible           = true;

    public boolean paused             = false;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Movie is drawn on a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Reads the gif resource and paused flag, falling back to the Styles.Widget_GifView
        // default style; the array is recycled once both are read.
        TypedArray a=context.obtainStyledAttributes(attrs, StyleableResources.GifView, defStyle, Styles.Widget_GifView);
        movieResourceId  = a.getResourceId(StyleableResources.GifView_gif, -1);
        paused           = a.getBoolean(StyleableResources.GifView_paused, false);
        a.recycle();

        if (movieResourceId != -1) {
            // If decoding yields null, onDraw draws nothing and onMeasure uses the suggested
            // minimum size.
            movie = Movie.decodeStream(getResources().openRawResource(movieResourceId));
        }
    }

    public void setMovieFile(File file) {
        movie = Movie.decodeFile(file.getAbsolutePath());
        // A new movie can have a different size, so layout is requested to rerun onMeasure and
        // onLayout and recompute scale and offsets.
        requestLayout();
    }

    public void setMovieMovieResourceId(int movieResourceId) {
        this.movieResourceId = movieResourceId;
        movie = Movie.decodeStream(getResources().openRawResource(this.movieResourceId));
        requestLayout();
    }

    public final void drawMovie(Canvas canvas) {
        movie.setTime(frameTime);
        canvas.save();
        canvas.scale(scale, scale);
        // Offsets are in view pixels, so they are divided by scale to land at the same place after
        // the canvas is scaled; offsetX 50 with scale 0.5 draws at 100 scaled units, which is 50
        // on screen.
        movie.draw(canvas, offsetX / scale , offsetY / scale );
        canvas.restore();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (movie != null) {
                if (!paused) {
                    long now = SystemClock.uptimeMillis();

                    if (startTime == 0) {
                        startTime = now;
                    }

                    long dur = movie.duration();

                    // A zero duration would make the modulo below divide by zero, so a 1000 ms
                    // cycle is used instead.
                    if (dur == 0) {
                        dur = 1000;
                    }

                    // Elapsed time wraps around the duration to loop: startTime 10000, now 12500
                    // and dur 1000 give frameTime 500.
                    frameTime = (int)((now - startTime) % dur);

                    drawMovie(canvas);

                    scheduleNextFrame();
                } else {
                    // Paused draws reuse the stored frameTime and schedule nothing, so the
                    // animation freezes on that frame.
                    drawMovie(canvas);
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Centres the scaled movie in the actual view size: width 300 and movieWidth 200 give
        // offsetX 50.
        offsetX = (getWidth() - movieWidth) / 2.0f;
        offsetY = (getHeight() - movieHeight) / 2.0f;

        // Layout just called, it's time to refresh the visible state.
        visible = (getVisibility() == View.VISIBLE);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (movie != null) {
            int width  = movie.width();
            int height = movie.height();
            float fixedScale = 1.0f;
            float widthScale = 1.0f;
            float heightScale = 1.0f;
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                // Ratio of movie size to available size; an UNSPECIFIED mode leaves it at 1, so
                // that axis imposes no limit.
                widthScale = 1.0f * width / widthSize;
            }

            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                heightScale = 1.0f * height / heightSize;
            }

            // The larger ratio wins so both sides fit, and small movies are enlarged too: 400x200
            // in 200x200 gives ratios 2 and 1, scale 0.5 and size 200x100, while 100x50 gives
            // ratios 0.5 and 0.25, scale 2 and size 200x100.
            fixedScale = 1 / Math.max(widthScale, heightScale);
            scale = fixedScale;
            movieWidth  = (int) (width * fixedScale);
            movieHeight = (int) (height * fixedScale);
            setMeasuredDimension(movieWidth, movieHeight);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    @SuppressLint("NewApi")
    public final void scheduleNextFrame() {
        if (visible) {
            // Each call queues one redraw on the next animation frame; onDraw calls this again,
            // which forms the animation loop.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // A screen turned off clears the flag and ends the loop; turning it on restarts the loop
        // through scheduleNextFrame.
        visible = (screenState == View.SCREEN_STATE_ON);
        scheduleNextFrame();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView can be this view or an ancestor; the reported visibility is what sets the
        // flag.
        visible = (visibility == View.VISIBLE);
        scheduleNextFrame();
    }
}
