/*
 * Each constant carries a fixed lowercase string. Values built from curString depend on that
 * string, not on the constant's name, so changing a string changes them.
 */
package unnamed;

/** The ad sources; curString() is the name used in the config and in preference keys. */
public enum AdNetwork {
    None("none"),
    LocalAd("localad"),
    Facebook("facebook"),
    Admob("admob"),
    UPLTV("upltv"),
    Adcolony("adcolony"),
    UnityAD("unityad"),
    AppLovin("applovin");

    private final String name;

    AdNetwork(String name) {
        this.name = name;
    }

    public String curString() {
        return name;
    }
}
