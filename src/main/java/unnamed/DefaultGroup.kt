package unnamed

/**
 * The background (colour and pattern) group.
 */
class DefaultGroup : FilterGroup()
