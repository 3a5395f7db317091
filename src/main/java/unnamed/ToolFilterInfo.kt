package unnamed

/**
 * An adjust tool (contrast, saturation...); the filter type says which panel it opens.
 */
class ToolFilterInfo : FilterInfo()
