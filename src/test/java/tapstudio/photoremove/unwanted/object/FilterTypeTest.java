package tapstudio.photoremove.unwanted.object;

import static org.junit.Assert.assertEquals;

import app.filter.VignetteFilter;
import app.filter.second.Filter21;
import app.media.MediaUtils;
import app.render.CameraPreviewFilter;

import com.garlalor.tools.main.filter.helper.FilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A filter picked by name reaches MediaUtils.createFilterHandler's ordinal switch as that filter. */
@RunWith(RobolectricTestRunner.class)
public class FilterTypeTest {

    /**
     * Each filter is looked up by its name, not its position. If FilterType constants are added or
     * reordered without updating the ordinal switch, the returned handler class changes and this
     * test fails.
     */
    @Test
    public void filterPickedByNameIsThatFilter() {
        assertEquals(Filter21.class, MediaUtils.createFilterHandler(FilterType.valueOf("SKETCH")).getClass());
        assertEquals(VignetteFilter.class, MediaUtils.createFilterHandler(FilterType.valueOf("VIGNETTE_FILTER")).getClass());
        // NONE must map to the plain preview filter, not to some effect.
        assertEquals(CameraPreviewFilter.class, MediaUtils.createFilterHandler(FilterType.valueOf("NONE")).getClass());
    }
}
