package unnamed;

import com.nowfilter.kodacam.saying.greatall.retroeditor.R;

/** Whether the status bar is drawn for a light background. */
public final class BoolIds {
    public static final int lightStatusBar = R.bool.lightStatusBar;

    private BoolIds() {
    }
}
