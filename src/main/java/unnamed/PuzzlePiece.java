/*
 * Keeps a piece's bitmap, which can be swapped, and its area number, fixed at construction, which
 * matches PuzzleLayoutInfo.getArea.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * One photo of the puzzle and the number of the layout area it sits in.
 */
public class PuzzlePiece {
    private Bitmap bitmap;
    private final int index;

    public PuzzlePiece(Bitmap bitmap, int index) {
        this.bitmap = bitmap;
        this.index = index;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getIndex() {
        return index;
    }
}
