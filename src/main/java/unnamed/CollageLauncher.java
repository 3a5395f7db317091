/*
 * A single static call that forwards the activity and the layout unchanged to
 * SinglePhotoSelectorActivity.startWithLayout, which starts the photo picker from the given
 * activity.
 */
package unnamed;

import android.app.Activity;

import com.zaltevan.activity.activity.SinglePhotoSelectorActivity;

/** Opens the collage flow: pick a photo, then the collage editor with the given layout. */
public final class CollageLauncher {
    private CollageLauncher() {
    }

    /** A null layout keeps the editor's current default layout. */
    public static void launch(Activity activity, PuzzleLayoutInfo layout) {
        SinglePhotoSelectorActivity.startWithLayout(activity, layout);
    }
}
