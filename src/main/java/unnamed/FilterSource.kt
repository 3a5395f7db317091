/*
 * Names the one place group images load from. ASSET is the only value.
 */
package unnamed

/**
 * Where a filter group's images come from. ASSET: the app's own assets folder.
 */
enum class FilterSource {
    ASSET
}
