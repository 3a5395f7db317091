/*
 * Serves one fixed, read-only list, built once when the class loads.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The collage layouts for one photo, the same instances on every call. The first is the default
 * layout of the collage screen.
 */
public final class PuzzleLayoutProvider {
    /**
     * Areas are fractions. In a 1000×1000 puzzle, Inset spans 100 to 900 on both axes and Top
     * covers the upper 750 pixels.
     */
    private static final List<PuzzleLayoutInfo> LAYOUTS = Collections.unmodifiableList(Arrays.asList(
            new PuzzleLayoutInfo("Full", new RectF(0f, 0f, 1f, 1f)),
            new PuzzleLayoutInfo("Inset", new RectF(0.1f, 0.1f, 0.9f, 0.9f)),
            new PuzzleLayoutInfo("Top", new RectF(0f, 0f, 1f, 0.75f)),
            new PuzzleLayoutInfo("Left", new RectF(0f, 0f, 0.75f, 1f))));

    private PuzzleLayoutProvider() {
    }

    public static List<PuzzleLayoutInfo> getLayouts() {
        // The list is unmodifiable, so add or remove throws UnsupportedOperationException.
        return LAYOUTS;
    }
}
