/*
 * The value lives in value and changes only through setValue, which clamps it. Touches turn an x
 * position into a stepped value with valueAt, and onDraw turns values back into x positions with
 * xOf over the same inset track. Listeners get the value together with the default point, never a
 * pixel position.
 */
package galdevio.camera.com.commonlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider over min..max with a default point. Two lines are drawn: the base line over
 * the whole track (or a gradient, when one is set) and a second line from the default point to the
 * value. A drag moves the value in steps and reports it while moving and once more on release.
 */
public class TwoLineSeekBar extends View {

    /** Hears a bar's value: while it is dragged, and once more when it is let go. */
    public interface OnSeekChangeListener {
        void onSeekChanged(TwoLineSeekBar seekBar, float value, float secondValue);

        void onSeekFinished(TwoLineSeekBar seekBar, float value, float secondValue);
    }

    protected float minValue = 0f;
    protected float maxValue = 100f;
    /**
     * The start of the second line and the secondValue passed to the listener; it is not clamped
     * to the range.
     */
    protected float defaultValue = 0f;
    /**
     * A step of zero or less turns off snapping.
     */
    protected float stepValue = 1f;
    protected float value = 0f;
    protected int lineColor = Color.rgb(0xF2, 0xA0, 0x3D);
    protected int thumbColor = Color.rgb(0xF2, 0xA0, 0x3D);
    protected int baseLineColor = Color.GRAY;
    /**
     * 2 dp in pixels; the thumb's radius is three times this.
     */
    protected float lineWidth;
    private Shader gradient;
    private OnSeekChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TwoLineSeekBar(Context context) {
        super(context);
        lineWidth = 2 * getResources().getDisplayMetrics().density;
    }

    public TwoLineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineWidth = 2 * getResources().getDisplayMetrics().density;
    }

    public void setOnSeekChangeListenerNew(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    /** Drops the gradient and puts the value back on the default point of the current range. */
    public void reset() {
        gradient = null;
        // The listener is not told of this change.
        value = defaultValue;
        invalidate();
    }

    /** New bounds, default point and step; the value is kept within the new bounds. */
    public void setRange(float min, float max, float defaultValue, float step) {
        this.minValue = min;
        this.maxValue = max;
        this.defaultValue = defaultValue;
        this.stepValue = step;
        // Re-clamps the old value against the new bounds, so 80 with a new max of 50 becomes 50;
        // it is not snapped to the new step.
        setValue(value);
    }

    /** Places the value, kept within the current bounds. Nothing is reported. */
    public void setValue(float value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
        invalidate();
    }

    public float getValue() {
        return value;
    }

    /** Paints the base line with a gradient of the colours over the given width in px. */
    public void generateGradient(int width, int[] colors, float[] positions) {
        // LinearGradient needs at least two colours, so with fewer the plain base line returns.
        gradient = colors.length < 2 ? null : new LinearGradient(0, 0, width, 0, colors, positions, Shader.TileMode.CLAMP);
        invalidate();
    }

    /** The second line's colour, e.g. "#00000000" to let a gradient show alone. */
    public void setLineColor(String color) {
        lineColor = Color.parseColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default height is 32 dp unless the parent sets an exact or smaller one; the width
        // follows the parent.
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float trackStart() {
        // The track is inset by half the view's height at each end, which keeps the thumb inside
        // the view at both extremes.
        return getPaddingLeft() + getHeight() / 2f;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - getHeight() / 2f;
    }

    private float xOf(float v) {
        // Linear map from value to x; a range of zero or less puts every value at the track start.
        // With min -100, max 100 and a track from 16 to 316, value 50 lands at 16 + 150/200 × 300
        // = 241.
        return maxValue > minValue ? trackStart() + (v - minValue) / (maxValue - minValue) * (trackEnd() - trackStart()) : trackStart();
    }

    /** The value under x, on the step grid from min. */
    private float valueAt(float x) {
        float length = trackEnd() - trackStart();
        float fraction = length <= 0 ? 0f : Math.max(0f, Math.min(1f, (x - trackStart()) / length));
        float raw = minValue + fraction * (maxValue - minValue);
        // Snapping counts steps from min: with min 0, max 100, step 5 and a raw 33.5, the 6.7
        // steps round to 7, giving 35.
        float stepped = stepValue > 0 ? minValue + Math.round((raw - minValue) / stepValue) * stepValue : raw;
        // Snapping can pass max when the range is not a whole number of steps: max 13 and step 5
        // turn a raw 13 into 15, which is clamped back to 13.
        return Math.max(minValue, Math.min(maxValue, stepped));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar takes no touches, so they go to the views below.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the touched point is the first value
            case MotionEvent.ACTION_MOVE:
                setValue(valueAt(event.getX()));
                if (listener != null) {
                    listener.onSeekChanged(this, value, defaultValue);
                }
                // Consuming the down event is what makes the moves and the up arrive here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release point is read again, so the finished value can differ from the last
                // reported one; a cancel is reported as finished too.
                setValue(valueAt(event.getX()));
                if (listener != null) {
                    listener.onSeekFinished(this, value, defaultValue);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(lineWidth);
        paint.setColor(baseLineColor);
        if (gradient != null) {
            canvas.save();
            // The gradient spans 0 to its given width, so the canvas is shifted to make it begin
            // where the track begins.
            canvas.translate(trackStart(), 0);
            paint.setShader(gradient);
            canvas.drawLine(0, cy, trackEnd() - trackStart(), cy, paint);
            // Cleared so the second line and the thumb are drawn in solid colours.
            paint.setShader(null);
            canvas.restore();
        } else {
            canvas.drawLine(trackStart(), cy, trackEnd(), cy, paint);
        }
        paint.setColor(lineColor);
        // Drawn from the default point toward the value, in either direction; at the default point
        // it has no length.
        canvas.drawLine(xOf(defaultValue), cy, xOf(value), cy, paint);
        paint.setColor(thumbColor);
        canvas.drawCircle(xOf(value), cy, lineWidth * 3, paint);
    }
}
