/*
 * Keeps one photo's or camera's filter settings and renders them into a CGE rule string. The
 * constructor registers an AdjustConfig with range, default and step for every adjustable and
 * blend type. Each setter updates one config and then calls applyTo, which rebuilds the whole
 * string and hands it to the surface, so every change re-sends all rules. Only one blend layer
 * exists at a time, chosen by setBlendLayer. The five subtype indexes cycle through their tables
 * and are read only when the string is built.
 */
package unnamed;

import android.opengl.GLSurfaceView;

import org.wysaid.view.CameraGLSurfaceViewWithFrameRender;
import org.wysaid.view.ImageGLSurfaceView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.EnumMap;

/**
 * The filter state of one photo or camera surface: an AdjustConfig per filter type, the blend layer
 * (type and texture) and the subtype of each blend kind. getConfigString() turns it into the rule
 * string the surface renders: one rule per adjust group with a value off its default, then the blend
 * layer as "@blend mode texture intensity hue h rotate d scale x y".
 */
public class FilterConfig {

    /** Adjust rules in output order: the rule's head, then the types whose values it carries. */
    private static final Object[][] ADJUST_RULES = {
            {"@adjust brightness", new FilterType[]{FilterType.BRIGHTNESS}},
            {"@adjust contrast", new FilterType[]{FilterType.CONTRAST}},
            {"@adjust saturation", new FilterType[]{FilterType.SATURATION}},
            {"@adjust exposure", new FilterType[]{FilterType.EXPOSURE}},
            {"@adjust hue", new FilterType[]{FilterType.HUE}},
            {"@adjust sharpen", new FilterType[]{FilterType.SHARPEN}},
            {"@adjust whitebalance", new FilterType[]{FilterType.Whitebalance_Temp, FilterType.Whitebalance_Tint}},
            {"@adjust shadowhighlight", new FilterType[]{FilterType.Shadowhighlight_Shadow, FilterType.Shadowhighlight_Hightlight}},
            {"@adjust hsl", new FilterType[]{FilterType.HSL_HUE, FilterType.HSL_SATURATION, FilterType.HSL_LUMINANCE}},
            {"@adjust hsv", new FilterType[]{FilterType.HSV_RED, FilterType.HSV_GREEN, FilterType.HSV_BLUE,
                    FilterType.HSV_MEGENTA, FilterType.HSV_YELLOW, FilterType.HSV_CYAN}},
            {"@adjust colorbalance", new FilterType[]{FilterType.COLORBALANCE_REDSHIFT, FilterType.COLORBALANCE_GREENSHIFT,
                    FilterType.COLORBALANCE_BLUESHIFT}},
            {"@adjust colormul flt", new FilterType[]{FilterType.COLORM_RED, FilterType.COLORM_GREEN, FilterType.COLORM_BLUE}},
            {"@style haze", new FilterType[]{FilterType.HAZE_DISTANCE, FilterType.HAZE_SLOPE, FilterType.HAZE_R,
                    FilterType.HAZE_G, FilterType.HAZE_B}},
            {"@vignette", new FilterType[]{FilterType.VIGNETTE_LOW, FilterType.VIGNETTE_RANGE}},
            {"@adjust vignette", new FilterType[]{FilterType.VIGNETTE}},
    };

    /** Blend modes per kind: the rule word, then the label shown on the subtype button. */
    private static final String[][] MASK_TYPES = {{"multiply", "Multiply"}, {"overlay", "Overlay"}, {"softlight", "Soft Light"}};
    /**
     * Row order is the order the switch methods cycle through, and index 0 is the subtype a new
     * config starts with; for example, vignette starts as multiply, labelled Dark.
     */
    private static final String[][] VIGNETTE_TYPES = {{"multiply", "Dark"}, {"screen", "Light"}, {"overlay", "Overlay"}};
    private static final String[][] LIGHTLEAK_TYPES = {{"screen", "Screen"}, {"lighten", "Lighten"}, {"add", "Add"}, {"overlay", "Overlay"}};
    private static final String[][] COLORBLEND_TYPES = {{"overlay", "Overlay"}, {"multiply", "Multiply"}, {"softlight", "Soft Light"},
            {"color", "Color"}, {"screen", "Screen"}};
    private static final String[][] GRADIENT_TYPES = {{"overlay", "Overlay"}, {"softlight", "Soft Light"}, {"multiply", "Multiply"},
            {"screen", "Screen"}};

