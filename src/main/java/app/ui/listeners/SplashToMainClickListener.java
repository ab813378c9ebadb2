package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.garlalor.tools.main.ui.MainSelfie15Activity;
import com.garlalor.tools.main.ui.SplashPrimeSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

// Click listener for the splash screen's main call-to-action to navigate to the main activity
public class SplashToMainClickListener implements View.OnClickListener {
    public final SplashPrimeSelfie15Activity activity;

    public SplashToMainClickListener(SplashPrimeSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Start MainSelfie15Activity and finish splash with a fade animation
            Intent mainIntent = new Intent(this.activity, MainSelfie15Activity.class);
            this.activity.startActivity(mainIntent);
            // finish() removes the splash from the back stack; the transition override must follow
            // startActivity/finish to take effect.
            this.activity.finish();
            this.activity.overridePendingTransition(R.anim.fast_faded_in, 0);
        } catch (Exception ignored) {
        }
    }
}
