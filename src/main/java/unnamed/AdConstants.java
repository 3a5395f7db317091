/*
 * Two shared string constants used as lookup keys.
 */
package unnamed;

/** Country codes that pick the built-in house ads when the config gives none. */
public final class AdConstants {
    public static final String FIRST_AD_KEY = "US";
    public static final String SECOND_AD_KEY = "JP";

    private AdConstants() {
    }
}
