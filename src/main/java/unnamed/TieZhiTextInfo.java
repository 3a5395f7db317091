/*
 * Mutable holder of one string, which is empty rather than null until set.
 */
package unnamed;

/** The label of a text sticker: the words it shows. */
public class TieZhiTextInfo {
    public String text = "";
}
