/*
 * Every check returns the same billing flag; the Context or Activity argument is never read.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import billing.BillingService;

/** Whether the user is pro (has bought the full version); pro users see no ads and no locks. */
public final class ActivityUtil {
    private ActivityUtil() {
    }

    /** The pro state, as the billing service reports it. */
    public static boolean isPro(Context context) {
        // Reads a static purchase state, so the answer is the same for any screen.
        return BillingService.isPurchased();
    }

    public static boolean isProUser(Activity activity) {
        return isPro(activity);
    }

    /** Pro users see neither the unlock button nor the ad cards. */
    public static boolean isAdFree(Activity activity) {
        return isPro(activity);
    }

    /** Pro users get no banner. */
    public static boolean shouldHideAds(Activity activity) {
        return isPro(activity);
    }
}
