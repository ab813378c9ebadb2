/*
 * Shows the bundled privacy HTML page in a WebView. A WebViewClient shows a loading dialog when a
 * page starts under the default cache mode and dismisses it on finish or error. On an error it
 * retries the failing URL once by switching to cache-first loading. onDestroy detaches and
 * destroys the WebView, and Back finishes with an exit animation.
 */
package com.garlalor.tools.main.privacy;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.galdarix.LoadingDialogHelper;

import tapstudio.photoremove.unwanted.object.R;

public class CameraSelfie15PrivacyDetailActivity extends AppCompatActivity {
    /**
     * Set in onCreate from activity_privacy_detail and set back to null after onDestroy destroys
     * it.
     */
    public WebView webView;

    /**
     * A null argument throws NullPointerException through throw null. Errors from
     * LoadingDialogHelper here are not caught.
     */
    public static void dismissLoading(CameraSelfie15PrivacyDetailActivity cameraSelfie15PrivacyDetailActivity) {
        if (cameraSelfie15PrivacyDetailActivity == null) {
            throw null;
        }
        LoadingDialogHelper.dismissLoading();
    }

    /**
     * Swallows exceptions from showing the dialog, so page loading continues without it.
     */
    public static void showLoading(CameraSelfie15PrivacyDetailActivity cameraSelfie15PrivacyDetailActivity) {
        if (cameraSelfie15PrivacyDetailActivity == null) {
            throw null;
        }
        try {
            LoadingDialogHelper.showLoading(cameraSelfie15PrivacyDetailActivity, "Loading...");
        } catch (Exception unused) {
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            setContentView(R.layout.activity_privacy_detail);
            this.webView = (WebView) findViewById(R.id.webview);
            // Software rendering is forced for this WebView.
            this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            this.webView.setVisibility(View.VISIBLE);
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            this.webView.setWebViewClient(webViewClient);
            // Always loads the same bundled asset; no intent extra is read.
            this.webView.loadUrl("file:///android_asset/privacy.html");
            getWindow().setBackgroundDrawable(null);
        } catch (Exception e) {
            finish();
        }
    }

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // With the default cache mode, retry the failing URL from the cache
            if (webView.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
                // Moving off the default mode both retries from the cache and keeps later
                // errors from retrying again.
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webView.loadUrl(failingUrl);
            }
            // Runs even after the retry has been started, closing the dialog opened for the failed
            // load.
            CameraSelfie15PrivacyDetailActivity.dismissLoading(CameraSelfie15PrivacyDetailActivity.this);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            // Once an error has switched the mode to cache-first, later page starts show no
            // dialog.
            if (webView.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
                CameraSelfie15PrivacyDetailActivity.showLoading(CameraSelfie15PrivacyDetailActivity.this);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            dismissLoading(CameraSelfie15PrivacyDetailActivity.this);
        }
    };


    public void onDestroy() {
        super.onDestroy();
        try {
            // Detaches from the parent before destroy(). An exception at any step is swallowed and
            // the remaining steps are skipped.
            if (webView != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception unused) {
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back is consumed: the activity finishes with the activity_out animation, and returning
        // true stops the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        finish();
        overridePendingTransition(0, R.anim.activity_out);
        return true;
    }

    public void onPause() {
        super.onPause();

    }

    public void onResume() {
        super.onResume();
    }
}
