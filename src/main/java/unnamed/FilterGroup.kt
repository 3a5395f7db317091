/*
 * Keeps a group's title, lock and badge with its entries, in order, in one mutable list.
 */
package unnamed

/**
 * A named group of catalogue entries, with the group's own lock and "new" badge.
 */
open class FilterGroup {
    var title: String = ""
    val listArray: ArrayList<FilterInfo> = ArrayList()
    var lockType: LockType = LockType.NONE
    var isNew: Boolean = false
}
