/*
 * Wraps a LUT image path and reports just that path as its only cached item.
 */
package unnamed

/**
 * A lookup-table (LUT) filter: value is the asset-relative LUT image. Its cached item is that image.
 */
class LookupFilterInfo : FilterInfo(), FilterGroupBase {
    var value: String = ""

    override fun cachedItems(): List<String> = listOf(value)
}
