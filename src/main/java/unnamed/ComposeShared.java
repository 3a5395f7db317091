/*
 * Static hand-off slots between screens. A sender assigns them before starting the other screen,
 * the receiver reads them, and AppCleaner nulls both.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * What the collage editor and its helper screens hand each other: the bitmap going to or
 * coming back from a screen, and a compose state to start the editor with.
 */
public final class ComposeShared {
    /** The longest side of a loaded photo and of the saved picture, in pixels. */
    private static final int EXPORT_SIZE = 2000;

    public static Bitmap pendingBitmap;
    public static ComposeInfo pendingComposeInfo;

    private ComposeShared() {
    }

    /** The export size; the same on every device. */
    public static int getMargin(Context context) {
        // The context is ignored and the size is a constant.
        return EXPORT_SIZE;
    }
}
