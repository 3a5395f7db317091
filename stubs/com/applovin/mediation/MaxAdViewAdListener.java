// Stand-in for the AppLovin MAX SDK (what the project's own AppLovinHelper calls): there is no ad
// server here, so every load answers "no fill" through the listener's onAdLoadFailed, later, on
// the main looper, and nothing is ever ready.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
