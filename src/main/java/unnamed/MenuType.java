package unnamed;

/** The content menus of the collage editor's panel container. */
public enum MenuType {
    STICKER,
    TEXT,
    FILTER,
    DRAW
}
