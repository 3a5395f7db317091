package unnamed;

import com.nowfilter.kodacam.saying.greatall.retroeditor.R;

/** View ids of the adjust panels. */
public final class ResourceIds {
    public static final int filterSeekBar = R.id.filterSeekBar;
    public static final int rangeItemView = R.id.rangeItemView;
    public static final int lowItemView = R.id.lowItemView;
    public static final int tintItemView = R.id.tintItemView;
    public static final int temptureItemView = R.id.temptureItemView;
    public static final int shadowItemView = R.id.shadowItemView;
    public static final int highlightItemView = R.id.highlightItemView;
    public static final int colorItemView = R.id.colorItemView;
    public static final int intensityItemView = R.id.intensityItemView;
    public static final int colorLayout = R.id.colorLayout;
    public static final int intensityLayout = R.id.intensityLayout;
    public static final int redAdjustView = R.id.redAdjustView;
    public static final int greenAdjustView = R.id.greenAdjustView;
    public static final int blueAdjustView = R.id.blueAdjustView;
    public static final int distanceAdjustView = R.id.distanceAdjustView;
    public static final int slopeAdjustView = R.id.slopeAdjustView;
    public static final int redItemView = R.id.redItemView;
    public static final int greenItemView = R.id.greenItemView;
    public static final int blueItemView = R.id.blueItemView;
    public static final int hueItemView = R.id.hueItemView;
    public static final int saturationItemView = R.id.saturationItemView;
    public static final int luminaceItemView = R.id.luminaceItemView;
    public static final int redshiftItemView = R.id.redshiftItemView;
    public static final int greenshiftItemView = R.id.greenshiftItemView;
    public static final int blueshiftItemView = R.id.blueshiftItemView;
    public static final int rgbItemView = R.id.rgbItemView;
    public static final int cmyItemView = R.id.cmyItemView;
    public static final int rgbContainerView = R.id.rgbContainerView;
    public static final int cmyContainerView = R.id.cmyContainerView;
    public static final int cyanAdjustView = R.id.cyanAdjustView;
    public static final int yellowAdjustView = R.id.yellowAdjustView;
    public static final int magentaAdjustView = R.id.magentaAdjustView;

    private ResourceIds() {
    }
}
