/*
 * Adds a mask image path and an intensity, which starts at 0.
 */
package unnamed

/**
 * A lomo mask overlay: value is the asset-relative image path ("" for the original).
 */
class MaskFilterInfo : FilterInfo() {
    var value: String = ""
    var intensity: Float = 0f
}
