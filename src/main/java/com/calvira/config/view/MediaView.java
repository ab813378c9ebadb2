/*
 * Shows one of several media children (image, gif, video or web page) inside a constraint layout,
 * each through its own setter. onFinishInflate binds the image, gif and video children from the
 * inflated layout, adds the web view layout or, if that fails, an error layout, and routes the
 * video view's player callbacks to this class. The setters must run after onFinishInflate, because
 * they use the child fields it fills. Each setter only makes its own child visible and loads
 * content into it; none of them hides the others.
 */
package com.calvira.config.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resource.LayoutIds;
import app.photoeditor.res.ViewIdConstants;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.MalformedURLException;

/**
 * The player callbacks do no work; onError and onInfo return false, reporting the event as not
 * handled by this listener.
 */
public class MediaView extends ConstraintLayout implements MediaPlayer.OnPreparedListener,MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener,MediaPlayer.OnInfoListener {
    public ImageView imageView;
    public GifView   gifView;
    public VideoView videoView;
    /**
     * Filled after the web layout inflation attempt; both setWebView methods check it for null
     * before use.
     */
    public WebView webView;
    /**
     * Bound only when the web view layout fails to inflate and the error layout is added instead;
     * otherwise it stays null.
     */
    public TextView errorView;

    public MediaView(@NonNull Context context) {
        this(context, null);
    }

    public MediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Deprecated
    public void setGifView(File file) {
        if (file != null) {
            gifView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            gifView.setVisibility(VISIBLE);
            gifView.setMovieFile(file);
        }
    }

    public void setGifView(int id) {
        // Zero is treated as no resource and leaves the gif view unchanged.
        if (id != 0) {
            gifView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            gifView.setVisibility(VISIBLE);
            gifView.setMovieMovieResourceId(id);
        }
    }

    public void loadImage(String iconUrl,File file) {
        // A local file takes priority over the URL; a null file with an empty or null URL leaves
        // the image view untouched.
        if (file != null) {
            imageView.setVisibility(VISIBLE);
            Picasso.get().load(file).into(imageView, null);
        } else {
            if (!TextUtils.isEmpty(iconUrl)) {
                imageView.setVisibility(VISIBLE);
                Picasso.get().load(iconUrl).into(imageView, null);
            }
        }
    }

    public void setVideoView(File file) {
        // A null or missing file is ignored; otherwise playback starts right after the path is
        // set.
        if (file != null && file.exists()) {
            videoView.setVideoPath(file.getAbsolutePath());
            videoView.setVisibility(VISIBLE);
            videoView.start();
        }
    }

    public void setWebView(File file) {
        if (file != null && file.exists()) {
            if (this.webView != null) {
                try {
                    // The file: URL serves both as the HTML-escaped img src and as the base URL of
                    // the generated page.
                    String webURL = file.toURL().toString();
                    this.webView.setVisibility(VISIBLE);
                    // Black backing for local files, while the URL variant uses white; alpha 255
                    // keeps the background opaque.
                    this.webView.setBackgroundColor(Color.BLACK);
                    this.webView.getBackground().setAlpha(255);
                    // Single-column layout, together with the img width of 100%, makes the image
                    // span the web view's width.
                    this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    String html = "<html><body leftmargin=\"0\" topmargin=\"0\" rightmargin=\"0\" bottommargin=\"0\"><div><img style=\"-webkit-user-select: none;margin: auto;cursor: zoom-out;\" src=\"" + TextUtils.htmlEncode(webURL) + "\" width=\"100%\" /></div></body></html>";

                    this.webView.loadDataWithBaseURL(webURL, html, "text/html", "utf-8", null);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the same one-image page as the file variant, with the given string as both the img
     * src and the base URL.
     */
    public void setWebView(String webURL) {
        if (this.webView != null) {
            try {
                this.webView.setVisibility(VISIBLE);
                this.webView.setBackgroundColor(Color.WHITE);
                this.webView.getBackground().setAlpha(255);
                this.webView.invalidate();

                this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                String html = "<html><body leftmargin=\"0\" topmargin=\"0\" rightmargin=\"0\" bottommargin=\"0\"><div><img style=\"-webkit-user-select: none;margin: auto;cursor: zoom-out;\" src=\"" + TextUtils.htmlEncode(webURL) + "\" width=\"100%\" /></div></body></html>";

                this.webView.loadDataWithBaseURL(webURL, html, "text/html", "utf-8", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // These ids must exist in the layout inflated into this view; each lookup returns null if
        // its id is missing.
        imageView = findViewById(ViewIdConstants.media_iv);
        gifView   = findViewById(ViewIdConstants.media_gif);
        videoView = findViewById(ViewIdConstants.media_video);

        // Falls back to an error view when the WebView layout cannot be inflated
        try {

            LayoutInflater.from(getContext()).inflate(LayoutIds.app_recommend_media_webview, this, true);

        } catch (Exception e) {

            e.printStackTrace();
            // Both Exception and Error lead to this same fallback: the error layout is added and
            // errorView bound.
            LayoutInflater.from(getContext()).inflate(LayoutIds.app_recommend_media_error, this, true);

            errorView =  findViewById(ViewIdConstants.media_error);
        } catch (Error e) {

            e.printStackTrace();
            LayoutInflater.from(getContext()).inflate(LayoutIds.app_recommend_media_error, this, true);
            errorView =  findViewById(ViewIdConstants.media_error);
        }

        webView = findViewById(ViewIdConstants.media_web_gif);

        // videoView must be present in the layout, since these calls dereference it without a null
        // check.
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }
}
