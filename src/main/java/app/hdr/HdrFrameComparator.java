/*
 * Sorts HdrInput frames by ascending frameInfo.value; both arguments must be HdrInput, or the
 * casts throw ClassCastException.
 */
package app.hdr;

import com.garlalor.tools.main.hdr.HDRProcessor;

import java.util.Comparator;

public class HdrFrameComparator implements Comparator {

    public HdrFrameComparator(HDRProcessor hdr) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        int r = ((HdrInput) o1).frameInfo.value - ((HdrInput) o2).frameInfo.value;
        return r;
    }
}