    /**
     * Types not registered in the constructor have no entry: getAdjustConfig returns null for them
     * and the setters throw a NullPointerException.
     */
    private final EnumMap<FilterType, AdjustConfig> configs = new EnumMap<>(FilterType.class);
    /**
     * FILTER_NONE means no blend layer is drawn; getConfigString checks this before looking up a
     * blend config.
     */
    private FilterType blendType = FilterType.FILTER_NONE;
    private String blendTexture = "";
    /**
     * Indexes into the subtype tables, each kept in 0..length-1 by the modulo in the switch
     * methods.
     */
    private int maskType = 0;
    private int vignetteType = 0;
    private int lightLeakType = 0;
    private int colorBlendType = 0;
    private int gradientType = 0;

    public FilterConfig() {
        // Each call registers (type, min, max, default, step). Rules are emitted only for values
        // off their default, so for example contrast at 1 or brightness at 0 adds nothing to the
        // string.
        add(FilterType.BRIGHTNESS, -1f, 1f, 0f, 0.01f);
        add(FilterType.CONTRAST, 0f, 2f, 1f, 0.01f);
        add(FilterType.SATURATION, 0f, 2f, 1f, 0.01f);
        add(FilterType.EXPOSURE, -2f, 2f, 0f, 0.01f);
        add(FilterType.HUE, 0f, 360f, 0f, 1f);
        add(FilterType.SHARPEN, 0f, 10f, 0f, 0.1f);
        add(FilterType.Whitebalance_Temp, -1f, 1f, 0f, 0.01f);
        add(FilterType.Whitebalance_Tint, 0f, 5f, 1f, 0.01f);
        add(FilterType.Shadowhighlight_Shadow, -200f, 100f, 0f, 1f);
        add(FilterType.Shadowhighlight_Hightlight, -100f, 200f, 0f, 1f);
        add(FilterType.HSL_HUE, -1f, 1f, 0f, 0.01f);
        add(FilterType.HSL_SATURATION, -1f, 1f, 0f, 0.01f);
        add(FilterType.HSL_LUMINANCE, -1f, 1f, 0f, 0.01f);
        // These share the range -1..1 with default 0. Their registration order here differs from
        // ADJUST_RULES, which alone decides output order.
        for (FilterType type : new FilterType[]{FilterType.HSV_RED, FilterType.HSV_GREEN, FilterType.HSV_BLUE,
                FilterType.HSV_CYAN, FilterType.HSV_YELLOW, FilterType.HSV_MEGENTA,
                FilterType.COLORBALANCE_REDSHIFT, FilterType.COLORBALANCE_GREENSHIFT, FilterType.COLORBALANCE_BLUESHIFT}) {
            add(type, -1f, 1f, 0f, 0.01f);
        }
        add(FilterType.COLORM_RED, 0f, 2f, 1f, 0.01f);
        add(FilterType.COLORM_GREEN, 0f, 2f, 1f, 0.01f);
        add(FilterType.COLORM_BLUE, 0f, 2f, 1f, 0.01f);
        add(FilterType.HAZE_DISTANCE, -0.5f, 0.5f, 0f, 0.01f);
        add(FilterType.HAZE_SLOPE, -0.5f, 0.5f, 0f, 0.01f);
        add(FilterType.HAZE_R, 0f, 1f, 1f, 0.01f);
        add(FilterType.HAZE_G, 0f, 1f, 1f, 0.01f);
        add(FilterType.HAZE_B, 0f, 1f, 1f, 0.01f);
        add(FilterType.VIGNETTE_LOW, 0f, 1f, 0f, 0.01f);
        add(FilterType.VIGNETTE_RANGE, 0f, 1f, 0f, 0.01f);
        add(FilterType.VIGNETTE, 0f, 1f, 0f, 0.01f);
        // Blend kinds get a 0..1 config, but getConfigString never reads its currentValue; their
        // output uses the stored intensity, hue and transform instead.
        for (FilterType type : new FilterType[]{FilterType.MASKILTER, FilterType.LightLeak, FilterType.ColorBlend,
                FilterType.Gradient, FilterType.Grain}) {
            add(type, 0f, 1f, 1f, 0.01f);
        }
    }

