/*
 * Holds the fields every filter-list entry shares, and subclasses add their value. Every field
 * starts empty, zero or at its default enum value until the catalogue fills it.
 */
package unnamed

/**
 * One entry of a filter list. The subclasses add the value their filter kind needs. Entries are
 * open (LockType.NONE) unless the catalogue locks them.
 */
open class FilterInfo {
    var title: String = ""
    var filterId: String = ""
    /** Drawable shown as the entry's thumbnail, 0 for none. */
    var iconRes: Int = 0
    /**
     * Stays FILTER_NONE until the catalogue sets a type.
     */
    var filterType: FilterType = FilterType.FILTER_NONE
    /** Full asset URL of the entry's image ("file:///android_asset/..."), "" if unused. */
    var assetPath: String = ""
    var lockType: LockType = LockType.NONE
    /** Category label (a header's caption, or the filter type's label on a filter entry). */
    var curString: String = ""
}
