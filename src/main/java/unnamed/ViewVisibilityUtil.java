/*
 * Static wrappers around View visibility and layout height; the private constructor prevents
 * instances.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Shows, hides and sizes views. */
public final class ViewVisibilityUtil {
    private ViewVisibilityUtil() {
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Hides the view and frees its space (GONE). */
    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    /** Sets the view's height in px. */
    public static void setHeight(View view, int height) {
        // The view must already have layout params, or this throws. Passing the params back
        // through setLayoutParams is what makes the new height request a relayout.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