    /**
     * put replaces, so registering a type twice keeps the later settings.
     */
    private void add(FilterType type, float min, float max, float defaultValue, float step) {
        configs.put(type, new AdjustConfig(type, min, max, defaultValue, step));
    }

    /** The config of a type, or null for a type that has none (FILTER_NONE, the lookup and 3D filters). */
    public AdjustConfig getAdjustConfig(FilterType type) {
        return configs.get(type);
    }

    public FilterType getBlendType() {
        return blendType;
    }

    /** Puts a blend layer of the given kind with its texture (an asset path, or a "#aarrggbb" colour); "" removes it. */
    public void setBlendLayer(FilterType type, String texture) {
        // An empty texture clears the layer whatever type is passed. A new kind replaces the
        // previous layer, while each kind's hue and intensity stay in its own AdjustConfig. A null
        // texture throws here.
        if (texture.isEmpty()) {
            blendType = FilterType.FILTER_NONE;
            blendTexture = "";
        } else {
            blendType = type;
            blendTexture = texture;
        }
    }

    /** Stores an adjust value and re-applies the config to the surface. */
    public void setAdjustValue(FilterType type, float value, GLSurfaceView glsv) {
        // The value is neither clamped to min..max nor snapped to the step; it goes into the
        // string as given, rounded to three decimals.
        configs.get(type).setCurrentValue(value);
        applyTo(glsv);
    }

    /** Stores the hue (0..1000) of a blend kind and re-applies the config. */
    public void setHue(int hue, FilterType type, GLSurfaceView glsv) {
        // Stored on the given type's config even when that type is not the current blend layer, so
        // it takes effect once that kind is chosen.
        configs.get(type).setHue(hue);
        applyTo(glsv);
    }

    /** Stores the intensity (0..1) of a blend kind and re-applies the config to the photo. */
    public void setIntensityForImage(float intensity, FilterType type, ImageGLSurfaceView glsv) {
        // Same as setIntensityForCamera apart from the surface type; both end in applyTo.
        configs.get(type).setIntensity(intensity);
        applyTo(glsv);
    }

    /** Stores the intensity (0..1) of a blend kind and re-applies the config to the camera. */
    public void setIntensityForCamera(float intensity, FilterType type, CameraGLSurfaceViewWithFrameRender glsv) {
        configs.get(type).setIntensity(intensity);
        applyTo(glsv);
    }

    /** Stores the rotation and mirror scales of a blend kind and re-applies the config. */
    public void setTransform(int degree, float scaleX, float scaleY, FilterType type, GLSurfaceView glsv) {
        configs.get(type).setTransform(degree, scaleX, scaleY);
        applyTo(glsv);
    }

    /** Sends the whole config string to the surface, when it is one of the two filter surfaces. */
    public void applyTo(GLSurfaceView glsv) {
        // Any other GLSurfaceView, or null, is ignored, but the value the caller stored is kept.
        if (glsv instanceof ImageGLSurfaceView) {
            ((ImageGLSurfaceView) glsv).setFilterWithConfig(getConfigString());
        } else if (glsv instanceof CameraGLSurfaceViewWithFrameRender) {
            ((CameraGLSurfaceViewWithFrameRender) glsv).setFilterWithConfig(getConfigString());
        }
    }

    public String getMaskTypeName() {
        // Reads column 1, the label; the rule word in column 0 is read only by blendMode.
        return MASK_TYPES[maskType][1];
    }

    public String getVignetteTypeName() {
        return VIGNETTE_TYPES[vignetteType][1];
    }

