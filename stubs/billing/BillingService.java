// Stand-in for the app store's billing service: there is no store here, so every purchase answers
// "not purchased" and nobody is paid. Only a test's own call to setPurchasedForTest may make the user paid.
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** The store's purchase flow and the user's paid state. */
public final class BillingService {
    /** Told, on the main looper, whether the purchase went through. */
    public interface PurchaseListener {
        void onPurchaseResult(boolean purchased);
    }

    private static boolean purchased;

    private BillingService() {
    }

    /** Whether the user has bought the app's full version. */
    public static boolean isPurchased() {
        return purchased;
    }

    /** Starts the purchase; the answer comes later on the main looper. */
    public static void purchase(Activity activity, final PurchaseListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseResult(purchased);
            }
        });
    }

    /** Tests only: makes the user paid or unpaid. */
    public static void setPurchasedForTest(boolean value) {
        purchased = value;
    }
}
