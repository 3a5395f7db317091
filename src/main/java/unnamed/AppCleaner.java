/*
 * Nulls both static hand-off fields of ComposeShared, so the bitmap they held can be
 * garbage-collected.
 */
package unnamed;

/**
 * Drops what the editor screens handed each other, so none of it outlives the editor.
 */
public final class AppCleaner {

    private AppCleaner() {
    }

    public static void clear() {
        ComposeShared.pendingBitmap = null;
        ComposeShared.pendingComposeInfo = null;
    }
}
