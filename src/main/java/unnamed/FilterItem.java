/*
 * Only keepRatio can change after construction. getBitmap returns null for the blurred-photo
 * choice.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * A background choice: a ready bitmap (a colour or pattern), or none, which means the photo
 * made small and blurred. keepRatio keeps the bitmap's aspect when it fills the background.
 */
public class FilterItem {
    public final String name;
    private final Bitmap bitmap;
    /**
     * Public and mutable, so it can be switched without building a new item.
     */
    public boolean keepRatio;

    public FilterItem(String name, Bitmap bitmap, boolean keepRatio) {
        this.name = name;
        this.bitmap = bitmap;
        this.keepRatio = keepRatio;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
