/*
 * Maps each filter kind to its display label. Labels repeat across kinds: Red belongs to HAZE_R,
 * COLORM_RED, COLORBALANCE_REDSHIFT and HSV_RED, so curString cannot identify a type.
 */
package unnamed;

/**
 * Every filter the editor knows: the blend layers (mask, vignette, light leak, colour blend,
 * gradient, grain), the lookup and 3D filters, and each adjust value. curString is the label
 * shown for the type.
 */
public enum FilterType {
    /**
     * The default type of FilterInfo and LutFilterGroup.
     */
    FILTER_NONE("None"),
    FILTER_LOOKUP("Filter"),
    LightLeak("Light Leak"),
    Grain("Dust"),
    Gradient("Gradient"),
    MASKILTER("Mask"),
    VIGNETTE("Vignette"),
    ColorBlend("Color"),
    ThreeD_Effect("3D"),
    /**
     * From here on each constant is one adjust value, in runs that share a name prefix (haze,
     * colour matrix, HSL, colour balance, HSV).
     */
    CONTRAST("Contrast"),
    SATURATION("Saturation"),
    SHARPEN("Sharpen"),
    BRIGHTNESS("Brightness"),
    HUE("Hue"),
    EXPOSURE("Exposure"),
    Whitebalance_Temp("Temperature"),
    Whitebalance_Tint("Tint"),
    VIGNETTE_RANGE("Range"),
    VIGNETTE_LOW("Low"),
    Shadowhighlight_Shadow("Shadow"),
    Shadowhighlight_Hightlight("Highlight"),
    HAZE_R("Red"),
    HAZE_G("Green"),
    HAZE_B("Blue"),
    HAZE_DISTANCE("Distance"),
    HAZE_SLOPE("Slope"),
    COLORM_RED("Red"),
    COLORM_GREEN("Green"),
    COLORM_BLUE("Blue"),
    HSL_HUE("Hue"),
    HSL_SATURATION("Saturation"),
    HSL_LUMINANCE("Luminance"),
    COLORBALANCE_REDSHIFT("Red"),
    COLORBALANCE_GREENSHIFT("Green"),
    COLORBALANCE_BLUESHIFT("Blue"),
    HSV_RED("Red"),
    HSV_GREEN("Green"),
    HSV_BLUE("Blue"),
    HSV_CYAN("Cyan"),
    HSV_YELLOW("Yellow"),
    HSV_MEGENTA("Magenta");

    /** The label of this type. */
    public final String curString;

    /**
     * Each constant passes its label here, and the label is never changed afterwards.
     */
    FilterType(String curString) {
        this.curString = curString;
    }
}
