package tapstudio.photoremove.unwanted.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.garlalor.tools.main.privacy.CameraSelfie15PrivacyActivity;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.CameraSelfie15HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start: the launcher inside CameraApplication, as the manifest joins them. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void firstRunStartOpensHomeOnce() {
        // Preferences start empty, so IsFirstRunWelcome is unset and the privacy screen waits for
        // its start button.
        CameraSelfie15PrivacyActivity privacy = Robolectric.buildActivity(CameraSelfie15PrivacyActivity.class).setup().get();
        privacy.findViewById(R.id.privacy_start).performClick();

        Intent next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(CameraSelfie15HomePageActivity.class.getName(), next.getComponent().getClassName());
        // The true default makes a missing write fail; the click must store false so later runs
        // skip the welcome.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("AppStartFirstActions", Context.MODE_PRIVATE)
                .getBoolean("IsFirstRunWelcome", true));
    }

    @Test
    public void laterRunForwardsToHomeAtOnce() {
        // commit() writes synchronously, so the flag is stored before the activity's onCreate can
        // read it.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppStartFirstActions", Context.MODE_PRIVATE)
                .edit().putBoolean("IsFirstRunWelcome", false).commit();
        CameraSelfie15PrivacyActivity privacy = Robolectric.buildActivity(CameraSelfie15PrivacyActivity.class).setup().get();

        // There is no click here: setup() alone must forward to the hub.
        Intent next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(CameraSelfie15HomePageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void applicationReadsTheChannelOfItsInstaller() {
        Application app = RuntimeEnvironment.getApplication();
        // The installer name is set first and onCreate is then called again by hand, because
        // channelId is filled in onCreate.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "org.example.store");
        app.onCreate();
        assertEquals("org.example.store", CameraApplication.channelId);
    }
}
