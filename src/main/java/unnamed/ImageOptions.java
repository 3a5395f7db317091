/*
 * A plain mutable holder: width and height start at 0 and quality at full.
 */
package unnamed;

/**
 * Options of an image effect: output size, and quality from 0 to 100 (lower is coarser).
 */
public class ImageOptions {
    public int quality = 100;
    public int width;
    public int height;
}
