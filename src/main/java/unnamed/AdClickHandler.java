/*
 * One static method turns a target into an ACTION_VIEW intent and starts it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an ad's target: a web address in the browser, anything else as an app package name on
 * its store page.
 */
public final class AdClickHandler {
    private AdClickHandler() {
    }

    public static void open(String target, Context context) {
        try {
            Uri uri;
            // The prefix test is case-sensitive; any other text, such as a package name, becomes a
            // store details address with that text as the id.
            if (target.startsWith("http://") || target.startsWith("https://")) {
                uri = Uri.parse(target);
            } else {
                uri = Uri.parse("market://details?id=" + target);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!(context instanceof Activity)) {
                // Starting an Activity from a non-Activity Context needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Throwable e) {
            // Failures, including a null target or no app to open the address, are reported
            // instead of thrown.
            CrashReporter.report(e);
        }
    }
}
