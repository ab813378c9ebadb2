package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.garlalor.tools.main.ui.CameraSelfie15HomePageActivity;
import com.garlalor.tools.main.ui.MainSelfie15Activity;

import tapstudio.photoremove.unwanted.object.R;

/**
 * Home button of the camera screen: brings the home page back to the front (the one below, if any)
 * and closes the camera screen.
 */
public class HomepageClickListener implements View.OnClickListener {
    public final MainSelfie15Activity activity;

    public HomepageClickListener(MainSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CameraSelfie15HomePageActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing home page, finishing the activities above
        // it, instead of creating a second instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
        // Called after finish so this exit animation replaces the default one. 0 means no enter
        // animation.
        activity.overridePendingTransition(0, R.anim.activity_out);
    }
}
