/*
 * Stores a name and its areas as given. getArea throws for an index outside 0 to getAreaCount()
 * minus 1.
 */
package unnamed;

import android.graphics.RectF;

/**
 * A puzzle layout: the areas the pieces are placed in, each given as fractions (0..1) of the
 * puzzle's inner size. Piece n goes into area n.
 */
public class PuzzleLayoutInfo {
    public final String name;
    private final RectF[] areas;

    public PuzzleLayoutInfo(String name, RectF... areas) {
        this.name = name;
        // The varargs array is kept as passed, not copied.
        this.areas = areas;
    }

    public int getAreaCount() {
        return areas.length;
    }

    public RectF getArea(int index) {
        return areas[index];
    }
}
