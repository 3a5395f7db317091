/*
 * Immutable value object: both fields are final and set once by the constructor.
 */
package unnamed;

/** A Unity ad event for one placement, posted on EventBus by UnityAdEvents. */
public class AdEvent {
    public enum State {
        AdLoadStart,
        AdLoadSuccess,
        AdLoadFailed,
        AdWatchFinish,
        AdWatchFailed
    }

    public final String placement;
    public final State state;

    public AdEvent(String placement, State state) {
        this.placement = placement;
        this.state = state;
    }
}
