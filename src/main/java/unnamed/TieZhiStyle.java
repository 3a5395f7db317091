/*
 * Extends FilterGroup with a text colour and a typeface. The constructor passes the title to
 * setTitle and stores both values in public, mutable fields.
 */
package unnamed;

import android.graphics.Typeface;

/**
 * A look for text stickers: text colour and typeface. A group of its own, so a style left in
 * AppContext.currentFilterGroup reopens the text tool.
 */
public class TieZhiStyle extends FilterGroup {
    public int textColor;
    public Typeface typeface;

    public TieZhiStyle(String title, int textColor, Typeface typeface) {
        setTitle(title);
        this.textColor = textColor;
        this.typeface = typeface;
    }
}
