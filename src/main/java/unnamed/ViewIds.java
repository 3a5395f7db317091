package unnamed;

import com.nowfilter.kodacam.saying.greatall.retroeditor.R;

/** View ids of the home screen, the blend panel and the collage editor. */
public final class ViewIds {
    public static final int settingbutton = R.id.settingbutton;
    public static final int camerabutton = R.id.camerabutton;
    public static final int editbutton = R.id.editbutton;
    public static final int stickerbutton = R.id.stickerbutton;
    public static final int collagebutton = R.id.collagebutton;
    public static final int freecollagebutton = R.id.freecollagebutton;
    public static final int unlockallbutton = R.id.unlockallbutton;
    public static final int adsbutton = R.id.adsbutton;
    public static final int adsbutton2 = R.id.adsbutton2;
    public static final int adstextview = R.id.adstextview;
    public static final int adstextview2 = R.id.adstextview2;
    public static final int storebutton = R.id.storebutton;
    public static final int adsimageview = R.id.adsimageview;
    public static final int iconadcontainer = R.id.iconadcontainer;
    public static final int nativeadcontainer = R.id.nativeadcontainer;
    public static final int filternameview = R.id.filternameview;
    public static final int hueSeekBarcontainer = R.id.hueSeekBarcontainer;
    public static final int rotatecontainer = R.id.rotatecontainer;
    public static final int hueSeekBar = R.id.hueSeekBar;
    public static final int intensitySeekBar = R.id.intensitySeekBar;
    public static final int masktypebutton = R.id.masktypebutton;
    public static final int rotatePositiveButton = R.id.rotatePositiveButton;
    public static final int rotateNegativeButton = R.id.rotateNegativeButton;
    public static final int flipVerticalButton = R.id.flipVerticalButton;
    public static final int flipHorizontalButton = R.id.flipHorizontalButton;
    public static final int closeButton = R.id.closeButton;
    public static final int rootLayout = R.id.rootLayout;
    public static final int adContainer = R.id.adContainer;
    public static final int tipContainer = R.id.tipContainer;
    public static final int secondaryContainer = R.id.secondaryContainer;
    public static final int bottomButtons = R.id.bottomButtons;
    public static final int canvasContainer = R.id.canvasContainer;
    public static final int handleContainer = R.id.handleContainer;
    public static final int puzzleView = R.id.puzzleView;
    public static final int hintText = R.id.hintText;

    private ViewIds() {
    }
}
