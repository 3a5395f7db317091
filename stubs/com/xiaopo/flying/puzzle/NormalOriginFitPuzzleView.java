// Stand-in for the PuzzleView library's original-fit view (com.xiaopo.flying.puzzle), which the
// registry does not serve: the puzzle view of the collage editor, showing the photo whole in
// original mode.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.BlankPuzzleLayout;
import unnamed.PuzzleLayoutInfo;

/**
 * A puzzle view that fits the photo whole, not cropped, under the blank layout of original mode.
 */
public class NormalOriginFitPuzzleView extends PuzzleView {

    public NormalOriginFitPuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean fitsWhole(PuzzleLayoutInfo layout) {
        return layout instanceof BlankPuzzleLayout;
    }
}
