/*
 * Reports a finished JPEG write. On success it passes the absolute path of the renderer's
 * outputFile to the live activity's picture review. When no activity is attached, it sends that
 * path in a local broadcast with the action show_review_picture instead.
 */
package app.camera.ui.listeners;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.callback.FileWriteCallback;

import com.garlalor.tools.main.glessential.GLRender;
import com.garlalor.tools.main.glessential.RenderObserver;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

/**
 * 照片文件保存成功回调类
 * <p>
 * 文件写入成功后，若界面存在则打开图片预览，
 * 否则发送本地预览广播.
 */
public class PhotoSaveCallback implements FileWriteCallback {
    public final RenderObserver callbackHost;

    public PhotoSaveCallback(RenderObserver callbackHost) {
        this.callbackHost = callbackHost;
    }

    @Override
    public void onComplete(Exception error) {
        // A non-null error ends the callback silently, with no review and no broadcast.
        if (error == null) {
            GLRender render = callbackHost.render;
            MainSelfie15Activity activity = render.activity;
            if (activity != null) {
                // outputFile is read when the write completes, so it must still name the file that
                // was written.
                activity.openPictureReview(render.outputFile.getAbsolutePath());
            } else {
                Intent inx = new Intent("show_review_picture");
                inx.putExtra("review_picture_data", callbackHost.render.outputFile.getAbsolutePath());
                LocalBroadcastManager.getInstance(CameraApplication.instance).sendBroadcast(inx);
            }
        }
    }
}
