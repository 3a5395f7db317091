package unnamed;

/** A content menu of the collage editor, as the panels' container listener gets it; the editor names none. */
public enum MenuType {
}
