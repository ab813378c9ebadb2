package tapstudio.photoremove.unwanted.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.feedback.FeedbacSelfie15kMainActivity;

import com.garlalor.tools.main.billing.PrimeSelfie15Activity;
import com.garlalor.tools.main.billing.PrimeSelfie15DialogActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.media.util.BitmapUtil;
import app.ui.listeners.AppPrefsUtils;

/** The home hub (J4): each button shows its word and starts its screen with the entry prefs the picker reads; settings, premium, feedback. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Grants camera and media reads, builds the hub through resume and idles the main looper so
     * posted start-up work runs; a hub that finishes itself at start fails here.
     */
    private CameraSelfie15HomePageActivity hub() {
        // Granted before setup(), which runs create, start and resume in one go; a grant made
        // afterwards would come too late for those callbacks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        CameraSelfie15HomePageActivity hub = Robolectric.buildActivity(CameraSelfie15HomePageActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(hub.isFinishing());
        return hub;
    }

    /** Clicks a hub button, which must show with a size and a word (or an icon), past the 500 ms double-tap guard; returns the screen it started. */
    private static Intent click(CameraSelfie15HomePageActivity hub, int id, Class<? extends Activity> expected) {
        View button = hub.findViewById(id);
        // Zero width or height means the button was never laid out, so a hidden or collapsed
        // layout fails as well.
        assertTrue(button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
        if (button instanceof ImageView) {
            assertNotNull(((ImageView) button).getDrawable());
        } else {
            // A button that is not an ImageView is read as a group whose last child is its
            // TextView label; any other last child fails the cast.
            View label = ((ViewGroup) button).getChildAt(((ViewGroup) button).getChildCount() - 1);
            assertTrue(label.getWidth() > 0 && ((TextView) label).getText().length() > 0);
        }
        // Zeroing lastClickTime clears the 500 ms double-tap guard, so back-to-back clicks in one
        // test each start a screen.
        hub.lastClickTime = 0;
        button.performClick();
        if (id == R.id.btn_spiral) { // first use shows the guide; its Start goes on
            ShadowDialog.getLatestDialog().findViewById(R.id.start).performClick();
        }
        // getNextStartedActivity takes the oldest started intent off the queue, so each click
        // checks only the screen it started.
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void hubButtonsStartTheirScreens() {
        CameraSelfie15HomePageActivity hub = hub();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(hub);
        click(hub, R.id.btn_gallery, ImageSelfie15ProductionActivity.class);
        // The true default makes this fail unless the gallery button actually writes false.
        assertFalse(prefs.getBoolean("only_load_image", true));
        assertTrue(prefs.getBoolean("is_enter_from_homepage", false));
        int[] ids = {R.id.btn_edit, R.id.btn_spiral, R.id.btn_cutout, R.id.btn_beautify, R.id.btn_instagram, R.id.btn_double_exposure};
        String[] keys = {"from_homepage_edit", "from_homepage_spiral", "from_homepage_cutout", "from_homepage_beautify",
                "from_homepage_instagram", "from_homepage_double_exposure"};
        for (int i = 0; i < ids.length; i++) {
            click(hub, ids[i], ImageSelfie15ProductionActivity.class);
            // Keys set in earlier rounds stay true, so each round checks only its own key.
            assertTrue(keys[i], prefs.getBoolean(keys[i], false));
            assertTrue(prefs.getBoolean("only_load_image", false));
        }
        // The multi-select picker is asked for at most 9 photos; the 0 default fails if the extra
        // is absent.
        assertEquals(9, click(hub, R.id.btn_photo_select, ImageSelfie15SelectorActivity.class).getIntExtra("max_select_count", 0));
        click(hub, R.id.btn_camera, MainSelfie15Activity.class);
        click(hub, R.id.btn_setting, CameraSelfie15SettingsActivity.class);
        click(hub, R.id.btn_prime, PrimeSelfie15Activity.class);
    }

    @Test
    public void settingsAndPremiumStartAndUnpaidStaysUnpaid() {
        CameraSelfie15HomePageActivity hub = hub();
        // The hub's own intent is handed to buildActivity, so the settings screen sees the extras
        // the hub put in it.
        CameraSelfie15SettingsActivity settings = Robolectric.buildActivity(CameraSelfie15SettingsActivity.class,
                click(hub, R.id.btn_setting, CameraSelfie15SettingsActivity.class)).setup().get();
        // Idles 300 ms of looper time, so work posted with a delay up to that runs before the
        // fragment lookup.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNotNull(settings.getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT"));

        PrimeSelfie15Activity prime = Robolectric.buildActivity(PrimeSelfie15Activity.class,
                click(hub, R.id.btn_prime, PrimeSelfie15Activity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        prime.findViewById(R.id.try_prime).performClick();
        ShadowLooper.idleMainLooper();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(prime);
        // An unpaid click must leave both purchase flags false and still record that the one-time
        // pay button was pressed.
        assertFalse(prime.primeUnlocked);
        assertFalse(prefs.getBoolean("is_remove_ad", false) || prefs.getBoolean("is_prime_month", false));
        assertTrue(prefs.getBoolean("is_user_click_one_time_pay_btn", false));
    }

    /** Settings recreated (a rotation) keeps its one restored page, so back closes the screen. */
    @Test
    public void settingsRecreatedKeepsOnePage() {
        ActivityController<CameraSelfie15SettingsActivity> screen = Robolectric.buildActivity(CameraSelfie15SettingsActivity.class,
                click(hub(), R.id.btn_setting, CameraSelfie15SettingsActivity.class)).setup();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // recreate() destroys and rebuilds the screen as a rotation does; a fragment added again
        // on restore would show as 2 back stack entries.
        screen.recreate();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1, screen.get().getFragmentManager().getBackStackEntryCount());
        screen.get().onBackPressed();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void primeDialogShowsTheOfferAndUnpaidStaysUnpaid() {
        PrimeSelfie15DialogActivity offer = Robolectric.buildActivity(PrimeSelfie15DialogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrimeSelfie15DialogActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        ShadowLooper.idleMainLooper();
        // A first row with width above 0 shows the list both got items and was laid out.
        assertTrue(offer.recyclerView.getChildCount() > 0 && offer.recyclerView.getChildAt(0).getWidth() > 0);
        assertTrue(offer.tryPrimeButton.isShown() && offer.tryPrimeButton.getHeight() > 0 && offer.tryPrimeButton.getDrawable() != null);

        offer.tryPrimeButton.performClick();
        ShadowLooper.idleMainLooper();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(offer);
        assertFalse(offer.primeUnlocked || prefs.getBoolean("is_remove_ad", false) || prefs.getBoolean("is_prime_month", false));
    }

    @Test
    public void feedbackSendSavesTheMessageAndTakesTheFailurePath() throws Exception {
        CameraSelfie15SettingsActivity settings = Robolectric.buildActivity(CameraSelfie15SettingsActivity.class,
                click(hub(), R.id.btn_setting, CameraSelfie15SettingsActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Preference item = ((PreferenceFragment) settings.getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT")).findPreference("preference_feedback");
        item.getOnPreferenceClickListener().onPreferenceClick(item);
        FeedbacSelfie15kMainActivity feedback = Robolectric.buildActivity(FeedbacSelfie15kMainActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Polls real time for up to 5 s (500 x 10 ms), because the history loads on its own
        // thread; a non-null pendingText marks the load done, and the looper is idled afterwards
        // to apply what it posted back.
        for (int i = 0; feedback.pendingText == null && i < 500; i++) Thread.sleep(10); // the history loader's thread
        ShadowLooper.idleMainLooper();
        File chat = new File(AppPrefsUtils.getFeedbackFilePath(feedback, feedback.getPackageName()), "CHATDATA.txt");

        feedback.findViewById(R.id.feedback_send).performClick(); // empty: nothing joins or is sent
        ShadowLooper.idleMainLooper();
        // All three must hold: no message added, no bytes in the chat file, no toast shown.
        assertTrue(feedback.messages.isEmpty() && chat.length() == 0 && ShadowToast.getLatestToast() == null);

        feedback.messageInput.setText("Hello");
        feedback.findViewById(R.id.feedback_send).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Hello", feedback.messages.get(0).content);
        // Reads the chat file back through the same parser, so this checks what was stored, not
        // only the in-memory list.
        assertEquals("Hello", AppPrefsUtils.getMessageList(AppPrefsUtils.readFileText(chat.getParent(), chat.getName())).get(0).content);
        // The send ends on the failure toast, yet the message is already kept in the list, the
        // file and content_cache.
        assertEquals(feedback.getString(R.string.feedback_fail), ShadowToast.getTextOfLatestToast());
        assertEquals("Hello", PreferenceManager.getDefaultSharedPreferences(feedback).getString("content_cache", ""));
    }

    /** The video trim's progress dialog (BitmapUtil.showProgressDialog, as the trim screen calls it) opens with its message and bar. */
    @Test
    public void trimProgressDialogShowsItsMessageAndBar() {
        // The hub serves only as the activity the dialog attaches to.
        BitmapUtil.showProgressDialog(hub(), 1200, "Triming video, please wait ...");
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Triming video, please wait ...", ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
        // A height above 0 shows the bar was laid out, not just inflated.
        assertTrue(dialog.findViewById(R.id.progressView).getHeight() > 0);
    }
}
