/*
 * Stores three filter slots as asset paths and builds the CGE rule string from them. setFilter
 * routes a type to its slot: LightLeak and Grain each have their own, and every other type shares
 * the lookup slot. Paths are never null, so the getters and getFilterConfig need no null checks.
 */
package unnamed;

import android.text.TextUtils;

/**
 * The filter state of the collage editor's photo: one lookup table, one light leak and one grain
 * texture, each an asset path relative to the assets folder, or empty for none.
 */
public class ComposeInfo {
    private String lookupPath = "";
    private String lightLeakPath = "";
    private String grainPath = "";

    /** Records the choice for the category of the given type; an empty path clears it. */
    public void setFilter(FilterType type, String path) {
        // A null path is stored as "", so a cleared slot and a slot never set look the same.
        String value = path == null ? "" : path;
        if (type == FilterType.LightLeak) {
            lightLeakPath = value;
        } else if (type == FilterType.Grain) {
            grainPath = value;
        } else {
            lookupPath = value;
        }
    }

    /** The chosen path for the category of the given type, "" for none. */
    public String getFilter(FilterType type) {
        if (type == FilterType.LightLeak) {
            return lightLeakPath;
        } else if (type == FilterType.Grain) {
            return grainPath;
        }
        return lookupPath;
    }

    /**
     * The CGE multi-effect rule of the chosen filters: the lookup table first, then the light
     * leak screened and the grain overlaid at full strength. Empty when nothing is chosen.
     */
    public String getFilterConfig() {
        StringBuilder rule = new StringBuilder();
        if (!TextUtils.isEmpty(lookupPath)) {
            rule.append("@adjust lut ").append(lookupPath).append(' ');
        }
        if (!TextUtils.isEmpty(lightLeakPath)) {
            rule.append("@blend screen ").append(lightLeakPath).append(" 100 ");
        }
        if (!TextUtils.isEmpty(grainPath)) {
            rule.append("@blend overlay ").append(grainPath).append(" 100 ");
        }
        // trim drops the trailing space each part adds. With only grain path "g.png" the result is
        // "@blend overlay g.png 100".
        return rule.toString().trim();
    }
}
