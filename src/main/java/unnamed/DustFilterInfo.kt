/*
 * cachedItems always returns a one-element list, even while value is still empty.
 */
package unnamed

/**
 * A dust/grain overlay: value is the asset-relative overlay image. Its cached item is that image.
 */
class DustFilterInfo : FilterInfo(), FilterGroupBase {
    var value: String = ""

    override fun cachedItems(): List<String> = listOf(value)
}
