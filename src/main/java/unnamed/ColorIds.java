package unnamed;

import com.nowfilter.kodacam.saying.greatall.retroeditor.R;

/** Colours of the seek bars and the system bars. */
public final class ColorIds {
    public static final int seekLineColor = R.color.seekLineColor;
    public static final int seekBaseLineColor = R.color.seekBaseLineColor;
    public static final int barColor = R.color.barColor;

    private ColorIds() {
    }
}
