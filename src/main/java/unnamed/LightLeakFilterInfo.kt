/*
 * Wraps a light-leak image path. cachedItems gives that path as a one-element list, even when it
 * is empty.
 */
package unnamed

/**
 * A light-leak overlay: value is the asset-relative overlay image. Its cached item is that image.
 */
class LightLeakFilterInfo : FilterInfo(), FilterGroupBase {
    var value: String = ""

    override fun cachedItems(): List<String> = listOf(value)
}
