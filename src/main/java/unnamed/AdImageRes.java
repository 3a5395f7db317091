/*
 * Resource ids of two drawables, kept as constants so other code can refer to them.
 */
package unnamed;

import com.nowfilter.kodacam.saying.greatall.retroeditor.R;

/** Placeholder drawables of the house ads' images. */
public final class AdImageRes {
    public static final int COFFEE_PLACEHOLDER = R.drawable.coffee_new;
    public static final int DEFAULT_PLACEHOLDER = R.drawable.ad_default_placeholder;

    private AdImageRes() {
    }
}
