package tapstudio.photoremove.unwanted.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resource pipeline: aapt2 keeps the code's numeric ids, and an app layout inflates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceBuildTest {

    @Test
    public void aapt2KeepsTheNumbersOfTheConstantClasses() {
        // Each constant class must hold the same number as R; if aapt2 assigned other ids, code
        // using those classes would reach a different resource.
        assertEquals(app.photoeditor.res.ResourceIds.abc_ab_share_pack_mtrl_alpha, R.drawable.abc_ab_share_pack_mtrl_alpha);
        assertEquals(app.clipboard.ui.AnimRes.clipboard_in, R.anim.clipboard_in);
        assertEquals(app.resource.StringResources.app_name, R.string.app_name);
    }

    @Test
    public void anAppLayoutInflates() {
        // Inflated with no parent; finding privacy_start shows the layout's ids match R.
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_privacy, null);
        assertNotNull(root.findViewById(R.id.privacy_start));
    }
}
