/*
 * Extends FilterGroup with the entries' type, cover path, source and preload list. Each starts
 * empty or at its default (FILTER_NONE, ASSET).
 */
package unnamed

/**
 * A filter category from the assets (LUT, light leak or dust), with its cover image and the
 * images kept ready for it.
 */
class LutFilterGroup : FilterGroup() {
    /** Filter type of the group's entries. */
    var groupType: FilterType = FilterType.FILTER_NONE
    /** Asset-relative cover image. */
    var bigImagePath: String = ""
    var source: FilterSource = FilterSource.ASSET
    var cachedItems: List<String> = emptyList()
}
