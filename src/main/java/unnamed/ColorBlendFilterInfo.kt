/*
 * A plain mutable holder extending FilterInfo. All three fields start at zero or false until
 * something assigns them.
 */
package unnamed

/**
 * A colour swatch blended over the photo. value marks the leading "no colour" swatch; colorRes
 * is the colour resource behind the swatch, 0 for none.
 */
class ColorBlendFilterInfo : FilterInfo() {
    var color: Int = 0
    var value: Boolean = false
    var colorRes: Int = 0
}
