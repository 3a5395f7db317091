package unnamed

/**
 * A sticker group.
 */
class StickerGroup : FilterGroup()
