// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, not served by Maven Central): Face (obfuscated c.r.e.b.b.a_2): a() = all its contours. The detector stand-in finds no face, so
// none is built by it.
package c.r.e.b.b;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final List<b_2> contours;

    public a_2(List<b_2> contours) {
        this.contours = new ArrayList<>(contours);
    }

    public List<b_2> a() {
        return contours;
    }
}
