/*
 * Holds the slider settings and current value of one filter type. For blend types it also holds
 * the blend layer's hue, intensity and transform. Range, default and step are fixed at
 * construction. Only the value and blend fields change afterwards, through setters that store what
 * they get without clamping, so the caller keeps values inside min..max.
 */
package unnamed;

/**
 * The state of one filter type: the slider's min, max, default and step, its current value, and
 * for the blend types the hue (0..1000), intensity (0..1) and transform of the blend layer.
 */
public class AdjustConfig {
    private final FilterType filterType;
    private final float minValue;
    private final float maxValue;
    private final float defaultValue;
    private final float stepValue;
    private float currentValue;
    private int hue = 0;
    private float intensity = 1.0f;
    private int degree = 0;
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;

    /** Starts at the default value. */
    public AdjustConfig(FilterType filterType, float minValue, float maxValue, float defaultValue, float stepValue) {
        this.filterType = filterType;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;
        this.stepValue = stepValue;
        // A new config therefore reports isDefault() as true until a setter moves the value.
        this.currentValue = defaultValue;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getDefaultValue() {
        return defaultValue;
    }

    public float getStepValue() {
        return stepValue;
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(float currentValue) {
        this.currentValue = currentValue;
    }

    public int getHue() {
        return hue;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public int getDegree() {
        return degree;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    /**
     * Rotation and both scales are always set together; the starting 0, 1, 1 leaves the layer
     * unturned and unscaled.
     */
    public void setTransform(int degree, float scaleX, float scaleY) {
        this.degree = degree;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /** True while the value still sits at its default, so it adds no rule. */
    public boolean isDefault() {
        // Floats are compared exactly, so only a value equal to the default counts as default. For
        // example, with default 1 a value of 1.0001 still counts as changed.
        return currentValue == defaultValue;
    }
}
