package tapstudio.photoremove.unwanted.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garlalor.tools.main.billing.PrimeSelfie15Activity;
import com.garlalor.tools.main.ui.CameraSelfie15HomePageActivity;
import com.garlalor.tools.main.ui.CameraSelfie15SettingsActivity;
import com.garlalor.tools.main.ui.MainSelfie15Activity;
import com.lanbetec.imageselector.ImageSelfie15SelectorActivity;
import com.renverix.singleselector.ImageSelfie15ProductionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The home hub (J4): each button starts its screen with the entry prefs the picker reads; settings and premium start. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private CameraSelfie15HomePageActivity hub() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        CameraSelfie15HomePageActivity hub = Robolectric.buildActivity(CameraSelfie15HomePageActivity.class).setup().get();
        assertFalse(hub.isFinishing());
        return hub;
    }

    /** Clicks a hub button (past the 500 ms double-tap guard) and returns the screen it started. */
    private static Intent click(CameraSelfie15HomePageActivity hub, int id, Class<? extends Activity> expected) {
        hub.lastClickTime = 0;
        hub.findViewById(id).performClick();
        if (id == R.id.btn_spiral) { // first use shows the guide; its Start goes on
            ShadowDialog.getLatestDialog().findViewById(R.id.start).performClick();
        }
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void hubButtonsStartTheirScreens() {
        CameraSelfie15HomePageActivity hub = hub();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(hub);
        click(hub, R.id.btn_gallery, ImageSelfie15ProductionActivity.class);
        assertFalse(prefs.getBoolean("only_load_image", true));
        assertTrue(prefs.getBoolean("is_enter_from_homepage", false));
        int[] ids = {R.id.btn_edit, R.id.btn_spiral, R.id.btn_cutout, R.id.btn_beautify, R.id.btn_instagram, R.id.btn_double_exposure};
        String[] keys = {"from_homepage_edit", "from_homepage_spiral", "from_homepage_cutout", "from_homepage_beautify",
                "from_homepage_instagram", "from_homepage_double_exposure"};
        for (int i = 0; i < ids.length; i++) {
            click(hub, ids[i], ImageSelfie15ProductionActivity.class);
            assertTrue(keys[i], prefs.getBoolean(keys[i], false));
            assertTrue(prefs.getBoolean("only_load_image", false));
        }
        assertEquals(9, click(hub, R.id.btn_photo_select, ImageSelfie15SelectorActivity.class).getIntExtra("max_select_count", 0));
        click(hub, R.id.btn_camera, MainSelfie15Activity.class);
        click(hub, R.id.btn_setting, CameraSelfie15SettingsActivity.class);
        click(hub, R.id.btn_prime, PrimeSelfie15Activity.class);
    }

    @Test
    public void settingsAndPremiumStartAndUnpaidStaysUnpaid() {
        CameraSelfie15HomePageActivity hub = hub();
        CameraSelfie15SettingsActivity settings = Robolectric.buildActivity(CameraSelfie15SettingsActivity.class,
                click(hub, R.id.btn_setting, CameraSelfie15SettingsActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNotNull(settings.getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT"));

        PrimeSelfie15Activity prime = Robolectric.buildActivity(PrimeSelfie15Activity.class,
                click(hub, R.id.btn_prime, PrimeSelfie15Activity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        prime.findViewById(R.id.try_prime).performClick();
        ShadowLooper.idleMainLooper();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(prime);
        assertFalse(prime.primeUnlocked);
        assertFalse(prefs.getBoolean("is_remove_ad", false) || prefs.getBoolean("is_prime_month", false));
        assertTrue(prefs.getBoolean("is_user_click_one_time_pay_btn", false));
    }
}
