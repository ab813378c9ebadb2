/*
 * Shows one of two bundled HTML documents in a WebView, chosen by the integer extra
 * switch_webview_select: 205 loads the privacy page and 206 loads the terms page, and each also
 * sets the matching title. A WebViewClient drives a loading dialog through the static showLoading
 * and dismissLoading helpers. On a load error it retries once from the cache by changing the cache
 * mode. onDestroy detaches and destroys the WebView, and Back closes the screen with an exit
 * animation.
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

public class CameraSelfie15HelpActivity extends AppCompatActivity {
    /**
     * Null until onCreate finds the view in help_view, and set back to null by onDestroy once the
     * view is destroyed.
     */
    public WebView webView = null;

    /**
     * A null argument throws NullPointerException through throw null. Unlike showLoading, errors
     * from LoadingDialogHelper are not caught here.
     */
    public static void dismissLoading(CameraSelfie15HelpActivity cameraSelfie15HelpActivity) {
        if (cameraSelfie15HelpActivity == null) {
            throw null;
        }
        LoadingDialogHelper.dismissLoading();
    }

    /**
     * Exceptions raised while the dialog is shown are swallowed, so a failed dialog never
     * interrupts page loading.
     */
    public static void showLoading(CameraSelfie15HelpActivity cameraSelfie15HelpActivity) {
        if (cameraSelfie15HelpActivity == null) {
            throw null;
        }
        try {
            LoadingDialogHelper.showLoading(cameraSelfie15HelpActivity, "Loading...");
        } catch (Exception unused) {
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String url;
        try {
            setContentView(R.layout.help_view);
            this.webView = (WebView) findViewById(R.id.webview);
            // Software rendering for this WebView.
            this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            this.webView.setVisibility(View.VISIBLE);
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            this.webView.setWebViewClient(webViewClient);
            // A missing extra defaults to 201. That value, like anything other than 205 or 206,
            // leaves url null and sets no title.
            switch (getIntent().getIntExtra("switch_webview_select", 201)) {
                case 205:
                    url = "file:///android_asset/privacy.html";
                    setTitle(R.string.privacy_policy_text);
                    break;
                case 206:
                    url = "file:///android_asset/terms.html";
                    setTitle(R.string.teams_service_text);
                    break;

                default:
                    url = null;
                    break;
            }
            this.webView.loadUrl(url);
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
                // Leaving the default also stops the retry from looping, because the check
                // above then fails on the next error.
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webView.loadUrl(failingUrl);
            }
            // Runs after the cache-first retry has been started, so the dialog shown for the
            // failed load is closed either way.
            CameraSelfie15HelpActivity.dismissLoading(CameraSelfie15HelpActivity.this);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            // Because the dialog is gated on the default mode, pages that start after an error has
            // switched to cache-first show no dialog.
            if (webView.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
                CameraSelfie15HelpActivity.showLoading(CameraSelfie15HelpActivity.this);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            CameraSelfie15HelpActivity.dismissLoading(CameraSelfie15HelpActivity.this);
        }
    };

    public void onDestroy() {
        super.onDestroy();
        try {
            // The WebView is detached from its parent before destroy(). Any exception is
            // swallowed, and the steps after it are then skipped.
            if (this.webView != null) {
                ((ViewGroup) this.webView.getParent()).removeView(this.webView);
                this.webView.removeAllViews();
                this.webView.destroy();
                this.webView = null;
            }
        } catch (Exception unused) {
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Every key but Back keeps its default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        // Back is consumed: the activity finishes with the activity_out exit animation, and
        // returning true stops the default Back handling.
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