    public String getLightLeakTypeName() {
        return LIGHTLEAK_TYPES[lightLeakType][1];
    }

    public String getColorBlendTypeName() {
        return COLORBLEND_TYPES[colorBlendType][1];
    }

    public String getGradientTypeName() {
        return GRADIENT_TYPES[gradientType][1];
    }

    /** Moves to the next mask subtype, after the last back to the first. */
    public void switchMaskType() {
        // With three mask modes the index runs 0, 1, 2, 0. Switching does not re-apply, so the
        // change shows at the next setter or applyTo.
        maskType = (maskType + 1) % MASK_TYPES.length;
    }

    public void switchVignetteType() {
        vignetteType = (vignetteType + 1) % VIGNETTE_TYPES.length;
    }

    public void switchLightLeakType() {
        lightLeakType = (lightLeakType + 1) % LIGHTLEAK_TYPES.length;
    }

    public void switchColorBlendType() {
        colorBlendType = (colorBlendType + 1) % COLORBLEND_TYPES.length;
    }

    public void switchGradientType() {
        gradientType = (gradientType + 1) % GRADIENT_TYPES.length;
    }

    /** The blend mode word of the current subtype of a blend kind; dust has one mode, screen. */
    private String blendMode(FilterType type) {
        // VIGNETTE appears both as an adjust rule and here as a blend kind. Grain, the other
        // registered blend kind, has no case and takes the default.
        switch (type) {
            case MASKILTER:
                return MASK_TYPES[maskType][0];
            case VIGNETTE:
                return VIGNETTE_TYPES[vignetteType][0];
            case LightLeak:
                return LIGHTLEAK_TYPES[lightLeakType][0];
            case ColorBlend:
                return COLORBLEND_TYPES[colorBlendType][0];
            case Gradient:
                return GRADIENT_TYPES[gradientType][0];
            default:
                return "screen";
        }
    }

    /**
     * The rule string: each adjust rule whose values are not all at their defaults, then the blend
     * layer if there is one. Hue goes out in degrees (0..1000 maps to 0..360), intensity in percent.
     * An untouched config gives "".
     */
    public String getConfigString() {
        StringBuilder sb = new StringBuilder();
        for (Object[] rule : ADJUST_RULES) {
            FilterType[] types = (FilterType[]) rule[1];
            boolean changed = false;
            for (FilterType type : types) {
                // A group goes out whole if any one member has changed. For example, white balance
                // with only tint at 2 gives "@adjust whitebalance 0 2".
                changed |= !configs.get(type).isDefault();
            }
            if (changed) {
                // A space goes only between rules, so the string never starts with one.
                sb.append(sb.length() > 0 ? " " : "").append(rule[0]);
                for (FilterType type : types) {
                    sb.append(' ').append(number(configs.get(type).getCurrentValue()));
                }
            }
        }
        if (blendType != FilterType.FILTER_NONE) {
            AdjustConfig blend = configs.get(blendType);
            // For example, LightLeak with texture "l.jpg", intensity 0.5, hue 500 and no transform
            // gives "@blend screen l.jpg 50 hue 180 rotate 0 scale 1 1".
            sb.append(sb.length() > 0 ? " " : "")
                    .append("@blend ").append(blendMode(blendType))
                    .append(' ').append(blendTexture)
                    .append(' ').append(number(blend.getIntensity() * 100f))
                    .append(" hue ").append(number(blend.getHue() * 0.36f))
                    .append(" rotate ").append(blend.getDegree())
                    .append(" scale ").append(number(blend.getScaleX())).append(' ').append(number(blend.getScaleY()));
        }
        return sb.toString();
    }

    /** A value with at most three decimals and no trailing zeros: 0.35, 1, -90. */
    private static String number(float value) {
        // Float.toString gives the shortest decimal form, so 0.1f becomes 0.1 rather than its
        // binary expansion. HALF_UP then cuts to three places: 0.12345 becomes 0.123 and 0.0005
        // becomes 0.001. toPlainString keeps 100 from printing as 1E+2 after the zeros are
        // stripped.
        return new BigDecimal(Float.toString(value)).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
