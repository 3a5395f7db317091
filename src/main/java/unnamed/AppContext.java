/*
 * Plain static fields with no locking. They keep whatever was last assigned until reassigned, so a
 * stored Activity stays referenced after it finishes unless someone clears it.
 */
package unnamed;

import android.app.Activity;

/**
 * Process-wide state of the collage editor: the editor while it is open, and the group a picker
 * or store screen left pending, which the editor reopens the matching tool for on each resume.
 */
public final class AppContext {
    public static Activity activity;
    public static FilterGroup currentFilterGroup;

    private AppContext() {
    }
}
