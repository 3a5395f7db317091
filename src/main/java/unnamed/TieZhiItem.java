/*
 * Immutable holder of one asset path, fixed when the item is constructed.
 */
package unnamed;

/** A sticker offered by the sticker panel: its image in the assets folder. */
public class TieZhiItem {
    public final String assetPath;

    public TieZhiItem(String assetPath) {
        this.assetPath = assetPath;
    }
}
