/*
 * Callbacks for one IndicatorSeekBar: onSeeking on each progress change, the other two once each
 * at the start and end of a drag.
 */
package unnamed;

import com.warkiz.widget.IndicatorSeekBar;

/** Receives an IndicatorSeekBar's changes: each new progress and the start and end of a drag. */
public interface SeekBarListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
