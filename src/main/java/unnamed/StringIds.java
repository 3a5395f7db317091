package unnamed;

import com.nowfilter.kodacam.saying.greatall.retroeditor.R;

/** Tool names of the collage editor, compared with what its buttons send. */
public final class StringIds {
    public static final int collage = R.string.collage;
    public static final int original = R.string.original;
    public static final int ratio = R.string.ratio;
    public static final int layout = R.string.layout;
    public static final int background = R.string.background;
    public static final int sticker = R.string.sticker;
    public static final int text = R.string.text;
    public static final int filter = R.string.filter;
    public static final int draw = R.string.draw;
    public static final int effects = R.string.effects;
    public static final int settings = R.string.settings;
    public static final int crop = R.string.crop;
    public static final int filterCategory = R.string.filterCategory;
    public static final int editImage = R.string.editImage;
    public static final int adjustImage = R.string.adjustImage;
    public static final int circleFocus = R.string.circleFocus;
    public static final int lightLeak = R.string.lightLeak;
    public static final int grain = R.string.grain;

    private StringIds() {
    }
}
