/*
 * Holds a width:height pair, plus the fixed, read-only list of ratios on offer.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A canvas ratio, width to height.
 */
public class RatioInfo {
    /** The ratios the ratio panel offers. */
    public static final List<RatioInfo> RATIOS = Collections.unmodifiableList(Arrays.asList(
            new RatioInfo(1, 1), new RatioInfo(4, 5), new RatioInfo(3, 4),
            new RatioInfo(9, 16), new RatioInfo(4, 3), new RatioInfo(16, 9)));

    public final int width;
    public final int height;

    public RatioInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        // For example, new RatioInfo(4, 5) prints 4:5. Values are not reduced, so 2:2 stays 2:2.
        return width + ":" + height;
    }
}
