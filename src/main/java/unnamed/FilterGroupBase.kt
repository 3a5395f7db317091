/*
 * Lets an entry name the asset images to keep preloaded for its group.
 */
package unnamed

/**
 * An entry that can stand for its group: cachedItems() lists the asset-relative images that
 * FilterCacheManager keeps ready for it.
 */
interface FilterGroupBase {
    fun cachedItems(): List<String>
}
