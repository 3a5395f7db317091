/*
 * Turns a layer's fractional centre and width into a pixel rectangle for a given layer size. draw
 * scales the bitmap into that rectangle, and subclasses override both methods to change the shape.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * One layer of the sticker layer. Position and size are fractions of the layer's size, so a
 * sticker keeps its place when the canvas is resized or drawn at an export scale. This class
 * draws an image sticker; text stickers override measuring and drawing.
 */
public class LayerInfo {
    /** Centre, as fractions of the layer's width and height. */
    public float centerX = 0.5f;
    public float centerY = 0.5f;
    /** Width of an image sticker as a fraction of the layer's width. */
    private float widthRatio = 0.3f;
    public Bitmap bitmap;

    /** Where the layer sits in a layer of the given size. */
    public RectF getBounds(int width, int height) {
        // For example, in a 1000×800 layer the default 0.3 gives w = 300.
        float w = widthRatio * width;
        // Height follows the bitmap's aspect, so a 200×100 bitmap gives h = 150. With no bitmap,
        // or a zero-width one, the box is square.
        float h = bitmap == null || bitmap.getWidth() == 0 ? w : w * bitmap.getHeight() / bitmap.getWidth();
        float cx = centerX * width;
        float cy = centerY * height;
        // Continuing the example, the centre (500, 400) gives the rectangle 350,325 to 650,475.
        return new RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
    }

    public void draw(Canvas canvas, int width, int height) {
        if (bitmap != null) {
            // A null source rect draws the whole bitmap stretched into the bounds, and the filter
            // flag smooths the scaling.
            canvas.drawBitmap(bitmap, null, getBounds(width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
    }
}
