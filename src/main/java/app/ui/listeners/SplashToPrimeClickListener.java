package app.ui.listeners;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import tapstudio.photoremove.unwanted.object.R;
import com.garlalor.tools.main.billing.PrimeSelfie15Activity;
import com.garlalor.tools.main.ui.SplashPrimeSelfie15Activity;

// Click listener for the splash screen's call‑to‑action button to launch the Prime upgrade activity
public class SplashToPrimeClickListener implements View.OnClickListener {
    public final SplashPrimeSelfie15Activity activity;

    public SplashToPrimeClickListener(SplashPrimeSelfie15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Both branches are empty, so enterFromStartup has no effect here.
            if (this.activity.enterFromStartup) {
            } else {
            }

            // Store flag indicating transition from SplashPrime to Prime
            PreferenceManager.getDefaultSharedPreferences(this.activity)
                    .edit()
                    .putBoolean("is_splashprime_to_prime", true)
                    .apply();

            // Attempt to start the PrimeSelfie15Activity if it exists
            Intent primeIntent = new Intent(this.activity, PrimeSelfie15Activity.class);
            // NEW_TASK lets the launch work from a non-activity context; here it also means the
            // splash stays in its own task.
            primeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Resolving first skips the launch when no matching activity exists, rather than
            // depending on the catch.
            if (this.activity.getPackageManager().resolveActivity(primeIntent, 0) != null) {
                this.activity.startActivity(primeIntent);
                // Apply a transition animation for entering the Prime screen
                this.activity.overridePendingTransition(R.anim.activity_in, 0);
            }
        } catch (Exception e) {
            // Swallow all exceptions to prevent crash if activity cannot be started
        }
    }
}
