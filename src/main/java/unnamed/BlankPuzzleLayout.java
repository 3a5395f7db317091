/*
 * Hands PuzzleLayoutInfo a rectangle running from 0 to 1 on both axes, in canvas-relative units,
 * so the area fits any canvas size.
 */
package unnamed;

import android.graphics.RectF;

/**
 * The layout of original mode: one area over the whole canvas. The number is the layout's
 * variant; a blank layout has the one area in every variant.
 */
public class BlankPuzzleLayout extends PuzzleLayoutInfo {

    public BlankPuzzleLayout(int variant) {
        super("Blank", new RectF(0f, 0f, 1f, 1f));
    }
}
