package unnamed

/**
 * A section header inside a filter list; its caption is curString.
 */
class FilterHeaderInfo : FilterInfo()
