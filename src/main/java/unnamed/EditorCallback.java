/*
 * The panel changes the returned ComposeInfo in place, so getComposeState hands back the editor's
 * live state object.
 */
package unnamed;

import com.xiaopo.flying.puzzle.PuzzleView;

/**
 * The collage editor as seen by its filter panel: the panel writes its choice into
 * getComposeState() and asks for a filter pass with onEffectsToggled(true).
 */
public interface EditorCallback {
    void onEffectsToggled(boolean enabled);

    PuzzleView getPuzzleView();

    ComposeInfo getComposeState();
}
