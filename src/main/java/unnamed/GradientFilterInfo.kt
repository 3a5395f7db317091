/*
 * Adds the gradient image path to a filter-list entry. It is empty by default.
 */
package unnamed

/**
 * A gradient overlay: value is the asset-relative gradient image ("" for the original).
 */
class GradientFilterInfo : FilterInfo() {
    var value: String = ""
}
