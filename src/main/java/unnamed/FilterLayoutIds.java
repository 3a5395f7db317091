package unnamed;

import com.nowfilter.kodacam.saying.greatall.retroeditor.R;

/** Layouts of the adjust panels and the collage editor. */
public final class FilterLayoutIds {
    public static final int normalFilterLayout = R.layout.view_adjust_normal;
    public static final int vignetteFilterLayout = R.layout.view_adjust_vignette;
    public static final int whitebalanceFilterLayout = R.layout.view_adjust_whitebalance;
    public static final int shadowHighlightFilterLayout = R.layout.view_adjust_shadowhighlight;
    public static final int hazeFilterLayout = R.layout.view_adjust_haze;
    public static final int view_adjust_colormul = R.layout.view_adjust_colormul;
    public static final int view_adjust_hsl = R.layout.view_adjust_hsl;
    public static final int view_adjust_colorbalance = R.layout.view_adjust_colorbalance;
    public static final int view_adjust_hsv = R.layout.view_adjust_hsv;
    public static final int composeSingle = R.layout.activity_compose_single;

    private FilterLayoutIds() {
    }
}
