// Stand-in for the AppLovin MAX SDK (what the project's own AppLovinHelper calls): there is no ad
// server here, so every load answers "no fill" through the listener's onAdLoadFailed, later, on
// the main looper, and nothing is ever ready.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/** The one answer this stand-in gives: no fill, later on the main looper. */
final class NoFill implements MaxError {
    static void answerLater(String adUnitId, MaxAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(adUnitId, new NoFill());
            }
        });
    }

    @Override
    public String getMessage() {
        return "No Fill";
    }
}
