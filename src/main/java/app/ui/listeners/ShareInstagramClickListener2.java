/*
 * Forwards each click to the picture activity's static shareImage, passing the held activity and
 * the package name com.instagram.android.
 */
package app.ui.listeners;

import android.view.View;

import com.garlalor.tools.main.ui.CameraShowSelfie15PictureActivity;

public class ShareInstagramClickListener2 implements View.OnClickListener {
    
        private final CameraShowSelfie15PictureActivity activity;
        
        public ShareInstagramClickListener2(CameraShowSelfie15PictureActivity activity) {
            this.activity = activity;
        }
        
        @Override
        public void onClick(View v) {
            CameraShowSelfie15PictureActivity.shareImage(activity, "com.instagram.android");
        }
    }
