/*
 * A single public, mutable progress field, set by the constructor.
 */
package unnamed;

/** One progress change of an IndicatorSeekBar: the progress, rounded to a whole number. */
public class SeekParams {
    public int progress;

    public SeekParams(int progress) {
        this.progress = progress;
    }
}
