/*
 * A read-only view of the editor: its compose history list and an untyped extra object.
 */
package unnamed;

import java.util.ArrayList;

/** What the collage editor hands out about its compose state. */
public interface ComposeCallback {
    ArrayList<ComposeInfo> getComposeHistory();

    Object getExtraData();
}
